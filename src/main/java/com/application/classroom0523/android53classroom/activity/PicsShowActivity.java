/*
 * Shows a list of course pictures in a full-screen pager, opened at a chosen picture, with a page
 * counter such as 3/5 kept in step with the pager. A missing list becomes empty and an
 * out-of-range index becomes the first page, so the pager never indexes outside the list.
 */
package com.application.classroom0523.android53classroom.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.BaseCourseModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览. PicsShowAdapter passes the pictures as "imageUrl" (a list of PptUrlBean) and the tapped
 * one as "index"; a tap on a picture closes the screen.
 */
public class PicsShowActivity extends BaseActivity {
    private ViewPager pager;
    private TextView indexText;
    private List<BaseCourseModel.PptUrlBean> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics_show);
        pager = (ViewPager) findViewById(R.id.pics_pager);
        indexText = (TextView) findViewById(R.id.pics_index);

        // The list arrives as a Serializable extra; when it is missing it becomes an empty list,
        // getCount returns 0 and the pager shows nothing.
        pics = (List<BaseCourseModel.PptUrlBean>) getIntent().getSerializableExtra("imageUrl");
        if (pics == null) {
            pics = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        // An index outside the list, such as 7 for five pictures, opens at the first picture
        // instead of failing in pics.get.
        if (index < 0 || index >= pics.size()) {
            index = 0;
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PicsShowActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = pics.get(position).getImage_url();
                if (TextUtils.isEmpty(url)) {
                    // A picture with no URL shows the default image without starting a Glide load.
                    imageView.setImageResource(R.drawable.defaultheadsquare);
                } else {
                    Glide.with(PicsShowActivity.this).load(url).placeholder(R.drawable.defaultcourse).fitCenter().into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // ViewPager only shows views that instantiateItem has attached to the container,
                // and destroyItem removes this same view again.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // For index 0 the page is already current and onPageSelected does not fire, so the counter
        // is set directly afterwards.
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions count from zero, so position 2 of five pictures shows 3/5; an empty list shows
        // no counter.
        indexText.setText(pics.isEmpty() ? "" : (position + 1) + "/" + pics.size());
    }
}
