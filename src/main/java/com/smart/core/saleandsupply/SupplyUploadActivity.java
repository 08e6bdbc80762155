/*
 * Lets a signed-in user publish a supply listing: a product form, one thumbnail image, and up to
 * six attachment images or videos. At startup, initViews builds the attachment grid and the pick
 * dialog, then loadData fetches the category list and the grade/packing config that fill the three
 * spinners. Picker and camera results come back through onActivityResult, which adds them to
 * allList, the list shared with MultiAdapter. A selected video that is too long is rejected, and
 * one with a high bitrate is first re-encoded with RxFFmpeg. Submitting runs checkdata, uploads
 * every file in one multipart request, then posts the form with the returned file URLs and closes
 * on success.
 */
package com.smart.core.saleandsupply;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_2.SaleClassInfo;
import com.smart.core.cmsdata.model.v1_2.SupplyConfig;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.MultiAdapter;
import com.smart.core.twoandone.SpaceItemDecoration;
import com.smart.core.twoandone.UploadBean;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.core.xwmcenter.BDMapActivity;
import com.smart.heishui.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 供应商品发布
 */
public class SupplyUploadActivity extends RxBaseActivity {
    private static final String TAG = "UploadAllActivity";
    /**
     * Pick dialog shown from the grid's add slot; its button ids pick images, record a video, or
     * pick a video.
     */
    private ShootOffChooseDialog chooseDialog;
    private MultiAdapter dzAdapter;//图文上传

    @BindView(R.id.supply_defaultimg)
    ImageView supply_defaultimg;//默认缩略图
    @BindView(R.id.recycle_supply)
    RecyclerView recyclerView;//商品附件

    @BindView(R.id.supply_class)
    MaterialSpinner supply_class;//商品类别
    @BindView(R.id.supply_quality)
    MaterialSpinner supply_quality;//商品品级
    @BindView(R.id.supply_size)
    MaterialSpinner supply_size;//商品包装
    @BindView(R.id.supply_count)
    EditText supply_count;//商品数量
    @BindView(R.id.supply_name)
    EditText supply_name;//商品名称
    @BindView(R.id.supply_des)
    EditText supply_des;//商品描述

    @BindView(R.id.supply_people)
    EditText supply_people;//联系人
    @BindView(R.id.supply_phone)
    EditText supply_phone;//联系电话
    @BindView(R.id.supply_address)
    TextView supply_address;//联系地址

    /**
     * Progress dialog for the FFmpeg re-encode; created fresh for each compression and passed to
     * the subscriber that drives it.
     */
    private NormalProgressDialog mVideoProgress;
    /**
     * Request codes for the Boxing picker and the camera screen, matched in onActivityResult; the
     * camera screen itself is started with 110, not VIDEO_CAMERA_RESULT.
     */
    public static final int PIC_DEFAULT_RESULT = 1;
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;

    /**
     * Upload progress dialog, created lazily on first showProgressBar and then reused.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Local path of the chosen thumbnail; it stays empty until the user picks one, and checkdata
     * refuses to submit while it is empty.
     */
    private String defaultpic = "";

    /**
     * Set only by a map result; they stay 0 until the user picks a location, and are sent as-is
     * with the listing.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Request code for the map picker, which answers with result code 2 and latitude, longitude
     * and address extras.
     */
    private final static int MAP_CODE = 198;

    /**
     * The same list instance is handed to MultiAdapter, so every add or remove here must be
     * followed by notifyDataSetChanged; filetype 0 is an image and 1 is a video.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();

    /**
     * Filled by loadData in server order; the class spinner items are built in that same order, so
     * its selected index maps directly into this list.
     */
    private List<SaleClassInfo.SaleClass> classlist = new ArrayList<>();//类型属性

    /**
     * Null until the config request succeeds; its qualitys and units lists back the grade and
     * packing spinners by index.
     */
    private SupplyConfig.Config msupplyConfig;

    @Override
    public void initToolBar() {

    }

