/*
 * Binds each Filter.FilterItem to a card that shows its title. The item's code is stored as the
 * title view's tag, and the icon is active or normal depending on whether the code is in the
 * fragment's selectedGenres. The adapter shares that list with FilterDialogFragment and also
 * writes to it while binding.
 */
package app.details2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.Filter;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class LanguageAdapter extends RecyclerView.Adapter {

    public final FilterDialogFragment fragment;
    public final List items;

    public final int normalIconRes;
    public final int activeIconRes;

    public LanguageAdapter(FilterDialogFragment fragment, List items) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.normalIconRes = R.drawable.ic_item_selected_normal;
        this.activeIconRes = R.drawable.ic_item_selected_active;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) holder_;
        Filter.FilterItem item = (Filter.FilterItem) this.items.get(position);

        holder.titleView.setText(item.getTitle());
        holder.titleView.setTag(item.getCode());
        AppLogger.log("onBindViewHolder " + fragment.selectionEmpty, "onBindViewHolder :" + fragment.selectedGenres.size());
        if(fragment.selectedGenres.contains(item.getCode())) {
            holder.selectionIcon.setBackgroundResource(activeIconRes);
        } else {
            holder.selectionIcon.setBackgroundResource(normalIconRes);
        }

        // When the fragment started with no stored selection, every item bound is shown active and
        // its code is added to selectedGenres. An empty preference therefore acts as if all items
        // were chosen.
        if(fragment.selectionEmpty) {
            holder.selectionIcon.setBackgroundResource(activeIconRes);
            fragment.selectedGenres.add(item.getCode());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean shouldAttachToParentImmediately = false;
        // Cards are inflated without attaching, because RecyclerView adds them itself. They are
        // made focusable, in touch mode too, so they can take focus.
        View view = inflater.inflate(R.layout.card_language, parent, shouldAttachToParentImmediately);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new LanguageViewHolder(this, view);
    }
}
