// Stand-in for the host's FileLoader: where a message's photo or document is on this machine (the server stand-in,
// ChannelPostsServer, hands them out as local files), and the choice among a photo's sizes.
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.ArrayList;

public class FileLoader extends BaseController {

    private static final FileLoader[] Instance = new FileLoader[UserConfig.MAX_ACCOUNT_COUNT];

    public static FileLoader getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new FileLoader(num);
            }
            return Instance[num];
        }
    }

    public FileLoader(int instance) {
        super(instance);
    }

    public File getPathToAttach(TLObject attach, boolean saveAsCache) {
        String path = null;
        if (attach instanceof TLRPC.Document) {
            path = ((TLRPC.Document) attach).localPath;
        } else if (attach instanceof TLRPC.PhotoSize) {
            path = ((TLRPC.PhotoSize) attach).localPath;
        }
        return new File(path == null ? "" : path);
    }

    /** The name a document's download is reported under: its file's name. */
    public static String getAttachFileName(TLRPC.Document document) {
        return document == null || document.localPath == null ? "" : new File(document.localPath).getName();
    }

    /** The document is a file on this machine already: the download succeeds at once if it is there, else fails. */
    public void loadFile(TLRPC.Document document, Object parentObject, int priority, int cacheType) {
        boolean exists = getPathToAttach(document, true).exists();
        AndroidUtilities.runOnUIThread(() -> DownloadController.getInstance(currentAccount).onDownloadFinished(getAttachFileName(document), exists));
    }

    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side) {
        return getClosestPhotoSizeWithSize(sizes, side, false, null, false);
    }

    /** The size whose longer (byMinSide: shorter) side is nearest to side; toIgnore only when it is the only one. */
    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide, TLRPC.PhotoSize toIgnore, boolean ignoreStripped) {
        TLRPC.PhotoSize closest = null;
        int closestDiff = 0;
        for (TLRPC.PhotoSize size : sizes) {
            if (size == toIgnore && sizes.size() > 1) {
                continue;
            }
            int diff = Math.abs((byMinSide ? Math.min(size.w, size.h) : Math.max(size.w, size.h)) - side);
            if (closest == null || diff < closestDiff) {
                closest = size;
                closestDiff = diff;
            }
        }
        return closest;
    }
}
