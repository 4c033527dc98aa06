/*
 * Fetches one promotional post from a configured channel and keeps it as a CustomPromo in a
 * process-wide singleton. loadCustomAdd finds the channel's chat, from the local cache or by
 * resolving its username over the network, stores the negated chat id in dialog_id and then calls
 * loadPromoMessage. That method searches the channel for its newest photo message and caches the
 * users and chats that come back. It parses the message text as JSON on the stage queue and, back
 * on the UI thread, keeps the promo only if the link and phone checks pass. The resolving and
 * isLoading flags and a non-null promo block overlapping or repeated loads, and destroy cancels
 * the requests bound to class_guid.
 */
package co.melritra.project.cool.advertizment;

import android.text.TextUtils;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class CustomAddManager {

    public final static String TAG = "CustomAddManager";
    /**
     * Created lazily by getInstance, which checks it both before and inside the class lock.
     */
    public static CustomAddManager Instance;
    /**
     * Captured once when the singleton is built; nothing shown reassigns it, so later account
     * switches do not change which account loads the promo.
     */
    public int current_account = UserConfig.selectedAccount;
    /**
     * Both network requests are bound to this guid, so destroy can cancel them together.
     */
    public final int class_guid = ConnectionsManager.generateClassGuid();
    /**
     * An empty or null value makes loadCustomAdd return at once.
     */
    public String channel = CloneManager.getInstance().currentAppData.promo_ch;
    /**
     * Holds the chat id negated, e.g. chat id 12345 is stored as -12345; this is the value passed
     * to getInputPeer when building the search request.
     */
    public long dialog_id;
    /**
     * resolving is true while the username lookup is pending, and isLoading while the photo search
     * is pending; both are cleared on the UI thread in their callbacks.
     */
    public boolean resolving, isLoading;
    /**
     * Stays null until a post passes every check; once set, loadPromoMessage returns early, so the
     * promo is never fetched again.
     */
    public CustomPromo promo;

    public static CustomAddManager getInstance() {
        CustomAddManager localInstance = Instance;
        if (localInstance == null) {
            synchronized (CustomAddManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new CustomAddManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Returns null until a load has completed and passed the filters.
     */
    public CustomPromo getPromo() {
        return this.promo;
    }

    public void loadCustomAdd() {
        LogManager.log(TAG, "loadCustomAdd 1 ");
        if (TextUtils.isEmpty(channel)) return;
        LogManager.log(TAG, "loadCustomAdd 2 ");
        final MessagesController messagesController = MessagesController.getInstance(current_account);
        final TLObject tlItem = messagesController.getUserOrChat(channel);
        // A chat already known locally skips the username lookup entirely.
        if (tlItem instanceof TLRPC.Chat) {
            dialog_id = -((TLRPC.Chat) tlItem).id;
            loadPromoMessage();
            LogManager.log(TAG, "loadCustomAdd 3");
        } else {
            // Prevents a second lookup while one is still pending.
            if (resolving) {
                return;
            }
            resolving = true;
            TLRPC.TL_contacts_resolveUsername request = new TLRPC.TL_contacts_resolveUsername();
            request.username = channel;
            int req_id = ConnectionsManager.getInstance(current_account).sendRequest(request, (response, error) -> {
                AndroidUtilities.runOnUIThread(() -> {
                    resolving = false;
                    if (error == null) {
                        TLRPC.TL_contacts_resolvedPeer resolvedPeer = (TLRPC.TL_contacts_resolvedPeer) response;
                        // Storing the results in memory and on disk lets a later loadCustomAdd
                        // call take the cached path and lets getInputPeer build the peer for
                        // dialog_id.
                        messagesController.putUsers(resolvedPeer.users, false);
                        messagesController.putChats(resolvedPeer.chats, false);
                        MessagesStorage.getInstance(current_account).putUsersAndChats(resolvedPeer.users, resolvedPeer.chats, false, true);
                        // Only the first resolved chat is used; if the name resolves to no chat,
                        // no search starts, and because resolving is already false a later call
                        // can try again.
                        if (resolvedPeer.chats != null && !resolvedPeer.chats.isEmpty()) {
                            final TLRPC.Chat chat = resolvedPeer.chats.get(0);
                            dialog_id = -chat.id;
                            LogManager.log(TAG, "loadCustomAdd 4");
                            loadPromoMessage();
                        }
                    }
                });
            });
            ConnectionsManager.getInstance(current_account).bindRequestToGuid(req_id, class_guid);
        }
    }

    public final void loadPromoMessage() {
        LogManager.log(TAG, "reqest started -6");
        // Blocks overlapping searches and reloads after a promo has been accepted.
        if (isLoading || promo != null) {
            return;
        }
        isLoading = true;
        TLRPC.TL_messages_search searchReq = new TLRPC.TL_messages_search();
        // An empty query, limit 1, a photos filter and offset 0 together ask for just the newest
        // photo message in the channel.
        searchReq.q = "";
        searchReq.limit = 1;
        searchReq.filter = new TLRPC.TL_inputMessagesFilterPhotos();
        searchReq.peer = AccountInstance.getInstance(current_account).getMessagesController().getInputPeer(dialog_id);
        searchReq.offset_id = 0;

        // Copied into a local so the callbacks use the account that sent the request.
        final int currentAccount = current_account;
        LogManager.log(TAG, "reqest started 7");
        int req_id = ConnectionsManager.getInstance(current_account).sendRequest(searchReq, new RequestDelegate() {
            @Override
            public void run(final TLObject response, final TLRPC.TL_error error) {
                // MessageObjects are built in the network callback before the hop to the UI
                // thread.
                final ArrayList<MessageObject> messageObjects = new ArrayList<>();
                if (error == null) {
                    TLRPC.messages_Messages messagesRes = (TLRPC.messages_Messages) response;

                    for (int a = 0, size = messagesRes.messages.size(); a < size; a++) {
                        MessageObject message = new MessageObject(currentAccount, messagesRes.messages.get(a), false, true);
                        message.setQuery("");
                        messageObjects.add(message);
                    }
                }
                AndroidUtilities.runOnUIThread(() -> {
                    isLoading = false;
                    // isLoading is cleared before this return, so a failed search can be retried
                    // by a later call.
                    if (error != null) {
                        LogManager.log(TAG, "reqest started 8");
                        return;
                    }
                    TLRPC.messages_Messages messagesRes = (TLRPC.messages_Messages) response;
                    MessagesStorage.getInstance(currentAccount).putUsersAndChats(messagesRes.users, messagesRes.chats, true, true);
                    MessagesController.getInstance(currentAccount).putUsers(messagesRes.users, false);
                    MessagesController.getInstance(currentAccount).putChats(messagesRes.chats, false);

                    // Parsing runs on the stage queue, and only the final assignment returns to
                    // the UI thread.
                    Utilities.stageQueue.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result means the channel had no photo message, and promo
                            // stays null.
                            if (!messageObjects.isEmpty()) {
                                try {
                                    LogManager.log(TAG, "reqest started 9");
                                    MessageObject obj = messageObjects.get(0);
                                    // The promo post text is JSON; typographic quotes are normalized before parsing
                                    CustomPromo promo = new Gson().fromJson(obj.messageOwner.message.replaceAll("’", "'").replaceAll("“", "\"").replaceAll("”", "\""), CustomPromo.class);
                                    // Attaches the source message to the parsed promo, since that
                                    // field is not part of the JSON.
                                    promo.messageObject = obj;
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String packageName = ApplicationLoader.applicationContext.getPackageName();
                                            // A promo without a link, or whose link contains this
                                            // app's own package name, is dropped.
                                            if (promo.link != null && !promo.link.contains(packageName)) {
                                                TLRPC.User user = UserConfig.getInstance(currentAccount).getCurrentUser();
                                                // A non-empty phone value works as a prefix filter,
                                                // e.g. "44" accepts a user whose phone starts with
                                                // "44"; an empty value accepts every user.
                                                if (!TextUtils.isEmpty(promo.phone)) {
                                                    if (user.phone.startsWith(promo.phone)) {
                                                        CustomAddManager.this.promo = promo;
                                                    }
                                                } else {
                                                    CustomAddManager.this.promo = promo;
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Parse failures and other exceptions end up here; promo stays
                                    // null and isLoading is already false, so a later call
                                    // retries.
                                    LogManager.log(TAG, "expecton in " + e.getMessage());
                                }
                            }
                        }
                    });

                });
            }
        });
        ConnectionsManager.getInstance(current_account).bindRequestToGuid(req_id, class_guid);
    }

    /**
     * Cancels only the pending requests; the flags and any accepted promo are left as they are.
     */
    public void destroy() {
        ConnectionsManager.getInstance(current_account).cancelRequestsForGuid(class_guid);
    }

    /**
     * Shape of the JSON in the post text, read by Gson using the serialized names; messageObject
     * is filled in after parsing.
     */
    public static class CustomPromo {

        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String desc;

        @SerializedName("link")
        public String link;

        @SerializedName("button")
        public String button;

        @SerializedName("phone")
        public String phone;

        public MessageObject messageObject;

        @Override
        public String toString() {
            // The text includes name, desc, link and button but leaves out phone and
            // messageObject.
            return "CustomPromo{" +
                    "name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", link='" + link + '\'' +
                    ", button='" + button + '\'' +
                    '}';
        }
    }

}
