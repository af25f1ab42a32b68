/*
 * Holds a single shared progress dialog: show replaces any open one, and hide dismisses it.
 */
package com.velnotia.util;

import android.content.Context;

public class DialogUtil {

	public static DefinedProgressDialog dialog;

	public static void show(Context context, String info) {
		hide();
		dialog = new DefinedProgressDialog(context, info);
		dialog.show();
	}

	public static void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog is not showing, so calling hide twice does
		// nothing the second time.
		dialog = null;
	}

}
