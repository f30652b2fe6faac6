/*
 * Shows a dialog pinned to the bottom of the screen with two wheel pickers, and joins their chosen
 * entries into one weight string. The constructors only store the lists, title, starting indexes
 * and wrap flags. onCreate inflates the layout, then initWindow sizes the window and initView
 * binds the wheels and buttons. Each wheel's listener records the picked string. The confirm
 * button combines both picks, using the starting index for any wheel never moved. It saves the
 * result through SharedPreferencesUtil, passes it with the stored weight unit to the callback, and
 * dismisses.
 */
package com.dorsaren.commonsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.interfaces.Callback;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * 体重包含两个滚轮选择
 */
public class WeightDialog extends Dialog {
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private TextView mTitle;
    private Button mCancel;
    private Button mSure;

    private Context mContext;
    private List<String> mList1;
    private List<String> mList2;
    private String title;
    private int type;
    /**
     * Last strings picked on each wheel. Each stays null until the user moves that wheel, and null
     * tells the confirm handler to fall back to the starting index.
     */
    private String select1;
    private String select2;
    /**
     * Starting positions for the wheels. They must be valid indexes into mList1 and mList2,
     * because the confirm handler reads them with List.get when a wheel is untouched.
     */
    private int mCurrentItem1;
    private int mCurrentItem2;
    /**
     * Whether each wheel wraps from its last entry back to its first. They stay false unless the
     * longer constructor sets them.
     */
    private boolean isCyclic1 = false;
    private boolean isCyclic2 = false;

    private Callback mCallback;

    /**
     * Builds a dialog whose wheels do not wrap. No view is touched until onCreate runs.
     */
    public WeightDialog(Context context, List<String> list1, List<String> list2, String title,
                        int currentItem1, int currentItem2, int type) {
        super(context);
        this.mContext = context;
        this.mList1 = list1;
        this.mList2 = list2;
        this.title = title;
        this.mCurrentItem1 = currentItem1;
        this.mCurrentItem2 = currentItem2;
        this.type = type;
    }

    /**
     * Same as the shorter constructor, but also chooses whether each wheel wraps.
     */
    public WeightDialog(Context context, List<String> list1, List<String> list2, String title,
                        int currentItem1, int currentItem2, int type, boolean isCyclic1, boolean isCyclic2) {
        super(context);
        this.mContext = context;
        this.mList1 = list1;
        this.mList2 = list2;
        this.title = title;
        this.mCurrentItem1 = currentItem1;
        this.mCurrentItem2 = currentItem2;
        this.type = type;

        this.isCyclic1 = isCyclic1;
        this.isCyclic2 = isCyclic2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById searches this content.
        setContentView(R.layout.public_dialog_weight);
        initWindow();
        initView();
    }

    /**
     * Anchors the dialog to the bottom at full width with a transparent background and no decor
     * padding, so only the layout's own content shows. It also applies the public_AnimBottom
     * window animation.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM); //可以指定弹窗位置
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            View mView = window.getDecorView();
            mView.setPadding(0, 0, 0, 0);
            // lp is the window's attribute object; the edits take effect when setAttributes writes
            // it back below.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.public_AnimBottom);
            window.setAttributes(lp);
        }

    }

    private void initView() {
        mCancel = findViewById(R.id.btn_cancel);
        mSure = findViewById(R.id.btn_keep);
        mWheelView1 = findViewById(R.id.wheel_view1);
        mWheelView2 = findViewById(R.id.wheel_view2);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText(title);

        // The adapter and the listener read the same list, so the index given to the listener maps
        // straight to an entry of mList1.
        mWheelView1.setAdapter(new ArrayWheelAdapter<>(getList1()));
        mWheelView1.setCyclic(isCyclic1); //是否循环
        mWheelView1.setCurrentItem(mCurrentItem1); //初始位置
        mWheelView1.setTextColorCenter(mContext.getResources().getColor(R.color.public_colorAccent2));//设置选中的字体颜色
        mWheelView1.isCenterLabel(true);//显示选中label
        mWheelView1.setOnItemSelectedListener(index -> {
            select1 = mList1.get(index);
        });

        mWheelView2.setAdapter(new ArrayWheelAdapter<>(getList2()));
        mWheelView2.setCyclic(isCyclic2);
        mWheelView2.setCurrentItem(mCurrentItem2);
        mWheelView2.setTextColorCenter(mContext.getResources().getColor(R.color.public_colorAccent2));//设置选中的字体颜色
        mWheelView2.isCenterLabel(true);//显示选中label
        mWheelView2.setOnItemSelectedListener(index -> {
            select2 = mList2.get(index);
        });

        mCancel.setOnClickListener(v -> dismiss());
        // Concatenates the first and second wheel strings, using the starting item for any wheel
        // whose pick is still null. For example, take mList1 "60","61", mList2 ".0",".5" and
        // starting indexes 0 and 1. If only the first wheel moves, to index 1, the result is
        // "61.5".
        mSure.setOnClickListener(v -> {
            String select = "";
            if (select1 == null && select2 == null) {
                select = mList1.get(mCurrentItem1) + mList2.get(mCurrentItem2);
            } else if (select1 == null) {
                select = mList1.get(mCurrentItem1) + select2;
            } else if (select2 == null) {
                select = select1 + mList2.get(mCurrentItem2);
            } else {
                select = select1 + select2;
            }
            // The saved value has no unit; the unit is appended only to the text given to the
            // callback.
            SharedPreferencesUtil.getInstance().setUserWeight(select);
            LogUtils.d(select);
            if (mCallback != null) {
                mCallback.renderContent(select + SharedPreferencesUtil.getInstance().getUserWeightUnit());
            }
            dismiss();
        });
    }


    /**
     * Returns the stored list reference, the same one that feeds the first wheel's adapter.
     */
    public List<String> getList1() {
        return mList1;
    }

    public List<String> getList2() {
        return mList2;
    }

    /**
     * If no callback is set before confirming, the weight is still saved but nothing is notified.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

}
