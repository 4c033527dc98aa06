// Stand-in for the host's MediaDataController: the per-account store of stickers.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MediaDataController extends BaseController {

    private static final MediaDataController[] Instance = new MediaDataController[UserConfig.MAX_ACCOUNT_COUNT];

    public static MediaDataController getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new MediaDataController(num);
            }
            return Instance[num];
        }
    }

    public MediaDataController(int num) {
        super(num);
    }

    /** A random one of the greeting stickers the server lists; no server lists any here. */
    public TLRPC.Document getGreetingsSticker() {
        return null;
    }
}
