/*
 * Keeps the add-on's settings as static fields: loadConfig fills them from a private
 * SharedPreferences file and saveConfig writes them all back in one edit. Callers change the
 * fields directly and must call saveConfig for a change to outlive the process, since nothing
 * saves on its own. The salt is stored Base64-encoded beside a hex SHA-256 hash, and checkPasscode
 * rebuilds that hash from a candidate pattern to compare it with the saved one.
 */
package co.melritra.project.cool.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;

/**
 * App-wide settings of the add-on: the ghost mode flags and the salted hash of the hidden chats'
 * pattern, kept in SharedPreferences.
 */
public class SharedAppConfig {

    /**
     * Until loadConfig runs, these fields hold their declared defaults, whatever was saved before.
     */
    public static boolean isGhostModeEnabled;
    public static boolean hideTypingStatus;
    public static boolean DoNotMarkMessageAsRead;
    public static boolean showDeletedMessage;
    public static byte[] passcodeSalt = new byte[0];
    public static String passcodeHash = "";

    /**
     * loadConfig and saveConfig both go through this, so they always read and write the same file.
     */
    private static SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("sharedappconfig", Context.MODE_PRIVATE);
    }

    public static void loadConfig() {
        SharedPreferences preferences = getPreferences();
        isGhostModeEnabled = preferences.getBoolean("isGhostModeEnabled", false);
        hideTypingStatus = preferences.getBoolean("hideTypingStatus", false);
        DoNotMarkMessageAsRead = preferences.getBoolean("DoNotMarkMessageAsRead", false);
        showDeletedMessage = preferences.getBoolean("showDeletedMessage", false);
        passcodeHash = preferences.getString("passcodeHash", "");
        // The salt is kept as Base64 text, so it is decoded back into bytes here; saveConfig
        // encodes it the same way.
        passcodeSalt = Base64.decode(preferences.getString("passcodeSalt", ""), Base64.DEFAULT);
    }

    public static void saveConfig() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this call does not block.
        getPreferences().edit()
                .putBoolean("isGhostModeEnabled", isGhostModeEnabled)
                .putBoolean("hideTypingStatus", hideTypingStatus)
                .putBoolean("DoNotMarkMessageAsRead", DoNotMarkMessageAsRead)
                .putBoolean("showDeletedMessage", showDeletedMessage)
                .putString("passcodeHash", passcodeHash)
                .putString("passcodeSalt", Base64.encodeToString(passcodeSalt, Base64.DEFAULT))
                .apply();
    }

    /**
     * Hashes the pattern string as PatternLocakCreateFragment.checkPassCode does (salt, pattern,
     * salt) and compares it with the saved hash. False while no pattern is saved.
     */
    public static boolean checkPasscode(String pattern) {
        if (passcodeHash.length() == 0) {
            return false;
        }
        try {
            byte[] passcodeBytes = pattern.getBytes("UTF-8");
            // Room for the salt on both sides of the pattern: for the pattern "0124", 4 bytes, the
            // buffer is 36 long, with salt at 0-15, pattern at 16-19 and salt again at 20-35.
            byte[] bytes = new byte[32 + passcodeBytes.length];
            // Needs a salt of at least 16 bytes; a shorter one makes arraycopy throw, which the
            // catch below turns into false.
            System.arraycopy(passcodeSalt, 0, bytes, 0, 16);
            System.arraycopy(passcodeBytes, 0, bytes, 16, passcodeBytes.length);
            System.arraycopy(passcodeSalt, 0, bytes, passcodeBytes.length + 16, 16);
            // The saved hash must be in the exact hex form Utilities.bytesToHex produces, since
            // equals compares the strings character for character.
            return passcodeHash.equals(Utilities.bytesToHex(Utilities.computeSHA256(bytes, 0, bytes.length)));
        } catch (Exception e) {
            FileLog.e(e);
            return false;
        }
    }
}
