/*
 * A form screen for sending a service request. The user enters a name, a phone number, an address,
 * a service type and a description, and can attach one voice recording. initViews asks for record
 * and storage permission, then loads the service-type list that the picker shows. The map screen's
 * result fills in the address and coordinates. On submit, isCanUp checks the fields and then
 * either uploads the recording first (startToUpload, which then calls StartSignUp) or calls
 * StartSignUp directly. Every request carries the same signature fields: a random uuid, a time
 * stamp and an apitoken hashed from these and the app's token.
 */
package com.smart.core.xwmcenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;
import com.smart.core.cmsdata.model.xwmcenter.XWMServicetype;
import com.smart.core.record.manager.AudioRecordButton;
import com.smart.core.record.manager.MediaManager;
import com.smart.core.record.utils.CommonsUtils;
import com.smart.core.record.utils.PermissionHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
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

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 有事您说 界面
 */
public class XWMSpeakActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;


    @BindView(com.smart.heishui.R.id.volunteer_name)
    EditText volunteer_name;
    @BindView(com.smart.heishui.R.id.volunteer_phone)
    EditText volunteer_phone;
    @BindView(com.smart.heishui.R.id.volunteer_addr)
    EditText volunteer_addr;
    @BindView(com.smart.heishui.R.id.volunteer_service)
    TextView volunteer_service;

    @BindView(com.smart.heishui.R.id.speak_context)
    EditText speak_context;

    @BindView(com.smart.heishui.R.id.volunteer_signup)
    Button volunteer_signup;

    @BindView(com.smart.heishui.R.id.volunteer_cancer)
    Button volunteer_cancer;


    /**
     * Latitude and longitude stay 0 until the map screen returns a location. The address field can
     * still be typed by hand, so a request can go out with coordinates of "0.0".
     */
    private double latitude = 0;       //纬度
    private double longitude = 0;      //经度

    /**
     * The last service-type response. Its data list has the same order as types, so a picker
     * position can be mapped back to a service id.
     */
    private XWMServicetype mXWMServicetype;
    /**
     * The service names shown in the picker. The list stays empty until loadData gets a response
     * with status 1, and while it is empty onOptionPicker opens nothing.
     */
    private List<String> types = new ArrayList<>();

    /**
     * 录音文件
     */
    ArrayList<String> Vods = new ArrayList<>();




    /**
     * Requests the record permissions in initRecord and receives the results forwarded by
     * onRequestPermissionsResult.
     */
    PermissionHelper mHelper;
    @BindView(com.smart.heishui.R.id.iea_iv_red)
    ImageView ieaIvRed;
    @BindView(com.smart.heishui.R.id.iea_tv_voicetime1)
    TextView ieaTvVoicetime1;
    @BindView(com.smart.heishui.R.id.iea_ll_singer)
    LinearLayout ieaLlSinger;
    @BindView(com.smart.heishui.R.id.iea_iv_voiceLine)
    ImageView ieaIvVoiceLine;
    @BindView(com.smart.heishui.R.id.bt_record)
    AudioRecordButton mEmTvBtn;

    /**
     * Playback toggle for the voice line. It is true while a sound started from this screen is
     * playing and is reset on stop or on completion.
     */
    private boolean isPlay = false;
    /**
     * Local path of the latest recording. deleteRecord removes this file from disk.
     */
    private String fileRecord = "";


    @BindView(com.smart.heishui.R.id.iea_iv_delete)
    TextView ieaIvDelete;
    @BindView(com.smart.heishui.R.id.ll_record)
    LinearLayout llRecord;
    @BindView(com.smart.heishui.R.id.locate)
    ImageView locate;

    /**
     * * 上传的录音文件路径
     */
    private String voiceFile = "";


    /**
     * Request code for the map screen, checked in onActivityResult.
     */
    private static final int REQUESTCODE = 1;

    public XWMSpeakActivity() {
    }

    /**
     * initRecord runs before loadData, so the permission prompt starts while the service types are
     * being fetched.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        // Releases any playing recording before leaving, so audio does not keep running after the
        // screen closes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.release();
                finish();
            }
        });
        titleview.setText("有事您说话");


        initRecord();
        loadData();
        volunteer_service.setOnClickListener(this);
        volunteer_signup.setOnClickListener(this);
        locate.setOnClickListener(this);
        ieaIvDelete.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);

        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // to 60% of the drawable's own size. For example, a 40×40 drawable becomes 24×24. The same
        // drawable instance is placed on all four labels.
        Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.xwm_star);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        volunteer_name1.setCompoundDrawables(drawable, null, null, null);
        volunteer_phone1.setCompoundDrawables(drawable, null, null, null);
        volunteer_addr1.setCompoundDrawables(drawable, null, null, null);
        volunteer_service1.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The record button stays disabled until the permissions are granted. Only then is the
     * listener installed that handles a finished recording.
     */
    private void initRecord() {
        mEmTvBtn.setHasRecordPromission(false);
        mHelper = new PermissionHelper(this);
        mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音",
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        mEmTvBtn.setHasRecordPromission(true);

                        mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
                            @Override
                            public void onFinished(float seconds, final String filePath) {
                                // The duration is truncated to whole seconds. A 0.6 s recording
                                // gives 0 and is shown as 1''.
                                int seconds1 = (int) seconds;

                                fileRecord = filePath;

                                Log.e("fileRecord", "" + fileRecord);
                                // Vods is cleared before the add, so it holds at most one path and
                                // a new recording replaces the previous one for upload.
                                Vods.clear();
                                Vods.add(filePath);

                                ieaTvVoicetime1.setText(seconds1 <= 0 ? "1''" : seconds1 + "''");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ieaIvVoiceLine.getLayoutParams();
                                // The width of the voice line is taken from the duration in
                                // seconds, so longer recordings draw a longer bar.
                                int voiceLineWight = CommonsUtils.getVoiceLineWight(XWMSpeakActivity.this, seconds1);

                                layoutParams.width = voiceLineWight;
                                ieaIvVoiceLine.setLayoutParams(layoutParams);
                                llRecord.setVisibility(View.VISIBLE);
                                // The click listener is replaced on every recording and captures
                                // that recording's filePath.
                                ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final AnimationDrawable animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
                                        animationDrawable.start();


                                        // A second tap while playing stops playback and resets the
                                        // animation to its first frame.
                                        if (isPlay) {
                                            isPlay = false;
                                            MediaManager.release();
                                            animationDrawable.stop();
                                            animationDrawable.selectDrawable(0);
                                        } else {
                                            isPlay = true;
                                            isPlay = true;
                                            // Releases any earlier player before starting, so only
                                            // one sound plays at a time.
                                            MediaManager.release();
                                            MediaManager.playSound(filePath,
                                                    new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            // Completion clears isPlay, so the next tap starts
                                                            // playback again instead of stopping it.
                                                            isPlay = false;

                                                            animationDrawable.selectDrawable(0);
                                                            animationDrawable.stop();
                                                        }
                                                    });
                                            llRecord.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        // On denial the button stays disabled and recording cannot start.
                        mEmTvBtn.setHasRecordPromission(false);
                        Toast.makeText(XWMSpeakActivity.this, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to the helper that made the request in initRecord.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the screen is destroyed, even if the user leaves without
        // tapping back or cancel.
        MediaManager.release();
    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmspeak;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Fetches the service types with a signed request: a fresh uuid, the current time, and an
     * apitoken hashed from the time plus the app token, with the uuid passed to StringUtil.md5.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));

        map.put("time", time);


        RetrofitHelper.getXWMAPI().getservicetypes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    XWMServicetype xwmServicetype = (XWMServicetype) o;
                    mXWMServicetype = xwmServicetype;

                    // The list is rebuilt only when the status is 1 and data is present. On any
                    // other response the earlier types are kept, but mXWMServicetype has already
                    // been replaced.
                    if (xwmServicetype.getStatus() == 1) {
                        if (xwmServicetype.getData() != null) {
                            types.clear();
                            for (int j = 0; j < xwmServicetype.getData().size(); j++) {
                                types.add(xwmServicetype.getData().get(j).getName());
                            }
                        }
                    }
                }
                // finishLoadData is called on both success and error. It is empty in this class.
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                finishLoadData();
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


    /**
     * Shows the picker only when types is non-empty. Choosing an item sets both the displayed text
     * and the numeric type.
     */
    public void onOptionPicker() {

        if (types.size() > 0) {
            XWMDialog1Fragment.newInstance(types, new XWMDialog1Fragment.Select1Listener() {
                @Override
                public void Select(String content, int position) {
                    volunteer_service.setText(content);
                    // The bounds check keeps a stale position from indexing past the data. With 3
                    // entries, position 2 maps to the id of data[2].
                    if (mXWMServicetype != null && mXWMServicetype.getData() != null && mXWMServicetype.getData().size() > position) {
                        type = mXWMServicetype.getData().get(position).getId();
                    }
                }
            }).show(getSupportFragmentManager(), "XWMDialog1Fragment");
        }
    }

    /**
     * 服务类型 id
     */
    private int type = 0;

    @Override
    public void onClick(View v) {

        // Routes clicks for the views registered in initViews.
        switch (v.getId()) {


            case com.smart.heishui.R.id.volunteer_service:
                onOptionPicker();
                break;

            case com.smart.heishui.R.id.volunteer_signup:

                isCanUp();
                break;

            // Cancel behaves like back: playback is released, then the screen finishes.
            case com.smart.heishui.R.id.volunteer_cancer:
                MediaManager.release();
                finish();

                break;


            case com.smart.heishui.R.id.locate:

                // Opens the map screen for a result. The chosen location comes back through
                // onActivityResult with REQUESTCODE.
                Intent intent = new Intent(this, BDMapActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                break;


            case com.smart.heishui.R.id.iea_iv_delete:
                deleteRecord();


                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The phone must be exactly 11
     * characters long after trimming, as it is sent. With a recording,
     * the audio is uploaded first and submission follows; otherwise it is submitted directly.
     */
    private void isCanUp() {
        if (TextUtils.isEmpty(volunteer_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(volunteer_phone.getText().toString().trim()) || volunteer_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }

        if (TextUtils.isEmpty(volunteer_service.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择服务类型");
            return;
        }

        if (TextUtils.isEmpty(speak_context.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入您的需求");
            return;
        }

        // This only checks that the address text is non-empty. A typed address passes and leaves
        // latitude and longitude at 0.
        if (TextUtils.isEmpty(volunteer_addr.getText().toString().trim())) {
            ToastHelper.showToastShort("请先定位");
            return;
        }


        // A non-empty Vods means a recording is attached, so the audio must be uploaded first to
        // obtain the voicefile value for the form.
        if (Vods.size() > 0) {
            startToUpload();
        } else {
            StartSignUp();
        }

    }

    /**
     * 删除录音文件
     */
    private void deleteRecord() {
        // Also clears voiceFile and Vods, so a later submit goes out without audio. INVISIBLE
        // hides the recording row but keeps its space in the layout.
        FileUtil.removeFile(fileRecord);
        fileRecord = "";
        voiceFile = "";
        Vods.clear();
        llRecord.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the form with the same signature fields as loadData plus the current user's sid. Text
     * values are trimmed exactly as in isCanUp's checks.
     */
    private void StartSignUp() {

        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));

        params.put("time", time);

        //傳sid
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        params.put("name", volunteer_name.getText().toString().trim()); // 姓名

        params.put("phone", volunteer_phone.getText().toString().trim()); // 手机

        params.put("address", volunteer_addr.getText().toString().trim()); // 定位

        // Number-to-string concatenation: without a located position this sends "0.0".
        params.put("longitude", "" + longitude); // 经度

        params.put("latitude", "" + latitude); // 纬度

        params.put("type", "" + type); // 服务类型

        // This is empty unless startToUpload stored the server's path from the audio upload.
        params.put("voicefile", "" + voiceFile);//录音文件

        params.put("remark", speak_context.getText().toString().trim()); // 备注

        RetrofitHelper.getXWMAPI().needservice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    BaseInfo baseInfo = (BaseInfo) o;
                    // Status 1 closes the screen after a toast. Any other status shows the
                    // server's message and keeps the form open for another try.
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("提交成功");
                        finish();
                    } else {
                        ToastHelper.showToastShort("" + baseInfo.getMessage());
                    }
                }
                // Hides the progress shown by startToUpload. On the direct path, no progress was
                // shown by this class.
                hideProgressBar();
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("提交失败，请稍后重试");
                hideProgressBar();
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_LOCATION from the map screen updates the location; any other result leaves the
        // fields as they were.
        if (requestCode == REQUESTCODE && resultCode == BDMapActivity.RESULT_LOCATION) {
            // A missing extra falls back to 0.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            volunteer_addr.setText(data.getStringExtra("address"));
        }
    }


    /**
     * Label views next to the inputs. initViews gives each one the scaled star drawable.
     */
    @BindView(com.smart.heishui.R.id.volunteer_name1)
    TextView volunteer_name1;
    @BindView(com.smart.heishui.R.id.volunteer_phone1)
    TextView volunteer_phone1;
    @BindView(com.smart.heishui.R.id.volunteer_addr1)
    TextView volunteer_addr1;
    @BindView(com.smart.heishui.R.id.volunteer_service1)
    TextView volunteer_service1;


    /**
     * 提交时先上传录音文件
     */
    private void startToUpload() {

        // The progress bar is hidden either by this method's failure paths or by StartSignUp's
        // handlers once the form is sent.
        showProgressBar();

        // Vods holds at most one path here, so the body has one file part plus the signature
        // fields.
        MultipartBody multipartBody = filesToMultipartBody(Vods);


        RetrofitHelper.getUploadAPI().upLoaderacaudio(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UploadRecord uploadRecorde = (UploadRecord) o;
                if (uploadRecorde.getStatus() == 1) {
                    // The returned getImg() value becomes the voicefile parameter; only after it
                    // is set does StartSignUp send the form.
                    voiceFile = uploadRecorde.getData().getImg();

                    StartSignUp();

                } else {
                    hideProgressBar();
                    ToastHelper.showToastShort("" + uploadRecorde.getMessage());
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


    /**
     * Builds a multipart form body. The first file part is named "onefile" and later ones get
     * their index appended, so three files give onefile, onefile1 and onefile2. Then uuid, time
     * and apitoken are added as plain form fields, signed the same way as the other requests.
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // MediaType.parse() 里面是上传的文件类型。
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));


            // Each part's content type is guessed from the file name.
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), body);
            } else {
                int number = i;
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + number + "\"; filename=\"" + file.getName() + "\""), body);
            }
        }
        String timestamp = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", timestamp);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * Looks up the content type from the file name through the JDK's built-in file-name map.
     * Unknown extensions fall back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


}
