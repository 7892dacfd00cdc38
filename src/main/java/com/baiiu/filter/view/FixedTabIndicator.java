package com.baiiu.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the drop-down filter menu module (com.baiiu.filter) that the project carries in part.
 * The row of tabs on top of a DropDownMenu, one per adapter menu, built in code. A drop-down tab
 * shows its title and an arrow, green and pointing up while its filter view is open. A switch
 * ("needPic") tab shows its title and a heart, green while the switch is on (pos2Selected 1).
 */
public class FixedTabIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF7FBE26;

    private final List<TextView> tabs = new ArrayList<>();
    private final List<Boolean> switchTabs = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the tab whose filter view is open, or -1.
     */
    private int openPosition = -1;
    /**
     * Position of the tab tapped last, or -1; while a tap is reported, still the one before it.
     */
    private int mLastIndicatorPosition = -1;
    /**
     * State of the switch tab: 1 on, 0 off.
     */
    private int pos2Selected;

    public FixedTabIndicator(Context context) {
        this(context, null);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public interface OnItemClickListener {

        void onItemClick(TextView tab, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds one tab per adapter menu, replacing the previous tabs.
     */
    public void setTitles(MenuAdapter adapter) {
        removeAllViews();
        tabs.clear();
        switchTabs.clear();
        openPosition = -1;
        mLastIndicatorPosition = -1;
        int count = adapter.getMenuCount();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFDDDDDD);
                LayoutParams dividerParams = new LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
                dividerParams.topMargin = dp(12);
                dividerParams.bottomMargin = dp(12);
                addView(divider, dividerParams);
            }
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablePadding(dp(4));
            tab.setPadding(dp(8), 0, dp(8), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener still sees the previous tab as the last one, so it can tell
                    // a second tap on the same tab.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick((TextView) v, position);
                    }
                    mLastIndicatorPosition = position;
                }
            });
            tabs.add(tab);
            switchTabs.add(adapter.isNeedPic(i));
            // Each tab takes an equal share of the row; the layout centres its text.
            LinearLayout holder = new LinearLayout(getContext());
            holder.setGravity(Gravity.CENTER);
            holder.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(holder, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            refreshTab(i);
        }
    }

    /**
     * Replaces the title of the tab at position, e.g. with the entry picked in its filter view.
     */
    public void setPositionText(int position, String text) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).setText(text);
        }
    }

    public boolean isSwitchTab(int position) {
        return position >= 0 && position < switchTabs.size() && switchTabs.get(position);
    }

    /**
     * Marks the tab whose filter view is open (green, arrow up); -1 for none.
     */
    public void setOpenPosition(int position) {
        int old = openPosition;
        openPosition = position;
        refreshTab(old);
        refreshTab(position);
    }

    /**
     * Clears the open mark, as when the menu closes.
     */
    public void resetCurrentPos() {
        setOpenPosition(-1);
    }

    /**
     * Sets the switch tab's state, 1 on (green) or 0 off (grey).
     */
    public void setPos2Selected(int pos2Selected) {
        this.pos2Selected = pos2Selected;
        for (int i = 0; i < tabs.size(); i++) {
            if (switchTabs.get(i)) {
                refreshTab(i);
            }
        }
    }

    public int getPos2Selected() {
        return pos2Selected;
    }

    public void setmLastIndicatorPosition(int mLastIndicatorPosition) {
        this.mLastIndicatorPosition = mLastIndicatorPosition;
    }

    public int getmLastIndicatorPosition() {
        return mLastIndicatorPosition;
    }

    private void refreshTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        TextView tab = tabs.get(position);
        ShapeDrawable icon;
        int color;
        if (switchTabs.get(position)) {
            color = pos2Selected == 1 ? COLOR_SELECTED : COLOR_NORMAL;
            icon = heart(color);
        } else {
            boolean open = position == openPosition;
            color = open ? COLOR_SELECTED : COLOR_NORMAL;
            icon = arrow(color, open);
        }
        tab.setTextColor(color);
        tab.setCompoundDrawables(null, null, icon, null);
    }

    private ShapeDrawable arrow(int color, boolean up) {
        Path path = new Path();
        if (up) {
            path.moveTo(0, 6);
            path.lineTo(5, 0);
            path.lineTo(10, 6);
        } else {
            path.moveTo(0, 0);
            path.lineTo(5, 6);
            path.lineTo(10, 0);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 6));
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, dp(9), dp(5));
        return drawable;
    }

    private ShapeDrawable heart(int color) {
        Path path = new Path();
        path.moveTo(10, 18);
        path.cubicTo(-6, 8, 3, -4, 10, 4);
        path.cubicTo(17, -4, 26, 8, 10, 18);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 20, 18));
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, dp(14), dp(13));
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
