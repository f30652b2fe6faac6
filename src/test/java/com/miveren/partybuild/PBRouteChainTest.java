/*
 * Plays a user's first launch from the manifest's launcher intent: the version dialog, then guide,
 * login and main screen, each built from the intent the screen before it started. start builds a
 * screen and records it so PartyBuildStartTest's shared teardown can end every screen and log out.
 * next drains the app's recorded starts until one names the awaited class, skipping any other
 * screens started on the way.
 */
package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The first launch as a user goes: welcome, guide, login and main screen, by the route tables. */
@RunWith(RobolectricTestRunner.class)
public class PBRouteChainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen the test built, in order, for teardown to end.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void leave() throws Exception {
        PartyBuildStartTest.leave(screens);
    }

    @Test
    public void theGuideLeadsToTheLoginAndTheLoginToTheMainScreen() throws Exception {
        StubServer.start();
        // The permissions are granted before the launch, so the welcome screen does not stop to
        // ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launch shows a dialog first; the test waits for it, then for its button to go on
        // later.
        QixinApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> later = new ArrayList<>();
        QixinApp.await(() -> {
            // The same list is filled on each poll; it only becomes non-empty once the button's
            // text is found.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(later, "以后再说", View.FIND_VIEWS_WITH_TEXT);
            return !later.isEmpty();
        });
        later.get(0).performClick();

        // Dismissing the dialog leads to the guide, whose start button leads on to the login.
        Activity guide = start(next("com.miveren.qixin.ui.activity.GuideActivity"));
        guide.findViewById(com.miveren.qixin.R.id.guide_start_btn).performClick();

        Intent toLogin = next("com.miveren.partybuild.activity.PBLoginActivity");
        // The guide opens the login with "logout" as its status.
        assertEquals("logout", toLogin.getStringExtra("loginStatus"));
        // The privacy box is ticked and the credentials typed before the click, as the login needs
        // both.
        Activity login = start(toLogin);
        ((CheckBox) login.findViewById(R.id.cb_login_privacy_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.pb_login_username_edit_text)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.pb_login_password_edit_text)).setText("Pass1234");
        login.findViewById(R.id.pb_login_btn).performClick();

        // The login leads to the main screen by route; its intent is only awaited, not built.
        next("com.miveren.partybuild.activity.PBMainActivity");
        QixinApp.await(() -> RuixinInstance.getInstance().isReady()); // the IM the login connects: else it connects after the logout
    }

    private Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The next screen of that class the app starts (others on the way are skipped). */
    private Intent next(String className) throws Exception {
        AtomicReference<Intent> found = new AtomicReference<>();
        QixinApp.await(() -> {
            // Takes the recorded starts in order and drops each that doesn't match, so skipped
            // screens are gone for good; with no match yet it returns false and the wait tries
            // again with later starts.
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
                if (started.getComponent() != null && className.equals(started.getComponent().getClassName())) {
                    found.set(started);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }
}
