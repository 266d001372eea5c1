/*
 * Builds a dialog's form UI from FormData returned by the media catalog. onSuccess walks the form
 * elements in order. It adds cancel, action and submit buttons to the button container and fills
 * the title and description from title and label elements. It collects radio-button elements into
 * a horizontal RadioGroup. A one-element FormField array is shared by the radio click listeners
 * and the submit listener, and holds the option that a submit will send. After the loop,
 * visibility is set according to whether any buttons or radios were added, and the progress bar is
 * hidden. The callback itself is handed to the click listeners as their owner, so they can reach
 * its fields.
 */
package app.details2;

import android.view.View;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.listener.ClickListener;
import forms.FormField;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.FormData;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class FormLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final AppCompatTextView note;
    public final LinearLayout hiddenArea;
    public final AppCompatTextView caption;
    public final LinearLayout progressArea;
    public final AppCompatTextView description;
    public final CustomDialogFragment fragment;
    /**
     * Layout params and layout mode passed, together with the theme, to every button built by the
     * fragment.
     */
    public final LinearLayout.LayoutParams buttonParams;
    public final ContextThemeWrapper buttonTheme;
    public final Resources resources;
    public final AppCompatImageView icon;
    public final LinearLayout headerArea;
    public final AppCompatTextView hint;
    public final LinearLayout buttonContainer;
    public final LinearLayout radioContainer;
    public final ProgressBar progress;
    public final AppCompatTextView subtitle;
    public final LinearLayout extraContainer;
    /**
     * Copied into each radio option's targetCode, so a submit names this dialog's form as its
     * target.
     */
    public final String formCode;
    /**
     * Passed unchanged to buildActionButton for each button.
     */
    public final int buttonLayoutMode;
    public final AppCompatTextView title;
    public final LinearLayout loadingArea;
    /**
     * Kept here so that FormSubmitListener can submit the chosen option through the same manager.
     */
    public final MediaCatalogManager catalog;
    public final LinearLayout footerContainer;
    /**
     * Style value passed to createRadioButton for each option, together with radioParams.
     */
    public final int radioStyle;
    public final String submitCode;
    public final LinearLayout.LayoutParams radioParams;

    public FormLoadCallback(CustomDialogFragment fragment, AppCompatTextView title, AppCompatTextView description, Resources resources, LinearLayout.LayoutParams buttonParams, int buttonLayoutMode, ContextThemeWrapper buttonTheme, LinearLayout progressArea, LinearLayout headerArea, LinearLayout hiddenArea, LinearLayout buttonContainer, LinearLayout radioContainer, AppCompatTextView hint, AppCompatImageView icon, String formCode, LinearLayout.LayoutParams radioParams, int radioStyle, ProgressBar progress, MediaCatalogManager catalog, String submitCode, LinearLayout extraContainer, LinearLayout footerContainer, AppCompatTextView subtitle, AppCompatTextView caption, AppCompatTextView note, LinearLayout loadingArea) {
        this.fragment = fragment;
        this.title = title;
        this.description = description;
        this.resources = resources;
        this.buttonParams = buttonParams;
        this.buttonLayoutMode = buttonLayoutMode;
        this.buttonTheme = buttonTheme;
        this.progressArea = progressArea;
        this.headerArea = headerArea;
        this.hiddenArea = hiddenArea;
        this.buttonContainer = buttonContainer;
        this.radioContainer = radioContainer;
        this.hint = hint;
        this.icon = icon;
        this.formCode = formCode;
        this.radioParams = radioParams;
        this.radioStyle = radioStyle;
        this.progress = progress;
        this.catalog = catalog;
        this.submitCode = submitCode;
        this.extraContainer = extraContainer;
        this.footerContainer = footerContainer;
        this.subtitle = subtitle;
        this.caption = caption;
        this.note = note;
        this.loadingArea = loadingArea;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Only the progress bar is hidden, and only while attached. Placeholder areas keep their
        // current visibility.
        if (this.fragment.isAdded()) {
            this.fragment.setProgressBarVisible(false, this.progress);
        }

    }

    @Override
    public void onSuccess(Object result) {
        // The cast happens before the attachment check, so the result must be FormData even when
        // the fragment is gone.
        FormData formData = (FormData) result;
        if (this.fragment.isAdded()) {
            // With a null or empty element list, no views are built, but the progress bar is still
            // hidden below.
            List<FormData.FormElement> elements = formData.getElements();
            if (elements != null) {
                int size = elements.size();
                if (size > 0) {
                    // A one-slot array, so that listeners created inside the loop can share and
                    // replace the current selection after this method returns.
                    FormField[] formHolder = new FormField[1];
                    // Created up front but added to the radio container only if at least one radio
                    // element is found.
                    RadioGroup radioGroup = new RadioGroup(this.fragment.hostActivity);
                    // Horizontal, so the options sit side by side.
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);

                    // Is the form's code listed in the app configuration's upgrade control list?
                    boolean upgradeControl = false;
                    // Stays empty unless upgrade control applies; these strings are passed to each
                    // cancel button's listener.
                    String titleText = "";
                    String descriptionText = "";
                    try {
                        String code = formData.getCode();
                        if (code != null && !code.equalsIgnoreCase("")) {
                            // The configuration value is a comma-separated list compared
                            // case-insensitively. For example, control "a,b" matches form code
                            // "B". Entries are not trimmed, so " b" would not match.
                            String control = OttSdkUtils.getAppConfigurations2(this.fragment.hostActivity).getRecordFormUpgradeControl();
                            if (control != null) {
                                String[] codes = control.split("\\,");
                                if (codes != null) {
                                    for (int index = 0; index < codes.length; index++) {
                                        if (code.equalsIgnoreCase(codes[index])) {
                                            upgradeControl = true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // Any exception while reading the configuration, such as a missing
                        // configuration object, leaves upgrade control off.
                        upgradeControl = false;
                    }

                    if (upgradeControl) {
                        try {
                            // Takes the title and description text that is shown before the loop
                            // below can overwrite it. If reading the description fails, the title
                            // is still captured and the description stays empty.
                            String text = this.title.getText().toString();
                            try {
                                descriptionText = this.description.getText().toString();
                            } catch (Exception ignored) {
                            }
                            titleText = text;
                        } catch (Exception ignored) {
                        }
                    }

                    // A value of -1 means nothing has been added yet. Each button-type element
                    // pre-increments the counter, so the first one gets 0. The index serves both
                    // as the button's position in the container and as the index given to
                    // buildActionButton. For example, cancel, button, submit get 0, 1, 2.
                    int buttonIndex = -1;
                    int radioIndex = -1;
                    boolean hasDescription = false;
                    boolean hasTitle = false;

                    for (int position = 0; position < size; position++) {
                        FormData.FormElement element = elements.get(position);
                        // Type names are matched case-insensitively. Types not listed below are
                        // skipped without a view.
                        String fieldType = element.getFieldType();
                        if (fieldType.equalsIgnoreCase("cancel")) {
                            ++buttonIndex;
                            // A cancel button uses the app's own cancel label and an empty element
                            // code, instead of the element's data.
                            Button cancelButton = this.fragment.buildActionButton(this.resources.getString(R.string.action_cancel), "", buttonIndex, this.buttonParams, this.buttonLayoutMode, this.buttonTheme);
                            cancelButton.setOnClickListener(new TextUpdateClickListener(this, upgradeControl, titleText, descriptionText));
                            this.buttonContainer.addView(cancelButton, buttonIndex);
                        } else if (fieldType.equalsIgnoreCase("title")) {
                            this.title.setText(element.getData());
                            this.title.setVisibility(View.VISIBLE);
                            hasTitle = true;
                        } else if (fieldType.equalsIgnoreCase("label")) {
                            // Only the title code and the two description codes are used. Any
                            // other label element is skipped.
                            if (element.getElementCode().equalsIgnoreCase("title")) {
                                this.title.setText(element.getData());
                                this.title.setVisibility(View.VISIBLE);
                                hasTitle = true;
                            } else if (element.getElementCode().equalsIgnoreCase("description_upgrade")
                                    || element.getElementCode().equalsIgnoreCase("description_subscribe")) {
                                this.description.setText(element.getData());
                                this.description.setVisibility(View.VISIBLE);
                                hasDescription = true;
                            }
                        } else if (fieldType.equalsIgnoreCase("button")) {
                            ++buttonIndex;
                            Button actionButton = this.fragment.buildActionButton(element.getData(), element.getElementCode(), buttonIndex, this.buttonParams, this.buttonLayoutMode, this.buttonTheme);
                            // Generic action buttons share one listener class, identified by kind
                            // 15, with this callback as owner.
                            actionButton.setOnClickListener(new ClickListener(this, 15));
                            this.buttonContainer.addView(actionButton, buttonIndex);
                        } else if (fieldType.equalsIgnoreCase("radio-button")) {
                            ++radioIndex;
                            // Carries everything the submit needs: the element's form code,
                            // element code and value, plus this dialog's formCode as the target.
                            FormField field = new FormField();
                            field.title = element.getData();
                            field.elementCode = element.getElementCode();
                            field.value = element.getValue();
                            field.formCode = element.getFormCode();
                            field.targetCode = this.formCode;
                            field.index = radioIndex;
                            RadioButton radioButton = CustomDialogFragment.createRadioButton(this.fragment, field, this.radioParams, this.radioStyle, new ContextThemeWrapper(this.fragment.hostActivity, R.style.style_action_radio_button), this.fragment.hostActivity, this.resources);
                            // Each option gets a fixed height and a right margin from dimension
                            // resources, which spaces the options along the horizontal group.
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, (int) this.resources.getDimension(R.dimen.margin_default_70));
                            params.setMargins(0, 0, (int) this.resources.getDimension(R.dimen.margin_default_20), 0);
                            radioButton.setLayoutParams(params);
                            // The first option is preselected, so it is the initial submit value
                            if (radioIndex == 0) {
                                // Only the first option seeds the holder. Later options leave it
                                // unchanged until clicked.
                                formHolder[0] = field;
                            }

                            radioGroup.addView(radioButton, radioIndex);
                            // Each option's listener gets the same holder array that the submit
                            // listener reads.
                            radioButton.setOnClickListener(new androidx.appcompat.widget.SharedClickListener(this, formHolder, 6));
                        } else if (fieldType.equalsIgnoreCase("submit")) {
                            ++buttonIndex;
                            Button submitButton = this.fragment.buildActionButton(element.getData(), element.getElementCode(), buttonIndex, this.buttonParams, this.buttonLayoutMode, this.buttonTheme);
                            // The holder is read when the button is clicked, not now, so it sends
                            // whatever option is selected at that moment.
                            submitButton.setOnClickListener(new FormSubmitListener(this, formHolder));
                            this.buttonContainer.addView(submitButton, buttonIndex);
                        }
                    }

                    // Layout when buttons exist. The hint is INVISIBLE rather than GONE
                    // next to a description, so it still reserves its space.
                    if (buttonIndex >= 0) {
                        // Content has arrived, so the placeholder, the progress area and any cast
                        // layout are hidden.
                        this.buttonContainer.setVisibility(View.VISIBLE);
                        this.hiddenArea.setVisibility(View.GONE);
                        this.progressArea.setVisibility(View.GONE);
                        if (this.fragment.castLayout != null) {
                            this.fragment.castLayout.setVisibility(View.GONE);
                        }

                        if (hasDescription) {
                            this.description.setVisibility(View.VISIBLE);
                            this.hint.setVisibility(View.INVISIBLE);
                        } else {
                            this.description.setVisibility(View.GONE);
                            this.hint.setVisibility(View.GONE);
                        }

                        if (hasTitle) {
                            this.title.setVisibility(View.VISIBLE);
                        } else {
                            this.title.setVisibility(View.GONE);
                        }

                        // The icon is hidden here but can be shown again by the radio layout
                        // below.
                        this.icon.setVisibility(View.GONE);
                    }

                    // Runs after the button layout, so when a form has both kinds of element,
                    // these settings win. For example, the icon is set to GONE above and then back
                    // to VISIBLE, and the title becomes visible even without a title element.
                    if (radioIndex >= 0) {
                        this.radioContainer.setVisibility(View.VISIBLE);
                        this.hiddenArea.setVisibility(View.GONE);
                        this.progressArea.setVisibility(View.GONE);
                        if (hasDescription) {
                            this.description.setVisibility(View.VISIBLE);
                        } else {
                            this.description.setVisibility(View.GONE);
                        }

                        this.title.setVisibility(View.VISIBLE);
                        this.hint.setVisibility(View.VISIBLE);
                        this.icon.setVisibility(View.VISIBLE);
                        // Checking the first option on screen matches the holder seeded at index
                        // 0, so the UI and the value to be submitted agree from the start.
                        RadioButton firstButton = (RadioButton) radioGroup.getChildAt(0);
                        firstButton.setChecked(true);
                        // Inserted at position 0, so the group sits above anything already in the
                        // radio container.
                        this.radioContainer.addView(radioGroup, 0);
                    }
                }
            }

            // Hidden whether or not any elements were built, but only while the fragment is
            // attached.
            this.fragment.setProgressBarVisible(false, this.progress);
        }

    }
}
