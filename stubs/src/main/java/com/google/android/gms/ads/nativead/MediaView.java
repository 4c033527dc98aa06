// Stand-in for Google Mobile Ads' MediaView: shows the main image of the media content it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        setImageDrawable(content == null ? null : content.getMainImage());
    }
}
