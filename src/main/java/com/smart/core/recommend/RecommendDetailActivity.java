/*
 * Shows one recommendation in full, plus the reply section once it has been handled. The id
 * arrives in the launching intent, and loadData sends it in a signed request. The response is kept
 * in problemdetail. finishLoadData then fills the views from it, but only when the response status
 * is 1; otherwise the screen stays as laid out.
 */
package com.smart.core.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.RecommendDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

public class RecommendDetailActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(com.smart.heishui.R.id.recommend_headimage)
    ImageView recommend_headimage;
    @BindView(com.smart.heishui.R.id.recommend_nickname)
    TextView recommend_nickname;
    @BindView(com.smart.heishui.R.id.recommend_posttime)
    TextView recommend_posttime;
    @BindView(com.smart.heishui.R.id.recommend_text_content)
    TextView recommend_text_content;
    @BindView(com.smart.heishui.R.id.recommend_status)
    TextView recommend_status;
    @BindView(com.smart.heishui.R.id.myhelp_reply)
    TextView myhelp_reply;
    @BindView(com.smart.heishui.R.id.myhelp_replytime)
    TextView myhelp_replytime;
    @BindView(com.smart.heishui.R.id.myhelp_replyview)
    View myhelp_replyview;

    /**
     * Null until a response arrives; after a failed first request it stays null and finishLoadData
     * changes nothing.
     */
    private RecommendDetail problemdetail;

    /**
     * Filled from the "send_int" extra; when the extra is absent, -1 is kept and sent as the id.
     */
    private int id = -1;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_recommend_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() is dereferenced directly, so this screen must be started with at least one
        // extra.
        id = getIntent().getExtras().getInt("send_int",-1);
        loadData();
    }

    @Override
    public void loadData() {

        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // Signed the same way as the list request: a fresh uuid, the current time string, and an
        // md5-based apitoken over the time plus the app token, with the uuid. No sid is added
        // here.
        map.put("apitoken", StringUtil.md5(now+ MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", now);
        map.put("id",id);
        RetrofitHelper.getRecommendAPI().getdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                  @Override
                  public void accept(Object object) throws Exception {
                      // A null response leaves problemdetail unchanged, so the views are refilled
                      // from whatever it held before.
                      if (object != null)
                          problemdetail = (RecommendDetail)object;
                      finishLoadData();
                  }
                }
                , new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          // Unlike the list screen, a failed request shows a short network-error
                          // toast before finishing.
                          ToastHelper.showToastShort("网络错误，请稍后重试");
                          finishLoadData();
                      }
                  },
                new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        if (problemdetail != null && problemdetail.getStatus() == 1) {

            // Avatar handling mirrors the list row, except that the image is cropped to a circle
            // rather than given rounded corners.
            if (problemdetail.getData().getUserface() != null && problemdetail.getData().getUserface().length() > 0) {
                GlideApp.with(this)
                        .load(problemdetail.getData().getUserface())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(this))
                        .into(recommend_headimage);
            } else {
                recommend_headimage.setImageResource(com.smart.heishui.R.mipmap.default_myicon);
            }
            recommend_nickname.setText(problemdetail.getData().getUsername());
            // Times are in seconds and are turned into milliseconds with long arithmetic before
            // formatting; 1600000000 becomes 1600000000000.
            recommend_posttime.setText(DateUtil.getDateThree(problemdetail.getData().getTime()*1000L));
            recommend_text_content.setText(problemdetail.getData().getRecommend()==null?"":problemdetail.getData().getRecommend());
            // Any non-zero status counts as handled, so the reply and its verify time are shown.
            // Status 0 hides the reply section with GONE, so it takes no space.
            if (problemdetail.getData().getStatus() != 0) {
                myhelp_reply.setText(problemdetail.getData().getReply());
                myhelp_replytime.setText(DateUtil.getDateThree(problemdetail.getData().getVerifytime() * 1000L));
                myhelp_replyview.setVisibility(View.VISIBLE);
            } else {
                myhelp_replyview.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void finishLoadMoreData() {

    }
}
