package com.application.classroom0523.android53classroom.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;

/**
 * The screens' title bar: a back arrow at the left, a centre title and, at the right, either a
 * text (save, submit...) or two images. Layouts set it up with the app attributes titleText,
 * rightText, showBack (default true), rightImage1 and rightImage2; taps are reported to the
 * listener the screen registers.
 */
public class MyTitleBar extends RelativeLayout {

    private TextView back;
    private TextView title;
    private TextView rightText;
    private ImageView rightImage1;
    private ImageView rightImage2;

    /**
     * For a bar with a right text; onRightTextClick is called only when the text is shown.
     */
    public interface OnLeftAndRightClickListener {
        void onBackClick();

        void onRightTextClick();
    }

    /**
     * For a bar with two right images (tb_rightImage1 is the left one of the pair).
     */
    public interface OnLeftAndRightTwoImageClickListener {
        void onBackClick();

        void onRightImageOneClick();

        void onRightImageTwoClick();
    }

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.my_title_bar, this, true);
        back = (TextView) findViewById(R.id.tb_back);
        title = (TextView) findViewById(R.id.tb_title);
        rightText = (TextView) findViewById(R.id.tb_right_text);
        rightImage1 = (ImageView) findViewById(R.id.tb_right_image1);
        rightImage2 = (ImageView) findViewById(R.id.tb_right_image2);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        title.setText(a.getString(R.styleable.MyTitleBar_titleText));
        back.setVisibility(a.getBoolean(R.styleable.MyTitleBar_showBack, true) ? VISIBLE : GONE);
        String right = a.getString(R.styleable.MyTitleBar_rightText);
        if (!TextUtils.isEmpty(right)) {
            rightText.setText(right);
            rightText.setVisibility(VISIBLE);
        }
        a.recycle();
        TypedArray images = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBarImages);
        setImage(rightImage1, images.getDrawable(R.styleable.MyTitleBarImages_rightImage1));
        setImage(rightImage2, images.getDrawable(R.styleable.MyTitleBarImages_rightImage2));
        images.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height from the layout the bar keeps the usual one (its children fill
        // the bar's height, so wrap_content would otherwise take all the room offered).
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.titlebar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void setImage(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
            view.setVisibility(VISIBLE);
        }
    }

    public void setOnLeftAndRightClickListener(final OnLeftAndRightClickListener listener) {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightTextClick();
                }
            }
        });
    }

    public void setOnLeftAndRightTwoImageClickListener(final OnLeftAndRightTwoImageClickListener listener) {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        rightImage1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightImageOneClick();
                }
            }
        });
        rightImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightImageTwoClick();
                }
            }
        });
    }

    /**
     * Shows the given image as the second right image (the follow state in TeacherInfoActivity).
     */
    public void setToRight2(int resId) {
        rightImage2.setImageResource(resId);
        rightImage2.setVisibility(VISIBLE);
    }
}
