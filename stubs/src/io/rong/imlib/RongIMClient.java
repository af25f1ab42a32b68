// Stand-in for RongCloud IM (not served; no chat server here): connection callback and unread counts.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.EnumMap;
import java.util.Map;

public class RongIMClient {
    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_CONN_ID_REJECT }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();
        public abstract void onSuccess(String userid);
        public abstract void onError(ErrorCode errorCode);
    }

    final Map<Conversation.ConversationType, Integer> unread = new EnumMap<Conversation.ConversationType, Integer>(Conversation.ConversationType.class);

    public int getUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation.ConversationType t : types) n += unread.containsKey(t) ? unread.get(t) : 0;
        return n;
    }
}
