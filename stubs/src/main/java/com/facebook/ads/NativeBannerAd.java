// Stand-in for Audience Network's NativeBannerAd (a loaded native banner ad); the database models only hold it.
package com.facebook.ads;

public class NativeBannerAd {
}
