// Stand-in for the host's navigation layout: the fragment stack a fragment is shown in.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;

public interface INavigationLayout {

    boolean presentFragment(BaseFragment fragment, boolean removeLast);

    void finishFragment(BaseFragment fragment);

    Dialog showDialog(Dialog dialog);

    Activity getParentActivity();

    void rebuildAllFragmentViews(boolean last, boolean showLastAfter);
}
