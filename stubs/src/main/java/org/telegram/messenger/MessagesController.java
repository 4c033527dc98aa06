// Stand-in for the host's MessagesController: the per-account controller of chats, users and dialogs.
package org.telegram.messenger;

import android.os.Bundle;

import androidx.collection.LongSparseArray;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesController extends BaseController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public static MessagesController getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new MessagesController(num);
            }
            return Instance[num];
        }
    }

    public MessagesController(int num) {
        super(num);
    }

    /** The account's dialogs by dialog id. */
    public final LongSparseArray<TLRPC.Dialog> dialogs_dict = new LongSparseArray<>();
    /** The status last sent for the account: true while it is shown offline. */
    public boolean statusOffline;

    /** The host rebuilds its sorted dialog lists here; nothing in the add-on reads such lists, so none is kept. */
    public void sortDialogs(LongSparseArray<TLRPC.Chat> chatsDict) {
    }

    /** A chat can be opened when the arguments name a user, a chat or a secret chat. */
    public boolean checkCanOpenChat(Bundle bundle, BaseFragment fragment) {
        return bundle != null && (bundle.getLong("user_id") != 0 || bundle.getLong("chat_id") != 0 || bundle.getLong("enc_id") != 0);
    }

    /**
     * This stub only stores the flag and sends no status request to the server, unlike the host.
     */
    public void updateStatus(boolean offline) {
        statusOffline = offline;
    }

    /**
     * Opens the chat of a username: of the known user or chat, else of the peer the server resolves it to. A username
     * the server does not know gets a plain dialog titled with it.
     */
    public void openByUserName(String username, BaseFragment fragment, int type) {
        TLObject peer = getUserOrChat(username);
        if (peer != null) {
            openChat(peer, fragment);
            return;
        }
        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
        req.username = username;
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
            if (res != null && !(res.chats.isEmpty() && res.users.isEmpty())) {
                putUsers(res.users, false);
                putChats(res.chats, false);
                openChat(res.chats.isEmpty() ? res.users.get(0) : res.chats.get(0), fragment);
            } else if (fragment.getParentActivity() != null) {
                fragment.showDialog(new AlertDialog.Builder(fragment.getParentActivity()).setTitle("@" + username).create());
            }
        }));
    }

    private void openChat(TLObject peer, BaseFragment fragment) {
        Bundle args = new Bundle();
        if (peer instanceof TLRPC.Chat) {
            args.putLong("chat_id", ((TLRPC.Chat) peer).id);
        } else {
            args.putLong("user_id", ((TLRPC.User) peer).id);
        }
        fragment.presentFragment(new ChatActivity(args));
    }

    // The users and chats this account knows (put from server replies), by id.
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();

    public static class SponsoredMessagesInfo {
        public ArrayList<MessageObject> messages;
        public long loadTime;
        public boolean loading;
        public int posts_between;
    }

    public void putUsers(ArrayList<TLRPC.User> users, boolean fromCache) {
        for (TLRPC.User user : users) {
            this.users.put(user.id, user);
        }
    }

    public void putChats(ArrayList<TLRPC.Chat> chats, boolean fromCache) {
        for (TLRPC.Chat chat : chats) {
            this.chats.put(chat.id, chat);
        }
    }

    public TLRPC.Chat getChat(Long id) {
        return chats.get(id);
    }

    /** The known user or chat with this username (any letter case), or null. */
    public TLObject getUserOrChat(String username) {
        for (TLRPC.Chat chat : chats.values()) {
            if (username.equalsIgnoreCase(chat.username)) {
                return chat;
            }
        }
        for (TLRPC.User user : users.values()) {
            if (username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        return null;
    }

    /** A dialog id is a user's id, or a channel's id negated. */
    public TLRPC.Peer getPeer(long dialogId) {
        TLRPC.Peer peer = new TLRPC.Peer();
        if (dialogId < 0) {
            peer.channel_id = -dialogId;
        } else {
            peer.user_id = dialogId;
        }
        return peer;
    }

    /**
     * This follows the same rule as getPeer, and no access hash is filled in, whereas the host
     * copies the hash from the known user or channel.
     */
    public TLRPC.InputPeer getInputPeer(long dialogId) {
        TLRPC.InputPeer peer = new TLRPC.InputPeer();
        if (dialogId < 0) {
            peer.channel_id = -dialogId;
        } else {
            peer.user_id = dialogId;
        }
        return peer;
    }
}
