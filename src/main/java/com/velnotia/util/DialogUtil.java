package com.velnotia.util;

import android.content.Context;

public class DialogUtil {

	public static DefinedProgressDialog dialog;

	public static void show(Context context, String info) {

	}

	public static void hide() {
	}

}
