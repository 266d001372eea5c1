/*
 * Converts the catalog's list of bottom templates into BottomTemplateData objects and stores each
 * in the shared AppConstants.bottomTemplates map under its template code, then passes the list
 * unchanged to the ResultCallback. Each template is built while holding the lock on
 * NavigationHelper.class, walking its rows from last to first. "button" rows append to buttonTypes
 * and set the matching data and target fields, while "content" rows set label and description
 * texts. The map is written one template at a time during the loop, before the callback hears of
 * success, and a failure only logs and forwards the error.
 */
package com.evberen.ott.utils;

import android.widget.TextView;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplate;

import java.util.HashMap;
import java.util.List;

import app.context.AnalyticsTracker;
import templates.BottomTemplateData;

/**
 * Turns each bottom template into a BottomTemplateData kept in AppConstants.bottomTemplates under
 * the template's code. It then hands the raw list to the callback.
 */
public class BottomTemplatesCallback  implements MediaCatalogManager.MediaCatalogCallback {

    /**
     * Receives the SDK error from onFailure or, after the map has been updated, the template list
     * from onSuccess.
     */
    public final ResultCallback callback;

    /**
     * The callback is not checked for null, so a null one makes both handlers throw
     * NullPointerException after they have logged.
     */
    public BottomTemplatesCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.getInstance().log("v getAllBottomTemplates > onFailure");
        // On failure the shared template map is left as it was.
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast is unchecked, so a payload that is not a List throws ClassCastException here,
        // before logging, and list items are only checked as BottomTemplate when get(i) assigns
        // them below. Any exception thrown while building templates leaves onSuccess, so the
        // callback is never called and templates already stored stay in the map.
        List<BottomTemplate> response = (List<BottomTemplate>) data;
        AnalyticsTracker.getInstance().log("v getAllBottomTemplates > onSuccess");
        // A null or empty list leaves the map unchanged but still reaches callback.onSuccess.
        if (response != null) {
            int size = response.size();
            if (size > 0) {

                // Templates are handled in list order, and each is stored as soon as it has been
                // built.
                for (int i = 0; i < size; i++) {
                    BottomTemplate template = response.get(i);
                    // Entries are only added or replaced, never removed, so codes missing from
                    // this response keep whatever entry an earlier call stored.
                    HashMap bottomTemplateMap = AppConstants.bottomTemplates;
                    // The code becomes the map key, and HashMap accepts a null key, so a template
                    // without a code is stored under null.
                    String code = template.getCode();
                    // A null rows list throws NullPointerException in the row loop below, and an
                    // empty one stores a BottomTemplateData with nothing filled in.
                    List<BottomTemplate.Row> rows = template.getRows();
                    TextView textView = NavigationHelper.titleView;
                    // Declared outside the synchronized block so the finished object can be stored
                    // after the lock on NavigationHelper.class is released.
                    BottomTemplateData templateData;
                    // collects the button and label data of one template, rows from last to first
                    synchronized (NavigationHelper.class) {
                        // A fresh object for each template means nothing carries over between
                        // templates, and an existing map entry is replaced, not merged.
                        templateData = new BottomTemplateData();
                        // Rows run last to first, so if two rows set the same field, the earliest
                        // row's value is kept. Example: rows [A, B] both with "resume" give
                        // buttonTypes [resume, resume] and resumeData from A.
                        for (int rowIndex = rows.size() - 1; rowIndex >= 0; rowIndex--) {
                            // A row whose data type is null gets through the log line below, since
                            // concatenation prints "null", but it throws NullPointerException at
                            // the type comparison.
                            BottomTemplate.Row row = rows.get(rowIndex);
                            AppLogger.log(NavigationHelper.logTag, "buttontype : " + row.getRowDataType());
                            // Rows whose data type is neither "button" nor "content" are skipped
                            // entirely.
                            if (row.getRowDataType().equalsIgnoreCase("button")) {
                                List<BottomTemplate.TemplateElement> elements = row.getTemplateElements();
                                int elementCount = elements.size();
                                // Elements within a row run first to last, so buttonTypes lists
                                // the rows in reverse while keeping each row's buttons in their
                                // own order. For example, rows [R0 with watchnow, R1 with trailer
                                // then resume] give buttonTypes [trailer, resume, watchnow].
                                for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                                    String tag = NavigationHelper.logTag;
                                    // This logs the row's data type again for each element, not
                                    // the element's own subtype.
                                    AppLogger.log(tag, "buttontype items: " + row.getRowDataType());
                                    BottomTemplate.TemplateElement element = elements.get(elementIndex);
                                    String elementCode = element.getElementCode();
                                    // The subtype is compared without a null check in both blocks
                                    // below, so an element with a null subtype throws
                                    // NullPointerException.
                                    String elementSubtype = element.getElementSubtype();
                                    // Start-over buttons are matched on the element code,
                                    // independently of the subtype checks below.
                                    if (elementCode != null) {
                                        // Matching ignores case, but buttonTypes receives the code
                                        // as it arrived. An element with code startover_live and
                                        // subtype startover passes both this check and the subtype
                                        // chain, adding two button types and setting both
                                        // startOverLiveData and startOverData.
                                        if (elementCode.equalsIgnoreCase("startover_live")) {
                                            templateData.buttonTypes.add(elementCode);
                                            templateData.startOverLiveData = element.getData();
                                        } else if (elementCode.equalsIgnoreCase("startover_past")) {
                                            templateData.buttonTypes.add(elementCode);
                                            templateData.startOverPastData = element.getData();
                                        }
                                    }
                                    // Form-field elements are identified by their element code and
                                    // keep a target as well as data.
                                    if (elementSubtype.equalsIgnoreCase("form-field")) {
                                        String formFieldCode = element.getElementCode();
                                        // The code is read again from the element, and here it has
                                        // no null guard, so a form-field element without a code
                                        // throws NullPointerException at this comparison.
                                        if (formFieldCode.equalsIgnoreCase("record_upgrade")) {
                                            // Each form-field match stores both a data value and a
                                            // target, and adds the element code, not the subtype
                                            // form-field, to buttonTypes.
                                            templateData.buttonTypes.add(formFieldCode);
                                            templateData.recordUpgradeData = element.getData();
                                            templateData.recordUpgradeTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("expiry")) {
                                            templateData.buttonTypes.add(formFieldCode);
                                            templateData.expiryData = element.getData();
                                            templateData.expiryTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("stop_record")) {
                                            templateData.buttonTypes.add(formFieldCode);
                                            templateData.stopRecordData = element.getData();
                                            templateData.stopRecordTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("delete_record")) {
                                            templateData.buttonTypes.add(formFieldCode);
                                            templateData.deleteRecordData = element.getData();
                                            templateData.deleteRecordTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("record")) {
                                            templateData.buttonTypes.add(formFieldCode);
                                            templateData.recordData = element.getData();
                                            templateData.recordTarget = element.getTarget();
                                        }
                                    }
                                    // Each match appends to buttonTypes, so a subtype repeated
                                    // across elements is listed more than once. The element
                                    // processed later overwrites the stored data.
                                    if (elementSubtype.equalsIgnoreCase("resume")) {
                                        // At most one branch of this chain can match an element.
                                        // Form-field is not among the tested subtypes, so a
                                        // form-field element adds nothing further here.
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.resumeData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("subscribe")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.subscribeData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("upgrade")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.upgradeData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchlive")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchLiveData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("browse_episodes")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.browseEpisodesData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watch_latest_episode")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchLatestEpisodeData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("startover")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.startOverData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("signin")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.signInData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_zee5")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowZee5Data = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_hotstar")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowHotstarData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_voot")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowVootData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_primevideo")) {
                                        // For this subtype only the button type is recorded; its
                                        // data is not stored on templateData.
                                        templateData.buttonTypes.add(elementSubtype);
                                        element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_free")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowFreeData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_mx")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowMxData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_youtube")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchNowYoutubeData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watch")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.watchData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("trailer")) {
                                        templateData.buttonTypes.add(elementSubtype);
                                        templateData.trailerData = element.getData();
                                        // Trailers also keep their element code next to the data.
                                        templateData.trailerCode = element.getElementCode();
                                    } else if (elementSubtype.equalsIgnoreCase("favourite")) {
                                        // This logs once for every favourite element, even when
                                        // the duplicate check below skips it.
                                        AppLogger.log(tag, "favourite items: " + elementSubtype);
                                        // Favourite is the only button type kept unique; it
                                        // appears at most once per template.
                                        if (!templateData.buttonTypes.contains(elementSubtype)) {
                                            // contains compares exact strings, so favourite
                                            // elements whose subtypes differ only in letter case
                                            // are each listed.
                                            templateData.buttonTypes.add(elementSubtype);
                                            element.getData();
                                            element.getElementCode();
                                        }
                                    }
                                }
                            } else if (row.getRowDataType().equalsIgnoreCase("content")) {
                                // Content rows fill label and description texts only and never add
                                // to buttonTypes.
                                List<BottomTemplate.TemplateElement> elements = row.getTemplateElements();
                                // Content rows follow the same reverse row order, so a text set by
                                // an earlier row is kept over one from a later row, while within a
                                // single row the last matching element wins.
                                int elementCount = elements.size();
                                for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                                    BottomTemplate.TemplateElement element = elements.get(elementIndex);
                                    // A null subtype throws NullPointerException at the first
                                    // comparison, and content elements get no element-code check
                                    // at all.
                                    String elementSubtype = element.getElementSubtype();
                                    // Subtypes not listed here are ignored.
                                    if (elementSubtype.equalsIgnoreCase("expires_today")) {
                                        templateData.expiresTodayData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("available")) {
                                        templateData.availableData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("available_record")) {
                                        templateData.availableRecordData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("streamnotavailable")) {
                                        templateData.streamNotAvailableData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("available_soon_label")) {
                                        templateData.availableSoonData = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("description_upgrade")) {
                                        templateData.upgradeDescription = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("description_subscribe")) {
                                        templateData.subscribeDescription = element.getData();
                                    }
                                }
                            }
                        }
                    }
                    // put replaces any earlier entry, so when two templates share a code, the
                    // later one in the list wins.
                    bottomTemplateMap.put(code, templateData);
                }
            }
        }
        // The callback gets the list as received, including null.
        callback.onSuccess(response);
    }
}
