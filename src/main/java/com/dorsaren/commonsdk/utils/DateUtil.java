/*
 * Static helpers that convert timestamps in seconds or milliseconds to and from formatted strings,
 * Calendar fields and day, week and month boundaries, using the device's default time zone and
 * locale. Most methods that take a long timestamp first pass it through parseTimeStamp, so callers
 * may give seconds or milliseconds. Formatting goes through format(String, int), which picks a
 * SimpleDateFormat pattern from a PATTERN_STYLE_* code and switches to day-first order unless
 * isChinese reports zh_CN. convert parses a fixed input pattern and then goes through the same
 * formatting path. The other helpers build relative-time and duration text, alarm next-fire times
 * and numeric day IDs. All fields are constants, and each Calendar or SimpleDateFormat is created
 * per call, so calls share no state.
 */
package com.dorsaren.commonsdk.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class DateUtil {

    /**
     * 中文：yyyy/MM/dd  HH:mm; 其他：dd/MM/yyyy  HH:mm
     */
    public static final int PATTERN_STYLE_1 = 1;
    /**
     * yyyy-MM-dd
     */
    public static final int PATTERN_STYLE_2 = 2;
    /**
     * MM-dd HH:mm
     */
    public static final int PATTERN_STYLE_3 = 3;
    /**
     * 中文：MM/dd; 其他：dd/MM
     */
    public static final int PATTERN_STYLE_4 = 4;
    /**
     * 中文：yyyy/MM/dd; 其他：dd/MM/yyyy
     */
    public static final int PATTERN_STYLE_5 = 5;
    /**
     * HH:mm
     */
    public static final int PATTERN_STYLE_6 = 6;
    /**
     * MM月dd日
     */
    public static final int PATTERN_STYLE_7 = 7;
    /**
     * mm:ss
     */
    public static final int PATTERN_STYLE_8 = 8;
    /**
     * MM/dd
     */
    public static final int PATTERN_STYLE_9 = 9;
    /**
     * MM/dd HH:mm
     */
    public static final int PATTERN_STYLE_10 = 10;
    /** 中文：yyyy/MM/dd  HH:mm:ss; 英文：dd/MM/yyyy  HH:mm:ss */
    public static final int PATTERN_STYLE_11 = 11;
    /** MM/yyyy */
    public static final int PATTERN_STYLE_12 = 12;
    /** HH:mm dd/MM/yyyy */
    public static final int PATTERN_STYLE_13 = 13;
    /**
     * 将 yyyy年MM月dd日 转换成 MM月dd日
     */
    public static final int CONVERT_STYLE_2 = 2;
    /**
     * 将 yyyyMMddHHmmss 转换成 MM/dd HH:mm(月/日 时:分)
     */
    public static final int CONVERT_STYLE_3 = 3;
    /**
     * 将 yyyy-MM-dd HH:mm:ss 转换成 HH:mm
     */
    public static final int CONVERT_STYLE_1 = 1;
    /**
     * 用来存放首尾的时间戳
     */
    public static final String FIRSTDAY = "firstDay";
    /**
     * Keys of the maps returned by getOneAndLast (FIRSTDAY, LASTDAY) and getMonAndSun (MONDAY,
     * SUNDAY); callers must read results with these exact strings.
     */
    public static final String LASTDAY = "lastDay";
    public static final String MONDAY = "monday";
    public static final String SUNDAY = "sunday";

    /**
     * Private constructor so the class, which holds only static members, cannot be instantiated
     * from outside.
     */
    private DateUtil(){};

    /**
     * 将某中风格的时间转换成另外一种风格的时间
     *
     * @param timeString 需要转换的时间串
     * @param convertStyle 转换后的类型
     * @return 转换后的时间串
     */
    public static String convert(String timeString, int convertStyle) {
        // Each case parses with a fixed input pattern and passes the milliseconds to format(long,
        // int), which reduces them back to seconds before formatting. On a parse failure the
        // exception is printed and control falls out of the switch. A malformed string therefore
        // comes back unchanged, just as it does for an unknown convertStyle. For example,
        // CONVERT_STYLE_1 turns an input shaped "yyyy-MM-dd 08:30:00" into "08:30".
        switch (convertStyle) {
            case CONVERT_STYLE_1:
                try {
                    SimpleDateFormat infoformat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date s = infoformat.parse(timeString);
                    long timestamp = s.getTime();
                    return format(timestamp, PATTERN_STYLE_6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CONVERT_STYLE_2:
                try {
                    SimpleDateFormat infoformat = new SimpleDateFormat(
                            "yyyy年MM月dd日");
                    Date s = infoformat.parse(timeString);
                    long timestamp = s.getTime();
                    return format(timestamp, PATTERN_STYLE_7);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CONVERT_STYLE_3:
                try {
                    SimpleDateFormat infoformat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    Date s = infoformat.parse(timeString);
                    long timestamp = s.getTime();
                    return format(timestamp, PATTERN_STYLE_10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return timeString;
    }

    /**
     * 将时间戳(秒)转化成时间串
     *
     * @param timeStamp 时间戳(秒)
     * @param patternStyle 转换后的类型
     * @return 返回转换后的时间串
     */
    public static String format(int timeStamp, int patternStyle) {
        // The int is taken as seconds and passed on as decimal text, so it does not go through
        // parseTimeStamp.
        return format(String.valueOf(timeStamp), patternStyle);
    }

    public static String format(long timeStamp, int patternStyle) {
        // Normalizes to milliseconds, then divides by 1000 because format(String, int) expects
        // seconds. Integer division drops any millisecond part: 1700000000123 becomes
        // "1700000000".
        timeStamp = parseTimeStamp(timeStamp);
        return format(String.valueOf(timeStamp / 1000), patternStyle);
    }

    public static String format(String timestamp, int patternStyle) {
        // A null string yields an empty result instead of a parse attempt.
        if (timestamp == null) {
            return "";
        }
        String pattern = null;
        SimpleDateFormat sdf = null;
        // Each PATTERN_STYLE_* code selects one pattern, and styles 1, 4, 5 and 11 switch to
        // day-first order when isChinese() is false. The formatter uses the default locale and
        // time zone, so the same timestamp prints different wall-clock text on devices in
        // different zones.
        switch (patternStyle) {
            case PATTERN_STYLE_1:
                if(isChinese()){
                    pattern = "yyyy/MM/dd  HH:mm";
                }else{
                    pattern = "dd/MM/yyyy  HH:mm";
                }
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_2:
                pattern = "yyyy-MM-dd";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_3:
                pattern = "MM-dd HH:mm";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_4:
                if(isChinese()){
                    pattern = "MM/dd";
                }else{
                    pattern = "dd/MM";
                }
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_5:
                if(isChinese()){
                    pattern = "yyyy/MM/dd";
                }else{
                    pattern = "dd/MM/yyyy";
                }
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_6:
                pattern = "HH:mm";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_7:
                pattern = "MM月dd日";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_8:
                pattern = "mm:ss";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_9:
                pattern = "MM/dd";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_10:
                pattern = "MM/dd HH:mm";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_11:
                if(isChinese()){
                    pattern = "yyyy/MM/dd  HH:mm:ss";
                }else{
                    pattern = "dd/MM/yyyy  HH:mm:ss";
                }
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_12:
                pattern = "MM/yyyy";
                sdf = new SimpleDateFormat(pattern);
                break;
            case PATTERN_STYLE_13:
                pattern = "HH:mm dd/MM/yyyy";
                sdf = new SimpleDateFormat(pattern);
                break;
            // An unrecognized style leaves sdf null, which makes the method return the input
            // string untouched.
            default:
                break;
        }
        if (sdf != null) {
            // The string must hold a decimal number of seconds, which is scaled to milliseconds
            // here. With a valid style, non-numeric text throws NumberFormatException out of
            // Long.parseLong to the caller.
            long timeStamp = Long.parseLong(timestamp) * 1000;
            return sdf.format(new Date(timeStamp));
        } else {
            return timestamp;
        }
    }

    /**
     * 将时间戳转换为星期
     *
     * @param timeStamp 时间戳(秒或毫秒)
     * @return 星期
     */
    public static String getWeekFromTimestamp(long timeStamp) {
        // The weekday is read in the default time zone after normalizing to milliseconds.
        timeStamp = parseTimeStamp(timeStamp);
        String[] weekDays = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        Date date = new Date(timeStamp);
        cal.setTime(date);

        int w = cal.get(Calendar.DAY_OF_WEEK);
        // 周日排在最后
        if (w == Calendar.SUNDAY) {
            w = 8;
        }
        // Calendar numbers Sunday 1 and Monday to Saturday 2 to 7. With Sunday already moved to 8,
        // subtracting 2 maps Monday to Sunday onto indices 0 to 6: Wednesday 4 becomes 2 (周三) and
        // Sunday 8 becomes 6 (周日).
        w -= 2;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 将时间戳转换成数组的某个位置
     *
     * @param timeStamp 时间戳(秒或毫秒)
     * @return 星期
     */
    public static int getWeekPositionFromTimestamp(long timeStamp) {
        // Uses the same weekday mapping as getWeekFromTimestamp but returns the index itself: 0
        // for Monday up to 6 for Sunday, the order that getWeek(Context, int) expects.
        timeStamp = parseTimeStamp(timeStamp);
        String[] weekDays = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        Date date = new Date(timeStamp);
        cal.setTime(date);

        int w = cal.get(Calendar.DAY_OF_WEEK);
        // 周日排在最后
        if (w == Calendar.SUNDAY) {
            w = 8;
        }
        w -= 2;
        if (w < 0) {
            w = 0;
        }
        return w;
    }

    /**
     * 判断时间戳是否是今天
     *
     */
    public static boolean isToday(long timeStamp) {
        // Compares the timestamp's calendar year, month and day with the system clock, both in the
        // default time zone. Time of day is ignored, so 00:00 and 23:59 today both return true.
        timeStamp = parseTimeStamp(timeStamp);
        Calendar today = Calendar.getInstance(); // 系统时间
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // 年
        if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // 月
            if (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                // 日
                if (today.get(Calendar.DAY_OF_MONTH)
                        - cal.get(Calendar.DAY_OF_MONTH) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 日期格式的字符串转化为时间戳(毫秒)
     * @return 时间戳
     */
    public static long dateToTimestamp(String publishtime) {
        // Picks the shape by length: 10 characters (yyyy-MM-dd) get midnight appended, 16
        // characters (yyyy-MM-dd HH:mm) get ":00", and any other length is parsed as given. A
        // parse failure prints the trace and returns 0. A null string throws NullPointerException
        // from length(), which the ParseException handler does not catch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            int length = publishtime.length();
            if (length == 10) {
                publishtime = publishtime + " 00:00:00";
            } else if (length == 16) {
                publishtime = publishtime + ":00";
            }
            return sdf.parse(publishtime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 日期格式的字符加时间(分钟)转换成时间戳(毫秒)
     * @return 时间戳
     */
    public static long dateToTimestamp2(String date, int time) {
        // date must begin with eight characters in yyyyMMdd order; shorter input throws
        // StringIndexOutOfBoundsException. The pieces are rebuilt into the yyyy-MM-dd HH:mm:ss
        // form that dateToTimestamp parses.
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year).append("-").append(month).append("-")
                .append(day).append(" ");
        // time counts minutes since midnight: 545 gives hours 9 and minutes 5, padded to
        // "09:05:00". Values of 1440 or more give an hour of 24 or higher, which the default
        // lenient SimpleDateFormat rolls into the next day.
        int hours = time / 60;
        if (hours < 10) {
            stringBuffer.append("0").append(hours).append(":");
        } else {
            stringBuffer.append(hours).append(":");
        }
        int minutes = time % 60;
        if (minutes < 10) {
            stringBuffer.append("0").append(minutes).append(":");
        } else {
            stringBuffer.append(minutes).append(":");
        }
        String second = "00";
        stringBuffer.append(second);
        return dateToTimestamp(stringBuffer.toString());
    }

    /**
     * 将 yyyyMMddHHmmss 格式的字符串转换成时间戳(毫秒)
     */
    public static long dateToTimestamp3(String recordTime) {
        // recordTime needs at least 14 characters in yyyyMMddHHmmss order. Trailing extra
        // characters are ignored, and shorter input throws StringIndexOutOfBoundsException.
        String year  = recordTime.substring(0, 4);
        String month = recordTime.substring(4, 6);
        String day   = recordTime.substring(6, 8);
        String hour   = recordTime.substring(8, 10);
        String minute = recordTime.substring(10, 12);
        String second = recordTime.substring(12, 14);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year).append("-").append(month).append("-")
                .append(day).append(" ").append(hour).append(":").append(minute).append(":")
                .append(second);
        return dateToTimestamp(stringBuffer.toString());
    }

    /**
     * 判断是否是明天
     */
    public static boolean isTomorrow(long timeStamp) {
        timeStamp = parseTimeStamp(timeStamp);
        Calendar today = Calendar.getInstance(); // 系统时间
        // The current time is moved forward one calendar day before year, month and day are
        // compared. Calendar.add carries the move across month and year ends, so on the last day
        // of a month the target becomes day 1 of the next month.
        today.add(Calendar.DAY_OF_MONTH, 1);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // 年
        if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // 月
            if (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                // 日
                if (cal.get(Calendar.DAY_OF_MONTH)
                        - today.get(Calendar.DAY_OF_MONTH) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分钟转换成时分的文字形式
     */
    public static String minuteToHour(int minute) {
        // 15 and 30 return fixed text. Any other value is split into whole hours and leftover
        // minutes: 90 gives "1 小时 30 分钟", 120 gives "2 小时" and 45 gives "0 小时 45 分钟".
        if (minute == 15) {
            return "15 分钟";
        } else if (minute == 30) {
            return "30 分钟";
        }
        int hour = minute / 60;
        minute = minute % 60;
        if (minute != 0) {
            return hour + " 小时 " + minute + " 分钟";
        } else {
            return hour + " 小时";
        }
    }

    /**
     * 秒转换为实时格式 hh:mm:ss
     *
     */
    public static String secondToHour(int second) {
        // Splits the value with integer division: 3725 s gives 62 min and 5 s, then 1 h and 2 min,
        // printed as "01:02:05". Hours are not wrapped at 24.
        int minute = second / 60;
        int hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        return parseNum(hour) + ":" + parseNum(minute) + ":"
                + parseNum(second);
    }

    /**
     * Zero-pads 0 to 9 to two digits. Negative values and values of 10 or more print as they are,
     * so -5 stays "-5".
     */
    public static String parseNum(int num) {
        String result;
        if (num < 0) {
            result = String.valueOf(num);
        } else if (num < 10) {
            result = "0" + num;
        } else {
            result = String.valueOf(num);
        }
        return result;
    }

    /**
     * 判断otherDate代表的时间戳是否在当前星期
     */
    public static boolean isWeek(long otherDate) {
        otherDate = parseTimeStamp(otherDate);
        Calendar date = Calendar.getInstance();
        int currentWeek = date.get(Calendar.WEEK_OF_YEAR);
        long now = date.getTimeInMillis();
        date.setTimeInMillis(otherDate);
        int week = date.get(Calendar.WEEK_OF_YEAR);
        // WEEK_OF_YEAR follows the default locale's first day of week because none is set here.
        // Equal week numbers alone would also match the same week number in another year, so the
        // timestamp must also lie within 8 days of now.
        return week == currentWeek && Math.abs(otherDate - now) < 8L * 24 * 60 * 60 * 1000;
    }

    /**
     * 判断otherDate代表的时间戳是否在当前月
     */
    public static boolean isMonth(long otherDate) {
        // Month and year must both match the current date, so the same month of another year
        // returns false.
        otherDate = parseTimeStamp(otherDate);
        Calendar date = Calendar.getInstance();
        int currentMonth = date.get(Calendar.MONTH);
        int currentYear = date.get(Calendar.YEAR);
        date.setTimeInMillis(otherDate);
        int month = date.get(Calendar.MONTH);
        return month == currentMonth && date.get(Calendar.YEAR) == currentYear;
    }

    /**
     * 某个时间所在周的周一,周日的时间戳(毫秒)
     *
     * @param sec
     *            时间戳
     * @param zones
     *            zones -1:所在周的前一周 1: 所在周的后一周,0本周
     */
    public static Map<String, Long> getMonAndSun(long sec, int zones) {
        sec = parseTimeStamp(sec);
        Map<String, Long> map = new HashMap<>();
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(sec);
        mCal.setFirstDayOfWeek(Calendar.MONDAY);
        mCal.add(Calendar.WEEK_OF_YEAR, zones);
        int DAY_OF_WEEK = mCal.get(Calendar.DAY_OF_WEEK);
        // Monday is the first day of week, and the date has already been shifted by zones weeks.
        // Sunday (1) becomes 8 so that firstDayOfWeek (2) minus the weekday steps back to Monday:
        // Wednesday 4 moves -2 days, Sunday 8 moves -6 days and Monday does not move. Adding 6
        // more days then reaches that week's Sunday.
        DAY_OF_WEEK = DAY_OF_WEEK == 1 ? 8 : DAY_OF_WEEK;
        // 得到当前周的周一
        mCal.add(Calendar.DAY_OF_MONTH, mCal.getFirstDayOfWeek() - DAY_OF_WEEK);
        // 得到本周周一的时间戳
        long monday = mCal.getTimeInMillis();
        // 得到当前周的周天
        mCal.add(Calendar.DAY_OF_MONTH, 6);
        // Both values keep the time of day of sec rather than midnight, because only day fields
        // were changed.
        long sunday = mCal.getTimeInMillis();
        map.put(MONDAY, monday);
        map.put(SUNDAY, sunday);
        return map;
    }

    /**
     * 获得某个月的开始和结尾
     *
     * @param sec
     *            某个时间的时间戳(毫秒)
     * @param zones
     *            0本月 -1 上个月 1 下个一月
     */
    public static Map<String, Long> getOneAndLast(long sec, int zones) {
        sec = parseTimeStamp(sec);
        Map<String, Long> map = new HashMap<>();
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(sec);
        mCal.add(Calendar.MONTH, zones); // 偏移zones个月
        // After the shift by zones months, getActualMaximum gives 28, 29, 30 or 31 for the shifted
        // month, and the day is moved there before being reset to 1 below.
        mCal.set(Calendar.DAY_OF_MONTH,
                mCal.getActualMaximum(Calendar.DAY_OF_MONTH)); // 设置为该月最后一天
        // Like the first-day value taken next, this keeps the hour, minute and second of sec, so
        // the two values are not midnight and end of day.
        long last = mCal.getTimeInMillis();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        long one = mCal.getTimeInMillis();
        map.put(FIRSTDAY, one);
        map.put(LASTDAY, last);
        return map;
    }

    public static int getMaxDayOfMonth(long sec) {
        // Returns the number of days in the month that holds the timestamp, in the default time
        // zone; any April timestamp gives 30.
        sec = parseTimeStamp(sec);
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(sec);
        return mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前日期多少个月之后的最大额天数，Mon为负数则表示多少个月之前
     */
    public static int getMaxDayOfMonth(long sec,int Mon) {
        // The month is shifted before measuring. Calendar.add clamps the day, so a timestamp on
        // the 31st shifted by 1 into a 30-day month still measures that month.
        sec = parseTimeStamp(sec);
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(sec);
        mCal.add(Calendar.MONTH, Mon);
        return mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 时间戳(秒) 的时间转文字
     *
     * @param timeStamp 时间戳(秒)
     * @return 已经转换好的时间或时间差
     */
    public static String getTimeString(int timeStamp) {

        try {
            String timeString;
            Calendar nowCal = Calendar.getInstance(); // 系统时间
            Calendar cal = Calendar.getInstance();
            // The argument is seconds, so it is widened to long before multiplying by 1000 to
            // avoid int overflow.
            cal.setTimeInMillis((long) timeStamp * 1000);
            if (nowCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                // 月
                if (nowCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                    // 日
                    if (nowCal.get(Calendar.DAY_OF_MONTH)
                            - cal.get(Calendar.DAY_OF_MONTH) == 0) {
                        // On the same calendar day the text is relative. The HOUR_OF_DAY
                        // difference is used first, and the MINUTE difference only when that is
                        // below 1: now 10:05 with a stamp at 10:02 gives "3分钟前". These are
                        // differences of clock fields, not elapsed time, so 09:58 against 10:05
                        // gives "1小时前". A later time today gives a negative difference and "刚刚".
                        // Any other day falls back to PATTERN_STYLE_4.
                        int hours = (nowCal.get(Calendar.HOUR_OF_DAY) - cal
                                .get(Calendar.HOUR_OF_DAY));
                        if (hours < 1) {
                            int minutes = (nowCal.get(Calendar.MINUTE) - cal
                                    .get(Calendar.MINUTE));
                            if (minutes < 1) {
                                timeString = "刚刚";
                            } else {
                                timeString = minutes + "分钟前";
                            }
                        } else {
                            timeString = hours + "小时前";
                        }
                    } else {
                        // 本月，本日之前
                        timeString = format(timeStamp, PATTERN_STYLE_4);
                    }
                } else {
                    // 本月以前
                    timeString = format(timeStamp, PATTERN_STYLE_4);
                }
            } else {
                // 本年以前
                timeString = format(timeStamp, PATTERN_STYLE_4);
            }
            return timeString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取到时间戳
     */
    public static long getTimeStamp(Date date) {
        // Formatting to second precision and parsing the text back drops the milliseconds:
        // 12:00:00.789 returns the timestamp of 12:00:00.000. Both steps use the default time
        // zone, so the wall-clock value is kept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String date2str = sdf.format(date);    // format:格式化 用来把Date类型转换成String类型

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date1 = sdf2.parse(date2str, new ParsePosition(0));// parse:解析,把String转换成Date类型

        // 获取到时间戳
        return date1.getTime();
    }

    /**
     * 毫秒时间戳转换成距 2000年1月1号 00:00(东八区) 的秒数
     */
    public static int getTimeStamp3(long currentTimeMillis) {
        // Trace: 946656000000 ms gives 946656000 - 946656000 = 0. Milliseconds are truncated
        // before the cast to int.
        return (int) (currentTimeMillis / 1000 - 946656000L);
    }

    /**
     * 基准时间偏移daysInterval天后当天零点的时间戳(毫秒)
     */
    public static long getTimeStamp3(long baseTimeStamp, int daysInterval) {
        baseTimeStamp = parseTimeStamp(baseTimeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTimeStamp);
        // Adding daysInterval to DAY_OF_YEAR relies on Calendar's default leniency to roll into
        // the next or previous year; in a 365-day year, day 365 plus 3 becomes day 3 of the next
        // year. The time fields are then zeroed, so the result is midnight of that day.
        calendar.set(Calendar.DAY_OF_YEAR,
                calendar.get(Calendar.DAY_OF_YEAR) + daysInterval);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 判断毫秒级别的时间还是秒的时间，并且根据case做出转换
     *
     * @return mill second
     */
    public static long parseTimeStamp(long timeStamp) {

        // Decides by digit count: up to 10 characters means seconds and is multiplied by 1000, and
        // anything longer is taken as milliseconds. 1700000000 (10 digits) becomes 1700000000000,
        // 1700000000000 (13 digits) is returned as is, and 0 stays 0. For a negative value the
        // minus sign counts toward the length.
        if (String.valueOf(timeStamp).length() <= 10) {
            return timeStamp * 1000;
        } else {
            return timeStamp;
        }
    }

    /**
     * 例如：输入 13:47 返回提醒当天 13:47 或 明天 13:47
     *
     * 系统时间与用户需要设置时间比较
     *
     * @param d 当前时间
     * @return 计算后闹钟的时间戳
     */
    public static long getAlarmTimeStamp(Date d) {
        // getTimeStamp strips the milliseconds first.
        long timeStamp = DateUtil.getTimeStamp(d);
        Calendar alarmCal = Calendar.getInstance();
        alarmCal.setTimeInMillis(timeStamp);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        // Only the hour and minute of d are compared with the current clock, and if they are at or
        // before now, exactly 24 hours are added. With now at 14:00, a d of 13:47 moves one day
        // later, while 14:30 stays. The date part of d is not examined.
        if (alarmCal.get(Calendar.HOUR_OF_DAY) < nowCal
                .get(Calendar.HOUR_OF_DAY)) {
            timeStamp += 24 * 60 * 60 * 1000;
        } else if (alarmCal.get(Calendar.HOUR_OF_DAY) == nowCal
                .get(Calendar.HOUR_OF_DAY)) {
            if (alarmCal.get(Calendar.MINUTE) <= nowCal
                    .get(Calendar.MINUTE)) {
                timeStamp += 24 * 60 * 60 * 1000;
            }
        }
        return timeStamp;
    }

    /**
     * 例如：输入 13:47 返回提醒当天 13:47 或 明天 13:47
     *
     * 系统时间与用户需要设置时间比较
     *
     * @param d 当前时间
     * @return 计算后闹钟的时间戳
     */
    public static long getAlarmTimeStamp2(long d) {
        // Uses the same rule as getAlarmTimeStamp, but the input may be seconds or milliseconds
        // and its seconds and milliseconds are kept. An equal hour and minute also counts as
        // passed and pushes the alarm to the next day.
        d = parseTimeStamp(d);
        Calendar alarmCal = Calendar.getInstance();
        alarmCal.setTimeInMillis(d);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        if (alarmCal.get(Calendar.HOUR_OF_DAY) < nowCal
                .get(Calendar.HOUR_OF_DAY)) {
            d += 24 * 60 * 60 * 1000;
        } else if (alarmCal.get(Calendar.HOUR_OF_DAY) == nowCal
                .get(Calendar.HOUR_OF_DAY)) {
            if (alarmCal.get(Calendar.MINUTE) <= nowCal
                    .get(Calendar.MINUTE)) {
                d += 24 * 60 * 60 * 1000;
            }
        }
        return d;
    }

    public static String getWeek(Context mContext, int type) {
        // Index 0 is Monday and 6 is Sunday, matching getWeekPositionFromTimestamp and the indices
        // in getRepeatWeek strings; any other type throws ArrayIndexOutOfBoundsException. Names
        // come from string resources, so they follow the app's language.
        String[] weeks = new String[]{
                mContext.getString(R.string.public_monday),
                mContext.getString(R.string.public_tuesday),
                mContext.getString(R.string.public_wednesday),
                mContext.getString(R.string.public_thursday),
                mContext.getString(R.string.public_friday),
                mContext.getString(R.string.public_saturday),
                mContext.getString(R.string.public_sunday),
        };
        return weeks[type];
    }

    // 提醒时间的
    public static Calendar getDate(long time) {
        // time is used as milliseconds directly, without parseTimeStamp, so a value in seconds
        // lands near 1970.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        return date;
    }

    /**
     * 日历转毫秒级时间戳
     */
    public static long getStamp(Calendar c) {
        // Does the same second-precision round trip as getTimeStamp, dropping the milliseconds of
        // c. Any exception, such as from a null calendar, yields 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String date2str = sdf.format(c.getTime());    // format:格式化 用来把Date类型转换成String类型

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date1 = sdf2.parse(date2str, new ParsePosition(0));// parse:解析,把String转换成Date类型

            // 获取到时间戳
            return date1.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 例如 周一 周三 周五 0,2,4 周一 周二 周四 周五 0,1,3,4
     */
    public static String getRepeatWeek(Context context, String repeat) {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isEmpty(repeat)) {
            builder.append(context.getString(R.string.public_not_repeat));
        } else {
            // repeat lists week indices separated by commas: "0,2,4" becomes the Monday, Wednesday
            // and Friday names joined by single spaces, with no space after the last. Empty input
            // gives the no-repeat text, and a non-numeric entry throws NumberFormatException.
            String[] repeats = repeat.split(",");
            for (int i = 0; i < repeats.length; i++) {
                if (i == (repeats.length - 1)) {
                    builder.append(DateUtil.getWeek(context,
                            Integer.parseInt(repeats[i])));
                } else {
                    builder.append(
                            DateUtil.getWeek(context,
                                    Integer.parseInt(repeats[i])) + " ");
                }
            }
        }
        return builder.toString();
    }

    // 判断这个毫秒的时间是否在这个小时内
    public static boolean equalHour(long timeStamp, int hour) {
        // Only HOUR_OF_DAY in the default time zone is compared, so the date is ignored and 09:10
        // on any day matches hour 9.
        timeStamp = parseTimeStamp(timeStamp);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        return c.get(Calendar.HOUR_OF_DAY) == hour;
    }

    public static Long getHourTime(Long timeStamp, int hour) {
        timeStamp = parseTimeStamp(timeStamp);

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        c.setTimeInMillis(timeStamp);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);

        // Truncates to local midnight, adds hour hours and subtracts 1 ms, giving the last
        // millisecond before hour:00. Hour 24 gives 23:59:59.999 of the same day, and hour 0 gives
        // the final millisecond of the previous day.
        return c.getTimeInMillis() + hour * 60 * 60 * 1000 - 1L;
    }

    /**
     * 得到daysInterval天后当天hour点前1毫秒的时间戳
     */
    public static Long getHourTime(Long timeStamp, int hour, int daysInterval) {
        timeStamp = parseTimeStamp(timeStamp);

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        c.setTimeInMillis(timeStamp);
        // DAY_OF_MONTH plus daysInterval may pass the month's end, and lenient Calendar carries it
        // into the next month: day 30 plus 5 in a 31-day month becomes day 4 of the following
        // month.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + daysInterval);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis() + hour * 60 * 60 * 1000 - 1L;
    }

    /**
     * Uses the same day shift and midnight truncation as the three-argument getHourTime but does
     * not subtract 1 ms, so it returns exactly hour:00. getDaysInterval2 relies on this to anchor
     * both days at noon.
     */
    public static Long getHourTime2(Long timeStamp, int hour, int daysInterval) {
        timeStamp = parseTimeStamp(timeStamp);

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        c.setTimeInMillis(timeStamp);
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + daysInterval);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis() + hour * 60 * 60 * 1000;
    }

    /**
     * 把一个表示毫秒的数,格式化成小时和分钟的形式 返回格式例如: 15 h 22m
     *
     * @return 返回一个格式化好的时间
     */
    public static String getHourMinute(long mtime) {
        // mtime is in milliseconds. 5520000 gives 1 hour with 1920000 ms left, which is 32
        // minutes, so the result is "1 h 32m". Under one hour the hour part is omitted and minutes
        // are padded, so 300000 gives "05m"; seconds are truncated.
        long hours = mtime / 1000 / 3600;
        long minutes = mtime - hours * 60 * 60 * 1000;
        minutes = minutes / (1000 * 60);
        String gethour = "";
        if (hours >= 1) {
            gethour = hours + 0 + " h ";
        }
        String getMinute = "";
        if (minutes >= 10) {
            getMinute = minutes + "";
        } else {
            getMinute = "0" + minutes;
        }
        return gethour + getMinute + "m";
    }

    /**
     * 把一个表示秒的数,格式化成小时,分钟和秒钟的形式 返回格式例如: 15:22:32
     *
     * @return 返回一个格式化好的时间
     */
    public static String getHourMinuteSecond(long mtime) {
        // Zero returns an empty string rather than "00:00:00". Otherwise 3725 gives 1 h, 2 min and
        // 5 s, printed as "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
        if (mtime == 0) {
            return "";
        }
        long hours = mtime / 3600;
        long minutes = mtime - hours * 60 * 60;
        minutes = minutes / 60;
        long second = mtime - hours * 3600 - minutes * 60;
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(hours + 0 >= 10 ? hours + "" : "0" + hours).append(":");
        timeBuilder.append(minutes >= 10 ? minutes + ":" : "0" + minutes + ":");
        timeBuilder.append(second >= 10 ? second : "0" + second);
        return timeBuilder.toString();
    }

    /**
     * 把一个秒,格式化成 分和秒的形式 例如: 02'02''
     *
     * @return 返回一个格式化好的时间
     */
    public static String getMinuteSecond(long second) {

        // 122 seconds gives 2 minutes and 2 seconds, printed as "02'02''". Minutes keep growing
        // past 59, so 3600 gives "60'00''".
        long minutes = second / 60;
        long oSecond = second - minutes * 60;
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(minutes >= 10 ? minutes + "'" : "0" + minutes + "'");
        timeBuilder.append(oSecond >= 10 ? oSecond + "''" : "0" + oSecond
                + "''");
        return timeBuilder.toString();
    }

    /**
     * 根据用户生日计算年龄
     */
    public static int getAgeByBirthday(long birthTimestamp) {
        birthTimestamp = parseTimeStamp(birthTimestamp);
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthTimestamp)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;// 注意此处，如果不加1的话计算结果是错误的
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTimeInMillis(birthTimestamp);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the difference in calendar years and subtracts one when this year's birthday
        // has not yet arrived. With a birthday of month 6 day 15, today month 6 day 14 gives one
        // less, while month 6 day 15 counts as reached.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

    public static int getZoneTime() {
        TimeZone tz = TimeZone.getDefault();
        int zoneOffset = tz.getOffset(System.currentTimeMillis());
        // getOffset includes daylight saving at the current instant, and integer division
        // truncates toward zero, so a +05:30 zone returns 5 and -03:30 returns -3.
        return zoneOffset / (1000 * 60 * 60);
    }

    /**
     * 获得12小时制还是24小时制 true是24小时,false 是12小时
     */
    public static boolean get24HourMode(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * 得到每一天的ID
     *
     * @return 返回今天的ID
     */
    public static long getTimeId(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds a yyyyMMdd number with month and day zero-padded, so month 3 day 7 ends in 0307.
        // Concatenating fixed-width digits makes the IDs sort in date order.
        String timeId = "" + year + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
        return Long.parseLong(timeId);
    }

    public static String getTimeId(long time) {
        time = parseTimeStamp(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minute = calendar.get(Calendar.MINUTE);

        // Concatenates the year, padded month, padded day, unpadded hour and padded minute. Hour 9
        // minute 5 appends "905" while hour 13 minute 5 appends "1305", so the length varies with
        // the hour.
        String timeId = year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day)) + calendar.get(Calendar.HOUR_OF_DAY) + (minute < 10 ? "0" + minute : String.valueOf(minute));
        return timeId;
    }

    /**
     * 获得两个时间的天数差
     */
    public static int getDaysInterval(long startTime, long endTime) {
        startTime = parseTimeStamp(startTime);
        endTime = parseTimeStamp(endTime);

        // Divides elapsed milliseconds by a 24-hour day, truncating toward zero: 23:00 to 01:00
        // the next day gives 0, and a reversed order gives a negative count.
        long day = (endTime - startTime) / 24 / 60 / 60 / 1000;
        return (int) day;
    }

    /**
     * 得到两个时间相差的天数，
     */
    public static int getDaysInterval2(long startTime, long endTime) {
        // Moves both times to 12:00 of their own local day and rounds the difference, so it counts
        // calendar days: 23:00 to 01:00 the next day gives 1. Anchoring at noon and rounding keeps
        // a 23- or 25-hour day from changing the count.
        startTime = getHourTime2(startTime, 12, 0);
        endTime = getHourTime2(endTime, 12, 0);

        long day = Math.round((endTime - startTime) / (24.0 * 60 * 60 * 1000));
        return (int) day;
    }

    /**
     * 判断两个时间是否属于同一天
     */
    public static boolean equalDay(long time1, long time2) {
        // Each input is normalized on its own, so seconds and milliseconds may be mixed. The
        // result compares year, month and day in the default time zone.
        time1 = parseTimeStamp(time1);
        time2 = parseTimeStamp(time2);
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(time1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(time2);

            if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                    && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isChinese() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Only the zh language with country CN counts. zh with TW, or zh with no country, returns
        // false and gets the day-first patterns in format.
        if ((StringUtils.equals("zh",language) && StringUtils.equals("CN",country))) {
            return true;
        }
        return false;
    }

    public static boolean isZeroPoint(long mills) {
        mills = parseTimeStamp(mills);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        // True for any time in the first minute after local midnight. Seconds and milliseconds are
        // not checked, so 00:00:59 also returns true.
        if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断闹钟时间是否不晚于当前时间(精确到分钟)
     *
     * @param alarmTime
     *            闹钟时间戳
     * @param nowTime
     *            当前时间戳
     * @return true 代表闹钟时间已到或已过
     */
    public static boolean isCloseAlarm(long alarmTime, long nowTime) {
        alarmTime = parseTimeStamp(alarmTime);
        nowTime = parseTimeStamp(nowTime);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(alarmTime);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(nowTime);

        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute1 = calendar1.get(Calendar.MINUTE);

        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
        int hour2 = calendar2.get(Calendar.HOUR_OF_DAY);
        int minute2 = calendar2.get(Calendar.MINUTE);

        // Compares year, month, day, hour and minute in that order and stops at the first field
        // that differs. Seconds are ignored, so an alarm at 10:05:59 counts as reached when now is
        // 10:05:00.
        if (year1 < year2) { // 年
            return true;
        } else if (year1 == year2) {
            if (month1 < month2) { // 月
                return true;
            } else if (month1 == month2) {
                if (day1 < day2) {
                    return true;
                } else if (day1 == day2) {
                    if (hour1 < hour2) { // 小时
                        return true;
                    } else if (hour1 == hour2) {
                        if (minute1 < minute2) { // 分
                            return true;
                        } else if (minute1 == minute2) {

                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取格式化的时间 yyyy-MM-dd'T'HH:mm:ss.Z
     *
     * @param mill 时间戳
     * @return 例如 “2015-11-23T02:37:21.+0800” 格式的时间
     */
    public static String getISODate(long mill) {
        mill = parseTimeStamp(mill);
        // Z prints an RFC 822 offset such as +0800 after a literal dot. Output uses the default
        // time zone and does not print milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.Z");//设置日期格式
        return df.format(new Date(mill));
    }

    /**
     * 云端时间戳转毫秒时间戳，云端时间戳为距 2000-01-01 零点(东八区)的秒数
     *
     * @return 毫秒时间戳
     */
    public static long getTimeStamp2(int secondsSince2000) {
        // This reverses getTimeStamp3(long) apart from its millisecond truncation: 0 gives
        // 946656000000 ms, and the 1000L factor makes the multiplication run in long.
        return (secondsSince2000 + 946656000) * 1000L;
    }
}
