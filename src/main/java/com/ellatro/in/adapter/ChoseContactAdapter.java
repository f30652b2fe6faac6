/*
 * Binds a list of contacts to selectable rows and keeps their selection in step with the shared
 * EhuiApplication.list. The constructor seeds isSelected with false for each contact id. getView
 * marks a row checked when its id is already in the shared list. Each row's ContactListener
 * toggles that contact in both isSelected and the shared list on click, then broadcasts the new
 * shared-list size under two actions. The signed-in user's row, matched on GlobalVariable.userID,
 * gets a fixed background and no click listener, so it cannot be toggled here.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellatro.in.EhuiApplication;
import com.ellatro.in.R;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.view.WebImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoseContactAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContactBean> mList;
	public MyHolder myHolder;
	private ContactListener mListener;

	public Map<String, Boolean> isSelected;

	private ContactBean mSelectBean;
	private boolean isCheck = false;
	String userid;
	private String userids;

	public ChoseContactAdapter(Context mContext, List<ContactBean> mList) {
		this.mContext = mContext;
		this.mList = mList;

		// isSelected is always null at this point in construction, so every contact id starts at
		// false; a duplicate id keeps a single entry.
		if (isSelected == null) {
			isSelected = new HashMap<String, Boolean>();
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(mList.get(i).getId(), isCheck);
			}
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder, listener and row view are built on every call and convertView is never
		// reused; myHolder ends up pointing at the most recently built row, which is the one the
		// click log reads.
		myHolder = new MyHolder();
		mListener = new ContactListener(position);
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.ehuilib_org_stru_item, null);
		myHolder.name = convertView
				.findViewById(R.id.text_org_name);
		myHolder.head = convertView
				.findViewById(R.id.img_org_head);
		myHolder.ck = convertView.findViewById(R.id.text_chose);

		userid = mList.get(position).getId();
		// Rows whose id is already in the shared list show as checked and are recorded as true in
		// isSelected, so selections made elsewhere survive a rebuild of the row.
		for (int i = 0; i < EhuiApplication.list.size(); i++) {
			if (userid.equals(EhuiApplication.list.get(i).getId())) {
				myHolder.ck.setChecked(true);
				isSelected.put(userid, true);
			} 
		}
	 
		String name = mList.get(position).getRealname();
		String head = mList.get(position).getHeadimage();
		myHolder.name.setText(name);
		myHolder.head.setRoundImageWithURL(mContext, head,
				R.drawable.ehuilib_default_contacts_head, 20, true);
		if (GlobalVariable.userID.equals(mList.get(position).getId())) {
			myHolder.ck.setBackgroundResource(R.drawable.ehuilib_chose_i);
		} else {
			myHolder.ck.setBackgroundResource(R.drawable.ehuilib_ck_selector);
			myHolder.ck.setOnClickListener(mListener);
		}
	 
		return convertView;
	}

	class MyHolder {
		WebImageView head;
		TextView name; 
		CheckBox ck;
	}

	private class ContactListener implements View.OnClickListener {
		private int position = 0;

		public ContactListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {
				mSelectBean = mList.get(position); 
				Log.i("data", "是否选中---"+myHolder.ck.isChecked());
				// The branch follows isSelected, not the CheckBox state, which is only logged: a
				// true entry removes the contact from the shared list, otherwise it is added once,
				// guarded by contains.
				if (isSelected.get(mSelectBean.getId())) {
					removeUnSel(mSelectBean.getId());
					isSelected.put(mSelectBean.getId(), false);
				} else {
					if (!EhuiApplication.list.contains(mSelectBean)){
						EhuiApplication.list.add(mSelectBean);
					}
					isSelected.put(mSelectBean.getId(), true);
				}
				
				notifyidsChanged();
				Intent in = new Intent("update_chose_count");
				// Both broadcasts carry the shared-list size as a string, e.g. "3" after a third
				// contact is added.
				in.putExtra("update", String.valueOf(EhuiApplication.list.size()));
				mContext.sendBroadcast(in);
				
				Intent cou = new Intent("update_count");
				cou.putExtra("update", String.valueOf(EhuiApplication.list.size()));
				mContext.sendBroadcast(cou);

			} catch (Exception e) {
				
			}
 
		}

	}

	/**
	 * Removes only the first shared-list entry whose id equals id, and returns without change when
	 * the shared list is null.
	 */
	public void removeUnSel(String id) { 
		if(EhuiApplication.list == null) return;
		for (int i = 0; i < EhuiApplication.list.size(); i++) {
			if (id.equals(EhuiApplication.list.get(i).getId())) {
				EhuiApplication.list.remove(i);
				break;
			}
		} 

	}

	/**
	 * Appends every id in the shared list to userids in list order with no separator, so repeated
	 * calls keep lengthening the string.
	 */
	public void notifyidsChanged() {
		if(EhuiApplication.list == null) return;
		for (int i = 0; i < EhuiApplication.list.size(); i++) {
			userids += EhuiApplication.list.get(i).getId();
		}
	}

}
