package templates;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons and labels of one bottom template (a details or programme dialog), collected from
 * the template's rows: the button types in order, and each button's or label's text and target.
 */
public class BottomTemplateData {
    public final List<String> buttonTypes = new ArrayList<>();
    public String availableData;
    public String availableRecordData;
    public String availableSoonData;
    public String browseEpisodesData;
    public String deleteRecordData;
    public String deleteRecordTarget;
    public String expiresTodayData;
    public String expiryData;
    public String expiryTarget;
    public String recordData;
    public String recordTarget;
    public String recordUpgradeData;
    public String recordUpgradeTarget;
    public String resumeData;
    public String signInData;
    public String startOverData;
    public String startOverLiveData;
    public String startOverPastData;
    public String stopRecordData;
    public String stopRecordTarget;
    public String streamNotAvailableData;
    public String subscribeData;
    public String subscribeDescription;
    public String trailerCode;
    public String trailerData;
    public String upgradeData;
    public String upgradeDescription;
    public String watchData;
    public String watchLatestEpisodeData;
    public String watchLiveData;
    public String watchNowData;
    public String watchNowFreeData;
    public String watchNowHotstarData;
    public String watchNowMxData;
    public String watchNowVootData;
    public String watchNowYoutubeData;
    public String watchNowZee5Data;
}
