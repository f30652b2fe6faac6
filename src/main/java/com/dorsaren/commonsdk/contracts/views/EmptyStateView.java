/*
 * Empty-state view for a StateLayout that supplies a custom or default layout id and reports
 * EMPTY_STATE as its code. When it is shown with a non-empty message, it writes that message into
 * the subtitle and sets the no-data image. bindParentView takes the context from the parent
 * layout.
 */
package com.dorsaren.commonsdk.contracts.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaren.bocloudbohealthy.R;

/**
 * <pre>
 *     desc   : 空布局
 * </pre>
 */
public class EmptyStateView extends BaseStateView {
    private final int layoutResID;
    private Context mContext;

    /**
     * 绑定父状态布局
     */
    @Override
    public void bindParentView(StateLayout parent) {
        super.bindParentView(parent);
        mContext = parent.getContext();
    }

    public EmptyStateView(int layoutResID) {
        this.layoutResID = layoutResID;
    }


    /**
     * 状态布局资源ID
     */
    @Override
    public int getLayoutId() {
        // A resource id of 0 means no custom layout was given, so the shared default is used.
        if (layoutResID == 0) {
            return R.layout.public_state_layout_empty;
        } else {
            return layoutResID;
        }
    }

    @Override
    public Integer getStateCode() {
        return StateLayout.EMPTY_STATE;
    }

    /**
     * 显示状态
     *
     * @param stateMessage 状态描述
     */
    @Override
    public void display(CharSequence stateMessage, boolean mStrictMode) {
        // A null or empty message leaves the inflated layout as it is. Otherwise the lookups below
        // expect these ids in whichever layout was inflated, including a custom one.
        if (!TextUtils.isEmpty(stateMessage)) {
            TextView subTitle = getStateView().findViewById(R.id.tv_empty_subtitle);
            TextView detailInfo = getStateView().findViewById(R.id.tv_details_info);
            ImageView iv_empty_image = getStateView().findViewById(R.id.iv_empty_image);
            subTitle.setText(stateMessage);
            iv_empty_image.setImageResource(R.mipmap.pic_no_data);
        }
    }
}
