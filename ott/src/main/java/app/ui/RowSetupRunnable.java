/*
 * Runnable that updates a user-list fragment through the callback holding it, with kind choosing
 * the work. Kind 0 creates a fresh row adapter from the fragment's presenter selector and installs
 * it in the grid. Any other kind shows the grid, focuses it only if the fragment is visible to the
 * user, and shows the sign-out button outside settings mode.
 */
package app.ui;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

public class RowSetupRunnable implements Runnable {
        public final UserListCallback holder;
        public final int kind;

        public RowSetupRunnable(UserListCallback holder, int kind) {
            this.kind = kind;
            this.holder = holder;
        }

        @Override
        public void run() {
            switch (kind) {
                case 0:
                    holder.fragment.rowAdapter = new ArrayObjectAdapter(holder.fragment.presenterSelector);
                    holder.fragment.gridFragment.setAdapter(holder.fragment.rowAdapter);
                    break;
                default:
                    holder.fragment.gridView.setVisibility(View.VISIBLE);
                    if (holder.fragment.getUserVisibleHint())
                        holder.fragment.gridView.requestFocus();
                    if (!holder.fragment.isSettingsMode) {
                        holder.fragment.signOutButton.setVisibility(View.VISIBLE);
                    }
            }

        }
    }
