/*
 * Shows a swipeable, full-screen gallery of images given as URL strings, starting at a chosen
 * index. The static launchers put the URL array and start index into intent extras under fixed
 * keys, and onCreate reads them back before building the pager. The adapter inflates one page per
 * URL, loads its bitmap asynchronously with Glide behind a progress bar, and falls back to a
 * shared placeholder bitmap on failure. A single tap on any image toggles the title bar with enter
 * and exit animations, and the page listener keeps an "index/total" label in step with the current
 * page.
 */
package com.smart.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalor.tools.WindowSystem;
import com.smart.core.listener.SingleTapListener;
import com.smart.core.widget.MatrixImageView;
import com.smart.core.widget.MatrixViewPager;
import com.smart.core.widget.StackTransformer;
import com.smart.page.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanPictureActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * URLs read from the intent; the page listener also uses the array length for the counter
	 * total.
	 */
	private String[] urls;
	private TextView mPictureStatus;
	// 头部动画
	private Animation animIn, animOut;
	// 页面标题
	private View mPictureTitle;
	// viewPage
	private MatrixViewPager mViewPager;
	/**
	 * Zero-based index of the first page shown.
	 */
	private int position;

	public static void startActivity(Context context, String[] urls, int position) {
		Intent intent = new Intent(context, ScanPictureActivity.class);
		intent.putExtra("send_strings", urls);
		intent.putExtra("send_int", position);
		context.startActivity(intent);
	}

	/**
	 * Copies the list into an array because the receiver reads the extra as a String[] under the
	 * same key.
	 */
	public static void startActivity(Context context, List<String> list, int position) {
		String[] urls = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			urls[i] = list.get(i);
		}
		Intent intent = new Intent(context, ScanPictureActivity.class);
		intent.putExtra("send_strings", urls);
		intent.putExtra("send_int", position);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowSystem.setWindow(this, "status_show_normal");
		WindowSystem.setDarkStatusIcon(this,false);
		setContentView(R.layout.activity_scan_picture);
		// The keys must match those written by both startActivity overloads.
		this.urls = this.getIntent().getExtras().getStringArray("send_strings");
		this.position = this.getIntent().getExtras().getInt("send_int");
		// Both animations are loaded once and shared by every page's tap handler.
		this.animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_enter);
		this.animOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_out);
		this.initView();
	}

	/**
	 * 默认初始化
	 */
	private void initView() {
		this.findViewById(R.id.picture_back).setOnClickListener(this);
		this.mPictureTitle = this.findViewById(R.id.picture_title);

		// 相片区域
		this.mViewPager = (MatrixViewPager) this.findViewById(R.id.picture_content);
		// The true argument tells the pager to draw pages in reverse order while the transformer
		// is applied to each page as it scrolls.
		this.mViewPager.setPageTransformer(true, new StackTransformer());
		this.mViewPager.setAdapter(new ScanPicturePagerAdapter(this.getApplicationContext(), Arrays.asList(urls)));
		// The current item is set before the change listener is added, so the initial page fires
		// no onPageSelected. The label is therefore set directly below: for example, position 2
		// with 5 URLs gives "3/5".
		this.mViewPager.setCurrentItem(position);
		this.mViewPager.addOnPageChangeListener(new PageChangeListener());

		this.mPictureStatus = (TextView) this.findViewById(R.id.picture_status);
		this.mPictureStatus.setText((position + 1) + "/" + urls.length);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.picture_back) {
			finish();
		}
	}


	/**
	 * 页面更改监听器
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Guards against a page index past the URL array, and updates the counter only for
			// valid pages.
			if (position < urls.length) {
				int count = urls.length;
				mPictureStatus.setText((position + 1) + "/" + count);
			}
		}
	}


	/**
	 * ViewPage适配器
	 */
	public class ScanPicturePagerAdapter extends PagerAdapter {
		/**
		 * The adapter keeps its own copy of the URLs, so it does not write through to the array
		 * that Arrays.asList wraps.
		 */
		private List<String> images = new ArrayList<>();
		private LayoutInflater inflater;
		// 异常图片位图
		private Bitmap mBitmapError;

		public ScanPicturePagerAdapter(Context context, List<String> images) {
			this.images.addAll(images);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.images.size();
		}

		/**
		 * 释放资料(警惕动作处理container参数)
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * 初始化数据
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false, so the page is added to the container only once,
			// by addView at the end of this method.
			View imageLayout = inflater.inflate(R.layout.scan_picture_content_item, container, false);
			final MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.scan_picture_content_item_image);
			final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.scan_picture_item_loading);

			// 单击监听器
			imageView.setOnMovingListener(mViewPager, new SingleTapListener() {
				// The tap toggles visibility before starting the matching animation, so the
				// title's final state is correct even if the animation is cut short.
				@Override
				public void singleTap() {
					if (mPictureTitle.getVisibility() == View.VISIBLE) {
						mPictureTitle.setVisibility(View.GONE);
						mPictureTitle.startAnimation(animOut);
					} else {
						mPictureTitle.setVisibility(View.VISIBLE);
						mPictureTitle.startAnimation(animIn);
					}
				}
			});

			// 开始异步加载图片
			progressBar.setVisibility(View.VISIBLE);
			// The load targets a SimpleTarget rather than the view, so the callbacks below decide
			// what to show and hide the progress bar on both success and failure.
			Glide.with(ScanPictureActivity.this).
					asBitmap().
					load(images.get(position)).
					into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
							progressBar.setVisibility(View.GONE);

							// A null bitmap is treated like a failed load and shows the
							// placeholder.
							if (bitmap == null)
								loadError(imageView);
							else {
								// Any exception from setting the bitmap on the custom image view
								// also falls back to the placeholder, so a page is never left
								// blank.
								try {
									imageView.setImageBitmap(bitmap);
								} catch (Exception e) {
									loadError(imageView);
								}
							}
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							progressBar.setVisibility(View.GONE);
							loadError(imageView);
						}
					});

			((ViewPager) container).addView(imageLayout);
			// The inflated layout itself serves as the page key that isViewFromObject compares
			// against.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Identity comparison works because instantiateItem returns the page view itself.
			return view == obj;
		}


		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as removed when the data
			// set changes, so each page is destroyed and rebuilt.
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * Decodes the placeholder only on the first failure and reuses that one bitmap for every
		 * later failed page in this adapter.
		 */
		private void loadError(ImageView imageView) {
			// 显示资源错误图标
			if (mBitmapError == null)
				mBitmapError = BitmapFactory.decodeResource(getResources(), com.smart.page.R.mipmap.defaut640_360);

			imageView.setImageBitmap(mBitmapError);
		}
	}

}
