/*
 * Shows the images of one photo item full screen, one per page of a swipeable pager. onCreate
 * reads the item id from the launching intent, wires up the views, and calls loadData. loadData
 * requests the photo detail, signed with a time, a random uuid and an md5 token; on success,
 * initView builds a ScanPicturePagerAdapter over the returned items. Each page loads its image
 * with Glide and toggles the title bar on a single tap. PageChangeListener keeps the n/total
 * counter and the intro text in step with the selected page, and a Handler message hides the
 * picture_des panel after a delay.
 */
package com.smart.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.listener.SingleTapListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.MatrixImageView;
import com.smart.core.widget.MatrixViewPager;
import com.smart.core.widget.StackTransformer;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 功能：新闻大图浏览
 **/
public class NewsScanPicActivity extends AppCompatActivity implements View.OnClickListener {
    /* 操作控制进入动画 */
    public Animation controlInAnim;
    /* 操作控制退出动画 */
    public Animation controlOutAnim;
    public Animation topInAnim;
    public Animation topOutAnim;
    private MatrixViewPager mViewPager;
    /* 图片的滑动位置 */
    private int position = 0;
    /* 进入退出动画 */
    private Animation animIn;
    private Animation animOut;
    /* 消息控制标志 */
    public static final int MSG_SHOW_CONTROL_BAR = 101;
    //底部控制栏显示状态
    private boolean isBarShowing = false;
    /**
     * This is the same view as picture_title, since both are looked up by R.id.picture_title;
     * single taps on an image toggle its visibility.
     */
    private View mPictureTitle;
    private TextView mPictureStatus;
    /**
     * The photo item id, taken from the launching intent and sent as the id parameter of the
     * detail request. It is 0 when the extra is absent.
     */
    private int id = 0;
    private TextView scan_des;
    /**
     * The detail response, which stays null until loadData succeeds. Pages, and therefore
     * page-change callbacks, exist only after initView runs on a non-null value.
     */
    private ScanPic picdata;
    private View picture_des;
    private View picture_title;

