/*
 * Shows a dialog with date and time pickers and writes the chosen value into two text views. The
 * picker starts from an initial string of the form year 年 month 月 day 日 hour:minute, or from the
 * current time when that string is null or empty. dateTimePicKDialog must be called first: it
 * inflates the pickers, calls init, builds the dialog and then computes the first value. Every
 * picker change recomputes dateTime as "yyyy-MM-dd HH:mm" from both pickers and shows it as the
 * dialog title.
 */
package com.ellatro.in.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellatro.in.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialogUtil implements
		  DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Assigned in dateTimePicKDialog; onDateChanged writes its title, so no picker callback may
	 * run before it exists.
	 */
	private AlertDialog ad;
	/**
	 * Latest picked value, which the confirm button copies into both views.
	 */
	private String dateTime;
	private String initDateTime;
	private Activity activity;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;

	}

	public void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// The built string has no zero padding, so a time of 9:05 appears as 9:5 in the initial
		// title.
		if (initDateTime == null || "".equals(initDateTime)) {
			this.initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			calendar = getCalendarByInintData(initDateTime);
		}

		// Calendar months are zero-based, matching what DatePicker expects.
		datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                this);
		// The time listener is attached only after init returns, so these setters cannot reach
		// onDateChanged while ad is still null.
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate, final TextView delay) {
		LinearLayout dateTimeLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.ehuilib_common_datetime, null);
		datePicker = dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = dateTimeLayout.findViewById(R.id.timepicker);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		ad = new AlertDialog.Builder(activity).setTitle(initDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton(R.string.ehuilib_action_settings,
                        new DialogInterface.OnClickListener() {
					// dateTime is not null here because onDateChanged runs right after show.
					public void onClick(DialogInterface dialog, int which) {
						//设置时间
						inputDate.setText(dateTime);
						delay.setText(dateTime);
					}
				})
				.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();

		// Must follow the assignment to ad, because onDateChanged sets its title; this replaces
		// the initial title with the formatted value.
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// The time and date handlers share one path, and their arguments are ignored.
		onDateChanged(null, 0, 0, 0);
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();

		// Reads both pickers instead of the parameters, so the same code serves date changes, time
		// changes and the direct call with zeros.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		// Hour 9 and minute 5 print as 09:05, unlike the unpadded initial string.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		dateTime = simpleDateFormat.format(calendar.getTime());
		ad.setTitle(dateTime);
	}
	/**
	 * Parses the initial string by splitting on 日, then 年 and 月, then ':'. A missing sign yields
	 * an empty piece, so Integer.valueOf throws NumberFormatException.
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		Calendar calendar = Calendar.getInstance();
		// 将初始日期时间2012年07月02日 16:45拆分成年 月 日 时 分
		String date = spliteString(initDateTime, "日", "index", "front"); 

		// The part after 日 starts with a space, which trim removes before parsing.
		String time = spliteString(initDateTime, "日", "index", "back");

		String yearStr = spliteString(date, "年", "index", "front");
		String monthAndDay = spliteString(date, "年", "index", "back"); 

		String monthStr = spliteString(monthAndDay, "月", "index", "front");
		String dayStr = spliteString(monthAndDay, "月", "index", "back");

		String hourStr = spliteString(time, ":", "index", "front"); 
		String minuteStr = spliteString(time, ":", "index", "back"); 

		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		// The text holds months 1 to 12, while Calendar counts from 0.
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();
		int currentHour = Integer.valueOf(hourStr.trim()).intValue();
		int currentMinute = Integer.valueOf(minuteStr.trim()).intValue();
		
		calendar.set(currentYear, currentMonth, currentDay, currentHour,
				currentMinute);
		return calendar;
	}

	/*
	 * @param str 字符串
	 * @param sign 要拆分使用的标识符(如,等)
	 * @param pos 拆分方式：index 用 indexOf，其他用 lastIndexOf
	 * @param flag front:截取sign左边字符串；back：截取sign右边字符串
	 */
	public static String spliteString(String str, String sign, String pos,
			String flag) {
		// Returns "" when sign does not occur; for example, "16:45" with ':' gives "16" as front
		// and "45" as back.
		String result = "";
		int index = 0;
		if (pos.equalsIgnoreCase("index")) {
			index = str.indexOf(sign); 
		} else {
			index = str.lastIndexOf(sign);
		}
		if (flag.equalsIgnoreCase("front")) {
			if (index != -1) {
				result = str.substring(0, index);
			}
		} else {
			if (index != -1) {
				// Skips exactly one character after the match, so sign is expected to be a single
				// character.
				result = str.substring(index + 1, str.length());
			}
		}
		return result;
	}
}
