// Stand-in for the host client's Application: holds the context and starts this add-on's parts.
package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
        SharedAppConfig.loadConfig();
    }

    public static File getFilesDirFixed() {
        File dir = applicationContext.getFilesDir();
        dir.mkdirs();
        return dir;
    }
}
