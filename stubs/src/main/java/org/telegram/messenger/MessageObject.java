// Stand-in for the host's MessageObject: a message with what the add-on reads from it (its month, its photo sizes or
// document and whether that file is here, the sponsored-message fields).
package org.telegram.messenger;

import android.graphics.drawable.BitmapDrawable;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MessageObject {

    public TLRPC.Message messageOwner;
    public int contentType;
    public String monthKey;
    public ArrayList<TLRPC.PhotoSize> photoThumbs = new ArrayList<>();
    public TLObject photoThumbsObject;
    // transient: Gson-parsed classes hold a MessageObject (CustomAddManager.CustomPromo), and Gson cannot reflect into
    // Android's drawables on a desktop JVM.
    public transient BitmapDrawable strippedThumb;
    public boolean mediaExists;
    public boolean attachPathExists;
    public byte[] sponsoredId;
    // Set on this add-on's own sponsored messages (AddController.getSponsoredMessagesPlus).
    public boolean isNativeAdd;
    public String botStartParam;
    public int sponsoredChannelPost;
    public TLRPC.ChatInvite sponsoredChatInvite;
    public String sponsoredChatInviteHash;
    public boolean sponsoredRecommended;
    public boolean sponsoredShowPeerPhoto;

    public MessageObject(int accountNum, TLRPC.Message message, boolean generateLayout, boolean checkMediaExists) {
        this(accountNum, message, null, null, generateLayout, checkMediaExists);
    }

    /**
     * In this stub, generateLayout, users and chats are ignored, and no text layout or sender
     * lookup is built.
     */
    public MessageObject(int accountNum, TLRPC.Message message, AbstractMap<Long, TLRPC.User> users, AbstractMap<Long, TLRPC.Chat> chats, boolean generateLayout, boolean checkMediaExists) {
        messageOwner = message;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(message.date * 1000L);
        monthKey = String.format(Locale.US, "%d_%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        if (message.media != null && message.media.photo != null) {
            photoThumbs.addAll(message.media.photo.sizes);
            photoThumbsObject = message.media.photo;
        }
        if (checkMediaExists) {
            TLObject attach = getDocument() != null ? getDocument() : FileLoader.getClosestPhotoSizeWithSize(photoThumbs, 1280);
            File file = attach == null ? null : FileLoader.getInstance(accountNum).getPathToAttach(attach, true);
            attachPathExists = mediaExists = file != null && file.exists();
        }
    }

    public int getId() {
        return messageOwner.id;
    }

    public TLRPC.Document getDocument() {
        return messageOwner.media != null ? messageOwner.media.document : null;
    }

    public boolean isDocument() {
        return getDocument() != null;
    }

    /**
     * A photo message gets an empty name in this stub, whereas the host names the file of the
     * photo's chosen size.
     */
    public String getFileName() {
        return FileLoader.getAttachFileName(getDocument());
    }

    public String getDocumentName() {
        return FileLoader.getAttachFileName(getDocument());
    }

    /** Search matches are highlighted when a message's text is drawn; this stand-in draws none. */
    public void setQuery(String query) {
    }

    /** Only secret chats' media is encrypted, and this stand-in has no secret chats. */
    public boolean shouldEncryptPhotoOrVideo() {
        return false;
    }
}
