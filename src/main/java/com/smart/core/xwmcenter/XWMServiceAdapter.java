/*
 * Binds a list of service types to rows, each showing a name and a checked or unchecked icon
 * chosen from the item's selected flag. The adapter keeps the list it is given and reads it by
 * position on every bind. A change to an item's flag therefore shows up once that row is bound
 * again.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.xwmcenter.XWMServicetype.Servicetype;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class XWMServiceAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the caller's list reference, not a copy; null is allowed and yields zero rows.
     */
    private List<Servicetype> _list = null;

    public XWMServiceAdapter(RecyclerView mRecyclerView, List<Servicetype> mList) {
        super(mRecyclerView);
        _list = mList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Binds the parent's context before getContext is used for the inflater on the next line.
        bindContext(viewGroup.getContext());
        View view=LayoutInflater.from(getContext()).inflate(R.layout.wxmtype_itemlayout,viewGroup,false);
        return new TypeItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(_list==null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TypeItemViewHolder) {
            TypeItemViewHolder typeItemViewHolder = (TypeItemViewHolder) holder;
            Servicetype servicetype = _list.get(position);
            // Both branches set the icon, so a recycled holder never keeps the previous item's
            // checked state.
            if (servicetype.isIsselected()) {
                typeItemViewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
            } else {
                typeItemViewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
            }
            typeItemViewHolder.title.setText(servicetype.getName());
        }
        // The base class's binding runs only after the row's icon and title are set.
        super.onBindViewHolder(holder, position);
    }

    public class TypeItemViewHolder extends BaseViewHolder {
        TextView title;
        ImageView mCheckBox;
        public TypeItemViewHolder(View itemView) {
            super(itemView);
            title=(TextView) $(R.id.type_title);
            mCheckBox=(ImageView) $(R.id.check_box);

        }
    }
}
