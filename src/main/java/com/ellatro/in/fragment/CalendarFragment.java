/*
 * Shows a month calendar and a week calendar, marks the days that have events, and lists the
 * events of a picked day as rows that can be tapped. On creation, init labels today's month and
 * year, sets both calendar views to single-day picking and requests today's events. Each resume
 * fetches every event's date span, expands each span into single days and hands those days to the
 * month view as marked points. Picking a day shows its weekday and its distance from today,
 * converts the date from dotted to dashed, zero-padded form and requests that day's events. Those
 * events rebuild the row list when the request finishes, and tapping a row opens one of two detail
 * screens chosen by the event's model.
 */
package com.ellatro.in.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellatro.in.EDNineActivity;
import com.ellatro.in.EhuiApplication;
import com.ellatro.in.EventDetailActivity;
import com.ellatro.in.R;
import com.ellatro.in.bean.CalendarBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;
import com.haibuzou.datepicker.calendar.cons.DPMode;
import com.haibuzou.datepicker.calendar.view.ContentItemViewAbs;
import com.haibuzou.datepicker.calendar.views.MonthView;
import com.haibuzou.datepicker.calendar.views.WeekView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends Fragment implements
		MonthView.OnDateChangeListener, MonthView.OnDatePickedListener, View.OnClickListener {

	private View mView;
	private MonthView monthView;
	private WeekView weekView;
	private LinearLayout contentLayout;
	/**
	 * Last picked day in the padded year-month-day form sent to the server; it stays null until
	 * onDatePicked runs.
	 */
	String pickedDate;

	private TextView back;
	private View right;
	private ImageView imageCreate;
	private Calendar now;
	/**
	 * Events of the shown day, filled by the day-list request. Row clicks look a bean up by the
	 * row's child index, so this order must match the order rows are added to contentLayout.
	 */
	private ArrayList<CalendarBean> lists = new ArrayList<CalendarBean>();
	/**
	 * Marked days as year-month-day strings without leading zeros, rebuilt after each successful
	 * calendar-span request.
	 */
	private List<String> pointslists = new ArrayList<String>();
	private TextView mTextNoResult;
	private TextView title, mYear;
	private TextView weekTxt;
	private int index = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no layout params from the container are applied to the
		// root.
		mView = inflater.inflate(R.layout.ehuilib_event_calendaer, null);

		init();
		return mView;
	}

	/**
	 * 功能：初始化数据
	 */
	public void init() {
		now = Calendar.getInstance();
		title = mView.findViewById(R.id.common_bar_title);
		mYear = mView.findViewById(R.id.calendar_year);
		if (isAdded()) {
			// Calendar.MONTH is zero-based, hence the +1. getString needs the fragment attached to
			// an activity, which is why the isAdded check guards these labels.
			title.setText((now.get(Calendar.MONTH) + 1) + getString(R.string.calendar_month));
			mYear.setText(now.get(Calendar.YEAR) + getString(R.string.calendar_year));
		}
		mTextNoResult = mView.findViewById(R.id.text_noresult_calendar);
		back = mView.findViewById(R.id.title_bar_left_menu);
		back.setOnClickListener(this);
		right = mView.findViewById(R.id.title_bar_right_menu);
		right.setOnClickListener(this);
		imageCreate = mView.findViewById(R.id.image_create);
		imageCreate.setOnClickListener(this);
		monthView = mView.findViewById(R.id.month_calendar);
		weekView = mView.findViewById(R.id.week_calendar);
		contentLayout = mView.findViewById(R.id.content_layout);
		weekTxt = mView.findViewById(R.id.week_text);
		monthView.setDPMode(DPMode.SINGLE);
		// The views take a one-based month, so March is passed as 3.
		monthView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		monthView.setFestivalDisplay(true); // using festival
		monthView.setTodayDisplay(true); // using Today
		monthView.setOnDateChangeListener(this);
		monthView.setOnDatePickedListener(this);
		weekView.setDPMode(DPMode.SINGLE);
		weekView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		weekView.setFestivalDisplay(true); // using festival
		weekView.setTodayDisplay(true); // using Today
		weekView.setOnDatePickedListener(this);
		// Today is built unpadded, as in year.3.5, and parseDateFormat turns it into year-03-05
		// for the request.
		getCalendarListData(parseDateFormat(now.get(Calendar.YEAR) + "."
				+ (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.DATE)));
		
	}
	
	@Override
	public void onResume() {
		try{
		getCalendarData();
		// pickedDate stays null until a day is picked, so on resume the day list is reloaded only
		// after a pick. The marked days are fetched again on every resume.
		if(pickedDate != null){
		getCalendarListData(pickedDate);
		
		}
		}catch(Exception e){}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDatePicked(String date) {
		try{
		// The views report dates as year.month.day with unpadded parts; this pattern still parses
		// one-digit months and days.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
	    String weekday = "";
	    Date d = simpleDateFormat.parse(date);
	    String dayAgo = getTimeFromNow(d.getTime());
	    weekday = sdf.format(d);
	    // The comparison string is unpadded to match what the picker sends. For today only the
	    // weekday name is shown; for any other day the day offset is put in front of it.
	    if(date.equals(now.get(Calendar.YEAR) + "."
				+ (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.DATE))){
	    	weekTxt.setVisibility(View.VISIBLE);
	    	weekTxt.setText(weekday);
	    }else{
	    	weekTxt.setVisibility(View.VISIBLE);
	    	weekTxt.setText(dayAgo+" "+weekday);
	    }
		pickedDate = parseDateFormat(date);
		// Clearing the beans and rows at once keeps the previous day's rows from showing or being
		// tapped while the new request runs.
		lists.clear();
		contentLayout.removeAllViews();
		getCalendarListData(pickedDate);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDateChange(int year, int month) {
		// The month arrives one-based from the month view, so no +1 is needed here.
		title.setText(month+""+getString(R.string.calendar_month));
		mYear.setText(year+""+getString(R.string.calendar_year));
	}
	
	/**
	 * Counts whole days between now and the given time at 86,400,000 ms a day, truncating. For a
	 * past time it uses the plain quotient, so 39 hours ago gives 1. For a future time it adds one
	 * to the truncated count, so 10 hours ahead gives 0+1 = 1 and 30 hours ahead gives 2.
	 */
	public String getTimeFromNow(long time) {
		String ago = "";
		Date now = new Date();
		Date someTime = new Date(time);
		long diff = now.getTime() - someTime.getTime();
		if(now.getTime()>someTime.getTime()){
			 ago = (int) (diff / (24 * 60 * 60 * 1000)) + getResources().getString(R.string.the_day_before);
		}else{
			 ago = ((int) (-diff / (24 * 60 * 60 * 1000)) + 1) + getResources().getString(R.string.the_day_after);
	   }
		return ago;
	}

	/**
	 * Turns year.month.day into year-month-day and zero-pads a one-digit month or day, so year.3.5
	 * becomes year-03-05. Null gives null, and fewer than three dot-separated parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String parseDateFormat(String date) {
		if (date == null)
			return null;
		String[] dates = date.split("\\.");
		String year = dates[0];
		String month = dates[1];
		String day = dates[2];
		if (month != null && month.length() == 1)
			month = "0" + month;
		if (day != null && day.length() == 1)
			day = "0" + day;
		return year + "-" + month + "-" + day;
	}

	/**
	 * 
	 * @Description: 获取有活动的日程表数据
	 */
		private void getCalendarData() {
			// Posts only the user id; the reply's dateList holds beginDate and endDate pairs
			// covering the user's events.
			String url = HttpConstant.findEventListCalendar;
			RequestParams params = new RequestParams();
			params.put("userId", GlobalVariable.userID);
			EhuiApplication.client.post(url, params,
					new AsyncHttpResponseHandler() {
						private int resutlCode;

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								JSONObject object;
								try {
									object = new JSONObject(content);
									resutlCode = object.getInt("result");
									// A result other than 1 leaves pointslists unchanged from the
									// previous request.
									if (1 == resutlCode) {  //获取数据成功
										pointslists.clear();
										JSONArray jsonArray = object.getJSONArray("dateList");
										for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										// Each span adds every day from begin to end inclusive;
										// overlapping spans add the same day more than once.
										List<String> days = getTimeList(jsonObject.getString("beginDate"), jsonObject.getString("endDate"));
										pointslists.addAll(days);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish runs after success and after failure, so the month view
							// always receives the current list, which is the previous one if this
							// request failed. The list is also stored under calendar_points in its
							// toString form.
							if (monthView != null) {
								monthView.setPointListData(pointslists,
										getActivity());
								Utils.writeStringData(getActivity(), "calendar_points", pointslists.toString());
							}
						}
					});
		}
	/**
	 * 
	 * @Description: 获取指定日期的活动列表
	 */
	private void getCalendarListData(String time) {
		// Requests the events of one day, where time is in padded year-month-day form.
		String url = HttpConstant.findEventCalendar;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		params.put("currentDate", time);
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {
					// Starts at 0, which onFinish's switch does not handle. A failure, empty body,
					// non-1 result or JSON error before the result is read therefore changes
					// neither the no-result text nor the rows, apart from hiding the progress.
					private int resultCode = 0;

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								getActivity());
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
								JSONObject object;
								try {
									// Cleared before parsing so each response replaces the shown
									// day rather than adding to it.
									lists.clear();
									contentLayout.removeAllViews();
									object = new JSONObject(content);
									resultCode = object.getInt("result");
									if (resultCode == 1) {
										JSONArray jsonArray = object
												.getJSONArray("dateList");
										if (jsonArray.length() > 0) {
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject jsonObject = jsonArray
														.getJSONObject(i);
												CalendarBean mBean = new CalendarBean();
												mBean.setTime(jsonObject.getString("beginDate"));
												mBean.setEndtime(jsonObject.getString("endDate"));
												mBean.setTitle(jsonObject.getString("title"));
												mBean.setEventCode(jsonObject.getString("id"));
												mBean.setModel(jsonObject.getInt("model"));
												mBean.setType(jsonObject.getInt("type"));
												lists.add(mBean);
											}
										} else {
											// -1 marks an empty day so that onFinish shows the
											// no-result text instead of building rows.
											resultCode = -1;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Utils.dismissProgress();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Utils.dismissProgress();
						// Rows are built here, after the progress is dismissed, from whatever
						// onSuccess put in lists.
						switch (resultCode) {
						case -1:
							mTextNoResult.setVisibility(View.VISIBLE);
							break;
						case 1:
							mTextNoResult.setVisibility(View.GONE);
							initDateList();
							break;
						}
					}
				});
	}

	/**
	 * Adds one row per bean in list order, so a row's child index equals its bean's index in
	 * lists. The click handler relies on that to find the tapped event.
	 */
	protected void initDateList() {
		
		for (int i = 0; i < lists.size(); i++) {
			ContentItemViewAbs contentItemView = new ContentItemViewAbs(getActivity());
			contentItemView.setData(lists.get(i));
			contentLayout.addView(contentItemView);
			contentItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
						// 打开被点击条目对应的活动详情
						int position = contentLayout.indexOfChild(v);
						// The loop finds the bean at the tapped row's index. Model 1 opens
						// EventDetailActivity and any other model opens EDNineActivity; both get
						// the event id as event_id.
						int j = contentLayout.getChildCount();
						for (int i = 0; i < j; i++) {
							if (position == i) {
								int  model = lists.get(i).getModel();
								Intent intent =  new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("event_id", lists.get(i).getEventCode());
								if(model == 1){
									intent.setClass(getActivity(), EventDetailActivity.class);
								}else{
									intent.setClass(getActivity(), EDNineActivity.class);
								}
								startActivity(intent);
							}
						}

					}
				});
		}
	}
	
	 /**
	  * Expands a begin and an end date in yyyy-MM-dd form into one string per calendar day, both
	  * ends included, with leading zeros removed from month and day. For example, year-03-30 to
	  * year-04-02 gives year-3-30, year-3-31, year-4-1 and year-4-2. If the end is not after the
	  * begin, only the begin day is returned.
	  */
	 public static List<String> getTimeList(String beginTime,String  endTime)
	  {
	    ArrayList<String> arrResult = new ArrayList<String>();
	    // 设置日期格式
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    // 起始日期
	    
	    Date dBegin = null;
	    Date dEnd = null;
		try {
			dBegin = df.parse(beginTime);
			dEnd = df.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	 // 循环，终止条件所表示的日期必须大于起始日期表示的日期
			List<Date> listDate = new ArrayList<Date>();
			listDate.add(dBegin);
		 
				Calendar calBegin = Calendar.getInstance();
				 // 使用给定的 Date 设置此 Calendar 的时间
				calBegin.setTime(dBegin);
				Calendar calEnd = Calendar.getInstance();
				// 使用给定的 Date 设置此 Calendar 的时间
				calEnd.setTime(dEnd);
				// Calendar.add carries across month and year ends, so a span over a month boundary
				// continues correctly.
				while (dEnd.after(calBegin.getTime()))
				  {
				   // 根据日历的规则，为给定的日历字段添加或减去指定的时间量  
				   calBegin.add(Calendar.DATE, 1);
				   listDate.add(calBegin.getTime());
				  }
				
				for (Date date : listDate) {
					String time = df.format(date);
					 String[] dates = time.split("-");
						String year = dates[0];
						String month = dates[1];
						String day = dates[2];							
					// 去掉月份和日期中可能出现的前导“0”
						if (month != null && month.startsWith("0")) {
							month = month.substring(1);
						}
						if (day != null && day.startsWith("0")) {
							day = day.substring(1);
						}
					arrResult.add(year+"-"+month+"-"+day);
				}
		
	    return arrResult;
	  }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id)
		{
		default:
			break;
		}

	}
	

}
