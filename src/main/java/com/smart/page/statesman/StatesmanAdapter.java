/*
 * Builds one row per SubjectBoss, showing a portrait, title, description and a nested list of that
 * boss's news items. The "more" button opens StatesSinglePeopleActivity with the boss's id, title,
 * image and description as extras. On the first bind of each boss object, its item list is
 * rewritten in place, and _prepared tracks which objects are done so a recycled row's rebind
 * changes nothing further. The nested list uses the boss's own item list, so read marks set there
 * stay on the model across rebinds.
 */
package com.smart.page.statesman;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_2.SubjectBossList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.adapter.section.NewsLinerAdapter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class StatesmanAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference; a null list yields zero rows.
     */
    private List<SubjectBossList.SubjectBoss> _list = null;
    /**
     * Matches by object identity, not equals. add returns false when the same boss object is bound
     * again, which is what limits the item rewrite to once per object.
     */
    private final Set<SubjectBossList.SubjectBoss> _prepared =
            Collections.newSetFromMap(new IdentityHashMap<SubjectBossList.SubjectBoss, Boolean>());

    public StatesmanAdapter(RecyclerView recyclerView, List<SubjectBossList.SubjectBoss> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored before getContext is used to inflate the row.
        bindContext(parent.getContext());
        return new SubjectBossViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.subjectboss_item,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SubjectBossViewHolder) {
            SubjectBossViewHolder holderView = (SubjectBossViewHolder) holder;
            // bean must be set before initView, because the "more" listener reads it when clicked.
            holderView.bean = _list.get(position);
            holderView.initView(holderView.bean);
        }
    }

    @Override
    public int getItemCount() {
        if(_list == null) return 0;
        return _list.size();
    }

    public class SubjectBossViewHolder extends BaseViewHolder {
        SubjectBossList.SubjectBoss bean;
        AppCompatTextView boss_name;//名字
        AppCompatTextView boss_position;//位置
        RecyclerView news_recycle;
        ImageView boss_faceimg;
        TextView boss_more;
        public SubjectBossViewHolder(View itemView) {
            super(itemView);
            news_recycle = (RecyclerView) $(R.id.news_recycle);
            boss_faceimg = (ImageView) $(R.id.boss_faceimg);
            boss_more = (TextView) $(R.id.boss_more);
            boss_name = itemView.findViewById(R.id.tv_statesman_name);
            boss_position = itemView.findViewById(R.id.tv_statesman_sec);
            // Created once per holder but reads bean at click time, so it opens whichever boss the
            // row currently shows.
            boss_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),StatesSinglePeopleActivity.class);
                    // The id is passed as a String because the target reads it with
                    // getStringExtra.
                    intent.putExtra("id",bean.getId()+"");
                    intent.putExtra("boss_name",bean.getTitle());
                    intent.putExtra("boss_head",bean.getImg());
                    intent.putExtra("boss_station",bean.getDes());
                    getContext().startActivity(intent);
                }
            });
        }

        public void initView(final SubjectBossList.SubjectBoss news) {
            // The padding is zeroed on every bind, so a recycled view starts from the same state.
            boss_name.setPadding(0, 0, 0, 0);
            boss_name.setText(news.getTitle());
            boss_position.setPadding(0, 0, 0, 0);
            boss_position.setText(news.getDes());

            // Items are changed in place, once per boss. Every item gets style -998, the first is
            // kept through setNewsdes and then dropped from the list. For example, 4 items leave 3
            // rows in the nested list.
            if (news.getItems()!=null && news.getItems().size()>0 && _prepared.add(news)){
                for (int i =0 ; i< news.getItems().size(); i++){
                    if (i == 0){
                        news.setNewsdes(news.getItems().get(i));
                    }
                    news.getItems().get(i).setStyle(-998);

                }
                news.getItems().remove(0);
            }

            // An empty or null image URL falls through to the default icon branch.
            if (news.getImg() !=null && news.getImg().length() >0) {
                Glide.with(getContext())
                        .load(news.getImg())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.defaut500_500))
                        .into(boss_faceimg);
            }else{
                // Clearing cancels any pending load on this recycled view, so an earlier boss's
                // image cannot land in this row.
                Glide.with(getContext()).clear(boss_faceimg);
                boss_faceimg.setImageDrawable(null);
                boss_faceimg.setBackgroundResource(R.mipmap.default_myicon);
            }

            news_recycle.setHasFixedSize(true);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            news_recycle.setLayoutManager(mLayoutManager);
            // Receives the list after the first item has been removed, and shares it, so click
            // updates change the model itself.
            NewsLinerAdapter  mAdapter = new NewsLinerAdapter(news_recycle, news.getItems());
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int inpos, BaseViewHolder holder) {
                    // Marks the item read only when the database insert succeeds; its content
                    // opens on every click.
                    if (!news.getItems().get(inpos).isReaded()) {
                        if (DBHelper.getInstance().addNews(news.getItems().get(inpos).getId())) {
                            news.getItems().get(inpos).setReaded(true);
                            NewsUtil.updateView(holder, inpos);
                        }
                    }
                    NewsUtil.showNewsContent(getContext(),news.getItems().get(inpos));
                }
            });

            news_recycle.setAdapter(mAdapter);
        }
    }
}
