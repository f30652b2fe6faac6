/*
 * Installs itself as the process-wide default uncaught-exception handler and, on any uncaught
 * throwable, reports it to Bugly before deciding what to do. If the crashing process's name equals
 * the package name, it relaunches the welcome screen and kills the process; otherwise it only
 * kills the process. The constructor keeps the application context, and init must be called to
 * take over as the handler, keeping the previous one for a fallback path.
 */
package com.miveren.partybuild.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.miveren.partybuild.activity.WelcomeActivity;
import com.miveren.rfutils.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String LOGTAG = "CrashHandler";

    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    private Context mAppContext;

    public CrashHandler(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void init() {
        // The previous default is captured before replacing it so it can still be delegated to; a
        // second call to init would capture this handler itself.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 获取当前进程的名字
     *
     * @param context 调用的上下文
     * @return 当前进程的名字
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running processes by pid; when none matches, an empty string is returned, which
        // the crash path then treats as a non-main process.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String procName = getProcessName(mAppContext);
        // Reporting happens before the branch, so both the restart path and the kill path send the
        // crash first.
        CrashReport.postCatchedException(ex, thread);
        if (mAppContext.getPackageName().equals(procName)) {
            LogUtils.i(LOGTAG, "uncaughtException main process", ex);
            if (mAppContext != null) {
                restartApp();
            } else {
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            }
        } else {
            LogUtils.i(LOGTAG, "uncaughtException process name=" + procName);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void restartApp(){
        LogUtils.e(LOGTAG,"--- restartApp ---");
        Intent intent = new Intent(mAppContext, WelcomeActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // with it drops the crashed task's back stack so the welcome screen starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The launch request is handed to the system before this process is killed, so the welcome
        // screen comes up in a new process.
        mAppContext.startActivity(intent);
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
