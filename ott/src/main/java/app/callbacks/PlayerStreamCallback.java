/*
 * Receives the outcome of a stream lookup for PlayerActivity and either prepares playback or shows
 * the matching error UI. For a StreamResponse it clears the last stream's session values, copies
 * asset id and partner code into the activity's player fragment, walks the streams to choose a URL
 * and DRM key, then prefers the best quality stored in extraMap and cacheMap. The result is posted
 * to the UI thread as a PlayFetchedStreamTask, after which page content is fetched. For an Error
 * it may dismiss the parental-pin dialog, refreshes page content, and picks a dialog or task by
 * message text or code.
 */
package app.callbacks;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.StreamListener;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import app.analytics2.DialogType;
import app.player2.HeartbeatTask;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class PlayerStreamCallback implements StreamListener {
    public final String contentId;
    public final String title;
    public final boolean live;
    /**
     * Passed to fetchPageContent after a successful stream lookup.
     */
    public final String source;
    public final PlayerActivity activity;
    public final ExoPlayerFragment fragment;

    public PlayerStreamCallback(PlayerActivity activity, ExoPlayerFragment fragment, String contentId, String title, boolean live, String source) {
        this.activity = activity;
        this.fragment = fragment;
        this.contentId = contentId;
        this.title = title;
        this.live = live;
        this.source = source;
    }

    @Override
    public void onStreamUpdated(String streamType, boolean isPremium) {
        // The stream type and premium flag reach the UI through a PremiumFlagTask posted with
        // runOnUiThread.
        this.activity.runOnUiThread(new androidx.lifecycle.PremiumFlagTask(this, streamType, isPremium));
    }

    @Override
    public void onStreamResult(Object result) {
        if (result instanceof StreamResponse) {
            // Clears any earlier playback error and empties selectedQuality and selectedLanguage,
            // which are refilled only by a dishaes stream, so values from a previous stream cannot
            // carry over.
            this.fragment.showPlaybackError(false, "");
            this.activity.selectedQuality = "";
            this.activity.selectedLanguage = "";
            StreamResponse streamResponse = (StreamResponse) result;
            List<Stream> streams = streamResponse.getStreams();
            StreamResponse.PageAttributes pageAttributes = streamResponse.getPageAttributes();
            // The fragment's assetId is overwritten only by a non-blank trimmed id, so a blank id
            // leaves the previous one in place.
            if (pageAttributes != null && pageAttributes.getAssetId() != null && pageAttributes.getAssetId().trim().length() > 0 && !pageAttributes.getAssetId().trim().equalsIgnoreCase("")) {
                ((ExoPlayerFragment) this.activity.playerHostApi).assetId = pageAttributes.getAssetId();
            }
            // The first stream's non-blank partner code sets contentType; the loop below may
            // overwrite it with the partner code of the stream it settles on.
            if (streams != null && streams.size() > 0 && streams.get(0).getAttributes() != null && streams.get(0).getAttributes().getPartnerCode() != null && streams.get(0).getAttributes().getPartnerCode().trim().length() > 0) {
                ((ExoPlayerFragment) this.activity.playerHostApi).contentType = streams.get(0).getAttributes().getPartnerCode() != null ? streamResponse.getStreams().get(0).getAttributes().getPartnerCode() : "";
            }
            if (streams != null) {
                String playbackUrl = "";
                String streamType = "";
                // playbackUrl and streamType keep their last values when a stream lacks them, so a
                // stream with no type is classed by the type seen before it; for example, a
                // widevine stream followed by one with a null type treats both as widevine.
                for (int j = 0; j < streams.size(); j++) {
                    Stream stream = streams.get(j);
                    if (stream.getUrl() != null) {
                        playbackUrl = stream.getUrl();
                    }
                    if (stream.getStreamType() != null) {
                        streamType = stream.getStreamType();
                    }
                    if (!(playbackUrl == null || streamType == null)) {
                        Stream.StreamParams streamParams = streams.get(j).getParams();
                        // A widevine stream marks the content premium and keeps its license key in
                        // pendingTitle. With a quality, the URL and key are stored under that
                        // quality in extraMap and cacheMap and the loop goes on. Without a
                        // quality, the loop stops on this stream's URL and key.
                        if (streamType.equalsIgnoreCase("widevine")) {
                            PlayerActivity playerActivity = this.activity;
                            playerActivity.isPremiumContent = true;
                            playerActivity.pendingTitle = stream.getStreamKeys().getLicenseKey();
                            playbackUrl = stream.getUrl();
                            if (streamResponse.getStreams().get(j).getAttributes() != null && streamResponse.getStreams().get(j).getAttributes().getPartnerCode() != null && streamResponse.getStreams().get(j).getAttributes().getPartnerCode().trim().length() > 0) {
                                ((ExoPlayerFragment) this.activity.playerHostApi).contentType = streamResponse.getStreams().get(j).getAttributes().getPartnerCode() != null ? streamResponse.getStreams().get(j).getAttributes().getPartnerCode() : "";
                            }
                            if (streamParams == null || TextUtils.isEmpty(streamParams.getQuality())) {
                                break;
                            }
                            this.activity.extraMap.put(streamParams.getQuality(), playbackUrl);
                            PlayerActivity playerActivity2 = this.activity;
                            playerActivity2.cacheMap.put(streamParams.getQuality(), playerActivity2.pendingTitle);
                        } else if (stream.getUrl() == null || !streamType.equalsIgnoreCase("dishaes")) {
                            if (stream.getUrl() != null) {
                                playbackUrl = stream.getUrl();
                                if (streamResponse.getStreams().get(j).getAttributes() != null && streamResponse.getStreams().get(j).getAttributes().getPartnerCode() != null && streamResponse.getStreams().get(j).getAttributes().getPartnerCode().trim().length() > 0) {
                                    ((ExoPlayerFragment) this.activity.playerHostApi).contentType = streamResponse.getStreams().get(j).getAttributes().getPartnerCode() != null ? streamResponse.getStreams().get(j).getAttributes().getPartnerCode() : "";
                                }
                            }
                        } else {
                            // A dishaes stream with a URL ends the loop, storing its trimmed
                            // session id as selectedLanguage and its token as selectedQuality,
                            // each only when non-blank.
                            Stream.StreamParams widevineParams = stream.getParams();
                            playbackUrl = stream.getUrl();
                            if (!(widevineParams == null || widevineParams.getSessionid() == null || widevineParams.getSessionid().trim().length() <= 0)) {
                                this.activity.selectedLanguage = widevineParams.getSessionid().trim();
                            }
                            if (!(widevineParams == null || widevineParams.getToken() == null || widevineParams.getToken().trim().length() <= 0)) {
                                this.activity.selectedQuality = widevineParams.getToken().trim();
                            }
                            StringBuilder sb2 = StringUtils.builder(" session : ");
                            sb2.append(this.activity.selectedLanguage);
                            AppLogger.debug("Stream", sb2.toString());
                            if (streamResponse.getStreams().get(j).getAttributes() != null && streamResponse.getStreams().get(j).getAttributes().getPartnerCode() != null && streamResponse.getStreams().get(j).getAttributes().getPartnerCode().trim().length() > 0) {
                                ((ExoPlayerFragment) this.activity.playerHostApi).contentType = streamResponse.getStreams().get(j).getAttributes().getPartnerCode() != null ? streamResponse.getStreams().get(j).getAttributes().getPartnerCode() : "";
                            }
                            break;
                        }
                    }
                }
                // Pick the best available quality: 4K, then HD, then SD.
                if (!this.activity.extraMap.isEmpty() && this.activity.analyticsTracker != null) {
                    // A quality is chosen only when the tracker lists it and both maps hold it;
                    // for example, extraMap with HD and SD and a list of SD and HD picks HD. When
                    // none matches, the URL from the loop stands.
                    ArrayList<String> qualityList = (ArrayList) this.activity.analyticsTracker.getVideoQualities();
                    if (qualityList.contains("4K") && this.activity.extraMap.containsKey("4K") && this.activity.cacheMap.containsKey("4K")) {
                        playbackUrl = (String) this.activity.extraMap.get("4K");
                        PlayerActivity playerActivity3 = this.activity;
                        playerActivity3.pendingTitle = (String) playerActivity3.cacheMap.get("4K");
                    } else if (qualityList.contains("HD") && this.activity.extraMap.containsKey("HD") && this.activity.cacheMap.containsKey("HD")) {
                        playbackUrl = (String) this.activity.extraMap.get("HD");
                        PlayerActivity playerActivity4 = this.activity;
                        playerActivity4.pendingTitle = (String) playerActivity4.cacheMap.get("HD");
                    } else if (qualityList.contains("SD") && this.activity.extraMap.containsKey("SD") && this.activity.cacheMap.containsKey("SD")) {
                        playbackUrl = (String) this.activity.extraMap.get("SD");
                        PlayerActivity playerActivity5 = this.activity;
                        playerActivity5.pendingTitle = (String) playerActivity5.cacheMap.get("SD");
                    }
                }
                // The chosen URL, premium flag and license key go to the UI thread together, and
                // page content is fetched afterwards with this callback's source.
                PlayerActivity playerActivity6 = this.activity;
                String pendingTitle = playerActivity6.pendingTitle;
                this.activity.runOnUiThread(new androidx.fragment.app.PlayFetchedStreamTask(this, streamResponse, playbackUrl, playerActivity6.isPremiumContent, pendingTitle, 1));
                this.activity.fetchPageContent(true, false, this.source, true);
                return;
            }
            // A response with no stream list stops here, with only the resets above applied.
            return;
        } else if (result instanceof Error) {
            Error error = (Error) result;
            int code = error.getCode();
            // Codes -820, -821 and -823 leave a showing pin dialog open, while every other error
            // dismisses it.
            if (!(code == -823 || code == -821 || code == -820)) {
                Dialog dialog = this.activity.pinDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.activity.pinDialog.dismiss();
                }
            }
            // Page content is refreshed with an empty source for every error, before any dialog
            // appears.
            this.activity.fetchPageContent(true, false, "", false);
            String string = this.activity.getResources().getString(R.string.you_are_not_login);
            String string2 = "Vous n'\u00eates pas identifi\u00e9.";
            // Not being signed in is recognised by the trimmed message, ignoring case, matched
            // against the localized string or a fixed French one, and this check runs before any
            // code test.
            if (((Error) result).getMessage().trim().equalsIgnoreCase(string) || ((Error) result).getMessage().trim().equalsIgnoreCase(string2)) {
                this.fragment.setChannelIconVisible(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("dialog_activity_finish", "true");
                map.put("dialog_key_action_label3", this.activity.getResources().getString(R.string.cancel));
                map.put("dialog_key_action_label2", this.activity.getResources().getString(R.string.signin_message));
                map.put("dialog_key_message", this.activity.getResources().getString(R.string.not_logged_in));
                NavigationHelper.showDialogByType(this.activity, DialogType.DIALOG_SIGNIN_FAILURE_POPUP, map, null, new PlayerDialogListener(this, 0));
            } else if (((Error) result).getCode().intValue() == 402) {
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("dialog_activity_finish", "true");
                map2.put("dialog_key_action_label3", "Cancel");
                map2.put("dialog_key_action_label2", "Subscribe");
                map2.put("dialog_key_message", ((Error) result).getMessage());
                NavigationHelper.showDialogByType(this.activity, DialogType.DIALOG_SUBSCRIPTION_NEED_POPUP, map2, null, new PlayerDialogListener(this, 1));
            } else if (((Error) result).getCode().intValue() == -14 || ((Error) result).getCode().intValue() == -15) {
                if (this.fragment != null) {
                    this.fragment.setChannelIconVisible(false);
                }
                String message = ((Error) result).getMessage();
                String otpVerify = this.activity.getString(R.string.otpVerify);
                String cancel = this.activity.getString(R.string.cancel);
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("dialog_key_message", message);
                map3.put("dialog_key_action_label2", otpVerify);
                map3.put("dialog_key_action_label3", cancel);
                NavigationHelper.showDialogByType(this.activity, DialogType.DIALOG_POPUP_MESSAGE, map3, null, new DialogButtonListener(this, otpVerify, 0));
            } else if (((Error) result).getCode().intValue() == -820) {
                PlayerActivity.showParentalPinDialog(this.activity);
            } else if (((Error) result).getCode().intValue() == -823) {
                // Besides opening the pin dialog, -823 shows the server's message in the pin error
                // field when that field exists.
                PlayerActivity.showParentalPinDialog(this.activity);
                if (this.activity.pinErrorField != null) {
                    this.activity.pinErrorField.setText(((Error) result).getMessage());
                    this.activity.pinErrorField.setVisibility(View.VISIBLE);
                }
            } else {
                // Every remaining code, -821 included, is passed with the error to a HeartbeatTask
                // on the UI thread.
                boolean debug = AppConstants.DEBUG;
                this.activity.runOnUiThread(new HeartbeatTask(this, error, 1));
            }
        }
    }
}
