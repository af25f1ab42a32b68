/*
 * Shows the merchant's message tab: it inflates the talk layout, sets its title, and fills the
 * empty-state text from TalentsTalkFragment.unreadText().
 */
package com.velnotia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;

/**
 * 商家主页（BossMainActivity）“消息”页：同 TalentsTalkFragment（BossMainActivity 用 android.app 的 Fragment）
 */
public class BossTalkFragment extends Fragment {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tvNoTalk)
    TextView tvNoTalk;

    public BossTalkFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_talk, container, false);
        ViewUtils.inject(this, v);
        title.setText("消息");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Doing this in onResume rather than onCreateView recomputes the text each time the page
        // comes back, not only when its view is first built.
        tvNoTalk.setText(TalentsTalkFragment.unreadText());
    }
}
