// Stand-in for Unity Ads (com.unity3d.ads): options of a show call (none are used).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
