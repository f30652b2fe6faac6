/*
 * Defines the profile screen's view callbacks and a presenter that opens picker dialogs for sex,
 * height, weight and birthday. Each picker reports the chosen value back through the matching
 * render method on mView. Weight is the only choice with side effects. It is written to the local
 * weight table, keyed by the current user code and a time from DateUtil.getHourTime. Then a
 * SyncDataEvent is posted on the default EventBus before the view is updated. mView, inherited
 * from RequestContract.Presenter, must be set by the time a dialog reports a choice, because every
 * callback calls it directly.
 */
package com.dorsaren.bocloudbohealthy.ui.me.contracts;

import android.app.Activity;
import android.content.Context;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.dialog.TimePickerDialog;
import com.dorsaren.commonsdk.dialog.WeightDialog;
import com.dorsaren.commonsdk.dialog.WheelViewDialog;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.WeightEntity;
import com.dorsaren.commonsdk.gen.WeightEntityDao;
import com.dorsaren.commonsdk.interfaces.Callback;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public interface BohMeContract {
    /**
     * Every render method has an empty default body, so a view overrides only the values it shows
     * and the other choices are dropped without effect.
     */
    interface View extends RequestContract.View{
        default void renderWeight(String content){}
        default void renderHeight(String content){}
        default void renderSex(String content){}
        /**
         * Receives the picked birthday as the long time value that the time picker delivers
         * through renderStarEndTime.
         */
        default void renderBirthday(long time){}
    }

    class Presenter extends RequestContract.Presenter<View>{

        /**
         * The wheel starts at the stored user sex from SharedPreferencesUtil, and the picked
         * string goes straight to renderSex.
         */
        public void selectSex(Context context,List<String> sex) {
            WheelViewDialog sexPickerDialog = new WheelViewDialog(context,sex,context.getString(R.string.boh_sex),"", SharedPreferencesUtil.getInstance().getUserSex(),16);
            sexPickerDialog.setCallback(new Callback() {
                @Override
                public void renderContent(String content) {
                        mView.renderSex(content);
                }
            });
            sexPickerDialog.show();
        }

        /**
         * index is the starting position in list; cm is passed as the unit label, and the picked
         * string is forwarded to renderHeight as the dialog supplies it.
         */
        public void selectHeight(Context context, List<String> list, int index){
            WheelViewDialog heightPickerDialog = new WheelViewDialog(context,list,context.getString(R.string.boh_height),"cm",index,17,true);
            heightPickerDialog.setCallback(new Callback() {
                @Override
                public void renderContent(String content) {
                    mView.renderHeight(content);
                }
            });
            heightPickerDialog.show();
        }
        /**
         * Shows a picker over two lists, list and listfloat, starting at index and floatIndex; the
         * title appends the stored weight unit in parentheses.
         */
        public void selectWeight(Context context, List<String> list, List<String> listfloat, int index, int floatIndex){
            // Created once per dialog and captured by the callback, so each confirmed choice
            // appends 5 to this same list before it is posted.
            List<Integer> refreshCardIndex = new ArrayList<>();
            WeightDialog weightPickerDialog = new WeightDialog(context,list,listfloat,
                    context.getString(R.string.boh_weight)+"("+SharedPreferencesUtil.getInstance().getUserWeightUnit()+")",index,floatIndex,14,true,true);
            weightPickerDialog.setCallback(new Callback() {
                @Override
                public void renderContent(String content) {
                    // Finds the current user's row for the time value getHourTime gives now;
                    // ordering by Id descending with limit 1 keeps the newest row if several share
                    // that time, so unique() sees at most one.
                    WeightEntity weightEntity = DbManager.getDaoSession().getWeightEntityDao().queryBuilder()
                            .where(WeightEntityDao.Properties.Time.eq(DateUtil.getHourTime(System.currentTimeMillis(), 12)))
                            .where(WeightEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                            .orderDesc(WeightEntityDao.Properties.Id).limit(1).build().unique();
                    // Reusing a found row overwrites its weight rather than adding a second entry
                    // for the same user and time.
                    if(weightEntity!=null){
                        weightEntity.setWeight(content);
                    }else{
                        weightEntity = new WeightEntity();
                        // A null id makes greenDAO's save insert a new row and assign the key;
                        // isUpload starts at 0.
                        weightEntity.setId(null);
                        weightEntity.setIsUpload(0);
                        weightEntity.setTime(DateUtil.getHourTime(System.currentTimeMillis(),12));
                        weightEntity.setUserid(SharedPreferencesUtil.getInstance().getUserCode());
                        weightEntity.setWeight(content);
                    }
                    // saveInTx either updates the found row or inserts the new one, inside a
                    // transaction.
                    DbManager.getDaoSession().getWeightEntityDao().saveInTx(weightEntity);
                    refreshCardIndex.add(5);
                    // The event is posted only after the save, so any subscriber that reads the
                    // weight table already finds the new value.
                    EventBus.getDefault().post(new SyncDataEvent(1,refreshCardIndex));
                    mView.renderWeight(content);
                }
            });
            weightPickerDialog.show();

        }

        /**
         * Wheel labels for the birthday picker; these are built once, on the first selectTime
         * call, together with mList.
         */
        List<String> mLabel;

        /**
         * One flag per wheel, in the same order as mLabel: 1 for the three wheels labelled year,
         * month and day, and 0 for the other three.
         */
        List<Integer> mList;
        public void selectTime(Activity context, Calendar calendar){

             // mList serves as the built-once check; both lists are filled in the same pass, so
             // each ends with six entries.
             if (mList==null){
                 mList = new ArrayList<>();
                 mLabel = new ArrayList<>();
                 for (int i = 0; i < 6; ++i) {
                     if (i== 0 || i == 1 || i == 2){
                         mList.add(1);
                     }else {
                         mList.add(0);
                     }

                     if (i == 0) {
                         mLabel.add(context.getString(R.string.boh_year));
                     } else if (i == 1) {
                         mLabel.add(context.getString(R.string.boh_month));
                     } else if (i == 2) {
                         mLabel.add( context.getString(R.string.boh_day));
                     } else {
                         mLabel.add("");
                     }
                 }
             }

            // calendar gives the picker its starting date; the other numeric arguments are passed
            // through as given.
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, context.getString(R.string.boh_birthday), calendar , 18, 20, mList, mLabel,true);
            timePickerDialog.show();
            // The callback is attached after show(); a date reaches renderBirthday only when the
            // dialog reports it through renderStarEndTime.
            timePickerDialog.setCallback(new Callback() {
                @Override
                public void renderStarEndTime(long time) {
                    mView.renderBirthday(time);
                }
            });
        }


    }
}
