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
import app.ui.LanguageAdapter3;
import app.ui.LanguageSelectionFragment;
import video.laminar.tv.chaupal.android.R;

/**
 * One click listener for several of the app's views, which the code shrinker moved into this package: {@code c}
 * picks the case, {@code a} is the holder or screen clicked and {@code b} what it works with. Without a case it
 * serves the action buttons of the language settings screen.
 */
public final class c_2 implements View.OnClickListener {
    public final Object a;
    public final Object b;
    public final int c;

    public c_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public c_2(Object a, Object b) {
        this(a, b, -1);
    }

    @Override
    public void onClick(View view) {
        switch (c) {
            case 3: {
                // Filter dialog item: its code (the title's tag) joins or leaves the picked codes.
                LanguageViewHolder holder = (LanguageViewHolder) a;
                LanguageAdapter adapter = (LanguageAdapter) b;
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
                MainActivity activity = (MainActivity) b;
                activity.speechRecognizer.setRecognitionListener(activity);
                activity.speechRecognizer.startListening(activity.recognizerIntent);
                break;
            }
            case 6:
                // Form radio button: its field becomes the value the form submits.
                ((FormField[]) b)[0] = (FormField) view.getTag();
                break;
            case 8: {
                // Payment option card: the clicked card becomes the selected option.
                PaymentOptionHolder holder = (PaymentOptionHolder) a;
                PaymentOptionAdapter adapter = (PaymentOptionAdapter) b;
                adapter.fragment.selectedOptionIndex = holder.getAdapterPosition();
                adapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                // Language card: its code (the title's tag) joins or leaves the selected codes.
                app.language2.LanguageViewHolder holder = (app.language2.LanguageViewHolder) a;
                FeatureAdapter adapter = (FeatureAdapter) b;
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
                new MenuClickListener(((SliderAdapter) b).host, 1).onClick(view);
                break;
            default: {
                LanguageSelectionFragment fragment = (LanguageSelectionFragment) a;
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
                    if (b != null) {
                        ((LanguageAdapter3) b).notifyDataSetChanged();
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
