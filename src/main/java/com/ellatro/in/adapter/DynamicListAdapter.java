/*
 * Renders meeting feed posts with author, text, counts, an optional picture and an optional first
 * reply, and handles like, reply and share taps on each row. A like tap reloads
 * GlobalVariable.userID and calls praise, which posts to HttpConstant.addFeedUser. In onFinish,
 * praise flips the bean's isPraise and moves its praisetotal by one according to the server's
 * result code. The changed bean goes through updateItemData, which writes it back into the list
 * and posts a message to rowUpdateHandler so updateItem repaints only that row's like counter. Row
 * repaints need setListView to have been called first, and bean positions carry a +2 offset
 * between list index and ListView position.
 */
package com.ellatro.in.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.in.DynamicDeailActivity;
import com.ellatro.in.R;
import com.ellatro.in.bean.DynamicBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpClient;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.PickerMethod;
import com.ellatro.in.util.SharePopupWindow;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater = null;
	private ArrayList<DynamicBean> list = null;
	private Context context;
	
	/**
	 * One client is shared by every like request made from this adapter.
	 */
	public AsyncHttpClient client = new AsyncHttpClient();
	
	private String mEventId;
	public DynamicListAdapter(ArrayList<DynamicBean> list, Context context,String eventId) {
		this.mEventId = eventId;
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

	/**
	 * holder is a field reassigned on each getView call; the listeners below capture position and
	 * the list rather than holder, so they stay tied to their own row.
	 */
	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		
		// A row view is inflated only when none is offered for recycling; the holder stored as its
		// tag caches the child lookups for later binds.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ehuilib_dynamic_list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			// 会议动态内容
			holder.content = convertView.findViewById(R.id.thinking_content);
			holder.reply_count = convertView.findViewById(R.id.reply_count);
			// 时间
			holder.time = convertView.findViewById(R.id.thinking_time);
			holder.userImg = convertView.findViewById(R.id.user_img);
			// 图片
			holder.pic = convertView.findViewById(R.id.content_pic);
			
			holder.subLayout = convertView.findViewById(R.id.sub_comment_layout);
			holder.ll_praise_layout = convertView.findViewById(R.id.ll_praise_layout);
			// 回复
			holder.subContent = convertView.findViewById(R.id.sub_comment_content);
			// 名称
			holder.userName = convertView.findViewById(R.id.thinking_Name);
			// 回复图片
			holder.subPic = holder.subLayout.findViewById(R.id.sub_comment_pic);
			holder.tv_praise_count = convertView.findViewById(R.id.tv_praise_count);
			holder.ll_comment = convertView.findViewById(R.id.ll_comment);
			holder.ll_share = convertView.findViewById(R.id.ll_share);
			holder.meetingName = convertView.findViewById(R.id.dynamic_meetting_name_TextView);
			holder.praiseImage = convertView.findViewById(R.id.discuss_msg_praise_ImageView);
		}else{
			// 有convertView，按以前的方式，避免滑动的时候重新获取了
			holder = (ViewHolder) convertView.getTag();
		}
		
		Html.fromHtml("<font color='#5485a3' ><b>"+list.get(position).userName+":</font></b>");
		// A null or empty user name falls back to the tourist string.
		if (TextUtils.isEmpty(list.get(position).userName)) {
			holder.userName.setText(context.getString(R.string.tourist));
		}else {
			holder.userName.setText(list.get(position).userName);
		}
		
		holder.content.setText(Utils.formatImage(list.get(position).content,context));
		holder.reply_count.setText(list.get(position).replyCount);// 回复量
		holder.tv_praise_count.setText(list.get(position).praisetotal);// 点赞数量
		holder.time.setText(list.get(position).time);
		
		// 会议名
		if (!TextUtils.isEmpty(list.get(position).getTitle())) {
			holder.meetingName.setVisibility(View.GONE);
			holder.meetingName.setText(list.get(position).getTitle());
		} else {
			holder.meetingName.setVisibility(View.GONE);
		}
		
		// 加载头像
		String userHeadPath = list.get(position).headImg;
		holder.userImg.setRoundImageWithURL(context, userHeadPath,
				R.drawable.ehuilib_default_contacts_head, 1, true);
 
		// The like background is set in both cases on every bind, because a recycled view may
		// still carry the previous row's state.
		if(list.get(position).isPraise()){
			holder.tv_praise_count.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_sel); 
		}else{
			holder.tv_praise_count.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_unsel); 
		}
		
		// 点赞
		holder.tv_praise_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Utils.readBooleanData(context, GlobalVariable.eventid);
				// The user id is stored under "user_id" when the user is synced.
				GlobalVariable.userID = Utils.readStringData(context, "user_id");

				// isPraise true means this tap cancels the like, so canclePraise is passed true;
				// otherwise the tap adds a like.
				if (list.get(position).isPraise) {
					praise(position, GlobalVariable.userID, list.get(position)
							.getId(), true);
				} else {
					praise(position, GlobalVariable.userID, list.get(position)
							.getId(), false);
				}
			}
		});
		
		holder.reply_count.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Utils.readBooleanData(context, GlobalVariable.eventid);
				
				// Opens the detail screen with the tapped bean, a main-screen flag and this
				// adapter's event id.
				Intent intent = new Intent(context, DynamicDeailActivity.class);
				intent.putExtra("bean", list.get(position));
				intent.putExtra("isfromMain", true);
				intent.putExtra("event_id", mEventId);
				context.startActivity(intent );
				
			}
		});

		holder.ll_share.setVisibility(View.INVISIBLE);
		
		holder.ll_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The context is cast to PickerMethod and to Activity, so it must be an Activity
				// that implements PickerMethod and contains lv_dynamic.
				shareWindow = new SharePopupWindow(context,"",(PickerMethod) context,list.get(position).content);
				shareWindow.showAtLocation((View) ((Activity) context).findViewById(R.id.lv_dynamic),
						Gravity.BOTTOM | Gravity.CENTER, 0, 0);
				
			}
		});
		
		String img = list.get(position).imgUrl;

		if (TextUtils.isEmpty(img)) {
			holder.pic.setVisibility(View.GONE);
		} else {
			holder.pic.setVisibility(View.VISIBLE);
			// The same suffix is appended to both the post picture URL and the reply picture URL
			// before loading.
			img = img + "@160w_95Q_1x.jpg";
			holder.pic.setImageWithURL(context, img,R.drawable.ehuilib_midd_imgbg);

		}

		// Only the single sub reply is shown: its user name in blue HTML, then its formatted
		// content; subPic appears only when that reply has an image URL.
		if (list.get(position).sub != null) {
			holder.subLayout.setVisibility(View.VISIBLE);
			// 名字变蓝色
			Spanned spanned=Html.fromHtml("<font color='#5485a3' >"+list.get(position).sub.userName+":</font>");
			holder.subContent.setText(spanned);
			holder.subContent.append(Utils.formatImage(list.get(position).sub.content,context));
			if (list.get(position).sub.imgUrl != null) {
				holder.subPic.setVisibility(View.VISIBLE);
				holder.subPic.setImageWithURL(context, list.get(position).sub.imgUrl + "@160w_95Q_1x.jpg",R.drawable.ehuilib_midd_imgbg);
			}else{
				holder.subPic.setVisibility(View.GONE);
			}
		} else {
			holder.subLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	// item点赞
	private void praise(final int position, String userId, String feedId,
			final boolean canclePraise) {

		String url = HttpConstant.addFeedUser;

		// The request carries type "1" and empty content, together with the feed, user and event
		// ids.
		RequestParams params = new RequestParams();
		params.put("feedId", feedId);
		params.put("userId", userId);
		params.put("type", "1");
		params.put("content", "");
		params.put("eventId", mEventId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			// resultCode starts at -1 and changes only when onSuccess parses a "result" field, so
			// if onFinish runs after an empty body, bad JSON or a failed request, the default
			// branch shows the failure toast.
			private int resultCode = -1;
			private String resutl;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				if (!TextUtils.isEmpty(arg0)) {
					try {
						JSONObject obj = new JSONObject(arg0);
						resultCode = obj.getInt("result");
						resutl = obj.getString("resultDec");
					} catch (JSONException e) {
						resultCode = -1;
						e.printStackTrace();
					}
				} else {
					resultCode = -1;
				}
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Codes 1, 2 and 3 all flip isPraise and move praisetotal by one in the direction
				// of the tap, while code 0 changes nothing. Under code 1 a cancel is skipped when
				// the count is already 0; codes 2 and 3 subtract without that check. The isliked
				// toast follows a like under codes 1 and 2, and the cancel toast follows a cancel
				// under code 3.
				switch (resultCode) {
				case 0:

					break;
				case 1:
					if (canclePraise) {
						// praisetotal must hold a decimal integer string or parseInt throws; e.g.
						// "5" becomes "4" here, while "0" leaves the bean unchanged.
						if (Integer.parseInt(list.get(position).getPraisetotal()) > 0) {
 
							DynamicBean bean = list.get(position);
							bean.isPraise = false;
							bean.praisetotal = ""+ (Integer.parseInt(list.get(position).getPraisetotal()) - 1);
							// bean.position holds the ListView position, two above the list index:
							// the item at index 3 is stored as 5.
							bean.position = position+2;
							updateItemData(bean);
							
						}
					} else {
						ToastUtils.showShort(context, context.getResources()
								.getString(R.string.isliked));
 
						DynamicBean bean = list.get(position);
						bean.isPraise = true;
						bean.praisetotal = ""+ (Integer.parseInt(list.get(position).getPraisetotal()) + 1);
						bean.position = position + 2;
						updateItemData(bean);
						
					}
					break;
				case 2:
					if (canclePraise) { 
						DynamicBean bean = list.get(position);
						System.out.println("bean.title:"+bean.title);
						bean.isPraise = false;
						bean.praisetotal = ""+ (Integer.parseInt(list.get(position).getPraisetotal()) - 1);
						bean.position = position+2;
						updateItemData(bean);
						 
					} else {
						ToastUtils.showShort(context, context.getResources()
								.getString(R.string.isliked)); 
  
 
						DynamicBean bean = list.get(position);
						System.out.println("bean.title:"+bean.title);
						bean.isPraise = true;
						bean.praisetotal = ""+ (Integer.parseInt(list.get(position).getPraisetotal()) + 1);
						bean.position = position + 2;
						updateItemData(bean);
						
					}

					break;
				case 3:
					if (canclePraise) {
						ToastUtils.showShort(context, context.getResources().getString(R.string.info_details_cancel_parise));

						DynamicBean bean = list.get(position);
						bean.isPraise = false;
						bean.praisetotal = ""+ (Integer.parseInt(list.get(position).getPraisetotal()) - 1);
						bean.position = position+2;
						updateItemData(bean);
						
					} else {

						DynamicBean bean = list.get(position);
						bean.isPraise = true;
						bean.praisetotal = ""+ (Integer.parseInt(list.get(position).getPraisetotal()) + 1);
						bean.position = position+2;
						updateItemData(bean);
						
					}
					break;
				default:
					ToastUtils.showShort(context, context.getResources()
							.getString(R.string.hw_praise_fail));
					break;
				}
			}
		});
	}
	
	// item操作后通知异步更新 
	public void updateItemData(DynamicBean bean) {
		System.out.println("bean.praisetotal:"+bean.praisetotal);
		// The bean is written back at position - 2, then the ListView position goes to
		// rowUpdateHandler. The row refresh runs on the thread whose looper rowUpdateHandler was
		// created on.
		Message msg = Message.obtain();
        // E.g. bean.position 5 writes the bean back to list index 3 and sends 5 as arg1.
        msg.arg1 = bean.position;
        list.set(bean.position-2, bean);
        rowUpdateHandler.sendMessage(msg);  
	} 
	
	// 更新item显示
	private void updateItem(int position) { 
		// With no ListView attached there is nothing to repaint; updateItemData has already stored
		// the bean in the list.
		if(mListView == null){
			return;
		}
		//得到第一个可显示控件的位置，
		int visiblePosition = mListView.getFirstVisiblePosition(); 
		//得到要更新的item的view   
		View view = mListView.getChildAt(position - visiblePosition);
		//只有当要更新的位置可见时才更新，否则会有异常   
		if (view == null) {
			return;
		}

		// getChildAt counts only attached children, so position minus the first visible position
		// picks the on-screen row; e.g. ListView position 5 with first visible 3 is child 2. Rows
		// off screen return null above and get their new values from the next getView.
		TextView tv = view.findViewById(R.id.tv_praise_count); 
		// The list index is the ListView position minus 2, matching the offset set in praise.
		DynamicBean bean1 = list.get(position - 2);
 
		if(bean1.isPraise()){
			tv.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_sel); 
		}else{
			tv.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_unsel); 
		}
		 
		DynamicBean bean = (DynamicBean) getItem(position-2); 
		try { 
			tv.setText(bean.praisetotal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setListView(ListView lv) { 
		this.mListView = lv;
	}
	
	private ListView mListView;
	private SharePopupWindow shareWindow;
	
	
	/**
	 * msg.arg1 carries the ListView position sent by updateItemData.
	 */
	private Handler rowUpdateHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        updateItem(msg.arg1);  
	    }
	};
	
	
	/**
	 * Caches the child views looked up once for each inflated row, and is stored as the row's tag.
	 */
	private   final class ViewHolder {
		 
		public ImageView isTiwen;
		public TextView content;
		public ImageView praiseImage;
		public TextView reply_count;
		public TextView userName;
		public TextView time;
		public WebImageView pic;
		public WebImageView userImg;
		public LinearLayout subLayout;
		public LinearLayout ll_praise_layout;
		public TextView subContent;
		public WebImageView subPic;
		public TextView tv_praise_count;
		public LinearLayout ll_comment;
		public LinearLayout ll_share;
		public TextView meetingName;
		
	}

}
