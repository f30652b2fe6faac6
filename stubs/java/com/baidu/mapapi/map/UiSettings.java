// Stand-in for the Baidu map SDK (not served): the plain map takes no gestures.
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
