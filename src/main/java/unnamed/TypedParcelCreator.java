/*
 * Rebuilds saved view states from a Parcel, choosing the result type by the kind fixed at
 * construction. Both createFromParcel overloads run the same switch; one reads nested parcelables
 * with a null class loader, the other with the caller's loader. Kind 0 yields a shared empty-state
 * constant, kinds 1 to 4 call two-argument constructors, and any other kind builds a
 * RecyclerSavedState. newArray returns arrays of the type matching each kind.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

// Общий создатель для нескольких сохранённых состояний; класс выбирается по kind

public final class TypedParcelCreator implements Parcelable.ClassLoaderCreator
{
    /**
     * Any value outside 0 to 4, negatives included, falls into the RecyclerSavedState branch.
     */
    public final int kind;

    public TypedParcelCreator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(final Parcel parcel)
    {
        switch (kind) {
            case 0:
                // Kind 0 expects the parcel to hold a null superState; a non-null one goes to
                // ErrorUtils.fail, and null is returned if that call returns.
                if (parcel.readParcelable(null) == null) {
                    return SavedStateConstants.EMPTY_STATE;
                }
                ErrorUtils.fail("superState must be null");
                return null;

            case 1: return new ScrollSavedState(parcel, null);
            case 2: return new ListSavedState(parcel, null);
            case 3: return new CheckedSavedState(parcel, null);
            case 4: return new TextSavedState(parcel, null);

            default: {
                // From API level N the two-argument constructor reads the state; on older releases
                // the one-argument constructor runs and the remaining fields are read here as
                // primaryValue, secondaryValue, then nestedState, an order that must match how
                // they were written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return new RecyclerSavedState(parcel, null);
                } else {

                    final RecyclerSavedState state = new RecyclerSavedState(parcel);
                    state.primaryValue = parcel.readInt();
                    state.secondaryValue = parcel.readInt();
                    state.nestedState = parcel.readParcelable(null);

                    return state;
                }
            }
        }
    }

    @Override
    public final Object[] newArray(final int size)
    {
        switch (kind) {
            // Each array type mirrors what createFromParcel returns for the same kind.
            case 0: return new SavedStateConstants[size];
            case 1: return new ScrollSavedState[size];
            case 2: return new ListSavedState[size];
            case 3: return new CheckedSavedState[size];
            case 4: return new TextSavedState[size];
            default: return new RecyclerSavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(final Parcel parcel, final ClassLoader loader)
    {
        switch (kind) {
            case 0:
                if (parcel.readParcelable(loader) == null) {
                    return SavedStateConstants.EMPTY_STATE;
                }
                ErrorUtils.fail("superState must be null");
                return null;

            case 1: return new ScrollSavedState(parcel, loader);
            case 2: return new ListSavedState(parcel, loader);
            case 3: return new CheckedSavedState(parcel, loader);
            case 4: return new TextSavedState(parcel, loader);

            default: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return new RecyclerSavedState(parcel, loader);
                } else {

                    // Same read order as the loader-less overload, but nestedState is read with
                    // the caller's loader.
                    final RecyclerSavedState state = new RecyclerSavedState(parcel);
                    state.primaryValue = parcel.readInt();
                    state.secondaryValue = parcel.readInt();
                    state.nestedState = parcel.readParcelable(loader);

                    return state;
                }
            }
        }
    }
}
