// Stand-in for the host's ChatObject: helpers on chats.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {

    /**
     * Only TL_channel counts as a channel in this stub, whereas the host also counts forbidden
     * channels.
     */
    public static boolean isChannel(TLRPC.Chat chat) {
        return chat instanceof TLRPC.TL_channel;
    }
}
