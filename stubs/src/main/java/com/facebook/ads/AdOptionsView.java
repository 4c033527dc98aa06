// Stand-in for Audience Network's AdOptionsView: the small "ad" mark shown on a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        // The ad and layout are ignored here, unlike in Audience Network.
        super(context);
        setText("AdChoices");
    }
}
