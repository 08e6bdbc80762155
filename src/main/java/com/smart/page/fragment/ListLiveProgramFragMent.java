/*
 * Shows one channel's program schedule for a given day in a ListView and lets the user pick a
 * program to play. newInstance stores the channel id and date; finishCreateView creates the
 * adapter, starts the spinner, requests the playbill and installs the click handler. getDataOk
 * turns each program's enabled value into a display state, scrolls to the program that is playing
 * and replaces mList. A click on a program whose state is neither 2 nor 3 marks it in the adapter
 * and sends a broadcast with its record and state.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.LivePlayerListViewAdapter;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ListLiveProgramFragMent extends RxLazyFragment{
    @BindView(R.id.list_view)
    ListView listview;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private LivePlayerListViewAdapter  mAdapter;
    private List<ProgramInfoList.LiveProgram> mList=new ArrayList<>();
    private boolean isFirst=false;
    private boolean stopData=false;
    private boolean isLastProgram=false;
    private int loadType;
    private int curPlayProgramIndex;
    private boolean  isIdRight;
    /**
     * Channel id sent as "id" in the playbill request.
     */
    private int id;
    /**
     * Date sent as "day" in the playbill request.
     */
    private String playDate;


    public static ListLiveProgramFragMent newInstance(int id,String playDate,boolean isFirtst) {
        ListLiveProgramFragMent fragMent = new ListLiveProgramFragMent();
        fragMent.id=id;
        fragMent.playDate=playDate;
        fragMent.isFirst=isFirtst;
        // Passes true to setMulti; the id, date and first flag are written straight into fields.
        fragMent.setMulti(true);
        return fragMent;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.live_play_list;
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The adapter is created before loadData so that finishLoadData always has something to
        // notify.
        mAdapter=new LivePlayerListViewAdapter(getActivity(),mList,listview);
        listview.setAdapter(mAdapter);
        showProgressBar();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Programs in state 2 (what getDataOk gives any enabled value other than 1 or 2)
                // or in state 3 do not respond to clicks.
                if(mList.get(position).getState()!=2&&mList.get(position).getState()!=3) {
                    curPlayProgramIndex = position;
                    changeLiveProgramState(position);
                    // The record and state are sent in the broadcast extras "send_string" and
                    // "send_int" to receivers of this action.
                    Intent intent = new Intent("com.smart.heishui.bc.live_program_change");
                    intent.putExtra("send_string", mList.get(position).getRecord());
                    intent.putExtra("send_int", mList.get(position).getState());
                    getActivity().sendBroadcast(intent);
                }
            }
        });
    }
    /**
     * Marks the chosen position through the adapter's changeData.
     */
    public void changeLiveProgramState(int position){
        mAdapter.changeData(position);
    }

    @Override
    protected void loadData() {
        //拼接字符串，MD5加密
        String timeStr = DateUtil.getTempDate();
        Map<String,Object> data=new HashMap<>();
        String uuidStr = UUID.randomUUID().toString();
        String totoken = timeStr+ MyApplication.getInstance().getApitoken();

        String apitoken=StringUtil.md5(totoken,uuidStr);
        data.put("uuid", uuidStr);
        data.put("apitoken", apitoken);
        data.put("time", timeStr);
        data.put("id", id);
        data.put("day",playDate);

        RetrofitHelper.getLiveAPI().getplaybill(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   if (o != null) {
                                       ProgramInfoList info = (ProgramInfoList) (o);
                                       // Only status 1 updates the list; any other status keeps
                                       // the previous schedule, but the adapter is still notified.
                                       if (info.getStatus() == 1) {
                                        getDataOk(info.getData());
                                       }
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The error path hides the spinner and leaves the list
                                   // unchanged.
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // On success the spinner is hidden here, on completion, since
                                   // onNext only refreshes the list.
                                   hideProgressBar();
                               }
                           }
                );
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void finishLoadData() {
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Maps enabled to state: 2 becomes 0, 1 becomes 1 and playing, anything else becomes 2. For
     * example, enabled [2,1,0] gives states [0,1,2] and selects row 1. A null or empty list leaves
     * mList unchanged.
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> programInfoList){
        if(null!=programInfoList&&programInfoList.size()>0){
            for(int i=0;i<programInfoList.size();i++){
               if(programInfoList.get(i).getEnabled()==2){
                   programInfoList.get(i).setState(0);
               }else if(programInfoList.get(i).getEnabled()==1){
                   programInfoList.get(i).setState(1);
                   programInfoList.get(i).setPlaying(true);
                   // Scrolls the list to the program currently playing.
                   listview.setSelection(i);
               }else{
                   programInfoList.get(i).setState(2);
               }

            }
            // Replaces the old schedule rather than adding to it, so reloading a day does not
            // duplicate rows.
            mList.clear();
            mList.addAll(programInfoList);
            mAdapter.notifyDataSetChanged();

        }
    }
}
