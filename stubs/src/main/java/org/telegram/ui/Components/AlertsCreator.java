// Stand-in for the host's AlertsCreator: the short messages screens show.
package org.telegram.ui.Components;

import android.widget.Toast;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

public class AlertsCreator {

    /** A toast with the text, for the caller to show. */
    public static Toast showSimpleToast(BaseFragment baseFragment, String text) {
        // The toast is only made here, never shown, unlike the host's method, which also shows it.
        return Toast.makeText(baseFragment != null && baseFragment.getParentActivity() != null ? baseFragment.getParentActivity() : ApplicationLoader.applicationContext, text, Toast.LENGTH_LONG);
    }
}
