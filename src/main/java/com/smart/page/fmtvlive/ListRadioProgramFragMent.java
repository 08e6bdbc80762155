/*
 * Loads the program schedule for one station id and day and shows it as a list. loadData sends a
 * signed request, and getDataOk turns each program's enabled flag into a display state. It then
 * replaces the shared list in place and rebuilds radioCache as a parallel list of Audio entries.
 * Tapping a playable row marks it in the adapter and broadcasts its record and position.
 * setPlayList later hands radioCache to the audio service and the application.
 */
package com.smart.page.fmtvlive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.radioservice.Audio;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ListRadioProgramFragMent extends RxLazyFragment {

    @BindView(R.id.list_view)
    ListView listview;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * The adapter is given this exact list object, so getDataOk clears and refills it in place
     * rather than assigning a new list.
     */
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();

    private RadioPlayerListViewAdapter mAdapter;



    private int loadType;
    private boolean isFirst = false;
    private boolean stopData = false;
    private boolean isLastProgram = false;
    /**
     * Holds the tapped row's position, or -1 after changeLiveProgramState(-1), which marks the
     * live state.
     */
    private int curPlayProgramIndex;
    private boolean isIdRight;


    public List<Audio> getRadioCache() {
        return radioCache;
    }

    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }

    /**
     * Built in the same order as mList, so index i in both lists refers to the same program.
     */
    private List<Audio> radioCache = new ArrayList<>();

    public int getCurPlayProgramIndex() {
        return curPlayProgramIndex;
    }

    private String playDate;
    private int id;
    private String liveurl;

    /**
     * The arguments go straight into fields. Later, id and playDate become the request's id and
     * day, liveurl replaces the record of the live program, and isFirst becomes that program's
     * playing flag.
     */
    public static ListRadioProgramFragMent newInstance(int id,String playDate,boolean isFirst,String liveurl) {
        ListRadioProgramFragMent fragMent = new ListRadioProgramFragMent();
        fragMent.id = id;
        fragMent.playDate = playDate;
        fragMent.liveurl = liveurl;
        fragMent.isFirst = isFirst;
        fragMent.setMulti(true);
        return fragMent;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.radio_play_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mAdapter = new RadioPlayerListViewAdapter(getActivity(), mList,listview);
        listview.setAdapter(mAdapter);
        //设置第一页为加载动画
        showProgressBar();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only state 0 (replay) and state 1 (live) rows react; state 2 rows ignore taps.
                if (mList.get(position).getState() == 0 || mList.get(position).getState() == 1){
                    //可以播放直播和回放
                    curPlayProgramIndex = position;
                    changeLiveProgramState(position);
                    // The intent carries the row's record, which is liveurl for the live row,
                    // together with its position, so receivers can switch playback.
                    Intent intent = new Intent("com.smart.heishui.bc.bro_program_change");
                    intent.putExtra("send_int_string",mList.get(position).getRecord());
                    intent.putExtra("send_int",position);
                    getActivity().sendBroadcast(intent);
                    curPlayProgramIndex = position;
                }
            }
        });
    }

    /**
     * The service may not exist yet. In that case only the application-level cache is updated, and
     * the service gets no list here.
     */
    public void setPlayList() {
        if (MyApplication.getAudioService() != null){
            MyApplication.getAudioService().setPlayList(getRadioCache());
        }
        MyApplication.getInstance().setRadioCache(getRadioCache());
    }

    /**
     * Passing -1 still updates the adapter, then resets curPlayProgramIndex and returns without
     * scrolling, because -1 is not a valid row.
     */
    public void changeLiveProgramState(int positon){
        mAdapter.changeData(positon);
        if (positon == -1){//当前直播的状态
            curPlayProgramIndex = -1;
            return;
        }
        listview.setSelection(positon);
    }

    @Override
    protected void loadData() {
        // The token is an MD5 built from this timestamp plus the application's api token, keyed
        // with the same uuid that is sent. Time, uuid and apitoken must therefore stay consistent
        // within one request.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> requestParams = new HashMap<>();
        String uuid = java.util.UUID.randomUUID().toString();
        requestParams.put("uuid", uuid);
        requestParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        requestParams.put("time", time);
        requestParams.put("id", id);
        requestParams.put("day", playDate);
        ((ObservableSubscribeProxy) RetrofitHelper.getLiveAPI().getplaybill(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The proxy is used as a raw type, so the result arrives as Object and is
                        // cast to ProgramInfoList. AutoDispose ends the subscription with the
                        // fragment's lifecycle.
                        if (o != null){
                            ProgramInfoList list = (ProgramInfoList) o;
                            // Any status other than 1 leaves the list as it was, but
                            // finishLoadData still refreshes the adapter.
                            if (list.getStatus() == 1){
                                getDataOk(list.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the previous list and radioCache are kept unchanged.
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
    protected void showProgressBar() {
    }
    @Override
    protected void hideProgressBar() {
    }

    @Override
    protected void finishLoadData() {
        // This runs on the main thread because observeOn routes results there, so the adapter
        // refresh is allowed.
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void finishLoadMoreData() {

    }


    private void getDataOk(List<ProgramInfoList.LiveProgram> array) {
        // A null or empty schedule returns early, keeping the old rows and the old playlist.
        if (array == null || array.size() <=0 ){
            return;
        }
        for (int i = 0;i<array.size();i++){
            // Enabled 2 maps to state 0, enabled 1 to state 1 (live), and any other value to state
            // 2. For example, enabled [2,1,0] gives states [0,1,2] and scrolls to row 1.
            if (array.get(i).getEnabled() == 2){
                array.get(i).setState(0);
            }else if (array.get(i).getEnabled() == 1){
                array.get(i).setState(1);
                array.get(i).setRecord(liveurl);
                array.get(i).setPlaying(isFirst);
                // This selection happens before mList is replaced, so it refers to the row index
                // in the new data.
                listview.setSelection(i);
            }else {
                array.get(i).setState(2);
            }
        }
        // Replacing the contents of mList only after the states are set means the adapter never
        // shows unmapped items.
        mList.clear();
        mList.addAll(array);
        radioCache.clear();
        if (array == null || array.size() <= 0) return;
        // Creates one Audio per program: the id comes from seq and the path from record, so the
        // live entry plays liveurl.
        for (int i = 0; i < array.size(); i++) {
            Audio audio = new Audio();
            audio.setId(array.get(i).getSeq());
            audio.setTitle(array.get(i).getTitle());
            audio.setPath(array.get(i).getRecord());
            radioCache.add(audio);
        }
        mAdapter.notifyDataSetChanged();
    }


}
