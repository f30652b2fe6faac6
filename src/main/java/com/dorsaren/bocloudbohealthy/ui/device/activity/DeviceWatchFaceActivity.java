/*
 * Lists watch faces in a three-column grid and transfers the one the user taps to the wearable.
 * The list comes from DialEntity rows in the local database, which are seeded on first use with
 * default faces whose .bin files ship in the app's assets. A tap hands a stream or a file to
 * BoHSdkManager.sendDial, and transfer progress arrives as StreamProgressEvent on the main thread.
 * mState, mPosition and progressButton are shared by the tap handler and the event handler: a tap
 * sets them, progress updates them and the end of a transfer resets them. While mState is 1,
 * further taps and the back key are refused.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorsaren.bocloudbohealthy.BoHealthyOptions;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.DialAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.bocloudbohealthy.view.DownloadProgressButton;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.event.StreamProgressEvent;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.DialEntity;
import com.dorsaren.commonsdk.gen.DialEntityDao;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemChildClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceWatchFaceActivity extends BaseRequestActivity<BohDeviceContract.Presenter>
        implements BohDeviceContract.View, OnItemChildClickListener {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_view)
    TextView tv_view;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    DialAdapter mDialAdapter;
    List<DialEntity> dialEntities;
    DialEntityDao mDialEntityDao;
    /**
     * Parallel to defaultFileName: entry i of one array belongs with entry i of the other, so both
     * arrays must keep the same length and order.
     */
    String[] defaultImageName = {"watchface_trxf_1.png", "watchface_trxf_2.png", "watchface_trxf_4.png",
            "watchface_trxf_5.png", "watchface_trxf_7.png", "watchface_trxf_12.png", "watchface_trxf_13.png",
            "watchface_trxf_17.png", "watchface_trxf_20.png", "watchface_trxf_25.png", "watchface_trxf_28.png",
            "watchface_trxf_31.png", "watchface_trxf_32.png", "watchface_trxf_37.png", "watchface_trxf_38.png",
            "watchface_trxf_44.png", "watchface_trxf_51.png", "watchface_trxf_55.png", "watchface_trxf_57.png",
            "watchface_trxf_66.png", "watchface_trxf_78.png", "watchface_trxf_84.png", "watchface_trxf_91.png",
            "watchface_trxf_92.png", "watchface_trxf_97.png"};
    String[] defaultFileName = {"watchface_trxf_1.bin", "watchface_trxf_2.bin", "watchface_trxf_4.bin",
            "watchface_trxf_5.bin", "watchface_trxf_7.bin", "watchface_trxf_12.bin", "watchface_trxf_13.bin",
            "watchface_trxf_17.bin", "watchface_trxf_20.bin", "watchface_trxf_25.bin", "watchface_trxf_28.bin",
            "watchface_trxf_31.bin", "watchface_trxf_32.bin", "watchface_trxf_37.bin", "watchface_trxf_38.bin",
            "watchface_trxf_44.bin", "watchface_trxf_51.bin", "watchface_trxf_55.bin", "watchface_trxf_57.bin",
            "watchface_trxf_66.bin", "watchface_trxf_78.bin", "watchface_trxf_84.bin", "watchface_trxf_91.bin",
            "watchface_trxf_92.bin", "watchface_trxf_97.bin"};

    //0:空闲
    //1:正在同步
    private int mState = 0;
    /**
     * Adapter position of the face being sent, or -1 when no transfer is running.
     */
    private int mPosition = -1;
    //当前按钮
    DownloadProgressButton progressButton = null;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_watch_face;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());

        mTvTitle.setText(R.string.boh_watch_face);

        mDialEntityDao = DbManager.getDaoSession().getDialEntityDao();
        mDialAdapter = new DialAdapter(this);
        mDialAdapter.setOnItemChildClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mDialAdapter);

        dialEntities = new ArrayList<>();

        mDialAdapter.setList(getDialEntities());
        checkSize();
    }

    private void checkSize() {
        if (mDialAdapter != null && mDialAdapter.getData().size() > 0) {
            tv_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private List<DialEntity> getDialEntities() {
        // One pass per default face: i runs from 1 to the number of defaults and is also used as
        // the id of any seeded row.
        int size = defaultFileName.length + 1;

        dialEntities.clear();
        for (int i = 1; i < size; i++) {
            // count() is re-read on each pass and grows by one with each insert below. Rows
            // already stored are therefore loaded by query, each query replacing the whole list,
            // and only the missing tail is filled with defaults. Example with 3 stored rows:
            // passes 1-3 load the first 3 rows, and passes 4-25 add and insert defaults with ids
            // 4-25 and files at indexes 3-24. Stored rows beyond the number of defaults are never
            // shown, since the largest limit used is that number.
            if (i <= mDialEntityDao.count()) {
                dialEntities = mDialEntityDao.queryBuilder().limit(i).list();
            } else {
                DialEntity entity = new DialEntity();
                entity.setId((long) i);
                entity.setIsDefault(true);
                // Seeded faces start as not yet sent and have empty paths, so the file name alone
                // is the asset name.
                entity.setIsSend(false);
                entity.setIsUpload(0);
                entity.setBinFileName(defaultFileName[i - 1]);
                entity.setBinFilePath("");
                entity.setImageFileName(defaultImageName[i - 1]);
                entity.setImageFilePath("");
                entity.setWearType("trxf");
                dialEntities.add(entity);
                mDialEntityDao.insert(entity);
            }
        }

        return dialEntities;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps while a transfer is running are ignored, so only one face is sent at a time.
        if (mState == 1) {
            return;
        }
        // The tapped child is assumed to be the face's DownloadProgressButton. The screen is
        // marked busy before sending so that later taps and back presses are held off.
        progressButton = (DownloadProgressButton) view;
        progressButton.setCurrentText(getResources().getString(R.string.boh_syncing) + getResources().getString(R.string.boh_three_dot));
        mState = 1;
        mPosition = position;

        InputStream inputStream = null;
        DialEntity dialEntity = (DialEntity) adapter.getData().get(position);
        if (dialEntity.getIsDefault()) {
            String path = dialEntity.getBinFilePath();
            String file = dialEntity.getBinFileName();
            // The path is joined directly to the name, so a non-empty path must end with a
            // separator.
            if (!StringUtils.isEmpty(path)) {
                file = path + file;
            }
            AssetManager assets = BoHealthyOptions.getInstance().getApplication().getAssets();
            try {
                inputStream = assets.open(file);
            } catch (IOException e) {
                LogUtils.e(e);
            }
            if (inputStream != null) {
                BoHSdkManager.getInstance().sendDial(inputStream);
            } else {
                progressButton.setState(DownloadProgressButton.STATE_FINISH);
                progressButton.setCurrentText(getResources().getString(R.string.boh_sync_dial));
                mPosition = -1;
                mState = 0;
                progressButton = null;
            }
        } else {
            // Non-default faces are sent from a file on storage. This branch does not reset state
            // itself and relies on a later StreamProgressEvent to do so.
            String path = dialEntity.getBinFilePath();
            String file = dialEntity.getBinFileName();
            if (!StringUtils.isEmpty(path)) {
                file = path + file;
            }
            BoHSdkManager.getInstance().sendDial(new File(file));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StreamProgressEvent event) {
        if (event.getState() == 1) {
            int count = event.getTotals();
            int current = event.getCompleted();
            if (mPosition != -1) {
                // The button is looked up again by position rather than reusing the stored
                // reference, which may belong to a recycled row. A null result is skipped.
                progressButton = (DownloadProgressButton) mDialAdapter.getViewByPosition(mPosition, R.id.progressBtn);
                if (progressButton != null) {
                    progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                    // Example: 512 of 2048 parts done gives 0.25, shown as 25 percent.
                    double fraction = BoHealthyUtils.doubleDivide(current, count, 4);
                    double percent = fraction * 100;

                    progressButton.setProgressText("", (float) percent);
                }
            }
        } else if (event.getState() == 2) {
            if (progressButton != null) {
                progressButton.setState(DownloadProgressButton.STATE_FINISH);
                progressButton.setCurrentText(getResources().getString(R.string.boh_already_sync_dial));
            }
            // Runs only when the recorded position is still inside the list. Only the sent face is
            // flagged isSend and all others are cleared; then every row is saved in one
            // transaction and the grid is redrawn.
            if (mPosition != -1 && mDialAdapter.getData() != null && mDialAdapter.getData().size() > mPosition) {
                List<DialEntity> data = mDialAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    DialEntity entity = data.get(i);
                    if (mPosition == i) {
                        entity.setIsSend(true);
                    } else {
                        entity.setIsSend(false);
                    }
                }

                mDialEntityDao.saveInTx(data);
                mDialAdapter.notifyDataSetChanged();
            }

            // Both end states return the screen to idle, so new taps and the back key are accepted
            // again.
            mPosition = -1;
            mState = 0;
            progressButton = null;
        } else if (event.getState() == 3) {
            if (progressButton != null) {
                progressButton.setState(DownloadProgressButton.STATE_FINISH);
                progressButton.setCurrentText(getResources().getString(R.string.boh_sync_dial));
            }
            mPosition = -1;
            mState = 0;
            progressButton = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked during a transfer; the user only sees a syncing toast.
        if (mState == 1) {
            ToastUtils.showShort(getResources().getString(R.string.boh_syncing) + getResources().getString(R.string.boh_three_dot));
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
