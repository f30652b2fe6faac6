/*
 * Tests the app's start from the manifest's launcher and the password screens against the stub
 * server. The server starts once for the class; before each test the event bus is rearmed and the
 * permissions the launch asks for are granted. Each screen is built through start, which records
 * it so teardown can end them all and log out; that teardown is static, so PBRouteChainTest shares
 * it. Helpers type credentials, take the next started activity, wait for a dialog by its text and
 * tap a dialog button.
 */
package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.utils.global.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The app's start and the password screens, from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class PartyBuildStartTest {

    private Application app;
    /**
     * Screens built by the current test, in order.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void userAgrees() throws Exception {
        QixinApp.rearmEventBus();
        app = RuntimeEnvironment.getApplication();
        // Granted before any launch, so the welcome screen goes on without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The screens end as the app leaves them (the welcome screen's fingerprint flag is reset on
     * its stop), and the user logs out.
     */
    @After
    public void leave() throws Exception {
        leave(screens);
    }

    /**
     * Ends every recorded screen, then logs out and waits until the instance is not ready, so the
     * next test starts from a first launch.
     */
    static void leave(List<ActivityController<? extends Activity>> screens) throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
    }

    @Test
    public void theManifestsApplicationStartsThePartybuildAppOnTheCore() {
        // The manifest's application class sets the party-build environment and starts the core.
        assertTrue(app instanceof PBApplication);
        assertEquals(AppConfig.APP_PARTYBUILD, AppConfig.APP_EVIROMENT);
        assertEquals(1, AppConfig.APP_EVIRMENT_NO_IM);
        assertNotNull(RuixinApp.getInstance());
        // The login method resolves to the stub server's address, showing the route table was
        // loaded for this build.
        assertEquals("http://127.0.0.1:18080/ruixin", RequestMethodRouter.getMethodRouter("ruixin.authentication.user.login"));
        assertNotNull(ARouter.getInstance());
    }

    @Test
    public void firstLaunchShowsTheGuide() throws Exception {
        launch();
        // The launch first shows a dialog with this text; putting it off lets the app go on, here
        // to the guide.
        awaitDialog("Fixes and improvements");
        click("以后再说");
        Intent guide = nextStarted();
        assertEquals("com.miveren.qixin.ui.activity.GuideActivity", guide.getComponent().getClassName());
    }

    @Test
    public void loginWithTheStoredAccountAndAutoLoginOnTheNextLaunch() throws Exception {
        // The login screen is opened straight, with "logout" as its status as the guide would give
        // it.
        Activity login = start(new Intent().setClassName(app, "com.miveren.partybuild.activity.PBLoginActivity")
                .putExtra("loginStatus", "logout"));
        View button = login.findViewById(R.id.pb_login_btn);
        ((CheckBox) login.findViewById(R.id.cb_login_privacy_protocol)).setChecked(true);
        type(login, "zhangsan", "");
        assertFalse("an empty password keeps the login button off", button.isEnabled());

        type(login, "zhangsan", "wrong");
        // A wrong password makes the server's error show in a dialog; all dialogs are dismissed,
        // so later waits don't match it.
        button.performClick();
        awaitDialog("用户名或密码错误");
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);

        type(login, "zhangsan", "Pass1234");
        button.performClick();
        // Both the account and the instance must be ready before the next launch, which reads the
        // stored account.
        QixinApp.await(() -> RuixinInstance.getInstance().getRuixinAccountManager().isLogined() && RuixinInstance.getInstance().isReady());

        QixinApp.await(() -> {  // the login opens the main screen by route (not what the next launch opens)
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && "com.miveren.partybuild.activity.PBMainActivity".equals(started.getComponent().getClassName());
        });
        // Runs pending work so every start the login posted is recorded before the drain below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // login screens that earlier tests left open heard the same login
        }
        // On this launch the stored account skips the guide and login and leads to the company
        // brief, with the user's name in the "name" extra.
        launch();
        awaitDialog("Fixes and improvements");
        click("以后再说");
        Intent next = nextStarted();
        assertEquals("com.miveren.partybuild.activity.PBCompanyBriefActivity", next.getComponent().getClassName());
        assertEquals("zhangsan", next.getStringExtra("name"));
    }

    /** Change the password, change it back as the party-build password, reset it by SMS code. */
    @Test
    public void passwordsChangeAndResetAgainstTheServer() throws Exception {
        // Logs in the second account directly, so the password screens act on it.
        assertEquals("ok", QixinApp.login("lisi", "Pass5678"));
        Activity modify = start(new Intent().setClassName(app, "com.miveren.qixin.ui.activity.ModifyPasswordActivity"));
        ((EditText) modify.findViewById(com.miveren.qixin.R.id.activation_pwd_ed)).setText("Lisi20261217x");
        ((EditText) modify.findViewById(com.miveren.qixin.R.id.activation_repwd_ed)).setText("Lisi20261217x");
        // The screen finishes once the server accepts; the login with the new password shows the
        // server kept it.
        modify.findViewById(com.miveren.qixin.R.id.modify_success_btn).performClick();
        QixinApp.await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ok", QixinApp.login("lisi", "Lisi20261217x"));

        // The party-build password screen: a wrong old password only shows an error toast, then
        // the right one ends the screen.
        Activity sap = start(new Intent().setClassName(app, "com.miveren.qixin.ui.activity.ChangeSAPPasswordActivity"));
        ((EditText) sap.findViewById(com.miveren.qixin.R.id.old_password_edittext)).setText("wrong");
        ((EditText) sap.findViewById(com.miveren.qixin.R.id.new_password_edittext)).setText("Sap5678");
        ((EditText) sap.findViewById(com.miveren.qixin.R.id.confirm_new_password_edittext)).setText("Sap5678");
        sap.findViewById(com.miveren.qixin.R.id.pb_change_password_success_layout).performClick();
        QixinApp.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sap.findViewById(com.miveren.qixin.R.id.old_password_edittext)).setText("Lisi20261217x");
        sap.findViewById(com.miveren.qixin.R.id.pb_change_password_success_layout).performClick();
        QixinApp.await(sap::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The reset sends an SMS code first; a wrong code shows an error dialog, then the code the
        // stub server last sent to that number is typed.
        Activity reset = start(new Intent().setClassName(app, "com.miveren.qixin.ui.activity.PBResetPwdActivity"));
        ((EditText) reset.findViewById(com.miveren.qixin.R.id.account_reset_et)).setText("lisi");
        ((EditText) reset.findViewById(com.miveren.qixin.R.id.phone_no_et)).setText("13800000002");
        reset.findViewById(com.miveren.qixin.R.id.send_ver_code_btn).performClick();
        QixinApp.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(com.miveren.qixin.R.id.ver_code_et)).setText("bad");
        ((EditText) reset.findViewById(com.miveren.qixin.R.id.input_pwd_et)).setText("Pass5678");
        ((EditText) reset.findViewById(com.miveren.qixin.R.id.input_pwd_again_et)).setText("Pass5678");
        reset.findViewById(com.miveren.qixin.R.id.confirm_reset_pwd_btn).performClick();
        awaitDialog("验证码错误");
        ((EditText) reset.findViewById(com.miveren.qixin.R.id.ver_code_et)).setText(stubserver.RuixinApi.lastCode("13800000002"));
        reset.findViewById(com.miveren.qixin.R.id.confirm_reset_pwd_btn).performClick();
        QixinApp.await(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the login takes the reset password and refuses the party-build one.
        assertEquals("用户名或密码错误", QixinApp.login("lisi", "Sap5678"));
        assertEquals("ok", QixinApp.login("lisi", "Pass5678"));
    }

    private void launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Activity start(Intent intent) {
        try {
            // The screen's class comes from the intent's component, so the intent must be
            // explicit; a class that can't be found fails the test as an AssertionError.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.pb_login_username_edit_text)).setText(user);
        ((EditText) login.findViewById(R.id.pb_login_password_edit_text)).setText(password);
    }

    /** The next activity the app starts, waiting for the server. */
    private Intent nextStarted() throws Exception {
        AtomicReference<Intent> started = new AtomicReference<>();
        QixinApp.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Starts without a component are skipped; with none left the wait retries, and once
            // one is found it is kept for the return.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            started.set(next);
            return next != null;
        });
        return started.get();
    }

    /** Waits for a dialog that says the text (the server's answer may take a moment). */
    private static void awaitDialog(String text) throws Exception {
        // any dialog on screen: the version check's may come up after the one awaited
        QixinApp.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView(), new StringBuilder()).indexOf(text) >= 0));
    }

    private static void click(String button) {
        // Taps the first view with that text in the latest dialog; none found throws, failing the
        // test.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Appends each TextView's text and a '|' depth-first, so a dialog's text reads as one string;
     * e.g. a title "A" over a button "B" gives "A|B|".
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
