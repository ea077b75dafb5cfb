// Stand-in for Google Mobile Ads' RewardItem.
package e.e.b.a.g.a;

public class sh {
}
