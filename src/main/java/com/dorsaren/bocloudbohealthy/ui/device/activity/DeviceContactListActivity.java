/*
 * Shows the contacts stored in the local database, opens the picker screen to add more, deletes a
 * contact on long press, and sends the resulting list to the connected device as packed bytes. At
 * start it loads every ContactEntity row into the adapter. The add button passes the current
 * contacts to the picker as "name=phone" pairs. The picker's answer comes back as a ContactEvent,
 * and handling it replaces three things in order: the adapter list, the whole table, and the
 * device's contact list. The adapter's data is what every send is built from.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.ContactAdapter;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.dorsaren.commonsdk.data.syncdata.encoders.Hex;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.event.ContactEvent;
import com.dorsaren.commonsdk.gen.ContactEntity;
import com.dorsaren.commonsdk.gen.ContactEntityDao;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.component.BleCache;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.Charsets;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceContactListActivity extends BaseActivity implements OnItemLongClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_action)
    ImageView iv_action;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    ContactAdapter adapter;
    CustomPopupWindow mCustomPopupWindow;
    /**
     * Filled from the database at start only; later changes go to the adapter, so this list can
     * differ from what is shown.
     */
    List<ContactEntity> contactEntities;
    ContactEntityDao mContactEntityDao;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_contact_list;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_sync_contact);
        tv_action.setVisibility(View.GONE);
        iv_action.setImageResource(R.mipmap.ic_add);
        // Example: contacts (Ann, 123) and (Bob, 456) become "Ann=123,Bob=456". An empty list
        // sends "", so the picker starts with nothing pre-selected.
        iv_action.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceContactSelectActivity.class);
            List<ContactEntity> data = adapter.getData();
            StringBuffer stringBuffer = new StringBuffer();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    ContactEntity contactEntity = data.get(i);
                    String text = contactEntity.getContactName() + "=" + contactEntity.getPhoneNo();
                    stringBuffer.append(text);
                    // The index check keeps a trailing comma off the last pair.
                    if (i != data.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
            }
            intent.putExtra("Names", stringBuffer.toString());
            startActivity(intent);
        });

        contactEntities = new ArrayList<>();
        // The DAO has to be fetched before the query below uses it.
        mContactEntityDao = DbManager.getDaoSession().getContactEntityDao();

        adapter = new ContactAdapter();
        adapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Reads every row with no filter, whatever the user or device.
        contactEntities = mContactEntityDao.queryBuilder().list();
        adapter.setList(contactEntities);

        // Must follow every change to the adapter's data; otherwise the empty label and the list
        // can show at the same time.
        checkSize();
    }

    /**
     * Shows either the empty label or the list, based only on how many items the adapter holds.
     */
    private void checkSize() {
        if (adapter.getData().size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it touches the adapter and views. A null or empty list is
     * ignored, so the stored contacts stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactEvent event) {
        List<ContactEntity> contactEntities = event.getContactEntities();
        if (contactEntities != null && contactEntities.size() > 0) {
            List<ContactEntity> tmpList = new ArrayList<>();
            for (int i = 0; i < contactEntities.size(); i++) {
                ContactEntity contactEntity = contactEntities.get(i);
                // Each picked contact is copied, keeping its id, name and phone. The copy is
                // stamped with the current user code, the device address and name from BleCache,
                // the current time and isUpload 0. This drops the picker's isUpload value, which
                // there means selected.
                ContactEntity contactEntity1 = new ContactEntity();
                contactEntity1.setId(contactEntity.getId());
                contactEntity1.setContactName(contactEntity.getContactName());
                contactEntity1.setPhoneNo(contactEntity.getPhoneNo());
                contactEntity1.setUserid(SharedPreferencesUtil.getInstance().getUserCode());
                contactEntity1.setDeviceMac(BleCache.INSTANCE.getMBleAddress());
                contactEntity1.setDeviceName(BleCache.INSTANCE.getMBleName());
                contactEntity1.setUpdateTime(System.currentTimeMillis());
                contactEntity1.setIsUpload(0);
                tmpList.add(contactEntity1);
            }
            if (tmpList.size() > 0) {
                adapter.setList(tmpList);
                checkSize();
                // Clearing the table before saving makes it hold exactly the list just shown.
                mContactEntityDao.deleteAll();
                mContactEntityDao.saveInTx(tmpList);
                // Built from the adapter's data, which at this point is tmpList.
                BoHSdkManager.getInstance().sendContact(getContactArr(adapter.getData()));
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is captured before the popup opens, so the OK button removes that exact object.
        final ContactEntity item = (ContactEntity) adapter.getItem(position);
        final View contentView = CustomPopupWindow.inflateView(DeviceContactListActivity.this, R.layout.public_hint_popup);
        // A new popup is built on each long press, and the field is reassigned so the cancel and
        // OK handlers dismiss the current one.
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(view1 -> {
                    ((TextView) view1.findViewById(R.id.tv_message)).setText(R.string.boh_delete_contact);
                    TextView tvCancel = view1.findViewById(R.id.tv_cancel);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                    view1.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                    ((TextView) view1.findViewById(R.id.tv_ok)).setOnClickListener(v -> {
                        // Order is adapter, then database, then device; the device payload is
                        // built from the adapter after the removal.
                        adapter.remove(item);
                        mContactEntityDao.delete(item);
                        // When the last contact goes, the device list is cleared rather than sent
                        // an empty array.
                        if (adapter.getData().size() == 0) {
                            BoHSdkManager.getInstance().deleteContact();
                        } else {
                            if (adapter.getData() != null) {
                                BoHSdkManager.getInstance().sendContact(getContactArr(adapter.getData()));
                            }
                        }
                        checkSize();
                        mCustomPopupWindow.dismiss();
                    });
                }).isHeightWrap(false)
                .isWidthWrap(false).build();
        mCustomPopupWindow.show();
        return false;
    }

    /**
     * Packs each contact into a 40-byte record: up to 24 bytes of name, then up to 16 bytes of phone number.
     */
    private byte[] getContactArr(List<ContactEntity> data) {
        // A null list yields a null payload.
        if (data == null) {
            return null;
        }
        // Example: 3 contacts give 120 bytes, and contact i starts at i*40. Bytes not written stay
        // 0, so short fields are zero-padded.
        byte contactBytes[] = new byte[data.size() * 40];
        for (int i = 0; i < data.size(); i++) {
            ContactEntity contactEntity = data.get(i);
            // A null entry leaves its 40-byte record all zeros.
            if (contactEntity != null) {
                // The name is encoded as UTF-8 and cut at 24 bytes, which can split a character.
                // Example: a name of nine 3-byte characters is 27 bytes, so 24 bytes are kept.
                byte nameBytes[] = contactEntity.getContactName().getBytes(Charsets.UTF_8);
                for (int j = 0; j < nameBytes.length; j++) {
                    if (j < 24) {
                        contactBytes[i * 40 + j] = nameBytes[j];
                    }
                }

                // The phone number fills offsets 24–39 of the record. Example: a 14-digit number
                // ends at offset 37, so offsets 38 and 39 stay 0.
                byte phoneBytes[] = contactEntity.getPhoneNo().getBytes(Charsets.UTF_8);
                for (int j = 0; j < phoneBytes.length; j++) {
                    if (j < 16) {
                        contactBytes[i * 40 + 24 + j] = phoneBytes[j];
                    }
                }
            }
        }
        // Logs the whole payload as hex.
        LogUtils.d(Hex.toHexString(contactBytes));
        return contactBytes;
    }
}
