// Stand-in for the Umeng share SDK's ShareBoardConfig (com.umeng.socialize.shareboard): own code, only what the app calls.
package com.umeng.socialize.shareboard;

/**
 * The board is a plain list dialog: it has no item backgrounds and no page indicator, so only the
 * cancel button setting has an effect.
 */
public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private boolean cancelButtonVisible = true;

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
