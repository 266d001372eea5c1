/*
 * Holds static playback state and helpers that turn an SDK ContentPage into what the player needs:
 * a numeric content type, display fields, a resume position and a stream request. fetchStreamUrl
 * first reports a background image to the StreamListener, then asks the media manager for the
 * stream. It picks the encrypted call when the server's feature data marks the stream API as
 * encrypted, and the plain call otherwise; buildStreamRequestJson and getResolutionsString supply
 * the device details for each. Several methods write shared static fields as a side effect, such
 * as contentTypeCode, lastTitle and the current contentPage, and the managers come from the
 * OttSdkUtils caches.
 */
package com.evberen.ott.utils;

import android.app.Activity;
import android.media.MediaDrm;
import android.util.Log;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.exoplayer2.C;
import app.media.MediaCapabilities;

public abstract class StreamUtils {

    /**
     * Start values of "-1", empty string and 0 hold until other code writes them; of these
     * last-playback fields, only lastTitle is set in this class, by extractPageDetails.
     */
    public static String lastChannelId = "-1";
    public static String lastTitle;
    public static String lastSource = "";
    public static Integer lastIndex = 0;
    public static Integer lastPosition = 0;
    public static String lastEpisodeId = "-1";
    public static String lastCastId = "-1";
    /**
     * Mirrors the value most recently returned by getContentTypeCode, including the 0 default.
     */
    public static int contentTypeCode;
    public static String lastStreamCode = "";



    /**
     * Walks page info, attributes and content type, and falls through to 0 as soon as any of them
     * is null or the object is not a ContentPage. The checks run in order, so live status wins
     * over type: a page with content type "movie" and isLive true gives 1, not 3. Episode types
     * give 4 and movie gives 3, all compared ignoring case.
     */
    public static int getContentTypeCode(Object contentOrPage) {
        if (contentOrPage instanceof ContentPage) {
            ContentPage contentPage = (ContentPage) contentOrPage;
            PageInfo pageInfo = contentPage.getPageInfo();
            if (pageInfo != null) {
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if (attributes != null) {
                    String contentType = attributes.getContentType();
                    // Inside this check, getIsLive is a Boolean that may be null, so it is
                    // null-checked before the comparison unboxes it.
                    if (contentType != null) {
                        // Check for live content first
                        if (contentType.equalsIgnoreCase("epg") ||
                                (attributes.getIsLive() != null && attributes.getIsLive() == true)) {
                            contentTypeCode = 1;
                            return 1;
                        }
                        // Check for TV Show Episode or Web Series
                        else if (contentType.equalsIgnoreCase("tvshowepisode") ||
                                contentType.equalsIgnoreCase("web_series_episode")) {
                            contentTypeCode = 4;
                            return 4;
                        }
                        // Check for movie
                        else if (contentType.equalsIgnoreCase("movie")
                        ) {
                            contentTypeCode = 3;
                            return 3;
                        }

                        else if (contentType.equalsIgnoreCase("epg")){
                            contentTypeCode = 2;
                            return 2;
                        }


                    }
                }
            }
        }
        contentTypeCode = 0;
        return 0; // Default when the type cannot be determined
    }

