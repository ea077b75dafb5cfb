// Stand-in for Google Mobile Ads' RewardedVideoAd type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
