/* Stand-in for the Umeng share SDK (not served by any registry): no share service is reached. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Hands a share screen's result to the SDK; no share screen of this stand-in opens. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
