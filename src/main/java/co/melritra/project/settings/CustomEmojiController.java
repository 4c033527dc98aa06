/*
 * Works out where custom emoji packs are stored on disk and which pack name to show as selected. A
 * static initializer sets three directory paths once per process. It prefers the app's external
 * storage and falls back to internal storage when that is unavailable. emojiDir builds per-pack
 * folders under the cache path. getSelectedPackName and isLoading read the shared emojiPacksInfo
 * list and the statusLoading value, and the list is guarded by locking on itself.
 */
package co.melritra.project.settings;

import android.content.Context;

import co.melritra.project.ProjectStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class  CustomEmojiController {
    /**
     * Starts at -1. isLoading counts only 0 and 1 as in progress, so -1 or any value of 2 or more
     * means idle.
     */
    public static int statusLoading = -1;
    /**
     * Holds both plain base entries and EmojiPackInfo entries; readers synchronize on this list
     * object.
     */
    public static final ArrayList<EmojiPackBase> emojiPacksInfo = new ArrayList<>();

    public static final String EMOJI_PACKS_CACHE_DIR;

    // Final dir path
    private static final String EMOJI_DIR;
    // Tmp dir
    private static final String EMOJI_TMP_DIR;

    static {
        ApplicationLoader.applicationContext.getSharedPreferences("customEmojiCache", Context.MODE_PRIVATE);
        // Unlike the two paths below, this one is always under AndroidUtilities' cache directory,
        // whichever branch runs.
        EMOJI_PACKS_CACHE_DIR = AndroidUtilities.getCacheDir().getAbsolutePath() + "/emojis/";
        File externalFilesDir = ApplicationLoader.applicationContext.getExternalFilesDir(null);
        File externalCacheDir = ApplicationLoader.applicationContext.getExternalCacheDir();
        // When there is no external files directory, both paths move to the app's internal files
        // and cache directories.
        if (externalFilesDir != null) {
            EMOJI_DIR = externalFilesDir.getAbsolutePath() + "/emojis/";
            EMOJI_TMP_DIR = externalCacheDir.getAbsolutePath() + "/emojis/tmp/";
        } else {
            EMOJI_DIR = ApplicationLoader.applicationContext.getFilesDir().getAbsolutePath() + "/emojis/";
            EMOJI_TMP_DIR = ApplicationLoader.applicationContext.getCacheDir().getAbsolutePath() + "/emojis/tmp/";
        }
    }

    public static boolean isLoading() {
        return statusLoading >= 0 && statusLoading < 2;
    }

    public static String getSelectedPackName() {
        if (ProjectStorage.useSystemEmoji()) {
            return LocaleController.getString("CameraTypeSystem", R.string.CameraTypeSystem);
        } else {
            // EmojiPackInfo entries count only if their versioned folder exists, so a listed pack
            // not yet on disk can't be reported as selected; plain base entries always pass. If no
            // entry matches the stored id, the name falls back to "Apple".
            synchronized (emojiPacksInfo) {
                return emojiPacksInfo.stream()
                    .filter(info -> {
                        if (info instanceof EmojiPackInfo) {
                            EmojiPackInfo localInfo = (EmojiPackInfo) info;
                            return emojiDir(info.packId, localInfo.versionWithMd5).exists();
                        }
                        return true;
                    })
                    .filter(info ->
                        Objects.equals(info.packId, ProjectStorage.emojiPackSelected())
                    ).findFirst().map(info -> info.packName).orElse("Apple");
            }
        }
    }

    public static class EmojiPackBase {
        public String packName;
        public String packId;

        public EmojiPackBase(String packName, String packId, String fileLocation, String preview, long fileSize) {
            this.packName = packName;
            this.packId = packId;
        }

        public EmojiPackBase () {
            this(null, null, null, null, 0);
        }
    }

    public static class EmojiPackInfo extends EmojiPackBase {
        public String versionWithMd5;
    }

    public static File emojiDir(String emojiID, String version) {
        // For example, id "abc" with version "2" gives EMOJI_PACKS_CACHE_DIR + "abc_v2". The
        // version text is used verbatim, so callers must pass the same versionWithMd5 string each
        // time to find the folder.
        return new File(EMOJI_PACKS_CACHE_DIR + emojiID + "_v" + version);
    }
}
