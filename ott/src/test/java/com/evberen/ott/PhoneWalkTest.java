package com.evberen.ott;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseCardView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;

import app.analytics2.DialogType;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A phone's user starts the program and goes in by touch from the first screen: a home card, the side menu's pages, Sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void waysInFromTheFirstScreenByTouch() {
        MainActivity main = AppRun.main();

        // a home card: the first touch gives it the focus (cards take it in touch mode), the second opens its details popup
        View card = firstShown(main.findViewById(R.id.main_browse_fragment), BaseCardView.class);
        assertNotNull("no home card shows", card);
        touch(card);
        assertTrue("the touch did not reach the home card", card.hasFocus());
        touch(card);
        Fragment popup = main.getSupportFragmentManager().findFragmentByTag(DialogType.DIALOG_BOTTOM_RENDERING.value);
        assertTrue("the home card's details popup did not open", popup != null && ((DialogFragment) popup).getDialog().isShowing());
        Dialog dialog = ((DialogFragment) popup).getDialog();
        AppRun.press(dialog.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue("back did not close the details popup", !dialog.isShowing());

        // the side menu's pages
        for (String[] page : new String[][] {{"Movies", "movies"}, {"Shows", "tvshows"}}) {
            touch(menuEntry(main, page[0]));
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            assertTrue("the touch on " + page[0] + " did not open its page", shown instanceof SectionFragment
                    && ((SectionFragment) shown).pageData != null && page[1].equals(((SectionFragment) shown).pageData.getPageInfo().getPath()));
        }

        // Sign in opens the sign-in screen
        while (AppRun.started() != null) {
            // only what the touch starts is looked at
        }
        touch(menuEntry(main, main.getString(R.string.sign_in)));
        Intent next = AppRun.started();
        assertTrue("the touch on Sign in opened no screen", next != null
                && FragmentHelperActivity.class.getName().equals(next.getComponent().getClassName()));
        FragmentHelperActivity signIn = AppRun.open(FragmentHelperActivity.class, next);
        Fragment screen = signIn.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertTrue("the sign-in screen does not show", screen != null && screen.getView() != null && screen.getView().isShown());
    }

    /** The side menu's row for the entry with this text. */
    private static View menuEntry(MainActivity main, String text) {
        for (int i = 0; i < main.menuList.size(); i++) {
            if (text.equals(((Menu) main.menuList.get(i)).getDisplayText())) {
                return main.sliderMenuFragment.sliderMenu.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** The first shown view of this class under the view, in drawing order (for a list: its first item). */
    private static View firstShown(View view, Class<?> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A finger's touch (down, up) at the centre of the control's place on the screen, through its window's view root as a
     * device delivers it; fails first if the control has no size or is not wholly on the screen.
     */
    private static void touch(View control) {
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        View window = control.getRootView();
        String name = control.getClass().getSimpleName() + (control.getId() != View.NO_ID ? " @" + control.getResources().getResourceEntryName(control.getId()) : "");
        assertTrue(name + " is 0 px: " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " is not wholly on the screen: [" + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight() + "]",
                at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(window);
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            java.lang.reflect.Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
            long now = android.os.SystemClock.uptimeMillis();
            dispatch.invoke(root, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            dispatch.invoke(root, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
