/*
 * Shows and edits the signed-in user's profile: a fixed list of labelled rows, a head image, a
 * logout button and a back button. After the layout is bound, loadData fetches the profile, stores
 * it as the application's current user and unlocks row and image clicks. Each edit sends a signed
 * request through RetrofitHelper, then routes the result into updateOk using one of the MSG_WHAT_*
 * codes. Changing the head image is a chain of activity results: a camera or gallery image goes to
 * a temp file, then to a 1:1 crop into a second file, then to an upload, then to a profile update.
 * Every request carries the same uuid, time and apitoken fields, and each subscription is disposed
 * with this activity's lifecycle through AutoDispose.
 */
package com.smart.page.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.eltalor.system.PermissionSettings;
import com.eltalor.system.ReqSettingInterFace;
import com.eltalor.tools.$;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.ChooseDialog;
import com.smart.core.widget.InputDialog;
import com.smart.core.widget.UpdatePassword_dialog;
import com.smart.page.R;
import com.smart.page.adapter.section.PersionalListAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersionalActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    View back;
    @BindView(com.smart.heishui.R.id.persional_listview)
    ListView mListView;
    @BindView(com.smart.heishui.R.id.persion_user_head_image)
    ImageView mHeadImageView;
    @BindView(com.smart.heishui.R.id.persional_exit_login)
    Button persional_exit_login;


    /**
     * Row labels in display order: user name, nickname, sex, password, email, phone and account
     * closing. A row's index in this list is the position that onItemClick switches on.
     */
    private final static List<String> mListStr = Arrays.asList("用户名", "昵称", "性别", "密码", "邮箱", "手机","注销账号(谨慎操作)");

    /**
     * Adapter-backed copy of mListStr. getDataOk may append a referrer row at index 7, and
     * updateOk removes it again after a referrer is saved.
     */
    private final List<String> mListData = new ArrayList<>();

    private PersionalListAdapter mAdapter;

    /**
     * Holds the last profile response. Edit methods write the new value into its data before
     * sending the request, and updateOk reads that value back to refresh the row and the session
     * user.
     */
    private User mUserTemp = new User();

    /**
     * Identifies which field an update request changed. The code passes through executeUpdate into
     * updateOk, which picks the UI refresh that matches it.
     */
    private static final int MSG_WHAT_USERNAME = 1;
    private static final int MSG_WHAT_SEX = 2;
    private static final int MSG_WHAT_PASSWORD = 3;
    private static final int MSG_WHAT_EMAIL = 4;
    private static final int MSG_WHAT_REFERCE = 5;
    private static final int MSG_WAHT_HEADIAMGE = 6;
    private static final int MSG_WHAT_PHONE = 7;
    private static final int MSG_WHAT_CLOSEID = 8;

    /**
     * Becomes true only in getDataOk, after a profile load succeeds. Until then, row clicks and
     * head image clicks are ignored, so no edit can run while mUserTemp still has no data.
     */
    private boolean isOk = false;

    /**
     * Row view of the item being edited. updateView writes the new value into this row once the
     * server confirms the change.
     */
    private View curitem;
    /**
     * Image path returned by the upload. It is kept until the profile update for the head image
     * succeeds, then copied to the session user and cleared.
     */
    private String icon = "";
    private BindPhoneDialog mDialog;

    @Override
    public int getLayoutId() {
        // Sets the status bar style before the layout id is returned, so the style is already in
        // place when the base class inflates the layout.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, false);
        return com.smart.heishui.R.layout.activity_persional;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Copies the labels into the mutable list, because mListStr comes from Arrays.asList and
        // is fixed-size, while the adapter list must be able to gain and lose the referrer row.
        for (int i = 0; i < mListStr.size(); i++) {
            mListData.add(mListStr.get(i));
        }
        mAdapter = new PersionalListAdapter(getApplicationContext(), mListData, com.smart.heishui.R.layout.persional_list_item);
        this.mListView.setAdapter(mAdapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isOk)
                    return;
                // Only positions 1, 2, 3, 5, 6 and 7 react to a click. Positions 0 and 4 (user
                // name and email) fall through to default and do nothing.
                switch (position) {
                    case 1:
                        curitem = view;
                        showInputUserNameDialog();
                        break;
                    case 2:
                        curitem = view;
                        showChooseSexDialog();
                        break;
                    case 3:
                        curitem = view;
                        showUpdatePasswordDialog();
                        break;
                    case 5:
                        // Phone binding opens only when CommonUtil.isFastClick() returns true and
                        // the session user's ismobilerz is 0. A user with a bound phone gets no
                        // dialog.
                        if (CommonUtil.isFastClick()) {
                            if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 0) {
                                curitem = view;
                                BindPhone(MyApplication.getInstance().getCurrentUser().getSid());
                            }

                        }
                        break;
                    case 6:
                        closeID();

                        break;
                    // Position 7 exists only when getDataOk appended the referrer row.
                    case 7:
                        showReferceDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        this.persional_exit_login.setOnClickListener(this);
        this.back.setOnClickListener(this);
        this.mHeadImageView.setOnClickListener(this);
        // Runs after the listeners are attached, so the UI is wired before the profile response
        // arrives and sets isOk.
        loadData();
    }

    private void closeID() {
        // Asks for confirmation first, because account deletion cannot be undone. Only the
        // positive button calls startRemove; the negative button just closes the dialog.
        new AlertDialog.Builder(this).setMessage("确认删除账户信息吗？删除后不可恢复，请谨慎操作。").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startRemove();
            }
        }).setNegativeButton("取消", null)
                .show();

    }

    public Activity mActivity = this;

    private void startRemove() {
        // Signs the request the same way as the other calls here: the timestamp joined to the
        // application's API token goes through StringUtil.md5, with the fresh uuid as the second
        // argument. The uuid is also sent, together with time and sid.
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String key = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);

        Map<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        params.put("apitoken", key);
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());


        RetrofitHelper.UpdateuserAPI().cancellation(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        BaseInfo mMsgInfo = (BaseInfo) respond;
                        // Status 1 means the account was closed. The stored user and the in-memory
                        // current user are then cleared before the activity finishes, matching the
                        // logout path. Any other status shows the server's message.
                        if (mMsgInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("注销成功");
                            PreferencesHelper.getInstance().removeUser();
                            MyApplication.getInstance().setCurrentUser(null);
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + mMsgInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("注销失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void BindPhone(String sid) {
        // The sid is captured by the callback, so executeBind uses the sid that was current when
        // the dialog opened.
        mDialog = new BindPhoneDialog(PersionalActivity.this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onOk(String phone, String code) {
                executeBind(phone, code, sid);
            }

            @Override
            public void onCancel() {
            }

        });
        mDialog.show();
    }

    private void executeBind(final String phone, String code, String sid) {

        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("code", code);
        params.put("sid", sid);
        params.put("phone", phone);

        RetrofitHelper.LoginAPI().validphone(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        BaseInfo mMsgInfo = (BaseInfo) respond;
                        // On success, the dialog is dismissed, the phone row shows the new number,
                        // and the session user is marked as bound (ismobilerz 1). That flag stops
                        // case 5 from offering binding again.
                        if (mMsgInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("绑定成功");
                            mDialog.dismiss();
                            updateView(curitem, phone);
                            MyApplication.getInstance().getCurrentUser().setIsmobilerz(1);
                            MyApplication.getInstance().getCurrentUser().setMobile(phone);
                        } else {
                            ToastHelper.showToastShort(mMsgInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("绑定失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // The progress bar is hidden both when a response arrives and when the request fails. A
        // response whose status is not 1 shows its message and leaves isOk false, so the page
        // stays read-only.
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.LoginAPI().getInfo(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        mUserTemp = (User) respond;
                        if (mUserTemp.getStatus() == 1) {
                            getDataOk(mUserTemp);
                        } else {
                            ToastHelper.showToastShort("" + mUserTemp.getMessage());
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
                    }
                });
    }

    private void showReferceDialog() {
        // Returns at once when the session user already has an agent, so a referrer can be set
        // only once.
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getAgent())) {
            return;
        }
        String[] dialogTexts = new String[]{"添加推荐人", "", "请输入推荐人", "不能为空"};
        new InputDialog(PersionalActivity.this, dialogTexts, new InputDialog.OnInputDialogCallBackListener() {
            @Override
            public void onOk(String name) {
                updateReferce(name);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void loadHeadImage() {
        // Loads the stored userface URL as a circle, with the default icon as placeholder. With no
        // userface set, it shows the default icon directly.
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getUserface())) {
            LibGlideTool.loadCircle(MyApplication.getInstance().getCurrentUser().getUserface(), mHeadImageView, com.smart.heishui.R.mipmap.default_myicon);
        } else {
            LibGlideTool.loadImage($.sAppContext, com.smart.heishui.R.mipmap.default_myicon, mHeadImageView);
        }
    }

    private void getDataOk(User mUserTemp) {
        // Unlocks editing. The password and sid from the current session user are copied into the
        // fetched data before that data replaces the session user, so both values carry over into
        // the new object.
        isOk = true;

        mUserTemp.getData().setPwd(MyApplication.getInstance().getCurrentUser().getPwd());
        mUserTemp.getData().setSid(MyApplication.getInstance().getCurrentUser().getSid());

        MyApplication.getInstance().setCurrentUser(mUserTemp.getData());
        loadHeadImage();
        // Adds the referrer row only when no agent is set. Because the base list has 7 entries,
        // the new row lands at index 7, which is the position case 7 and updateOk rely on.
        if (StringUtil.isEmpty(mUserTemp.getData().getAgent())) {
            mListData.add("推荐人");
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.smart.heishui.R.id.persion_user_head_image:
                // The head image stays locked until the profile has loaded. Otherwise a finished
                // upload would write into mUserTemp's data before any exists.
                if (!isOk)
                    return;
                // PermissionSettings checks file-management access first. Only when it reports the
                // setting as granted does the photo source dialog open.
                PermissionSettings.getInstance().setReqSetting(new ReqSettingInterFace() {
                    @Override
                    public void isReqSettingAble() {
                        showChooseHeadImageDialog();
                    }
                }).reqManageAllFile(mActivity);

                break;
            case com.smart.heishui.R.id.persional_exit_login:
                // Logging out clears the stored user and the in-memory current user before
                // finishing, the same reset used after a password change or account closing.
                PreferencesHelper.getInstance().removeUser();
                MyApplication.getInstance().setCurrentUser(null);
                finish();
                break;
            default:
                break;
        }
    }

    private void showChooseHeadImageDialog() {
        String[] dialogTexts = new String[]{"更换头像", "拍照", "从相册中选择", "取消"};
        new ChooseDialog(this, dialogTexts, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                // The first choice takes a photo and is gated on PermissionCan.REQUEST_CODE_CW;
                // the second opens the gallery under REQUEST_CODE_W. When permissions must be
                // asked, the runtime request is made only on API 23 and above, and
                // onRequestPermissionsResult resumes the matching action.
                PermissionCan.getInstance().setmContext(mActivity)
                        .setReqParam(new ReqPermissionInterFace() {
                            @Override
                            public void requestPermissions(String[] mPerissionStorage, int REQUEST_CAMERA_CODE) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mActivity.requestPermissions(mPerissionStorage, REQUEST_CAMERA_CODE);
                                }
                            }

                            @Override
                            public void isPermissionsAble() {
                                takePicture();
                            }
                        }).requestPermissionPass(PermissionCan.REQUEST_CODE_CW);
            }

            @Override
            public void onTwo() {
                PermissionCan.getInstance().setmContext(mActivity)
                        .setReqParam(new ReqPermissionInterFace() {
                            @Override
                            public void requestPermissions(String[] mPerissionStorage, int REQUEST_CAMERA_CODE) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mActivity.requestPermissions(mPerissionStorage, REQUEST_CAMERA_CODE);
                                }
                            }

                            @Override
                            public void isPermissionsAble() {
                                openGallery();
                            }
                        }).requestPermissionPass(PermissionCan.REQUEST_CODE_W);
            }

            @Override
            public void onThree() {
            }
        }).show();
    }

    private void showChooseSexDialog() {
        String[] dialogTexts = new String[]{"修改性别", "男", "女", "取消"};
        new ChooseDialog(this, dialogTexts, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                updateSex("男");
            }

            @Override
            public void onTwo() {
                updateSex("女");
            }

            @Override
            public void onThree() {
            }
        }).show();
    }

    private void updateSex(String sex) {
        String time = DateUtil.getTempDate();
        // Sends a request only when the sex is unset or differs from the choice. For example,
        // choosing 女 when the session user has 男 sends type 2 with value 女, while choosing 男 again
        // sends nothing.
        if (MyApplication.getInstance().getCurrentUser().getSex() == null ||
                !(MyApplication.getInstance().getCurrentUser().getSex()).equals(sex)) {
            // Written before the request so that updateOk can read the chosen value from mUserTemp
            // once the server confirms it.
            mUserTemp.getData().setSex(sex);
            String uuid = UUID.randomUUID().toString();
            executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid),
                    time, MyApplication.getInstance().getCurrentUser().getSid(), 2, "" + sex, MSG_WHAT_SEX, uuid);
        }
    }

    private void showUpdatePasswordDialog() {
        new UpdatePassword_dialog(PersionalActivity.this, new UpdatePassword_dialog.OnUpdatePasswordCallBackListener() {
            @Override
            public void onOk(String oldPwd, String newPwd) {
                updatePassword(oldPwd, newPwd);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void updatePassword(String oldPwd, String newPwd) {
        String time = DateUtil.getTempDate();

//        oldpwd必须 MD5加密

        mUserTemp.getData().setPwd(newPwd);

        // Password changes use the map-based executeUpdate overload, which calls the Update
        // endpoint. Old and new passwords are sent as their StringUtil.md5 digests, not as plain
        // text.
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("oldpwd", StringUtil.md5(oldPwd));
        params.put("newpwd", StringUtil.md5(newPwd));
        executeUpdate(params, MSG_WHAT_PASSWORD);
    }

    private void showInputUserNameDialog() {
        String[] dialogTexts = new String[]{"修改昵称", MyApplication.getInstance().getCurrentUser().getNick(), "请输入昵称", "昵称不能为空"};
        new InputDialog(PersionalActivity.this, dialogTexts, new InputDialog.OnInputDialogCallBackListener() {
            @Override
            public void onOk(String name) {
                updateUserName(name);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    private void updateUserName(String nick) {
        // Invalid nicknames, as judged by StringUtil.isNicknameOk, are dropped with no request and
        // no change to mUserTemp.
        if (!StringUtil.isNicknameOk(nick))
            return;
        mUserTemp.getData().setNick(nick);

        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid),
                time, MyApplication.getInstance().getCurrentUser().getSid(), 1, nick, MSG_WHAT_USERNAME, uuid);

    }

    private void showInputEmailDialog() {
    }

    private void updateEmail(String mail) {
        // Same pattern as the nickname edit: validate, store the value in mUserTemp, then send the
        // update with MSG_WHAT_EMAIL so updateOk refreshes the email row.
        if (!StringUtil.isEmailOk(mail))
            return;
        String time = DateUtil.getTempDate();
        mUserTemp.getData().setMail(mail);
        String uuid = UUID.randomUUID().toString();
        executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid),
                time, MyApplication.getInstance().getCurrentUser().getSid(), 2, mail, MSG_WHAT_EMAIL, uuid);
    }

    /**
     * Builds the signed form for UpdateInfo from the given token, time, sid, numeric type and
     * value. On status 1, updatedField chooses the toast; for the head image it also copies icon
     * to the session user and clears it. It then calls updateOk. Errors show a generic retry toast
     * and leave the UI unchanged.
     */
    private void executeUpdate(String apitoken, String time, String sid, int type, String value, final int updatedField, String uuid) {
        final Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("apitoken", apitoken);
        params.put("time", time);
        params.put("sid", sid);
        params.put("type", type + "");
        params.put("value", value);

        RetrofitHelper.UpdateuserAPI().UpdateInfo(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        BaseInfo mMsgInfo = (BaseInfo) respond;
                        if (mMsgInfo.getStatus() == 1) {
                            if (updatedField == MSG_WHAT_PASSWORD) {
                                ToastHelper.showToastShort("密码修改成功,请重新登录");
                            } else if (updatedField == MSG_WAHT_HEADIAMGE)//更换头像
                            {
                                ToastHelper.showToastShort("上传成功");
                                // The session user gets the upload's img path while the server was
                                // sent imgshow; loadHeadImage then shows the new face at once.
                                // updateOk runs right after and loads the image again.
                                MyApplication.getInstance().getCurrentUser().setUserface(icon);
                                loadHeadImage();
                                icon = "";
                            } else {
                                ToastHelper.showToastShort("修改成功");
                            }
                            updateOk(updatedField);
                        } else {
                            ToastHelper.showToastShort(mMsgInfo.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("修改失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    private void updateReferce(String name) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("agent", name);

        RetrofitHelper.LoginAPI().useragent(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        BaseInfo mMsgInfo = (BaseInfo) respond;
                        if (mMsgInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("填写成功");
                            updateOk(MSG_WHAT_REFERCE);

                        } else {
                            ToastHelper.showToastShort(mMsgInfo.getMessage() + "");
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
                    }
                });

    }

    /**
     * Overload for requests whose parameter map the caller has already built, such as the password
     * change. It calls the Update endpoint and uses the same success and failure handling as the
     * other overload, minus the head image branch.
     */
    private void executeUpdate(Map<String, String> params, final int updatedField) {

        RetrofitHelper.UpdateuserAPI().Update(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        BaseInfo mMsgInfo = (BaseInfo) respond;
                        if (mMsgInfo.getStatus() == 1) {
                            if (updatedField == MSG_WHAT_PASSWORD) {
                                ToastHelper.showToastShort("密码修改成功,请重新登录");
                            } else {
                                ToastHelper.showToastShort("修改成功");
                            }
                            updateOk(updatedField);
                        } else {
                            ToastHelper.showToastShort(mMsgInfo.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("修改失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }


    private void openGallery() {
        // checkStorage must run first, because onActivityResult copies the picked image into
        // mFileTemp, which only checkStorage sets.
        checkStorage();

        // Picking from the gallery needs no camera, so it does not wait on the CAMERA permission.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }

    private void takePicture() {
        // Sets mFileTemp and mRoundFile and returns the storage state, which decides whether the
        // camera may start. The camera writes into mFileTemp, so that file exists before
        // startCropImage reads it.
        String status = checkStorage();
        final int REQUEST_CAMERA_CODE = 234;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, a missing CAMERA grant triggers a request with code 234 and
            // returns without launching the camera.
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
                return;
            } else {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    // On API 23 and above, the output file is shared as a FileProvider content Uri
                    // with a read grant. The pre-23 branch below passes a plain file Uri instead.
                    Uri photoUri = FileProvider.getUriForFile(this, SmartContent.AUTHORITY, mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // Pre-23 path. Only this branch catches ActivityNotFoundException, which is thrown
            // when no app can handle ACTION_IMAGE_CAPTURE.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * mFileTemp holds the uncropped source image and mRoundFile receives the crop output. Both
     * stay null until checkStorage runs.
     */
    private File mFileTemp;
    private File mRoundFile;
    /**
     * Request codes that onActivityResult uses to move through the gallery or camera, then the
     * crop, then the upload.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

    /**
     * With external storage mounted, both temp files go under SmartContent.SRC_PATH, creating the
     * folder if needed. Otherwise they go in the app's private files directory. The raw state
     * string is returned so callers can compare it with MEDIA_MOUNTED.
     */
    private String checkStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(SmartContent.SRC_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
            mRoundFile = new File(SmartContent.SRC_PATH, TEMP_ROUND_FILE_NAME);
        } else {
            mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
            mRoundFile = new File(this.getFilesDir(), TEMP_ROUND_FILE_NAME);
        }
        return state;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the chain stops at whichever step the user
        // backed out of.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // A gallery pick returns a content Uri, not a file. It is copied byte for byte
                    // into mFileTemp so the crop step can read a known file in both the gallery
                    // and camera flows. Any read or write error shows a failure toast and skips
                    // the crop.
                    try (InputStream is = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fos = new FileOutputStream(mFileTemp)) {
                        copyStream(is, fos);
                        fos.close();
                        is.close();
                        startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showToastShort("图片读取失败，请重试");
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    // The camera has already written into mFileTemp through EXTRA_OUTPUT, so the
                    // crop can start directly.
                    startCropImage();
                    break;
                // The crop activity writes into mRoundFile, which startToUpload then sends.
                case REQUEST_CODE_CROP_IMAGE:
                    //上传头像
                    startToUpload();
                    break;
            }
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Only the bytes actually read are
        // written, so the last partial chunk is not padded. Neither stream is closed here; the
        // caller owns both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage() {
        // The crop reads from mFileTemp, shared through FileProvider on API 23 and above, and
        // writes to mRoundFile through a plain file Uri.
        Uri roundUri = Uri.fromFile(mRoundFile);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(this, SmartContent.AUTHORITY, mFileTemp);
        } else {
            uri = Uri.fromFile(mFileTemp);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 ask the crop activity for a square selection, and the result is
        // requested as JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, roundUri);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private void startToUpload() {
        // Uploads the cropped file as multipart form data. On status 1, startTofinish takes over
        // and hides the progress bar. Any other status, or an error, hides it here and shows an
        // upload failure toast.
        showProgressBar();
        MultipartBody body = filesToMultipartBody(mRoundFile);
        RetrofitHelper.getUploadAPI().uploaduserface(body)
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object respond) throws Exception {
                        UploadImg mMsgInfo = (UploadImg) respond;
                        if (mMsgInfo.getStatus() == 1) {
                            startTofinish(mMsgInfo);
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    private void startTofinish(UploadImg mMsgInfo) {
        // Saves the returned img path in icon, then sends a type 3 profile update with imgshow and
        // MSG_WAHT_HEADIAMGE. A missing response or missing data shows a failure toast instead.
        String time = DateUtil.getTempDate();
        if (mMsgInfo != null) {
            if (mMsgInfo.getData() != null) {
                this.icon = mMsgInfo.getData().getImg();
                String uuid = UUID.randomUUID().toString();
                executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid),
                        time, MyApplication.getInstance().getCurrentUser().getSid(), 3, mMsgInfo.getData().getImgshow(), MSG_WAHT_HEADIAMGE, uuid);
            } else {
                ToastHelper.showToastShort("上传失败");
            }
        } else {
            ToastHelper.showToastShort("上传失败");
        }
        // Runs as soon as the follow-up request has been subscribed, so the spinner does not cover
        // the profile update itself.
        hideProgressBar();
    }

    private MultipartBody filesToMultipartBody(File files) {
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // This form signs with the single-argument StringUtil.md5 over time plus the API token.
        // The uuid goes in as its own part instead of being passed to md5.
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);

        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(files.getPath())), files);
        // The file is sent under the part name onefile0, with its own file name and a media type
        // taken from getMimeType.
        builder.addFormDataPart("onefile0", files.getName(), body);

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public String getMimeType(String path) {
        // With inJustDecodeBounds set, BitmapFactory reads only the image header and fills
        // outMimeType, for example image/jpeg for the JPEG crop output, without allocating pixels.
        // If the file cannot be decoded, outMimeType is null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }

    private void updateOk(int updatedField) {
        // Applies a confirmed change to the row in curitem and to the session user. The sex label
        // shows 保密 when unset, 男 for 男, and 女 for any other value. A password change clears the
        // session and opens UserLoginActivity.
        if (updatedField == MSG_WHAT_SEX) {
            String sex = "男";
            if (mUserTemp.getData().getSex() == null) {
                sex = "保密";
            } else if (!mUserTemp.getData().getSex().equals("男"))
                sex = "女";
            updateView(curitem, sex);
            MyApplication.getInstance().getCurrentUser().setSex(mUserTemp.getData().getSex());
        } else if (updatedField == MSG_WHAT_EMAIL) {
            updateView(curitem, mUserTemp.getData().getMail());
            MyApplication.getInstance().getCurrentUser().setMail(mUserTemp.getData().getMail());
        } else if (updatedField == MSG_WHAT_USERNAME) {
            updateView(curitem, mUserTemp.getData().getNick());
            MyApplication.getInstance().getCurrentUser().setNick(mUserTemp.getData().getNick());
        } else if (updatedField == MSG_WAHT_HEADIAMGE) {//更换头像
            loadHeadImage();
        } else if (updatedField == MSG_WHAT_PASSWORD) {
            PreferencesHelper.getInstance().removeUser();
            MyApplication.getInstance().setCurrentUser(null);
            startActivity(new Intent(this, UserLoginActivity.class));
            finish();
        } else if (updatedField == MSG_WHAT_REFERCE) {//已填写推荐人，移除该项
            // The referrer row is always at index 7, right after the seven fixed rows. Removing it
            // also stops position 7 from reacting to clicks.
            mListData.remove(7);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateView(View view, String value) {
        // Depends on the adapter having stored a SmartViewHolder as the row's tag. The value is
        // written into the row's persional_list_value view, with no reload of the list.
        SmartViewHolder mHolder = (SmartViewHolder) view.getTag();
        mHolder.setText(com.smart.heishui.R.id.persional_list_value, value);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the action that was waiting for a permission grant, but only when
        // PermissionCan.savePermissionPass accepts the result for that request code. Other request
        // codes are passed to the superclass and not handled here.
        switch (requestCode) {
            case PermissionCan.REQUEST_CODE_W:
                if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                    openGallery();
                }
                break;
            case PermissionCan.REQUEST_CODE_CW:
                if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                    takePicture();
                }
                break;
        }
    }
}