    /**
     * Returns eight strings in a fixed order: image URL, title, subtitle, description, tags,
     * remote channel ID, channel ID and the favourite flag. Defaults are empty strings, "1" for
     * both channel IDs and "true" for the flag, and a non-ContentPage gets only defaults. A
     * ContentPage must carry page info with attributes, and its panes, rows and elements must be
     * non-null lists, since none of these is checked. Within each branch a later matching element
     * overwrites an earlier one.
     */
    public static String[] extractPageDetails(Object contentOrPage) {
        String imageUrl = "";
        String title = "";
        String subTitle = "";
        String description = "";
        String tags = "";
        String channelId = "1";
        String remoteChannelId = "1";
        String showFavourite = "true";

        if (contentOrPage instanceof ContentPage) {
            ContentPage contentPage = (ContentPage) contentOrPage;
            // For live pages only elements whose content code is live_player_info count; the local
            // named elementSubtype holds that content code here, while the element's own subtype
            // picks which text field is filled.
            if (contentPage.getPageInfo().getAttributes().getIsLive() != null && contentPage.getPageInfo().getAttributes().getIsLive() == true) {
                List<com.evberen.ottsdk.model.PageData> pageData = contentPage.getPageData();
                for (int i = 0, size = pageData.size(); i < size; i++) {
                    com.evberen.ottsdk.model.PageData pageData1 = pageData.get(i);
                    if (pageData1.getPaneType().equalsIgnoreCase("content")) {
                        // The pane title is the starting value; a matching text element with
                        // subtype title later replaces it.
                        title = pageData1.getContent().getTitle();
                        List<Content.DataRow> dataRows = pageData1.getContent().getDataRows();
                        for (int j = 0, length = dataRows.size(); j < length; j++) {
                            List<Content.Elements> elements = dataRows.get(j).getElements();
                            for (int k = 0, length1 = elements.size(); k < length1; k++) {
                                Content.Elements elements1 = elements.get(k);
                                String elementType = elements1.getElementType();
                                String elementSubtype = elements1.getContentCode();
                                if (elementType.equalsIgnoreCase("image")) {
                                    if (elementSubtype.equalsIgnoreCase("live_player_info")) {
                                        imageUrl = elements1.getData();
                                    }

                                } else if (elementType.equalsIgnoreCase("text")) {
                                    if (elementSubtype.equalsIgnoreCase("live_player_info")) {
                                        if (elements1.getElementSubtype().equalsIgnoreCase("title")) {
                                            title = elements1.getData();
                                        } else if (elements1.getElementSubtype().equalsIgnoreCase("subtitle")) {
                                            subTitle = elements1.getData();
                                        } else if (elements1.getElementSubtype().equalsIgnoreCase("remoteChannelId")) {
                                            remoteChannelId = elements1.getData();
                                        } else if (elements1.getElementSubtype().equalsIgnoreCase("channelId")) {
                                            channelId = elements1.getData();
                                        }
                                    }

                                } else if (elementType.equalsIgnoreCase("description")) {
                                    if (elementSubtype.equalsIgnoreCase("live_player_info")) {

                                        description = elements1.getData();
                                    }

                                }

                            }
                        }
                    }
                }

            } else {
                // For other pages elements are matched on type and subtype alone: every image
                // element sets imageUrl, so the last one in the pane wins, and a text element
                // fills only the subtitle.
                List<com.evberen.ottsdk.model.PageData> pageData = contentPage.getPageData();
                for (int i = 0, size = pageData.size(); i < size; i++) {
                    com.evberen.ottsdk.model.PageData pageData1 = pageData.get(i);
                    if (pageData1.getPaneType().equalsIgnoreCase("content")) {
                        title = pageData1.getContent().getTitle();
                        List<Content.DataRow> dataRows = pageData1.getContent().getDataRows();
                        for (int j = 0, length = dataRows.size(); j < length; j++) {
                            List<Content.Elements> elements = dataRows.get(j).getElements();
                            for (int k = 0, length1 = elements.size(); k < length1; k++) {
                                Content.Elements elements1 = elements.get(k);
                                String elementType = elements1.getElementType();
                                String elementSubtype = elements1.getElementSubtype();
                                if (elementType.equalsIgnoreCase("image")) {
                                    imageUrl = elements1.getData();

                                } else if (elementType.equalsIgnoreCase("text")) {
                                    if (elements1.getElementSubtype().equalsIgnoreCase("subtitle")) {
                                        subTitle = elements1.getData();

                                    }
                                } else if (elementType.equalsIgnoreCase("description")) {
                                    description = elements1.getData();
                                } else if (elementType.equalsIgnoreCase("marker")) {
                                    // Any of these marker subtypes, compared ignoring case and
                                    // spelled as they stand, puts its data in tags, with the last
                                    // match winning.
                                    if (elementSubtype.equalsIgnoreCase("exipiryDays")
                                            || elementSubtype.equalsIgnoreCase("expires")
                                            || elementSubtype.equalsIgnoreCase("expires_day")
                                            || elementSubtype.equalsIgnoreCase("expires_today")
                                            || elementSubtype.equalsIgnoreCase("available_soon_label")
                                            || elementSubtype.equalsIgnoreCase("expiry")) {
                                        tags = elements1.getData();
                                    }

                                }

                            }
                        }

                    }
                }

            }

            // The favourite values change only when pageButtons and both of its favourite fields
            // are non-null; otherwise the returned flag stays "true" and AppConstants.isFavourite
            // keeps its old value. The returned flag follows isFavourite, while
            // showFavouriteButton is only checked for null.
            if (contentPage.getPageButtons() != null && contentPage.getPageButtons().getIsFavourite() != null && contentPage.getPageButtons().getShowFavouriteButton() != null) {
                if (!contentPage.getPageButtons().getIsFavourite()) {
                    AppConstants.isFavourite = false;
                    showFavourite = "false";
                } else {
                    AppConstants.isFavourite = true;
                    showFavourite = "true";
                }
            }
        }
        // Set on every call, so a non-ContentPage leaves lastTitle empty.
        lastTitle = title;
        return new String[] {  imageUrl, title, subTitle, description, tags, remoteChannelId, channelId, showFavourite};
    }

