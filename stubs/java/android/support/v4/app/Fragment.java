/*
 * Stand-in for the support library's android.support.v4.app.Fragment, which the served
 * arouter-api checks a route's target against (see ActivityCompat here for why it is not the
 * real one). The app's routes are activities, so no object is ever of this type.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    public void setArguments(Bundle args) {
    }
}
