/*
 * Binds a mixed list of WorkBenchBean items to three row layouts: category title, app tile and
 * divider. convert switches on the item type. A category gets its name. An app tile gets its name
 * and icon, then passes through convertApplication, the hook a subclass overrides to add its own
 * marks. Divider rows stay as laid out.
 */
package com.miveren.qixin.ui.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.module.model.WorkBenchBean;
import com.miveren.qixin.storage.db.entity.SubApplication;

import java.util.List;

/** The workbench grid: category titles across the row, a tile (icon and name) per sub-app. */
public class WorkBenchExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public WorkBenchExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType(), R.layout.item_work_bench_app);
        addItemType(WorkBenchBean.WorkBenchType.APPLICATION_CATEGORY.getType(), R.layout.item_work_bench_category);
        addItemType(WorkBenchBean.WorkBenchType.APPLICATION_DIVIDER.getType(), R.layout.item_work_bench_divider);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item must be a WorkBenchBean, or this cast throws ClassCastException.
        WorkBenchBean bean = (WorkBenchBean) item;
        if (bean.getItemType() == WorkBenchBean.WorkBenchType.APPLICATION_CATEGORY.getType()) {
            helper.setText(R.id.category_name_tv, bean.getSubApplicationCategory().getSubAppCategoryName());
        } else if (bean.getItemType() == WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType()) {
            SubApplication app = bean.getSubApplication().getSubApplication();
            helper.setText(R.id.subapp_name_tv, app.getSubAppName());
            // The (Uri) cast picks one setImageURI overload for null. Clearing the icon stops a
            // recycled tile from showing another app's picture.
            if (app.getSubAppIcon() != null) {
                ((SimpleDraweeView) helper.getView(R.id.subapp_icon_img)).setImageURI(app.getSubAppIcon());
            } else {
                ((SimpleDraweeView) helper.getView(R.id.subapp_icon_img)).setImageURI((Uri) null);
            }
            convertApplication(helper, app);
        }
    }

    /** Extra marks a subclass puts on a tile. */
    protected void convertApplication(BaseViewHolder helper, SubApplication app) {
        // The default hides the edit mark, so plain work bench tiles never show it.
        helper.setGone(R.id.subapp_edit_tv, false);
    }
}
