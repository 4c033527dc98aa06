// Stand-in for the host's LauncherIconController: an icon is on while its launcher alias component is enabled.
package org.telegram.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.telegram.messenger.ApplicationLoader;

public class LauncherIconController {

    public enum LauncherIcon {
        /**
         * Telegram's enum has many icons, not only MONET.
         */
        MONET
    }

    public static boolean isEnabled(LauncherIcon icon) {
        Context context = ApplicationLoader.applicationContext;
        ComponentName componentName = new ComponentName(context.getPackageName(), "org.telegram.messenger." + icon.name());
        return context.getPackageManager().getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }
}
