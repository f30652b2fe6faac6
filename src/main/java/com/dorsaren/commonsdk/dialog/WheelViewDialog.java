/*
 * Shows a dialog pinned to the bottom of the screen with one wheel picker, a title and a label,
 * and reports the chosen entry with the label appended. The constructors store the list, texts,
 * starting index and wrap flag. onCreate inflates the layout, then initWindow sizes the window and
 * initView binds the wheel and buttons. The wheel listener records the picked index and string.
 * Confirm falls back to the starting entry when the wheel was never moved, then hands the text to
 * the callback and dismisses.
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
 * 单个滚轮选择弹窗
 */
public class WheelViewDialog extends Dialog {
    private WheelView mWheelView;
    private TextView mTitle;
    private TextView mLabel;
    private Button mCancel;
    private Button mSure;

    private Context mContext;
    private List<String> mList;
    private String title;
    private String label;
    private int type;
    /**
     * Null until the user moves the wheel; the confirm handler uses that to detect an untouched
     * wheel.
     */
    private String select;
    /**
     * Starting index, and also the fallback pick; it must lie within mList, or List.get throws on
     * confirm.
     */
    private int mCurrentItem;
    /**
     * Index of the chosen entry, kept in step with select by both the listener and the confirm
     * fallback.
     */
    private int selectItem;
    private boolean isCyclic = false;

    private Callback mCallback;

    /**
     * Builds a dialog whose wheel does not wrap. Views are bound only later, in onCreate.
     */
    public WheelViewDialog(Context context, List<String> list, String title, String label, int currentItem, int type) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.title = title;
        this.label = label;
        this.mCurrentItem = currentItem;
        this.type = type;
    }

    /**
     * Same as the shorter constructor, but also sets whether the wheel wraps.
     */
    public WheelViewDialog(Context context, List<String> list, String title, String label, int currentItem, int type, boolean isCyclic) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.title = title;
        this.label = label;
        this.mCurrentItem = currentItem;
        this.type = type;
        this.isCyclic = isCyclic;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_wheel);
        initWindow();
        initView();
    }

    /**
     * Same window setup as the two-wheel dialog: bottom gravity, full width, content height,
     * transparent background and no decor padding.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM); //可以指定弹窗位置
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            View mView = window.getDecorView();
            mView.setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.public_AnimBottom);
            window.setAttributes(lp);
        }

    }

    private void initView() {
        mCancel = findViewById(R.id.btn_cancel);
        mSure = findViewById(R.id.btn_keep);
        mWheelView = findViewById(R.id.wheel_view);
        mLabel = findViewById(R.id.tv_label);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText(title);
        // The label text is shown beside the wheel and also appended to the value sent to the
        // callback.
        mLabel.setText(label);

        mWheelView.setAdapter(new ArrayWheelAdapter<>(getList()));
        mWheelView.setCyclic(isCyclic); //是否循环
        mWheelView.setCurrentItem(mCurrentItem); //初始位置
        mWheelView.setTextColorCenter(mContext.getResources().getColor(R.color.public_colorAccent2));
        mWheelView.isCenterLabel(true);//显示选中label
        mWheelView.setOnItemSelectedListener(index -> {
            selectItem = index;
            select = mList.get(index);
        });

        mCancel.setOnClickListener(v -> dismiss());
        // With list "1","2","3", starting index 2 and label "cm", confirming without scrolling
        // sends "3cm". Scrolling to index 0 first sends "1cm".
        mSure.setOnClickListener(v -> {
            if (select == null) {
                select = mList.get(mCurrentItem);
                selectItem = mCurrentItem;
            }
            // A null label would be concatenated as the text "null".
            String value = select + label;
            LogUtils.d(value);
            SharedPreferencesUtil.getInstance();
            if (mCallback != null) {
                mCallback.renderContent(value);
            }
            dismiss();
        });
    }

    public List<String> getList() {
        return mList;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
