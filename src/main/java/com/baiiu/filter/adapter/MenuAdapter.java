package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Part of the drop-down filter menu module (com.baiiu.filter) that the project carries in part.
 * Supplies DropDownMenu with its tabs and, for each tab, the filter view that opens under it.
 */
public interface MenuAdapter {

    /**
     * Number of tabs.
     */
    int getMenuCount();

    /**
     * Text shown on the tab at position until setPositionIndicatorText changes it.
     */
    String getMenuTitle(int position);

    /**
     * true for a tab that is an on/off switch with an icon instead of a drop-down arrow (the
     * "needPic" tabs, e.g. 关注优先): it opens no filter view, a tap goes to the menu's
     * DropDownMenu.CallBackTcpLinstener, and getView is not asked for it.
     */
    boolean isNeedPic(int position);

    /**
     * Space in pixels left free under the open filter view of the tab at position (the dimmed
     * content shows there and a tap on it closes the menu).
     */
    int getBottomMargin(int position);

    /**
     * The filter view of the tab at position. parentContainer is the frame it will be shown in;
     * inflate against it without attaching (DropDownMenu adds the view once, right after
     * setMenuAdapter). The view's own layout params are kept; without any it fills the width.
     */
    View getView(int position, FrameLayout parentContainer);
}
