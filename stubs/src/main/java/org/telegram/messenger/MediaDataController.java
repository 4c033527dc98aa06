// Stand-in for the host's MediaDataController: the per-account store of stickers.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

public class MediaDataController extends BaseController {

    private static final MediaDataController[] Instance = new MediaDataController[UserConfig.MAX_ACCOUNT_COUNT];

    /** The greeting stickers the server lists; no server fills it here. */
    public final ArrayList<TLRPC.Document> greetingStickers = new ArrayList<>();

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

    public TLRPC.Document getGreetingsSticker() {
        return greetingStickers.isEmpty() ? null : greetingStickers.get(Utilities.random.nextInt(greetingStickers.size()));
    }
}
