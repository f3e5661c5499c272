// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.presenter;

import java.util.List;

/**
 * Hands the room's chat history to the chat view.
 */
public interface ChatDispatcher {
    void dispatchChatList(List<Object> chatList);
}
