/*
 * Runs a long-lived service that checks mail on a timer for the signed-in user's accounts and
 * posts a notification when it is told that a new mail arrived. onCreate registers an inner
 * receiver and sets the key store and temp directories. Each onStartCommand enters the foreground,
 * disposes any earlier schedule and calls setSchedule, which starts one timed check per qualifying
 * account and gathers them all into the single disposable field. The receiver either posts a
 * new-mail notification or rebuilds the schedule when account settings change. onDestroy stops the
 * schedule, unregisters the receiver and starts the service again.
 */
package com.miveren.qixin.subapps.rxmail.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.plugin.log.support.LogHelper;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.rxmail.database.manager.RMDBAccountConfigManager;
import com.miveren.qixin.subapps.rxmail.database.manager.RMDBHelper;
import com.miveren.qixin.subapps.rxmail.database.provider.RMDBAccountConfig;
import com.miveren.qixin.subapps.rxmail.engine.RXMailServiceEngine;
import com.miveren.qixin.subapps.rxmail.engine.plugin.Account;
import com.miveren.qixin.subapps.rxmail.engine.plugin.core.MessagingController;
import com.miveren.qixin.subapps.rxmail.engine.plugin.internet.BinaryTempFileBody;
import com.miveren.qixin.subapps.rxmail.engine.plugin.store.LocalKeyStore;
import com.miveren.qixin.subapps.rxmail.ui.activity.RMMainActivity;
import com.miveren.qixin.utils.NetStatusUtils;
import com.miveren.qixin.utils.TimeUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PollService extends Service {
    /**
     * Holds the current schedule. While autoFatchMail runs it is briefly one interval
     * subscription, and afterwards it is the CompositeDisposable that setSchedule stores, so
     * disposing it stops every account's polling at once.
     */
    private Disposable disposable;
    private RXMailPollServiceReceiver receiver;
    /**
     * One controller is shared by the ticks of every polled account.
     */
    private MessagingController controller = new MessagingController();
    /**
     * Tells onStartCommand whether an earlier schedule may exist and must be disposed before a new
     * one is built; onDestroy resets it.
     */
    private boolean isStarted = false;
    /**
     * Set to the service in onCreate and read by the inner receiver and the polling lambdas.
     */
    private Context context;

    public PollService() {
    }

    @Override
    public void onCreate() {
        LogUtils.i("mail", TimeUtils.formatDate(System.currentTimeMillis()) + ":自动收取邮件service  oncreate");
        // The receiver registered below is not exported, so only broadcasts with the poll receiver
        // action sent from within this app reach it.
        context = this;
        NetStatusUtils.getInstance(this).getCurrentNetworkStatus();
        //创建广播接收者
        receiver = new RXMailPollServiceReceiver();
        //设置注册的广播接收者接受哪个广播
        IntentFilter filter = new IntentFilter("com.miveren.qixin.subapps.rxmail.broadcast.pollreceiver");
        //注册广播接收者
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //初始化数据库信息
        RMDBHelper.getInstance(context);
        //设置路径
        LocalKeyStore.setKeyStoreLocation(getDir("KeyStore", Context.MODE_PRIVATE).toString());
        // The key store path and the temp directory are set in onCreate, which runs before any
        // onStartCommand, so both are in place before the first scheduled check.
        BinaryTempFileBody.setTempDirectory(getCacheDir());
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        // 如果Service被终止，重启service
        isStarted = false;
        // Disposing first stops every interval before the receiver is removed and a new start is
        // requested, so stale timers do not keep running.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // Pairs with the registration in onCreate, which registers one receiver per created
        // instance.
        unregisterReceiver(receiver);
        Intent intent = new Intent();
        intent.setClass(this, PollService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.e("startForegroundService", "PollService");
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every start from Android O on, because a service launched by
            // startForegroundService must enter the foreground soon afterward; the notification
            // uses id 1 and the channel_non channel.
            startForeground(1, new NotificationCompat.Builder(PollService.this, "channel_non")
                    .setContentTitle(getString(R.string.service_running))
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .build());
        }
        // 如果是第一次启动
        if (!isStarted) {
            LogUtils.i("mail", TimeUtils.formatDate(System.currentTimeMillis()) + ":第一次，自动收取邮件service  start");
            isStarted = true;
        } else {
            LogUtils.i("mail", TimeUtils.formatDate(System.currentTimeMillis()) + ":不是第一次，自动收取邮件service  start，先关闭在启动");
            // A repeat start disposes the old schedule, so setSchedule does not stack a second set
            // of timers on top of the first.
            if(disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
        }
        setSchedule();

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * 定时检查邮箱更新，这里只是开启邮件自动收取
     */
    private void setSchedule() {
        // Configs are looked up by the user id cached under account/userid. A null list starts
        // nothing and leaves the field as it was, while an empty list stores an empty composite.
        String userId = CacheUtils.getInstance("account").getString("userid");
        List<RMDBAccountConfig> configs = RMDBAccountConfigManager.getInstance(PollService.this).getRecordByAccountId(userId);
        if (null == configs) {
            return;
        }
        CompositeDisposable composite = new CompositeDisposable();
        for (RMDBAccountConfig config : configs) {
            // Only configs whose update type equals 0x200 are polled. For example, with three
            // configs of which two match, two interval subscriptions are created and the composite
            // holds both.
            if (config.getUpdateType().equals("0x200")) {
                autoFatchMail(config);
                // Relies on autoFatchMail having just written the new subscription into the
                // disposable field; swapping these two lines would add the previous value instead.
                composite.add(disposable);
            }
        }
        // Replacing the field with the composite lets onDestroy, onStartCommand and the receiver
        // stop all accounts with a single dispose call.
        disposable = composite;
    }

    void autoFatchMail(RMDBAccountConfig config) {
        LogUtils.i("start autoFatchMail");
        // interval waits one full period before its first tick. An obtain time of 300000 ms gives
        // the first check after five minutes and one every five minutes after that, and the log
        // divides by 1000 to print 300.
        disposable = Observable.interval(config.getObtainTime(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .subscribe(tick -> {
                    LogUtils.i("mail", TimeUtils.formatDate(System.currentTimeMillis()) + ":开始每隔" + config.getObtainTime() / 1000L + context.getResources().getString(R.string.miaozidongchaxun) + config.getAccountName() + " 的邮件");
                    // The account is fetched from the engine for this config on every tick rather
                    // than once at scheduling time.
                    Account account = RXMailServiceEngine.getInstance(context).getAccount(config);
                    controller.checkMailForPoll(account);
                }, error -> {
                    // An error ends this account's interval. Its polling stays stopped until
                    // setSchedule runs again after a restart or a broad_tag 0 broadcast, and the
                    // try guards the logging call itself.
                    try {
                        LogUtils.e(error.getMessage());
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 接收广播的接收者
     */
    public class RXMailPollServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without broad_tag reads as 0 and so takes the reschedule branch.
            int broadTag = intent.getIntExtra("broad_tag", 0);

            switch (broadTag) {
                // 显示新邮件通知
                case 1:
                    LogUtils.i("mail", TimeUtils.formatDate(System.currentTimeMillis()) + ":收到一封新邮件邮件");
                    String title = intent.getStringExtra("broad_title");
                    intent.getStringExtra("broad_id");
                    String senderNick = intent.getStringExtra("broad_name");
                    // Joins sender and subject, so sender nick A and title B give [邮件]A：B.
                    String text = "[邮件]" + senderNick + "：" + title;
                    //发送通知消息
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(PollService.this.context, "channel_non");
                    builder.setSmallIcon(R.drawable.ic_launcher_small);
                    builder.setContentTitle(PollService.this.context.getString(R.string.app_name_channel));
                    builder.setContentText(text);
                    NotificationManager manager = (NotificationManager) PollService.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent chatIntent = new Intent(PollService.this.context, RMMainActivity.class);
                    chatIntent.putExtra("isAppOnForeground", RuixinApp.getInstance().isAppOnForeground());

                    // The MAILSERVICE preferences, opened with MODE_MULTI_PROCESS, are cleared and
                    // then hold only the current foreground flag.
                    SharedPreferences.Editor editor = PollService.this.context.getSharedPreferences("MAILSERVICE", Context.MODE_MULTI_PROCESS).edit();
                    editor.clear();
                    editor.putBoolean("ISAPPONFOREGROUND", RuixinApp.getInstance().isAppOnForeground());
                    editor.apply();
                    LogUtils.d("mail","MAILSERVICE ISAPPONFOREGROUND:"+ RuixinApp.getInstance().isAppOnForeground());
                    // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
                    // new mail overwrites the isAppOnForeground extra set by the one before.
                    PendingIntent pintent = PendingIntent.getActivity(PollService.this.context, 1, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pintent);
                    Notification notification = builder.getNotification();
                    //取出消息标签
                    notification.tickerText = intent.getStringExtra("broad_title");
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    if (!AppConfig.APP_EVIROMENT_PARTY) {
                        // The fixed id 0 makes each new-mail notification replace the previous one
                        // instead of stacking; nothing is posted while APP_EVIROMENT_PARTY is
                        // true.
                        manager.notify(0, notification);
                    }
                    break;
                // 账号配置更改，重启自动收取
                case 0:
                    LogHelper.i("mail",TimeUtils.formatDate(System.currentTimeMillis()) + ":更改账号配置，重启schedule");
                    // Stops every account's timer before setSchedule reads the configs again, so
                    // changed settings never run next to the old ones.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    setSchedule();
                    break;
                default:
                    break;
            }
        }

        /**
         * Posts the same kind of notification only when notifyStatusService(4, senderNick) emits
         * true. The filter drops false results, and the prepared text is then zipped in as the
         * ticker.
         */
        private void sendNotification(Intent intent) {
            LogHelper.i("mail", TimeUtils.formatDate(System.currentTimeMillis()) + ":收到一封新邮件邮件");
            String title = intent.getStringExtra("broad_title");
            intent.getStringExtra("broad_id");
            String senderNick = intent.getStringExtra("broad_name");
            String text = "[邮件]" + senderNick + "：" + title;
            //发送通知消息
            Observable.just(true)
                    .compose(observable ->
                            observable.subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                                    .observeOn(AndroidSchedulers.mainThread()))
                    .zipWith(
                            com.miveren.qixin.module.manager.notification.NotificationManager.getInstance(PollService.this.context)
                                    .notifyStatusService(4, senderNick),
                            (isEnable, result) -> isEnable && result)
                    .filter(it -> it)
                    .zipWith(Observable.just(text), (result, text1) -> text1)
                    .subscribe(tickerText -> {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(PollService.this.context, "channel_non");
                        builder.setSmallIcon(R.drawable.ic_launcher_small);
                        builder.setContentTitle(PollService.this.context.getString(R.string.app_name_channel));
                        builder.setContentText(tickerText);
                        NotificationManager manager = (NotificationManager) PollService.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Intent chatIntent = new Intent(PollService.this.context, RMMainActivity.class);
                        chatIntent.putExtra("isAppOnForeground", RuixinApp.getInstance().isAppOnForeground());
                        PendingIntent pintent = PendingIntent.getActivity(PollService.this.context, 1, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pintent);
                        Notification notification = builder.getNotification();
                        //取出消息标签
                        notification.tickerText = tickerText;
                        manager.notify(0, notification);

                        Boolean disabled = false;
                        // enabled takes the offline sender setting when the all setting is on and
                        // is false otherwise; for example, all on and offline off gives false.
                        Boolean enabled = com.miveren.qixin.module.manager.notification.NotificationManager.getInstance(PollService.this.context)
                                .isNotificationSender("all")
                                ? Boolean.valueOf(com.miveren.qixin.module.manager.notification.NotificationManager.getInstance(PollService.this.context)
                                .isNotificationSender("offline"))
                                : disabled;
                        // The built notification also goes to the app's notification sender
                        // together with that flag. Any error in this pipeline reaches the empty
                        // handler below and is dropped without posting anything.
                        RuixinInstance.getInstance().getNotificationSender().sendNotification(0, enabled, PollService.this.context, notification);
                    }, error -> {
                    });
        }
    }
}
