// Stand-in for Google Mobile Ads' AdMobAdapter (an ad service, not rebuilt): only names the network
// whose extras an AdRequest carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
