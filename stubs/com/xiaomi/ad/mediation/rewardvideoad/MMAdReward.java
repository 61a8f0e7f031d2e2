// Stand-in for Xiaomi's ad mediation SDK (not served here): the reward that a video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
