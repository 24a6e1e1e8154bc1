/*
 * Shows one full-screen ad per call through a lazily created shared instance, trying an AdMob
 * interstitial first and Unity Ads second. show requests the AdMob ad and displays it as soon as
 * it loads; only when that load fails does it hand the same context and listener to loadU3D.
 * loadU3D loads the Unity placement and, if the context is still a live Activity, shows it there.
 * Both paths report the end of the ad through ADShowListener.adFinish, and the ad unit IDs are
 * read from AppConfig.Companion on each call.
 */
package net.garrano.xiaoshuo.ad;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import net.garrano.xiaoshuo.ui.AppConfig;

public class AdFactory {

    /**
     * Holds the single shared instance, created on the first getInstance call; the class keeps no
     * other state between calls.
     */
    private static AdFactory instance;

    /**
     * Private so that getInstance is the only way to obtain an AdFactory.
     */
    private AdFactory(){}

    public static AdFactory getInstance(){

        // The first call builds the instance, and every later call returns that same object.
        if(instance==null){
            instance=new AdFactory();
        }
        return instance;
    }

    /**
     * Loads an AdMob interstitial and shows it on load; only a load failure falls back to Unity
     * Ads. On the AdMob path the listener hears adFinish when the ad is closed or fails to show.
     */
    public void show(Context context, ADShowListener listener) {
        try {
            InterstitialAd.load(context, AppConfig.Companion.getInterstitialAd_ID(), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // The cast assumes context is an Activity; a non-Activity context
                            // throws ClassCastException here, inside the callback and outside the
                            // try block. adFinish follows the ad's close, or its failure to show.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (listener != null) {
                                        listener.adFinish();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    if (listener != null) {
                                        listener.adFinish();
                                    }
                                }
                            });
                            interstitialAd.show((Activity) context);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Fall back to Unity Ads when the interstitial fails
                            loadU3D(context,listener);
                        }
                    });
        }catch (Exception e){

        }
    }



    public void loadU3D(Context context, ADShowListener listener){

        // Load and show both read the same ad unit ID from AppConfig, so the placement shown is
        // the one that was just loaded.
        UnityAds.load(AppConfig.Companion.getAdUnitId(), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                LogUtils.d("工厂初始完成");
                // If the context is null, is not an Activity, or its Activity is destroyed or
                // finishing, the method returns without showing the ad and without calling
                // adFinish. In that case the listener is not notified.
                if (context == null) {
                    return;
                }
                if (!(context instanceof Activity) || ((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
                UnityAds.show( (Activity) context, AppConfig.Companion.getAdUnitId(), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                        // A show failure ends the flow the same way a finished ad does, so the
                        // caller can continue.
                        if(listener!=null){
                            listener.adFinish();
                        }
                        LogUtils.d("工厂显示错误"+placementId+","+message);
                    }

                    // Start and click events are ignored because only the end of the ad matters to
                    // the listener.
                    @Override
                    public void onUnityAdsShowStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // Runs whatever the completion state is, so an ad the user skipped also
                        // counts as finished.
                        if(listener!=null){
                            listener.adFinish();
                        }
                        LogUtils.d("工厂结束");
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                LogUtils.d("工厂初始失败"+placementId+","+message);
                // A Unity load failure also reports adFinish, so a failed load still notifies the
                // caller.
                if(listener!=null){
                    listener.adFinish();
                }
            }
        });
    }


    /**
     * Has a single callback with no arguments, so callers cannot tell whether an ad was actually
     * shown or the load or show failed.
     */
    public interface ADShowListener{
        void adFinish();
    }
}
