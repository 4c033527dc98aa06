// Stand-in for the host client's Application: holds the context and starts this add-on's parts.
package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.melritra.project.database.DataStorage;
import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.net.RequestManager;
import co.melritra.project.cool.feature.SharedAppConfig;

import java.io.File;

public class ApplicationLoader extends Application {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(Looper.getMainLooper());
        AndroidUtilities.checkDisplaySize();
        DataStorage.getInstance(UserConfig.selectedAccount);
        // The add-on's start: the selected account's RequestManager first, so its init is queued ahead of the config
        // refresh, which waits behind it on the same serial queue.
        RequestManager.getInstance(UserConfig.selectedAccount);
        CloneManager.getInstance();
        RequestManager.networkManagerQueue.postRunnable(() -> CloneManager.getInstance().checkForConfigUpdate(false));
        SharedAppConfig.loadConfig();
    }

    public static File getFilesDirFixed() {
        File dir = applicationContext.getFilesDir();
        dir.mkdirs();
        return dir;
    }
}
