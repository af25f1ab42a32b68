// Stand-in for RongCloud IM (not served; no chat server here): connection callback; no message is ever unread.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class RongIMClient {
    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_CONN_ID_REJECT }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();
        public abstract void onSuccess(String userid);
        public abstract void onError(ErrorCode errorCode);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        return 0;
    }
}
