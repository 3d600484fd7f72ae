/*
 * Declares a popup contract: show, dismiss, check visibility, and expose its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {
    void dismiss();
    ListView getListView();
    boolean isShowing();
    void show();
}
