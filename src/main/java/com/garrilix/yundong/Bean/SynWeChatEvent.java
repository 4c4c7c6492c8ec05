/*
 * Wraps one boolean flag, given at construction and changeable through its setter, with no other
 * state.
 */
package com.garrilix.yundong.Bean;

public class SynWeChatEvent {

    private boolean synWeChat;

    public boolean isSynWeChat() {
        return synWeChat;
    }

    public void setSynWeChat(boolean synWeChat) {
        this.synWeChat = synWeChat;
    }

    public SynWeChatEvent(boolean synWeChat) {
        this.synWeChat = synWeChat;
    }
}
