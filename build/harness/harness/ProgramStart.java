package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts a program's launcher activity (system property {@code launcher}) under Robolectric (its host here), reads remote-control keys from standard
 * input (one per line: up, down, left, right, center, back, menu, or text to type) and writes a picture of the screen
 * after each key to target/screens/NNN.png (with the windows over the activity and the key's toasts, whose texts it also logs). Run by the README's start command; not a test of its own.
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
    /** Toasts shown so far: the ones after these were shown during the last key. */
    private int toasts;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(ProgramStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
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
        stack.push(open(launcher, start));
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int picture = 0;
        settle(10_000);
        List<String> started = toasts();
        if (!stack.isEmpty()) shot(new File(dir, String.format("%03d.png", picture++)), started);
        for (String line; (line = in.readLine()) != null; ) {
            // a program that ended as it started (a refused deep link) ends at its first key
            if (stack.isEmpty()) {
                System.out.println(line + " -> (program ended)");
                break;
            }
            Activity activity = stack.peek().get();
            Integer code = KEYS.get(line.trim());
            if (code != null) {
                press(activity, code);
            } else {
                type(activity, line);
            }
            settle(KEY_MILLIS);
            File file = new File(dir, String.format("%03d.png", picture++));
            List<String> shown = toasts();
            if (!stack.isEmpty()) shot(file, shown);
            System.out.println(line + " -> " + file + (stack.isEmpty() ? " (program ended)" : " " + stack.peek().get().getClass().getSimpleName()));
            if (stack.isEmpty()) break;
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
        List<View> views = windows("mViews");
        List<WindowManager.LayoutParams> params = windows("mParams");
        for (int i = views.size() - 1; i >= 0 && views.get(i) != activity.getWindow().getDecorView(); i--) {
            if (views.get(i).isShown() && (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return views.get(i);
        }
        return activity.getWindow().getDecorView();
    }

    /** WindowManagerGlobal's list of the shown windows' views ("mViews") or their layout params ("mParams"), oldest first. */
    private static <T> List<T> windows(String field) {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(ProgramStart.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        return ReflectionHelpers.getField(global, field);
    }

    /** The texts of the toasts shown since the last call, each logged as a line "toast: <text>". */
    private List<String> toasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toasts < shown.size(); toasts++) {
            texts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
            System.out.println("toast: " + texts.get(texts.size() - 1));
        }
        return texts;
    }

    /** A typed line goes into the focused field as the screens' own keyboards put text: appended, the caret at the end. */
    private static void type(Activity activity, String line) {
        View focused = target(activity).findFocus();
        if (focused instanceof EditText) {
            EditText field = (EditText) focused;
            field.setText(field.getText().toString() + line);
            field.setSelection(field.getText().length());
        } else {
            for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(line.toCharArray())) {
                target(activity).dispatchKeyEvent(event);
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
                // as the system does, an activity started with CLEAR_TASK ends the task's other activities
                while ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
                    stack.peek().get().finish();
                    stack.pop().pause().stop().destroy();
                }
                Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                stack.push(open(activityClass, next));
                continue;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
            }
        }
    }

    /**
     * Starts an activity as setup() does, but its window lays out its first frame before the main thread runs what its
     * start posted, the stand-ins' answers among it: on a device they come over the network, frames later.
     */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> activityClass, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).create().start().postCreate(null).resume();
        Activity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", decor);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        int at = ProgramStart.<View>windows("mViews").indexOf(decor);
        if (at >= 0) ReflectionHelpers.callInstanceMethod(windows("mRoots").get(at), "doTraversal");
        ShadowLooper.idleMainLooper();
        return controller.topActivityResumed(true);
    }

    /** Draws a window at the frame's time, which a device's window sets as it draws and view animations read (here it stays 0). */
    private static void draw(View window, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        window.draw(canvas);
    }

    /** The screen drawn: the activity's window, then the shown windows over it (dialogs, popups) oldest first where their gravity, size and offsets put them. */
    private Bitmap frame() {
        View root = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas);
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight()), frame = new Rect();
        List<View> views = windows("mViews");
        List<WindowManager.LayoutParams> params = windows("mParams");
        for (int i = views.indexOf(root) + 1; i > 0 && i < views.size(); i++) {
            View top = views.get(i);
            if (!top.isShown()) continue;
            Gravity.apply(params.get(i).gravity, top.getWidth(), top.getHeight(), screen, params.get(i).x, params.get(i).y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            draw(top, canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** A picture of the screen with the key's toasts. */
    private void shot(File file, List<String> shown) throws Exception {
        Bitmap bitmap = frame();
        View root = stack.peek().get().getWindow().getDecorView();
        Canvas canvas = new Canvas(bitmap);
        // a toast as the system draws a text toast: a dark box at the bottom centre
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(16);
        for (String text : shown) {
            float width = paint.measureText(text) + 32, bottom = root.getHeight() - 48;
            paint.setColor(0xE0303030);
            canvas.drawRect((root.getWidth() - width) / 2, bottom - 36, (root.getWidth() + width) / 2, bottom, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(text, (root.getWidth() - width) / 2 + 16, bottom - 12, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
