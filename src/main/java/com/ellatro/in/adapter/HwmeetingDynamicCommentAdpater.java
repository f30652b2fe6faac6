/*
 * Shows a list of comments, each with a head image, user name, formatted content and time.
 * Recycled row views are reused through a ViewHolder kept as the row's tag. Only the first row
 * shows the comment icon, and a row with no head image URL falls back to the default head.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.HwmeetingCommentPraiseBean;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;

import java.util.ArrayList;

public class HwmeetingDynamicCommentAdpater extends BaseAdapter{
	
	private LayoutInflater mInflater = null;  
	private ArrayList<HwmeetingCommentPraiseBean> list = null;
	private Context context;

	public HwmeetingDynamicCommentAdpater(ArrayList<HwmeetingCommentPraiseBean> list,Context context){
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
 	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		 return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A view is inflated and its child lookups cached only when nothing is offered for
		// recycling.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ehuilib_hwmeeting_comment_list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.headimage = convertView.findViewById(R.id.comment_headimage);
			holder.username = convertView.findViewById(R.id.comment_user_name);
			holder.content = convertView.findViewById(R.id.comment_content);
			holder.time = convertView.findViewById(R.id.comment_time);  
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The icon is looked up on every call instead of being cached. It is visible only at
		// position 0 and INVISIBLE elsewhere, so later rows keep its space. Setting it in both
		// cases stops a recycled first row from carrying the icon into another position.
		ImageView showicon = convertView.findViewById(R.id.icon_comment);
		if (position == 0) {
			showicon.setVisibility(View.VISIBLE);
		}else {
			showicon.setVisibility(View.INVISIBLE);
		}
		
		holder.username.setText(list.get(position).getUserName());
		// Content goes through Utils.formatImage before it is displayed.
		holder.content.setText(Utils.formatImage(list.get(position).getContent(),context));
		holder.time.setText(list.get(position).getTime());
		
		// The head image is loaded only when the bean has a non-empty URL. Otherwise the view is
		// reset to the default head.
		if(!TextUtils.isEmpty(list.get(position).getUserHead())){
			holder.headimage.setRoundImageWithURL(context, list.get(position).getUserHead(),R.drawable.ehuilib_default_contacts_head,1,true);
		} else {
			holder.headimage.setRoundImageWithURL(context, null, R.drawable.ehuilib_default_contacts_head,1,true);
		}

		return convertView;
	}

	private   final class ViewHolder {
		
		public WebImageView headimage;
		public TextView username;
		public TextView time;
		public TextView content;
		
	}
	
}
