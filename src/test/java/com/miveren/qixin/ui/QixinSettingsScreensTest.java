/*
 * Logs in as zhangsan before each test, then drives single screens and checks what they leave
 * behind: cleared mail data, the version-history page, the fingerprint lock after a trip to the
 * background, the kick-off dialog and the splash countdown. Setup blocks on an AtomicReference
 * that the login callback fills, so a test body starts only after a successful login. The tests
 * reach app state through the RuixinInstance and DaoManager singletons and the default shared
 * preferences. The two static view helpers walk a dialog's view tree recursively to find a label
 * or a button, and QixinShareTest reuses them.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.storage.db.entity.MailAttachEntity;
import com.miveren.qixin.storage.db.entity.MailInfoEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.ui.activity.ClearActivity;
import com.miveren.qixin.ui.activity.CompanyBriefActivity;
import com.miveren.qixin.ui.activity.FingerprintValidateActivity;
import com.miveren.qixin.ui.activity.VersionHistoryActivity;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The qixin part's account and settings screens: kick-off, fingerprint lock, splash, clear data, version history. */
@RunWith(RobolectricTestRunner.class)
public class QixinSettingsScreensTest {

    /**
     * Blocks until one of the three callbacks fires. The test then fails unless onSuccess ran, and
     * the assertion shows the failure or auth message the server sent.
     */
    @Before
    public void loggedIn() throws Exception {
        QixinApp.start();
        RuixinAccountManager account = RuixinInstance.getInstance().getRuixinAccountManager();
        // The reference stays null until a callback runs, so the wait below treats any non-null
        // value as the end of the login. onSuccess stores "ok"; the other two callbacks store
        // their message.
        AtomicReference<String> outcome = new AtomicReference<>();
        account.onLogin("zhangsan", "Pass1234", RuiXinEnum.RuiXinLoginAccountType.ACCOUNT, new RuixinAccountManager.LoginCallback() {
            @Override
            public void onSuccess(boolean reLogin) {
                outcome.set("ok");
            }

            @Override
            public void onFail(String message) {
                outcome.set(message);
            }

            @Override
            public void onAuthFail(String message) {
                outcome.set(message);
            }
        });
        // The result arrives through the callback and may come after onLogin returns, so outcome
        // is read only once the condition holds.
        QixinApp.await(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());
    }

    /**
     * Clicks the button with this exact label in the most recently shown dialog. The lookups are
     * unchecked, so a missing dialog or a missing button ends in a NullPointerException.
     */
    public static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = findButton(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }

