// Stand-in for the host's BaseFragment: a screen with an action bar, shown on the navigation layout's stack.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import co.melritra.project.database.DataStorage;
import co.melritra.project.cool.net.RequestManager;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MediaDataController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

public abstract class BaseFragment {

    public View fragmentView;
    public ActionBar actionBar;
    public INavigationLayout parentLayout;
    protected int currentAccount = UserConfig.selectedAccount;
    protected int classGuid;
    protected Bundle arguments;
    protected boolean inPreviewMode;

    public BaseFragment() {
        classGuid = ConnectionsManager.generateClassGuid();
    }

    public BaseFragment(Bundle args) {
        this();
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public View createView(Context context) {
        return null;
    }

    /**
     * Sets the window background colour on the action bar. The host's BaseFragment uses the
     * default action bar colour here instead.
     */
    public ActionBar createActionBar(Context context) {
        ActionBar actionBar = new ActionBar(context);
        actionBar.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        return actionBar;
    }

    public void setParentLayout(INavigationLayout layout) {
        parentLayout = layout;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty in this stub. The host's BaseFragment cancels the requests made under this fragment's
     * class guid when the fragment is destroyed.
     */
    public void onFragmentDestroy() {
    }

    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
    }

    public boolean onBackPressed() {
        return true;
    }

    /**
     * Always true in this stub. The host's BaseFragment works this out from how light the action
     * bar colour is.
     */
    public boolean isLightStatusBar() {
        return true;
    }

    public boolean isSwipeBackEnabled(MotionEvent event) {
        return true;
    }

    public Activity getParentActivity() {
        return parentLayout != null ? parentLayout.getParentActivity() : null;
    }

    public Context getContext() {
        return getParentActivity();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.finishFragment(this);
        }
    }

    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || parentLayout == null) {
            return null;
        }
        return parentLayout.showDialog(dialog);
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public int getClassGuid() {
        return classGuid;
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public DataStorage getDataStorage() {
        return DataStorage.getInstance(currentAccount);
    }

    public Theme.ResourcesProvider getResourceProvider() {
        return null;
    }

    public int getThemedColor(int key) {
        return Theme.getColor(key, getResourceProvider());
    }

    public RequestManager getRequestManager() {
        return RequestManager.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public MediaDataController getMediaDataController() {
        return MediaDataController.getInstance(currentAccount);
    }

    public MessagesStorage getMessagesStorage() {
        return MessagesStorage.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public FileLoader getFileLoader() {
        return FileLoader.getInstance(currentAccount);
    }
}
