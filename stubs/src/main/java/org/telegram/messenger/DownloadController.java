// Stand-in for the host's DownloadController: whether a message's media may be fetched without the user asking.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class DownloadController extends BaseController {

    private static final DownloadController[] Instance = new DownloadController[UserConfig.MAX_ACCOUNT_COUNT];

    public static DownloadController getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new DownloadController(num);
            }
            return Instance[num];
        }
    }

    public DownloadController(int instance) {
        super(instance);
    }

    /** Automatic download is on for photos and documents. */
    public boolean canDownloadMedia(MessageObject messageObject) {
        TLRPC.MessageMedia media = messageObject.messageOwner.media;
        return media != null && (media.photo != null || media.document != null);
    }
}
