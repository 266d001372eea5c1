/*
 * Binds a list of languages into selectable cards for AhaLanguageFragment, keeping the chosen
 * language codes in a list shared with the caller. The constructor can mark every language as
 * chosen up front. Each bind then sets the selection icon and background from that list,
 * highlights the first card when nothing is chosen, and attaches click and focus listeners.
 * Binding also hides the fragment's progress bar.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.List;

import language.LanguageItem;
import video.laminar.tv.chaupal.android.R;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AhaLanguageFragment fragment;
    public final List<LanguageItem> items;
    /**
     * Not copied: codes added in the constructor appear in the caller's list too.
     */
    public final List<String> selectedCodes;
    public boolean preselect;

    public LanguageAdapter(AhaLanguageFragment fragment, List<LanguageItem> languages, List<String> selectedCodes, boolean preSelect) {
        this.fragment = fragment;
        this.items     = languages;
        this.selectedCodes = selectedCodes;
        this.preselect = preSelect;
        // Adds each language code not already present, so duplicates are skipped; e.g. languages
        // te and ta with selected [te] leave the list as [te, ta].
        if (preSelect) {
            for (LanguageItem each : languages) {
                if (!selectedCodes.contains(each.code)) {
                    selectedCodes.add(each.code);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_menu_language_item, parent, false);

        // Make sure it's focusable
        view.setFocusable(true);
        // Focusable in touch mode too, so requestFocus() during binding can still take focus when
        // the device is in touch mode.
        view.setFocusableInTouchMode(true);

        return new LanguageViewHolder(fragment,view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LanguageViewHolder h = (LanguageViewHolder) holder;
        final LanguageItem item = items.get(position);

        h.title.setText(items.get(position).getTitle());
        h.title.setTag(item.code);

        Glide.with(fragment.requireActivity()).load(OttSdkUtils.getAbsoluteImageUrl(fragment.getActivity(), item.nativeImageUrl)).into(h.nativeImage);

        Glide.with(fragment.requireActivity()).load(OttSdkUtils.getAbsoluteImageUrl(fragment.getActivity(), items.get(position).actorImageUrl)).into(h.imageCard);


        // An empty selection list means nothing is chosen yet, so position 0 gets the active look
        // instead.
        if (selectedCodes.size() > 0) {
            if (selectedCodes.contains(item.code)) {
                h.selectionIcon.setBackgroundResource(R.drawable.aha_language_selector_active);
                h.backgroundContainer.setBackgroundResource(R.drawable.aha_language_card_bg_one);
                // Every selected card requests focus as it binds, so focus moves to whichever
                // selected card was bound most recently.
                h.itemView.requestFocus();
            } else {
                h.selectionIcon.setBackgroundResource(R.drawable.ic_radio_button_unchecked);
            }
        } else { // default selection
            if (position == 0) {
                h.selectionIcon.setBackgroundResource(R.drawable.aha_language_selector_active);
                h.backgroundContainer.setBackgroundResource(R.drawable.aha_language_card_bg_one);
                h.itemView.requestFocus();
            } else {
                h.backgroundContainer.setBackgroundResource(R.drawable.aha_language_card_bg_two);
                h.selectionIcon.setBackgroundResource(R.drawable.ic_radio_button_unchecked);
            }
        }

        // This runs after the selection branches, so preselect overrides their icon. Every item's
        // code is added to selectedCodes once, in the constructor.
        if(preselect){
            h.selectionIcon.setBackgroundResource(R.drawable.aha_language_selector_active);
        }

        // Hide progress bar after loading
        if (fragment.progressBar != null) {
            // GONE rather than INVISIBLE, so the bar takes no layout space; it runs on every bind,
            // so the bar is hidden as soon as the first card binds.
            fragment.progressBar.setVisibility(View.GONE);
        }

        // New listeners are created on every bind, replacing those left from the item the recycled
        // holder showed before.
        h.itemView.setOnClickListener(new LanguageClickListener(h, this, fragment));

        h.itemView.setOnFocusChangeListener(new SwitchFocusListener(h, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
