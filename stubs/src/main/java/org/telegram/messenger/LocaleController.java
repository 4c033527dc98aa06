// Stand-in for the host's LocaleController: strings come from the app's string resources.
package org.telegram.messenger;

import android.content.res.Resources;

public class LocaleController {

    public static boolean isRTL = false;

    public static String getString(String key, int res) {
        return getString(res);
    }

    public static String getString(int res) {
        try {
            return ApplicationLoader.applicationContext.getString(res);
        } catch (Resources.NotFoundException e) {
            return "LOC_ERR: " + res;
        }
    }

    public static String formatString(String key, int res, Object... args) {
        return String.format(getString(key, res), args);
    }

    /**
     * Only the _one and _other forms exist in this stub, chosen by whether the count is 1, whereas
     * the host applies the current language's plural rules.
     */
    public static String formatPluralString(String key, int plural, Object... args) {
        int id = ApplicationLoader.applicationContext.getResources()
                .getIdentifier(key + (plural == 1 ? "_one" : "_other"), "string", ApplicationLoader.applicationContext.getPackageName());
        return id == 0 ? plural + " " + key : String.format(getString(id), plural);
    }
}
