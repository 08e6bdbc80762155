/*
 * Shows one received message passed in by the launching intent, lets the user answer its sender,
 * and marks the message read on the server. initViews fills the views from the MsgList.MsgInfo
 * extra, wires the reply button to a new ReplyDialog, and calls ReadMsg only when the message
 * status is 0. The dialog's OK handler checks the title and hands title and content to
 * ReplyContent, whose success callback clears and closes the dialog through the shared checkDialog
 * field. Both network calls build the same kind of signed parameter map, run on the io scheduler
 * and deliver their results on the main thread.
 */
package com.smart.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ReplyDialog;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.common.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Expects the launching intent to carry a serializable MsgList.MsgInfo under the key send_object;
 * initViews reads it first and every later step depends on it.
 */
public class MessageReplyActivity extends RxBaseActivity {


    /**
     * 返回
     */
    @BindView(R.id.back)
    View back;
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView titleview;
    /**
     * These ids come from com.smart.heishui.R while back, title and useLogo use com.smart.page.R;
     * the binding class resolves each the same way.
     */
    @BindView(com.smart.heishui.R.id.sendtime)
    TextView sendtime;
    @BindView(R.id.useLogo)
    ImageView useLogo;
    @BindView(com.smart.heishui.R.id.sendcontent)
    TextView sendcontent;
    @BindView(com.smart.heishui.R.id.readtime)
    TextView readtime;
    @BindView(com.smart.heishui.R.id.usereply)
    Button usereply;
    /**
     * Set once in initViews and read by the click handlers and both requests.
     */
    private MsgList.MsgInfo message;
    /**
     * Replaced by a new dialog on each reply-button tap; the reply request's success callback acts
     * on whichever dialog this holds when the response arrives.
     */
    private ReplyDialog checkDialog;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_message_reply;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() returns null when the intent has no extras, so a launch without send_object
        // fails here.
        message = (MsgList.MsgInfo) getIntent().getExtras().getSerializable("send_object");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("消息");
        // Server times are in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // e.g. 3,000,000 s becomes 3,000,000,000 ms, which is above the int limit of
        // 2,147,483,647.
        sendtime.setText(DateUtils.getDateTwo(message.getTime() * 1000L));
        // A read time of 0 means not yet read, so the label stays empty; otherwise it shows 已读
        // followed by the formatted time.
        readtime.setText(message.getReadtime() == 0L ? "" : ("已读 " + DateUtils.getDateTwo(message.getReadtime() * 1000L)));
        // The sender's avatar is cropped to a circle, cached on disk in all forms, and shows the
        // default icon until it loads.
        GlideApp.with(this)
                .load(message.getFromuserface())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(this))
                .dontAnimate().into(useLogo);

        // Concatenating with an empty string turns a null content into the text "null" instead of
        // passing null to setText.
        sendcontent.setText("" + message.getContent());

        usereply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkDialog = ReplyDialog.newInstance(message.getFromuname(), new OnOkCancelListener() {
                    @Override
                    public void onOk() {
                        // Both inputs are trimmed; only the title must be non-empty, so a reply
                        // with blank content is still sent.
                        String title=checkDialog.reply_title.getText().toString().trim();
                        String content=checkDialog.reply_content.getText().toString().trim();
                        if(title.length()>0){
                            ReplyContent(title,content);
                        }else{
                            ToastHelper.showToastShort("请输入内容");
                        }

                    }

                    @Override
                    public void onCancel() {
                        checkDialog.dismiss();
                    }
                });

                checkDialog.show(getSupportFragmentManager(), "Reply");
            }
        });

        // Status 0 is treated as unread; only then is the read call made, so reopening an already
        // read message sends no request.
        if (message.getStatus() == 0) {
            ReadMsg();
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * Sends the reply to the original sender, since touid is the message's fromuid. The apitoken
     * is computed by StringUtil.md5 from the timestamp also sent as time joined with the app's api
     * token, together with a fresh uuid that is sent as well.
     */
    private void ReplyContent(String title, String content) {

        String tempDate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("title", ""+title);
        params.put("content", ""+content);
        params.put("touid", ""+message.getFromuid());
        // getCurrentUser() is dereferenced directly, so this requires a signed-in user.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // AutoDispose ends the subscription with the activity's lifecycle scope, so the callbacks
        // below don't touch views after the screen is gone.
        RetrofitHelper.getActionAPI()
                .send(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   // The response is cast to BaseInfo; status 1 means success, and
                                   // any other status shows the server's message while the dialog
                                   // keeps its text.
                                   if (result != null) {
                                       BaseInfo info = (BaseInfo) result;
                                       if (info.getStatus() == 1) {

                                           ToastHelper.showToastShort("回复成功");
                                           // Only on success are the inputs cleared and the dialog
                                           // closed.
                                           checkDialog.reply_content.setText("");
                                           checkDialog.reply_title.setText("");
                                           checkDialog.dismiss();

                                       } else {

                                           ToastHelper.showToastShort("" + info.getMessage());
                                       }
                                   }

                               }

                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                                   // Network or parse errors show a toast and leave the dialog and
                                   // its text in place for another try.
                                   ToastHelper.showToastShort("回复失败，请稍后重试");
                               }

                           }
                , new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    // 已读消息
    private void ReadMsg() {
        // Signs the request the same way as ReplyContent but sends the message id; success,
        // failure and completion are all ignored, so a failed call changes nothing on screen.
        String tempDate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", "" + message.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getActionAPI()
                .read(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {

                               }

                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }

                           }
                , new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }
}
