// Stand-in for the host's AndroidUtilities: sizes, the UI thread, fonts from assets and small view helpers.
package org.telegram.messenger;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.HashMap;

public class AndroidUtilities {

    public static float density = 1;
    public static Point displaySize = new Point();
    public static int leftBaseline = 72;
    public static final RectF rectTmp = new RectF();
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    static {
        if (ApplicationLoader.applicationContext != null) {
            checkDisplaySize();
        }
    }

    public static void checkDisplaySize() {
        android.util.DisplayMetrics metrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // With no delay on the main thread the runnable runs inline; the host's version always
        // posts it, even then.
        if (delay == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    typeface = Typeface.DEFAULT;
                }
                typefaceCache.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    public static boolean isTablet() {
        // Always false here; the host's version checks the device.
        return false;
    }

    public static boolean isSmallTablet() {
        return false;
    }

    public static int getMinTabletSide() {
        return Math.min(displaySize.x, displaySize.y);
    }

    public static File getCacheDir() {
        return ApplicationLoader.applicationContext.getCacheDir();
    }

    public static void updateVisibleRows(RecyclerView listView) {
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    public static void updateViewVisibilityAnimated(View view, boolean show, float scaleFactor, boolean animated) {
        if (view == null) {
            return;
        }
        // Switches at once, ignoring scaleFactor and animated; the host's version animates the
        // change.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setAlpha(show ? 1f : 0f);
    }

    public static void shakeView(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, dp(8), -dp(8), dp(4), -dp(4), 0);
        animator.setDuration(300);
        animator.start();
    }

    /** Text between ** pairs is made bold, the markers removed. */
    public static SpannableStringBuilder replaceTags(String str) {
        // Only ** pairs get plain bold here; the host's version also handles <br> and <b> tags.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int start;
        while ((start = builder.toString().indexOf("**")) >= 0) {
            builder.delete(start, start + 2);
            int end = builder.toString().indexOf("**", start);
            if (end < 0) {
                break;
            }
            builder.delete(end, end + 2);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
