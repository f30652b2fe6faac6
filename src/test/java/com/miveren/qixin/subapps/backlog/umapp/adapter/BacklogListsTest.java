/*
 * Renders two backlog sub-app adapters in a Robolectric activity and checks what their rows show.
 * The helper shown() attaches an adapter to a ListView, then lays the list out and drains the main
 * looper so that real row views exist. The first test checks a to-do row's title, date, cut
 * applicant name and icon. The second checks the button label of each service row. It then taps
 * one row and waits on a callback that runs the server update on the app's thread pool, and
 * finally checks the fields that update wrote back into the same object.
 */
package com.miveren.qixin.subapps.backlog.umapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.backlog.umapp.service.CoreService;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;
import com.miveren.qixin.subapps.backlog.umapp.vo.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The backlog sub-app's list rows: to-do items, and services to update. */
@RunWith(RobolectricTestRunner.class)
public class BacklogListsTest {

    /**
     * A bare activity is enough here: it only serves as context and as the window holding the
     * list.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The adapter's rows as a list screen shows them. */
    private static ListView shown(Activity host, android.widget.ListAdapter adapter) {
        ListView list = new ListView(host);
        host.setContentView(list);
        list.setAdapter(adapter);
        // Without an exact measure and layout the ListView creates no children and getChildAt
        // returns null; 1600 pixels of height leaves room for every row these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Layout posts work to the main looper; idling it runs that work before the caller reads
        // the rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Assumes the id names a TextView in the row; any other view type throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void backlogRowsShowTheItemAndTheFlowIcon() throws Exception {
        QixinApp.start();
        BacklogInfo finance = new BacklogInfo(null, "zhangsan", "B-1", "报销单", "财务审核", "2026-12-16 09:00", "财务", null, "EastErpWareHandler", "欧阳明月", null, null);
        BacklogInfo other = new BacklogInfo(null, "zhangsan", "B-2", "用车", "部门审批", "2026-12-17", "车辆", null, "EastOAMWareHandler", "李四", null, null);
        Activity host = host();
        // The adapter is given the handler string that only the first item carries, so only that
        // row gets the finance icon; the second row falls back to backlog_default.
        ListView list = shown(host, new BacklogListAdapter(host, Arrays.asList(finance, other), null, "EastErpWareHandler", "1"));
        View row = list.getChildAt(0);
        assertEquals("报销单", text(row, R.id.backlog_listitem_main_title));
        // The first item's timestamp has a time after the date, and the row shows only the part
        // before the space.
        assertEquals("2026-12-16", text(row, R.id.backlog_listitem_date));
        // The four-character name is cut to its first three characters followed by "...", while
        // the two-character name in the second row below shows whole.
        assertEquals("欧阳明...", text(row, R.id.backlog_listitem_appler));
        // getCreatedFromResId tells which drawable resource the Drawee view was given, without any
        // image loading.
        assertEquals(R.drawable.miveren_caiwu, shadowOf(((SimpleDraweeView) row.findViewById(R.id.backlog_left_view)).getDrawable()).getCreatedFromResId());
        View second = list.getChildAt(1);
        assertEquals("李四", text(second, R.id.backlog_listitem_appler));
        assertEquals(R.drawable.backlog_default, shadowOf(((SimpleDraweeView) second.findViewById(R.id.backlog_left_view)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serviceRowsOfferTheirUpdateAndATapUpdatesFromTheServer() throws Exception {
        QixinApp.start();
        ServiceInfo leave = service("leave", "1.0");
        ServiceInfo reimburse = service("reimburse", null);
        ServiceInfo old = service("seal", "0.9");
        Activity host = host();
        // The first code list holds only leave, the second holds leave and reimburse; seal is in
        // neither. Together with the versions above, these give the three labels asserted below.
        ResourceListAdapter adapter = new ResourceListAdapter(Arrays.asList(leave, reimburse, old),
                Collections.singletonList("leave"), Arrays.asList("leave", "reimburse"), host);
        AtomicReference<ServiceInfo> updated = new AtomicReference<>();
        // The update runs on the pool, not on the test thread, so the tap returns at once; updated
        // is set only after updateServiceInfo returns, and any failure is rethrown unchecked on
        // the pool thread.
        adapter.setUpdateCallBack(service -> RuixinThreadPool.getPool().execute(() -> {
            try {
                CoreService.getInstance().updateServiceInfo(service);
                updated.set(service);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        ListView rows = shown(host, adapter);
        // The code label is shown with a "Code:" prefix before the service code.
        assertEquals("Code:leave", text(rows.getChildAt(0), R.id.tv_resource_code));
        assertEquals("更新", text(rows.getChildAt(0), R.id.btn_update));
        assertEquals("下载", text(rows.getChildAt(1), R.id.btn_update));
        assertEquals("强制更新", text(rows.getChildAt(2), R.id.btn_update));

        // The tap goes to rl_update, the row's clickable area, not to the btn_update label.
        rows.getChildAt(0).findViewById(R.id.rl_update).performClick();
        QixinApp.await(() -> updated.get() != null);
        // The callback gets the very object from the adapter's list, so the assertions below read
        // values the server update wrote into it.
        assertEquals(leave, updated.get());
        // Version and name were both set to the code's own values by service(); after the update
        // they hold the server's values.
        assertEquals("1.3", leave.getVersionNumber());
        assertEquals("请假", leave.getServiceName());
    }

    /**
     * Builds a service whose name equals its code; a null version is kept as null.
     */
    private static ServiceInfo service(String code, String version) {
        ServiceInfo service = new ServiceInfo();
        service.setServiceCode(code);
        service.setServiceName(code);
        service.setVersionNumber(version);
        return service;
    }
}
