/*
 * Binds a list of Mysupportinfo.Targets to target_list_item rows, each showing a name, a cert
 * code, a status label and a circular photo. The list is held by reference, so the owning screen
 * edits it and calls notifyDataSetChanged. onCreateViewHolder stores the parent's context for the
 * inflater and Glide. onBindViewHolder fills a TargetViewHolder and then calls the base binding.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class TargetsAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller and never copied; a null list gives zero rows.
     */
    private List<Mysupportinfo.Targets> _list;

    public TargetsAdapter(RecyclerView recyclerView, List<Mysupportinfo.Targets> list) {
        super(recyclerView);
        this._list = list;
    }


    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored first, because getContext() on the next line and later in
        // onBindViewHolder reads it.
        bindContext(parent.getContext());
        return new TargetViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.target_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }



    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof TargetViewHolder) {
            TargetViewHolder holder = (TargetViewHolder) viewHolder;
            Mysupportinfo.Targets mtarget = _list.get(position);

            holder.tvName.setText(mtarget.getName());
            holder.tvAddr.setText("证件:" + mtarget.getCertcode());

            // Status 0, 1 and 2 map to three fixed labels. Any other value sets no text, so a
            // recycled row keeps its earlier label.
            switch (mtarget.getStatus()) {
                case 0: {
                    holder.status.setText("未关联");
                    break;
                }
                case 1: {
                    holder.status.setText("已绑定");
                    break;
                }
                case 2: {
                    holder.status.setText("待确认");
                    break;
                }
            }

            if(mtarget.getPhoto() != null && mtarget.getPhoto().length() > 0){
                GlideApp
                        .with(getContext())
                        .load(mtarget.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(holder.mIcon);
            } else{
                // Clearing the pending request and the drawable stops a recycled row from showing
                // the previous target's photo when this target has none.
                GlideApp.with(getContext()).clear(holder.mIcon);
                holder.mIcon.setImageDrawable(null);
                holder.mIcon.setBackgroundResource(R.mipmap.default_myicon);
            }
        }
        // Runs for every holder type, after the row has been filled.
        super.onBindViewHolder(viewHolder, position);
    }

    private class TargetViewHolder extends BaseViewHolder {

        TextView tvName, tvAddr, status;
        ImageView mIcon;

        public TargetViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on each bind.
            tvName = $(R.id.tv_number_list_name);
            tvAddr = $(R.id.tv_number_list_addr);
            status = $(R.id.tv_number_list_status);

            mIcon = $(R.id.tv_number_list_icon);
        }

    }
}
