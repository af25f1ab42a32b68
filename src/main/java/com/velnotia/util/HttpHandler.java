/*
 * After each message is dispatched normally, dismisses the progress dialog held in
 * HttpUtil.progressDialog if one is set.
 */
package com.velnotia.util;

import android.os.Handler;
import android.os.Message;

public class HttpHandler extends Handler {

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (HttpUtil.progressDialog != null) {
			HttpUtil.progressDialog.dismiss();
		}
	}

}
