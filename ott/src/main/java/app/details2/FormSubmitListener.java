/*
 * Submits the radio option held in the shared one-slot holder when the form's submit button is
 * clicked. With a selection, it shows the progress bar, turns the REST cache off and sends the
 * option's codes and value through the catalog manager, with a TvGuideRefreshCallback that
 * receives the value. Without one, it shows a short toast and sends nothing.
 */
package app.details2;

import android.view.View;
import android.widget.Toast;

import forms.FormField;

import com.evberen.ottsdk.rest.network.RestAdapter;

public class FormSubmitListener implements View.OnClickListener {

    public final FormField[] formHolder;
    public final FormLoadCallback owner;

    public FormSubmitListener(FormLoadCallback owner, FormField[] formHolder) {
        this.owner = owner;
        this.formHolder = formHolder;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so the most recent selection written to the shared holder is the one
        // submitted.
        FormField field = formHolder[0];
        if (field != null) {
            owner.fragment.setProgressBarVisible(true, owner.progress);
            // Static call made before the request. Nothing in this class turns the cache back on.
            RestAdapter.enableCache(false);
            owner.catalog.submitFormData(field.formCode, field.targetCode, field.elementCode, field.value, new TvGuideRefreshCallback(this, field.value));
        } else {
            Toast.makeText(owner.fragment.hostActivity, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

}
