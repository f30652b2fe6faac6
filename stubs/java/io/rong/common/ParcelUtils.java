/* Stand-in for the RongCloud IM SDK (not served by any registry): nullable Parcelable fields. */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> clazz) {
        if (in.readInt() == 0) {
            return null;
        }
        return in.readParcelable(clazz.getClassLoader(), clazz);
    }

    public static void writeToParcel(Parcel dest, Parcelable value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeParcelable(value, 0);
        }
    }
}
