/*
 * Binds each LmData item of the list to a row with a circular image and a name. The base
 * XlistAdapter takes the row layout and view ids from getResInfo and calls renderData for each
 * position.
 */
package com.smart.page.kingshop;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltalor.glide.LibGlideTool;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.page.R;

import java.util.List;

public class XlistLefttTxtAdapter extends XlistAdapter<LmInforList.LmData> {


    public XlistLefttTxtAdapter(Context mContext, List<LmInforList.LmData> mItemList) {
        super(mContext, mItemList);

    }


    @Override
    public void renderData(int position, ViewHolder holder, List<LmInforList.LmData> mItemList) {
        TextView tv_one_name_talk = holder.getView(TextView.class, R.id.tv_one_name_talk);
        AppCompatImageView iv_one_talk_main = holder.getView(AppCompatImageView.class, R.id.iv_one_talk_main);
        // A null or empty image string falls back to the bundled default picture. Otherwise the
        // image is loaded from that string, with the same picture as placeholder.
        if (mItemList.get(position).getImg() == null || mItemList.get(position).getImg().equals("")) {
            LibGlideTool.loadCircle(com.smart.heishui.R.mipmap.defaut500_500, iv_one_talk_main);
        } else {
            LibGlideTool.loadCircle(mItemList.get(position).getImg(), iv_one_talk_main, com.smart.heishui.R.mipmap.defaut500_500);
        }
        tv_one_name_talk.setText(mItemList.get(position).getName());

    }


    @Override
    public ResInfo getResInfo() {
        ResInfo res = new ResInfo();
        res.layout = R.layout.selected_item_lefttxt_back;
        // These are the two views that renderData later fetches through holder.getView.
        res.initIds = new int[]{R.id.tv_one_name_talk, R.id.iv_one_talk_main};
        return res;
    }


}
