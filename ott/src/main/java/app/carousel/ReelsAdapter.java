/*
 * Feeds a list of cards to a RecyclerView. Each holder is inflated from ItemShortsBinding and
 * given the adapter itself, so it can reach the context, fragment, fragment manager and click
 * handler. Each position binds the card at that index.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.List;

import databinding.ItemShortsBinding;
import listeners.ReelClickHandler;

/**
 * Adapter of the shorts feed: one full-screen CardViewHolder per card of the fragment's list.
 */
public final class ReelsAdapter extends RecyclerView.Adapter<CardViewHolder> {
    public final Context context;
    /**
     * Raw list: onBindViewHolder casts each element to Card, so an element of any other type fails
     * only when it is bound.
     */
    public ArrayList items;
    public final RecyclerView recyclerView;
    public final ShortsPlayerFragment fragment;
    public final FragmentManager fragmentManager;
    public ReelClickHandler clickListener;

    public ReelsAdapter(Context context, ArrayList items, RecyclerView recyclerView,
                        ShortsPlayerFragment fragment, FragmentManager fragmentManager) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(this, ItemShortsBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.bind((Card) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List newItems) {
        // The same list object is not copied, so in-place edits show after the redraw. Any other
        // list is copied, so the caller's later edits need another call.
        if (newItems != items) {
            items = new ArrayList(newItems);
        }
        notifyDataSetChanged();
    }
}
