/*
 * Offers five fixed company roles through the shared list picker and returns the tapped role's
 * label text.
 */
package com.velnotia.activity;

import android.content.Intent;

/**
 * 选择公司职位（商家基本资料编辑）
 * 回传 "companyPosition"，resultCode 10
 */
public class OrInputCompanyPositionActivity extends ListPickerActivity {

	public OrInputCompanyPositionActivity() {
		super("公司职位", "请选择公司职位", new String[]{"老板", "人事", "店长", "区域经理", "招聘负责人"}, 10);
	}

	@Override
	protected void putChoice(Intent intent, int position) {
		intent.putExtra("companyPosition", choices[position]);
	}
}
