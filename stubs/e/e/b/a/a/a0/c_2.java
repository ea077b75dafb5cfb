// Stand-in for Google Mobile Ads' RewardedVideoAdListener.
package e.e.b.a.a.a0;

import com.google.android.gms.ads.reward.RewardItem;

public interface c_2 {
    void L();

    void M();

    void R();

    void S();

    void T();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
