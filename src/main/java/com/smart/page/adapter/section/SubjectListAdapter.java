/*
 * Lists subjects as cards with a rounded picture, a title, an optional source name and an optional
 * post time. The holder sets the picture to the screen width less 30 dp at a 2:1 ratio once, when
 * it is created. Each bind then loads the picture and formats the time. It hides the time line
 * when the time is zero and the source line when the name is empty, so a recycled row does not
 * keep another item's values.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.glide.RoundedCornersTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerViewAdapter {
    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new HuoDongViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.huodong_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof HuoDongViewHolder) {
            final HuoDongViewHolder mtrh = (HuoDongViewHolder) holder;
            final SubjectContent.Subject item = _list.get(position);
            if (item.getImg() != null && item.getImg().length() > 0) {
                // The transform is built anew on each bind, with a radius from dip2px(10), and its
                // corner flags are set before the load uses it.
                RoundedCornersTransform tranfrom = new RoundedCornersTransform(getContext(),
                        DisplayUtil.dip2px(getContext(), 10));
                tranfrom.setNeedCorner(true, true, true, true);//上下左右的圆角都切割
                GlideApp.with(getContext()).load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.page.R.mipmap.defaut640_320)
                        .dontAnimate()
                        .transform(tranfrom)
                        .into(mtrh.hd_img);
            } else {
                // Without an image URL, the placeholder resource itself is loaded through Glide,
                // which also replaces any request still running on this recycled view.
                GlideApp.with(getContext())
                        .load(com.smart.page.R.mipmap.defaut640_320)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.page.R.mipmap.defaut640_320)
                        .dontAnimate()
                        .into(mtrh.hd_img);


            }
            // The time becomes a long product before formatting; a time of 0 is still formatted,
            // but the line is then hidden.
            mtrh.hd_posttime.setText(DateUtils.getDateThree1(item.getTime() * 1000L));
            if (item.getTime() == 0) mtrh.hd_posttime.setVisibility(View.GONE);
            else mtrh.hd_posttime.setVisibility(View.VISIBLE);

            // An empty source name clears the text as well as hiding the view, so no earlier row's
            // name remains.
            if (!StringUtil.isEmpty(item.getCname())) {
                mtrh.hd_from.setText("" + item.getCname());
                mtrh.hd_from.setVisibility(View.VISIBLE);
            } else {
                mtrh.hd_from.setText("");
                mtrh.hd_from.setVisibility(View.GONE);
            }
            mtrh.hd_title.setText(item.getTitle());
        }
        super.onBindViewHolder(holder, position);
    }

    public class HuoDongViewHolder extends BaseViewHolder {

        ImageView hd_img = $(R.id.hd_img);
        public TextView hd_title = $(R.id.hd_title);
        TextView hd_posttime = $(R.id.hd_posttime);
        TextView hd_from = $(R.id.hd_from);

        public HuoDongViewHolder(View itemView) {
            super(itemView);
            // The width is the screen width less 30 dp, and the height is half of it. If dp2px
            // returns 90 on a 1080 px screen, the picture is 990 by 495 px.
            int w = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 30);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w / 2);
            hd_img.setLayoutParams(lp);
        }
    }

}
