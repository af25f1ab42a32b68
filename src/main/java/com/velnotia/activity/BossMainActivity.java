/*
 * Hosts four boss tab fragments (find, near, talk, mine) in one container. onCreate shows the find
 * tab first, and onClick swaps in the fragment that matches the clicked tab's id.
 */
package com.velnotia.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.velnotia.R;
import com.velnotia.fragment.BossFindFragment;
import com.velnotia.fragment.BossMyFragment;
import com.velnotia.fragment.BossNearFragment;
import com.velnotia.fragment.BossTalkFragment;

public class BossMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each fragment field holds only the latest instance created for its tab.
	 */
	private FragmentManager manager;
	private BossFindFragment bossFindFragment;
	private BossNearFragment bossNearFragment;
	private BossTalkFragment bossTalkFragment;
	private BossMyFragment bossMyFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		manager = getFragmentManager();
		bossFindFragment = new BossFindFragment();
		// replace removes whatever fragment the container held, and commit schedules the change
		// rather than running it at once.
		manager.beginTransaction().replace(R.id.ll_container, bossFindFragment).commit();
	}

	@Override
	public void onClick(View v) {
		// Every click builds a new fragment, and replace drops the old one, so a tab's state is
		// not kept between switches.
		switch (v.getId()) {
		case R.id.rb_find:
			bossFindFragment = new BossFindFragment();
			manager.beginTransaction().replace(R.id.ll_container, bossFindFragment).commit();
			break;
		case R.id.rb_near:
			bossNearFragment = new BossNearFragment();
			manager.beginTransaction().replace(R.id.ll_container, bossNearFragment).commit();
			break;
		case R.id.rb_talk:
			bossTalkFragment = new BossTalkFragment();
			manager.beginTransaction().replace(R.id.ll_container, bossTalkFragment).commit();
			break;
		case R.id.rb_mine:
			bossMyFragment = new BossMyFragment();
			manager.beginTransaction().replace(R.id.ll_container, bossMyFragment).commit();
			break;
		default:
			break;
		}
	}
}
