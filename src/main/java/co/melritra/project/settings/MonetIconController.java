/*
 * Reports whether the launcher icon controller has the MONET icon enabled.
 */
package co.melritra.project.settings;

import org.telegram.ui.LauncherIconController;

public class MonetIconController{
    public static boolean isSelectedMonet() {
        return LauncherIconController.isEnabled(LauncherIconController.LauncherIcon.MONET);
    }

}
