/*
 * Lists contacts with a name, a round head image and a check box, and keeps their selection in
 * step with the shared EhuiApplication.list. Each getView call inflates a new row, checks it when
 * the contact's id appears in the shared list and records that in isSelected. The row gets a click
 * listener unless it belongs to the current user. A click flips the contact's entry in isSelected
 * and adds it to or removes it from the shared list. It then broadcasts the new list size under
 * two intent actions.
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

public class OrgAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContactBean> mList;
	/**
	 * Points at the holder of the most recently built row, not of the row that was clicked.
	 */
	public OrgAdapter.MyHolder myHolder;
	private ContactListener mListener;
	private boolean isCheck = false;

	/**
	 * Maps contact id to checked state; the shared list is the source, and this map is rebuilt
	 * from it whenever a row is drawn.
	 */
	public Map<String, Boolean> isSelected = null;
	private ContactBean mSelectBean;
	private String userids;
	String userid;

	public OrgAdapter(Context context, List<ContactBean> list) {
		this.mContext = context;
		this.mList = list;
		// The field initializer has already set the map to null, so this branch always runs and
		// seeds every contact id with false.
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
		// convertView is ignored, so every call inflates a fresh row and a fresh listener bound to
		// this position.
		myHolder = new MyHolder();
		mListener = new ContactListener(position);

		convertView = LayoutInflater.from(mContext).inflate(R.layout.ehuilib_org_stru_item, null);
		myHolder.name = convertView.findViewById(R.id.text_org_name);
		myHolder.head = convertView.findViewById(R.id.img_org_head);
		myHolder.ck = convertView.findViewById(R.id.text_chose);
		userid = mList.get(position).getId();
		// Reset to false first so an id no longer in the shared list reads as unchecked; any
		// matching entry then sets it back to true.
		isSelected.put(userid, false);
		for (int i = 0; i < EhuiApplication.list.size(); i++) {
			if (userid.equals(EhuiApplication.list.get(i).getId())) {
				myHolder.ck.setChecked(true);
				isSelected.put(userid, true);

			}
		}

		String name = mList.get(position).getRealname();
		String photourl = mList.get(position).getHeadimage();
		myHolder.name.setText(name);
		myHolder.head.setRoundImageWithURL(mContext,photourl, R.drawable.ehuilib_default_contacts_head,20, true);
		// The current user's row gets a fixed background and no listener, so it can't be toggled.
		if (GlobalVariable.userID.equals(mList.get(position).getId())) {// 用户自己不可点击
			myHolder.ck.setBackgroundResource(R.drawable.ehuilib_chose_i);
		} else {
			myHolder.ck.setBackgroundResource(R.drawable.ehuilib_ck_selector);
			myHolder.ck.setOnClickListener(mListener);
		}

		return convertView;
	}

	class MyHolder {

		TextView name;
		WebImageView head;
		CheckBox ck;
	}

	private class ContactListener implements View.OnClickListener {
		private int position;

		public ContactListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {

			try {
				mSelectBean = mList.get(position);

				Log.i("data", "是否选中---" + myHolder.ck.isChecked());

				// If the id has no entry, unboxing the null result throws; the empty catch below
				// then ends the click with nothing changed.
				if (isSelected.get(mSelectBean.getId())) {
					isSelected.put(mSelectBean.getId(), false);
					removeUnSel(mSelectBean.getId());

				} else {

					isSelected.put(mSelectBean.getId(), true);
					// Only adds when the list doesn't already contain the bean, so repeated
					// selection leaves a single entry.
					if (!EhuiApplication.list.contains(mSelectBean)) {
						EhuiApplication.list.add(mSelectBean);
					}

				}
				notifyidsChanged();

				// 更新已选人数广播
				Intent intent = new Intent("update_chose_count");
				// The count travels as a string extra, e.g. three chosen contacts send "3".
				intent.putExtra("update", String.valueOf(EhuiApplication.list.size()));
				mContext.sendBroadcast(intent);
				
				// 更新已选人数广播
				Intent intent2 = new Intent("update_count");
				intent2.putExtra("update", String.valueOf(EhuiApplication.list.size()));
				mContext.sendBroadcast(intent2);

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Removes only the first entry whose id matches and stops; a null shared list is left alone.
	 */
	public void removeUnSel(String id) {

		if (EhuiApplication.list == null) {
			return;
		}
		for (int i = 0; i < EhuiApplication.list.size(); i++) {
			if (id.equals(EhuiApplication.list.get(i).getId())) {
				EhuiApplication.list.remove(i);

				return;
			}
		}
	}

	public void notifyidsChanged() {
		if (EhuiApplication.list == null) {
			return;
		}

		for (int i = 0; i < EhuiApplication.list.size(); i++) {

			// Appends each id with no separator onto userids, which is never reset here, so the
			// text grows with each call.
			userids = userids + EhuiApplication.list.get(i).getId();

		}

	}
}
