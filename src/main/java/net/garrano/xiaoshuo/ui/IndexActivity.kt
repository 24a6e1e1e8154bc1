/*
 * Splash screen that gathers ad consent, loads an app-open ad and a Unity ad, and after five
 * seconds shows whichever one is ready before it opens HomeActivity. onCreate starts two
 * background source loads and a consent request. initMain then runs from a consent callback, or
 * directly when ads may already be requested. It starts both ad loads and posts run for 5000 ms.
 * The async callbacks set appOpenAd and u3dCanShow, and run reads them when it fires. Every exit
 * path ends in goHome, and its counter lets only the first call navigate.
 */
package net.garrano.xiaoshuo.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis

class IndexActivity : AppCompatActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        // Starts loading both sources on IO threads before the consent request, so the layout is
        // not blocked by them.
        test()

        // Set tag for under age of consent.
        // Here false means user is not under age of consent.
        val params = ConsentRequestParameters

            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // Both the success and failure callbacks end in initMain, so ads are loaded even when
        // consent info cannot be fetched.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // The form is shown only when required. The lambda runs once the form closes, or
                // at once when no form is needed. A null error is then formatted as "null: null".
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this
                ) { loadAndShowError ->
                    Log.d("开屏广告",  "%s: %s"
                        .format(
                            loadAndShowError?.errorCode,
                            loadAndShowError?.message ))
                    // Consent has been gathered.
                    initMain()
                }
            },
            { requestConsentError ->
                // Consent gathering failed.
                Log.d("开屏广告",  "%s: %s"
                    .format(
                        requestConsentError?.errorCode,
                        requestConsentError?.message
                    ))
                initMain()
            }
        )

        // With consent already stored this runs initMain before either consent callback fires; the
        // initStarted guard keeps the later callback from repeating it.
        if (consentInformation.canRequestAds()) {
            Log.d("开屏广告", "可以直接请求广告了")
            initMain()
        }
    }
    // Guards initMain so the ad SDKs are set up only once.
    var initStarted = false

    private lateinit var consentInformation: ConsentInformation
    /**
     * Sets initStarted before doing any work, so a second caller such as the later consent
     * callback returns immediately.
     */
    fun initMain() {
        if (initStarted) {
            return
        }


        // Load an ad.
        initStarted = true
        // Only the app-open load is inside the try. An exception there is swallowed and the Unity
        // setup below still runs.
        try {
            val loadCallback: AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    val current = appOpenAd
                    if (current != null) {
                        super.onAdLoaded(current)
                    }
                    // The stored ad is read only when run fires. An ad that arrives after the
                    // five-second mark is never shown by this screen.
                    this@IndexActivity.appOpenAd = ad

                    Log.d("开屏广告", "开屏加载完成")

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d("开屏广告", "开屏加载失败${loadAdError.message}")
                }
            }
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                this, AppConfig.splashAdID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
            )
        }catch (e:Exception){
        }

        LogUtils.d("广告开始出书化")
        UnityAds.initialize(this,AppConfig.unityGameID,AppConfig.testMode,object : IUnityAdsInitializationListener{
            override fun onInitializationComplete() {

                LogUtils.d("广告初始话成功")

                // Loading waits for initialization to complete. u3dCanShow turns true only on a
                // successful load, and run is the only place that reads it.
                UnityAds.load(AppConfig.adUnitId,object : IUnityAdsLoadListener{
                    override fun onUnityAdsAdLoaded(placementId: String) {
                        u3dCanShow = true
                    }

                    override fun onUnityAdsFailedToLoad(
                        placementId: String,
                        error: UnityAds.UnityAdsLoadError,
                        message: String
                    ) {
                        u3dCanShow = false
                        LogUtils.d("广告初始话失败"+placementId+","+message)

                    }

                })
            }

            override fun onInitializationFailed(
                error: UnityAds.UnityAdsInitializationError?,
                message: String?
            ) {
                u3dCanShow = false
                LogUtils.d("广告初始话失败")
            }
        })
        // The wait is fixed whatever the loads are doing. For example, if Unity loads at 2 s and
        // the app-open ad at 6 s, run at 5 s finds appOpenAd null and u3dCanShow true, so the
        // Unity ad is shown.
        handler.postDelayed(run,5000)
    }
    var u3dCanShow = false
    var appOpenAd: AppOpenAd? = null
    var handler = Handler()
    /**
     * Priority is app-open ad, then Unity ad, then straight home. When an ad is shown, its own
     * callbacks call goHome later.
     */
    var run: Runnable = Runnable {
        if (showOpenAd()) {
            return@Runnable
        }
        if (u3dCanShow){
            UnityAds.show(this,AppConfig.adUnitId,showListener)
        }else{
            goHome()
        }

    }
    /**
     * Returns true only when an app-open ad was handed to show; goHome then runs from the dismiss
     * or show-failure callback rather than here.
     */
    fun showOpenAd():Boolean {
        if (appOpenAd == null) {

            return false
        }

        var fullScreenContentCallback = object : FullScreenContentCallback() {
            /** Called when the ad failed to show full screen content.  */
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show: the user goes home all the same.
                goHome()
            }

            /** Called when ad showed the full screen content.  */
            override fun onAdShowedFullScreenContent() {
                // Called when ad showed the full screen content.
            }

            /** Called when full screen content is dismissed. */
            override fun onAdDismissedFullScreenContent() {

                goHome()

            }
        }
        // The callback is attached before show so that dismissal or a show failure reaches goHome.
        appOpenAd!!.setFullScreenContentCallback(fullScreenContentCallback)
        appOpenAd!!.show(this)
        return true
    }
    var goHomeCount = 0
    fun goHome(){
        // Dismissal, Unity completion and show failures can all call goHome. The counter lets only
        // the first call start HomeActivity and finish this screen.
        if (goHomeCount==0){
            isGoto = true
            startActivity(Intent(this,HomeActivity::class.java))
            finish()
            goHomeCount++
        }
    }
    var isGoto = false

    override fun onDestroy() {
        // A splash left before the five seconds are up shows no ad and opens no home screen.
        handler.removeCallbacks(run)
        super.onDestroy()
    }
    private val showListener = object : IUnityAdsShowListener{
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            // If the Unity ad cannot be shown, this falls back to the app-open ad when one has
            // loaded by now, and only goes home otherwise.
            if (showOpenAd()) {
                return
            }
            goHome()
            handler.removeCallbacks(run)
        }

        override fun onUnityAdsShowStart(placementId: String) {

        }

        override fun onUnityAdsShowClick(placementId: String) {

        }

        override fun onUnityAdsShowComplete(
            placementId: String,

            state: UnityAds.UnityAdsShowCompletionState
        ) {
            // Any completion state, skipped or finished, leads home.
            goHome()
            handler.removeCallbacks(run)
        }

    }
    /**
     * Two independent streams run on the IO scheduler, and each stores its result on
     * XiaoshuoApp.instance. The subscribers ignore every value. An exception inside create,
     * including a null instance, goes to the empty error handler and is dropped.
     */
    public fun test(){
        Observable.create<String> {
            XiaoshuoApp.instance!!.sourceTwo = OneQINovel().test()
            it.onNext("")
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

        },{},{

        })

        Observable.create<String> {
            XiaoshuoApp.instance!!.sourceOne = XiaoshuoAnalysis().test()
            it.onNext("")
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

        },{},{

        })
    }


}
