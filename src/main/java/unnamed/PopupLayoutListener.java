/*
 * Global-layout callback that keeps a shown menu popup aligned with its anchor after each layout
 * pass. kind 0 treats the owner as a CascadingPopup and re-shows every open submenu window. Any
 * other kind treats it as a SingleMenuPopup with one window. In both cases the popup is dismissed
 * instead if its anchor view is null or hidden. Nothing happens when the popup is not showing or
 * its window is modal.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final MenuPopupBase owner;

    public PopupLayoutListener(MenuPopupBase owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                final CascadingPopup cascadingMenuPopup = (CascadingPopup) owner;
                final ArrayList<CascadingPopupInfo> showingMenus = cascadingMenuPopup.showingMenus;
                // For the cascade, only the first window's modality is checked, and an empty list
                // of showing menus also skips the work.
                if (!cascadingMenuPopup.isShowing() || showingMenus.size() <= 0 || showingMenus.get(0).popupWindow.isModal()) {
                    return;
                }
                View anchor = cascadingMenuPopup.shownAnchorView;
                if (anchor != null && anchor.isShown()) {
                    int size = showingMenus.size();
                    for (int i = 0; i < size; i++) {
                        showingMenus.get(i).popupWindow.show();
                    }
                    return;
                }
                cascadingMenuPopup.dismiss();
                return;
            default:
                final SingleMenuPopup popup = (SingleMenuPopup) owner;
                final MenuListWindow popupWindow = popup.popupWindow;
                if (popup.isShowing() && !popupWindow.isModal()) {
                    View shownAnchor = popup.shownAnchorView;
                    if (shownAnchor != null && shownAnchor.isShown()) {
                        popupWindow.show();
                        return;
                    }
                    popup.dismiss();
                    return;
                }
        }
    }
}
