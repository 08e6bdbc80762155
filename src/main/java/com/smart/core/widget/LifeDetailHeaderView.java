/*
 * A header view that inflates its own layout, binds its child views through ButterKnife and fills
 * them from one Lifeinfo record when setDetail is called. It shows an image banner, the title,
 * address, description, business hours and up to two phone numbers, each with a scaled left icon.
 * Tapping a number starts a direct call if CALL_PHONE is granted and otherwise shows a toast. The
 * constructors must finish first, because setDetail writes into the bound fields.
 */
package com.smart.core.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

public class LifeDetailHeaderView  extends FrameLayout {
    private Context mContext;
    @BindView(R.id.lifeTitle)
    TextView lifeTitle;
    @BindView(R.id.lifeaddr)
    TextView lifeaddr;
    @BindView(R.id.life_banner)
    BannerView bannerView;
    @BindView(R.id.lifedes)
    AlignTextView lifedes;
    @BindView(R.id.lifebusinesstime)
    TextView lifebusinesstime;
    @BindView(R.id.lifephone1)
    TextView lifephone1;
    @BindView(R.id.lifephone2)
    TextView lifephone2;
    /**
     * Replaced on every setDetail call. It is executed with the first image when the record has
     * images; otherwise it gets a null bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask ;
    public ShareTools myshare;
    /**
     * The record from the latest setDetail call.
     */
    public LifeDetail.Lifeinfo mdetail;


    public LifeDetailHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public LifeDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain to this one, so every construction path inflates and binds
     * the layout.
     */
    public LifeDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.header_life_detail, this);
        // Fills the @BindView fields from the children that were just inflated, using
        // LifeDetailHeaderView_ViewBinding; those fields are null before this call.
        ButterKnife.bind(this, this);
        myshare = new ShareTools(mContext);
    }


    /**
     * Can be called again for another record. Each call rebuilds the banner and replaces the
     * texts, icons and phone click handlers.
     */
    public void setDetail(final LifeDetail.Lifeinfo detail) {
        this.mdetail = detail;
        if (detail != null && mdetail.getImgs() != null && mdetail.getImgs().size() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImgs().get(0));
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        // Each image becomes its own banner entry holding a one-element image list, with fixed
        // type 0, id 1 and an empty title, and NewsBannerItemView renders it through attachEntity.
        // With no images the banner is left unchanged.
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {
            List<Object> entities = new ArrayList<>();
            for (int i = 0; i < detail.getImgs().size(); i++) {
                BannerInfoList.BannerInfo bannerInfo = new BannerInfoList.BannerInfo();
                bannerInfo.setMtype(0);
                bannerInfo.setId(1);
                bannerInfo.setImgs(Arrays.asList(detail.getImgs().get(i)));
                bannerInfo.setTitle("");
                entities.add(bannerInfo);
            }
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);//设置banner的轮播指示器图片，和选中状态的图片，以及大小
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getContext()) * 3 / 7);
            bannerView
                    .setLayoutParams(lp);
            // The item-click callback is empty, so tapping a slide does nothing.
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object object) {

                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object object) {
                    BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) object;
                    NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    itemView.attachEntity(bannerInfo);
                    return itemView;
                }
            });
            bannerView.build(entities);
        }


        Drawable drawable = getContext().getResources().getDrawable(R.drawable.location);
        // setCompoundDrawables draws with the bounds already set, so they are set here by hand;
        // scaling to 60% turns a 48-pixel icon into 28 pixels after truncation.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight()*0.6));
        lifeaddr.setCompoundDrawables(drawable, null, null, null); //设置左图标
        lifeTitle.setText(detail.getTitle());
        lifeaddr.setText(detail.getAddress());
        lifedes.setText(detail.getDescription());
        lifebusinesstime.setText("营业时间： " + detail.getStarttime() + "  --  " + detail.getEndtime());

        Drawable phone = getContext().getResources().getDrawable(R.drawable.life_phone);
        // The same half-size drawable instance serves as the left icon of both phone views.
        phone.setBounds(0, 0, (int) (phone.getIntrinsicWidth() * 0.5), (int) (phone.getIntrinsicHeight() * 0.5));
        lifephone1.setCompoundDrawables(phone, null, null, null);
        lifephone2.setCompoundDrawables(phone, null, null, null);

        // Only the first two numbers are shown. With none, both phone views are hidden; with one,
        // the second is hidden. This method only ever sets visibility to GONE and never back to
        // VISIBLE.
        if (null != detail.getPhones() && !detail.getPhones().isEmpty()) {
            if (detail.getPhones().size() == 1) {
                lifephone1.setText(detail.getPhones().get(0));
                lifephone2.setVisibility(GONE);
            } else if (detail.getPhones().size() >= 2) {
                lifephone1.setText(detail.getPhones().get(0));
                lifephone2.setText(detail.getPhones().get(1));
            }

        } else {
            lifephone1.setVisibility(GONE);
            lifephone2.setVisibility(GONE);
        }

        lifephone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs CALL_PHONE. The permission is
                // only checked at tap time and is not requested, so without it the user just sees
                // a toast. A null number shows a no-number toast instead.
                if (null != detail.getPhones().get(0)) {
                    String telUrl = "tel:" + detail.getPhones().get(0);
                    Intent telit = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));

                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastHelper.showToastShort("请授予拨打电话权限");
                        return;
                    }
                    getContext().startActivity(telit);
                } else {
                    ToastHelper.showToastShort("无电话号码");
                }
            }
        });
        lifephone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Follows the same flow as the first phone view, using the second number in the
                // list.
                if (null != detail.getPhones().get(1)) {
                    String telUrl = "tel:" + detail.getPhones().get(1);
                    Intent telit = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));

                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastHelper.showToastShort("请授予拨打电话权限");
                        return;
                    }
                    getContext().startActivity(telit);
                } else {
                    ToastHelper.showToastShort("无电话号码");
                }
            }
        });


    }


    /**
     * Opens ScanPictureActivity on the given image list, starting at index position.
     */
    public void showImage(List<String> imgs, int position) {
        ScanPictureActivity.startActivity(mContext, imgs, position);
    }

}
