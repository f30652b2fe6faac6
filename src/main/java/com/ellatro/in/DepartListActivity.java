/*
 * Shows one level of a department tree loaded from the server and a breadcrumb bar built from the
 * application-wide EhuiApplication.menuList. Each instance is opened with "group_id", "title",
 * "chose" and "isNext" extras, pushes a crumb for its own level, and posts a request for that
 * level's groups. Tapping a department with sonGroup 1 opens a new instance one level deeper; any
 * other value opens a contacts screen. Back, the top-left button and a crumb tap each finish this
 * instance and open the parent level, so the shared list and the bar must be trimmed together.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.in.adapter.DepartAdapter;
import com.ellatro.in.bean.DepartBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门列表展示
 */
@SuppressWarnings("deprecation")
public class DepartListActivity extends Activity implements OnClickListener,OnItemClickListener{
	private TextView mTextBack;
	private TextView mTextTitle;
	private LinearLayout mLinearTop;
	private List<DepartBean> mDepartData = new ArrayList<DepartBean>();
	private DepartAdapter mAdapter;
	private ListView mDepartListview;
	/**
	 * Null or empty means the top level; getStringExtra returns null when the extra is absent,
	 * which overrides this initial value.
	 */
	private String mPid = "";
	private String mTitle = "";
	private DepartBean mDepartBean;
	/**
	 * Any non-empty value puts the screen in choose mode: leaf taps open ChoseContactsActivity and
	 * deeper levels receive "chose" again.
	 */
	private String mIsChose;
	private int index = -1;
	/**
	 * Read from the "isNext" extra with -1 as default; 0 marks a relaunch whose crumb is already
	 * on the shared list. Click handlers later overwrite it with the target's sonGroup.
	 */
	private int isNext ;
	/**
	 * After getTopMenu this is a separate deduplicated copy, so clearing it never touches
	 * EhuiApplication.menuList.
	 */
	List<HashMap<String, String>> mList;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_departlist);
		init();
	}
	
	
	
	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(DepartListActivity.this);
		getWindowManager().getDefaultDisplay();
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setTextSize(18);

		// TextUtils.isEmpty is used on these values below because it treats null and empty alike.
		try {
			mPid = getIntent().getStringExtra("group_id");
			mTitle = getIntent().getStringExtra("title");
			mIsChose = getIntent().getStringExtra("chose");
			isNext = getIntent().getIntExtra("isNext", -1);
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(mTitle)) {
			mTextTitle.setText(mTitle);
		}else {
			mTextTitle.setText(getString(R.string.companyname));
		}

		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		mDepartListview = findViewById(R.id.depart_listview);
		mDepartListview.setOnItemClickListener(this);
		mLinearTop = findViewById(R.id.linear_org);

		// The request runs asynchronously, so the breadcrumb bar is built before the department
		// list arrives. The crumb title relies on mTextTitle having been set above.
		getDepartList();
		getTopMenu();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	/**
	 * A new map is assigned to menuMap on each call, so crumbs pushed earlier are separate
	 * objects. Every crumb pushed here stores "1" as isNext. At the top level the crumb takes the
	 * displayed title, which may be the company-name fallback.
	 */
	public void getTopMenu() {
		//获取菜单数据
		EhuiApplication.menuMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(mPid)) {
			
			EhuiApplication.menuMap.put("title", mTitle);
		}else{
			
			EhuiApplication.menuMap.put("title", mTextTitle.getText().toString());
		}
		EhuiApplication.menuMap.put("id", mPid);
		EhuiApplication.menuMap.put("isNext", String.valueOf(1));
		// Both the default -1 and any value other than 0 push a crumb. Only a relaunch marked 0
		// skips it.
		if (isNext != 0) {
			EhuiApplication.menuList.add(EhuiApplication.menuMap);
		}
     
		mList = EhuiApplication.menuList;
		// HashMap equality compares contents, so entries pushed twice with the same title, id and
		// isNext collapse into one crumb. The crumbs keep the push order of their first
		// occurrence.
		HashSet<HashMap<String, String>> h = new LinkedHashSet<HashMap<String, String>>(mList);
		mList = new ArrayList<HashMap<String,String>>(h);
		// A crumb whose title equals the current title is drawn gray and gets no listener. For
		// example, with crumbs Company, Sales, East while East is shown, only Company and Sales
		// can be tapped.
		for(int i = 0; i < mList.size(); i++){
			index = i;
			View Menuview = LayoutInflater.from(DepartListActivity.this)
					.inflate(R.layout.ehuilib_depart_menu_item, null);
			TextView mText = Menuview.findViewById(R.id.text_depart_orgname); 
			String title = mTextTitle.getText().toString();
			mText.setText(mList.get(i).get("title"));
			if (title.equals(mList.get(i).get("title"))) {
				mText.setTextColor(getResources().getColor(R.color.light_gray));
			}else{
				mText.setTextColor(getResources().getColor(R.color.topbar_bg));
				final int mkposition = i;
				Menuview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Crumbs pushed by getTopMenu hold "1", so a tap on one of them reopens a
						// department list.
						isNext = Integer.parseInt(mList.get(mkposition).get("isNext"));
						Intent intent = new Intent();
                        intent.putExtra("title", mList.get(mkposition).get("title"));
						if (TextUtils.isEmpty(mIsChose)) {
							if (isNext == 1) {
								intent.setClass(DepartListActivity.this,DepartListActivity.class);
							} else {
								intent.setClass(DepartListActivity.this, ContactsActivity.class);
							}
						} else {
							if (isNext == 1) {
								intent.setClass(DepartListActivity.this, DepartListActivity.class);
								intent.putExtra("chose", "chose");
							} else {
								intent.setClass(DepartListActivity.this, ChoseContactsActivity.class);
							}
						}
						intent.putExtra("group_id", mList.get(mkposition).get("id"));
						intent.putExtra("group_name", mList.get(mkposition).get("title"));
						startActivity(intent);
						mList.clear();
						// Pops the tapped breadcrumb and every deeper one before finishing; the
						// reopened list pushes the tapped one again.
						EhuiApplication.menuList.subList(mkposition, EhuiApplication.menuList.size()).clear();
						mLinearTop.removeViewAt(mLinearTop.getChildCount() - 1);
						finish();
					}
				});
			}		
			mLinearTop.addView(Menuview);
			
		}
	}
	/**
	 * 获取部门信息
	 */
	public void getDepartList() {
		// The handler shows a progress dialog in onStart and fills mDepartData in onSuccess. It
		// binds the adapter in onFinish, which runs after success or failure.
		String url = HttpConstant.findGroupList;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		params.put("pId", mPid);
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
			// Stays -1 on failure, on empty content, or when parsing fails before "result" is
			// read. In those cases onFinish binds nothing.
			private int resultCode = -1;

			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading),
						DepartListActivity.this);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					JSONObject json = null;
					try {
						json = new JSONObject(content);
						resultCode = json.getInt("result");
						if (resultCode == 1) {
							JSONArray jsonArray = json.getJSONArray("groupList");
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									mDepartBean = new DepartBean();
									mDepartBean.setId(obj.getString("id"));
									mDepartBean.setTitle(obj.getString("title"));
									// If "sonGroup" is missing, getInt throws before "groupCount"
									// is read, so both keep the bean's defaults. If only
									// "groupCount" is missing, sonGroup is still set.
									try {
										mDepartBean.setSonGroup(obj
												.getInt("sonGroup"));
										mDepartBean.setCount(obj
												.getInt("groupCount"));
									} catch (Exception e) {
									}

									mDepartData.add(mDepartBean);
								}
							}
						}
					} catch (JSONException e) {
						// resultCode may already be 1 when a later entry fails to parse. onFinish
						// then shows the departments parsed before the error.
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShort(DepartListActivity.this, getString(R.string.text_login_net_exception));
				
			}

			@Override
			public void onFinish() {
				// The progress dialog is dismissed before the adapter is set, whatever the
				// outcome.
				Utils.dismissProgress();
				super.onFinish();
				
				// 显示部门列表
				try {
					if (resultCode == 1) {
					mAdapter = new DepartAdapter(DepartListActivity.this, mDepartData);
					mDepartListview.setAdapter(mAdapter);
					}
				} catch (Exception e) {
				}
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		// finish runs first and the parent screen is started afterwards. At the top level outside
		// choose mode, the button only closes this screen. In choose mode it clears all crumbs and
		// opens OrganStruActivity.
		if (v.getId() == R.id.text_top_left) {
			finish();
			if (TextUtils.isEmpty(mPid)) {
				if (!TextUtils.isEmpty(mIsChose)) {
					Intent intent = new Intent(DepartListActivity.this,OrganStruActivity.class);
					try {
						EhuiApplication.menuList.clear();
					} catch (Exception e) {
					}
					
			        intent.putExtra("data", "edit");				
					startActivity(intent);
				}
			}else { 
					// The relaunched list gets the "group_id" and title of the parent crumb. Passing
					// isNext 0 keeps getTopMenu from pushing another crumb, as the parent crumb is
					// still on the list.
					if (isNext == 0) {
						// The "isNext" put here is replaced by the 0 from putParentMenu when a
						// parent crumb remains. If none remains, 0 is still passed without a
						// "group_id", so the new instance shows the top level and pushes no crumb.
						Intent intent = new Intent(DepartListActivity.this,DepartListActivity.class);
						intent.putExtra("chose", mIsChose);
						intent.putExtra("isNext", isNext);
					    mList.clear();
						EhuiApplication.menuList.remove(EhuiApplication.menuList.size()-1);
						mLinearTop.removeViewAt(mLinearTop.getChildCount() - 1);
						putParentMenu(intent);
						startActivity(intent);
					}else {
						// Without an "isNext" extra, an empty crumb list leaves the relaunch at
						// -1, and it pushes its own crumb.
						Intent intent = new Intent(DepartListActivity.this,DepartListActivity.class);
					    intent.putExtra("chose", mIsChose);
					    mList.clear();
						// This removes the crumb of the level being left, so putParentMenu reads
						// the parent as the new last entry.
						EhuiApplication.menuList.remove(EhuiApplication.menuList.size()-1);				
						mLinearTop.removeViewAt(mLinearTop.getChildCount() - 1);
						putParentMenu(intent);
						startActivity(intent);
					}	
			    }	
		}
	}

	/**
	 * Copies the last remaining crumb into the extras. For example, with crumbs Company(id ""),
	 * Sales(id "7") after East is popped, the extras become group_id "7", title "Sales", isNext 0.
	 * With no crumbs, nothing is added.
	 */
	private void putParentMenu(Intent intent) {
		if (!EhuiApplication.menuList.isEmpty()) {
			HashMap<String, String> parent = EhuiApplication.menuList.get(EhuiApplication.menuList.size() - 1);
			intent.putExtra("group_id", parent.get("id"));
			intent.putExtra("title", parent.get("title"));
			intent.putExtra("isNext", 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {
			// sonGroup 1 means the tapped group has subgroups. The deeper instance gets no
			// "isNext" extra, reads -1 and pushes its own crumb.
			isNext = mDepartData.get(position).getSonGroup();
			Intent intent = new Intent();
			intent.putExtra("title", mDepartData.get(position).getTitle());
			if (TextUtils.isEmpty(mIsChose)) {
				if (isNext == 1) {
					intent.setClass(DepartListActivity.this,DepartListActivity.class);
				} else {
					// A leaf opens a contacts screen and is given this level's pid and title as
					// "LastPid" and "LastTitle", with isNext 0.
					intent.putExtra("LastPid", mPid);
					intent.putExtra("LastTitle", mTitle);
					intent.putExtra("isNext", 0);
					intent.setClass(DepartListActivity.this, ContactsActivity.class);
				}
			} else {
				if (isNext == 1) {
					intent.setClass(DepartListActivity.this, DepartListActivity.class);
					intent.putExtra("chose", "chose");
				} else {
					intent.putExtra("LastPid", mPid);
					intent.putExtra("LastTitle", mTitle);
					intent.putExtra("isNext", 0);
					intent.setClass(DepartListActivity.this, ChoseContactsActivity.class);
				}
			}
			intent.putExtra("group_id", mDepartData.get(position).getId());
			intent.putExtra("group_name", mDepartData.get(position).getTitle());
			startActivity(intent);
			finish();
			// Any exception in this handler, including an out-of-range position, is swallowed, so
			// the tap then does nothing further.
			mList.clear();
		} catch (Exception e) {
		}

	}

	
	@Override
	protected void onDestroy() {
		// Undoes the registration made in init, so the allActivity registry only holds live
		// instances.
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the top-left button's navigation. Returning false without calling super keeps
		// the default back handling out of the way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if (TextUtils.isEmpty(mPid)) {
				if (!TextUtils.isEmpty(mIsChose)) {
					Intent intent = new Intent(DepartListActivity.this,OrganStruActivity.class);
					try {
						EhuiApplication.menuList.clear();
					} catch (Exception e) {
					}
					
			        intent.putExtra("data", "edit");				
					startActivity(intent);
				}
			}else { 
					if (isNext == 0) {
						Intent intent = new Intent(DepartListActivity.this,DepartListActivity.class);
						intent.putExtra("chose", mIsChose);
						intent.putExtra("isNext", isNext);
					    mList.clear();
						EhuiApplication.menuList.remove(EhuiApplication.menuList.size()-1);
						mLinearTop.removeViewAt(mLinearTop.getChildCount() - 1);
						putParentMenu(intent);
						startActivity(intent);
					}else {
						Intent intent = new Intent(DepartListActivity.this,DepartListActivity.class);
					    intent.putExtra("chose", mIsChose);
					    mList.clear();
						EhuiApplication.menuList.remove(EhuiApplication.menuList.size()-1);				
						mLinearTop.removeViewAt(mLinearTop.getChildCount() - 1);
						putParentMenu(intent);
						startActivity(intent);
					}	
			    }	
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
