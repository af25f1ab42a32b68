/*
 * Configures the shared text picker with the single-line layout, a limit of 30 and an
 * email-address input type. All page behavior lives in TextPickerActivity.
 */
package com.velnotia.activity;

import android.text.InputType;

import com.velnotia.R;

/**
 * 公司邮箱（公司信息编辑）
 * 传入/回传 "email"，resultCode 5
 */
public class CompanyEmailActivity extends TextPickerActivity {

	public CompanyEmailActivity() {
		super(R.layout.input_single_line, "公司邮箱", "email", 5, 30,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
}
