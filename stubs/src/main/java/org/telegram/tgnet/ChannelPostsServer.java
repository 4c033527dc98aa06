// Stand-in for the messenger server: answers the requests the add-on sends (resolve a channel's username, search a
// channel's posts) from a local folder of channel posts, named by the "server.posts.dir" system property (default:
// "channel_posts" in the app's files dir). Each channel is a sub-folder named by its username, each post a
// <post id>.json file in it: {"text": "...", "date": <unix seconds>, "photo": "<file>"} or "document": "<file>"
// instead of "photo" (both optional), the named file lying beside it.
package org.telegram.tgnet;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

public class ChannelPostsServer {

    private static File getPostsDir() {
        String dir = System.getProperty("server.posts.dir");
        return dir != null ? new File(dir) : new File(ApplicationLoader.getFilesDirFixed(), "channel_posts");
    }

    /** A channel's id: the same for its folder name in any letter case. */
    private static long getChannelId(String username) {
        // This stub derives a channel's id from its name instead of having a server assign it;
        // findChannel returns the first listed folder whose name gives that id.
        return (username.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffffL) + 1;
    }

    /**
     * This stub answers only username resolution and post search; any other request gets a
     * TL_error.
     */
    static TLObject handle(TLObject request) {
        if (request instanceof TLRPC.TL_contacts_resolveUsername) {
            String username = ((TLRPC.TL_contacts_resolveUsername) request).username;
            File dir = username == null ? null : findChannel(getChannelId(username));
            if (dir == null) {
                return new TLRPC.TL_error();
            }
            TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
            res.chats.add(channel(dir));
            return res;
        } else if (request instanceof TLRPC.TL_messages_search) {
            return search((TLRPC.TL_messages_search) request);
        }
        return new TLRPC.TL_error();
    }

    private static File findChannel(long id) {
        File[] dirs = getPostsDir().listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                if (getChannelId(dir.getName()) == id) {
                    return dir;
                }
            }
        }
        return null;
    }

    private static TLRPC.Chat channel(File dir) {
        TLRPC.TL_channel chat = new TLRPC.TL_channel();
        chat.id = getChannelId(dir.getName());
        chat.username = dir.getName();
        return chat;
    }

    /** The channel's posts matching the text and the filter (photos / documents), older than offset_id, newest first. */
    private static TLObject search(TLRPC.TL_messages_search req) {
        File dir = req.peer == null ? null : findChannel(req.peer.channel_id);
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.matches("\\d+\\.json"));
        if (files == null) {
            return new TLRPC.TL_error();
        }
        String query = TextUtils.isEmpty(req.q) ? null : req.q.toLowerCase(Locale.ROOT);
        ArrayList<TLRPC.Message> found = new ArrayList<>();
        for (File file : files) {
            TLRPC.Message message = readPost(file);
            if (message == null
                    || req.filter instanceof TLRPC.TL_inputMessagesFilterPhotos && !(message.media instanceof TLRPC.TL_messageMediaPhoto)
                    || req.filter instanceof TLRPC.TL_inputMessagesFilterDocument && !(message.media instanceof TLRPC.TL_messageMediaDocument)
                    || query != null && !message.message.toLowerCase(Locale.ROOT).contains(query)
                    || req.offset_id != 0 && message.id >= req.offset_id) {
                continue;
            }
            found.add(message);
        }
        found.sort((a, b) -> a.date != b.date ? Integer.compare(b.date, a.date) : Integer.compare(b.id, a.id));
        TLRPC.messages_Messages res = new TLRPC.messages_Messages();
        res.count = found.size();
        res.messages.addAll(req.limit > 0 && req.limit < found.size() ? found.subList(0, req.limit) : found);
        res.chats.add(channel(dir));
        return res;
    }

    private static TLRPC.Message readPost(File file) {
        JSONObject post;
        try {
            post = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = Integer.parseInt(file.getName().substring(0, file.getName().length() - 5));
        message.message = post.optString("text");
        message.date = post.optInt("date");
        message.peer_id = new TLRPC.Peer();
        message.peer_id.channel_id = getChannelId(file.getParentFile().getName());
        String photo = post.optString("photo", null);
        String document = post.optString("document", null);
        if (photo != null) {
            File photoFile = new File(file.getParentFile(), photo);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFile.getPath(), options);
            TLRPC.PhotoSize size = new TLRPC.PhotoSize();
            size.w = options.outWidth;
            size.h = options.outHeight;
            size.size = (int) photoFile.length();
            size.localPath = photoFile.getPath();
            message.media = new TLRPC.TL_messageMediaPhoto();
            message.media.photo = new TLRPC.Photo();
            message.media.photo.sizes.add(size);
        } else if (document != null) {
            message.media = new TLRPC.TL_messageMediaDocument();
            message.media.document = new TLRPC.Document();
            message.media.document.id = message.id;
            message.media.document.localPath = new File(file.getParentFile(), document).getPath();
        }
        return message;
    }
}
