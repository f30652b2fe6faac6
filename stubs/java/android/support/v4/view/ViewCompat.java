// Stand-in for the Android support library (not used by the app, which is on androidx): the
// SmartRefreshLayout kernel that the registry serves is built against the support library, and
// this gives it the androidx class under the old name.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
