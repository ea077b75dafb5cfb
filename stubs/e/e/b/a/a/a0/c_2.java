// Stand-in for Google Mobile Ads' RewardedVideoAdListener.
package e.e.b.a.a.a0;

import e.e.b.a.g.a.sh;

public interface c_2 {
    void L();

    void M();

    void R();

    void S();

    void T();

    void onRewardedVideoAdClosed();

    void a(sh reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
