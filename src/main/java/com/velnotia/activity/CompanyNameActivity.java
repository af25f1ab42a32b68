/*
 * Configures the shared text picker with the single-line layout and a limit of 20. Input type 0
 * keeps the layout's own type.
 */
package com.velnotia.activity;

import com.velnotia.R;

/**
 * 公司名称（公司信息、工作经历编辑）
 * 传入/回传 "company"，resultCode 1
 */
public class CompanyNameActivity extends TextPickerActivity {

	public CompanyNameActivity() {
		super(R.layout.input_single_line, "公司名称", "company", 1, 20, 0);
	}
}
