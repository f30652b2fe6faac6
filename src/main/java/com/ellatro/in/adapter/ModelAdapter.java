/*
 * Feeds a list or grid with one cell per EventBean, showing the bean's title with its drawable
 * above the text. A cell is inflated only when no recycled view is offered. Its height is then
 * fixed to a third of the height given at construction, and its title view is kept in a holder
 * stored as the view's tag, so reused cells skip the lookup.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.EventBean;

import java.util.List;

public class ModelAdapter extends BaseAdapter {
	private Context mContext;
	private List<EventBean> mList;
	/**
	 * Total height the cells share, used only to size each new cell; it must be set before the
	 * first getView.
	 */
	private int gridviewHeight;

	public ModelAdapter(Context context, List<EventBean> list, int gridviewHeight) {
		this.mContext = context;
		this.mList = list;
		this.gridviewHeight = gridviewHeight;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ehuilib_event_detail_item, null);
			// Integer division drops any remainder, e.g. 600 gives 200-pixel cells and 700 gives
			// 233.
			int item_height = gridviewHeight/3;
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, item_height));
			myHolder.title = convertView.findViewById(R.id.text_event_model_name);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		// getBackground yields a drawable resource id, which is loaded and placed on top of the
		// title text.
		int background = mList.get(position).getBackground();
		Drawable drawable=mContext.getResources().getDrawable(background); //拿到item图标文件
		myHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		myHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		myHolder.title.setText(mList.get(position).getTitle());
		return convertView;
	}
	
	class MyHolder {
		TextView title;
	}

	/**
	 * Reassigned on every getView call, so it only refers to the current cell while that call
	 * runs.
	 */
	private MyHolder myHolder;

}
