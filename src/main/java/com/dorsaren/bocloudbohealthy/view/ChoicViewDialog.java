/*
 * Shows a bottom-anchored dialog that lists the strings of mList either as a single-choice radio
 * group or as independent checkboxes, chosen by choicType. initView builds one button per list
 * entry and preselects the given index or indices, and the listeners record the user's picks in
 * fields as they change. The confirm button turns those fields into a display string and an index
 * string, hands both to Callback.renderChoic if a callback is set, and dismisses; cancel only
 * dismisses. Content and window setup happen in onCreate, so setCallback must be called before the
 * user confirms.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.interfaces.Callback;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChoicViewDialog extends Dialog {
    private Context mContext;
    private TextView mCancel, mSure, mTitle;
    private List<String> mList;
    /**
     * Index preselected in radio mode, and the fallback answer when the user confirms without
     * touching any radio button.
     */
    private int mCurrentItem;
    /**
     * Indices preselected in checkbox mode; may be null, in which case nothing starts checked.
     */
    private Integer[] mCurrentItemArr;
    private String label, title;
    private int type;
    private Callback mCallback;
    private LinearLayout ll_choices;


    /**
     * Radio-mode pick kept by the group listener; select stays null until the group reports a
     * checked id.
     */
    private int selectItem;
    private String select;
    /**
     * Values for choicType: 0 builds a RadioGroup, 1 builds checkboxes.
     */
    public static int CHOIC_TYPE_RADIO = 0;
    public static int CHOIC_TYPE_CHECKBOX = 1;
    private int choicType = CHOIC_TYPE_RADIO;

    public ChoicViewDialog(Context context, List<String> list, String title, int currentItem, int type, int choicType) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.title = title;
        this.mCurrentItem = currentItem;
        this.type = type;
        this.choicType = choicType;
    }

    /**
     * Checkbox-mode constructor; mCurrentItem is left at 0, which the confirm handler's
     * null-select fallback still reads.
     */
    public ChoicViewDialog(Context context, List<String> list, String title, Integer[] currentItemArr, int type, int choicType) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.title = title;
        this.mCurrentItemArr = currentItemArr;
        this.type = type;
        this.choicType = choicType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_choice);
        //调整dialog背景大小
        initWindow();
        //初始化界面控件
        initView();
    }


    /**
     * Each checkbox carries its list index as its tag, so slot tag of both arrays mirrors that
     * box: checking fills the text and index, unchecking blanks them.
     */
    CompoundButton.OnCheckedChangeListener checkboxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int tag = (int) buttonView.getTag();
            if (isChecked) {
                checkbox_select[tag] = mList.get(tag);
                checkbox_selectItem[tag] = tag;
            } else {
                checkbox_select[tag] = "";
                checkbox_selectItem[tag] = null;
            }
        }
    };

    /**
     * Parallel to mList. Slots for boxes never touched stay null, unchecked ones hold "" or null,
     * and join drops both.
     */
    private String[] checkbox_select;
    private Integer[] checkbox_selectItem;

    /**
     * 初始化界面的确定和取消监听器
     */

    private void initView() {
        mCancel = findViewById(R.id.action1);
        mSure = findViewById(R.id.action2);
        ll_choices = findViewById(R.id.ll_choices);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText(title);
        // Allocated in both modes because the checkbox listener and the confirm handler index into
        // them.
        checkbox_select = new String[mList.size()];
        checkbox_selectItem = new Integer[mList.size()];
        if (CHOIC_TYPE_CHECKBOX == choicType) {

            for (int i = 0; i < mList.size(); i++) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.abc_list_menu_item_checkbox, ll_choices, false);
                String data = mList.get(i);
                checkBox.setText(data);
                checkBox.setTag(i);
                // The listener is attached before setChecked so that preselected boxes also fill
                // checkbox_select and checkbox_selectItem.
                checkBox.setOnCheckedChangeListener(checkboxListener);
                if (mCurrentItemArr != null) {
                    // i is autoboxed, so contains matches Integer entries equal to it; with {0, 2}
                    // boxes 0 and 2 start checked.
                    if (Arrays.asList(mCurrentItemArr).contains(i))
                        checkBox.setChecked(true);
                }
                ll_choices.addView(checkBox);
            }
        } else {
            RadioGroup radioGroup = new RadioGroup(mContext);
            RadioGroup.LayoutParams mParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            radioGroup.setLayoutParams(mParams);
            radioGroup.setId(R.id.bohradioGroup);
            radioGroup.setOrientation(RadioGroup.VERTICAL);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int i) {
                    //通过RadioButton.getid()来设置RadioButton的id，一一对应，然后对应id的RadioButton值就是当前回调函数的i
                    selectItem = i;
                    select = mList.get(i);
                }
            });
            for (int i = 0; i < mList.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.abc_list_menu_item_radio, ll_choices, false);
                String data = mList.get(i);
                // Button ids equal list indices, so the id the group passes to its listener can be
                // used directly with mList.get.
                radioButton.setId(i);
                radioButton.setText(data);
                if (mCurrentItem == i)
                    radioButton.setChecked(true);
                radioGroup.addView(radioButton);
            }
            ll_choices.addView(radioGroup);
        }
        mCancel.setOnClickListener(v -> dismiss());
        mSure.setOnClickListener(v -> {
            // No radio change was recorded, so the preselected index is reported, e.g.
            // mCurrentItem 1 over ["A","B"] gives "B" and "1".
            if (select == null) {
                select = mList.get(mCurrentItem);
                selectItem = mCurrentItem;
            }
            String result = select;
            String result_idx = String.valueOf(selectItem);
            // Checkbox results replace the radio values; with "A" and "C" of three checked, result
            // is "A C" and result_idx is "0,2".
            if (CHOIC_TYPE_CHECKBOX == choicType) {
                result = join(checkbox_select, " ");
                result_idx = join(checkbox_selectItem, ",");
            }
            LogUtils.d(result + "--" + result_idx);
            SharedPreferencesUtil.getInstance();
            if (mCallback != null) {
                mCallback.renderChoic(result, result_idx);
            }
            dismiss();
        });
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public List<String> getList() {
        return mList;
    }

    /*
    设置dialog背景大小
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            //显示在下方
            window.setGravity(Gravity.BOTTOM);
            //设置邊框消失
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //去除dialog默认的padding
            WindowManager.LayoutParams wl = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.public_AnimBottom);
            window.setAttributes(wl);
        }
    }

    /**
     * Joins the non-null, non-empty entries with separator, so {0, null, 2} with "," becomes
     * "0,2".
     */
    private String join(Object[] array, String separator) {
        List temp = Arrays.asList(array);
        // Copied into an ArrayList because the Arrays.asList view has a fixed size and would
        // reject remove.
        List result = new ArrayList(temp);
        // Walks backwards so removals do not shift entries still to be visited.
        for (int i = result.size() - 1; i >= 0; i--) {
            Object obj = result.get(i);
            // obj is typed Object, so remove(Object) runs and deletes by value rather than
            // treating an Integer as a position.
            if (obj == null || obj == "")
                result.remove(obj);
        }
        return StringUtils.join(result, separator);
    }

}
