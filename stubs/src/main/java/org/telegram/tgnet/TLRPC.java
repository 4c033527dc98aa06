// Stand-in for the host's TLRPC: the server's object types, with only the fields the add-on reads.
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {

    public static class User extends TLObject {
        public long id;
        public String username;
        public String phone;
    }

    public static class Chat extends TLObject {
        public long id;
        public String username;
    }

    public static class Dialog extends TLObject {
        public long id;
        public int folder_id;
    }

    public static class Document extends TLObject {
        public long id;
        public String localPath;
    }

    // Messages, media, sponsored messages and the requests the add-on sends (answered by ChannelPostsServer).
    public static final int MESSAGE_FLAG_HAS_ENTITIES = 0x00000080;
    public static final int MESSAGE_FLAG_HAS_FROM_ID = 0x00000100;

    public static class TL_channel extends Chat {
    }

    public static class Peer extends TLObject {
        public long user_id;
        public long channel_id;
    }

    public static class InputPeer extends TLObject {
        public long user_id;
        public long channel_id;
    }

    public static class MessageEntity extends TLObject {
    }

    public static class ChatInvite extends TLObject {
    }

    public static class PhotoSize extends TLObject {
        public int w;
        public int h;
        public int size;
        public String localPath;
    }

    public static class Photo extends TLObject {
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
    }

    public static class MessageMedia extends TLObject {
        public Photo photo;
        public Document document;
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }

    public static class TL_messageMediaDocument extends MessageMedia {
    }

    public static class Message extends TLObject {
        public int id;
        public int flags;
        public int date;
        public String message;
        public Peer peer_id;
        public Peer from_id;
        public MessageMedia media;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
    }

    public static class TL_message extends Message {
    }

    public static class TL_sponsoredMessage extends TLObject {
        public byte[] random_id;
        public String message;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
        public Peer from_id;
        public String start_param;
        public int channel_post;
        public ChatInvite chat_invite;
        public String chat_invite_hash;
        public boolean recommended;
        public boolean show_peer_photo;
    }

    public static class TL_messages_sponsoredMessages extends TLObject {
        public ArrayList<TL_sponsoredMessage> messages = new ArrayList<>();
    }

    /**
     * Has no code or text fields in this stub, unlike the host's error, which carries both.
     */
    public static class TL_error extends TLObject {
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class MessagesFilter extends TLObject {
    }

    public static class TL_inputMessagesFilterPhotos extends MessagesFilter {
    }

    public static class TL_inputMessagesFilterDocument extends MessagesFilter {
    }

    public static class TL_messages_search extends TLObject {
        public InputPeer peer;
        public String q;
        public MessagesFilter filter;
        public int offset_id;
        public int limit;
    }

    public static class messages_Messages extends TLObject {
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public int count;
        public int next_rate;
    }
}
