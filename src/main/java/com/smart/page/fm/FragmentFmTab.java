/*
 * Shows one day's program schedule for a channel in a list and lets the user pick a past or live
 * program. The factory stores the channel id, date, live stream address and a first-page flag.
 * View setup builds the adapter and requests the schedule, and getDataOk turns each returned
 * program into past, live or upcoming before copying it into the list the adapter draws from.
 * Tapping a past or live row highlights it and sends a broadcast with the same action that
 * BroadcastList registers for.
 */
package com.smart.page.fm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentFmTab extends RxLazyFragment {

    @BindView(R.id.list_view)
    ListView listview;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    private AdapterFmChannelDetail mAdapter;
    /**
     * Backing list shared with the adapter; it is final so the adapter always sees the same
     * instance, and getDataOk replaces its contents in place.
     */
    private final List<ProgramInfoList.LiveProgram> mList=new ArrayList<>();

    private int id=0;

    private String liveurl;
    private String playDate;

    private boolean isFirst=false;

    /**
     * Fields are set directly on the new instance before it is attached, so loadData can read id,
     * playDate and liveurl when the view is created.
     */
    public static FragmentFmTab newInstance(int id,String playDate,boolean isFirst,String liveurl) {

        FragmentFmTab fragment = new FragmentFmTab();
        fragment.id = id;
        fragment.playDate=playDate;
        fragment.liveurl=liveurl;
        fragment.isFirst = isFirst;
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter is built over mList before any data arrives, so later notifyDataSetChanged
        // calls refresh it.
        mAdapter=new AdapterFmChannelDetail(getActivity(),mList,listview);
        listview.setAdapter(mAdapter);
        showProgressBar();
        // 准备请求数据
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only state 0 (already aired) and state 1 (live), as set in getDataOk, react to
                // taps; state 2 rows are ignored.
                if(mList.get(position).getState()==0||mList.get(position).getState()==1){

                    changeLiveProgramState(position);

                    // send_int carries the tapped position and send_int_string carries the row's
                    // record, which for the live row is liveurl.
                    Intent intent =new Intent("com.smart.heishui.bc.bro_program_change");
                    intent.putExtra("send_int_string",mList.get(position).getRecord());
                    intent.putExtra("send_int",position);
                    getActivity().sendBroadcast(intent);
                }
            }

        });
    }

    /**
     * Delegates highlighting to the adapter; -1 is still passed to the adapter but skips
     * scrolling, which is how BroadcastList clears a tab's highlight.
     */
    public void changeLiveProgramState(int select){
        mAdapter.changeData(select);
        if (select!=-1){
            listview.setSelection(select);
        }
    }

    public void setPlayList(){

    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.radio_play_list;
    }

    @Override
    protected void showProgressBar() {
    }

    @Override
    protected void loadData() {
        //请求数据
        HashMap<String, Object> data = ParamBase.getParam();
        // The request is keyed by the channel id and the date string from newInstance, added to
        // the base parameters from ParamBase.
        data.put("id", id);
        data.put("day", playDate);

        // The request runs on the io scheduler and its result is delivered on the main thread so
        // the adapter can be touched; AutoDispose ends the subscription with the fragment's
        // lifecycle.
        RetrofitHelper.getLiveAPI()
                .getplaybill(data)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response or a status other than 1 leaves the list as it was, but
                        // the adapter is still refreshed.
                        if(o!=null){
                            ProgramInfoList infor=(ProgramInfoList)o;
                            if(infor.getStatus()==1){
                                getDataOk(infor.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the failure is only logged and the list keeps whatever it
                        // already showed.
                        Log.e("FragmentFmTab", "program list request failed", throwable);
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
    protected void finishLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void hideProgressBar() {
    }

    @Override
    protected void finishLoadMoreData() {

    }

    /**
     * Maps enabled to state: 2 gives 0 (aired), 1 gives 1 (live, record set to liveurl, playing
     * taken from isFirst, list scrolled there), anything else gives 2 (not yet aired). Example:
     * enabled values [2,2,1,0] become states [0,0,1,2] with the selection at index 2. A null or
     * empty list is ignored, so the old schedule stays.
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> list){
        if(list!=null&&list.size()>0){

            for(int i=0;i<list.size();i++){
                if(list.get(i).getEnabled()==2){
                    list.get(i).setState(0);//已回看
                }else if(list.get(i).getEnabled() == 1){
                    list.get(i).setState(1);//播放中
                    list.get(i).setRecord(liveurl);
                    if (isFirst){
                        list.get(i).setPlaying(true);
                    }else{
                        list.get(i).setPlaying(false);
                    }
                    // If more than one row is live, the last one keeps the selection because each
                    // call replaces the previous one.
                    listview.setSelection(i);

                }else{
                    list.get(i).setState(2);//尚未播放
                }

            }

            // Clear then addAll keeps the list instance the adapter holds.
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

}
