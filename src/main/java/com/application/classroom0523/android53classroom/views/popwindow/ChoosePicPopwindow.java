package com.application.classroom0523.android53classroom.views.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.application.classroom0523.android53classroom.R;

/**
 * Bottom pop-up for a new picture: "take a photo" (R.id.takephoto), "pick from the album"
 * (R.id.choosepic) and "cancel" (R.id.cancel). Taps go to the listener the screen passes, which
 * tells them apart by id; a tap on the dimmed area above closes the pop-up.
 */
public class ChoosePicPopwindow extends PopupWindow {

    public ChoosePicPopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.choose_pic_popwindow, null);
        view.findViewById(R.id.takephoto).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.choosepic).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancel).setOnClickListener(itemsOnClick);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwindow_bottom_anim);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.widget_mask)));
        // The pop-up fills the screen with the dimmed colour; the panel sits at the bottom.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.choose_pic_panel).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
