/*
 * Binds sub-applications into a two-column service grid. Each cell is half the screen width,
 * backgrounds form a checkerboard, and the last row shows a bottom line. Every list passed in is
 * first de-duplicated by id and padded with a blank placeholder to an even count, so no row is
 * half filled. Real entries open their sub-application on tap, while the placeholder ids
 * pb_add_subapplication and pb_add_empty_subapplication are drawn specially and ignore taps. A
 * prefix filter over app names swaps the displayed list, working from a snapshot taken on the
 * first filter call.
 */
package com.miveren.partybuild.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.partybuild.R;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 服务界面的Adapter
 */

public class PBServiceFragmentAdapter extends BaseAdapter implements Filterable {
    /**
     * The list currently shown; polishingSubApp edits it in place, and the filter replaces it with
     * its result list.
     */
    private List<SubApplication> subApps;
    private Activity act;
    public interface ViewBinder {
        boolean setViewValue(View view, Object data, String textRepresentation);
    }

    private int mDisplayItemCount;
    private LayoutInflater mInflater;
    private int mDropDownResource;
    /**
     * mResource builds grid cells and mDropDownResource builds drop-down views; both start as the
     * constructor's layout.
     */
    private int mResource;
    private List<SubApplication> mUnfilteredData;
    private SimpleFilter mFilter;


    public PBServiceFragmentAdapter(Activity context, List<SubApplication> subApps, int resource) {
        // A null list becomes an empty LinkedList so size and iteration work; a non-null list is
        // kept and modified in place.
        this.subApps = subApps == null ? new LinkedList<SubApplication>() : subApps;
        this.act=context;
        //显示的item的个数
        this.mDisplayItemCount = this.subApps.size();
        //将重复部分（ID相同）过滤掉
        polishingSubApp();
        mDropDownResource = mResource = resource;
        if (context != null) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void setNewData(List<SubApplication> datas) {
        // Dropping the snapshot makes the next filter start from the new data. Nothing is notified
        // here, so the caller must redraw.
        this.subApps = datas;
        this.mUnfilteredData = null;
        this.mDisplayItemCount = this.subApps.size();
        //将重复部分（ID相同）过滤掉
        polishingSubApp();
    }

    @Override
    public int getCount() {
        return subApps.size();
    }

    @Override
    public Object getItem(int position) {
        return subApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {
        // convertView is never reused; each call inflates and binds a fresh cell.
        View view = mInflater.inflate(resource, parent, false);

        bindView(position, view);

        int screenWidth = getWindowsWidth();
        // Cells are sized from the screen width with integer math: on a 1080 px display, width is
        // 540, so each cell is 539 wide and 540 / 5 * 2 = 216 high.
        int width = screenWidth / 2;

        //item width
        view.setLayoutParams(new AbsListView.LayoutParams(width - 1, width / 5 * 2));

        return view;
    }

    /**
     * <p>Sets the layout resource to create the drop down views.</p>
     *
     * @param resource the layout resource defining the drop down views
     * @see #getDropDownView(int, View, ViewGroup)
     */
    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mDropDownResource);
    }

