/*
 * Click handler for a network button in a bottom-template dialog. It reports the click to the
 * analytics tracker. When the network has an app package, it opens that app through
 * NavigationHelper with the section, subsection, network id and page title. Without a network or a
 * package it falls back to the static dialog listener, passing resumeTitle as the extra.
 */
package app.details2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.HashMap;

import app.dialogs.DialogActionListener;

public class NetworkClickListener implements View.OnClickListener {
    public final CustomDialogFragment fragment;
    public final String contentCode;
    public final String title;
    public final BottomTemplateInfo templateInfo;
    public final HashMap params;
    public final Networks network;
    public final String section;
    public final String subsection;
    public final String pageTitle;
    public final AppCompatButton button;
    public final String resumeTitle;

    /**
     * contentCode, title, templateInfo and params are used only for the tracking call.
     */
    public NetworkClickListener(CustomDialogFragment fragment,
                                String contentCode, String title, BottomTemplateInfo templateInfo, HashMap params,
                                Networks network, String section, String subsection, String pageTitle,
                                AppCompatButton button, String resumeTitle) {
        this.fragment = fragment;
        this.contentCode = contentCode;
        this.title = title;
        this.templateInfo = templateInfo;
        this.params = params;
        this.network = network;
        this.section = section;
        this.subsection = subsection;
        this.pageTitle = pageTitle;
        this.button = button;
        this.resumeTitle = resumeTitle;
    }

    @Override
    public void onClick(View v) {
        CleverTapTracker.getInstance().buildBottomTemplateProperties(fragment.hostActivity, contentCode, title,
                templateInfo, params);
        // A null network and a network with no app package take the same fallback path.
        if (network != null && network.getAppPackage() != null) {
            // The context is read from the fragment at click time and is null if the fragment has
            // been detached.
            NavigationHelper.openNetworkApp(fragment.getContext(), section, subsection,
                    network.getAppPackage(), network.getId(), pageTitle);
        } else {
            DialogActionListener dialogListener = CustomDialogFragment.dialogListener;
            // If no dialog listener is registered, the click ends after tracking.
            if (dialogListener != null) {
                dialogListener.onButtonClick(button, resumeTitle);
            }
        }
    }
}
