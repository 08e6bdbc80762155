/*
 * Shows one exchange record that was passed in the intent as a Serializable under "send_object",
 * with no network request. All work happens in `initViews`, and the lifecycle hooks below are
 * empty. It fills a 16:9 image banner, the name, quantity and points total. It then picks the
 * status label, date and code panel from the record's status and type.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.page.R;
import com.smart.page.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordInfoActivity extends RxBaseActivity {

    @BindView(com.smart.page.R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.goods_head_banner)
    BannerView bannerView;
    @BindView(com.smart.heishui.R.id.goods_title)
    TextView goods_title;
    @BindView(com.smart.heishui.R.id.goods_status)
    TextView goods_status;
    @BindView(com.smart.heishui.R.id.goods_time)
    TextView goods_time;
    @BindView(com.smart.heishui.R.id.goods_points)
    TextView goods_points;
    @BindView(com.smart.heishui.R.id.goods_amount)
    TextView goods_amount;
    @BindView(com.smart.heishui.R.id.goods_numbers)
    TextView goods_numbers;
    @BindView(com.smart.heishui.R.id.goods_linear)
    View goods_linear;
    /**
     * Deserialized copy of the record taken from the launching intent. When it is null, only the
     * back button and title are set up.
     */
    private ExchangeRecord.Record mGoodInfo;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_record_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("详情");

        mGoodInfo = (ExchangeRecord.Record) getIntent().getExtras().getSerializable("send_object");
        if (mGoodInfo != null) {
            // Builds one banner entry per image URL, set up the same way as on the item detail
            // screen.
            List<Object> list = new ArrayList<>();

            for (int i = 0; i < mGoodInfo.getImgs().size(); i++) {
                BannerInfoList.BannerInfo bannerInfo = new BannerInfoList.BannerInfo();
                bannerInfo.setMtype(0);
                bannerInfo.setId(1);
                bannerInfo.setImgs(Arrays.asList(mGoodInfo.getImgs().get(i)));
                bannerInfo.setTitle("");
                list.add(bannerInfo);
            }

            bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(this) * 9 / 16);
            lp.setMargins(20, 20, 20, 20);
            bannerView.setLayoutParams(lp);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object data) {

                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object data) {
                    BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) data;
                    NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                    newsBannerItemView.attachEntity(bannerInfo);
                    return newsBannerItemView;
                }
            });
            bannerView.build(list);

            int length = 0;
            if (mGoodInfo.getVirtuals() != null) {
                length = mGoodInfo.getVirtuals().size();
            }

            goods_title.setText(mGoodInfo.getName());
            goods_points.setText("x" + mGoodInfo.getNum());
            // Shows the item count and the points value as two separate fields from the record.
            goods_amount.setText("共" + mGoodInfo.getNum() + "件，合计使用积分：" + mGoodInfo.getValue());

            // Status 1 is shown as claimed and status 0 as unclaimed. Any other status leaves the
            // status, date and panel as the layout defines them.
            if (mGoodInfo.getStatus() == 1) {
                goods_status.setText("已领取");
                goods_status.setTextColor(Color.parseColor("#20C1FD"));
                // Entity records date from `gettime` and hide the code panel. Virtual records date
                // from `addtime` and show the panel. Any other type leaves both unchanged.
                if (mGoodInfo.getType().equals("entity")) {
                    goods_time.setText("领取日期：" + DateUtil.getDateThree(mGoodInfo.getGettime() * 1000L));
                    goods_linear.setVisibility(View.GONE);
                } else if (mGoodInfo.getType().equals("virtual")) {
                    goods_time.setText("领取日期：" + DateUtil.getDateThree(mGoodInfo.getAddtime() * 1000L));
                    String codes = "";
                    // Each code is followed by a newline. A null or empty list keeps the layout's
                    // text, yet the panel below is still shown.
                    if (mGoodInfo.getVirtuals() != null && mGoodInfo.getVirtuals().size() > 0) {
                        for (int i = 0; i < mGoodInfo.getVirtuals().size(); i++) {
                            codes += mGoodInfo.getVirtuals().get(i) + "\n";
                        }
                        goods_numbers.setText(codes);
                    }
                    goods_linear.setVisibility(View.VISIBLE);
                }

            } else if (mGoodInfo.getStatus() == 0) {
                goods_status.setText("未领取");
                goods_status.setTextColor(Color.parseColor("#cc0000"));
                // An unclaimed record shows its deadline from `endtime`, in seconds converted to
                // milliseconds, and hides the code panel.
                goods_time.setText("截止日期：" + DateUtil.getDateThree(mGoodInfo.getEndtime() * 1000L));
                goods_linear.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
