/*
 * Shows a list of phone-number strings, one text row per entry, from a list the adapter keeps by
 * reference. It also holds a selected position, starting at -5, that callers can read and set.
 */
package com.smart.core.numberingdirectory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class TelDialogAdapter extends BaseRecyclerViewAdapter {
    private List<String> _list = null;
    private int selectedPosition = -5;

    public TelDialogAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);
        _list = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.tel_phone_item, parent, false);
        return new UrlItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return _list == null ? 0 : _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof UrlItemViewHolder) {
            UrlItemViewHolder itemholder = (UrlItemViewHolder) holder;
            String urlstring = _list.get(position);

            // A null or empty number clears the row's text.
            if (!TextUtils.isEmpty(urlstring)) {
                itemholder.tv_phone.setText(_list.get(position));
            } else {
                itemholder.tv_phone.setText("");
            }
        }
        // The row text is set first, then the base class bind runs.
        super.onBindViewHolder(holder, position);
    }

    //文字数据holder赋值
    private class UrlItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * This initializer runs after super(itemView), so the lookup searches the inflated row.
         */
        TextView tv_phone = ((TextView) $(R.id.tv_phone));

        public UrlItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
