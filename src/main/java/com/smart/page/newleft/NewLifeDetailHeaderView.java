/*
 * Builds the header of a life-detail page. It shows a banner of the entry's images, the title, the
 * address with a pin icon, a collapsible description, a two-column grid of phone numbers, an
 * optional Weixin row and an optional link. initView inflates the layout, binds the child views
 * and prepares a bottom popup once. setDetail then fills everything from one NewLifeinfo and wires
 * the click handlers. The popup opens only from the address click set in setDetail, so its
 * navigation button always reads the mdetail stored by that call. The context must be an Activity,
 * and an AppCompatActivity for the Weixin dialog.
 */
package com.smart.page.newleft;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.newlife.NewLifeDetail;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewLifeDetailHeaderView extends FrameLayout {
    @BindView(R.id.lifeTitle)
    TextView lifeTitle;
    @BindView(R.id.lifeaddr)
    TextView lifeaddr;
    @BindView(R.id.life_banner)
    BannerView bannerView;
    @BindView(R.id.lifedes)
    CollapsibleTextView lifedes;
    @BindView(R.id.liferecycle)
    RecyclerView liferecycle;
    @BindView(R.id.linear_wxid)
    View linear_wxid;
    @BindView(R.id.wxid)
    TextView wxid;
    @BindView(R.id.lifeurl)
    TextView lifeurl;
    /**
     * Entry passed to the latest setDetail call; the popup's navigation button reads its latitude
     * and longitude.
     */
    public NewLifeDetail.NewLifeinfo mdetail;
    private Context mContext;
    public ShareTools myshare;
    /**
     * Built once in initView and reused for every address tap.
     */
    private PopupWindow pop = null;
    /**
     * Inner panel of the popup that gets the slide-in animation when the popup is shown.
     */
    private LinearLayout ll_popup;
    /**
     * Replaced by each setDetail call whose entry carries a phone list.
     */
    private LifeNumberListAdapter mAdapter;
    /**
     * Created anew on every setDetail call: with images it is executed with the first image URL,
     * otherwise its bitmap is set to null.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    public NewLifeDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewLifeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView runs exactly once per instance.
     */
    public NewLifeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates into this FrameLayout itself, so the bound views are its descendants, and
        // ButterKnife.bind(this, this) finds them by id.
        inflate(this.getContext(), R.layout.header_newlife_detail, this);
        ButterKnife.bind(this, this);
        myshare = new ShareTools(mContext);
        // The grid has two columns, so phone numbers fill rows of two; three numbers, for example,
        // make two rows.
        liferecycle.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        liferecycle.setLayoutManager(manager);
        pop = new PopupWindow(mContext);
        // The context must be an Activity; any other context fails this cast with a
        // ClassCastException.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets the back key
        // and touches outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(com.smart.page.R.id.parent);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the parent area, the cancel button or the navigation button each dismisses the
        // popup and clears the slide-in animation started when it was shown.
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        bt1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Navigation needs the map app with the checked package name; without it only a
                // toast appears, and the popup closes either way.
                if (isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
                    // The destination is "latitude,longitude" from mdetail with driving mode; for
                    // example, 45.1 and 126.6 give destination=45.1,126.6.
                    Uri uri = Uri.parse("baidumap://map/direction?destination="+mdetail.getLatitude()+","+mdetail.getLongitude()+"&mode=driving");
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {//未安装
                    ToastHelper.showToastShort("请下载安装百度地图");
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * detail must not be null, because its fields are read without a guard from here on. Calling
     * this again resets the adapter, the listeners and the Weixin and link visibilities, but the
     * banner is rebuilt only when the new entry has images.
     */
    public void setDetail(final NewLifeDetail.NewLifeinfo detail) {
        this.mdetail = detail;
        // Only the first image goes to the cache task; an entry without images gets a fresh task
        // with a null bitmap, so the field never keeps the previous entry's task.
        if (mdetail != null && mdetail.getImgs() != null && mdetail.getImgs().size() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImgs().get(0));
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {
            // Each image becomes its own one-image BannerInfo with the entry's title, so three
            // images make three banner pages that share one title.
            List<Object> imglist = new ArrayList<>();
            for (int i = 0; i < detail.getImgs().size(); i++) {
                BannerInfoList.BannerInfo bannerInfo = new BannerInfoList.BannerInfo();
                bannerInfo.setMtype(0);
                bannerInfo.setId(1);
                bannerInfo.setImgs(Arrays.asList(detail.getImgs().get(i)));
                bannerInfo.setTitle(detail.getTitle());
                imglist.add(bannerInfo);
            }
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Banner height is 9/16 of the screen width in integer math; a 1080 px wide screen
            // gives 1080*9/16 = 607 px. These LinearLayout params need the banner's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 9 / 16);
            int margin = DisplayUtil.dp2px(getContext(), 10);
            // Margins are 10 dp on the left, right and bottom, and none on top.
            linearParams.setMargins(margin, 0, margin, margin);
            bannerView.setLayoutParams(linearParams);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object object) {
                    if (object != null) {
                        // Each banner item holds only its own image, so the picture viewer opens
                        // on that single image at index 0, not on the whole list.
                        List<String> urlList = ((BannerInfoList.BannerInfo) object).getImgs();
                        ScanPictureActivity.startActivity(mContext, urlList, 0);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object object) {
                    // Items are the BannerInfo objects built above, so this cast holds; each page
                    // is a NewsBannerItemView inflated from widget_banner_item.
                    BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) object;
                    NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    newsBannerItemView.attachEntity(bannerInfo);
                    return newsBannerItemView;
                }
            });
            bannerView.build(imglist);
        }

        Drawable imgDrawable = getContext().getResources().getDrawable(R.drawable.location_blue);
        // setCompoundDrawables draws with these bounds, unlike the intrinsic-bounds variant, so
        // the pin shows at 60% size; a 40x40 px drawable becomes 24x24.
        imgDrawable.setBounds(0, 0, (int) (0.6 * imgDrawable.getIntrinsicWidth()), (int) (0.6 * imgDrawable.getIntrinsicHeight()));
        lifeaddr.setCompoundDrawables(imgDrawable, null, null, null);
        lifeTitle.setText(detail.getTitle());
        // The leading space keeps the address text off the pin icon.
        lifeaddr.setText(" " + detail.getAddress());
        lifedes.setFullString(detail.getDescription());
        lifeaddr.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The panel slides in while the popup is shown against the bottom of this view's
                // root view.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                pop.showAtLocation(NewLifeDetailHeaderView.this.getRootView(), Gravity.BOTTOM, 0, 0);
            }
        });
        // Without a phone list the grid keeps whatever adapter it already had.
        if (detail.getPhones() != null) {
            mAdapter = new LifeNumberListAdapter(liferecycle, detail.getPhones());
            liferecycle.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                    // A null number gets a toast instead of a dialog; otherwise the user must
                    // confirm before the call starts.
                    if (detail.getPhones().get(position) != null) {
                        new AlertDialog.Builder(getContext(), R.style.CustomAlertDialog).setMessage("确认拨打" + detail.getPhones().get(position) + "吗？").setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String number = "tel:" + detail.getPhones().get(position);
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
                                // ACTION_CALL dials directly and needs CALL_PHONE; when that is
                                // not granted, this shows a toast and returns without starting the
                                // call.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ToastHelper.showToastShort("请授予拨打电话权限");
                                    return;
                                }
                                getContext().startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        ToastHelper.showToastShort("无电话号码");
                    }
                }
            });
        }

        // The Weixin row shows only for a non-null, non-empty id. Tapping it opens WXQrcodeDialog
        // with the name, id and QR code value through the activity's support fragment manager,
        // which needs an AppCompatActivity context.
        if (detail.getWeixinID() != null && !"".equals(detail.getWeixinID())) {
            linear_wxid.setVisibility(View.VISIBLE);
            wxid.setText(detail.getWeixinID());
            linear_wxid.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXQrcodeDialog dialog = new WXQrcodeDialog(detail.getWeixinname(), detail.getWeixinID(), detail.getWexinqrcode());
                    dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "WXQrcodeDialog");
                }
            });
        } else {
            // Hidden explicitly, so reusing the view for an entry without an id removes the
            // earlier row.
            linear_wxid.setVisibility(View.GONE);
        }

        if (detail.getLinkurl() != null && !"".equals(detail.getLinkurl())) {
            lifeurl.setVisibility(View.VISIBLE);
            lifeurl.setText(detail.getLinkurl());
            // ORs the underline flag into the paint's current flags, so the flags already set stay
            // on.
            lifeurl.getPaint().setFlags(lifeurl.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            lifeurl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is passed to WapOpinion in both of its URL slots and opened through
                    // NewsUtil.GoShowWapActivity.
                    WapOpinion wapOpinion = new WapOpinion(true, false, detail.getLinkurl(), detail.getLinkurl(), "", "", -1);
                    NewsUtil.GoShowWapActivity(mContext, wapOpinion);
                }
            });
        } else {
            lifeurl.setVisibility(View.GONE);
        }

    }

    /**
     * 判断手机是否已安装指定的软件
     *
     * @param packageName 包名
     */
    private boolean isAvilible(Context context, String packageName) {
        // Collects the name of every package the PackageManager lists and checks for an exact
        // match; a null list gives false.
        PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }
}
