package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.user.ContentLanguage;
import app.details2.LanguageDialogFragment;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * Language list for two screens: mode 0 for LanguageFragment and mode 1 for
 * LanguageDialogFragment. Both share the data and selection handling, and only the layout and
 * holder differ.
 */
public final class LanguageCardAdapter extends RecyclerView.Adapter {

    public final Object owner;
    public final List<ContentLanguage> languages;
    public final List<String> selectedCodes;
    public boolean selectAll;
    public int selectedNormalRes;
    public int selectedActiveRes;
    public final int mode;

    /**
     * selectedCodes is kept by reference, so codes added during binding land in the caller's list.
     */
    public LanguageCardAdapter(LanguageDialogFragment owner, List<ContentLanguage> languageList, List<String> selectedCodes, boolean b) {
        this.mode = 1;
        this.owner = owner;
        this.languages = languageList;
        this.selectedCodes = selectedCodes;
        this.selectAll = b;
        if (b) {
            addAllCodes();
        }
        this.selectedNormalRes = R.drawable.ic_item_selected_normal;
        this.selectedActiveRes = R.drawable.ic_item_selected_active;
    }

    public LanguageCardAdapter(LanguageFragment owner, List<ContentLanguage> languageList, List<String> selectedCodes, boolean b) {
        this.mode = 0;
        this.owner = owner;
        this.languages = languageList;
        this.selectedCodes = selectedCodes;
        this.selectAll = b;
        if (b) {
            addAllCodes();
        }
        this.selectedNormalRes = R.drawable.ic_item_selected_normal;
        this.selectedActiveRes = R.drawable.ic_item_selected_active;
    }

    /**
     * Both modes return the live selection list, not a copy.
     */
    public final List<String> getSelectedCodes() {
        switch (this.mode) {
            case 0:
                return this.selectedCodes;
            default:
                return this.selectedCodes;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language_new, parent, false);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // LanguageCardViewHolder casts the owner to LanguageFragment, so only mode 0 may
                // create it.
                return new LanguageCardViewHolder(this, view);
        }

        // Every mode other than 0 gets the dialog layout and holder.
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language, parent, false);
        view2.setFocusable(true);
        view2.setFocusableInTouchMode(true);
        return new app.details2.LanguageDialogViewHolder(this, view2);
    }


    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                return languages.size();
        }
        return languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                LanguageCardViewHolder languageViewHolder = (LanguageCardViewHolder) holder;
                ContentLanguage content = languages.get(position);
                String displaytText = content.getDisplaytText();
                // Missing or empty display text falls back to the name and hides the English
                // subtitle. Otherwise the display text is shown with the English name
                // visible below it.
                if (displaytText == null || displaytText.length() == 0) {
                    TextView titleView = languageViewHolder.titleView;
                    String name = content.getName();
                    titleView.setText(name);
                    View engTitleView = languageViewHolder.engTitleView;
                    engTitleView.setVisibility(View.GONE);
                } else {
                    TextView titleView2 = languageViewHolder.titleView;
                    String displaytText2 = content.getDisplaytText();
                    titleView2.setText(displaytText2);
                    View engTitleView2 = languageViewHolder.engTitleView;
                    engTitleView2.setVisibility(View.VISIBLE);
                }
                // The language code rides on the title's tag.
                languageViewHolder.titleView.setTag(content.getCode());
                languageViewHolder.engTitleView.setText(content.getName());
                // The icon shows whether the code is already in selectedCodes.
                if (selectedCodes.contains(content.getCode())) {
                    View selectionIcon = languageViewHolder.selectionIcon;
                    selectionIcon.setBackgroundResource(selectedActiveRes);
                } else {
                    View selectionIcon2 = languageViewHolder.selectionIcon;
                    selectionIcon2.setBackgroundResource(selectedNormalRes);
                }

                // With selectAll every bound row shows active. Every code was added once, in the
                // constructor.
                if (selectAll) {
                    View selectionIcon3 = languageViewHolder.selectionIcon;
                    selectionIcon3.setBackgroundResource(selectedActiveRes);
                }

                return;

        }


        // Mode 1 binding mirrors mode 0, using the dialog holder's views.
        app.details2.LanguageDialogViewHolder languageViewHolder2 = (app.details2.LanguageDialogViewHolder) holder;
        ContentLanguage languageModel = languages.get(position);
        String displaytText3 = languageModel.getDisplaytText();
        if (displaytText3 == null || displaytText3.length() == 0) {
            TextView titleView3 = languageViewHolder2.titleView;
            String name2 = languageModel.getName();
            titleView3.setText(name2);
            View englishTitleView = languageViewHolder2.englishTitleView;
            englishTitleView.setVisibility(View.GONE);
        } else {
            TextView titleView4 = languageViewHolder2.titleView;
            String displaytText4 = languageModel.getDisplaytText();
            titleView4.setText(displaytText4);
            View englishTitleView2 = languageViewHolder2.englishTitleView;
            englishTitleView2.setVisibility(View.VISIBLE);
        }
        languageViewHolder2.titleView.setTag(languageModel.getCode());
        languageViewHolder2.englishTitleView.setText(languageModel.getName());
        if (selectedCodes.contains(languageModel.getCode())) {
            View iconView = languageViewHolder2.iconView;
            iconView.setBackgroundResource(selectedActiveRes);
        } else {
            View iconView2 = languageViewHolder2.iconView;
            iconView2.setBackgroundResource(selectedNormalRes);
        }

        if (selectAll) {
            View iconView3 = languageViewHolder2.iconView;
            iconView3.setBackgroundResource(selectedActiveRes);
        }

    }

    private void addAllCodes() {
        for (ContentLanguage language : languages) {
            String code = language.getCode();
            if (!selectedCodes.contains(code)) {
                selectedCodes.add(code);
            }
        }
    }

}