    /**
     * A set resumeSkipped flag is consumed once: this call returns 0 and clears the flag, so the
     * next call reads the real position.
     */
    public static int getResumePositionMillis(Object contentOrPage) {
        if (AppConstants.resumeSkipped) {
            AppConstants.resumeSkipped = false;
            return 0;
        }
        if (contentOrPage instanceof ContentPage) {
            ContentPage contentPage = ((ContentPage) contentOrPage);
            // Unlike the StreamResponse branch, this one expects a non-null stream status.
            // Positions of zero or below become 0: 95000 stays 95000 and -1 gives 0. The long is
            // cast to int, which holds positions up to 2147483647 ms, about 24.8 days.
            long resumeStartPosition = contentPage.getStreamStatus().getSeekPositionInMillis();
            return (resumeStartPosition > 0) ? (int) resumeStartPosition : 0;
        } else if (contentOrPage instanceof StreamResponse) {
            StreamResponse streamResponse = (StreamResponse) contentOrPage;
            if (streamResponse.getStreamStatus() != null) {
                long resumeStartPosition = streamResponse.getStreamStatus().getSeekPositionInMillis();
                return (resumeStartPosition > 0) ? (int) resumeStartPosition : 0;
            }
        }
        // Any other type, and a StreamResponse without a stream status, starts from 0.
        return 0;
    }


