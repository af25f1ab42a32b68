/*
 * Shows the given message in a progress dialog that cannot be cancelled by the user, so it stays
 * until code dismisses it.
 */
package com.velnotia.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

@SuppressLint("InflateParams")
public class DefinedProgressDialog extends ProgressDialog {

	// 加载中对话框：显示提示文字（如“正在保存”），不可取消
	public DefinedProgressDialog(Context context, String info) {
		super(context);
		setMessage(info);
		setCancelable(false);
	}

}
