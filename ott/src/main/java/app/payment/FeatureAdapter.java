/*
 * Serves two unrelated lists, picked by the constructor through mode: mode 0 shows the feature
 * rows of a plan card for PlansFragment, and mode 1 shows selectable language cards for
 * LanguageFragment. The owner is kept as a plain Object and cast to the fragment type that matches
 * the mode in every callback, so the mode and the owner must come from the same constructor. In
 * mode 1, binding reads and writes the fragment's selectedCodes and previousCodes, so the
 * fragment's selection state changes as rows are drawn.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.language2.LanguageFragment;
import app.language2.LanguageViewHolder;

import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class FeatureAdapter extends RecyclerView.Adapter {

    /**
     * Icon resources fixed per mode: mode 1 uses both for selected and unselected language icons,
     * while mode 0 only uses selectedDrawable, for a "days" feature whose value is "false".
     */
    public final int selectedDrawable;
    public final int normalDrawable;

    public FeatureAdapter(PlansFragment fragment, List items) {
        this.mode = 0;
        this.owner = fragment;
        this.items = items;
        this.normalDrawable = R.drawable.ic_feature_contain;
        this.selectedDrawable = R.drawable.ic_feature_not_contain_selected;
    }

    public final Object owner;
    public int mode;

    public List items;

    public FeatureAdapter(PlansFragment fragment, List items, PackageNavClickListener packageNavClickListener) {
        this(fragment, items);
        this.mode = 0;
    }

    public FeatureAdapter(LanguageFragment languageFragment, List items) {
        this.mode = 1;
        this.owner = languageFragment;
        this.items = items;
        this.normalDrawable = R.drawable.ic_item_selected_normal;
        this.selectedDrawable = R.drawable.ic_item_selected_active;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Feature rows are made non-focusable so D-pad focus skips them; language cards
                // below are focusable so each can be picked.
                View view = LayoutInflater.from(((PlansFragment) owner).hostActivity).inflate(R.layout.item_feature, parent, false);
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                return new FeatureHolder(this, view);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language, parent, false);
                view2.setFocusable(true);
                view2.setFocusableInTouchMode(true);
                return new LanguageViewHolder(this, view2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (this.mode) {
            case 0:
                FeatureHolder featureHolder = (FeatureHolder) viewHolder;

                FeatureItem featureItem = (FeatureItem) items.get(position);
                String valueType = featureItem.valueType;
                String value = featureItem.value;
                if (!value.startsWith("https://")) {
                    if (valueType.equalsIgnoreCase("boolean")) {
                        // A boolean reads as the feature's description, shown when the package has it.
                        featureHolder.textView.setText(featureItem.description);
                        featureHolder.textView.setVisibility(value.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                        featureHolder.imageView.setVisibility(View.GONE);
                    } else if (valueType.equalsIgnoreCase("days")) {
                        // Any value but "false" (in any case) is shown as text, such as "30";
                        // "false" swaps the text for the selectedDrawable icon.
                        if (!value.equalsIgnoreCase("false")) {
                            featureHolder.textView.setText(value);
                            featureHolder.textView.setVisibility(View.VISIBLE);
                            featureHolder.imageView.setVisibility(View.GONE);
                        } else {
                            featureHolder.textView.setVisibility(View.GONE);
                            featureHolder.imageView.setVisibility(View.VISIBLE);
                            featureHolder.imageView.setImageResource(this.selectedDrawable);
                        }
                    } else if (valueType.equalsIgnoreCase("double")) {
                        // Text before the first "{" is kept and the price appended: "INR {p}" with
                        // price 99 shows "INR 99"; without a brace only the price is shown.
                        if (value.contains("{")) {
                            String[] values = value.split("\\{");
                            value = values[0];
                            featureHolder.textView.setText(value + featureItem.price);
                        } else {
                            featureHolder.textView.setText("" + featureItem.price);
                        }
                        featureHolder.textView.setVisibility(View.VISIBLE);
                        featureHolder.imageView.setVisibility(View.GONE);
                    } else if (valueType.equalsIgnoreCase("integer")) {
                        featureHolder.textView.setText(value);
                        featureHolder.textView.setVisibility(View.VISIBLE);
                        featureHolder.imageView.setVisibility(View.GONE);
                    } else {
                        if (value.contains("{")) {
                            String[] values = value.split("\\{");
                            value = values[0];
                            featureHolder.textView.setText(value + featureItem.price);
                        } else {
                            featureHolder.textView.setText(value);
                        }
                        featureHolder.textView.setVisibility(View.VISIBLE);
                        featureHolder.imageView.setVisibility(View.GONE);
                    }
                }
                return;
            default:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
                ContentLanguage languageItem = (ContentLanguage) this.items.get(position);
                // The card's tag holds the language code, and its icon is drawn selected when that
                // code is in the fragment's selectedCodes.
                languageViewHolder.title.setText(languageItem.getDisplaytText());
                languageViewHolder.title.setTag(languageItem.getCode());
                if (((LanguageFragment) this.owner).selectedCodes.contains(languageItem.getCode())) {
                    languageViewHolder.icon.setBackgroundResource(this.selectedDrawable);
                } else {
                    languageViewHolder.icon.setBackgroundResource(this.normalDrawable);
                }

                // While noneSelected is set, each bound card is drawn selected and its code added
                // to selectedCodes, so binding itself changes the selection.
                if (((LanguageFragment) this.owner).noneSelected) {
                    languageViewHolder.icon.setBackgroundResource(this.selectedDrawable);
                    ((LanguageFragment) this.owner).selectedCodes.add(languageItem.getCode());
                }
                // When the last row is bound and previousCodes is still empty, it takes a copy of
                // selectedCodes; once it holds a code, later binds leave it unchanged.
                if (position == getItemCount() - 1) {
                    if (((LanguageFragment) this.owner).previousCodes.size() < 1) {
                        ((LanguageFragment) this.owner).previousCodes.addAll(((LanguageFragment) this.owner).selectedCodes);
                    }
                }
                return;

        }
    }

    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                // Mode 0 treats a null list as empty; mode 1 reads items.size() directly and needs
                // a list.
                return items != null ? items.size() : 0;
            default:
                return this.items.size();
        }
    }
}
