// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.data;

import android.content.Context;

/** Loads the session settings; with no config file the built-in ones apply. */
public class XmlParserHelper {

    private static final XmlParserHelper INSTANCE = new XmlParserHelper();

    public static XmlParserHelper getInstance() {
        return INSTANCE;
    }

    public void getConfigData(Context context, String configFile) {
        ValueUtils.setActions("01279");
        ValueUtils.setRandomable(true);
        ValueUtils.setSelectActionsNum("-1");
        ValueUtils.setSingleActionDectTime(8);
        ValueUtils.setWaterable(false);
        ValueUtils.setOpenSound(true);
    }
}
