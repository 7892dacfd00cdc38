/*
 * A RelativeLayout subclass that adds no behaviour; its three constructors pass their arguments
 * unchanged to RelativeLayout, so it can be built in code or inflated from XML.
 */
package com.application.classroom0523.android53classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义一个相对布局
 */
public class RelativeLayoutByGao extends RelativeLayout{
    public RelativeLayoutByGao(Context context) {
        super(context);
    }
    public RelativeLayoutByGao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RelativeLayoutByGao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
