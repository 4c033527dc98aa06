// Stand-in for Google Mobile Ads' NativeAd (a loaded native ad); the database models only hold it.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