    /**
     * Depth-first check of this view and all its descendants for a TextView whose text equals text
     * character for character. Button extends TextView, so dialog button labels such as "发送" count
     * too.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same depth-first walk as showsText but returns the first matching Button in child
     * order, or null when none matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Seeds mail for zhangsan and for lisi, plus one attachment file for zhangsan's mail. It then
     * clears mail from the clear screen and checks that only zhangsan's row, attachment row and
     * file are gone while lisi's mail stays.
     */
    @Test
    public void clearingMailDataRemovesOnlyTheUsersMailsAndAttachments() throws Exception {
        DaoSession db = DaoManager.getInstance().getDaoSession();
        File attachment = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf");
        // The file has to exist on disk, so the later exists() check proves the clear deleted it
        // rather than that it never existed.
        attachment.createNewFile();
        // The second argument is the account that the last assertion reads back. The two rows
        // differ in account and mail id.
        db.getMailInfoEntityDao().insert(new MailInfoEntity(null, "zhangsan", "m1", "inbox", "周报", "a@x", "b@x", "正文", 1L, 0));
        db.getMailInfoEntityDao().insert(new MailInfoEntity(null, "lisi", "m2", "inbox", "月报", "a@x", "c@x", "正文", 1L, 0));
        MailAttachEntity attach = new MailAttachEntity();
        attach.setAccount("zhangsan");
        attach.setMailId("m1");
        attach.setFilePath(attachment.getPath());
        db.getMailAttachEntityDao().insert(attach);

        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClearActivity.class)).setup().get();
        clear.findViewById(R.id.clearMailBtn).performClick();
        // The clear button only opens a confirmation dialog. The test taps its R.string.queding
        // button to let the clearing go ahead.
        tapDialogButton(clear.getString(R.string.queding));
        // The clearing finishes asynchronously, and the "清除成功" toast is the signal that it is
        // done. The database and file assertions must come after this wait.
        QixinApp.await(() -> "清除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(0, db.getMailAttachEntityDao().count());
        assertFalse(attachment.exists());
        assertEquals(1, db.getMailInfoEntityDao().count());
        assertEquals("lisi", db.getMailInfoEntityDao().loadAll().get(0).getAccount());
    }

    /**
     * Opens version history with TYPE "APP". It checks that the WebView loads the bundled
     * partybuild page with zhangsan's login id and token, plus an api_url on a portal/v1/ path,
     * and that the asset folder holds files.
     */
    @Test
    public void versionHistoryOpensTheBundledPageForTheAccount() throws Exception {
        VersionHistoryActivity history = Robolectric.buildActivity(VersionHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VersionHistoryActivity.class).putExtra("TYPE", "APP")).setup().get();
        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        // The load can happen after setup returns, so the test waits until the shadow WebView
        // records a URL.
        QixinApp.await(() -> shadowOf((WebView) history.findViewById(R.id.history_wv)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) history.findViewById(R.id.history_wv)).getLastLoadedUrl();
        // The prefix ends in "&", which pins login_id first and token second, with more parameters
        // after them. Passing url as the message shows the real URL on failure.
        assertTrue(url, url.startsWith("file:///android_asset/history/partybuild/index.html?login_id=zhangsan&token=" + token + "&"));
        assertTrue(url, url.contains("&api_url=") && url.contains("portal/v1/"));
        assertTrue(history.getAssets().list("history/partybuild").length > 0);
    }

    /**
     * Turns on the fingerprint lock for the user and fakes a usable sensor and a secure keyguard.
     * It then sends a screen to the background and back and expects the lock screen to start. A
     * failed finger keeps that screen open; a good one finishes it and hides its dialog.
     */
    @Test
    public void backInTheForegroundTheFingerprintLockOpensAndAFingerUnlocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "open" is written under both the account's unique name and the app's account name, so
        // the lock is set under both keys.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(RuixinInstance.getInstance().getRuixinAccount().selfAccount().getUniqName(), "open")
                .putString(RuixinApp.getInstance().getAccountName(), "open").commit();
        // Fakes each device condition for fingerprint use: the permission, detected hardware, one
        // enrolled fingerprint and a secure keyguard.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        ActivityController<ClearActivity> screen = Robolectric.buildActivity(ClearActivity.class).setup();
        // Drops the intents recorded during the first start, so getNextStartedActivity below
        // returns the one fired on the return to the foreground.
        shadowOf(screen.get()).clearNextStartedActivities();
        screen.pause().stop();              // the app goes to the background
        screen.restart().start().resume();  // and comes back
        Intent lock = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(FingerprintValidateActivity.class.getName(), lock.getComponent().getClassName());

        // Builds the lock screen from the intent the app fired, with its extras unchanged.
        FingerprintValidateActivity validate = Robolectric.buildActivity(FingerprintValidateActivity.class, lock).setup().get();
        assertTrue(validate.fingerprintDialog.isShow);
        // The failed read is checked first: it must not finish the screen, so only the later
        // success can close it.
        sensor.authenticationFails();
        assertFalse(validate.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(validate.isFinishing());
        assertFalse(validate.fingerprintDialog.isShow);
    }

    /**
     * Reports a kickoff connection error while the clear screen is the top activity. It checks
     * that the dialog shows the R.string.nyzqtdfdl text, and that confirming it stores loginStatus
     * "logout" and kickoffToast false.
     */
    @Test
    public void loggedInElsewhereTheKickOffDialogLogsTheUserOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.alibaba.android.arouter.launcher.ARouter.init(app); // as the app's Application does
        ClearActivity screen = Robolectric.buildActivity(ClearActivity.class).setup().get();
        // The only running task the shadow ActivityManager reports has this screen as its top
        // activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        RuixinInstance.getInstance().getRuixinCommonManager().connectionClosedOnError(RuixinConnectionResult.kickoff, null);
        // Runs the work queued on the main looper, so the dialog exists before getLatestDialog
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), screen.getString(R.string.nyzqtdfdl)));

        tapDialogButton(screen.getString(R.string.queding));
        assertEquals("logout", PreferenceManager.getDefaultSharedPreferences(app).getString("loginStatus", ""));
        // The default is true, so this assertion also fails when the key was never written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("kickoffToast", true));
    }

    /**
     * Writes a 40x60 PNG and stores its path under the user name, along with hasAccess and
     * versioncode. It then opens the splash for "zhangsan" with the fingerprint flag set. Nothing
     * may start at first; after four seconds of main-looper time the fingerprint check starts with
     * isWelcome and juName, and the splash finishes.
     */
    @Test
    public void theSplashShowsItsImageCountsDownThenOpensTheFingerprintCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getFilesDir(), "brief.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image path is stored under "zhangsan", the same value the splash gets as its "name"
        // extra.
        RuixinInstance.getInstance().getCustomConfigManager().batchUpdateSystemConfig(editor -> editor
                .putString("zhangsan", image.getPath()).putBoolean("hasAccess", true).putLong("versioncode", Long.MAX_VALUE));

        CompanyBriefActivity brief = Robolectric.buildActivity(CompanyBriefActivity.class,
                new Intent(app, CompanyBriefActivity.class).putExtra("name", "zhangsan").putExtra("isOpenFingerPrint", true)).setup().get();
        String skip = ((android.widget.TextView) brief.findViewById(R.id.btn_company_brief_skip)).getText().toString();
        // The label is the seconds left followed by "跳过". For example, "3跳过" passes because '3' is
        // found in "23", and "1跳过" fails.
        assertTrue(skip, skip.endsWith("跳过") && "23".indexOf(skip.charAt(0)) >= 0); // seconds left
        assertEquals(null, shadowOf(brief).getNextStartedActivity());

        // Advances the main looper four seconds, longer than a countdown that starts at 3, so the
        // delayed start has run before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Intent next = shadowOf(brief).getNextStartedActivity();
        assertEquals(FingerprintValidateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isWelcome", false));
        assertEquals("zhangsan", next.getStringExtra("juName"));
        assertTrue(brief.isFinishing());
    }
}
