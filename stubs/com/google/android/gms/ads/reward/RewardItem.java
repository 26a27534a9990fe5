// Stand-in for the Google Mobile Ads SDK reward, which is not served as a package: the app only
// passes it through.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
