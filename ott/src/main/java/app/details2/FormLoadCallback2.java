/*
 * Builds a form inside a custom dialog once the media catalog returns the form definition, and
 * shows the error text when loading fails. onSuccess walks the form elements in order. It fills
 * the title and description labels, adds cancel, plain and submit buttons to the button container,
 * and collects the radio buttons into one horizontal RadioGroup. A one-slot FormField array is
 * shared by the radio buttons' click handlers and the SubmitButtonListener, so submit reads
 * whichever option was tapped last. Both callbacks skip all work once the dialog is no longer
 * added to its host.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

import androidx.appcompat.view.ContextThemeWrapper;

import forms.FormField;

public class FormLoadCallback2 implements MediaCatalogManager.MediaCatalogCallback {
    public final CustomDialogFragment dialog;
    public final AppCompatImageView iconView;
    public final Resources resources;
    public final LinearLayout.LayoutParams buttonParams;
    /**
     * Width passed to buildActionButton for every action button this callback creates.
     */
    public final int buttonWidth;
    public final ContextThemeWrapper themedContext;
    public final LinearLayout buttonContainer;
    public final AppCompatTextView titleView;
    public final AppCompatTextView descriptionView;
    public final AppCompatTextView formTitleView;
    /**
     * Copied into each radio field as targetCode, which SubmitButtonListener sends along with the
     * selection.
     */
    public final String formCode;
    public final LinearLayout.LayoutParams radioParams;
    public final int radioStyle;
    public final ProgressBar progressBar;
    /**
     * Kept so that SubmitButtonListener can send the chosen option through the same manager.
     */
    public final MediaCatalogManager catalogManager;
    public final LinearLayout radioContainer;
    public final AppCompatTextView errorView;

    public FormLoadCallback2(CustomDialogFragment dialog, AppCompatImageView iconView, Resources resources, LinearLayout.LayoutParams buttonParams, int buttonWidth, ContextThemeWrapper themedContext, LinearLayout buttonContainer, AppCompatTextView titleView, AppCompatTextView descriptionView, AppCompatTextView formTitleView, String formCode, LinearLayout.LayoutParams radioParams, int radioStyle, ProgressBar progressBar, MediaCatalogManager catalogManager, LinearLayout radioContainer, AppCompatTextView errorView) {
        this.dialog = dialog;
        this.iconView = iconView;
        this.resources = resources;
        this.buttonParams = buttonParams;
        this.buttonWidth = buttonWidth;
        this.themedContext = themedContext;
        this.buttonContainer = buttonContainer;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.formTitleView = formTitleView;
        this.formCode = formCode;
        this.radioParams = radioParams;
        this.radioStyle = radioStyle;
        this.progressBar = progressBar;
        this.catalogManager = catalogManager;
        this.radioContainer = radioContainer;
        this.errorView = errorView;
    }

    @Override
    public void onFailure(Error error) {
        // Leaves the views alone when the fragment is detached, because they may no longer be on
        // screen.
        if (dialog.isAdded())
        {
            dialog.setProgressBarVisible(false, progressBar);
            // errorView is optional; without it the only visible effect of the failure is the
            // hidden progress bar.
            if (errorView!=null)
            {
                errorView.setText(error.getMessage());
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The cast happens before the isAdded check, so the response has to be FormData even when
        // the dialog is gone.
        FormData data = (FormData) response;
        if (dialog.isAdded())
        {
            List<FormData.FormElement> elements = data.getElements();
            int count;
            // A null or empty element list shows the error view instead of a form; the progress
            // bar is hidden in both cases.
            if (elements != null && (count = elements.size()) > 0) {
                iconView.setVisibility(View.VISIBLE);

                // Both counters start at -1 and are incremented before use, so each value is the
                // zero-based child index of the new view. A value still at -1 means nothing of
                // that kind was added.
                int formActionsGroup = -1;
                int radioGroup = -1;
                RadioButton radioButton;
                // A single-element holder, so that both the lambda and SubmitButtonListener see
                // updates. It stays null if no radio-button element exists, and submit then shows
                // a toast.
                FormField[] fields = new FormField[1];

                RadioGroup radioGroupMain = new RadioGroup(dialog.hostActivity);
                radioGroupMain.setOrientation(LinearLayout.HORIZONTAL);

                for (int index = 0; index < count; index++) {
                    FormData.FormElement element = elements.get(index);
                    String type = element.getFieldType();
                    // Element types are compared without regard to case; unknown types are skipped
                    // and leave the counters unchanged.
                    if (type.equalsIgnoreCase("cancel")) {
                        formActionsGroup++;
                        // The cancel button uses a fixed localized label and an empty element code
                        // instead of the element's own data.
                        Button button = dialog.buildActionButton(resources.getString(R.string.action_cancel), "", formActionsGroup, buttonParams, buttonWidth, themedContext);
                        button.setOnClickListener(new PlanClickListener(this, 0));
                        // Inserting at the counter keeps the buttons in element order; for
                        // example, cancel, button and submit land at indexes 0, 1 and 2.
                        buttonContainer.addView(button, formActionsGroup);
                    } else if (type.equalsIgnoreCase("label")) {
                        // Only the "title" and "description_upgrade" label codes are shown; other
                        // labels are ignored.
                        if (element.getElementCode().equalsIgnoreCase("title")) {
                            titleView.setText(element.getData());
                            titleView.setVisibility(View.VISIBLE);
                        } else if (element.getElementCode().equalsIgnoreCase("description_upgrade")) {
                            descriptionView.setText(element.getData());
                            descriptionView.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equalsIgnoreCase("title")) {
                        formTitleView.setText(element.getData());
                        formTitleView.setVisibility(View.VISIBLE);
                    }else if (type.equalsIgnoreCase("button")) {
                        formActionsGroup++;
                        Button button = dialog.buildActionButton(element.getData(), element.getElementCode(), formActionsGroup, buttonParams, buttonWidth, themedContext);
                        // Plain buttons get PlanClickListener mode 1, while cancel uses mode 0.
                        button.setOnClickListener(new PlanClickListener(this, 1));
                        buttonContainer.addView(button, formActionsGroup);
                    }  else if (type.equalsIgnoreCase("radio-button")) {
                        radioGroup++;
                        FormField field = new FormField();
                        field.title = element.getData();
                        field.elementCode = element.getElementCode();
                        field.value = element.getValue();
                        field.formCode = element.getFormCode();
                        // The target code comes from the form request, not from the element.
                        field.targetCode = formCode;
                        field.index = radioGroup;
                        radioButton = CustomDialogFragment.createRadioButton(dialog, field, radioParams, radioStyle, new ContextThemeWrapper(dialog.hostActivity, (R.style.style_action_radio_button)), dialog.hostActivity, resources);

                        // Gives each option a fixed height and a right margin from dimension
                        // resources, replacing any layout params set when the button was created.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, (int)resources.getDimension(R.dimen.margin_default_70));
                        params.setMargins(0, 0, (int) resources.getDimension(R.dimen.margin_default_20), 0);
                        radioButton.setLayoutParams(params);

                        // The first option is checked after the loop, so it is also stored here as
                        // the default selection.
                        if (radioGroup == 0){
                            fields[0] = field;
                        }

                        radioGroupMain.addView(radioButton, radioGroup);

                        // Tapping an option replaces the shared selection with the field captured
                        // in this pass of the loop.
                        radioButton.setOnClickListener((View.OnClickListener) view->{
                            fields[0] = field;
                        });
                    }  else if (type.equalsIgnoreCase("submit")) {
                        formActionsGroup++;
                        Button button = dialog.buildActionButton(element.getData(), element.getElementCode(), formActionsGroup, buttonParams, buttonWidth, themedContext);
                        // Submit gets the same array and reads it only when clicked.
                        button.setOnClickListener(new SubmitButtonListener(this, fields));
                        buttonContainer.addView(button, formActionsGroup);
                    }
                }

                // Any action button makes both containers visible, even when there are no radio
                // options.
                if (formActionsGroup >= 0) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    radioContainer.setVisibility(View.VISIBLE);
                }

                if (radioGroup >= 0) {
                    radioContainer.setVisibility(View.VISIBLE);
                    buttonContainer.setVisibility(View.VISIBLE);
                    // Checks the first option to match the default in fields[0], then puts the
                    // group at the top of the radio container.
                    radioButton = (RadioButton)radioGroupMain.getChildAt(0);
                    radioButton.setChecked(true);
                    radioContainer.addView(radioGroupMain, 0);
                }
            } else {
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every path while the dialog is added, including the empty-form case.
            dialog.setProgressBarVisible(false, progressBar);
        }
    }
}
