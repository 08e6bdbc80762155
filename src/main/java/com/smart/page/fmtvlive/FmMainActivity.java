/*
 * Shows a list of live audio stations from the live API as a horizontal picker, and a three-column
 * grid of sub-columns fetched by a second request, and drives the shared audio service to play the
 * chosen station. initViews starts both requests. When the station list arrives, initView picks
 * the selected position, fills the header, builds _list of Audio entries, sets up the horizontal
 * adapter, and only then binds the service. The connection callback either resumes a cached
 * playlist held by the application object or hands over _list and starts the service at index; it
 * then writes station, audio and day back to the application object. Tapping a station moves the
 * playing flag, updates the header and starts the service at that position, while the floating
 * button toggles play/pause and onResume shows it only while the service is playing.
 */
package com.smart.page.fmtvlive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.convert.ConvertToString;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.eltalor.tools.WindowSystem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smart.GlideApp;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.radioservice.Audio;
import com.smart.core.radioservice.RadioBinder;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.GlideAppTool;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FmMainActivity extends RxBaseActivity {
    /**
     * Checked in onActivityResult before the request code: any returning screen that sets this
     * result, whatever its request code, makes the service take _list as its playlist again.
     */
    public static final int RESULT_CODE = 118;
    /**
     * Set in initViews and used as the context for intents, layout managers and item clicks, so
     * those paths must run after initViews.
     */
    public Activity mActivity;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_radio_list)
    RecyclerView rv_audio_list;
    @BindView(R.id.recycler_radio_list_v)
    RecyclerView vRecycler;

    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.iv_cur_paying_radio_state)
    ImageView iv_sates_radio;
    @BindView(R.id.iv_cur_paying_radio_image)
    ImageView iv_cur_radio;
    @BindView(R.id.tv_cur_paying_radio_title)
    TextView tv_radio_name;
    @BindView(R.id.tv_cur_radio_people)
    TextView tv_num_people;
    /**
     * Position of the selected station in liveList.getData(), in _list and in the horizontal adapter.
     */
    public int index = 0;
    /**
     * Assigned in loadData's success callback even when the status is not 1; it stays null until
     * then, and both the service connection and setLiveReplay read it without a null check.
     */
    public LiveList liveList;
    public HRvAdapter hRvAdapter;

    /**
     * Created in InitOtherView; bindService and unbindService must be given this same instance.
     */
    private ServiceConnection mConnection = null;
    /**
     * Guards bind and unbind so each happens once per binding; onDestroy and the service's onClose
     * callback can both call UnBindAudioService, and the flag makes the second call do nothing.
     */
    private boolean isBindService = false;
    @BindView(R.id.fab_share)
    FloatingActionButton button;
    // 确定音频列表
    private List<Audio> _list = new ArrayList<>();
    /**
     * item and page stay -1 and 0 unless restored from the application object when reconnecting to
     * the same station with a cached playlist; they are written back on every connection.
     */
    private int item = -1;
    private int page = 0;
    /**
     * The same list object is handed to RadioLMVAdapter, and getLMData clears and refills it in
     * place.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    public RadioLMVAdapter mGirdadapter;
    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_radio_main_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mActivity=this;
        liveShare.setVisibility(View.GONE);
        title.setText("听广播");
        // loadData and getLMData are independent requests, so their results can arrive in either
        // order; each builds only its own list.
        loadData();
        getLMData();
    }

    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // A fresh uuid per request is both sent as a field and passed to StringUtil.md5 with the
        // time and app token, so the token and the uuid field always belong to the same request.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("type","audio");
        ((ObservableSubscribeProxy) RetrofitHelper.getLiveAPI().getList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // Runs on the main thread because of observeOn; AutoDispose
                                   // ties the subscription to this activity's lifecycle.
                                   if (response == null) {
                                       return;
                                   }
                                   // A response of another type throws ClassCastException here,
                                   // which RxJava hands to the error consumer below.
                                   liveList = (LiveList) response;
                                   // Status 1 is the only case that builds the screen; any other
                                   // status only shows the server message.
                                   if (liveList != null && liveList.getStatus() == 1) {
                                       initView();
                                   } else {
                                       ToastHelper.showToastShort(liveList.getMessage());
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure no station list exists, so initView and the
                                   // service binding never run.
                                   hideProgressBar();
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
    protected void onDestroy() {
        super.onDestroy();
        // Only unbinds; the service was also started with startService, and under Android rules a
        // started service keeps running after its clients unbind.
        UnBindAudioService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the result code is tested first, the overlay-settings return (request 100) is
        // handled only when the result code is not 118.
        if (resultCode == RESULT_CODE) {
            MyApplication.getAudioService().setPlayList(_list);
        } else if (requestCode == 100) {
            // canDrawOverlays exists from API 23; below that no check or hint is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 ---" + getString(R.string.app_name) + "-- 运行在其他应用的上层显示", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Records the position as index, passes it to the service as an extra, and shows the floating
     * button; the playlist should already be set on the service so that this position means the
     * same entry as in _list.
     */
    private void firstStartService(int index) {
        this.index = index;
        Intent intent = new Intent(this, BaseNewsAudioService.class);
        intent.putExtra("radio_service_send_index", index);
        startService(intent);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * The overlay-permission request and the binding start together; binding does not wait for the
     * user to come back from the settings screen.
     */
    private void InitOtherView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                ToastHelper.showToastShort("请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 ---" + getString(R.string.app_name) + "-- 运行在其他应用的上层显示");
                // Opens the system overlay settings for this package; the return comes back to
                // onActivityResult with request code 100.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
            }
        }
        // 绑定服务
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the service's binder to be a RadioBinder, as for a service in
                // this process.
                RadioBinder radioBinder = (RadioBinder) service;
                // Only the first connection stores the service in the application object; later
                // connections keep the instance already stored.
                if (MyApplication.getAudioService() == null) {
                    MyApplication.setAudioService((BaseNewsAudioService) ((RadioBinder) service).getService());
                }

                // Same station as last recorded: a non-empty cache is resumed and item/page are
                // restored. For example, stored id 5, selected id 5 and a cache of 3 entries sets
                // the cache as playlist and calls start(). With an empty cache, or a different
                // station, _list is handed over and the service starts at index.
                if (MyApplication.getInstance().getCurRadio_id() == liveList.getData().get(index).getId()) {
                    if (MyApplication.getInstance().getRadioCache() != null && MyApplication.getInstance().getRadioCache().size() > 0) {
                        MyApplication.getAudioService().setPlayList(MyApplication.getInstance().getRadioCache());
                        MyApplication.getAudioService().start();
                        item = MyApplication.getInstance().getCurAudio_id();
                        page = MyApplication.getInstance().getCurDay();
                    } else {
                        MyApplication.getAudioService().setPlayList(_list);
                        //不是。。。。就重新加载
                        firstStartService(index);
                    }
                } else {
                    MyApplication.getAudioService().setPlayList(_list);
                    firstStartService(index);
                }
                // Written after either branch, so a fresh start records item -1 and page 0.
                MyApplication.getInstance().setCurRadio_id(liveList.getData().get(index).getId());
                MyApplication.getInstance().setCurAudio_id(item);
                MyApplication.getInstance().setCurDay(page);

                // Most callbacks only log and onChangeAudio ignores the new index; onClose unbinds
                // and clears the stored service, so the next connection stores a new one at the
                // check above.
                radioBinder.setRadioPlayStatusCallBack(new RadioBinder.RadioPlayStatusCallBack() {
                    @Override
                    public void onStart() {
                        Log.e("RadioBinder", "onStart");
                    }

                    @Override
                    public void onPrepare() {
                        Log.e("RadioBinder", "onPrepare");
                    }

                    @Override
                    public void onChangeAudio(int index) {
                    }

                    @Override
                    public void onPause() {
                        Log.e("RadioBinder", "onPause");
                    }

                    @Override
                    public void onError() {
                        Log.e("RadioBinder", "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.e("RadioBinder", "onComplete");
                    }

                    @Override
                    public void onBuffer(boolean isBuffering) {
                        Log.e("RadioBinder", "onBuffer");
                    }

                    @Override
                    public void onClose() {
                        UnBindAudioService();
                        Log.e("RadioBinder", "onClose");
                        MyApplication.setAudioService(null);
                    }

                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // 绑定服务
        BindAudioService();
    }

    /**
     * 绑定Radio服务
     */
    private void BindAudioService() {
        if (!isBindService) {
            Intent intent = new Intent(this, BaseNewsAudioService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            isBindService = true;
        }
    }

    /**
     * 解绑Radio服务
     */
    private void UnBindAudioService() {
        if (isBindService) {
            unbindService(mConnection);
            isBindService = false;
        }
    }

    @OnClick(R.id.back)
    void setBackCall() {
        finish();
    }

    /**
     * Needs liveList loaded and index inside its data. The whole station list and the selected position
     * are passed to the player screen.
     */
    void setLiveReplay() {
        Intent intent = new Intent(mActivity, RadioPlayActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("bean", (Serializable) liveList.getData());
        intent.putExtra("id", "" + liveList.getData().get(index).getId());
        startActivity(intent);
    }

    /**
     * finishLoadData, finishLoadMoreData, loadMoreData and initToolBar do nothing here; loadData's
     * callbacks still call finishLoadData.
     */
    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    /**
     * Returns early on a null response, null data or an empty station list; in those cases no
     * header, no adapter and no binding are set up.
     */
    public void initView() {
        if (liveList == null) {
            return;
        }
        if (liveList.getData() == null)
            return;
        if (liveList.getData().size() > 0) {
            if (MyApplication.getAudioService() != null) {
                // The service's index is adopted only inside [0, size): with 5 stations, a service
                // index of 3 selects position 3, while 7 or -1 keeps the current index.
                if (MyApplication.getAudioService().getIndex()>=0 &&MyApplication.getAudioService().getIndex() < liveList.getData().size()) {
                    index=MyApplication.getAudioService().getIndex();
                }
            }
            initRadioView(liveList.getData().get(index));
            for (int i = 0; i < liveList.getData().size(); i++) {
                Audio audio = new Audio();
                // The audio id is the list position, so _list, liveList.getData() and the horizontal
                // adapter share positions with index.
                audio.setId(i);
                audio.setTitle(liveList.getData().get(i).getTitle());
                audio.setPic("");
                audio.setPath(liveList.getData().get(i).getLive());
                _list.add(audio);
            }
        } else {
            return;
        }
        initRecyclerViewH();
        // Marks the selected entry as playing through the adapter's list, which is liveList's
        // data, then refreshes and scrolls to it.
        hRvAdapter.getImg_list().get(index).setIsplaying(true);
        hRvAdapter.notifyItemChanged(index);
        rv_audio_list.scrollToPosition(index);
        // Runs last because the service connection reads liveList.getData().get(index). It is reached
        // only when the data list is non-empty.
        InitOtherView();
    }

    /**
     * The title is replaced only when non-empty, so a station without a title keeps the previous
     * text; the image falls back to the default mipmap, and hits are formatted into the
     * listener-count text.
     */
    public void initRadioView(LiveList.Liveinfor liveinfor) {
        if (!TextUtils.isEmpty(liveinfor.getTitle())) {
            tv_radio_name.setText(liveinfor.getTitle());
        }
        LibGlideTool.loadImage($.sAppContext, liveinfor.getImg(), iv_cur_radio, com.smart.heishui.R.mipmap.defaut500_500);
        tv_num_people.setText(ConvertToString.stringToGetTextJoint("%1$s人收听", liveinfor.getHits()));
    }

    /**
     * Horizontal list over the station data, with 20-unit white dividers between items.
     */
    public void initRecyclerViewH() {
        LinearLayoutManager layoutParams = new LinearLayoutManager(mActivity);
        layoutParams.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_audio_list.setLayoutManager(layoutParams);
        (rv_audio_list).addItemDecoration(new DividerGridItemDecoration(20, Color.parseColor("#ffffff")));
        // The adapter keeps the same list object as liveList.getData(), not a copy. Playing flags set
        // through it are seen on the entries of liveList.
        hRvAdapter = new HRvAdapter(rv_audio_list, liveList.getData());
        rv_audio_list.setAdapter(hRvAdapter);
    }

    /**
     * Called from getLMData each time a non-null sub-column list arrives; sets a three-column
     * vertical grid with 15-unit dividers.
     */
    public void initVRecycler() {
        this.vRecycler.setHasFixedSize(true);

        GridLayoutManager manager = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        vRecycler.setLayoutManager(manager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        vRecycler.setItemAnimator(defaultItemAnimator);
        (vRecycler).addItemDecoration(new DividerGridItemDecoration(15, 0));
        mGirdadapter = new RadioLMVAdapter(vRecycler, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The position indexes newsList, the same list object the adapter reads, so click
                // and display stay in step.
                NewsUtil.showLMActivity(mActivity,newsList.get(position));
            }
        });
        vRecycler.setAdapter(mGirdadapter);
    }


    /**
     * Its _list field hides the activity's Audio _list; inside this class _list is the sub-column
     * list passed in, which is newsList.
     */
    public class RadioLMVAdapter extends BaseRecyclerViewAdapter {

        private List<LmInforList.LmData> _list = null;

        public RadioLMVAdapter(RecyclerView recyclerView, List<LmInforList.LmData> _list) {
            super(recyclerView);

            this._list = _list;
        }

        @Override
        public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is bound before getContext is used for inflation.
            bindContext(parent.getContext());
            return new LiveVodAdapterViewHolder(LayoutInflater.from(getContext()).inflate(com.smart.heishui.R.layout.radiostation_lm_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (holder instanceof LiveVodAdapterViewHolder) {
                LiveVodAdapterViewHolder hoder = (LiveVodAdapterViewHolder) holder;
                LmInforList.LmData data = _list.get(position);
                // With no image, the pending Glide request on the recycled view is cleared so it
                // cannot later fill in an earlier item's picture, and the default background is
                // shown instead.
                if (data.getImg() != null && data.getImg().length() > 0) {
                    LibGlideTool.loadMulti(data.getImg(), hoder.xz_gv_img, com.smart.heishui.R.mipmap.defaut400_300, 7);
                } else {
                    GlideApp.with(getContext()).clear(hoder.xz_gv_img);
                    hoder.xz_gv_img.setBackgroundResource(com.smart.heishui.R.mipmap.defaut400_300);
                }
                hoder.xz_gv_textview.setText(data.getName());
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items instead of failing.
            if (_list == null) {
                return 0;
            }
            return this._list.size();
        }


        /**
         * Field initializers run after super(itemView), so the views are found before the
         * constructor body sets the image height to the computed item width, making it square.
         */
        private class LiveVodAdapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
            ImageView xz_gv_img = (ImageView) $(R.id.xz_gv_img);
            TextView xz_gv_textview = (TextView) $(R.id.xz_gv_textview);

            public LiveVodAdapterViewHolder(View itemView) {
                super(itemView);
                int width = ViewTool.getGridItemWidth(3, 5, 5, 15);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) xz_gv_img.getLayoutParams();
                params.height = width;
                xz_gv_img.setLayoutParams(params);
            }
        }

    }
    // 获取栏目

    public void getLMData(){
        // Signed the same way as loadData, with fixed query fields for the sub-column request.
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("lmid", 1);
        map.put("haslist", 0);
        map.put("hasbanner", 0);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response == null) {
                                       return;
                                   }
                                   LmInforList lmInforList = (LmInforList) response;
                                   // Any status other than 1 leaves newsList and the grid
                                   // unchanged.
                                   if (lmInforList != null && lmInforList.getStatus() == 1) {
                                       // Non-null data replaces newsList; the grid adapter is
                                       // built only when the lmlist inside is non-null.
                                       if(lmInforList.getData()!=null){
                                           newsList.clear();
                                           if (lmInforList.getData().getLmlist() != null) {
                                               newsList.addAll(lmInforList.getData().getLmlist());
                                               initVRecycler();
                                           }
                                       }else {
                                           newsList.clear();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors are ignored, leaving the grid as it was.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * Works on liveList's data list itself, so isplaying flags set here are the ones initView and
     * the holders read.
     */
    public class HRvAdapter extends BaseRecyclerViewAdapter {

        public List<LiveList.Liveinfor> img_list;

        public List<LiveList.Liveinfor> getImg_list() {
            return img_list;
        }

        /**
         * Clears the first entry flagged as playing and refreshes only that row, then stops; this
         * assumes at most one entry is flagged. For example, flags at position 2: the loop reaches
         * i = 2, clears it and notifies row 2.
         */
        public void setSelectItem() {
            if (img_list == null) {
                return;
            }
            int i = 0;
            for (Object object : img_list) {
                if (((LiveList.Liveinfor) object).isplaying()) {

                    ((LiveList.Liveinfor) object).setIsplaying(false);
                    notifyItemChanged(i, object);
                    return;
                }
                i++;
            }


        }

        public HRvAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> _list) {
            super(recyclerView);
            this.img_list = _list;
        }

        @Override
        public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            bindContext(parent.getContext());
            return new PicHolder(LayoutInflater.from(getContext()).inflate(com.smart.heishui.R.layout.adapter_fm_main_item_h, parent, false));
        }

        @Override
        public int getItemCount() {

            // No null check here. img_list is liveList.getData(), which initView has already found
            // non-null and non-empty.
            return img_list.size();
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder instanceof PicHolder) {
                PicHolder hoder = (PicHolder) holder;

                // The holder keeps the bound entry and its position for the click handler, which
                // uses the position as of the last bind.
                hoder.newsInfo = img_list.get(position);
                hoder.position = position;
                hoder.setView();
            }
        }

        private class PicHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
            public int position;
            RelativeLayout layout;
            ImageView img;
            TextView tv_title;
            LiveList.Liveinfor newsInfo;

            public PicHolder(View itemView) {
                super(itemView);
                layout = (RelativeLayout) $(com.smart.heishui.R.id.layout_flag);
                img = (ImageView) $(com.smart.heishui.R.id.iv_img_item);
                tv_title = (TextView) $(com.smart.heishui.R.id.tv_title_audio);
                // Order matters: the old flag is cleared before the new one is set, so tapping the
                // station already playing clears it and then sets it again instead of leaving
                // nothing flagged.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectItem();
                        newsInfo.setIsplaying(true);
                        notifyItemChanged(position);
                        initRadioView(newsInfo);
                        firstStartService(position);
                    }
                });
                // Height is width / 15 * 18 in integer math: width 300 gives 20 * 18 = 360, and
                // width 301 also gives 360.
                int width = ViewTool.getGridItemWidth(4, 10, 10, 20);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(width, (width / 15 * 18)));
            }

            public void setView() {
                // When the title already matches, only the background and zoom follow the playing
                // flag, skipping the image reload; otherwise the title, image and state are all
                // refreshed.
                if (tv_title.getText().equals(newsInfo.getTitle())) {
                    if (newsInfo.isplaying()) {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_live_btn));
                    } else {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_radius10_line_gray));
                    }
                    ViewTool.zoomMaxView(img, newsInfo.isplaying());
                } else {
                    tv_title.setText(newsInfo.getTitle());
                    // A null image uses the default drawable with corner 10; an empty string still
                    // goes to LibGlideTool.
                    if (newsInfo.getImg() != null) {
                        LibGlideTool.loadImage($.sAppContext, newsInfo.getImg(), img, com.smart.heishui.R.mipmap.defaut500_500);
                    } else {
                        GlideAppTool.loadDefaultImg(com.smart.heishui.R.mipmap.defaut400_300, 10, img);
                    }
                    if (newsInfo.isplaying()) {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_live_btn));
                    } else {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_radius10_line_gray));
                    }
                    ViewTool.zoomMaxView(img, newsInfo.isplaying());
                }
            }
        }

    }


    /**
     * Hides the button before toggling, and it stays hidden until onResume finds the service
     * playing or a station tap starts the service.
     */
    @OnClick(R.id.fab_share)
    void setPlay() {
        button.setVisibility(View.GONE);
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().playPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        changeStatesFloat();
    }

    /**
     * Shows the button only when a service is stored and reports playing; otherwise it hides it.
     */
    public void changeStatesFloat() {
        if (MyApplication.getAudioService() != null && MyApplication.getAudioService().isPlaying()) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
