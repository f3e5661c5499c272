/*
 * Keeps at most one loading dialog in a shared static field. Each show call dismisses and replaces
 * any dialog still tracked, and dismissLoadingDialog closes it and clears the field, so calling it
 * with nothing shown does nothing.
 */
package com.elnovik.eduol.util;

import android.app.Activity;

import com.elnovik.eduol.view.LoadingDialog;

public class DialogUtil {
	public static LoadingDialog mDialog;

	public static void showLoadingDialog(Activity activity) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = new LoadingDialog(activity);
		mDialog.showAnimation();
		mDialog.show();
	}

	public static void showLoadingDialog(Activity activity, String message) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = new LoadingDialog(activity);
		mDialog.showAnimation();
		mDialog.setMessage(message);
		mDialog.show();
	}

	public static void dismissLoadingDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
