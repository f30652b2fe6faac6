/*
 * Checks three of the app's screens while logged in: another user's profile sending a friend
 * request, the account safety screen's fingerprint switch and password link, and the about
 * screen's questions page and version update. Setup starts the app, logs in the first account and
 * opens a session for the second, through which the friend request is read as that user receives
 * it. Teardown logs out and waits until the instance is not ready.
 */
package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miveren.partybuild.activity.PBNonFreindUserInfoActivity;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.service.manager.RuixinInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ImRelay;

/** The app's own screens: another user's profile, the settings' account safety, about. */
@RunWith(RobolectricTestRunner.class)
public class PBScreensTest {

    /**
     * The second user's open session, handed to ContactsTest.received to read what that user was
     * sent.
     */
    private String lisi;

    @Before
    public void loggedIn() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        lisi = ImRelay.openSession("lisi");
    }

    /** Leaves no one logged in: the start's tests begin from a first launch. */
    @org.junit.After
    public void logOut() throws Exception {
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
    }

    @Test
    public void aNonFriendsProfileShowsThePersonAndSendsAFriendRequest() throws Exception {
        // The profile opens for the contact id with friend_permit 0, the case in which it offers
        // to send a friend request.
        PBNonFreindUserInfoActivity profile = Robolectric.buildActivity(PBNonFreindUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PBNonFreindUserInfoActivity.class)
                        .putExtra("contactJid", "lisi").putExtra("friend_permit", 0)).setup().get();
        TextView name = profile.findViewById(R.id.tv_nonfriend_name);
        // The name is filled in after a fetch, so it is awaited before typing the note.
        QixinApp.await(() -> "李四".contentEquals(name.getText()));
        ((EditText) profile.findViewById(R.id.et_nonfriend_note)).setText("我是张三");
        profile.findViewById(R.id.btn_nonfriend_add).performClick();
        QixinApp.await(() -> "发送成功，请等待对方同意".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject request = ContactsTest.received(lisi, "applyFriend@rx.contacts");
        assertNotNull(request);
        assertEquals("zhangsan", request.getJSONObject("data").getString("petitionerLoginId"));
    }

    @Test
    public void accountSafetyTurnsTheFingerprintLockOnAndLeadsToThePasswordChange() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<com.miveren.qixin.ui.activity.PBAccountSafetyActivity> screen =
                Robolectric.buildActivity(com.miveren.qixin.ui.activity.PBAccountSafetyActivity.class).setup();
        android.widget.CheckBox fingerprint = screen.get().findViewById(R.id.account_safety_fingerprint);
        // The switch starts off for this account.
        assertEquals(false, fingerprint.isChecked());
        fingerprint.performClick();
        // The switch stores "open" or "close" in the default shared preferences under the user's
        // unique name.
        String key = RuixinInstance.getInstance().getRuixinAccount().selfAccount().getUniqName();
        assertEquals("open", android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString(key, ""));

        // The permission, a sensor with one enrolled fingerprint and a secure keyguard are all set
        // up, as the lock check below needs them.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        // Earlier starts are cleared, so the next one read is what the screen starts on its
        // return.
        org.robolectric.Shadows.shadowOf(screen.get()).clearNextStartedActivities();
        // Cycling the screen through stop and restart makes it check the lock again; with the lock
        // on it starts the fingerprint check screen.
        screen.pause().stop();
        screen.restart().start().resume();
        assertEquals(com.miveren.qixin.ui.activity.FingerprintValidateActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        // A second click turns the lock off, stored as "close".
        fingerprint.performClick();
        assertEquals("close", android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString(key, ""));
        // The password row opens the password change screen.
        screen.get().findViewById(R.id.account_safety_password).performClick();
        assertEquals(com.miveren.qixin.ui.activity.ChangeSAPPasswordActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOffersTheNewVersionAndOpensTheQuestionsPage() throws Exception {
        com.miveren.partybuild.activity.AboutActivity about =
                Robolectric.buildActivity(com.miveren.partybuild.activity.AboutActivity.class).setup().get();
        // The questions row opens the version history screen in its web mode ("TYPE" is "WEB").
        about.findViewById(R.id.qa_layout).performClick();
        Intent questions = org.robolectric.Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(com.miveren.qixin.ui.activity.VersionHistoryActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("WEB", questions.getStringExtra("TYPE"));

        // The version check asks the server and shows a dialog; its update button starts the
        // download service with the server's download URL in "downloadUrl".
        about.findViewById(R.id.version_check_layout).performClick();
        QixinApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        com.miveren.qixin.ui.QixinSettingsScreensTest.tapDialogButton("立即更新");
        Intent download = org.robolectric.Shadows.shadowOf(about).getNextStartedService();
        assertEquals(com.miveren.qixin.subapps.version.VersionDownloadIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/download?file_id=app.apk", download.getStringExtra("downloadUrl"));
    }
}
