/*
 * Shows the detail screen for one credit-shop item and lets the user exchange it for points.
 * `initViews` reads the item id from the intent and starts `loadData`. When the item request
 * succeeds, `loadData` stores the item in `mGoodInfo` and calls `finishLoadData`, which fills the
 * square image banner and the text fields. The exchange button opens `ExchangeGoodsDialog`, whose
 * callback runs `sendCost`. `loadData` and `sendCost` build their requests the same way and run
 * them on an io thread, with results delivered on the main thread and the subscription tied to the
 * activity lifecycle through AutoDispose. After the first layout pass the activity registers
 * itself as the scroll listener, so the title bar fades in as the banner scrolls away.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ExchangeCost;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.banner.NewsBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoodsInfoActivity extends RxBaseActivity implements GradationScrollView.ScrollViewListener {

    @BindView(R.id.goods_head_banner)
    BannerView bannerView;
    @BindView(R.id.scrollview)
    GradationScrollView scrollView;
    @BindView(R.id.ll_good_detail)
    RelativeLayout llTitle;
    @BindView(R.id.tv_good_detail_title_good)
    TextView tvGoodTitle;
    @BindView(R.id.goods_des)
    TextView goods_des;
    @BindView(R.id.iv_good_detai_back)
    ImageView iv_good_detai_back;
    /**
     * Scroll distance in pixels over which the title bar fades in. `finishLoadData` sets it to
     * half the screen width, and it stays 0 until then.
     */
    private int height;
    /**
     * Item id sent as "gid". It falls back to 0 when the "send_int" extra is absent.
     */
    private int good_id = 0;
    /**
     * Stays null until a detail response with status 1 arrives. After a successful exchange,
     * `sendCost` overwrites its `num` with the new remaining count.
     */
    private GoodInfo.Goods mGoodInfo;
    @BindView(R.id.goods_points)
    TextView goods_points;
    @BindView(R.id.goods_amount)
    TextView goods_amount;
    @BindView(R.id.goods_time)
    TextView goods_time;
    @BindView(R.id.credit_exchange)
    TextView credit_exchange;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // From Lollipop on, content is laid out under a transparent status bar, so the banner
        // reaches the top edge and the title bar overlays it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        good_id = getIntent().getExtras().getInt("send_int", 0);

        // `loadData` only starts an asynchronous request, so the views are still empty when the
        // listeners below are attached.
        loadData();
        initListeners();

        iv_good_detai_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        credit_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until the details have loaded. The dialog reports the chosen
                // item id and quantity back through `sendExchange`.
                if (mGoodInfo != null) {
                    new ExchangeGoodsDialog(mGoodInfo, new ExchangeGoodsDialog.SendListener() {
                        @Override
                        public void sendExchange(int goodsId, int num) {
                            sendCost(goodsId, num);
                        }
                    }).show(getSupportFragmentManager(), "ExchangeGoodsDialog");
                }
            }
        });

    }

    /**
     * Posts an exchange request with every value sent as a string. Status 1 shows a success toast
     * and writes the returned remaining count to both the label and `mGoodInfo`, so a dialog
     * opened later sees the new stock. Any other status toasts the server's message, and a
     * transport error toasts a generic failure.
     */
    private void sendCost(int goodsId, int num) {
        String time = DateUtil.getTempDate();
        Map<String, String> pmap = new HashMap<String, String>();
        String uuid = UUID.randomUUID().toString();
        pmap.put("uuid", uuid);
        // The token comes from `StringUtil.md5`, given the time joined with the app's api token
        // plus this request's uuid. The same time and uuid are also sent as fields, so all three
        // must come from this one call.
        pmap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        pmap.put("time", time);
        pmap.put("goodid", "" + goodsId);
        pmap.put("num", "" + num);
        // Reads the sid directly, so a current user must be set when an exchange is sent.
        pmap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // AutoDispose disposes the subscription on the matching lifecycle event, so these
        // callbacks do not run against a destroyed activity.
        RetrofitHelper.getCreditAPI().exchange(pmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response is ignored without any toast.
                        if (o != null) {
                            ExchangeCost exchangeCost = (ExchangeCost) o;
                            if (exchangeCost.getStatus() == 1) {
                                ToastHelper.showToastShort("兑换成功,可以在兑换记录中查看");
                                goods_amount.setText("(剩余" + exchangeCost.getData().getCount() + "件)");
                                mGoodInfo.setNum(exchangeCost.getData().getCount());
                            } else {
                                ToastHelper.showToastShort("" + exchangeCost.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("兑换失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    private void initListeners() {
        // Waits for the first global layout before attaching the scroll listener. The listener
        // removes itself so that this registration runs once.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //此处注意要移除监听，不然会重复回调多次测量。
                llTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.setScrollViewListener(GoodsInfoActivity.this);
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // The progress bar is hidden on every outcome: after any `onNext`, on error and on
        // completion.
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> pmap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        pmap.put("uuid", uuid);
        pmap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        pmap.put("time", time);
        // The id goes in as an Integer, because this map holds Objects, unlike the string-only map
        // in `sendCost`.
        pmap.put("gid", good_id);

        pmap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCreditAPI().getgoodinfo(pmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            GoodInfo goodInfo = (GoodInfo) o;
                            if (goodInfo != null) {
                                // Only status 1 with non-null data fills the screen. Any other
                                // reply leaves `mGoodInfo` as it was and the fields blank.
                                if (goodInfo.getStatus() == 1 && goodInfo.getData() != null) {
                                    mGoodInfo = goodInfo.getData();
                                    finishLoadData();
                                }
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    @Override
    public void finishLoadData() {

        // Builds one banner entry per item image, each wrapping a single image in a one-element
        // list with fixed type 0, id 1 and an empty title.
        if (mGoodInfo != null) {
            List<Object> list = new ArrayList<>();

            for (int i = 0; i < mGoodInfo.getImgs().size(); i++) {
                BannerInfoList.BannerInfo bannerInfo = new BannerInfoList.BannerInfo();
                bannerInfo.setMtype(0);
                bannerInfo.setId(1);
                bannerInfo.setImgs(Arrays.asList(mGoodInfo.getImgs().get(i)));
                bannerInfo.setTitle("");
                list.add(bannerInfo);
            }

            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            // The banner height equals the screen width, making it square. For example, a
            // 1080-pixel-wide screen gives a 1080x1080 banner.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(this));

            bannerView.setLayoutParams(lp);
            // Slides change with a delay argument of 5. Taps do nothing, and each slide is
            // inflated from `widget_banner_item` and given its entry.
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object data) {

                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object data) {
                    BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) data;
                    NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    newsBannerItemView.attachEntity(bannerInfo);
                    return newsBannerItemView;
                }
            });
            bannerView.build(list);

            // On a 1080-pixel-wide screen this gives 540, so the title reaches full opacity
            // halfway down the banner.
            height = DisplayUtil.getScreenWidth(this) / 2;
            // Without a name only the description is shown. Otherwise the name, three spaces and
            // the description are shown, with spans over the name range only. For a name "Cup"
            // that range is 0..3, drawn black at 1.5 times size.
            if (mGoodInfo.getName() == null) {
                goods_des.setText(mGoodInfo.getDescription());
            } else {
                SpannableStringBuilder spannable = new SpannableStringBuilder(mGoodInfo.getName() + "   " + mGoodInfo.getDescription());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#000000"));
                spannable.setSpan(span, 0, mGoodInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
                spannable.setSpan(relativeSizeSpan, 0, mGoodInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                goods_des.setText(spannable);
            }
            goods_points.setText("" + mGoodInfo.getCost());
            goods_amount.setText("(剩余" + mGoodInfo.getNum() + "件)");
            // `endtime` is taken as seconds. Multiplying by `1000L` makes the millisecond product
            // a long.
            goods_time.setText("兑换截止日期：" + DateUtil.getDateThree(mGoodInfo.getEndtime() * 1000L));

        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Maps the vertical scroll offset onto the title bar's look in three ranges: at or above the
     * top, inside the fade range, and past it.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvGoodTitle.setTextColor(Color.argb(0, 255, 255, 255));
            iv_good_detai_back.setBackgroundResource(R.drawable.grey_back);
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Alpha grows linearly with scroll. With `height` 540 and y 270, scale is 0.5 and
            // alpha is 127.5, cast to 127 for both the text and the orange background.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            tvGoodTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            llTitle.setBackgroundColor(Color.argb((int) alpha, 252, 104, 5));
            iv_good_detai_back.setBackgroundResource(com.smart.page.R.drawable.back);
        } else {    //滑动到banner下面设置普通颜色
            llTitle.setBackgroundColor(Color.argb(255, 252, 104, 5));
        }
    }
}
