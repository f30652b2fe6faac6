// Stand-in for the Android support library (not used by the app, which is on androidx): the
// SmartRefreshLayout kernel that the registry serves is built against the support library, and
// this gives it the androidx class under the old name.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
