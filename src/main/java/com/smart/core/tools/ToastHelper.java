/*
 * Shows centred toasts built from a custom layout that holds the message in a toast_msg TextView.
 * Each show method inflates a fresh view from $.sAppContext and writes the text into it through
 * setText. It then puts the view on one static Toast, which is created on first use. setText reads
 * the shared mView, so it must run right after the inflate in the same call. Creating the Toast
 * needs a thread with a Looper, normally the main thread.
 */
package com.smart.core.tools;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalor.tools.$;
import com.smart.page.R;

public class ToastHelper {

	/**
	 * One Toast is reused for every message instead of building a new one each time.
	 */
	private static Toast mToast;
	private static View mView;
	private static LayoutInflater mInflater;

	public static void showToastShort(String string) {
		// 加载toast_layout中的view供整个app使用，保持toast通用
		mInflater = LayoutInflater.from($.sAppContext);
		mView = mInflater.inflate(R.layout.toast_layout, null);
		setText(string);
		// Both branches set the same gravity, view and duration; the only difference is that the
		// else branch creates the Toast first.
		if (mToast != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast = new Toast($.sAppContext);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	public static void showToastLong(String string) {
		mInflater = LayoutInflater.from($.sAppContext);
		mView = mInflater.inflate(R.layout.toast_layout, null);
		setText(string);
		if (mToast != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.show();
		} else {
			mToast = new Toast($.sAppContext);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.show();
		}
	}

	/**
	 * The int overloads take a string resource id, which TextView.setText(int) resolves.
	 */
	public static void showToastShort(int intid) {
		mInflater = LayoutInflater.from($.sAppContext);
		mView = mInflater.inflate(R.layout.toast_layout, null);
		setText(intid);
		if (mToast != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast = new Toast($.sAppContext);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	public static void showToastLong(int intid) {
		mInflater = LayoutInflater.from($.sAppContext);
		mView = mInflater.inflate(R.layout.toast_layout, null);
		setText(intid);
		if (mToast != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.show();
		} else {
			mToast = new Toast($.sAppContext);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.show();
		}
	}

	/**
	 * Looks up toast_msg in the view just inflated by the caller.
	 */
	private static void setText(String string) {
		TextView textView = (TextView) mView.findViewById(R.id.toast_msg);
		textView.setText(string);
	}

	private static void setText(int intid) {
		TextView textView = (TextView) mView.findViewById(R.id.toast_msg);
		textView.setText(intid);
	}

	/**
	 * Follows showToastShort(String) but inflates toast_credits_layout, which also needs a
	 * toast_msg TextView for setText to find.
	 */
	public static void showCreditsToastShort(String string) {
		// 加载toast_credits_layout中的view
		mInflater = LayoutInflater.from($.sAppContext);
		mView = mInflater.inflate(R.layout.toast_credits_layout, null);
		setText(string);
		if (mToast != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast = new Toast($.sAppContext);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setView(mView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}
}
