package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final MenuPopupBase owner;

    public PopupLayoutListener(MenuPopupBase popupMenu, int type) {
        this.kind = type;
        this.owner = popupMenu;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                final CascadingPopup cascadingMenuPopup = (CascadingPopup) owner;
                final ArrayList<CascadingPopupInfo> arrayList = cascadingMenuPopup.showingMenus;
                if (!cascadingMenuPopup.isShowing() || arrayList.size() <= 0 || arrayList.get(0).popupWindow.isModal()) {
                    return;
                }
                View anchor = cascadingMenuPopup.shownAnchorView;
                if (anchor != null && anchor.isShown()) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        arrayList.get(i).popupWindow.show();
                    }
                    return;
                }
                cascadingMenuPopup.dismiss();
                return;
            default:
                final SingleMenuPopup mPopup = (SingleMenuPopup) owner;
                final MenuListWindow menuPopupHelper = mPopup.popupWindow;
                if (mPopup.isShowing() && !menuPopupHelper.isModal()) {
                    View mOldParentAnchor = mPopup.shownAnchorView;
                    if (mOldParentAnchor != null && mOldParentAnchor.isShown()) {
                        menuPopupHelper.show();
                        return;
                    }
                    mPopup.dismiss();
                    return;
                }
        }
    }
}
