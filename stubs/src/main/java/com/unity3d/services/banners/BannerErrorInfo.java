// Stand-in for Unity Ads' BannerErrorInfo, the reason a banner failed to load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
