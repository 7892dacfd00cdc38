/*
 * Shows a rating as a horizontal row of star ImageViews inside a LinearLayout. The constructor
 * reads the star size, count, empty and fill drawables and a clickable flag from XML attributes,
 * then adds one child per star, so each child's index is its position in the rating. A tap turns
 * the tapped index into a 1-based rating, redraws the stars through setStar and then reports the
 * rating to the listener. setStar fills whole stars from a float. setRatingValue parses a string
 * and can show half stars, but it addresses children 0 to 4 directly, so it expects at least five
 * stars.
 */
package com.application.classroom0523.android53classroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.application.classroom0523.android53classroom.R;

import java.math.BigDecimal;

/**
 * 这个类就是星级评定类
 */
public class RatingBar extends LinearLayout {

    /**
     * 当前自定义星级评定条的星级个数
     */
    private int starCount;

    /**
     * 星级评定条每个星星的宽度和高度
     */
    private float starImageSize;

    /**
     * 星星为空时显示的图片的Drawable对象
     */
    private Drawable starEmptyDrawable;

    /**
     * 星星填充时显示的图片的 Drawable 对象
     */
    private Drawable starFillDrawable;

    /**
     * 星星半填充时显示的图片的Drawable对象
     */
    private Drawable starHalfDrawable;

    /**
     * 星级评分是否可以点击
     */
    private boolean mClickable;

    /**
     * 星星点击后，回调的接口
     */
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * 星星点击事件
     * @param onRatingChangeListener
     *  onRatingChangeListener 参数由匿名内部类提供。
     */
    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        // Null is accepted; taps then still redraw the stars, because the click handler checks for
        // null before calling back.
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * @param context
     * @param attrs
     *   这个context代表的是context代表Activity运行的环境.
     *   attrs是取得控件上的属性配置文件的。
     *
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout stacks children vertically by default, so without this the stars would form
        // a column.
        setOrientation(HORIZONTAL);

        // Values come from the RatingBar styleable set on the XML tag; any attribute that is
        // absent falls back to the default passed to each getter below.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RatingBar);

        // getDimension returns pixels, converting dp or sp units from the XML; the default of 20
        // is taken as pixels.
        starImageSize = mTypedArray.getDimension(R.styleable.RatingBar_starImageSize, 20);

        starCount = mTypedArray.getInteger(R.styleable.RatingBar_starCount, 5);

        // getDrawable returns null when the attribute is not set, and a null drawable leaves the
        // star view blank.
        starEmptyDrawable = mTypedArray.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = mTypedArray.getDrawable(R.styleable.RatingBar_starFill);


        // This is read once here, but the click handler checks it on every tap, so taps do nothing
        // when the XML sets it false.
        mClickable = mTypedArray.getBoolean(R.styleable.RatingBar_starClickable, true);
        // All reads must come before this line, since a recycled TypedArray may not be used again.
        mTypedArray.recycle();
        /**
         * 首先，执行setOrientation(HORIZONTAL);
         * 因为 RatingBar本质上是一个 LinearLayout默认布局模式是垂直，我们需要把它设置为水平，
         *
         * 使用mTypedArray
         * 对自定义控件的属性进行赋值
         **/

