/*
 * Checks how getSelectedPackName resolves a name from the shared preferences and the static
 * emojiPacksInfo list. The system-emoji flag wins first, then a pack whose id matches the
 * selection, and otherwise the result is "Apple". A local pack matches only once its cache
 * directory for that version exists.
 */
package co.melritra.project.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import co.melritra.project.ProjectStorage;
import co.melritra.project.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomEmojiControllerTest {

    @Test
    public void selectedPackNameIsSystemThenTheMatchingPackThenApple() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(ProjectStorage.PREFS_NAME, Context.MODE_PRIVATE);
        // The list is static, so it is cleared here and again at the end to avoid sharing packs
        // with other tests.
        CustomEmojiController.emojiPacksInfo.clear();
        CustomEmojiController.emojiPacksInfo.add(new CustomEmojiController.EmojiPackBase("Remote", "remote", null, null, 0));
        CustomEmojiController.EmojiPackInfo local = new CustomEmojiController.EmojiPackInfo();
        local.packName = "Local";
        local.packId = "local";
        local.versionWithMd5 = "2";
        CustomEmojiController.emojiPacksInfo.add(local);

        // commit writes synchronously, so the next call sees the value; "System" wins even though
        // "remote" is selected.
        prefs.edit().putBoolean("useSystemEmoji", true).putString("emojiPackSelected", "remote").commit();
        assertEquals("System", CustomEmojiController.getSelectedPackName());
        prefs.edit().putBoolean("useSystemEmoji", false).commit();
        // The chat settings' emoji row shows it.
        ChatFragment chat = Screens.open("Chat settings");
        // The remote pack, matched by its id "remote", is shown by its display name on the emoji
        // row.
        assertNotNull(Screens.find(Screens.row(chat.listView, chat.chooseEmojiPackRow), "Remote"));
        // A local pack counts only once its files are in the cache.
        prefs.edit().putString("emojiPackSelected", "local").commit();
        // The local pack with version "2" falls back to "Apple" until emojiDir("local", "2")
        // exists, and an unknown id falls back the same way.
        assertEquals("Apple", CustomEmojiController.getSelectedPackName());
        CustomEmojiController.emojiDir("local", "2").mkdirs();
        assertEquals("Local", CustomEmojiController.getSelectedPackName());
        prefs.edit().putString("emojiPackSelected", "missing").commit();
        assertEquals("Apple", CustomEmojiController.getSelectedPackName());
        CustomEmojiController.emojiPacksInfo.clear();
    }
}
