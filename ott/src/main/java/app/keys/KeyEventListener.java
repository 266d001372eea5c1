package app.keys;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import analytics.upload.ViewTask;
import app.account.RedeemVoucherFragment;
import app.tv.cards.BannerPresenter;
import app.tv.ui.MenuAdapter;
import app.tv.ui.UpNextFragment;
import signin.LandingSignInFragment;

/**
 * Key handling of a screen's view, by kind: 3 the plans' see-all-partners button (up goes back to
 * the selected package), 4 a menu button (the ends of the menu row keep the focus), 5 the up-next
 * poster (down to the cancel button), 6 the voucher screen's apply button (up to the on-screen
 * keyboard, right stays), 7 the sign-in keyboard frame (hands the focus to the keys), 9 the banner
 * button (left and right turn the banner's pages).
 */
public class KeyEventListener implements View.OnKeyListener {
    public final Object fragment;
    public final int kind;

    public KeyEventListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (kind) {
            case 3:
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    new Handler().post(new ViewTask(this, 6));
                    return true;
                }
                return false;
            case 4: {
                MenuAdapter adapter = (MenuAdapter) fragment;
                int position = adapter.fragment.menuView.getChildAdapterPosition(view);
                return (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == adapter.getItemCount() - 1);
            }
            case 5:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ((UpNextFragment) fragment).cancelButton.requestFocus();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_UP;
            case 7: {
                LandingSignInFragment signIn = (LandingSignInFragment) fragment;
                if (signIn.keyboardRecycler != null && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER) {
                    signIn.keyboardRecycler.requestFocus();
                    return true;
                }
                return false;
            }
            case 9: {
                BannerPresenter banner = (BannerPresenter) fragment;
                ViewPager pager = banner.viewPager;
                if (pager == null || pager.getAdapter() == null) return false;
                int page = pager.getCurrentItem();
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && page < pager.getAdapter().getCount() - 1) {
                    banner.position = page + 1;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && page > 0) {
                    banner.position = page - 1;
                } else {
                    return false;
                }
                pager.setCurrentItem(banner.position, true);
                return true;
            }
            case 6:
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ((RedeemVoucherFragment) fragment).keyboardList.requestFocus();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            default:
                return false;
        }
    }
}
