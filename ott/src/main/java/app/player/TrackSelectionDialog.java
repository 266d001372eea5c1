/*
 * Builds and shows a dialog that lists the tracks of one ExoPlayer renderer and turns the user's
 * choices into DefaultTrackSelector parameters. Renderer index 0 gets the video-quality heading, 1
 * "Audio" and 2 "Captions". show() reads the selector's current mapped track info and sizes the
 * window by the number of options. It then creates one CheckedTextView per track and may preselect
 * a track from a preferred language or from a quality title held by the player fragment. Public
 * fields carry the state between calls: selectionEditor collects disabled flags and overrides,
 * selectionOverride holds the current pick, and refreshCheckedStates draws the check marks from
 * it. selectAudioLanguage, selectCaptionLanguage and disableCaptions push parameters to the
 * selector directly, without the dialog.
 */
package app.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.imaads.R;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.user.VideoQualitySetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.StringUtils;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import app.purchase.MiscHelpers;
import app.ui.click.ProfileClickListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.util.MimeTypes;

import cards.CardUtils;
import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Serves as the click listener for its own rows and also as a DialogInterface click listener that
 * copies the pending choice into selectionEditor.
 */
public final class TrackSelectionDialog
        implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Last view that refreshCheckedStates or onClick marked as chosen and focused.
     */
    public View focusedView;
    /**
     * Labels already added during the current show(). A later track with the same label is renamed
     * "unknown" and hidden.
     */
    public List<String> shownTrackNames = new ArrayList<>();
    public Dialog dialog;
    public int rendererIndex;
    /**
     * Shared by show() and both language selectors, so whichever ran last decides which groups an
     * override is built against.
     */
    public TrackGroupArray trackGroups;


    /**
     * Set true for every supported row. It is false only while a row matching the fragment's
     * selected quality title is being handled.
     */
    public boolean trackPending = false;
    public boolean rendererDisabled;
    /**
     * Once true, show() stops preselecting audio. Nothing here resets it, so it acts once per
     * dialog instance.
     */
    public boolean audioSelected = false;
    /**
     * Same role as audioSelected, for the caption renderer.
     */
    public boolean captionSelected = false;
    /**
     * show() consumes this flag. When it is true and the user has not clicked yet, show() converts
     * the fragment's selected quality into a title, then clears the flag.
     */
    public boolean initialQualityPending = false;
    /**
     * Set by onClick(View). Once set, a reopened dialog skips the initial quality matching.
     */
    public boolean userSelectedOption = false;
    public String captionLanguage = "";
    public String audioLanguage = "";
    public int contentMargin ;
    /**
     * One flag per group of the shown renderer. It is true only when a selection factory exists,
     * the renderer reports nonzero adaptive support, and the group has more than one track.
     */
    public boolean[] adaptiveGroups;
    /**
     * Number of visible options, used only to pick the dialog height.
     */
    public int optionCount = 0;


    /**
     * Current pick for the shown renderer: a group index plus track indices. Null means no
     * override, which checks "Auto".
     */
    public SelectionOverride selectionOverride;

    /**
     * Rows indexed [group][track], parallel to trackGroups. Hidden "unknown" rows are still stored
     * here.
     */
    public  CheckedTextView[][] trackOptions;
    public Activity activityContext;
    /**
     * Set only by show(). refreshCheckedStates reads it, so show() must run before that method.
     */
    public Activity activity;

    public CheckedTextView autoOption;
    public CheckedTextView offOption;
    public CheckedTextView randomAdaptationOption;
    public MappedTrackInfo trackInfo;
    public DefaultTrackSelector.Parameters.Builder selectionEditor;
    public Button applyButton;
    public Button cancelButton;
    /**
     * Used here only as a non-null test when computing adaptiveGroups.
     */
    public final ExoTrackSelection.Factory selectionListener;
    /**
     * Language to preselect for audio or captions. An empty string is replaced by the first audio
     * track's language in show().
     */
    public String preferredTrackName;
    public ExoPlayerFragment playerFragment;
    public DefaultTrackSelector selectorSource;
    public DefaultTrackSelector.Parameters selectorParams;

    /**
     * Static, so all dialogs share one list. loadLanguageFilter replaces it only when the SDK
     * offers a non-null list.
     */
    public static List<Filter.FilterItem>languageFilterItems = new ArrayList<>();
    /**
     * Takes a snapshot of the selector's parameters and an editor built from them. show() replaces
     * all three with fresh values.
     */
    public TrackSelectionDialog(Activity activity, DefaultTrackSelector selectorSource, ExoTrackSelection.Factory callback) {
        this.activityContext = activity;
        this.selectorSource = selectorSource;
        this.selectorParams = selectorSource.getParameters();
        this.selectionEditor = selectorSource.getParameters().buildUpon();
        this.selectionListener = callback;
    }
    /**
     * Stores a non-blank language, then overrides renderer 2 with every track whose language
     * matches it, ignoring case. A null or empty argument keeps the earlier captionLanguage.
     */
    public void selectCaptionLanguage(String language) {
        if(language != null && language.length() > 0){
            captionLanguage = language;
        }
        // Acts only when the caption renderer has more than one track group and a language is
        // known. With a single group, nothing changes.
        if(selectorSource != null && selectorSource.getCurrentMappedTrackInfo() != null && selectorSource.getCurrentMappedTrackInfo().getTrackGroups(2) != null && selectorSource.getCurrentMappedTrackInfo().getTrackGroups(2).length > 1 && !TextUtils.isEmpty(captionLanguage)){
                for (int group = 0; group < selectorSource.getCurrentMappedTrackInfo().getTrackGroups(2).length; group++) {
                    TrackGroup trackGroup = selectorSource.getCurrentMappedTrackInfo().getTrackGroups(2).get(group);
                    // Overwrites the shared trackGroups field with the caption groups, which later
                    // editor calls use.
                    trackGroups = selectorSource.getCurrentMappedTrackInfo().getTrackGroups(2);
                    for (int track = 0; track < trackGroup.length; track++) {
                        Format temp = trackGroup.getFormat(track);
                        if (temp != null) {
                            if (temp.language != null && temp.language.equalsIgnoreCase(captionLanguage)) {
                                // Each matching track replaces the previous override and pushes
                                // parameters at once, so the last match across groups and tracks
                                // is the one that stays.
                                selectionOverride = new SelectionOverride(group, new int[]{track}, 0);
                                captionSelected = true;
                                selectionEditor.setRendererDisabled(2, false);
                                if (selectionOverride != null) {
                                    selectionEditor.setSelectionOverride(2, trackGroups, selectionOverride);
                                } else {
                                    selectionEditor.clearSelectionOverrides(2);
                                }
                                selectorSource.setParameters(selectionEditor.build());

                            }
                        }
                    }
                }
        }
    }
    /**
     * Walks the SDK singleton's preference manager down to the language filter items. If any link
     * is null, the previous static list stays in place.
     */
    public void loadLanguageFilter() {
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                && OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList() != null
                && OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList().getFilterItems() != null) {
            languageFilterItems = OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList().getFilterItems();
        }
    }

    /**
     * Audio counterpart of selectCaptionLanguage, on renderer 1. The last matching track wins, and
     * the renderer needs more than one track group.
     */
    public void selectAudioLanguage(String language) {
        if(language != null && language.length() > 0){
            audioLanguage = language;
        }
        if(selectorSource != null && selectorSource.getCurrentMappedTrackInfo() != null && selectorSource.getCurrentMappedTrackInfo().getTrackGroups(1) != null && selectorSource.getCurrentMappedTrackInfo().getTrackGroups(1).length > 1 && !TextUtils.isEmpty(audioLanguage)){
                for (int group = 0; group < selectorSource.getCurrentMappedTrackInfo().getTrackGroups(1).length; group++) {
                    TrackGroup trackGroup = selectorSource.getCurrentMappedTrackInfo().getTrackGroups(1).get(group);
                    trackGroups = selectorSource.getCurrentMappedTrackInfo().getTrackGroups(1);
                    for (int track = 0; track < trackGroup.length; track++) {
                        Format temp = trackGroup.getFormat(track);
                        if (temp != null) {
                            if (temp.language != null && temp.language.equalsIgnoreCase(audioLanguage)) {
                                selectionOverride = new SelectionOverride(group, new int[]{track}, 0);
                                audioSelected = true;
                                selectionEditor.setRendererDisabled(1, false);
                                if (selectionOverride != null) {
                                    selectionEditor.setSelectionOverride(1, trackGroups, selectionOverride);
                                } else {
                                    selectionEditor.clearSelectionOverrides(1);
                                }
                                selectorSource.setParameters(selectionEditor.build());
                            }
                        }
                    }
                }

        }
    }

    /**
     * Turns captions off: it disables renderer 2, drops its overrides, stops undetermined-language
     * text from being picked, and pushes the parameters. A null editor only logs.
     */
    public void disableCaptions() {
        AppLogger.log("MultiCCList", "track selectio disableCC called ");
        if (selectionEditor != null) {
            selectionEditor.setRendererDisabled(2, true);
            selectionEditor.clearSelectionOverrides(2);
            selectionEditor.setSelectUndeterminedTextLanguage(false);
            selectionEditor.build();
            selectorSource.setParameters(selectionEditor.build());
        } else {
            AppLogger.log("MultiCCList", "selector while diable cc is null");

        }
    }
    /**
     * Records a non-blank caption language without touching the selector. A later
     * selectCaptionLanguage(null) or blank call then uses it.
     */
    public void setCaptionLanguage(String language) {
        if(language != null && language.length() > 0){
            captionLanguage = language;
        }
    }
    /**
     * Video formats get a bitrate or quality title, and audio formats a language. Other formats
     * get language and bitrate joined, e.g. a text track in "en" with bitrate -1 gives "en". An
     * empty result becomes "unknown", which show() treats as "do not display".
     */
    public static String trackLabel(Format format, ExoPlayerFragment fragment) {
        String trackLabel;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            trackLabel = buildBitrateString(format,fragment);
        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
            trackLabel = buildLanguageString(format);
        } else {
            // Joining with an empty string returns the first argument unchanged.
            trackLabel = joinNonEmpty(joinNonEmpty(buildLanguageString(format),buildBitrateString(format,fragment)),"");
        }
        return trackLabel.length() == 0 ? "unknown" : trackLabel;
    }
    /**
     * Joins two labels with ", " and skips empty sides. For example, "English" and "2048 Kbps"
     * give "English, 2048 Kbps", and "" and "HD" give "HD".
     */
    public static String joinNonEmpty(String a1, String a2) {
        return a1.length() == 0 ? a2 : (a2.length() == 0 ? a1 : (a1 + ", " + a2));
    }

    /**
     * Converts bits per second by dividing by 1,000,000 and multiplying by 1024, then rounding.
     * For example, 2,000,000 becomes 2.0 × 1024 = 2048, and 400 rounds to 0. An unknown bitrate
     * (-1) or a zero result yields "".
     */
    public static String buildBitrateString(Format format, ExoPlayerFragment fragment) {
        int bit = format.bitrate == -1 ? 0 : Math.round((float) format.bitrate / 1000000F * 1024);
        return bit == 0 ? "" : qualityTitle(bit, fragment);
    }

    /**
     * Returns the display title of the first quality setting whose range holds bit. The lower
     * bound is exclusive and the upper inclusive: with min 1000 and max 2500, 2048 matches but
     * 1000 does not. Settings with a null bound are skipped. Without a match the result is "<bit>
     * Kbps".
     */
    public static String qualityTitle(int bit, ExoPlayerFragment playerFragment) {
        String qualityTitle = bit + " Kbps";
        if (playerFragment != null && playerFragment.qualityOptions != null) {
            int qualityOptionSize = playerFragment.qualityOptions.size();
            if (qualityOptionSize > 0) {
                List<VideoQualitySetting> videoQualitySettings = playerFragment.qualityOptions;

                for (int i = 0; i < qualityOptionSize; i++) {
                    Integer minBit = videoQualitySettings.get(i).getMinBitRate();
                    Integer maxBit = videoQualitySettings.get(i).getMaxBitRate();
                    if (minBit != null && maxBit != null) {
                        if (bit > minBit && bit <= maxBit) {
                            String selectedQualTitle = videoQualitySettings.get(i).getDisplayTitle();
                            return selectedQualTitle;
                        }
                    }
                }
            }
        }
        return qualityTitle;
    }
    /**
     * "und" and empty values count as absent. Each filter item is compared to the language code
     * first and then to the label, trimmed and ignoring case, so item order decides ties. Without
     * a match, the language code is returned, never the label.
     */
    public static String  buildLanguageString(Format format) {
        String langOne = (TextUtils.isEmpty(format.label) || "und".equals(format.label)) ? "" : format.label;
        String langTwo = (TextUtils.isEmpty(format.language) || "und".equals(format.language)) ? "" : format.language;
        List<Filter.FilterItem>filterItems = languageFilterItems;
        if (filterItems != null) {
            for (Filter.FilterItem filterItem : filterItems
            ) {
                if (filterItem.getCode() != null && filterItem.getCode().trim().toLowerCase().equalsIgnoreCase(langTwo.trim().toLowerCase())) {
                    return filterItem.getTitle();
                } else if (filterItem.getCode() != null && filterItem.getCode().trim().toLowerCase().equalsIgnoreCase(langOne.trim().toLowerCase())) {
                    return filterItem.getTitle();
                }
            }
        }
        return langTwo;

    }

    /**
     * Precondition: the selector must already have mapped tracks, because
     * getCurrentMappedTrackInfo() is null before that and trackInfo is dereferenced at once.
     * Passing show=false builds everything without displaying the window.
     */
    public void show(Activity fragment, ExoPlayerFragment playerFragment,DefaultTrackSelector selectorSource, int rendererIndex
            , boolean show, String preferredTrackName) {
        this.selectorSource = selectorSource;
        this.selectorParams = selectorSource.getParameters();
        this.selectionEditor = selectorSource.getParameters().buildUpon();
        this.trackInfo = selectorSource.getCurrentMappedTrackInfo();
        this.rendererIndex = rendererIndex;
        this.activityContext = fragment;
        this.activity = fragment;
        this.preferredTrackName = preferredTrackName;
        this.playerFragment = playerFragment;
        trackGroups= trackInfo.getTrackGroups(rendererIndex);
        adaptiveGroups = new boolean[trackGroups.length];
        loadLanguageFilter();
        for (int i = 0; i < trackGroups.length; i++) {
            adaptiveGroups[i] = this.selectionListener != null
                    && trackInfo.getAdaptiveSupport(rendererIndex, i, false) != 0
                    && trackGroups.get(i).length > 1;
        }
        // Rebuilds the parameters from the fresh editor so the renderer-disabled flag and any
        // existing override are read from the current state.
        selectorParams = selectionEditor.build();
        rendererDisabled = selectorParams.getRendererDisabled(rendererIndex);
        selectionOverride = selectorParams.getSelectionOverride(rendererIndex, trackGroups);
        if(selectionOverride != null)
            CardUtils.log(StringUtils.builder("dialog : grp index : ").append(selectionOverride.groupIndex).append(" trackIndex : "), selectionOverride.tracks.length, "OverRide");
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
        // Width is 40% of the screen. The list defaults to 80% and the window to 99% of the screen
        // height, and the switch below may shrink both.
        int width =  (int)(activityContext.getResources().getDisplayMetrics().widthPixels * 0.4);
        int height =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.8);
        int dialogHeight =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.99);
        // For video, the count is the track count of group 0 plus one for "Auto". For other
        // renderers, only audio-typed formats with a known label count. A count of zero or above
        // seven keeps the default heights.
        optionCount = 0;
        if(rendererIndex == 0) {
            optionCount = trackGroups.get(rendererIndex).length + 1;
        } else {
            for (int i = 0; i < trackGroups.length; i++) {
                for (int j = 0; j < trackGroups.get(i).length; j++) {
                    if (MimeTypes.isAudio(trackGroups.get(i).getFormat(j).sampleMimeType)) {
                        if(!trackLabel(trackGroups.get(i).getFormat(j),playerFragment).equalsIgnoreCase("unknown"))
                            optionCount = optionCount +1;
                    }
                }
            }
        }
        // Fewer options give a shorter list and window. For example, 3 options give a list of 40%
        // and a window of 60% of the screen height.
        switch (optionCount) {
            case 1:
            case 2:
            {
                height = (int) (activityContext.getResources().getDisplayMetrics().heightPixels * 0.3);
                dialogHeight = (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.5);
            }
            break;
            case 3: {
                height =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.4);
                dialogHeight = (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.6);
            }
            break;
            case 4: {
                height =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.5);
                dialogHeight =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.7);
            }
            break;
            case 5: {
                height =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.6);
                dialogHeight = (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.8);

            }
            break;
            case 6:
            case 7: {
                height =  (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.7);
                dialogHeight = (int)(activityContext.getResources().getDisplayMetrics().heightPixels * 0.9);
            }
            break;
            default:
                break;
        }
        // No title bar. Back cancels the dialog, but a touch outside does not.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Setup the dialog.
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        View root = inflater.inflate(video.laminar.tv.chaupal.android.R.layout.track_selection, null);
        ViewGroup viewRoot = root.findViewById(video.laminar.tv.chaupal.android.R.id.root);
        TextView title = root.findViewById(video.laminar.tv.chaupal.android.R.id.dialog_title);

        ScrollView scrollView = root.findViewById(video.laminar.tv.chaupal.android.R.id.scroll_view);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // Sets the list height on the scroll view's existing layout params before the view is laid
        // out.
        layoutParams.height = height;
        switch (rendererIndex) {
            case 0:
                title.setText(activity.getResources().getText(video.laminar.tv.chaupal.android.R.string.video_quality_heading));
                break;
            case 1:
                title.setText("Audio");
                // The audio heading reloads the language filter so audio labels use the latest
                // filter titles.
                loadLanguageFilter();
                break;
            case 2:
                title.setText("Captions");
                break;
            default:
                break;
        }
        // Repopulate the information about available tracks.
        contentMargin = (int)activity.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.screen_content_margin);
        // "Auto" is always created but added only for video, and "Off" only for captions.
        // refreshCheckedStates still sets both, so each must exist.
        autoOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, viewRoot, false);
        autoOption.setText("Auto");
        autoOption.setPadding(contentMargin, 0, contentMargin, 0);
        autoOption.setTextColor(activity.getResources().getColor(video.laminar.tv.chaupal.android.R.color.white));
        autoOption.setFocusable(true);
        autoOption.setOnClickListener(this);
        if (rendererIndex == 0) {
            viewRoot.addView(autoOption);
        }
        offOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, viewRoot, false);
        offOption.setPadding(contentMargin, 0, contentMargin, 0);
        offOption.setText(video.laminar.tv.chaupal.android.R.string.selection_off);
        offOption.setFocusable(true);
        offOption.setOnClickListener(this);
        if (rendererIndex == 2) {
            viewRoot.addView(offOption);
        }

        // An empty (but not null) preferred audio name falls back to the language of the first
        // track of group 0.
        if(this.preferredTrackName != null && this.preferredTrackName.equalsIgnoreCase("") && rendererIndex == 1) {
            this.preferredTrackName = trackGroups.get(0).getFormat(0).language;
        }
        trackOptions = new CheckedTextView[trackGroups.length][];
        if (trackGroups.length > 0 ) {
            // Maps the fragment's remembered maximum bitrate onto a title. If no track in a group
            // already carries the fragment's current title, the group's bitrates are sorted and
            // the closest one is chosen. For example, target 3000 against [800, 1600, 3200] gives
            // diffs 2200, 1400 and 200, so 3200 wins and its title is stored.
            if ((initialQualityPending) && (!userSelectedOption)) {
                initialQualityPending = false;
                if(playerFragment != null && playerFragment.selectedQuality != null && playerFragment.selectedQuality.getMaxBitRate() != null) {
                    int targetQuality = playerFragment.selectedQuality.getMaxBitRate();
                    // Declared outside the group loop, so once one group finds a matching title,
                    // later groups skip the closest-bitrate search.
                    boolean equalQualFound = false;
                    for (int i = 0; i < trackGroups.length; i++) {
                        TrackGroup group = trackGroups.get(i);
                        int[] trackQual = new int[group.length];
                        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                            int bit = group.getFormat(trackIndex).bitrate == -1 ? 0 : Math.round((float) group.getFormat(trackIndex).bitrate / 1000000F * 1024);
                            trackQual[trackIndex] = bit;
                            if (playerFragment != null &&playerFragment.selectedQualityTitle != null && playerFragment.selectedQualityTitle.trim().length() > 0 && playerFragment.selectedQualityTitle.equalsIgnoreCase(qualityTitle(bit, playerFragment))) {
                                equalQualFound = true;
                            }
                        }
                        if (!equalQualFound) {
                            if (group.length > 0) { //sort bitrates to find closest to previous
                                Arrays.sort(trackQual);
                            }
                            AppLogger.log("TrackSelectionHelper", StringUtils.builder("List of bitrates : ").append(Arrays.toString(trackQual)).toString());
                            int idx = 0;
                            int diff = Math.abs(trackQual[0] - targetQuality);
                            for (int j = 1; j < group.length; j++) {
                                if (Math.abs(trackQual[j] - targetQuality) < diff) {
                                    idx = j; //save closest idx
                                    diff = Math.abs(trackQual[j] - targetQuality);
                                }
                            }
                            AppLogger.log("TrackSelectionHelper", "Closest bitrate of " + targetQuality + " is " + trackQual[idx]);
                            // The loop below checks this title against each row's label to
                            // preselect that row.
                            playerFragment.selectedQualityTitle = qualityTitle(trackQual[idx], playerFragment);
                        }
                    }
                }
            }
        }
        if(shownTrackNames != null){
            shownTrackNames.clear();
        }
        boolean haveSupportedTracks = false;
        boolean haveAdaptiveTracks = false;
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);
            boolean adaptive = adaptiveGroups[i];
            haveAdaptiveTracks |= adaptive;
            trackOptions[i] = new CheckedTextView[trackGroup.length];
            for (int j = 0; j < trackGroup.length; j++) {
                String trackName =  trackLabel(trackGroup.getFormat(j),playerFragment);
                // Keeps the first track for each label. For example, two tracks both mapping to
                // "HD" leave only the first one visible, because the second is renamed "unknown".
                if (shownTrackNames != null && !trackName.equalsIgnoreCase("unknown")) {
                    if (!shownTrackNames.contains(trackName)) {
                        shownTrackNames.add(trackName);
                    } else {
                        trackName = "unknown";
                    }
                }
                CheckedTextView trackView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, viewRoot, false);
                trackView.setPadding(contentMargin, 0, contentMargin, 0);
                trackView.setText(trackName);
                trackView.setTextColor(activity.getResources().getColor(video.laminar.tv.chaupal.android.R.color.manatee));
                // a track is selectable only when its format support level (low three bits) is 4
                if ((trackInfo.getTrackSupport(rendererIndex, i, j) & 7) == 4) {
                    // A supported row becomes focusable and clickable, and its tag holds a (group,
                    // track) pair.
                    haveSupportedTracks = true;
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(i, j));
                    trackView.setOnClickListener(this);
                    trackPending = true;
                    // The first row whose label equals the remembered title is preselected. The
                    // title is then cleared, so no later row matches.
                    if (playerFragment != null && playerFragment.selectedQualityTitle != null && playerFragment.selectedQualityTitle.equalsIgnoreCase(trackName) ) {
                        AppLogger.log("TrackSelectionHelper", StringUtils.builder(" videoquality Name : ").append(playerFragment.selectedQualityTitle).append(" track name : ").append(trackName).toString());
                        trackPending = false;
                        playerFragment.selectedQualityTitle = "";
                    } else {
                        trackPending = true;
                    }
                    if (!trackPending) {
                        // For video, the override passed to setOverride repeats the track index.
                        // For example, j=2 gives {2} copied into {2, 2}, and that two-entry
                        // override is what gets written to the editor.
                        if(rendererIndex == 0) {
                            selectionOverride = new SelectionOverride(i, new int[]{j}, 0);
                            int[] trackIndices = selectionOverride.tracks;
                            int[] secondaryTrackIndices = Arrays.copyOf(trackIndices, trackIndices.length + 1);
                            secondaryTrackIndices[secondaryTrackIndices.length - 1] = j;

                            setOverride(i, secondaryTrackIndices);
                            selectionEditor.setRendererDisabled(rendererIndex, rendererDisabled);
                            if (selectionOverride != null) {
                                selectionEditor.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                            } else {
                                selectionEditor.clearSelectionOverrides(rendererIndex);
                            }
                            // Restored so later rows are not treated as the remembered quality.
                            trackPending = true;
                        }

                    }
                    // Audio preselection: with a preferred name, the first supported track whose
                    // language matches it is written to the editor. With a null name, the first
                    // supported track is only stored in selectionOverride, which marks its row as
                    // checked.
                    if (!audioSelected) {
                        if (rendererIndex == 1) {
                            if (this.preferredTrackName != null && this.preferredTrackName.length() > 0) {
                                Format temp = trackGroup.getFormat(j);
                                CardUtils.log(StringUtils.builder("").append(temp.language).append("selection flag"), temp.selectionFlags, "jordan");
                                if (temp.language != null && temp.language.equalsIgnoreCase(this.preferredTrackName)) {
                                    selectionOverride = new SelectionOverride(i, new int[]{j}, 0);
                                    selectionEditor.setRendererDisabled(rendererIndex, rendererDisabled);
                                    if (selectionOverride != null) {
                                        selectionEditor.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                                    } else {
                                        selectionEditor.clearSelectionOverrides(rendererIndex);
                                    }
                                    audioSelected = true;
                                }
                            } else {
                                selectionOverride = new SelectionOverride(i, new int[]{j}, 0);
                                audioSelected = true;
                            }
                        }
                    }
                    // Caption preselection: the first supported track whose language equals the
                    // preferred name is written to the editor. captionSelected then blocks further
                    // matches.
                    if (!captionSelected) {
                        if (rendererIndex == 2) {
                            boolean isClosedCaptionEnabled = AppPreferences.getInstance(activityContext).preferences.getBoolean("pref_key_closed_caption", false);
                            MiscHelpers.logBuilder(StringUtils.builder("track selection choice of cc is  : ").append(isClosedCaptionEnabled).append(" for language "), captionLanguage, "MultiCCList");
                            if (this.preferredTrackName != null && this.preferredTrackName.length() > 0) {
                                Format temp = trackGroup.getFormat(j);
                                if (temp != null) {
                                    if (temp.language != null && temp.language.equalsIgnoreCase(this.preferredTrackName)) {
                                        selectionOverride = new SelectionOverride(i, new int[]{j}, 0);
                                        selectionEditor.setRendererDisabled(rendererIndex, rendererDisabled);
                                        if (selectionOverride != null) {
                                            selectionEditor.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                                        } else {
                                            selectionEditor.clearSelectionOverrides(rendererIndex);
                                        }
                                        captionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Unsupported tracks stay visible when their label is known, but they can't be
                    // focused or clicked.
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                // Every row, supported or not, gets a key listener bound to this dialog, the
                // renderer and its group.
                trackView.setOnKeyListener(new KeyNavigationListener(this,rendererIndex, trackGroup));
                trackOptions[i][j] = trackView;
                // Rows labelled "unknown" stay in trackOptions but are not added to the layout.
                if(!trackView.getText().toString().equalsIgnoreCase("unknown"))
                    viewRoot.addView(trackView);
            }
        }

        // With no supported track, the "Auto" text changes. The random-adaptation option is
        // created only when supported tracks exist and some group is adaptive.
        if (!haveSupportedTracks) {
            autoOption.setText(video.laminar.tv.chaupal.android.R.string.selection_default_none);

        }
        else if (haveAdaptiveTracks) {
            // View for using random adaptation.
            randomAdaptationOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, viewRoot, false);
            randomAdaptationOption.setText(video.laminar.tv.chaupal.android.R.string.enable_random_adaptation);
            randomAdaptationOption.setOnClickListener(this);

        }
        // If no audio override came out of the loop, the first track's language is passed to
        // selectAudioLanguage. That call pushes parameters to the selector at once, but only when
        // there is more than one audio group.
        if (selectionOverride == null && rendererIndex == 1) {
            audioLanguage =  trackGroups.get(0).getFormat(0).language;
            selectAudioLanguage(audioLanguage);
        }
        // A View keeps a single OnClickListener, so the PlayerClickListener set right after
        // replaces this dialog as the apply handler.
        applyButton = root.findViewById(video.laminar.tv.chaupal.android.R.id.apply_action);
        applyButton.setFocusable(true);
        applyButton.setFocusableInTouchMode(true);
        applyButton.setOnClickListener(this);
        applyButton.setOnClickListener(
                new PlayerClickListener(this, 2));

        // Like the apply button, the ProfileClickListener set second is the one that handles
        // clicks.
        cancelButton = root.findViewById(R.id.cancel_action);
        cancelButton.setFocusable(true);
        cancelButton.setFocusableInTouchMode(true);
        cancelButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new ProfileClickListener(this,rendererIndex, 4));
        // Check marks and focus are set before the content view is attached, from rendererDisabled
        // and selectionOverride.
        refreshCheckedStates();

        dialog.setContentView(root);

        // Copies the current window attributes so only the height and width computed above change.
        // This runs after setContentView.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.height = dialogHeight;
        lp.width=width;
        dialog.getWindow().setAttributes(lp);
        if (show)
            dialog.show();

    }

    /**
     * Replaces only the stored override. The editor and selector are not changed here.
     */
    public final void setOverride(int group, int[] tracks) {
        selectionOverride = new SelectionOverride(group, tracks, 0);
        Log.e("OverRide", StringUtils.builder("Setoverrid : grp index : ", group, " override length").append(selectionOverride.length).toString());
    }

    /**
     * "Off" is checked when the renderer is disabled, and "Auto" when it is enabled with no
     * override. A track row is checked when its group and track index appear in the override.
     * Focus ends on the last view checked in that order. All rows are styled alike whether checked
     * or not.
     */
    public final void refreshCheckedStates() {
        if (rendererDisabled) {
            offOption.setChecked(rendererDisabled);
            focusedView = offOption;
            offOption.setBackground(activity.getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.bg_track_selector));
            offOption.setCheckMarkDrawable(video.laminar.tv.chaupal.android.R.drawable.bitrate_checkbox_selector);
            offOption.setTextColor(Color.parseColor("#ffffff"));
            offOption.requestFocus();
        }  else {
            offOption.setBackground(activityContext.getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.bg_track_selector));
            offOption.setChecked(rendererDisabled);
            offOption.setCheckMarkDrawable(video.laminar.tv.chaupal.android.R.drawable.bitrate_checkbox_selector);
            offOption.setTextColor(Color.parseColor("#ffffff"));
        }
        if (!rendererDisabled && selectionOverride == null) {
            autoOption.setChecked(true);
            focusedView = autoOption;
            autoOption.requestFocus();
            autoOption.setBackground(activityContext.getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.bg_track_selector));
            autoOption.setCheckMarkDrawable(video.laminar.tv.chaupal.android.R.drawable.bitrate_checkbox_selector);
            autoOption.setTextColor(Color.parseColor("#ffffff"));
        } else {
            autoOption.setBackground(activityContext.getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.bg_track_selector));
            autoOption.setChecked(false);
            autoOption.setCheckMarkDrawable(video.laminar.tv.chaupal.android.R.drawable.bitrate_checkbox_selector);
            autoOption.setTextColor(Color.parseColor("#ffffff"));
        }
        for (int i = 0; i < trackOptions.length; i++) {
            for (int j = 0; j < trackOptions[i].length; j++) {
                // Only rows in the override's group can be checked. A track index listed twice
                // still checks that row only once.
                if (selectionOverride != null && selectionOverride.groupIndex == i) {
                    boolean found = false;
                    int[] rendererTracks = selectionOverride.tracks;
                    for (int k : rendererTracks) {
                        if (k == j) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        trackOptions[i][j].setChecked(true);
                        focusedView = trackOptions[i][j];
                        focusedView = trackOptions[i][j];
                        trackOptions[i][j].requestFocus();
                        trackOptions[i][j].setBackground(activityContext.getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.bg_track_selector));
                        trackOptions[i][j].setCheckMarkDrawable(video.laminar.tv.chaupal.android.R.drawable.bitrate_checkbox_selector);
                        trackOptions[i][j].setTextColor(Color.parseColor("#ffffff"));
                        continue;
                    }
                }
                trackOptions[i][j].setBackground(activityContext.getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.bg_track_selector));
                trackOptions[i][j].setChecked(false);
                trackOptions[i][j].setCheckMarkDrawable(video.laminar.tv.chaupal.android.R.drawable.bitrate_checkbox_selector);
                trackOptions[i][j].setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // Random adaptation is enabled only when the renderer is on and the override holds more
        // than one track index.
        if (randomAdaptationOption != null) {
            boolean enableRandomAdaptation =
                    !rendererDisabled && selectionOverride != null && selectionOverride.length > 1;
            randomAdaptationOption.setEnabled(enableRandomAdaptation);
            randomAdaptationOption.setFocusable(enableRandomAdaptation);
        }

    }
    /**
     * Copies the disabled flag and the current override, or their absence, into the editor for
     * this renderer. It does not call setParameters, so the selector is unchanged until something
     * builds and applies the editor.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        selectionEditor.setRendererDisabled(rendererIndex, rendererDisabled);
        if (selectionOverride != null) {
            selectionEditor.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
        } else {
            selectionEditor.clearSelectionOverrides(rendererIndex);
        }

    }
    /**
     * Moves the check mark to the clicked row and sends focus to the apply button.
     * selectionOverride and selectionEditor stay as they were, and userSelectedOption turns off
     * the initial quality matching in later show() calls.
     */
    @Override
    public void onClick(View view) {
        {
            userSelectedOption = true;
            autoOption.setChecked(false);
            offOption.setChecked(false);
            for (int i = 0; i < trackGroups.length; i++) {
                for (CheckedTextView option : trackOptions[i]) {
                    option.setChecked(false);
                }
            }
            ((CheckedTextView) view).setChecked(true);
            focusedView = view;
            if (applyButton != null)
                this.applyButton.requestFocus();
        }
    }


}
