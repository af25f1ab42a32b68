/*
 * Shows a fixed about screen: on creation it inflates the layout, fills one text view with a
 * prebuilt description and wires a back view that closes the screen.
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before initText and initBack, because both call findViewById and
		// would otherwise get null and fail on use.
		setContentView(R.layout.activity_about);
		initText();
		initBack();
	
	}
	
	void initText() {
		
		// The leading tabs indent the first line; the sentences join into one paragraph, and the
		// hotline follows after two newlines.
		StringBuilder sb = new StringBuilder("\t\t\t\t示例企业是一家专注于美业的移动互联网公司，");
		sb.append("旗下主营产品现有美聘。");
		sb.append("美聘是一款专注于美业人才孵化的移动APP！ ");
		sb.append("我们的服务以免费招聘、免费求职、培训招生为主，");
		sb.append("覆盖美容美发、美甲纹绣、化妆摄影等行业，");
		sb.append("将帮助各类美业专业技术人才找到适合自己的发展平台，");
		sb.append("同时也是为美容店、美发店、美甲店、影楼、整形保健医院等商家提供人才“选育用留”等解决方案！ ");
		sb.append("美聘APP具有地图定位、附近功能、即时通讯等特色功能，为入驻商家、学校和求职人才建立快速直接的沟通方式。 ");
		sb.append("“美聘”愿与美业共同发展，一起为人们的美丽及健康贡献力量！");
		sb.append("\n\n");
		sb.append("全国免费服务热线：400-000-0000");
		
		TextView  textView = (TextView) findViewById(R.id.aboutText);
		textView.setText(sb.toString());
	}
	
	private void initBack() {
		View viewById = findViewById(R.id.aboutBack);
		viewById.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish ends this activity.
				finish();
			}
		});
	}

}
