package androidx.appcompat.widget;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

import java.util.List;

import forms.FormField;
import app.details2.LanguageAdapter;
import app.details2.LanguageViewHolder;
import app.language2.LanguageFragment;
import app.payment.FeatureAdapter;
import app.payment.PaymentOptionAdapter;
import app.payment.PaymentOptionHolder;
import app.slider.MenuClickListener;
import app.slider.SliderAdapter;
import app.ui.LanguageSelectionAdapter;
import app.ui.LanguageSelectionFragment;
import video.laminar.tv.chaupal.android.R;

/**
 * One click listener for several of the app's views, which the code shrinker moved into this package: {@code kind}
 * picks the case, {@code target} is the holder or screen clicked and {@code subject} what it works with. Without a
 * case it serves the action buttons of the language settings screen.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final Object target;
    public final Object subject;
    public final int kind;

    public SharedClickListener(Object target, Object subject, int kind) {
        this.target = target;
        this.subject = subject;
        this.kind = kind;
    }

    public SharedClickListener(Object target, Object subject) {
        this(target, subject, -1);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // Filter dialog item: its code (the title's tag) joins or leaves the picked codes.
                LanguageViewHolder holder = (LanguageViewHolder) target;
                LanguageAdapter adapter = (LanguageAdapter) subject;
                Object code = holder.titleView.getTag();
                adapter.fragment.selectionEmpty = false;
                if (!adapter.fragment.selectedGenres.remove(code)) {
                    adapter.fragment.selectedGenres.add(code);
                }
                adapter.notifyItemChanged(holder.getAdapterPosition());
                break;
            }
            case 4: {
                // Voice search "try again": listen once more with the activity's recognizer.
                MainActivity activity = (MainActivity) subject;
                activity.speechRecognizer.setRecognitionListener(activity);
                activity.speechRecognizer.startListening(activity.recognizerIntent);
                break;
            }
            case 6:
                // Form radio button: its field becomes the value the form submits.
                ((FormField[]) subject)[0] = (FormField) view.getTag();
                break;
            case 8: {
                // Payment option card: the clicked card becomes the selected option.
                PaymentOptionHolder holder = (PaymentOptionHolder) target;
                PaymentOptionAdapter adapter = (PaymentOptionAdapter) subject;
                adapter.fragment.selectedOptionIndex = holder.getAdapterPosition();
                adapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                // Language card: its code (the title's tag) joins or leaves the selected codes.
                app.language2.LanguageViewHolder holder = (app.language2.LanguageViewHolder) target;
                FeatureAdapter adapter = (FeatureAdapter) subject;
                LanguageFragment fragment = (LanguageFragment) adapter.owner;
                Object code = holder.title.getTag();
                fragment.noneSelected = false;
                if (!fragment.selectedCodes.remove(code)) {
                    fragment.selectedCodes.add(code);
                }
                adapter.notifyItemChanged(holder.getAdapterPosition());
                break;
            }
            case 10:
                // Subscribe button of a side-menu row: the same as the menu's own subscribe button.
                new MenuClickListener(((SliderAdapter) subject).host, 1).onClick(view);
                break;
            default: {
                LanguageSelectionFragment fragment = (LanguageSelectionFragment) target;
                int id = view.getId();
                if (id == R.id.action_right) {
                    fragment.saveLanguageSelection();
                } else if (id == R.id.action_select) {
                    // Select all: every content language's code joins the selection.
                    List<?> languages = fragment.contentList;
                    if (languages != null) {
                        for (Object language : languages) {
                            fragment.getSelectedLanguages().add(((com.evberen.ottsdk.model.user.ContentLanguage) language).getCode());
                        }
                    }
                    if (subject != null) {
                        ((LanguageSelectionAdapter) subject).notifyDataSetChanged();
                    }
                } else if (fragment.getActivity() != null) {
                    // Cancel leaves the screen.
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
        }
    }
}
