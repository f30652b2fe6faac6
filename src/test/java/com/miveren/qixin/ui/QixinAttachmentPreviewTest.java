/*
 * Starts the app and opens the attachment preview screen twice, each time from an intent carrying
 * a name, a URL and a type. For a txt attachment it waits until the preview WebView loads a page
 * under the conversion server's docpreview path. For an xyz attachment it waits for the
 * unsupported-format toast instead.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.ui.activity.AttaBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Previewing an attachment through the conversion server. */
@RunWith(RobolectricTestRunner.class)
public class QixinAttachmentPreviewTest {

    @Test
    public void aTextAttachmentIsShownAsItsConvertedPage() throws Exception {
        QixinApp.start();
        AttaBrowserActivity preview = Robolectric.buildActivity(AttaBrowserActivity.class, new Intent()
                .putExtra("attachmentName", "请假说明.txt")
                .putExtra("attachmentUrl", "http://127.0.0.1:18080/backlog/files/leave.txt")
                .putExtra("attachmentType", "txt")).setup().get();
        WebView page = preview.findViewById(R.id.wvAttachment);
        // The URL is awaited rather than read right after setup, because the converted page loads
        // later; the prefix check then only runs on a non-null value.
        QixinApp.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/docpreview/files/"));

        // Same file URL as before but with type and extension xyz, so only the declared format
        // differs between the two screens.
        Robolectric.buildActivity(AttaBrowserActivity.class, new Intent()
                .putExtra("attachmentName", "合同.xyz")
                .putExtra("attachmentUrl", "http://127.0.0.1:18080/backlog/files/leave.txt")
                .putExtra("attachmentType", "xyz")).setup();
        QixinApp.await(() -> "不支持的文件格式".equals(ShadowToast.getTextOfLatestToast()));
    }
}
