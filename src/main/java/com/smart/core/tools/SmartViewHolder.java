/*
 * Inflates a row layout for an adapter and caches its child views by id, so binding a recycled row
 * again skips repeated view-tree searches. The static get either builds a new holder, which
 * inflates the row and stores itself as the row's tag, or recovers that tag from a row being
 * reused. Every setter finds its target through getView and returns the holder, so calls can be
 * chained.
 */
package com.smart.core.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder {

	/**
	 * Maps view id to child view. It is filled lazily by getView and lives as long as the holder.
	 */
	private final SparseArray<View> mViews;
	private View mConvertView;

	private SmartViewHolder(Context context, ViewGroup parent, int layoutId,
                            int position) {
		this.mViews = new SparseArray<View>();

		// Inflating with attachToRoot false applies the parent's layout params but leaves adding
		// the row to the parent's owner.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// The tag is how get finds this holder again when the same row view comes back for reuse.
		mConvertView.setTag(this);
	}

	public static SmartViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
		// A null convertView means there is no row to recycle. Otherwise the holder comes from the
		// tag set in the constructor, and layoutId is not used.
		if (convertView == null) {
			return new SmartViewHolder(context, parent, layoutId, position);
		}
		return (SmartViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * On the first lookup of an id, it searches the row with findViewById and caches the result.
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
	 * the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public SmartViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);

		view.setText(text);

		return this;
	}

	public SmartViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);

		view.setTextColor(color);

		return this;
	}

	public SmartViewHolder setImageResource(int viewId, int resource) {
		ImageView view = getView(viewId);

		view.setImageResource(resource);

		return this;
	}

	public SmartViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = getView(viewId);

		view.setImageBitmap(bitmap);

		return this;
	}

	public SmartViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);

		view.setImageDrawable(drawable);

		return this;
	}

	public SmartViewHolder setBackGroundRes(int viewId, int resource) {
		View view = getView(viewId);

		view.setBackgroundResource(resource);

		return this;
	}

	public SmartViewHolder setBackGroundColor(int viewId, int color) {
		View view = getView(viewId);

		view.setBackgroundColor(color);

		return this;
	}

	public SmartViewHolder setBackGroundDrawable(int viewId, Drawable drawable) {
		View view = getView(viewId);

		view.setBackgroundDrawable(drawable);

		return this;
	}

	/**
	 * isVisibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public SmartViewHolder setVisibility(int viewId, int isVisibility) {
		View view = getView(viewId);

		view.setVisibility(isVisibility);

		return this;
	}


	public SmartViewHolder setChecked(int viewId, boolean checked) {
		CheckBox cb = getView(viewId);

		cb.setChecked(checked);

		return this;
	}


}
