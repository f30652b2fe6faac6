/*
 * Shows support contacts in swipeable rows with a name, a phone number, an optional email and a
 * delete button on the back view. One shared swipe listener records which rows are open, and
 * starting to open any row first closes all of them. With an OnItemSwipeClickListener set, a tap
 * on the front opens SupportAddActivity with the contact's fields. The delete button reports its
 * position to that listener. The phone and email icons start a dial or a mail chooser.
 * loadMoreData and clearData change the backing list and refresh the view.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.R;
import com.ellatro.in.SupportActivity;
import com.ellatro.in.SupportAddActivity;
import com.ellatro.in.bean.MeetingSupportBean;
import com.ellatro.in.view.SwipeLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SupportListAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater = null;;
	
	private List<MeetingSupportBean> list=null;
	
	private OnItemSwipeClickListener listener;
	
	private Context context;
	
	public SupportListAdapter(List<MeetingSupportBean> list,Context context) {
		super();
		this.list = list;	
		this.context=context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * One instance serves every row, so openedItems spans the whole list rather than a single row.
	 */
	private SwipeLayout.OnSwipeListener onSwipeListener = new SwipeLayout.OnSwipeListener() {
		
		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Closing every open row before the new one opens means only one row should stay open
			// at a time.
			closeAllItems();
		}
		
		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
    	}
	    
	    @Override
	    public void onOpen(SwipeLayout swipeLayout) {
	    	openedItems.add(swipeLayout);
	    }
	    
	    @Override
	    public void onClose(SwipeLayout swipeLayout) {
	    	openedItems.remove(swipeLayout);
	    }
	};
	
    /**
     * Filled by onOpen and emptied by onClose or closeAllItems; it holds rows that finished
     * opening, not ones still sliding.
     */
    HashSet<SwipeLayout> openedItems = new HashSet<SwipeLayout>();
    
    public void closeAllItems() {
        Iterator<SwipeLayout> iterator = openedItems.iterator();
        while (iterator.hasNext()) {
            SwipeLayout swipeLayout = iterator.next();
            swipeLayout.close(true);
        }
        // Emptied after the loop so the set is empty at once, whether or not onClose has fired yet
        // for each row.
        openedItems.clear();
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MeetingSupportBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		// A new row builds its holder once; a recycled row takes it back from the tag.
		if (convertView == null) {			
			view = mInflater.inflate(
					R.layout.ehuilib_support_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name=view.findViewById(R.id.support_name);
			viewHolder.phone=view.findViewById(R.id.support_phone);
			viewHolder.email=view.findViewById(R.id.support_email);
			viewHolder.delete=view.findViewById(R.id.reg_item_delete);
			viewHolder.iv_phone=view.findViewById(R.id.iv_phone);
			viewHolder.iv_email=view.findViewById(R.id.iv_email);
			view.setTag(viewHolder);			
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Delete is hidden unless isCreate is "1".
		viewHolder.delete.setVisibility("1".equals(SupportActivity.isCreate) ? View.VISIBLE : View.GONE);
		// Copied into finals so the click listeners below see this position's values as they were
		// when the row was bound.
		final String id=list.get(position).getId();
		final String eventid=list.get(position).getEventid();
		final String userName=list.get(position).getName();
		final String phone=list.get(position).getPhone();
		final String email=list.get(position).getMail();
		// The cast requires the inflated layout's root to be a SwipeLayout.
		SwipeLayout swipeLayout=(SwipeLayout)view;
		swipeLayout.setOnSwipeListener(onSwipeListener);
        // Click listeners are set again on every bind, so a recycled row never keeps a previous
        // position.
        swipeLayout.getBackView().findViewById(R.id.reg_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			if (listener != null) {
    				listener.onDeleteClick(position);
    			}
            }
        });
        swipeLayout.getFrontView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			// The editor opens only when a delete listener is set, although that listener
    			// itself is not called here.
    			if (listener != null) {
    				Intent intent=new Intent(context,SupportAddActivity.class);
    				intent.putExtra("linkerid", id);
    				intent.putExtra("name", userName);
    				intent.putExtra("tel", phone);
    				intent.putExtra("email", email);	
    				intent.putExtra("event_id", eventid);	
    				context.startActivity(intent);
    			}
            }
        });
		
		viewHolder.name.setText(userName);
		// The number follows a label from string resources, and an empty number still shows the
		// label.
		viewHolder.phone.setText(context.getString(R.string.hotel_tel)+ phone);
		// A null or empty address hides the line, and the else branch makes it visible again on
		// recycled rows.
		if (TextUtils.isEmpty(email)) {
			viewHolder.email.setVisibility(View.GONE);
		} else {
			viewHolder.email.setVisibility(View.VISIBLE);
			viewHolder.email.setText(context.getString(R.string.meeting_email)+ email);
		}
		
		viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// Unlike the captured values, this reads the list when clicked, so it reflects any
				// change made to the list since binding.
				intent.setData(Uri.parse("tel:" + list.get(position).getPhone()));
				context.startActivity(intent);
			}
		});
		
		viewHolder.iv_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If starting the chooser throws, a toast asks the user to try again instead of
				// the click failing.
				try {	
					Intent intent = new Intent(Intent.ACTION_SENDTO);   
					intent.setData(Uri.parse("mailto:"+list.get(position).getMail()));   
					context.startActivity(Intent.createChooser(intent, context.getString(R.string.support_message)));
				} catch (Exception e) {
					Toast.makeText(context, R.string.support_please_tryagain, 1000).show();
				}
			}
		});

		return view;
	}
	
	/**
	 * Appends a page of results to the end of the list, and then redraws the list.
	 */
	public void loadMoreData(List<MeetingSupportBean> loadMoreList) {
		list.addAll(loadMoreList);
		notifyDataSetChanged();
	}
	
	public void clearData() {
		// Already empty means no refresh is sent.
		if (list.size()>0) {
			list.clear();
			notifyDataSetChanged();
		}
	}
	
	public void setOnItemSwipeClickListener(OnItemSwipeClickListener listener) {
		this.listener=listener;
	}
	
	/**
	 * Receives the adapter position of the row whose delete button was tapped.
	 */
	public interface OnItemSwipeClickListener {
		void onDeleteClick(int position);
	}
	
	private final class ViewHolder {
		private TextView name;
		private TextView phone;
		private TextView email;
		private ImageView iv_phone;
		private ImageView iv_email;
		private TextView delete;
	}
}
