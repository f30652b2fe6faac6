package com.miveren.partybuild;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start command (README): starts the stand-in server, lets Robolectric create the
 * Application that the manifest names, starts the activity of the manifest's MAIN/LAUNCHER intent
 * and follows each activity that the app then starts. For each screen it prints the visible texts
 * and writes a screenshot to target/screens/NN-Name.png. Where a screen waits for its user, the
 * launcher acts as one: it allows the permissions asked, takes the first choice of a dialog
 * ("later" for an update), agrees to what a check box asks, types a user of the stand-in server
 * into the empty fields and presses the screen's button (welcome, guide, login, main). It names
 * no app class: the manifest does.
 *
 *     mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** How long a screen may take before it starts the next one (it may wait for the server). */
    private static final long WAIT_MS = 8000;
    private static final int MAX_SCREENS = 10;
    /** A user of the stand-in server (stubs/server/ruixin-data.json). */
    private static final String USER = "zhangsan";
    private static final String PASSWORD = "Pass1234";

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            next = waitForNextActivity(app);
            String name = String.format("%02d-%s", n, type.getSimpleName());
            System.out.println("== screen " + name + (activity.isFinishing() ? " (finished)" : ""));
            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity)) {
                screen = dialog.getWindow().getDecorView();
                System.out.println("   (dialog)");
            }
            for (String text : visibleTexts(screen, new ArrayList<>())) {
                System.out.println("   " + text);
            }
            screenshot(screen, new File(dir, name + ".png"));
            if (next == null && actAsUser(activity)) {
                next = waitForNextActivity(app);
            }
        }
    }

    /** Does what a user does on a screen that waits; false when there is nothing to do. */
    private static boolean actAsUser(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<View> buttons = views(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>());
            if (!buttons.isEmpty()) {
                buttons.get(0).performClick();
                return true;
            }
        }
        View screen = activity.getWindow().getDecorView();
        for (View box : views(screen, CheckBox.class, new ArrayList<>())) {
            ((CheckBox) box).setChecked(true);
        }
        for (View field : views(screen, EditText.class, new ArrayList<>())) {
            EditText text = (EditText) field;
            if (text.length() == 0) {
                boolean password = (text.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
                text.setText(password ? PASSWORD : USER);
            }
        }
        for (View button : views(screen, Button.class, new ArrayList<>())) {
            if (button.isEnabled() && !(button instanceof CompoundButton)) {
                return button.performClick();
            }
        }
        return false;
    }

    private static List<View> views(View view, Class<?> type, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Runs the main thread, as promptly as a device, until the app starts another activity, or WAIT_MS pass. */
    private static Intent waitForNextActivity(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            while (started != null && started.getComponent() == null) {
                started = shadowOf(app).getNextStartedActivity();
            }
            if (started != null) {
                return started;
            }
            Thread.sleep(1);
        }
        return null;
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void screenshot(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
