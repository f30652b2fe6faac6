/*
 * Shows one on/off toggle per messaging app, backed by NotificationEntity rows in the database.
 * initialize sets up the header and a RecyclerView with a divider. It then makes sure the table
 * holds mMaxCount - 1 rows, inserting default rows when too few exist. It gives each row the icon
 * and title at its list index and passes the list to the adapter. initItem then drops rows whose
 * app from pkgNames is not installed. Tapping a child view of an item flips that row's open flag
 * and saves it.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.adapter.NotificationAdapter;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.NotificationEntity;
import com.dorsaren.commonsdk.gen.NotificationEntityDao;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送
 */
public class DeviceNotificationRemindActivity extends BaseActivity implements OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    NotificationAdapter mNotificationAdapter;
    DividerItemDecoration mDividerItemDecoration;
    NotificationEntityDao mNotificationEntityDao;
    List<NotificationEntity> notificationEntities;
    /**
     * The fill loop runs for i = 1 to mMaxCount - 1, so the value 15 yields 14 rows, the same
     * count as the icon, title and pkgNames arrays. The three arrays are read by the same index.
     */
    int mMaxCount = 15;     //默认支持消息类型最大数量(勿删)
    /**
     * 消息类型图标
     */
    private int[] icon = {
            R.mipmap.ic_color_message,
            R.mipmap.ic_color_wechat, R.mipmap.ic_color_qq, R.mipmap.ic_color_twitter,
            R.mipmap.ic_color_facebook, R.mipmap.ic_color_whatsapp,
            R.mipmap.ic_color_instagram, R.mipmap.ic_color_linkedin, R.mipmap.ic_color_line,
            R.mipmap.ic_color_gmail, R.mipmap.ic_color_skype, R.mipmap.ic_color_outlook,
            R.mipmap.ic_color_youtube, R.mipmap.ic_color_telegram
    };
    /**
     * 消息类型标题
     */
    private int[] title = {
            R.string.boh_public_message,
            R.string.boh_public_we_chat, R.string.boh_public_qq, R.string.boh_public_twitter,
            R.string.boh_public_facebook, R.string.boh_public_whats_app,
            R.string.boh_public_instagram, R.string.boh_public_linked_in, R.string.boh_public_line,
            R.string.boh_public_gmail, R.string.boh_public_skype, R.string.boh_public_outlook,
            R.string.boh_public_youtube, R.string.boh_public_telegram
    };
    /**
     * 消息类型包名
     */
    private String[] pkgNames = {
            "com.android.mms",
            "com.tencent.mm", "com.tencent.mobileqq", "com.twitter.android",
            "com.facebook.katana", "com.whatsapp",
            "com.instagram.android", "com.linkedin.android", "jp.naver.line.android",
            "com.google.android.gm", "com.skype.raider", "com.microsoft.office.outlook",
            "com.google.android.youtube", "org.telegram.messenger"
    };

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_notification_remind;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_message_push);

        mNotificationAdapter = new NotificationAdapter();
        mNotificationAdapter.setOnItemChildClickListener(this);

        mDividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.public_shape_recycle_item_divider);
        mDividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);

        mRecyclerView.setAdapter(mNotificationAdapter);

        mNotificationEntityDao = DbManager.getDaoSession().getNotificationEntityDao();
        //写入消息类型到数据库
        notificationEntities = new ArrayList<>();
        // count() is read on each pass, so inserts made earlier in the loop count. For example,
        // with 5 stored rows, passes 1 to 5 each reload those 5 rows. Passes 6 to 14 each append
        // and insert one default row, leaving 14 entities. With 14 or more stored rows, every pass
        // reloads the first 14.
        for (int i = 1; i < mMaxCount; i++) {
            if (i <= mNotificationEntityDao.count()) {
                notificationEntities = mNotificationEntityDao.queryBuilder().limit(mMaxCount - 1).list();
            } else {
                NotificationEntity entity = new NotificationEntity(null, 0, 0,
                        1, true);
                notificationEntities.add(entity);
                // The new row goes into both the list and the table, so the next count() includes
                // it and the list stays aligned with the table order.
                mNotificationEntityDao.insert(entity);
            }
        }
        //重置item
        for (int i = 0; i < notificationEntities.size(); i++) {
            // Icon and title come from position, not from stored data, so the i-th row always
            // shows the i-th app. The query limit keeps the list no longer than these arrays.
            NotificationEntity entity = notificationEntities.get(i);
            entity.setIcon(icon[i]);
            entity.setTitle(title[i]);
        }

        mNotificationAdapter.setList(notificationEntities);

        initItem();
    }

    private void initItem() {
        // The i-th package is matched to the i-th entity in notificationEntities, which depends on
        // the order set up in initialize. Only the adapter loses the item; the database row stays.
        for (int i = 0; i < pkgNames.length; i++) {
            //删除未安装app的选项
            if (!BoHealthyUtils.isApkInstalled(this, pkgNames[i])) {        //判断是否安装
                mNotificationAdapter.remove(notificationEntities.get(i));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is the adapter's position after the removals in initItem, so the item is read
        // from the adapter rather than from notificationEntities.
        NotificationEntity item = mNotificationAdapter.getItem(position);
        item.setOpen(!item.getOpen());
        // Writes the flipped open flag back to the table, so the choice survives a restart.
        mNotificationEntityDao.save(item);
    }
}
