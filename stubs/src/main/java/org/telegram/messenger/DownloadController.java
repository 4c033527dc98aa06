// Stand-in for the host's DownloadController: whether a message's media may be fetched without the user asking, and the
// observers told when a file's download ends.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.HashMap;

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

    public interface FileDownloadProgressListener {
        void onFailedDownload(String fileName, boolean canceled);

        void onSuccessDownload(String fileName);

        void onProgressDownload(String fileName, long downloadSize, long totalSize);

        void onProgressUpload(String fileName, long uploadSize, long totalSize, boolean isEncrypted);

        int getObserverTag();
    }

    // The observers of each file's download, by the file name FileLoader reports under (main thread only).
    private final HashMap<String, ArrayList<FileDownloadProgressListener>> loadingFileObservers = new HashMap<>();
    private int lastTag;

    public int generateObserverTag() {
        return lastTag++;
    }

    public void addLoadingFileObserver(String fileName, MessageObject messageObject, FileDownloadProgressListener observer) {
        ArrayList<FileDownloadProgressListener> list = loadingFileObservers.get(fileName);
        if (list == null) {
            loadingFileObservers.put(fileName, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeLoadingFileObserver(FileDownloadProgressListener observer) {
        for (ArrayList<FileDownloadProgressListener> list : loadingFileObservers.values()) {
            list.remove(observer);
        }
    }

    /** Tells the file's observers that its download finished or failed (FileLoader.loadFile). */
    void onDownloadFinished(String fileName, boolean success) {
        ArrayList<FileDownloadProgressListener> list = loadingFileObservers.get(fileName);
        for (FileDownloadProgressListener observer : list == null ? new ArrayList<FileDownloadProgressListener>() : new ArrayList<>(list)) {
            if (success) {
                observer.onSuccessDownload(fileName);
            } else {
                observer.onFailedDownload(fileName, false);
            }
        }
    }
}
