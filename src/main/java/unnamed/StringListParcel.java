/*
 * Parcelable that pairs a label with a list of strings, written as a header-framed parcel where
 * the list is field 1 and the label is field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringListParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new ListCreator(10);
    public final List items;
    public final String label;

    public StringListParcel(String label, ArrayList items) {
        this.items = items;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int outerHeader = ParcelWriter.beginHeader(parcel, 20293);
        // A null list writes no field 1 at all, rather than an empty list.
        if (items != null) {
            int listHeader = ParcelWriter.beginHeader(parcel, 1);
            parcel.writeStringList(items);
            ParcelWriter.endHeader(parcel, listHeader);
        }
        ParcelWriter.writeString(parcel, 2, label);
        // Closes the outer frame opened first.
        ParcelWriter.endHeader(parcel, outerHeader);
    }
}
