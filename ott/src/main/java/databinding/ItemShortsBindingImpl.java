/*
 * Stores one shorts item's card, position and adapter in public fields and binds them through the
 * data binding cycle. invalidateAll marks every bit dirty and schedules a rebind. executeBindings
 * then takes and clears the flags under the lock before calling ReelPlayerHelper.bindPlayer.
 */
package databinding;

import android.view.View;

import com.evberen.ottsdk.model.Card;

import app.carousel.ReelsAdapter;
import player.ReelPlayerHelper;

/**
 * Variables of item_shorts: the card (dirty bit 2), its position (bit 4) and the adapter (bit 8).
 * A rebind hands them to ReelPlayerHelper.bindPlayer, which sets the thumbnail and the card's player.
 */
public class ItemShortsBindingImpl extends ItemShortsBinding {
    public Card model;
    public ReelsAdapter adapter;
    public int position;
    /**
     * Starts at 1, a bit that executeBindings does not test. A new binding therefore reports
     * pending bindings but binds nothing until invalidateAll sets 15.
     */
    public long dirtyFlags = 1L;

    public ItemShortsBindingImpl(View root) {
        super(root);
        // Tags the root with this binding so data binding can find it from the view.
        setRootTag(root);
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 15L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every id is rejected; the variables exist only as the public fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // 14 masks bits 2, 4 and 8. After invalidateAll, 15 & 14 = 14 and the item binds; the
        // initial 1 gives 0. Binding also waits until both model and adapter are set, and position
        // may be 0.
        if ((flags & 14L) != 0 && model != null && adapter != null) {
            ReelPlayerHelper.bindPlayer(playerView, model, position, adapter, thumbnail, progressBar);
        }
    }
}
