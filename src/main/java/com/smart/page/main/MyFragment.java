/*
 * Renders the personal-center page: after inflation it binds views with ButterKnife, fills the
 * header from MyApplication's current user and shows the cache size, version and font-size label.
 * Tile taps go either through onClick or through ButterKnife @OnClick methods, and tiles that need
 * an account open UserLoginActivity when there is no current user. onResume refreshes the header
 * and, for a logged-in user, fetches the user record to store its id. The network calls build a
 * timestamp and signed-token map, run on the io scheduler, deliver on the main thread and are
 * disposed through AutoDispose. Cache cleaning and app updating pass through runtime-permission
 * steps that resume in onRequestPermissionsResult or in library callbacks.
 */
package com.smart.page.main;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.eltalor.system.PermissionSettings;
import com.eltalor.system.ReqSettingInterFace;
import com.eltalor.tools.$;
import com.smart.core.QAsystem.QATypeActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_2.IPublishInfo;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.heishui.R;
import com.smart.page.account.PersionalActivity;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.MyCollectActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.VolunteerInfoActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.smart.page.daweifabu.MyFaBuActivity;
import com.smart.page.daweifabu.PublishRegistActivity;
import com.smart.page.talk.TalkMyActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One listener instance serves every tile registered in finishCreateView; onClick tells them apart
 * by view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Passed to startActivityForResult for the scanner; onActivityResult also requires a
     * resultCode of 111 before it reads the scanned content.
     */
    public static final int REQUEST_CODE_CAPTURE = 111;
    /**
     * Holds the binding made in onViewCreated; onDestroyView releases it unless isMulti is set.
     */
    private Unbinder bind;
    /**
     * Set in onCreateView and onAttach and cleared in onDetach; getApplicationContext reads it
     * first and falls back to getActivity().
     */
    private FragmentActivity activity;

    protected boolean isPrepared = false;

    /**
     * Mirrors the last value of getUserVisibleHint seen in setUserVisibleHint.
     */
    protected boolean isVisible;
    /**
     * When true, onDestroyView keeps the ButterKnife binding instead of unbinding it.
     */
    private boolean isMulti = false;
    /**
     * Created in finishCreateView and used only by the my_share click listener.
     */
    private ShareTools myshare;
    /**
     * Fixed-size list from Arrays.asList over the my_strs2 string array; its items are copied into
     * mListStrtitle.
     */
    private List<String> mListtitle;
    @BindView(R.id.my_collect)
    TextView my_collect;

    @BindView(R.id.my_clean_cache)
    View my_clean_cache;
    @BindView(R.id.my_update)
    View my_update;
    @BindView(R.id.my_help)
    View my_help;
    @BindView(R.id.my_comment)
    TextView my_comment;
    @BindView(R.id.my_history)
    TextView my_history;
    @BindView(R.id.my_zan)
    TextView my_zan;
    @BindView(R.id.my_cache_size)
    TextView my_cache_size;
    @BindView(R.id.my_version)
    TextView my_version;
    @BindView(R.id.my_followhelp)
    View my_followhelp;
    @BindView(R.id.my_uploadhelp)
    View my_uploadhelp;
    @BindView(R.id.my_user_head_image)
    ImageView headImage;
    @BindView(R.id.my_user_name)
    TextView nickName;
    @BindView(R.id.front_size)
    TextView front_size;
    @BindView(R.id.my_join)
    View my_join;
    @BindView(R.id.my_service)
    View my_service;
    @BindView(R.id.my_volunteer)
    View my_volunteer;
    @BindView(R.id.my_share)
    View my_share;
    @BindView(R.id.my_front_size)
    View my_front_size;
    @BindView(R.id.my_sao)
    View my_sao;
    @BindView(R.id.my_shake)
    View my_shake;
    @BindView(R.id.my_exam)
    View my_exam;
    @BindView(R.id.publish_totals)
    View publish_totals;


    /**
     * The value is read in onDestroyView, so it has to be set before the view is destroyed to have
     * any effect.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    /**
     * Root view inflated in onCreateView and handed back to the framework.
     */
    private View parentView;
    /**
     * Created lazily by the first showProgressBar call and reused after that; hideProgressBar
     * cancels this same instance.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Indexed directly by PreferencesHelper's news size, so the stored size must lie in 0..3; for
     * example, a stored 2 shows the third label, and a value of 4 would throw
     * ArrayIndexOutOfBoundsException in finishCreateView.
     */
    private String[] sizeLabels =new String[]{ "小","中", "大", "特大"};
    /**
     * Mutable copy of mListtitle that is appended to in finishCreateView.
     */
    private List<String> mListStrtitle = new ArrayList<>();
    public Activity mActivity = getActivity();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);

        activity = getSupportActivity();

        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before finishCreateView, which dereferences the bound fields right away.
        bind = ButterKnife.bind(this, view);

        finishCreateView(savedInstanceState);
    }

    /**
     * Called once per view creation; it wires the click listeners, fills the header and labels,
     * and sets the tile icons.
     */
    public void finishCreateView(Bundle savedInstanceState) {
       myshare = new ShareTools(getContext());
        // getActivity() is non-null here because the view is being created while the fragment is
        // attached.
        mListtitle = Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));
        for (int i = 0; i < mListtitle.size(); i++)
            mListStrtitle.add(mListtitle.get(i));

        // These views report to onClick below. my_share gets its own listener, and ids such as
        // my_apply or my_credit are handled by the @OnClick methods bound in onViewCreated.
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        my_sao.setOnClickListener(this);
        my_shake.setOnClickListener(this);
        my_volunteer.setOnClickListener(this);
        my_uploadhelp.setOnClickListener(this);
        my_followhelp.setOnClickListener(this);
        my_help.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);
        my_join.setOnClickListener(this);
        my_service.setOnClickListener(this);
        my_exam.setOnClickListener(this);
        publish_totals.setOnClickListener(this);
        my_front_size.setOnClickListener(this);

        // The header shows the nickname when it is non-null and non-empty, and otherwise the
        // account name; for example, a nickname of "" falls through to getName().
        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText(
                    MyApplication.getInstance().getCurrentUser().getNick() != null &&
                            MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ?
                            MyApplication.getInstance().getCurrentUser().getNick() :
                            MyApplication.getInstance().getCurrentUser().getName()
            );
            // Loads the user's avatar URL into the head image as a circle, passing the
            // account-circle drawable as the third argument.
            LibGlideTool.loadCircle(
                    MyApplication.getInstance().getCurrentUser().getUserface(),
                    headImage,
                    R.drawable.ic_baseline_account_circle_24
            );
        } else {
            // Logged-out state: the login prompt text and the default avatar.
            nickName.setText("请登录");
            LibGlideTool.loadCircle(R.drawable.ic_baseline_account_circle_24, headImage);
        }
        // The text comes from FileUtil.getCacheSize as-is; onResume rewrites this label with its
        // own prefix when the fragment resumes.
        my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
        my_version.setText(String.format("版本信息 (%1$s)", MyApplication.getInstance().getVersionName()));
        // Opens the share dialog with the app name as title and a download address built by
        // StringUtil.checkUrl from a default base and the stored share preference, with
        // "/Show/downloadapp" appended.
        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myshare.showShareDialog(getString(com.smart.page.R.string.app_name),
                        StringUtil.checkUrl(
                                "http://www.newsapp.example",
                                PreferencesHelper.getInstance().getShare()
                        ) + "/Show/downloadapp",
                        "",
                        getString(com.smart.page.R.string.app_name),
                        null,
                        -1,
                        -1
                );
            }
        });

        // Puts each icon above the text on the four statistics tiles.
        SetMargin(my_collect, R.mipmap.my_collect);
        SetMargin(my_comment, R.mipmap.my_comment);
        SetMargin(my_zan, R.mipmap.my_zan);
        SetMargin(my_history, R.mipmap.my_history);

        // Shows the label for the saved font size, for example sizeLabels[1] when the preference
        // holds 1.
        front_size.setText(
                sizeLabels[PreferencesHelper.getInstance().getNewsSize()]
        );
    }

    /**
     * Scales the drawable to 90% of its intrinsic size, truncated to int, and sets it as the top
     * compound drawable; a 48x48 icon becomes 43x43 because 43.2 truncates. setCompoundDrawables
     * uses the bounds exactly as given, which is why they are set first.
     */
    private void SetMargin(TextView textView, int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.9), (int) (drawable.getIntrinsicHeight() * 0.9));
        //第0，1，2，3分别代表左，上，右，下四个地方的图片
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Deletes the app cache directory off the main thread, then reports the result and refreshes
     * the size label on the main thread.
     */
    private class CleanAsyncTask extends AsyncTask<String, Integer, String> {


        @Override
        protected String doInBackground(String... params) {
            // The returned string is empty and onPostExecute does not use it.
            String cacheSize = "";
            FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
            return cacheSize;
        }

        @Override
        protected void onPostExecute(String s) {

            ToastHelper.showToastShort("清理完成");

            // The task can finish after onDestroyView has unbound the views, which sets the bound
            // fields to null, so the label is touched only if it still exists.
            if (my_cache_size != null) {
                my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Skips cleaning when the size text is exactly "0M". On API 23+ it first asks for
     * WRITE_EXTERNAL_STORAGE with request code 123 if that permission is not granted, and
     * onRequestPermissionsResult starts the task once it is granted. Below API 23 the permission
     * comes with installation, so the task starts directly.
     */
    private void startToCleanCache() {

        // A plain string comparison: any other text, such as "0K" or "0.0M", counts as cache to
        // clean.
        Boolean isclearcache = "0M".equals("" + FileUtil.getCacheSize());
        if (isclearcache) {
            ToastHelper.showToastShort("没有缓存可以清理");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                } else {
                    CleanAsyncTask cleanAsyncTask = new CleanAsyncTask();
                    cleanAsyncTask.execute();
                }
            } else {
                CleanAsyncTask cleanAsyncTask = new CleanAsyncTask();
                cleanAsyncTask.execute();

            }
        }

    }

    /**
     * Opens CaptureActivity with beep and vibration enabled; the scan result comes back through
     * onActivityResult.
     */
    private void startToSaomiao() {

        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        intent.putExtra("zxingConfig", config);
        // REQUEST_CODE_CAPTURE lets onActivityResult tell the scanner's result apart from other
        // results.
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 111; any other combination is ignored.
        if (resultCode == 111 && requestCode == REQUEST_CODE_CAPTURE) {
            // Hands the decoded text from the "codedContent" extra to FragmentHomePage.ScanPic
            // together with the host activity.
            FragmentHomePage.ScanPic(getActivity(), data.getStringExtra("codedContent"));
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.my_user_head_image:
                startToLogin();

                break;
            // The four list tiles share MyCollectActivity and differ only in the type passed:
            // comment 1, zan 2, history 3, collect 0.
            case R.id.my_comment:
                startToCollect(1);

                break;
            case R.id.my_zan:
                startToCollect(2);

                break;
            case R.id.my_history:
                startToCollect(3);

                break;
            case R.id.my_collect:
                startToCollect(0);//我的收藏

                break;
            case R.id.my_clean_cache:
                startToCleanCache();

                break;
            case R.id.my_update:
                checkUpdateInfo();

                break;
            case R.id.my_sao:
                startToSaomiao();

                break;
            // This tile only shows a "coming soon" toast.
            case R.id.my_shake:
                ToastHelper.showToastShort("敬请期待");
                break;
            case R.id.my_uploadhelp:

                startToUploadHelp();
                break;

            case R.id.my_followhelp:

                startToFollowHelp();
                break;
            case R.id.my_help:

                startToHelp();
                break;
            // Needs an account: with no current user it opens login, otherwise it opens the XWM
            // type screen with the named fragment and title.
            case R.id.my_join:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(
                            getContext(),
                            0,
                            "XWMMyJoinFragment",
                            "我的活动",
                            1
                    );
                }
                break;
            // Opens volunteer information with no login check.
            case R.id.my_volunteer:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), VolunteerInfoActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.my_service:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(
                            getContext(),
                            0,
                            "XWMMyServiceFragment",
                            "我的服务",
                            1
                    );
                }
                break;
            // Opens the font-size picker with the saved size preselected.
            case R.id.my_front_size:
                showAlertDialog(
                        sizeLabels,
                        PreferencesHelper.getInstance().getNewsSize()
                );
                break;
            // Opens the exam list in QATypeActivity with no login check; the extras carry the
            // type, title and fragment name.
            case R.id.my_exam:
                Intent intent = new Intent(getContext(), QATypeActivity.class);
                intent.putExtra("send_int", 0);
                intent.putExtra("send_title", getResources().getString(R.string.QA_statistics));
                intent.putExtra("send_fragmenttype", "MyExamlistFragment");
                startActivity(intent);
                break;
            // Needs an account, like my_join and my_service.
            case R.id.publish_totals:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent2);
                } else {
                    //进入我的关注
                    NewsUtil.GoTypeinforActivity(getContext(), 0, "AllCareFragment", "我的关注", 0);
                }

                break;
        }

    }

    /**
     * Chooses the target by login state: the followed-help list when logged in, otherwise login.
     */
    private void startToFollowHelp() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyFollowHelpActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Same login check as startToFollowHelp, but targets the uploaded-help list.
     */
    private void startToUploadHelp() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyUploadHelpActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Opens the help screen with no login check.
     */
    private void startToHelp() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyHelpActivity.class);
        startActivity(intent);
    }

    private void startToShake() {

    }

    //签到
    private void startToSign() {
        // Reached from setSign; opens check-in when logged in, otherwise login.
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), UserSignActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Triggered by the head image: logged-in users go to their personal info screen, others to
     * login.
     */
    private void startToLogin() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), PersionalActivity.class);
        }

        startActivity(intent);
    }

    /**
     * type selects the list that MyCollectActivity shows.
     */
    private void startToCollect(int type) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyCollectActivity.class);
            // The type extra is attached only when logged in; the login screen receives no extra.
            intent.putExtra("send_int", type);
        }
        startActivity(intent);
    }


    /**
     * Runs each time the fragment resumes, so returning from login or the personal screen shows
     * the new user state without recreating the view.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Overwrites the label that finishCreateView set, using this prefix.
        my_cache_size.setText("清理缓存(" + FileUtil.getCacheSize() + ")");
        my_version.setText(String.format("版本信息 (%1$s)", MyApplication.getInstance().getVersionName()));

        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText(
                    MyApplication.getInstance().getCurrentUser().getNick() != null &&
                            MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ?
                            MyApplication.getInstance().getCurrentUser().getNick() :
                            MyApplication.getInstance().getCurrentUser().getName()
            );
            LibGlideTool.loadCircle(
                    MyApplication.getInstance().getCurrentUser().getUserface(),
                    headImage,
                    R.drawable.ic_baseline_account_circle_24
            );
            // Called only in the logged-in branch, because GetUpublish dereferences the current
            // user's sid.
            GetUpublish();
        } else {
            LibGlideTool.loadCircle(R.drawable.ic_baseline_account_circle_24, headImage);
            nickName.setText("请登录");
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why CleanAsyncTask checks
        // my_cache_size before using it.
        if (!isMulti) {
            bind.unbind();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity; any other Activity makes this cast throw
        // ClassCastException.
        this.activity = ((FragmentActivity) activity);
    }

    /**
     * Layout inflated by onCreateView; a subclass can override it to use another layout.
     */
    public int getLayoutResId() {
        return R.layout.fragment_my_layout;
    }

    /**
     * Returns the host activity, or null before attach and after detach.
     */
    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * Returns the platform ActionBar from the host's getActionBar(); it throws a
     * NullPointerException if there is no host.
     */
    public ActionBar getSupportActionBar() {
        return getSupportActivity().getActionBar();
    }

    /**
     * Prefers the activity cached at attach and falls back to getActivity(); it returns null when
     * neither exists, so callers must handle null.
     */
    public Context getApplicationContext() {
        FragmentActivity activity = this.activity;
        if (activity == null) {
            if (this.getActivity() == null) return null;
            activity = this.getActivity();
        }
        return activity.getApplicationContext();
    }

    /**
     * Clears the cached host so that getApplicationContext no longer returns a stale activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Hook run by onVisible each time the fragment becomes visible to the user.
     */
    protected void lazyLoad() {
    }

    /**
     * The framework or a pager may call this before the view exists, so the visibility hooks must
     * not rely on bound views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super so that isVisible matches the stored hint.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    protected void onVisible() {
        lazyLoad();
    }


    protected void onInvisible() {
    }

    protected void initRecyclerView() {

    }

    protected void initRefreshLayout() {
    }

    //加载页面数据
    protected void loadData() {
    }

    //加载更多数据
    protected void loadMoreData() {
    }

    //加载结束
    protected void finishLoadData() {
    }

    /**
     * Keeps one dialog that is reused on later calls; it can be dismissed with back but not by
     * touching outside it.
     */
    public void showProgressBar() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载，请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Cancels the dialog created by showProgressBar.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Signed request for the current user's record; on status 1 with data, it copies the data id
     * into the current user's uid. Errors and completion are ignored.
     */
    private void GetUpublish() {
        String timestamp = DateUtil.getTempDate();

        Map<String, String> parms = new HashMap<>();
        //设置UUID
        String uuid = UUID.randomUUID().toString();
        // A new random uuid per call, so each request is sent with a different uuid and signature
        // input.
        parms.put("uuid", uuid);

        //设置签名
        String sign = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid);
        // StringUtil.md5 combines the timestamp plus the app's API token with the uuid; the result
        // is sent as apitoken alongside time and uuid.
        parms.put("apitoken", sign);
        parms.put("time", timestamp);
        // The current user must be non-null here; onResume checks this before calling.
        parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // AutoDispose ends the subscription on the lifecycle event matching the one it started in,
        // so a call made in onResume is disposed in onPause.
        RetrofitHelper.getActionAPI().getmyuserinfo(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The API returns Object; the cast assumes the body is a
                                   // PublishUser.
                                   PublishUser result = (PublishUser) o;
                                   if (result.getStatus() == 1 && result.getData() != null) {
                                       MyApplication.getInstance().getCurrentUser().setUid(result.getData().getId());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Picking the already-selected item just closes the list. Picking another item asks for a
     * restart, and the preference is saved only if Restart is chosen. For example, with size 1
     * saved, tapping 3 and then Restart saves 3 and restarts; tapping Cancel leaves 1 saved.
     */
    private void showAlertDialog(String[] list, int defaultInx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //几个参数的意义为 字符列表 默认选中项 监听器
        builder.setSingleChoiceItems(list, defaultInx,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        // which is the index tapped in the list, compared with the preselected
                        // index.
                        if (defaultInx != which) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage("字号调整要重启"
                                            + getContext().getResources().getString(com.smart.page.R.string.app_name) + "才能生效")
                                    .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which2) {
                                            // The outer which is saved, not which2, which is the
                                            // button id of the confirm dialog.
                                            PreferencesHelper.getInstance().saveNewsSize(which);
                                            MyApplication.getInstance().restartApp();
                                        }
                                    })
                                    .setNegativeButton("取消", null).show();
                        }

                        // The list closes right after any tap, whether or not the confirm dialog
                        // is shown.
                        dialog.dismiss();
                    }
                }
        );
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Tapping outside the list closes it and changes nothing.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Asks the server for the latest version code, compares it with the installed one, and starts
     * the permission chain only when the server's code is higher. For example, 12 installed and 13
     * on the server starts the chain, while 13 against 13 shows nothing here. Errors are ignored.
     */
    public void checkUpdateInfo() {
        String timestamp = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        //设置UUID
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        //设置签名
        String sign = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", sign);
        map.put("time", timestamp);
        // Signed the same way as GetUpublish, but without a sid.
        RetrofitHelper.getImgAPI().getReslut(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                AppUpdateReslut updateInfo = (AppUpdateReslut) o;
                                if (updateInfo != null && updateInfo.getData() != null && updateInfo.getStatus() == 1) {
                                    int nowVersionCode = MyApplication.getInstance().getVersionCode();
                                    int apkVersionCode = updateInfo.getData().getVersioncode();
                                    // The chain runs in order: manage-all-files setting, then
                                    // unknown-sources install, then storage permission, then
                                    // UpdateHelper.
                                    if (nowVersionCode < apkVersionCode) {
                                        //请求管理所有文件的权限
                                        PermissionSettings.getInstance().setReqSetting(
                                                new ReqSettingInterFace() {
                                                    @Override
                                                    public void isReqSettingAble() {
                                                        // Runs once the manage-all-files step reports
                                                        // through the callback.
                                                        startInstallApp();
                                                    }
                                                }
                                        ).reqManageAllFile(getActivity());
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    /**
     * 请求安装未知应用来源的权限
     */
    public void startInstallApp() {
        //请求安装未知应用来源的权限
        PermissionSettings.getInstance().setReqSetting(
                new ReqSettingInterFace() {
                    @Override
                    public void isReqSettingAble() {
                        // Runs once the install-from-unknown-sources step reports through the
                        // callback.
                        startToUpdate();
                    }
                }
        ).reqApkInstall();
    }

    /**
     * PermissionCan asks for permissions through the fragment so that results come back to this
     * fragment; when the permissions pass, UpdateHelper runs its own update check.
     */
    private void startToUpdate() {
        PermissionCan.getInstance().setmContext(getActivity()).setReqParam(new ReqPermissionInterFace() {
            @Override
            public void requestPermissions(String[] strings, int resCode) {
                // Runtime requests exist only on API 23+, so on older versions nothing is
                // requested here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MyFragment.this.requestPermissions(strings, resCode);
                }
            }

            @Override
            public void isPermissionsAble() {
                new UpdateHelper(getActivity(), new UpdateHelper.ChooseListener() {
                    @Override
                    public void ChooseCallBack(int status) {
                        // Status 0 shows the "already the latest version" toast; other statuses
                        // are left to UpdateHelper.
                        if (status == 0) {
                            ToastHelper.showToastShort("当前是最新版本");
                        }
                    }
                }).checkUpdateInfo();

            }
        }).requestPermissionPass(PermissionCan.REQUEST_CODE_W);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This method handles request code 123, the storage request made by startToCleanCache.
        if (requestCode == 123) {
            // Only the first permission/result pair is checked; empty arrays, as when a request is
            // interrupted, are treated as a denial and show the toast.
            if (grantResults.length > 0 && permissions.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                CleanAsyncTask cleanAsyncTask = new CleanAsyncTask();
                cleanAsyncTask.execute();

            } else {
                ToastHelper.showToastShort("需要授予存储权限");
            }
        }
    }

    /**
     * Needs an account; when logged in it opens TypeinforActivity with SuggestFragment, type 1 and
     * the report title.
     */
    @OnClick(R.id.my_apply)
    void setApply() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getContext(), TypeinforActivity.class);// type=1 投诉
            intent.putExtra("send_title", "举报");
            intent.putExtra("send_int", 1);
            intent.putExtra("send_fragmenttype", "SuggestFragment");

        }
        startActivity(intent);
    }

    /**
     * Credit shop, behind the same login check as the other account tiles.
     */
    @OnClick(R.id.my_credit)
    void setCredit() {
        startToMyCredit();
    }

    private void startToMyCredit() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), CreditActivity.class);
        }
        startActivity(intent);
    }


    /**
     * Delegates to startToSign.
     */
    @OnClick(R.id.my_sign)
    void setSign() {
        startToSign();
    }

    /**
     * When logged in, UserCheck asks the server which publish screen applies before anything
     * opens.
     */
    @OnClick(R.id.layout_add_account_flag)
    void setAddAccount() {

        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            UserCheck();
        }

    }

    @OnClick(R.id.my_baoliao)
    void setBaoLiao() {
        startToBaoliao();
    }

    /**
     * The Intent is started only in the logged-out branch; the logged-in branch lets NewsUtil open
     * CircleFragment with type 3.
     */
    private void startToBaoliao() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            NewsUtil.GoTypeinforActivity(getActivity(), 3, "CircleFragment", "爆料", 1);
        }

    }

    /**
     * Opens the services module with no login check.
     */
    @OnClick(R.id.my_secret)
    void setService() {
        Intent intent = new Intent();
        intent.setClass(getContext(), TypeinforActivity.class);
        intent.putExtra("send_title", "服务");
        intent.putExtra("send_int", 3);
        intent.putExtra("send_fragmenttype", "ModulerFragment");

        startActivity(intent);
    }

    /**
     * Opens AboutFragment with the privacy guide title and no login check.
     */
    @OnClick(R.id.my_about)
    void setAbout() {
        Intent intent = new Intent();
        intent.setClass(getContext(), TypeinforActivity.class);
        intent.putExtra("send_title", "隐私保护指引");
        intent.putExtra("send_int", 1);
        intent.putExtra("send_fragmenttype", "AboutFragment");
        startActivity(intent);

    }

    @OnClick(R.id.my_talk)
    void setTalk() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            // Uses the app-wide context from $ only to build the component; the launch goes
            // through the fragment's startActivity.
            intent.setClass($.sAppContext, TalkMyActivity.class);
            startActivity(intent);


        }
    }

    //发布用户校验
    private void UserCheck() {
        // Unlike GetUpublish, this request sends no uuid, and the signature uses the
        // single-argument md5 of the timestamp plus the API token.
        String timestamp = DateUtil.getTempDate();
        Map<String, String> parms = new HashMap<>();
        //设置签名
        String sign = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken());
        parms.put("apitoken", sign);
        parms.put("time", timestamp);
        // The current user is non-null here because setAddAccount checks before calling.
        parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getFaBuAPI().checkipublish(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   // A null body ends the handler with no feedback.
                                   if (object != null) {
                                       IPublishInfo iPublishInfo = (IPublishInfo) object;
                                       // A status other than 1, or missing data, shows the retry
                                       // toast.
                                       if (iPublishInfo.getStatus() == 1 && iPublishInfo.getData() != null) {
                                           // valid 0 opens publisher registration; 1 or 2 open
                                           // MyFaBuActivity; any other value opens nothing.
                                           if (iPublishInfo.getData().getValid() == 0) {
                                               Intent intent = new Intent();
                                               intent.setClass(getActivity(), PublishRegistActivity.class);
                                               startActivity(intent);
                                           }
                                           if (iPublishInfo.getData().getValid() == 1 || iPublishInfo.getData().getValid() == 2) {
                                               Intent fabuIntent = new Intent(getActivity(), MyFaBuActivity.class);
                                               fabuIntent.putExtra("send_int", iPublishInfo.getData().getValid());
                                               // The lmlist object must implement Serializable at
                                               // runtime, or this cast throws ClassCastException.
                                               fabuIntent.putExtra("send_object", (Serializable) iPublishInfo.getData().getLmlist());
                                               startActivity(fabuIntent);
                                           }

                                       } else {
                                           ToastHelper.showToastShort("请稍后再试！");
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Network or parsing errors show the same retry toast as a failed status.
                        ToastHelper.showToastShort("请稍后再试！");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
