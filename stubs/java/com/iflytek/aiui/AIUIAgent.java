/*
 * Stand-in for the iFlytek AIUI voice SDK (com.iflytek.aiui, not served). Speech understanding runs
 * in iFlytek's cloud, which this build cannot reach: the agent goes through its states (ready,
 * recording, idle) as the commands come, and a recording ends with the SDK's error event for a
 * missing speech service instead of a result.
 */
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AIUIAgent {

    public static final int CMD_WAKEUP = 7;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_START_RECORD = 11;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;
    /** The SDK's "no network / service" error code. */
    public static final int ERROR_NO_SERVICE = 10120;

    private final AIUIListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(listener);
        agent.post(EVENT_STATE, STATE_READY, "");
        return agent;
    }

    public void sendMessage(AIUIMessage message) {
        switch (message.msgType) {
            case CMD_WAKEUP:
                post(EVENT_STATE, STATE_WORKING, "");
                break;
            case CMD_START_RECORD:
                post(EVENT_START_RECORD, 0, "");
                post(EVENT_ERROR, ERROR_NO_SERVICE, "{\"error\":\"speech service unreachable\"}");
                break;
            case CMD_STOP_RECORD:
                post(EVENT_STOP_RECORD, 0, "");
                post(EVENT_STATE, STATE_IDLE, "");
                break;
            default:
                break;
        }
    }

    public void destroy() {
        destroyed = true;
    }

    private void post(int type, int arg1, String info) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onEvent(new AIUIEvent(type, arg1, 0, info, new Bundle()));
            }
        });
    }
}
