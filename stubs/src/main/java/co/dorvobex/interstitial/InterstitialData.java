// Stand-in for the co.dorvobex.interstitial ad SDK's InterstitialData: a loaded placeholder interstitial.
package co.dorvobex.interstitial;

public class InterstitialData {

    boolean shown;
}
