// Stand-in for the Android support library (not used by the app, which is on androidx): the
// SmartRefreshLayout kernel that the registry serves is built against the support library, and
// this gives it the androidx class under the old name.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
