/*
 * Lists profile fields of the current user in a ListView, pairing a label from the given list with
 * a value read at bind time. The labels list sets the row count, and each row position from 0 to 5
 * selects one user field. The value comes from MyApplication's current user on every getView call,
 * not from the list.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import java.util.List;

public class PersionalListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mDatas = null;
    private int mItemLayoutId;

    public PersionalListAdapter(Context context, List<String> datas, int itemLayoutId) {
        mDatas = datas;
        mContext = context;
        mItemLayoutId = itemLayoutId;

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Gets a holder for the row layout, passing convertView so that an existing row view can
        // be reused.
        final SmartViewHolder viewHolder = SmartViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        String str = "";
        User.UserInfo userInfo = MyApplication.getInstance().getCurrentUser();
        // With no current user, the row is returned without setting either text.
        if(userInfo==null)return viewHolder.getConvertView();
        // Position picks the value: 1 falls back to 无 for an empty nick, and 2 maps null to 保密, 男
        // to 男 and any other value to 女. Position 3 is always masked, and positions past 5 show an
        // empty string.
        switch (position) {
            case 0:
                str = userInfo.getName();
                break;
            case 1:
                str = StringUtil.isEmpty(userInfo.getNick()) ? "无" : userInfo.getNick();
                break;
            case 2:
                if(null==userInfo.getSex()){
                    str="保密";
                }else if(userInfo.getSex().equals("男")){
                    str="男";
                }else{
                    str="女";
                }
                break;
            case 3:
                str="****";
                break;
            case 4:
                str = userInfo.getMail();
                break;
            case 5:
                str = userInfo.getMobile();
                break;
        }
        viewHolder.setText(R.id.persional_list_name, mDatas.get(position));
        viewHolder.setText(R.id.persional_list_value, str);
        return viewHolder.getConvertView();
    }

}
