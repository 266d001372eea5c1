/*
 * Submits the selected form option when the form's submit button is tapped, using the one-slot
 * array shared with FormLoadCallback2.
 */
package app.details2;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.rest.network.RestAdapter;

import forms.FormField;

public class SubmitButtonListener implements View.OnClickListener {
    public final FormLoadCallback2 formLoader;
    public final FormField[] formFields;

    public SubmitButtonListener(FormLoadCallback2 formLoader, FormField[] formFields) {
        this.formLoader = formLoader;
        this.formFields = formFields;
    }

    @Override
    public void onClick(View view) {
        // validate
        if (formFields[0]!=null){

            formLoader.dialog.setProgressBarVisible(true, formLoader.progressBar);

            RestAdapter.enableCache(false);
            // request
            String recordData = formFields[0].value;
            formLoader.catalogManager.submitFormData(formFields[0].formCode, formFields[0].targetCode, formFields[0].elementCode, formFields[0].value, new FormSubmitCallback(this, recordData));

        }else{
            Toast.makeText(formLoader.dialog.hostActivity, "Somthing went wrong!!",Toast.LENGTH_SHORT).show();
        }
    }
}