        /**
         * 实例化指定数量个数的图片
         * 通过取得星星图片的个数，分别为它赋值
         */
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context, attrs);
            /**
             * 上面在循环中，从getStarImageView()方法中获取ImageView，实现给他们赋值的操作，然后在给他设置一个点击事件
             *
             */

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // indexOfChild gives the 0-based position, so tapping the third star
                        // (index 2) yields 3, and setStar(3) fills indices 0 to 2.
                        setStar(indexOfChild(v)+1);
                        if (onRatingChangeListener != null) {
                            // The listener gets the same integer only after the stars have been
                            // redrawn.
                            onRatingChangeListener.onRatingChange(indexOfChild(v)+1);
                        }
                    }
                }
            });

            // Children are added in loop order, so the i-th star added sits at index i, which the
            // click handler relies on.
            addView(imageView);
        }
    }

    /**
     * Builds one square star whose side is starImageSize rounded to the nearest whole pixel (20.6
     * becomes 21). It gets 5 pixels of right padding as the gap to the next star and starts with
     * the empty drawable.
     */
    private ImageView getStarImageView(Context context, AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        imageView.setLayoutParams(para);
        imageView.setPadding(0, 0, 5, 0);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }


    /**
     * 当星星的个数是5个的时候，参数值是 1到5
     * 当星星的个数是6个的时候，参数值是 1到6
     */
    public void setStar(float f) {

        // 先将我们传进来的数字f强行转换为int类型
        int f2int = (int) f;

        // 保证数据的精确度
        // 将 Float值转化为字符串
        BigDecimal b1 = new BigDecimal(Float.toString(f));
        // 将 int值转化为字符串
        BigDecimal b2 = new BigDecimal(Integer.toString(f2int));
        // 精确算法结果
        float f3 = b1.subtract(b2).floatValue();
        // 需要防止这样的情况出现，比如，设5个星星，传10进来
        if(f2int > starCount) {
            // The whole part is clamped to the star count, so setStar(10) with 5 stars fills all
            // five.
            f2int = starCount;
        }

        // The int cast truncates toward zero, so only inputs of -1 or below reach this line; they
        // leave every star empty.
        if(f2int < 0) {
            f2int = 0;
        }

        /**
         * 小数部分不小于 0.5 时向上取整，多点亮一颗星
         */
        if (f3>=0.5f){
            // The fraction f3 is taken from the decimal strings through BigDecimal, so 2.7f gives
            // exactly 0.7 from "2.7" and "2". For 2.5, f2int is 2 and stars 0 to 2 are filled. The
            // i < starCount bound stops the loop when f2int was clamped to starCount.
            for (int i = 0; i <= f2int && i < starCount; i++) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
            }
            // Clears only the stars after the rounded-up one, from the last index down to f2int +
            // 1; when f2int was clamped to starCount the loop does not run.
            for (int i = (starCount - 1); i > f2int; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }

        }else{
            // A fraction below 0.5 is dropped, so setStar(2.3) fills indices 0 and 1.
            for (int i = 0; i < f2int; i++) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
            }
            // Empties from the last star down to index f2int, so with 2.3 and five stars, indices
            // 2, 3 and 4 become empty.
            for (int i = (starCount - 1); i >= f2int; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        }

    }

    /**
     * @param value 就是评分的字符串
     *     按 5 颗星处理，value 乘以 2 得到 value1：
     *     value1 == 0        全部为空星
     *     value1 为偶数 2n    前 n 颗为满星
     *     2n < value1 < 2n+2 前 n 颗为满星，第 n+1 颗为半星
     */
    public void setRatingValue(String value) {
        /**
         * 先把字符串转化为Float值，
         * 字符串为空的话为0 全部都设置为空白的图片
         */
        float value1 = Float.valueOf(TextUtils.isEmpty(value) ? "0" : value);

        // Doubling turns half-star steps into whole numbers, so "3.5" becomes 7. A null or empty
        // string became 0 above, while a non-numeric string makes Float.valueOf throw
        // NumberFormatException.
        value1=value1*2f;
        // The branches test exact even values or the open ranges between them, so any value
        // strictly between two whole stars shows a half star instead of rounding: "2.3" gives 4.6
        // and falls in the 4 to 6 range. Values below 0 or above 10 match no branch and leave the
        // images as they were.
        if (value1 == 0) {
            ((ImageView) getChildAt(0)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        /**
         * 大于 0 小于 2：第一颗为半星，其他为空星
         */
        if ((0 < value1) && (value1 < 2)) {
            ((ImageView) getChildAt(0)).setImageResource(R.drawable.halfpingfeng);
            ((ImageView) getChildAt(1)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        /**
         * 等于 2：只有索引值为 0 的星星为满星
         */
        if (value1 == 2) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        /**
         * 大于 2 小于 4：索引值为 0 的为满星，索引值为 1 的为半星
         */
        if ((2 < value1) && (value1 < 4)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageResource(R.drawable.halfpingfeng);
            ((ImageView) getChildAt(2)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        // Exactly two stars. Each branch sets all five children, so no earlier image shows
        // through.
        if ((value1 == 4)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        // The half star comes from the halfpingfeng drawable resource, not from the attribute
        // drawables, so the XML star images do not change it.
        if ((4 < value1) && (value1 < 6)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageResource(R.drawable.halfpingfeng);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        /**
         * 如果传进来的是3星的话，对应索引值为 0，1，2，的评分图片肯定是有评分的
         */
        if ((value1 == 6)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starEmptyDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }

        // Between 3 and 4 stars; for example "3.5" gives 7, which shows three full stars and a
        // half star at index 3.
        if ((6 < value1) && (value1 < 8)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(3)).setImageResource(R.drawable.halfpingfeng);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }
        /**
         * 如果传进来的是4星的话，对应索引值为 0，1，2，3的评分图片肯定是有评分的
         */
        if ((value1 == 8)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starEmptyDrawable);
        }

        // Between 4 and 5 stars: four full stars and a half star at the last index.
        if ((8 < value1) && (value1 < 10)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(4)).setImageResource(R.drawable.halfpingfeng);
        }
        /**
         * 如果传进来的是5星的话，对应索引值为 0，1，2，3，4的评分图片肯定是有评分的
         */
        if ((value1 == 10)) {
            ((ImageView) getChildAt(0)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(1)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(2)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(3)).setImageDrawable(starFillDrawable);
            ((ImageView) getChildAt(4)).setImageDrawable(starFillDrawable);
        }
    }
    // 可回调的接口,当我们知道了星级分值的时候，也就是在用户点击了自定义的 RatingBar时候，会回到用户之前定义的接口方法调用
    public interface OnRatingChangeListener {
        /**
         * RatingCount is the 1-based position of the tapped star, from 1 to starCount.
         */
        void onRatingChange(int RatingCount);
    }
}
