/*
 * Reports what the device can play: decoder audio and video MIME types, supported DRM schemes and
 * the resolution tiers its video decoders reach, each found through Android's MediaCodecList or
 * MediaDrm. Every query method builds its own codec list on each call and shares no state with the
 * others, so they can be called in any order. Separately, the class is a small tagged value: each
 * constructor sets kind and label, and these two fields are used only by toString.
 */
package app.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.google.android.exoplayer2.C;

import kotlin.Pair;

import app.purchase.MiscHelpers;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public class MediaCapabilities {

    /**
     * Tag set by the constructor that is used: 4 for the no-argument form, 5 for the String form,
     * 2 for the NamedEntry form, or any value given to the int form.
     */
    public final int kind;
    /**
     * Stays null when the int constructor is used.
     */
    public String label;

    public MediaCapabilities(int kind) {
        this.kind = kind;
    }

    public MediaCapabilities() {
        super();
        this.kind = 4;
        this.label = "MediaCodecChecker";
    }

    /**
     * Kind 5 is the only kind toString formats, wrapping the label in angle brackets, so "abc"
     * prints as "<abc>".
     */
    public MediaCapabilities(String selectOption) {
        super();
        this.kind = 5;
        this.label = selectOption;
    }

    public MediaCapabilities(NamedEntry gridOption) {
        super();
        this.kind = 2;
        this.label = gridOption.name;
    }


    @Override
    public String toString() {
        // Every kind other than 5 falls through to Object.toString.
        switch (this.kind) {
            case 5: {
                StringBuilder sv = MiscHelpers.charToBuilder('<');
                sv.append(this.label);

                return sv.append('>').toString();
            }
        }
        return super.toString();
    }

    /**
     * Walks decoders only and keeps each supported type containing "audio/" with that text
     * removed, so "audio/mp4a-latm" becomes "mp4a-latm". The LinkedHashSet drops a type reported
     * by several codecs and keeps first-seen order; if no decoder reports an audio type, the set
     * is empty.
     */
    public Set getAudioTypes() {
        Set audioTypes = new LinkedHashSet<>();

        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);

        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        Intrinsics.checkNotNull(codecInfos);

        for (MediaCodecInfo codecInfo : codecInfos) {
            // Encoders are skipped because only what the device can decode counts here.
            if (!codecInfo.isEncoder()) {
                MediaCodecInfo codecInfo1 = codecInfo;
                String[] codecTypes = codecInfo1.getSupportedTypes();
                Intrinsics.checkNotNullExpressionValue(codecTypes, "getSupportedTypes(...)");

                for (String codecType : codecTypes) {
                    Intrinsics.checkNotNull(codecType);
                    if (StringUtils.contains(codecType, "audio/", false)) {
                        audioTypes.add(StringUtils.replace(codecType, "audio/", "", false));
                    }
                }
            }
        }
        return audioTypes;
    }

    /**
     * Asks MediaDrm about three fixed scheme UUIDs from ExoPlayer's C, in the order Widevine,
     * PlayReady, ClearKey. It returns the display names of the supported schemes in that order, or
     * an empty list if none is supported.
     */
    public List getDrmSchemes() {
        List drmSchemes = new ArrayList<>();

        Pair[] drmEntries = new Pair[3];
        drmEntries[0] = new Pair(C.WIDEVINE_UUID, "Widevine");
        drmEntries[1] = new Pair(C.PLAYREADY_UUID, "PlayReady");
        drmEntries[2] = new Pair(C.CLEARKEY_UUID, "ClearKey");

        int i;
        // The bound of 3 matches the size of drmEntries; a new scheme needs both the array size
        // and this bound raised.
        for (i = 0; i < 3; i++) {
            Pair holder = drmEntries[i];
            UUID uuid = (UUID) holder.getFirst();
            String name = (String) holder.getSecond();

            try {
                if (MediaDrm.isCryptoSchemeSupported(uuid)) {
                    drmSchemes.add(name);
                }
            } catch (Exception e) {
                // a scheme that cannot be queried is left out
            }
        }
        return drmSchemes;
    }

    /**
     * Collects decoder MIME types that start with "video/", with the prefix stripped, into a List
     * in the order the codecs report them; "video/avc" becomes "avc".
     */
    public List getVideoTypes() {
        List videoTypes = new ArrayList<>();

        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        Intrinsics.checkNotNullExpressionValue(codecInfos, "getCodecInfos(...)");

        for (MediaCodecInfo codecInfo : codecInfos) {
            MediaCodecInfo codecInfo1 = codecInfo;
            if (!codecInfo1.isEncoder()) {
                String[] codecTypes = codecInfo1.getSupportedTypes();
                Intrinsics.checkNotNullExpressionValue(codecTypes, "getSupportedTypes(...)");

                for (String codecType : codecTypes) {
                    String codecType1 = codecType;
                    if (Intrinsics.areEqual(codecType1, codecType1)) {
                        Intrinsics.checkNotNull(codecType1);
                        if (StringUtils.startsWith(codecType1, "video/", false) && !videoTypes.contains(codecType1)) {
                            videoTypes.add(StringUtils.replace(codecType1, "video/", "", false));
                        }
                    }
                }
            }
        }
        return videoTypes;
    }

    /**
     * For each video type of each decoder, reads the largest width and height it supports, maps
     * that pair to a tier, and gathers the tiers found in a set.
     */
    public List getVideoQualities() {
        // 1 is the value of MediaCodecList.ALL_CODECS, so this lists the same codecs as the other
        // queries.
        MediaCodecList codecListChecker = new MediaCodecList(1);
        MediaCodecInfo[] codecInfosChecker = codecListChecker.getCodecInfos();

        Set qualities = new LinkedHashSet<>();

        Intrinsics.checkNotNull(codecInfosChecker);

        for (MediaCodecInfo codecInfo : codecInfosChecker) {
            MediaCodecInfo codecInfo1 = codecInfo;
            if (!codecInfo1.isEncoder()) {
                String[] codecTypes = codecInfo1.getSupportedTypes();
                Intrinsics.checkNotNullExpressionValue(codecTypes, "getSupportedTypes(...)");

                for (String codecType : codecTypes) {
                    Intrinsics.checkNotNull(codecType);
                    if (StringUtils.startsWith(codecType, "video/", false)) {
                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo1.getCapabilitiesForType(codecType);
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();

                        // The upper ends of the supported ranges are the largest frame size this
                        // decoder reports for this type.
                        Integer maxWidth = videoCapabilities.getSupportedWidths().getUpper();
                        Integer maxHeight = videoCapabilities.getSupportedHeights().getUpper();

                        Intrinsics.checkNotNull(maxWidth);
                        int width = maxWidth;
                        String resolutionTag;
                        // highest tier whose width and height are both reached
                        classify: {
                            // Both dimensions must reach a tier's bound. For example, 1920x720
                            // fails FHD on height and then passes HD, since 1920 >= 1280 and 720
                            // >= 720.
                            if (width >= 3840) {
                                Intrinsics.checkNotNull(maxHeight);
                                if (maxHeight.intValue() >= 2160) {
                                    resolutionTag = "4K";
                                    break classify;
                                }
                            }
                            if (maxWidth.intValue() >= 1920) {
                                Intrinsics.checkNotNull(maxHeight);
                                if (maxHeight.intValue() >= 1080) {
                                    resolutionTag = "FHD";
                                    break classify;
                                }
                            }
                            if (maxWidth.intValue() >= 1280) {
                                Intrinsics.checkNotNull(maxHeight);
                                if (maxHeight.intValue() >= 720) {
                                    resolutionTag = "HD";
                                    break classify;
                                }
                            }
                            // A decoder smaller than 640x480 in either dimension gets "unknown".
                            if (maxWidth.intValue() >= 640) {
                                Intrinsics.checkNotNull(maxHeight);
                                if (maxHeight.intValue() >= 480) {
                                    resolutionTag = "SD";
                                } else {
                                    resolutionTag = "unknown";
                                }
                            } else {
                                resolutionTag = "unknown";
                            }
                        }

                        // "unknown" is dropped, so only the four named tiers can reach the result.
                        if (!Intrinsics.areEqual(resolutionTag, "unknown")) {
                            qualities.add(resolutionTag);
                        }
                    }
                }
            }
        }

        // This fixed list sets the output order: if decoders report HD first and 4K later, the
        // result is [4K, HD].
        String[] qualityArray = new String[]{"4K", "FHD", "HD", "SD"};
        Iterable iterSet = kotlin.collections.CollectionsKt.listOf(qualityArray);

        // Keeps the found tiers in descending order.
        ArrayList orderedQuality = new ArrayList<>();

        for (Object isEveryElement : iterSet) {
            Object everyQualityString = isEveryElement;
            if (qualities.contains((String) isEveryElement)) {
                orderedQuality.add(everyQualityString);
            }
        }

        // The list is empty when no video decoder reaches 640x480.
        return orderedQuality;
    }
}
