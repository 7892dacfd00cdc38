package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.view.FixedTabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the drop-down filter menu module (com.baiiu.filter) that the project carries in part.
 * A row of tabs (FixedTabIndicator) over the content. The views declared inside this one in the
 * layout are the content; the tab row stays hidden until setMenuAdapter. A tap on a drop-down
 * tab opens the adapter's filter view for it under the tab row, over dimmed content; a second tap
 * on the same tab, a tap on the dimmed part or close() hides it. A tap on a switch ("needPic")
 * tab goes to the CallBackTcpLinstener instead: if the switch is on it is turned off and
 * handleCallBack is called, otherwise handleCallBack and then loginTextColor with the tab's text
 * view (where the screen turns the switch on if it may).
 */
public class DropDownMenu extends LinearLayout {

    private final FixedTabIndicator fixedTabIndicator;
    private final View tabLine;
    private final FrameLayout containerView;
    private final View maskView;
    private final FrameLayout frameLayoutContainer;
    private final SparseArray<View> filterViews = new SparseArray<>();
    private MenuAdapter menuAdapter;
    private CallBackTcpLinstener callBackTcpLinstener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        fixedTabIndicator = new FixedTabIndicator(context);
        fixedTabIndicator.setVisibility(GONE);
        tabLine = new View(context);
        tabLine.setBackgroundColor(0xFFDDDDDD);
        tabLine.setVisibility(GONE);
        containerView = new FrameLayout(context);
        maskView = new View(context);
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        frameLayoutContainer = new FrameLayout(context);
        frameLayoutContainer.setVisibility(GONE);

        fixedTabIndicator.setOnItemClickListener(new FixedTabIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(TextView tab, int position) {
                onTabClick(tab, position);
            }
        });
    }

    public interface CallBackTcpLinstener {

        /**
         * The switch tab was tapped.
         */
        void handleCallBack();

        /**
         * After handleCallBack when the switch was off: the screen colours the tab's text and,
         * if the switch may go on, calls setPos2Selected(1) and setmLastIndicatorPosition.
         */
        void loginTextColor(TextView textView, int postion);

        /**
         * A filter view was opened; the screen stops a running refresh.
         */
        void checkIfRefresh();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    /**
     * Moves the children from the layout into the content frame, under the tab row.
     */
    private void setUpViews() {
        List<View> content = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            content.add(getChildAt(i));
        }
        removeAllViews();
        addView(fixedTabIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, dp(45)));
        addView(tabLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        for (View child : content) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            FrameLayout.LayoutParams frameParams = params instanceof MarginLayoutParams
                    ? new FrameLayout.LayoutParams((MarginLayoutParams) params)
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            containerView.addView(child, frameParams);
        }
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerView.addView(frameLayoutContainer, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the tabs and the filter views from the adapter and shows the tab row.
     */
    public void setMenuAdapter(MenuAdapter adapter) {
        if (containerView.getParent() == null) {
            // Created in code rather than inflated: there is no content.
            setUpViews();
        }
        close();
        menuAdapter = adapter;
        frameLayoutContainer.removeAllViews();
        filterViews.clear();
        fixedTabIndicator.setTitles(adapter);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            if (adapter.isNeedPic(i)) {
                continue;
            }
            View view = adapter.getView(i, frameLayoutContainer);
            if (view == null) {
                continue;
            }
            FrameLayout.LayoutParams params;
            ViewGroup.LayoutParams old = view.getLayoutParams();
            if (old instanceof MarginLayoutParams) {
                params = new FrameLayout.LayoutParams((MarginLayoutParams) old);
            } else if (old != null) {
                params = new FrameLayout.LayoutParams(old.width, old.height);
            } else {
                params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            params.bottomMargin = adapter.getBottomMargin(i);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Taps on the filter view must not fall through to the mask, which closes the menu,
            // nor may the dimmed content show through it.
            view.setClickable(true);
            if (view.getBackground() == null) {
                view.setBackgroundColor(Color.WHITE);
            }
            view.setVisibility(GONE);
            frameLayoutContainer.addView(view, params);
            filterViews.put(i, view);
        }
        fixedTabIndicator.setVisibility(VISIBLE);
        tabLine.setVisibility(VISIBLE);
    }

    public void setCallBackTcpLinstener(CallBackTcpLinstener callBackTcpLinstener) {
        this.callBackTcpLinstener = callBackTcpLinstener;
    }

    public FixedTabIndicator getFixedTabIndicator() {
        return fixedTabIndicator;
    }

    /**
     * Replaces the title of the tab at position.
     */
    public void setPositionIndicatorText(int position, String text) {
        fixedTabIndicator.setPositionText(position, text);
    }

    private boolean isShowing() {
        return frameLayoutContainer.getVisibility() == VISIBLE;
    }

    /**
     * Hides the open filter view, if any.
     */
    public void close() {
        for (int i = 0; i < filterViews.size(); i++) {
            filterViews.valueAt(i).setVisibility(GONE);
        }
        frameLayoutContainer.setVisibility(GONE);
        maskView.setVisibility(GONE);
        fixedTabIndicator.resetCurrentPos();
    }

    private void onTabClick(TextView tab, int position) {
        if (menuAdapter == null) {
            return;
        }
        if (fixedTabIndicator.isSwitchTab(position)) {
            close();
            if (fixedTabIndicator.getPos2Selected() == 1) {
                fixedTabIndicator.setPos2Selected(0);
                if (callBackTcpLinstener != null) {
                    callBackTcpLinstener.handleCallBack();
                }
            } else if (callBackTcpLinstener != null) {
                callBackTcpLinstener.handleCallBack();
                callBackTcpLinstener.loginTextColor(tab, position);
            }
            return;
        }
        if (isShowing() && fixedTabIndicator.getmLastIndicatorPosition() == position) {
            close();
            return;
        }
        open(position);
    }

    private void open(int position) {
        View view = filterViews.get(position);
        if (view == null) {
            close();
            return;
        }
        for (int i = 0; i < filterViews.size(); i++) {
            filterViews.valueAt(i).setVisibility(filterViews.keyAt(i) == position ? VISIBLE : GONE);
        }
        frameLayoutContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        fixedTabIndicator.setOpenPosition(position);
        if (callBackTcpLinstener != null) {
            callBackTcpLinstener.checkIfRefresh();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
