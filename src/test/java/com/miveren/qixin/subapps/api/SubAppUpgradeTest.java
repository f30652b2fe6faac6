package com.miveren.qixin.subapps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.api.utils.DownApkServer;
import com.miveren.qixin.ui.QixinSettingsScreensTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

/** The cloud disk, a sub-app that is an app of its own: the server offers version 2.1 (2.0 at least). */
@RunWith(RobolectricTestRunner.class)
public class SubAppUpgradeTest {

    private Application app;
    private Activity screen;

    @Before
    public void login() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        SubAppsTest.load(RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId(), "app");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * FileProvider keeps each authority's folders for the life of the process, while each test
     * gets folders of its own: a test that hands out files forgets those of the tests before it.
     */
    public static void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }

    /** The cloud disk installed in this version, as the device's package manager knows it. */
    public static void install(Application app, String packageName, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void enter() {
        SubApplicationManager.getInstance().getISubApplication("system:Goukuai").enterSubApplication(screen);
    }

    @Test
    public void aMissingAppIsDownloadedAndOfferedForInstalling() throws Exception {
        forgetFileProviderFolders();
        install(app, "com.android.providers.downloads", "1");
        enter();
        QixinSettingsScreensTest.tapDialogButton(screen.getString(R.string.queding));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownApkServer.class.getName(), download.getComponent().getClassName());

        Robolectric.buildService(DownApkServer.class, download).create().startCommand(0, 1);
        QixinApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // handed to the installer through the app's file provider, as Android 7 on asks
        assertEquals("content", installer.getData().getScheme());
        assertEquals("package yunpan.apk", new String(app.getContentResolver().openInputStream(installer.getData()).readAllBytes(), "UTF-8"));
    }

    @Test
    public void anAppBelowTheLeastVersionMustBeUpgraded() throws Exception {
        install(app, "com.gokuai.yunpan", "1.9");
        enter();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("云盘 v2.0", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.version_cancel).getVisibility());
        dialog.findViewById(R.id.version_update).performClick();
        Intent upgrade = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals("http://127.0.0.1:18080/subapps/apk/yunpan.apk", upgrade.getDataString());
    }

    @Test
    public void anUpToDateAppIsStartedSignedIn() throws Exception {
        install(app, "com.gokuai.yunpan", "2.1");
        enter();
        QixinApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String order = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(order, order.startsWith("ykdp://"));
        JSONObject login = new JSONObject(URLDecoder.decode(order.substring("ykdp://".length()), "UTF-8"));
        assertEquals("login", login.getString("action"));
        assertEquals(RuixinInstance.getInstance().getRuixinAccount().token(), login.getJSONObject("params").getString("token"));
    }
}
