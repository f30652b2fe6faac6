/*
 * Backs the device settings screens with a View and Presenter pair. The presenter reads cached
 * alarms and schedules from the BoHSdkManager singleton, and it opens wheel, choice and time
 * picker dialogs. Each dialog callback passes the chosen value on to one render hook of the
 * attached mView. The only shared state is mList and mLabel, which each time picker rebuilds
 * before it builds its dialog. An empty cache goes to mView.empty("") instead of a render hook.
 */
package com.dorsaren.bocloudbohealthy.ui.device.contracts;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.view.ChoicViewDialog;
import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.dialog.TimePickerDialog;
import com.dorsaren.commonsdk.dialog.TwoTimePickerDialog;
import com.dorsaren.commonsdk.dialog.WheelViewDialog;
import com.dorsaren.commonsdk.interfaces.Callback;
import com.dorsaren.smable3.entity.BleAlarm;
import com.dorsaren.smable3.entity.BleSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public interface BohDeviceContract {
    /**
     * Every hook has an empty default body, so a screen overrides only the hooks for the dialogs
     * it opens. The presenter calls them from inside dialog callbacks.
     */
    interface View extends RequestContract.View {
        /**
         * 根据获取到的列表数据进行UI渲染
         *
         * @param bleAlarmList 数据
         */
        default void renderAlarmDate(List<BleAlarm> bleAlarmList) {
        }

        /**
         * 根据获取到的列表数据进行UI渲染
         *
         * @param bleScheduleList 数据
         */
        default void renderScheduleData(List<BleSchedule> bleScheduleList) {
        }

        /**
         * 更新UI
         *
         * @param choicString 选中的选项label
         * @param choicValue  选中的选项value
         */
        default void renderInterval(String choicString, int choicValue) {
        }

        /**
         * Receives the chosen label and that label's position in the list passed to
         * selectInterval2, or -1 if the label is not in the list.
         */
        default void renderInterval2(String choicString, int choicValue) {

        }

        /**
         * 更新UI
         *
         * @param choicString 选中的选项label
         * @param choicValue  选中的选项value
         */
        default void renderRepeat(String choicString, String choicValue) {
        }

        /**
         * type is the same value the caller passed to selectPeriodWheel, so one view can tell
         * which wheel produced the label.
         */
        default void renderPeriodLength(String choicString, int type) {
        }

        /**
         * Receives the four strings that TwoTimePickerDialog reports, unchanged.
         */
        default void renderTime(String startDate, String startTime, String endDate, String endTime) {
        }

        default void renderTime2(long startTime) {
        }

        /**
         * type is the value given to selectTimeYYMMDDHHmm: 1 means the picker showed only the hour
         * and minute columns, and any other value means only year, month and day.
         */
        default void renderTimeYYMMDDHHmm(long startTime, int type) {
        }

    }

    class Presenter extends RequestContract.Presenter<View> {
        /**
         * mList and mLabel hold the six flags and labels of the time picker most recently opened
         * on this presenter; each picker builds them again on every call.
         */
        List<Integer> mList;
        List<String> mLabel;

        /**
         * 从缓存获取当前闹钟
         */
        public void getAlarmData(Context context) {
            // Reads only the SDK manager's cached list and sends no request to the device, so the
            // result is only as fresh as that cache.
            List<BleAlarm> data = BoHSdkManager.getInstance().getAlarms();
            // A null list and an empty list both end in empty(""), so renderAlarmDate only ever
            // receives a non-empty list.
            if (data != null && data.size() > 0) {
                LogUtils.d("缓存中取出的闹钟：" + data.size());
                mView.renderAlarmDate(data);

            } else {
                mView.empty("");
            }
        }



        /**
         * 从缓存获取当前日程
         */
        public void getScheduleData(Context context) {
            // Uses the same rule as getAlarmData: null or empty goes to empty(""), and any other
            // list goes to renderScheduleData.
            List<BleSchedule> data = BoHSdkManager.getInstance().getSchedules();
            if (data != null && data.size() > 0) {
                LogUtils.d("缓存中取出的日程：" + data.size());
                mView.renderScheduleData(data);
            } else {
                mView.empty("");
            }
        }


        /**
         * 选择周期时长
         */
        public void selectPeriodWheel(Context context, List<String> showList, String title, String showSelectedString,
                                      final int selectedPosition, int type) {
            // The wheel opens at selectedPosition with showSelectedString; the other arguments go
            // to WheelViewDialog as they are.
            WheelViewDialog dialog = new WheelViewDialog(context, showList, title, showSelectedString, selectedPosition, 14, true);
            dialog.setCallback(new Callback() {
                @Override
                public void renderContent(String content) {
                    // content is the chosen label text, not an index; type passes through
                    // untouched.
                    mView.renderPeriodLength(content, type);
                }
            });
            dialog.show();
        }

        public void selectTime(Context context, String startD, String startT, String endD, String endT) {
            // The dialog is pre-filled with the current start and end strings, and the chosen
            // values reach the view only through the callback set below.
            TwoTimePickerDialog dialog = new TwoTimePickerDialog(context, startD, startT, endD, endT);
            dialog.show();
            dialog.setCallback(new Callback() {
                @Override
                public void renderStarEndTime(String startD, String startT, String endD, String endT) {
                    mView.renderTime(startD, startT, endD, endT);
                }
            });
        }

        public void selectTime2(Activity context, Calendar calendar) {
            // The lists are shared with selectTimeYYMMDDHHmm, so they are built on every call.
            {
                mList = new ArrayList<>();
                mLabel = new ArrayList<>();
                // Builds flags [1,1,1,1,1,0] with labels year, month, day, hour, minute and "", so
                // the picker shows five columns and the sixth is off.
                for (int i = 0; i < 6; i++) {
                    if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
                        mList.add(1);
                    } else {
                        mList.add(0);
                    }
                    if (i == 0) {
                        mLabel.add(context.getString(R.string.boh_year));
                    } else if (i == 1) {
                        mLabel.add(context.getString(R.string.boh_month));
                    } else if (i == 2) {
                        mLabel.add(context.getString(R.string.boh_day));
                    } else if (i == 3) {
                        mLabel.add(context.getString(R.string.boh_hour));
                    } else if (i == 4) {
                        mLabel.add(context.getString(R.string.boh_minute));
                    } else {
                        mLabel.add("");
                    }

                }
            }
            // The fixed boh_time string is the title, and calendar sets the time the picker starts
            // at.
            TimePickerDialog dialog = new TimePickerDialog(context,
                    context.getString(R.string.boh_time),
                    calendar, 13, 20,
                    mList, mLabel, true);
            dialog.show();
            dialog.setCallback(new Callback() {
                @Override
                public void renderStarEndTime(long startTime) {
                    mView.renderTime2(startTime);
                }
            });
        }

        public void selectTimeYYMMDDHHmm(Activity context, Calendar calendar, String title, int type) {
            // The columns follow this call's type, so they are built on every call.
            {
                mList = new ArrayList<>();
                mLabel = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    // For type 1 the flags are [0,0,0,1,1,0], which turns on positions 3 and 4.
                    // Any other type gives [1,1,1,0,0,0], which turns on positions 0 to 2. Every
                    // label is empty here.
                    if (type == 1) {
                        if (i == 3 || i == 4) {
                            mList.add(1);
                        } else {
                            mList.add(0);
                        }
                    } else {
                        if (i == 0 || i == 1 || i == 2) {
                            mList.add(1);
                        } else {
                            mList.add(0);
                        }
                    }
                    mLabel.add("");
                }
            }
            TimePickerDialog dialog = new TimePickerDialog(context,
                    title,
                    calendar, 14, 20,
                    mList, mLabel, true);
            dialog.show();
            dialog.setCallback(new Callback() {
                @Override
                public void renderStarEndTime(long startTime) {
                    mView.renderTimeYYMMDDHHmm(startTime, type);
                }
            });
        }

        public void selectRepeat(Context context, List<String> list, Integer[] checkList) {
            // Checkbox mode with a fixed title "重复". checkList gives the entries that start
            // checked, and the reported value string goes to renderRepeat without parsing.
            ChoicViewDialog dialog = new ChoicViewDialog(context, list, "重复", checkList, 0, ChoicViewDialog.CHOIC_TYPE_CHECKBOX);
            dialog.setCallback(new Callback() {
                @Override
                public void renderChoic(String choicString, String choicValue) {
                    mView.renderRepeat(choicString, choicValue);
                }
            });
            dialog.show();
        }


        public void selectInterval2(Context context, List<String> data, String title, int selectPositon) {
            WheelViewDialog dialog = new WheelViewDialog(context, data, title, "", selectPositon, 13, true);
            dialog.setCallback(new Callback() {
                @Override
                public void renderContent(String content) {
                    // The index is found by matching text, so it is the first equal label. For
                    // example, data ["5","10","15"] with "10" chosen gives 1. Duplicate labels map
                    // to their first position, and unknown text gives -1.
                    int index = data.indexOf(content);
                    mView.renderInterval2(content, index);
                }
            });
            dialog.show();
        }

        public void selectInterval(Context context, List<String> list, String title, int selectPositon) {
            // Radio mode, so only one entry can be chosen; selectPositon is the entry that starts
            // selected.
            ChoicViewDialog dialog = new ChoicViewDialog(context, list, title, selectPositon, 0, ChoicViewDialog.CHOIC_TYPE_RADIO);
            dialog.setCallback(new Callback() {
                @Override
                public void renderChoic(String choicString, String choicValue) {
                    // choicValue must be a decimal integer string, because Integer.parseInt throws
                    // NumberFormatException inside this callback for anything else.
                    mView.renderInterval(choicString, Integer.parseInt(choicValue));
                }
            });
            dialog.show();
        }
    }
}
