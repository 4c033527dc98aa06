// Stand-in for the co.dorvobex.interstitial ad SDK (the monetag interstitial): a load hands a placeholder
// interstitial to the listener; each one shows once.
package co.dorvobex.interstitial;

import android.os.Handler;
import android.os.Looper;

public class DorvobexInterstitial {

    public static final Companion Companion_2 = new Companion();

    public interface LoadListener {
        void onLoaded(InterstitialData data);
    }

    public static final class Companion {

        public void load(String zoneId, LoadListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(new InterstitialData()));
        }

        /** Returns whether the interstitial was shown: false once it has been. */
        public boolean show(InterstitialData data) {
            if (data.shown) {
                return false;
            }
            data.shown = true;
            return true;
        }
    }
}
