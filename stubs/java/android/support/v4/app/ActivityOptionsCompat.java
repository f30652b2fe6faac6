/*
 * Stand-in for the support library's android.support.v4.app.ActivityOptionsCompat, a type in
 * the served arouter-api's Postcard (see ActivityCompat here for why it is not the real one).
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
