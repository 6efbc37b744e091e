/*
 * Pages through images full screen with a ViewPager whose adapter reads the URL list taken from
 * the launching Intent. The page listener and the first call in onCreate both go through
 * showIndex, so the counter follows every page change.
 */
package com.veltetra.h5.pintuan.big_img;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * Full-screen image pager. The imgData extra holds the full image URLs and clickPosition the page
 * to open on; the counter reads "page/total", and a tap on an image closes the screen.
 */
public class BigImgActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView indexText;
    /**
     * Set once in onCreate. The adapter's page count and the counter's total both come from its
     * size.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_img_activity);
        StatusBarUtils.setColor(this, Color.BLACK);
        viewPager = findViewById(R.id.view_pager);
        indexText = findViewById(R.id.text_index);

        // Read before the adapter is attached, because getCount and showIndex call size() on it,
        // so the extra must be present.
        imageUrls = getIntent().getStringArrayListExtra("imgData");
        // Opens on page 0 when the extra is absent.
        int clickPosition = getIntent().getIntExtra("clickPosition", 0);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps straight to the page without animating. When the target is page 0 it
        // is already current and the listener is not called, so the counter is set directly on the
        // next line.
        viewPager.setCurrentItem(clickPosition, false);
        showIndex(clickPosition);
    }

    private void showIndex(int position) {
        // Positions are 0-based and the counter is 1-based: position 2 of 5 URLs reads 3/5.
        indexText.setText((position + 1) + "/" + imageUrls.size());
    }

    /**
     * Builds one ImageView per page when ViewPager asks for it, and removes it again in
     * destroyItem once the page drops out of ViewPager's kept range.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a plain identity
            // check matches a page to its view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(BigImgActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide is bound to the Activity, so pending loads follow the Activity's lifecycle.
            Glide.with(BigImgActivity.this).load(imageUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page closes the viewer.
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the ImageView that instantiateItem returned, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