    /**
     * The attachment grid and dialog must be set up before loadData, whose callbacks fill the
     * spinners.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        supply_class.setDropdownMaxHeight(700);
        supply_size.setDropdownMaxHeight(700);
        supply_quality.setDropdownMaxHeight(700);

        Drawable drawable = getResources().getDrawable(R.drawable.goods_bdlocate);
        // Scales the location icon to half its intrinsic size, e.g. a 48x48 drawable is drawn at
        // 24x24; setCompoundDrawables needs explicit bounds to draw it.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
        supply_address.setCompoundDrawables(null, null, drawable, null);//放在右边

        SetUpload();

        loadData();
    }

    /**
     * The back id comes from the other module's R class, while the rest belong to this app's
     * layout.
     */
    @OnClick({com.smart.page.R.id.back, R.id.supply_defaultimg, R.id.supply_address, R.id.supply_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.smart.page.R.id.back:
                finish();
                break;
            case R.id.supply_defaultimg://默认图片
                // The thumbnail picker is capped at one image, and onActivityResult keeps only the
                // first result.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(1))
                        .withIntent(this, BoxingActivity.class, null)
                        .start(this, PIC_DEFAULT_RESULT);
                break;
            case R.id.supply_address://定位
                // isFastClick guards against opening the map screen twice from a double tap.
                if (CommonUtil.isFastClick()) {
                    startActivityForResult(new Intent(SupplyUploadActivity.this, BDMapActivity.class), MAP_CODE);
                }
                break;
            case R.id.supply_upload:
                // Nothing is sent unless every field passes validation; startToFiles then starts
                // the two-step upload.
                if (checkdata()) {
                    //提交
                    startToFiles();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a toast. The spinner
     * config must be loaded first, because startToAdd indexes into it.
     */
    private boolean checkdata() {
        // When config is missing, it starts a new fetch so a later tap can succeed, and rejects
        // this attempt.
        if (classlist.size() == 0 || msupplyConfig == null || msupplyConfig.getQualitys() == null || msupplyConfig.getUnits() == null) {
            ToastHelper.showToastShort("商品分类配置获取失败，请稍后提交");
            loadData();
            return false;
        }
        if (TextUtils.isEmpty(supply_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入商品名称");
            return false;
        } else if (TextUtils.isEmpty(supply_count.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入商品数量");
            return false;
        } else {
            // Unparsable text leaves count at 0, so input like "abc" falls into the "must be
            // greater than 0" branch instead of crashing.
            double count = 0;
            try {
                count = Double.parseDouble(supply_count.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (count <= 0) {
                ToastHelper.showToastShort("商品数量必须大于0");
                return false;
            }
        }
        if (TextUtils.isEmpty(supply_people.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入联系人");
            return false;
        } else if (TextUtils.isEmpty(supply_phone.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        } else {
            // Accepts one or more digit groups separated by single commas: "13800000000" and
            // "123,456" pass, while "123," and "123 456" fail.
            String regPattern = "^[0-9]+(,[0-9]+)*$";
            Pattern pattern = Pattern.compile(regPattern);
            Matcher m = pattern.matcher(supply_phone.getText().toString().trim());

            if (!m.matches()) {
                ToastHelper.showToastShort("电话号码格式不正确");
                return false;
            }
        }
        if (TextUtils.isEmpty(supply_address.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择联系地址");
            return false;
        } else if (TextUtils.isEmpty(supply_des.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入商品描述");
            return false;
        } else if (defaultpic == null || defaultpic.equals("")) {
            ToastHelper.showToastShort("请选择上传商品缩略图");
            return false;
        } else if (allList.size() == 0) {
            ToastHelper.showToastShort("请选择上传商品附件");
            return false;
        }
        return true;
    }

    /**
     * Wires the pick dialog, the attachment adapter and the three-column grid; it must run before
     * any result can reach onActivityResult, since that uses dzAdapter.
     */
    private void SetUpload() {
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog, true);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int Id) {
                switch (Id) {
                    case 2:
                        // The picker limit is the remaining room out of six, e.g. with 2 files
                        // already listed, at most 4 more can be chosen.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6 - allList.size()))
                                .withIntent(SupplyUploadActivity.this, BoxingActivity.class, null)
                                .start(SupplyUploadActivity.this, PIC_SELECT_RESULT);
                        break;

                    case 3:
                        // Only one video is allowed, so recording is refused if any entry already
                        // has filetype 1.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }
                        //视频拍摄
                        Intent intent = new Intent(SupplyUploadActivity.this, VideoCameraActivity.class);
                        // The camera screen answers with result code 3 and a "url" extra, handled
                        // at the top of onActivityResult.
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                            for (int i = 0; i < allList.size(); i++) {
                                if (allList.get(i).getFiletype() == 1) {
                                    ToastHelper.showToastShort("最多选择一个视频");
                                    return;
                                }
                            }
                            // Same one-video rule as recording; the chosen video is checked for
                            // length and bitrate in onActivityResult.
                            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                                    .withIntent(SupplyUploadActivity.this, BoxingActivity.class)
                                    .start(SupplyUploadActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                }
            }
        });

        // Deleting removes the entry by object from the shared list and redraws the grid.
        dzAdapter = new MultiAdapter(recyclerView, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean msg, int position) {
                allList.remove(msg);
                dzAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to the list size is treated as the add slot after the last
                // file; it opens the pick dialog only while fewer than six files are listed.
                if (position == allList.size()) {
                    if (allList.size() < 6) {
                        //弹出去相册
                        if (CheckPermission() && !chooseDialog.isShowing()) {
                            chooseDialog.show();

                            //设置dialog的宽度为屏幕宽度的60%
                            Window window = chooseDialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
                            // Sets the dialog to 60% of the screen width, e.g. 1080 px wide gives
                            // 648 px. The width is applied after show() so the window attributes
                            // take effect.
                            lp.width = (int) (d.getWidth() * 0.6);
                            window.setAttributes(lp);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择6个文件");
                    }
                } else {
                    // Tapping an image opens the viewer with the URLs of every entry and starts at
                    // the tapped position.
                    if (allList.get(position).getFiletype() == 0) {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < allList.size(); i++) {
                            urls.add(allList.get(i).getUrl());
                        }
                        // The URL list covers all entries in grid order, so the position passed
                        // matches the tapped cell.
                        ScanPictureActivity.startActivity(SupplyUploadActivity.this, urls, position);
                    } else if (allList.get(position).getFiletype() == 1) {
                        //播放视频
                        if (!StringUtil.isEmpty(allList.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(SupplyUploadActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }

                    }
                }
            }
        });

        // Items are laid out three per row with 15dp spacing, converted to pixels for this screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(this, 15);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(dzAdapter);

        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
    }

    /**
     * Below API 23 it returns true without checking, since runtime permissions only exist from
     * that level. Above, a denial shows a toast and blocks the dialog.
     */
    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        boolean isgranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionChecker.checkPermission()) {
                isgranted = false;
                ToastHelper.showToastShort("部分权限被禁止");
            }
        }
        return isgranted;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_upload;
    }

    /**
     * Sends two independent requests, one for categories and one for grade/packing config, each
     * with its own uuid, time and signature. The error handlers do nothing, so a failed fetch
     * leaves the spinners as they were until checkdata retries.
     */
    @Override
    public void loadData() {
        //分类属性
        String time = DateUtil.getTempDate();
        Map<String, String> mapclass = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mapclass.put("uuid", uuid);
        // Each request is signed with StringUtil.md5 over the timestamp plus the app's api token,
        // using the fresh uuid; the same three fields go with every call in this class.
        mapclass.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        mapclass.put("time", time);

        RetrofitHelper.getSaleAPI().getclassinfo(mapclass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SaleClassInfo postinfo = (SaleClassInfo) o;
                        // Status 1 with data is treated as success; the list is cleared first so a
                        // retry does not append duplicates.
                        if (postinfo.getStatus() == 1 && postinfo.getData() != null) {
                            classlist.clear();
                            classlist.addAll(postinfo.getData());
                            List<String> classNames = new ArrayList<>();
                            for (int x = 0; x < classlist.size(); x++) {
                                classNames.add(classlist.get(x).getName());
                            }

                            supply_class.setItems(classNames);
                        }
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

        //获取商品 配置
        String configTime = DateUtil.getTempDate();
        Map<String, String> mapconfig = new HashMap<>();
        String configUuid = UUID.randomUUID().toString();
        mapconfig.put("uuid", configUuid);
        mapconfig.put("apitoken", StringUtil.md5(configTime + MyApplication.getInstance().getApitoken(), configUuid));
        mapconfig.put("time", configTime);

        // AutoDispose ties each subscription to this activity's lifecycle, so a response that
        // arrives after destruction does not touch the views.
        RetrofitHelper.getSaleAPI().getconfig(mapconfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SupplyConfig postinfo = (SupplyConfig) o;
                        // The grade and packing spinners are filled straight from the config
                        // lists, so their indexes match those lists in startToAdd.
                        if (postinfo.getStatus() == 1 && postinfo.getData() != null) {
                            msupplyConfig = postinfo.getData();
                            supply_size.setItems(msupplyConfig.getUnits());
                            supply_quality.setItems(msupplyConfig.getQualitys());
                        }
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

    /**
     * Three kinds of results arrive here: camera recordings, Boxing picks for images, thumbnail
     * and video, and map locations.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Checked before RESULT_OK because the camera screen reports success with result code 3;
        // an empty url adds nothing, but the grid is redrawn anyway.
        if (requestCode == 110 && resultCode == 3) {
            //视频拍摄返回
            String videourl = intent.getExtras().getString("url", "");
            if (!videourl.equals("")) {
                allList.add(new UploadBean(videourl, 1));
            }
            dzAdapter.notifyDataSetChanged();
        }
        // Boxing results arrive with RESULT_OK; the map branch below is reached only when the
        // result is not RESULT_OK, since the map reports with code 2.
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                final ArrayList<BaseMedia> medias = Boxing.getResult(intent);
                for (int i = 0; i < medias.size(); i++) {
                    allList.add(new UploadBean(medias.get(i).getPath(), 0));
                }
                dzAdapter.notifyDataSetChanged();
            } else if (requestCode == PIC_DEFAULT_RESULT) {
                final ArrayList<BaseMedia> medias = Boxing.getResult(intent);
                // Only the first picked image becomes the thumbnail, and it is previewed
                // centre-cropped with a placeholder while loading.
                if (medias != null && medias.size() > 0) {
                    defaultpic = medias.get(0).getPath();
                    GlideApp.with(this)
                            .load(defaultpic)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(supply_defaultimg);
                }
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                final ArrayList<BaseMedia> videomedias = Boxing.getResult(intent);
                if (videomedias != null && videomedias.size() > 0) {
                    String path = videomedias.get(0).getPath();
                    // Both values come from MediaMetadataRetriever: duration in milliseconds and
                    // bitrate in bits per second, with 0 when the metadata is missing.
                    int duration = CheckDuration(path);
                    int bit = CheckBit(path);
                    // Videos longer than 60000 ms (60 s) are rejected. Above 300000 bps the video
                    // is re-encoded and added later by the compression callback; otherwise its
                    // original path is added now.
                    if (duration > 60000) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                    } else if (bit > 300000) {
                        compressVideo(path);
                    } else {
                        allList.add(new UploadBean(path, 1));
                        dzAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == MAP_CODE && resultCode == 2) {
            //返回定位结果
            latitude = intent.getDoubleExtra("latitude", 0);
            // Both coordinates default to 0 when an extra is absent, and the address text is what
            // checkdata later requires to be non-empty.
            longitude = intent.getDoubleExtra("longitude", 0);
            supply_address.setText(intent.getStringExtra("address"));
        }
    }

    /**
     * Re-encodes a video into SmartContent.SRC_PATH, creating that folder if needed, under a name
     * built from DateUtil.getTempDate(). The new file is added to the list only through the
     * dialog's onOk callback.
     */
    private void compressVideo(String videofile) {
        String rootsrc = SmartContent.SRC_PATH + "/";

        File rootFile = new File(rootsrc);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        // onOk receives the output path and adds it as a video entry. onError only shows the
        // message, so nothing is added for a failed encode.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String pathdz) {
                //视频转码动作
                allList.add(new UploadBean(pathdz, 1));
                dzAdapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToastShort("" + error);
            }

            @Override
            public void onCancel() {

            }
        });
        // Installs DialogOnKeyListener as the dialog's key handler while the encode runs.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The timestamp makes the output name unique per run, e.g. "Video<stamp>.mp4"; -y in the
        // command overwrites any file with the same name.
        String dateStamp = DateUtil.getTempDate();
        String savename = "Video" + dateStamp + ".mp4";
        runFFmpegRxJava(videofile, rootsrc + savename);
    }

    /**
     * Kept as a field so onDestroy can dispose a running encode.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Disposing the FFmpeg subscriber stops it from reporting into a destroyed activity's dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Builds an ffmpeg argument list that re-encodes the input to H.264 (high profile, medium
     * preset) with AAC audio in an MP4 container.
     */
    private void runFFmpegRxJava(String inputUrl, String outputUrl) {

        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(inputUrl);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");

        // Target video bitrate of 2,000,000 bps at 25 fps.
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        // A GOP of 250 frames at 25 fps places a keyframe every 10 seconds.
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");
        // Audio is encoded with libfdk_aac at a 48000 bps bitrate and a 44100 Hz sample rate.
        cmdlist.append("libfdk_aac");
        cmdlist.append("-ab");
        cmdlist.append("48000");
        cmdlist.append("-ar");
        cmdlist.append("44100");

        cmdlist.append("-f");
        cmdlist.append("mp4");
        // -f mp4 forces the container format; -y lets ffmpeg overwrite the output without
        // prompting.
        cmdlist.append("-y");

        cmdlist.append(outputUrl);

        String[] commands = cmdlist.build();

        // The subscriber gets the output path and the progress dialog, which carries the
        // onOk/onError listener set in compressVideo.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outputUrl, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Returns the bitrate from metadata, or 0 when it is absent, so such a video skips
     * compression. A non-numeric value throws NumberFormatException, but the finally block still
     * releases the retriever.
     */
    private int CheckBit(String url) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(url);
            String bitRate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Missing bitrate metadata is reported as 0 rather than an error.
            if (bitRate == null) {
                return 0;
            }
            return Integer.valueOf(bitRate);
        } finally {
            releaseRetriever(retr);
        }
    }

    /**
     * Any exception from release is caught, so cleanup in a finally block cannot mask the method's
     * own result.
     */
    private void releaseRetriever(MediaMetadataRetriever retr) {
        try {
            retr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the duration in milliseconds, or 0 when it is missing, so such a video passes the
     * 60-second check. The retriever is always released in finally.
     */
    private int CheckDuration(String url) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(url);
            String duration_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration_str == null ? 0 : Integer.valueOf(duration_str);
        } finally {
            releaseRetriever(retr);
        }
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it; it is reused on later
     * submits.
     */
    @Override
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);//点击空白区域不能取消动画
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Called from every upload and publish outcome, so the dialog closes on success, server error
     * and network failure.
     */
    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    //提交上传商品
    private void startToFiles() {
        // The dialog stays up across both requests and is hidden by whichever step ends the chain.
        showProgressBar();

        //图片上传
        startTofinish(filesToMultipartBody(allList));
    }

    /**
     * First of two steps: it sends all files in one multipart request, and only on status 1 moves
     * on to publish the listing with the returned URLs. Any other status or a network error hides
     * the dialog and stops.
     */
    private void startTofinish(MultipartBody body) {
        //上传 实现方法
        RetrofitHelper.getUploadAPI().upLoadzone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SupplyUploadActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        UploadImgs uploadImgs = (UploadImgs) o;
                        // The server message is shown for a non-success status, and the publish
                        // step is skipped.
                        if (uploadImgs.getStatus() == 1) {
                            startToAdd(uploadImgs);
                        } else {
                            ToastHelper.showToastShort("" + uploadImgs.getMessage());
                            hideProgressBar();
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
     * Second step: it posts the form fields along with the file URLs from the upload response.
     * Finishing the activity happens only on status 1, while the progress dialog is hidden in
     * every outcome.
     */
    private void startToAdd(UploadImgs imgs) {
        String uuid;
        //开始添加信息
        String time = DateUtil.getTempDate();
        uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        Map<String, String> submap = new HashMap<>();
        submap.put("uuid", uuid);
        submap.put("apitoken", apitoken);
        submap.put("time", time);

        // The seller id comes from the signed-in user.
        String uid = MyApplication.getInstance().getCurrentUser().getSid();
        submap.put("sid", uid);

        // Spinner indexes map into classlist and the config lists because those spinners were
        // filled from them in the same order.
        String classid = classlist.get(supply_class.getSelectedIndex()).getId();

        submap.put("classid", "" + classid);
        // subid is always sent as "0".
        submap.put("subid", "0");
        submap.put("name", supply_name.getText().toString().trim());
        submap.put("quality", "" + msupplyConfig.getQualitys().get(supply_quality.getSelectedIndex()));
        submap.put("unit", "" + msupplyConfig.getUnits().get(supply_size.getSelectedIndex()));
        submap.put("number", supply_count.getText().toString().trim());

        // The thumbnail URL comes back under onefile, matching the part name given to the
        // thumbnail in filesToMultipartBody.
        submap.put("defaultpic", "" + imgs.getData().getOnefile().getFurl());
        submap.put("description", supply_des.getText().toString().trim());

        submap.put("contact", supply_people.getText().toString().trim());
        submap.put("mobile", supply_phone.getText().toString().trim());
        //经度
        submap.put("longitude", "" + longitude);
        submap.put("latitude", "" + latitude);
        submap.put("address", supply_address.getText().toString().trim());

        //用,分割
        String fils = "";
        // Attachment URLs come back as onefile1 to onefile6, matching the attachment part names,
        // and are joined with commas in that order, e.g. three files give "u1,u2,u3".
        if (null != imgs) {
            if (imgs.getData().getOnefile1() != null) {
                fils += imgs.getData().getOnefile1().getFurl();
            }
            if (imgs.getData().getOnefile2() != null) {
                fils += "," + imgs.getData().getOnefile2().getFurl();
            }
            if (imgs.getData().getOnefile3() != null) {
                fils += "," + imgs.getData().getOnefile3().getFurl();
            }
            if (imgs.getData().getOnefile4() != null) {
                fils += "," + imgs.getData().getOnefile4().getFurl();
            }
            if (imgs.getData().getOnefile5() != null) {
                fils += "," + imgs.getData().getOnefile5().getFurl();
            }
            if (imgs.getData().getOnefile6() != null) {
                fils += "," + imgs.getData().getOnefile6().getFurl();
            }
            submap.put("fils", fils);
        } else {
            submap.put("fils", "");
        }

        // Publishes the listing; the response is read as a BaseInfo with a status and message.
        RetrofitHelper.getSaleAPI().publishsupply(submap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        BaseInfo loginInfo = (BaseInfo) o;
                        // Success shows a toast and closes the screen; any other status shows the
                        // server message and keeps the form for another try.
                        if (loginInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功");
                            finish();
                        } else {
                            ToastHelper.showToastShort(loginInfo.getMessage() + "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("添加失败");
                    }
                });
    }


    /**
     * Builds one form-data body: the thumbnail as part "onefile", then each attachment as
     * "onefile1", "onefile2" and so on in list order, followed by the uuid, time and apitoken
     * signing fields.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> images) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        File thumbnailFile = new File(defaultpic);
        RequestBody thumbnailBody = RequestBody.create(MediaType.parse(guessMimeType(thumbnailFile.getName())), thumbnailFile);
        // Headers are written by hand so each part carries both its field name and the file's own
        // name.
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + thumbnailFile.getName() + "\""), thumbnailBody);

        for (int i = 0; i < images.size(); i++) {
            UploadBean file = images.get(i);//通过循环拿到每一个文件
            File attachmentFile = new File(file.getUrl());
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(attachmentFile.getName())), attachmentFile);
            // Numbering starts at 1, e.g. the third list entry becomes part "onefile3", which is
            // how startToAdd finds its URL in the response.
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + (i + 1) + "\"; filename=\"" + attachmentFile.getName() + "\""), requestBody);
        }
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);

        // Upload requests carry the same signing fields as the other calls here, computed fresh
        // for this request.
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);


        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the content type from the file name's extension using the JDK's built-in map.
     */
    private String guessMimeType(String filename) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(filename);
        // Unknown extensions fall back to application/octet-stream, so MediaType.parse always gets
        // a valid type.
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }
}
