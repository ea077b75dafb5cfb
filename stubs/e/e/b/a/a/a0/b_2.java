// Stand-in for Google Mobile Ads' RewardedVideoAd type.
package e.e.b.a.a.a0;

public interface b_2 {
}