    /**
     * Does nothing when the SDK has no instance, which also keeps the getOrCreate calls below from
     * building one. Both branches first report a background image through onStreamUpdated and then
     * request the stream; a ContentPage supplies its own path and code, while any other object
     * uses streamCode and streamId. The encrypted call is chosen only when the system feature data
     * says "true" for the stream field, ignoring case, and each of the four request paths wraps
     * streamListener in its own callback.
     */
    public static void fetchStreamUrl(Object contentOrPage, Activity activity, String streamCode, String streamId, String backgroundImage, String stream, String newProfilePin, StreamListener streamListener) {
        if (OttSDK.getInstance() == null)
            return;

        MediaCatalogManager mediaManager = OttSdkUtils.getOrCreateMediaManager(activity);
        PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(activity);

        if (contentOrPage instanceof ContentPage) {
            ContentPage contentPage = (ContentPage) contentOrPage;

            //GET HEADER IMAGE FOR FULLSCREEN
            for (int i = 0, size = contentPage.getPageData().size(); i < size; i++) {
                // Only the first content pane is used; its background image is made absolute and
                // sent with true before the stream request goes out.
                com.evberen.ottsdk.model.PageData pageData = contentPage.getPageData().get(i);
                if (pageData.getPaneType().equalsIgnoreCase("content")) {
                    if (mediaManager != null) {
                        String backImageUrl = pageData.getContent().getBackgroundImage();
                        String backgroundImageURL = OttSdkUtils.getAbsoluteImageUrl(activity, backImageUrl);
                        streamListener.onStreamUpdated(backgroundImageURL, true);
                    }
                    break;

                }
            }

            PageInfo streamInfoRequest = contentPage.getPageInfo();

            if (mediaManager != null) {
                // Every link of the feature chain is null-checked, so missing feature data falls
                // through to the plain request.
                if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getStream() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getStream().equalsIgnoreCase("true")) {
                    contentPage.getPageInfo();

                    // The capability JSON is built here even when AppConfig.encryptionEnabled is
                    // false, but it is passed only when that flag is true; otherwise null goes in
                    // its place.
                    JSONObject jsonObject = StreamUtils.buildStreamRequestJson(stream, false, newProfilePin);
                    mediaManager.getStreamContentEnc(streamInfoRequest.getPath(),
                            streamInfoRequest.getCode(),
                            stream,
                            null,
                            Boolean.TRUE,
                            Boolean.FALSE,
                            newProfilePin,
                            AppConfig.encryptionEnabled ? jsonObject : null,
                            new PlayStreamCallback(streamListener));
                } else {
                    // The plain request carries the comma-joined resolution list instead of JSON,
                    // again only when AppConfig.encryptionEnabled is true.
                    mediaManager.getStreamContentWithOutSupportFeatureEncoding(streamInfoRequest.getPath(),
                            streamInfoRequest.getCode(),
                            stream, null, Boolean.TRUE,
                            Boolean.FALSE,
                            newProfilePin,
                            AppConfig.encryptionEnabled ? getResolutionsString() : null,
                            new StreamResponseCallback(streamListener));
                }
            }
        } else {
            if (mediaManager != null) {
                // Here the background image comes from the argument and is skipped when null.
                if (backgroundImage != null) {
                    String imageUrl = OttSdkUtils.getAbsoluteImageUrl(activity, backgroundImage);
                    streamListener.onStreamUpdated(imageUrl, true);
                }
                // An exception from the feature check or from either request is caught and
                // dropped; by then the listener may already have received the background image.
                try {
                    if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getStream() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getStream().equalsIgnoreCase("true")) {
                        JSONObject jsonObject = StreamUtils.buildStreamRequestJson(stream, false, newProfilePin);
                        mediaManager.getStreamContentEnc(streamCode, streamId, stream, null, Boolean.TRUE, Boolean.FALSE, newProfilePin,
                                AppConfig.encryptionEnabled ? jsonObject : null, new ContentStreamCallback(streamListener));

                    } else {
                        mediaManager.getStreamContentWithOutSupportFeatureEncoding(streamCode, streamId,
                                stream, null, Boolean.TRUE, Boolean.FALSE, newProfilePin,
                                AppConfig.encryptionEnabled ? getResolutionsString() : null,
                                new LiveStreamCallback(streamListener));
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Builds the device description for the encrypted stream request: casting and ads flags, the
     * PIN, supported audio types, resolutions, video codecs and DRM schemes as arrays, DRM levels,
     * and playbackType as the only stream provider. Each DRM property is read in its own try, so
     * one failing scheme leaves the others filled. Any other exception stops the filling, and the
     * partly built object is still returned.
     */
    public static JSONObject buildStreamRequestJson(String playbackType, boolean isCasting, String userPin) {
        JSONObject json = new JSONObject();
        MediaCapabilities capabilities = new MediaCapabilities();


        try {
            // Build additional_data
            JSONObject additionalData = new JSONObject();
            // Values are stored as strings, so false becomes "false"; network_type is always sent
            // empty.
            additionalData.put("is_casting", String.valueOf(isCasting));
            additionalData.put("include_ads", "true");
            // userPin goes in as given; org.json's put removes the key when the value is null.
            additionalData.put("pin", userPin);
            additionalData.put("network_type", "");

            json.put("additional_data", additionalData);

            //Audio Codec
            Set<String> audioTypes = capabilities.getAudioTypes();
            JSONArray audArray = new JSONArray(audioTypes);
            json.put("aud_channel", audArray);

            // Resolutions
            List<String> resolutions = capabilities.getVideoQualities();
            JSONArray resArray = new JSONArray(resolutions);
            json.put("res", resArray);

            //Video Codec
            List<String> videoCodecs = capabilities.getVideoTypes();
            JSONArray codecArray = new JSONArray(videoCodecs);
            json.put("vid_codec", codecArray);

            //DRM Schemes
            List<String> drmSchemes = capabilities.getDrmSchemes();
            JSONArray drmArray = new JSONArray(drmSchemes);
            json.put("drm", drmArray);

            //DRM Parameters
            JSONObject drmParams = new JSONObject();

            // HDCP
            JSONArray hdcpArray = new JSONArray();
            String hdcpLevel;
            try {
                // The highest HDCP level is read through a Widevine MediaDrm; if that fails, a
                // fixed message goes into the array instead of a level.
                MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                hdcpLevel = mediaDrm.getPropertyString("maxHdcpLevel");
            } catch (Exception e) {
                hdcpLevel = "HDCP information not available";
                Log.e("HDCP", "Error retrieving HDCP information", e);
            }
            hdcpArray.put(hdcpLevel);
            drmParams.put("hdcp", hdcpArray);

            // Widevine Security Level
            JSONArray widevineSecLevels = new JSONArray();
            // Each security level falls back to an empty string when the scheme is unsupported or
            // the query throws, so every level array keeps exactly one entry.
            String widevineSecLevel;
            try {
                MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                widevineSecLevel = mediaDrm.getPropertyString("securityLevel");
            } catch (Exception e) {
                widevineSecLevel = "";
            }
            widevineSecLevels.put(widevineSecLevel);
            drmParams.put("widevine_security_level", widevineSecLevels);

            // PlayReady Security Level
            JSONArray playReadySecLevels = new JSONArray();
            String playReadySecLevel;
            try {
                MediaDrm mediaDrm = new MediaDrm(C.PLAYREADY_UUID);
                playReadySecLevel = mediaDrm.getPropertyString("securityLevel");
            } catch (Exception e) {
                playReadySecLevel = "";
            }
            playReadySecLevels.put(playReadySecLevel);
            drmParams.put("playready_security_level", playReadySecLevels);

            // ClearKey Security Level
            JSONArray clearKeySecLevels = new JSONArray();
            String clearKeySecLevel;
            try {
                MediaDrm mediaDrm = new MediaDrm(C.CLEARKEY_UUID);
                clearKeySecLevel = mediaDrm.getPropertyString("securityLevel");
            } catch (Exception e) {
                clearKeySecLevel = "";
            }
            clearKeySecLevels.put(clearKeySecLevel);
            drmParams.put("clearkey_security_level", clearKeySecLevels);
            json.put("drm_params", drmParams);


            //Stream Provider
            JSONArray streamProviders = new JSONArray();
            streamProviders.put(playbackType);
            json.put("stream_providers", streamProviders);

            // The full request is printed to standard output with four-space indenting.
            System.out.println(json.toString(4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }


    /**
     * Joins the video qualities by dropping the list brackets and every space, so a list [a, b]
     * becomes "a,b" and an empty list gives an empty string. Spaces inside an entry are removed
     * too.
     */
    public static String getResolutionsString() {
        MediaCapabilities capabilities = new MediaCapabilities();
        return !capabilities.getVideoQualities().isEmpty() ? capabilities.getVideoQualities().toString().replace("[", "").replace("]", "").replaceAll(" ", "") : "";
    }



    /** The page now playing, with its content type and EPG times for the player and its analytics. */
    public static ContentPage contentPage;
    /**
     * Set by setContentPage to the page's content type, or to an empty string when any link
     * leading to it is null.
     */
    public static String contentType = "";
    public static String clevertapContentType = "";
    public static String startTime = "";
    public static String endTime = "";

    /**
     * Also refreshes contentTypeCode through getContentTypeCode, so a null page sets the code to 0
     * and contentType to an empty string.
     */
    public static void setContentPage(ContentPage page) {
        contentPage = page;
        getContentTypeCode(page);
        if (page != null && page.getPageInfo() != null && page.getPageInfo().getAttributes() != null
                && page.getPageInfo().getAttributes().getContentType() != null) {
            contentType = page.getPageInfo().getAttributes().getContentType();
        } else {
            contentType = "";
        }
    }
    /** The content that plays now, as the player's analytics report it. */
    public static String channelId = "-1";
    public static String channelName = "";
    public static String programId = "-1";
    public static String navigationFrom = "";
}
