package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * Starts a program's launcher activity (system property {@code launcher}) under Robolectric (its host here), reads remote-control keys from standard
 * input (one per line: up, down, left, right, center, back, menu, or text to type) and writes a picture of the screen
 * after each key to target/screens/NNN.png. Run by the README's start command; not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ProgramStart {
    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP, "down", KeyEvent.KEYCODE_DPAD_DOWN,
            "left", KeyEvent.KEYCODE_DPAD_LEFT, "right", KeyEvent.KEYCODE_DPAD_RIGHT, "center", KeyEvent.KEYCODE_DPAD_CENTER,
            "back", KeyEvent.KEYCODE_BACK, "menu", KeyEvent.KEYCODE_MENU);
    private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(ProgramStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // One harness for both programs: the launcher activity is named by the start command.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(System.getProperty("launcher"));
        // With -Ddata=<uri> the activity starts as a deep link opens it (a VIEW intent with that data).
        Intent start = new Intent(RuntimeEnvironment.getApplication(), launcher);
        if (System.getProperty("data") != null) start.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(System.getProperty("data")));
        stack.push(Robolectric.buildActivity(launcher, start).setup());
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int n = 0;
        settle();
        shot(new File(dir, String.format("%03d.png", n++)));
        for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
            Activity activity = stack.peek().get();
            Integer code = KEYS.get(line.trim());
            if (code != null) {
                press(activity, code);
            } else {
                for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(line.toCharArray())) {
                    target(activity).dispatchKeyEvent(e);
                }
            }
            settle();
            File f = new File(dir, String.format("%03d.png", n++));
            if (!stack.isEmpty()) shot(f);
            System.out.println(line + " -> " + f + (stack.isEmpty() ? " (program ended)" : " " + stack.peek().get().getClass().getSimpleName()));
        }
    }

    private static void press(Activity activity, int code) throws ReflectiveOperationException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else if (popup(activity) != null) {
            View popup = popup(activity);
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else {
            // through the window, as a device delivers keys: arrows that no view takes move the focus
            Object root = View.class.getMethod("getViewRootImpl").invoke(activity.getWindow().getDecorView());
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /** A popup window over the activity that holds the focus (a coach-mark tooltip), which takes the keys as on a device; else null. */
    private static View popup(Activity activity) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.util.List<View> views = org.robolectric.util.ReflectionHelpers.getField(global, "mViews");
            for (int i = views.size() - 1; i >= 0 && views.get(i) != activity.getWindow().getDecorView(); i--) {
                if (views.get(i).isShown() && views.get(i).hasFocus()) return views.get(i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static View target(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Lets the screen settle, follows started activities and drops finished ones. */
    @SuppressWarnings("unchecked")
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            // a little real time for work on other threads (program B's HTTP calls to its backend) to answer
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                stack.push(Robolectric.buildActivity(c, next).setup());
                continue;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
            }
        }
    }

    private void shot(File file) throws Exception {
        View root = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