    private void bindView(final int position, View view) {
        final SubApplication item = subApps.get(position);
        // A null entry leaves the freshly inflated layout unbound.
        if (item == null) {
            return;
        }

        //实例化  小卡片布局的背景
        final RelativeLayout container = view.findViewById(R.id.subapp_item_layout);
        SimpleDraweeView iconImg = view.findViewById(R.id.sub_app_icon);
        TextView unreadTv = view.findViewById(R.id.sub_app_unread);
        TextView titleTv = view.findViewById(R.id.sub_app_title);
        View bottomLine = view.findViewById(R.id.item_bottom_line);

        // The empty placeholder hides both icon and title, and the add placeholder shows only the
        // default icon. Other entries show the title and their own icon, or the default one when
        // none is set.
        if ("pb_add_subapplication".equals(item.getSubAppId()) || "pb_add_empty_subapplication".equals(item.getSubAppId())) {
            if ("pb_add_empty_subapplication".equals(item.getSubAppId())) {
                titleTv.setVisibility(View.GONE);
                iconImg.setVisibility(View.GONE);
            } else {
                iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
                iconImg.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
            }
        } else {
            if (EmptyUtils.isEmpty(item.getSubAppIcon())) {
                iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
                titleTv.setVisibility(View.VISIBLE);
            } else {
                iconImg.setImageURI(item.getSubAppIcon());
                titleTv.setVisibility(View.VISIBLE);
            }
        }
        titleTv.setText(item.getSubAppName());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止在短时间点击多次，产生也页面重复跳转问题
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Placeholder cells still receive the tap, but only real ids are looked up; an id
                // with no registered sub-application does nothing.
                if (!item.getSubAppId().equals("pb_add_subapplication") && !"pb_add_empty_subapplication".equalsIgnoreCase(item.getSubAppId())) {
                    ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(item.getSubAppId());
                    if (iSubApplication != null) {
                        iSubApplication.enterSubApplication(act);
                    }
                }
            }
        });


        // The last two positions form the bottom row of the two-column grid, so only they show the
        // bottom line.
        if (position == subApps.size() - 1 || position == subApps.size() - 2) {
            //最后一行子应用显示下边线
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
        //设置背景色  每个子应用的底色
        if (position % 4 == 0 || position % 4 == 3) {
            // Position modulo 4 gives a checkerboard over two columns: row 0 is position 0 white
            // and 1 gray, row 1 is 2 gray and 3 white, and then the pattern repeats.
            container.setBackgroundColor(ContextCompat.getColor(act,R.color.white));
        } else if (position % 4 == 1 || position % 4 == 2) {
            container.setBackgroundColor(ContextCompat.getColor(act,R.color.fragment_service_grid_item_background_gray));
        }
    }

    private void polishingSubApp() {
        Map<String, SubApplication> temp = new HashMap<>();
        // Walks from the end so removing index i never shifts entries still to be visited, and the
        // last copy of each id is the one kept. Example: [A1, B, A2] keeps A2 and B and removes
        // A1, giving [B, A2].
        for (int i = subApps.size() - 1; i > -1; --i) {
            SubApplication subApp = subApps.get(i);
            if (!temp.containsKey(subApp.getSubAppId())) {
                temp.put(subApp.getSubAppId(), subApp);
            } else {
                subApps.remove(i);
            }
        }
        //服务界面子应用 展示的规则时双数的子应用
        mDisplayItemCount = subApps.size();
        // An odd count gets a blank entry with the empty-placeholder id appended, so 5 entries
        // become 6 and the last row is full.
        if (mDisplayItemCount % 2 != 0) {
            //到了单数的子应用  这里是当遇到单数的子应用时，加入一个空白的子应用，不影响美观

            SubApplication subApp = new SubApplication();
            subApp.setSubAppName("");
            if (subApps.size() > 0 && subApps.get(0).getCategory() != null) {
                subApps.get(0).getCategory().getSubAppCategoryId();
            }
            subApp.setSubAppId("pb_add_empty_subapplication");
            subApps.add(subApp);
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and reused for later calls.
        if (mFilter == null) {
            mFilter = new SimpleFilter();
        }
        return mFilter;
    }

    private class SimpleFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken on the first filter call. Later filters and an empty
            // prefix work from it, until setNewData discards it.
            if (mUnfilteredData == null) {
                // The snapshot copies the current list, which already holds any blank placeholder;
                // that placeholder's empty name never matches a non-empty prefix.
                mUnfilteredData = new ArrayList<>(subApps);
            }

            // A null or empty prefix restores the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                final List<SubApplication> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                final String prefixString = prefix.toString().toLowerCase();

                final List<SubApplication> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                final List<SubApplication> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final SubApplication value = unfilteredValues.get(i);
                    // Matching is case-insensitive because both sides are lowercased, and null
                    // entries are skipped.
                    if (value != null && value.getSubAppName().toLowerCase().startsWith(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            subApps = (List<SubApplication>) results.values;
            // A non-empty result refreshes the grid; an empty one invalidates the data set.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private int getWidth(View view){
        //以UNSPECIFIED模式测量，得到view自身所需的宽度
        view.measure(View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return view.getMeasuredWidth();
    }

    /**
     * 获取当前屏幕的宽度
     */
    private int getWindowsWidth(){
        // Reads the full width of the default display in pixels through the application's window
        // manager.
        WindowManager wm = (WindowManager)(act.getApplication().getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
}
