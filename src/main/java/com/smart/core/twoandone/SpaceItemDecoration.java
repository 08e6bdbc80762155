/*
 * Adds a bottom gap to each RecyclerView item, and left and right gaps chosen by column, where the
 * column is the adapter position % 3.
 */
package com.smart.core.twoandone;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int mSpace;

	public SpaceItemDecoration(int space) {
		this.mSpace = space;
	}
	//	 留出自己想要的边距即可
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// A position of -1 gives -1 % 3 = -1 in Java, which matches no branch, so the rect is left
		// as it was.
		if (parent.getChildAdapterPosition(view) % 3 == 0) {
			// 第一个
			outRect.bottom = mSpace;
			outRect.left = mSpace;
			// With mSpace 30, column 0 gets left 30 and right 10, column 1 gets 20 and 20, and
			// column 2 gets 10 and 30, so every column's side insets add up to 40.
			outRect.right = mSpace / 3;
		} else if (parent.getChildAdapterPosition(view) % 3 == 1) {
			//中间
			outRect.bottom = mSpace;
			outRect.left = mSpace * 2 / 3 ;
			outRect.right = mSpace * 2 / 3;
		} else if (parent.getChildAdapterPosition(view) % 3 == 2) {
			// 最后一个
			outRect.bottom = mSpace;
			outRect.left = mSpace / 3;
			outRect.right = mSpace;
		}
	}
}
