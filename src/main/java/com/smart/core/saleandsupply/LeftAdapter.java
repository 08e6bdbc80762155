/*
 * Category list for the left column: each row shows the category name and is highlighted when its
 * adapter position equals selectPos.
 */
package com.smart.core.saleandsupply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_2.SaleClassInfo;
import com.smart.heishui.R;

import java.util.List;

/**
 * 左侧分类列表，选中项高亮
 */
public class LeftAdapter extends BaseQuickAdapter<SaleClassInfo.SaleClass, BaseViewHolder> {
    private int selectPos = 0;

    public LeftAdapter(List<SaleClassInfo.SaleClass> data) {
        super(R.layout.item_main_left, data);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        // Only stores the index. Rows change highlight on their next bind, so the caller has to
        // notify the adapter after a change.
        this.selectPos = selectPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleClassInfo.SaleClass item) {
        helper.setText(R.id.tv_left_name, item.getName());
        boolean selected = helper.getAdapterPosition() == selectPos;
        // The selected row gets a white background and red text; the others get a light grey
        // background and dark grey text.
        helper.getView(R.id.tv_left_name).setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFEEEEEE);
        helper.setTextColor(R.id.tv_left_name, selected ? 0xFFE53935 : 0xFF333333);
    }
}
