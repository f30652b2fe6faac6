/*
 * Covers several device-facing screens, each test after a setup that logs in and keeps the
 * Application. About's update check must show the release notes dialog and start the download
 * service. The album test serves pictures through the Pictures provider, picks a folder, selects
 * past the limit and hands the result back up to AlbumActivity. The video tests fake a back camera
 * and a 480p profile with Robolectric shadows before building the capture screen, then record,
 * stop and save. The MDM tests bind and unbind devices against the stub server's limit and check
 * that the alert logs out.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.ui.activity.AboutActivity;
import com.miveren.qixin.ui.activity.AlbumActivity;
import com.miveren.qixin.ui.activity.MDMDeviceListActivity;
import com.miveren.qixin.ui.activity.MDMDialogActivity;
import com.miveren.qixin.ui.activity.SelectImageActivity;
import com.miveren.qixin.ui.widget.video.VideoCaptureActivity;
import com.miveren.qixin.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** About with the update check, album pick, video capture, MDM devices and alert. */
@RunWith(RobolectricTestRunner.class)
public class QixinDeviceScreensTest {

    /**
     * Application returned by QixinApp.start, used for file dirs, intents and preferences.
     */
    private Application app;

    @Before
    public void loggedIn() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void aboutChecksForAnUpdateAndDownloadsTheNewVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.version_check_layout).performClick();
        // Waits for a dialog whose view tree shows the release notes text before pressing the
        // update button.
        QixinApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && QixinSettingsScreensTest.showsText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fixes and improvements"));
        QixinSettingsScreensTest.tapDialogButton("立即更新");
        // The download runs as a started service whose downloadUrl points at the stub server's
        // file.
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(VersionDownloadIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/download?file_id=app.apk", download.getStringExtra("downloadUrl"));
    }

    /** The phone's pictures as the media provider lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Paths the provider returns, one row each; the album test fills it before registering the
         * provider.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection and sort are ignored: every query gets the single DATA column
            // with all paths in insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anAlbumFolderGivesUpToTheAskedNumberOfPictures() throws Exception {
        // Marks external storage mounted before the album scans pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(app.getFilesDir(), "Camera");
        camera.mkdirs();
        // Three real files in a Camera folder plus one Screenshots path that is never created,
        // giving two folders: Camera with 3 pictures and Screenshots with 1.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            new File(camera, name).createNewFile();
            Pictures.paths.add(new File(camera, name).getPath());
        }
        Pictures.paths.add(new File(app.getFilesDir(), "Screenshots/s.png").getPath());
        // Registers the provider under the "media" authority, the one MediaStore URIs use, so the
        // album's queries reach it.
        Robolectric.buildContentProvider(Pictures.class).create("media");

        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class).putExtra("maxNum", 2)).setup();
        GridView folders = album.get().findViewById(R.id.main_grid);
        QixinApp.await(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2);
        // Folder order is not fixed here, so the test finds Camera at position 0 or 1.
        int position = ((AlbumActivity.ImageBean) folders.getAdapter().getItem(0)).getFolderName().equals("Camera") ? 0 : 1;
        folders.performItemClick(null, position, position);
        // The folder tap starts SelectImageActivity for a result; that intent is reused to build
        // the picker.
        Intent open = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectImageActivity.class.getName(), open.getComponent().getClassName());

        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, open).setup().get();
        GridView pictures = select.findViewById(R.id.select_image_grid);
        assertEquals(3, pictures.getAdapter().getCount());
        // Three taps against a limit of 2: the third is refused with the toast and only the first
        // two stay selected.
        for (int i = 0; i < 3; i++) {
            pictures.performItemClick(null, i, i);
        }
        assertEquals("最多可选择2", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.select_image_done).performClick();
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Handing the picker's result back must finish the album with pathList holding the first
        // two paths in order, a.jpg then b.jpg.
        shadowOf(album.get()).receiveResult(open, Activity.RESULT_OK, picked);
        assertTrue(album.get().isFinishing());
        ArrayList<String> paths = shadowOf(album.get()).getResultIntent().getExtras().getStringArrayList("pathList");
        assertEquals(java.util.Arrays.asList(Pictures.paths.get(0), Pictures.paths.get(1)), paths);
    }

    private static VideoCaptureActivity openVideoCapture() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The capture screen needs a camera: registers camera 0 as back-facing with a 480p profile
        // of 640 by 480 at 30 frames per second.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(15, CamcorderProfile.QUALITY_480P, 2, 2, 3000000, 30, 640, 480, 3, 96000, 44100, 1));
        return Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
    }

    @Test
    public void aRecordedVideoIsKeptUnderTheNameTheBrowserReads() throws Exception {
        VideoCaptureActivity capture = openVideoCapture();
        android.view.SurfaceHolder holder = ((android.view.SurfaceView) capture.findViewById(R.id.preview)).getHolder();
        // Surface callbacks are called directly; destroying then recreating checks the first
        // camera was released and a new one opened.
        capture.surfaceCreated(holder);
        // mCamera is a private field of the activity, read by reflection.
        Camera first = ReflectionHelpers.getField(capture, "mCamera");
        capture.surfaceDestroyed(holder); // the user leaves the screen and comes back
        assertTrue(shadowOf(first).isReleased());
        capture.surfaceCreated(holder);
        capture.findViewById(R.id.record).performClick();
        // Advances the main looper two seconds so the take has length before the second click
        // stops it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        capture.findViewById(R.id.record).performClick();
        assertEquals(android.view.View.VISIBLE, capture.findViewById(R.id.after_capture).getVisibility());
        capture.findViewById(R.id.save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The saved video must sit in the account's storage dir under MediaUtil's video name, with
        // no tmp.mp4 left beside it.
        String dir = StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(), 4, 4864);
        assertTrue(new File(dir + MediaUtil.getInstance().getVideoName()).exists());
        assertFalse(new File(dir + "tmp.mp4").exists());
    }

    @Test
    public void aRecordingThatReachesItsLimitEndsTheTake() {
        VideoCaptureActivity capture = openVideoCapture();
        capture.surfaceCreated(((android.view.SurfaceView) capture.findViewById(R.id.preview)).getHolder());
        capture.findViewById(R.id.record).performClick();
        android.media.MediaRecorder recorder = ReflectionHelpers.getField(capture, "mMediaRecorder");
        // Fires the recorder's info listener with the max-duration code as the platform would; the
        // after-capture controls must show without a second tap.
        shadowOf(recorder).getInfoListener().onInfo(recorder, android.media.MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertEquals(android.view.View.VISIBLE, capture.findViewById(R.id.after_capture).getVisibility());
    }

    private static TextView deviceButton(RecyclerView list, int position) {
        // RecyclerView binds holders only on layout; a fixed 1080 by 1920 layout makes
        // findViewHolderForAdapterPosition non-null for visible rows.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bind_device_info_btn);
    }

    @Test
    public void theDeviceListBindsWithinTheLimitAndUnbinds() throws Exception {
        MDMDeviceListActivity screen = Robolectric.buildActivity(MDMDeviceListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mdm_list);
        // Waits for both rows and a non-empty hint before reading the hint.
        QixinApp.await(() -> list.getAdapter().getItemCount() == 2 && ((TextView) screen.findViewById(R.id.device_list_hint_tv)).length() > 0);
        assertEquals("已登录设备：1 台", ((TextView) screen.findViewById(R.id.device_list_hint_tv)).getText().toString());

        // The stub server allows one binding: row 1 is refused while row 0 holds it, unbinding row
        // 0 frees it, then row 1 binds and its button turns to the unbind text.
        deviceButton(list, 1).performClick();   // this phone, while the iPhone holds the one binding
        QixinApp.await(() -> "绑定设备已达上限".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        deviceButton(list, 0).performClick();   // the iPhone
        QixinApp.await(() -> "解绑成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        deviceButton(list, 1).performClick();
        QixinApp.await(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        QixinApp.await(() -> "解绑".contentEquals(deviceButton(list, 1).getText()));
    }

    @Test
    public void anMdmAlertLogsOutBeforeTheLogin() throws Exception {
        MDMDialogActivity alert = Robolectric.buildActivity(MDMDialogActivity.class, new Intent(app, MDMDialogActivity.class)
                .putExtra("message", "本设备已被管理员解绑").putExtra("operation", "unbindDevice")).setup().get();
        assertEquals("本设备已被管理员解绑", ((TextView) alert.findViewById(R.id.content)).getText().toString());
        // Tapping the button area must first write "logout" as loginStatus, checked at once, then
        // shut the instance down so isReady turns false.
        alert.findViewById(R.id.ButtonLinearLayout).performClick();
        assertEquals("logout", PreferenceManager.getDefaultSharedPreferences(app).getString("loginStatus", ""));
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
    }
}
