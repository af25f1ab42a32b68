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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 商家主页（BossMainActivity）“消息”页：融云会话（显示未读消息数）
 */
public class BossTalkFragment extends Fragment {
    @ViewInject(R.id.talkTitle)
    TextView talkTitle;
    @ViewInject(R.id.txt_talk_unread)
    TextView txtUnread;

    public BossTalkFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_boss_talk, container, false);
        ViewUtils.inject(this, v);
        talkTitle.setText("消息");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        int count = 0;
        if (RongIM.getInstance() != null) {
            count = RongIM.getInstance().getRongIMClient().getUnreadCount(
                    Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        }
        if (count > 0) {
            txtUnread.setText("您有" + (count > 99 ? "99+" : String.valueOf(count)) + "条未读消息");
        } else {
            txtUnread.setText("暂无消息");
        }
    }
}
