/*
 * Binds the rows of a language picker that runs in either display mode or content mode, chosen by
 * filterType. In display mode, the row whose language is marked selected gets the active icon and
 * a confirmation line, and it sets the fragment's action button captions in that language. In
 * content mode, icons follow membership in the shared selectedCodes list, and captions follow the
 * stored display language. Each bind attaches click, key and focus listeners that are given this
 * adapter, the fragment and the row position, so those listeners work on the same list and fields.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import video.laminar.tv.chaupal.android.R;

public final class LanguageSelectionAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, modified in place; content-mode codes are added here, so the caller sees
     * the additions.
     */
    public final List selectedCodes;
    public boolean selectAll;
    public final String filterType;
    public final AppPreferences prefs;
    public final LanguageSelectionFragment fragment;
    /**
     * Starts at -1 and is overwritten from the "selectedPosition" preference on every bind.
     */
    public int selectedPosition;
    public int selectedIcon, unselectedIcon;
    public final List languages;
    public RadioButton selectedRadio;
    public ContentLanguage selectedLanguage;

    public LanguageSelectionAdapter(LanguageSelectionFragment fragment, List languageArrayList, List selectedCodes, boolean selectAll, String filterType, RadioButton selectedRadio) {

        this.fragment = fragment;
        this.languages = languageArrayList;

        this.selectedCodes = selectedCodes;
        this.selectAll = selectAll;
        this.filterType = filterType;
        this.selectedRadio=selectedRadio;
        // In content mode selectAll puts every language's code in selectedCodes once, whether or
        // not its row is ever bound.
        if (selectAll && !"display".equalsIgnoreCase(filterType)) {
            for (Object each : languageArrayList) {
                String code = ((ContentLanguage) each).getCode();
                if (!selectedCodes.contains(code)) {
                    selectedCodes.add(code);
                }
            }
        }
        this.prefs = AppPreferences.getInstance(fragment.getContext());
        selectedPosition = -1;
        // Searches the fragment's languageItems, not the list being displayed.
        selectedLanguage = findSelectedLanguage();

        unselectedIcon = R.drawable.ic_item_selected_normal;
        selectedIcon = R.drawable.ic_item_selected_active;
    }

    /**
     * Returns the first item flagged selected, or null when none is flagged or the list is empty.
     */
    public final ContentLanguage findSelectedLanguage() {
        for (int i = 0, size = fragment.languageItems.size(); i < size; i++) {
            ContentLanguage option = (ContentLanguage) fragment.languageItems.get(i);
            if (option.getIsSelected()) {
                return option;
            }
        }
        return null;
    }



    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LanguageSelectionViewHolder viewHolder = (LanguageSelectionViewHolder) holder;

        final ContentLanguage language = (ContentLanguage) languages.get(position);

        // The key read here differs from "selectedItemPosition", which display mode writes below.
        selectedPosition=prefs.preferences.getInt("selectedPosition",-1);
        String displayLanguageCode=prefs.preferences.getString("displayLanguageCode","");
        if ("display".equalsIgnoreCase(filterType)) {
            String name;
            String string2 = language.getName();
            String displaytText = language.getDisplaytText();
            // A null or empty display text falls back to the plain name and hides the second line;
            // otherwise the display text is shown above the second line.
            if (displaytText == null || displaytText.length() == 0) {
                TextView textView = viewHolder.languageTitle;
                String name2 = language.getName();
                textView.setText(name2);
                viewHolder.languageTitleEng.setVisibility(View.GONE);
            } else {
                TextView textView2 = viewHolder.languageTitle;
                String displayText = language.getDisplaytText();
                textView2.setText(displayText);
                viewHolder.languageTitleEng.setVisibility(View.VISIBLE);
            }
            viewHolder.languageTitle.setTag(language.getCode());
            if (language.getIsSelected()) {
                // Binding the selected row records its position in the fragment and in
                // preferences, so scrolling that row into view again rewrites both.
                fragment.pendingCount = position;
                prefs.editor.putInt("selectedItemPosition", position).commit();
                int i2 = selectedIcon;
                viewHolder.selectionIcon.setBackgroundResource(i2);
                String code = language.getCode();
                if (Objects.equals(code, "ENG")) {
                    Button button1 = fragment.actionRightButton;
                    if (button1 != null) {
                        button1.setText("Apply");
                    }
                    Button button2 = fragment.actionLeftButton;
                    if (button2 != null) {
                        button2.setText("Cancel");
                    }
                    name = "Wassa display language will be set to English";
                } else {
                    // A selected code other than ENG or FRE shows the language name and leaves the
                    // button captions as they were.
                    if (!Objects.equals(code, "FRE")) {
                        name = string2;
                    } else {
                        Button button3 = fragment.actionRightButton;
                        if (button3 != null) {
                            button3.setText("Appliquer");
                        }
                        Button button4 = fragment.actionLeftButton;
                        if (button4 != null) {
                            button4.setText("Annuler");
                        }
                        name = "La langue d'affichage de Wassa sera d\u00e9finie sur le fran\u00e7ais";
                    }
                }


                viewHolder.languageTitleEng.setText(name);
            } else {
                // Unselected rows show their own name on the second line, while the selected row
                // shows the confirmation sentence there.
                viewHolder.selectionIcon.setBackgroundResource(unselectedIcon);
                String name3 = language.getName();
                viewHolder.languageTitleEng.setText(name3);
                AppLogger.log("isSelected>>",name3);
            }
        } else {
            // Captions follow the stored display language: "FRE" gives French captions, and "ENG",
            // the empty default and any other code give English ones.
            if (Objects.equals(displayLanguageCode, "ENG")) {
                Button applyButton = fragment.actionRightButton;
                if (applyButton != null) {
                    applyButton.setText("Apply");
                }

                Button button6 = fragment.actionLeftButton;
                if (button6 != null) {
                    button6.setText("Clear All");
                }
            } else {
                if (Objects.equals(displayLanguageCode, "FRE")) {
                    Button applyButton = fragment.actionRightButton;
                    if (applyButton != null) {
                        applyButton.setText("Appliquer");
                    }

                    Button clearAllButton = fragment.actionLeftButton;
                    if (clearAllButton != null) {
                        clearAllButton.setText("Tout effacer");
                    }
                } else {
                    Button applyButton = fragment.actionRightButton;
                    if (applyButton != null) {
                        applyButton.setText("Apply");
                    }

                    Button clearAllButton = fragment.actionLeftButton;
                    if (clearAllButton != null) {
                        clearAllButton.setText("Clear All");
                    }
                }
            }

            final ContentLanguage language1 = (ContentLanguage) languages.get(position);

            String displaytText = language1.getDisplaytText();
            if (displaytText == null || displaytText.length() == 0) {
                TextView textView3 = viewHolder.languageTitle;
                String name2 = language1.getName();
                textView3.setText(name2);
                viewHolder.languageTitleEng.setVisibility(View.GONE);
            } else {
                TextView textView4 = viewHolder.languageTitle;
                String displayText = language1.getDisplaytText();
                textView4.setText(displayText);
                viewHolder.languageTitleEng.setVisibility(View.VISIBLE);
            }
            viewHolder.languageTitle.setTag(language1.getCode());
            TextView textView5 = viewHolder.languageTitleEng;
            String name3 = language1.getName();
            textView5.setText(name3);

            // Icons come from the shared code list, so a click that changes the list shows up only
            // on rows that are bound again.
            if (this.selectedCodes.contains(language1.getCode())) {
                ImageView imageView = viewHolder.selectionIcon;
                int i4 = selectedIcon;
                imageView.setBackgroundResource(i4);
            } else {
                ImageView imageView2 = viewHolder.selectionIcon;
                int i5 = unselectedIcon;
                imageView2.setBackgroundResource(i5);
            }

            // selectAll also adds the bound row's code; the constructor has already added every
            // code. The contains check keeps each code in the list once.
            if (this.selectAll) {
                ImageView imageView3 = viewHolder.selectionIcon;
                int i6 = selectedIcon;
                imageView3.setBackgroundResource(i6);
                if (!selectedCodes.contains(language1.getCode())) {
                    List list6 = selectedCodes;
                    String code2 = language1.getCode();
                    list6.add(code2);
                }
            }
        }



        // Listeners are replaced on every bind, so a recycled view always reports the position and
        // language it was last bound to.
        viewHolder.itemView.setOnClickListener(new LanguageSelectionClickListener(this,language,viewHolder,fragment, position, holder));

        holder.itemView.setOnKeyListener(new DisplayKeyListener(this, position,fragment));

        // A fresh holder starting as an empty string is made for each bind and shared only with
        // that row's focus listener.
        Ref.ObjectRef previousText=new Ref.ObjectRef();
        previousText.element="";

        holder.itemView.setOnFocusChangeListener(new LanguageSelectionFocusListener(position,this,fragment,previousText,viewHolder,language));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppLogger.log("languageSettingsFragment<<<","onCreateViewHolder");
        int resId = 0;
        View view = null;
        // Content and display modes inflate different layouts; for any other filterType no view is
        // made and requireNonNull below throws NullPointerException.
        if ("content".equalsIgnoreCase(filterType)) {
            resId = R.layout.card_language_new;
            Context context = parent.getContext();
            view = LayoutInflater.from(context).inflate(resId, parent, false);

            // Rows must be focusable in touch mode as well, so the key and focus listeners receive
            // D-pad events.
            view .setFocusable(true);
            view .setFocusableInTouchMode(true);


        } else if ("display".equalsIgnoreCase(filterType)) {
            resId = R.layout.card_display_language_new;

            View view1 = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
            view=view1;
            if(view!=null){
                view.setFocusable(true);}
            view.setFocusableInTouchMode(true);

        }

        Objects.requireNonNull(view);
        return new LanguageSelectionViewHolder(this,view);
    }


}
