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
import android.view.WindowManager;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import androidx.test.platform.app.InstrumentationRegistry;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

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
    /** The program time a key settles: about the time a user takes to the next key (controls that hide after a few seconds stay). */
    private static final long KEY_MILLIS = 2_000;
    private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(ProgramStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // frames come as program time passes, as on a device: an animation does not move the clock on by itself
        ShadowChoreographer.setPaused(true);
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
        settle(10_000);
        shot(new File(dir, String.format("%03d.png", n++)));
        for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
            Activity activity = stack.peek().get();
            Integer code = KEYS.get(line.trim());
            if (code != null) {
                press(activity, code);
            } else {
                type(activity, line);
            }
            settle(KEY_MILLIS);
            File f = new File(dir, String.format("%03d.png", n++));
            if (!stack.isEmpty()) shot(f);
            System.out.println(line + " -> " + f + (stack.isEmpty() ? " (program ended)" : " " + stack.peek().get().getClass().getSimpleName()));
        }
    }

    /** Through the top window's view root (a dialog's, a popup's or the activity's), as a device delivers keys to the focused window. */
    private static void press(Activity activity, int code) throws ReflectiveOperationException {
        // a key leaves the device's touch mode: windows that open after it give their first control the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Object root = View.class.getMethod("getViewRootImpl").invoke(target(activity));
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
        dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The window that takes the keys: the top shown window over the activity that can take focus (a dialog, a popup), else the activity's. */
    private static View target(Activity activity) {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(ProgramStart.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        for (int i = views.size() - 1; i >= 0 && views.get(i) != activity.getWindow().getDecorView(); i--) {
            if (views.get(i).isShown() && (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return views.get(i);
        }
        return activity.getWindow().getDecorView();
    }

    /** A typed line goes into the focused field as the screens' own keyboards put text: appended, the caret at the end. */
    private static void type(Activity activity, String line) {
        View focused = target(activity).findFocus();
        if (focused instanceof EditText) {
            EditText field = (EditText) focused;
            field.setText(field.getText().toString() + line);
            field.setSelection(field.getText().length());
        } else {
            for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(line.toCharArray())) {
                target(activity).dispatchKeyEvent(e);
            }
        }
    }

    /** Lets the screen settle for the given program time, follows started activities and drops finished ones. */
    @SuppressWarnings("unchecked")
    private void settle(long millis) throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(millis / 20, java.util.concurrent.TimeUnit.MILLISECONDS);
            // a frame drawn, as a device draws them (Robolectric's window draws none): a view animation, such as a
            // fragment's fade, starts at its first draw and ends only with later ones
            if (!stack.isEmpty()) frame();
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
        Bitmap bitmap = frame();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The screen drawn: the top activity's window, a showing dialog over it. */
    private Bitmap frame() {
        View root = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawingTime(root);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            drawingTime(top);
            top.draw(canvas);
        }
        return bitmap;
    }

    /** The frame's time, which a device's window sets as it draws and view animations read (here it stays 0). */
    private static void drawingTime(View root) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
    }
}
