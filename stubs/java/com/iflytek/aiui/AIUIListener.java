/* Stand-in for the iFlytek AIUI voice SDK (com.iflytek.aiui, not served): the agent's event callback. */
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
