/*
 * Configures the shared text picker with the single-line layout and a limit of 10. Input type 0
 * keeps the layout's own type.
 */
package com.velnotia.activity;

import com.velnotia.R;

/**
 * 公司简称（公司信息编辑）
 * 传入/回传 "shortname"，resultCode 6
 */
public class CompanyShortNameActivity extends TextPickerActivity {

	public CompanyShortNameActivity() {
		super(R.layout.input_single_line, "公司简称", "shortname", 6, 10, 0);
	}
}
