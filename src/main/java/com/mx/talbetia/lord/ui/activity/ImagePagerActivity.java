/*
 * Full-screen picture viewer. The pictureList extra feeds a ViewPager whose pages are ImageViews
 * created on demand and removed when the pager drops them. A page listener keeps the "n/total"
 * counter in step, and tapping any picture closes the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看 pictureList 中的图片（地址列表），底部显示“第几张/共几张”
 */
public class ImagePagerActivity extends BaseActivity {

	ArrayList<String> pictures;
	TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_lay);
		pictures = (ArrayList<String>) getIntent().getSerializableExtra("pictureList");
		// A missing extra becomes an empty list, so the pager shows no pages and the counter stays
		// blank instead of failing on size().
		if (pictures == null) {
			pictures = new ArrayList<String>();
		}
		indexText = (TextView) findViewById(R.id.image_index);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its own ImageView, so view identity is the match the pager
				// needs.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each position gets a fresh view loaded with FIT_CENTER, so the whole picture
				// fits the screen.
				ImageView image = new ImageView(ImagePagerActivity.this);
				ImageLoader.loadImage(pictures.get(position), image, ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Sets the counter for the starting page before any swipe reaches the listener.
		showIndex(0);
	}

	void showIndex(int position) {
		// Converts the zero-based position to one-based text. Position 2 of 5 pictures reads
		// "3/5"; an empty list shows an empty string.
		indexText.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
	}
}