    /**
     * Starts the viewer for one photo item; the id travels under the send_int extra, the key
     * onCreate reads back.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, NewsScanPicActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_scan_pic);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null for an intent without extras, so this activity expects to be
        // launched through startActivity above, which always puts the id.
        id = bundle.getInt("send_int", 0);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_enter);
        animOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_out);
        // These bottom animations come from the com.smart.page resources and slide the picture_des
        // panel in and out.
        controlInAnim = AnimationUtils.loadAnimation(this, com.smart.page.R.anim.mp_bottom_enter);
        controlOutAnim = AnimationUtils.loadAnimation(this, com.smart.page.R.anim.mp_bottom_out);
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.mp_top_enter);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.mp_top_out);
        picture_title = findViewById(R.id.picture_title);
        picture_des = findViewById(R.id.picture_des);
        scan_des = (TextView) findViewById(R.id.scan_des);

        View picture_back = findViewById(R.id.picture_back);
        picture_back.setOnClickListener(this);
        mPictureTitle = findViewById(R.id.picture_title);
        mViewPager = (MatrixViewPager) findViewById(R.id.picture_content);
        // Passing true asks the pager to draw pages from last to first while StackTransformer
        // positions them.
        mViewPager.setPageTransformer(true, new StackTransformer());
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mPictureStatus = (TextView) findViewById(R.id.picture_status);

        // The pager stays empty until the response arrives and initView sets its adapter.
        loadData();
    }

    private void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // A fresh uuid is made for every request. It is sent as a parameter and also given to
        // StringUtil.md5 together with the date and the app's api token to form the apitoken
        // value.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", id);
        // The request runs on an io thread and its result is delivered on the main thread, so
        // initView can touch views. AutoDispose ties the subscription to this activity's
        // lifecycle, so it is disposed with the activity.
        RetrofitHelper.getImgAPI().getphotodetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(NewsScanPicActivity.this)
                ))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The API hands back an Object, so the result is cast to ScanPic before
                        // initView reads it.
                        picdata = (ScanPic) object;
                        initView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void initView() {
        // Each level of the response is checked, and if any part is null nothing is shown.
        // position is never changed from its initial 0 in this class, so the pager opens on the
        // first image.
        if (picdata != null) {
            if (picdata.getData() != null) {
                if (picdata.getData().getItems() != null) {
                    ScanPicturePagerAdapter adapter = new ScanPicturePagerAdapter(
                            getApplicationContext(), picdata.getData().getItems());
                    mViewPager.setAdapter(adapter);
                    mViewPager.setCurrentItem(position);
                    // The counter is one-based: with position 0 and 5 items it reads 1/5.
                    mPictureStatus.setText(position + 1 + "/" + picdata.getData().getItems().size());
                    // This guard keeps the intro lookup from indexing an empty item list.
                    if (position < picdata.getData().getItems().size()) {
                        scan_des.setText(picdata.getData().getItems().get(position).getIntro() + "");
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_back:
                finish();
                break;
        }
    }

    /**
     * 显示控制条
     */
    private void showMPBar(int timeout) {
        // The slide-in plays only when the panel is hidden, but the hide timer is rescheduled on
        // every call, so repeated calls keep the panel visible.
        if (!isBarShowing) {
            picture_des.setVisibility(View.VISIBLE);
            picture_des.startAnimation(controlInAnim);
            picture_des.requestFocus();
            isBarShowing = true;
        }
        SendMPBarHandleMessage(timeout);
    }
    /**
     * 将timeout毫秒后发送消息通知隐藏控制条
     *
     * @param timeout
     */
    private void SendMPBarHandleMessage(int timeout) {
        // With a timeout of 0 or less, the message is obtained but never sent, so no hide is
        // scheduled and the panel stays up.
        Message msg = mHandler.obtainMessage(MSG_SHOW_CONTROL_BAR);
        if (timeout > 0) {
            try {
                // Removing any pending hide first means only the latest call's delay counts. For
                // example, calls at 0 ms and 2000 ms with timeout 3000 hide the panel at 5000 ms.
                mHandler.removeMessages(MSG_SHOW_CONTROL_BAR);
                mHandler.sendMessageDelayed(msg, timeout);
            } catch (IllegalArgumentException e) {
            }
        }
    }
    /* 控制条消失消息句柄 */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CONTROL_BAR:
                    hideMPBar();
                    removeMessages(MSG_SHOW_CONTROL_BAR);
                    break;
            }
        }
    };
    /**
     * 隐藏控制条
     */
    protected void hideMPBar() {
        // Returning early when already hidden keeps the slide-out animation from replaying.
        if (!isBarShowing) {
            return;
        }
        try {
            isBarShowing = false;
            picture_des.setVisibility(View.GONE);
            picture_des.startAnimation(controlOutAnim);
            isBarShowing = false;
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Pager adapter over a copy of the item list; each page is a freshly inflated layout holding a
     * MatrixImageView and a loading spinner. It is an inner class so pages can reach the
     * activity's pager, title bar and animations.
     */
    public class ScanPicturePagerAdapter extends PagerAdapter {

        private List<ScanPic.Items> images = new ArrayList<>();
        private LayoutInflater inflater;
        private Bitmap mBitmapError;

        public ScanPicturePagerAdapter(Context context, List<ScanPic.Items> image) {
            // Copying means later changes to the response list do not change the page count;
            // initView passes only a non-null list.
            this.images.addAll(image);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and rebuild all of them
            // whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        private void loadError(ImageView view) {
            if (mBitmapError == null) {
                // The fallback bitmap is decoded once per adapter and then reused by every page
                // whose load fails.
                mBitmapError = BitmapFactory.decodeResource(getResources(), R.mipmap.defaut640_360);
            }
            view.setImageBitmap(mBitmapError);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.scan_picture_content_item, view, false);
            final MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.scan_picture_content_item_image);
            // The image view is given the pager along with the tap callback. A single tap hides a
            // visible title bar with animOut or shows a hidden one with animIn.
            imageView.setOnMovingListener(mViewPager, new SingleTapListener() {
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
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.scan_picture_item_loading);
            progressBar.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL caches both the source and the transformed image, and
            // dontAnimate shows the result without a transition. The target captures this page's
            // image view and spinner, so the result lands on the page that asked for it.
            Glide.with(NewsScanPicActivity.this).load(images.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Drawables that are not BitmapDrawable, such as animated GIFs, are shown as
                    // they are; only bitmaps go through the null check and the error fallback.
                    if (!(resource instanceof BitmapDrawable)) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageDrawable(resource);
                        return;
                    }
                    Bitmap loadedImage = ((BitmapDrawable) resource).getBitmap();
                    progressBar.setVisibility(View.GONE);
                    if (loadedImage == null) {
                        loadError(imageView);
                    } else {
                        try {
                            imageView.setImageBitmap(loadedImage);
                        } catch (Exception e) {
                            // 设置图片失败，如有内存问题等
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
            // The page layout is added to the container and returned as its own key, which
            // isViewFromObject then compares by identity.
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    /**
     * Only page selection is handled, keeping the counter and the intro text in step with the
     * pager.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int status) {
        }

        @Override
        public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int page) {
            // Pages exist only after initView set the adapter from a loaded response, so picdata
            // is non-null here. For example, selecting page 2 of 4 items shows 3/4 and the third
            // item's intro.
            if (page < picdata.getData().getItems().size()) {
                int count = picdata.getData().getItems().size();
                mPictureStatus.setText(page + 1 + "/" + count);
                scan_des.setText(picdata.getData().getItems().get(page).getIntro() + "");
            }
        }
    }
}
