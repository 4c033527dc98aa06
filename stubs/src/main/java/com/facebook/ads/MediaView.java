// Stand-in for Audience Network's MediaView: the ad's icon slot, a plain view here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }
}
