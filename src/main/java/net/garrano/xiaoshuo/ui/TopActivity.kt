/*
 * Serves as an open base activity for screens with ad slots. Each onResume hides the u3dAdView
 * frame and, if the layout has a googleAdView, loads a Google banner into it. When that load
 * fails, the Google view is hidden and a 320 by 50 Unity banner is put into the frame, with this
 * activity as its listener. The frame is shown only once that banner loads, and it is hidden again
 * if the banner fails.
 */
package net.garrano.xiaoshuo.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import net.garrano.xiaoshuo.R

open class TopActivity : AppCompatActivity(), BannerView.IListener {
    /**
     * The Unity banner container, looked up again on each onResume. It is null when the layout
     * lacks it.
     */
    var u3dBannerFL: FrameLayout? = null

    override fun onResume() {
        super.onResume()
        try {
            u3dBannerFL = findViewById(R.id.u3dAdView)
            if (u3dBannerFL != null) {
                u3dBannerFL!!.visibility = View.GONE
            }
            // Layouts without googleAdView stop here, so no ad of either kind is loaded.
            val mAdView: AdView = findViewById(R.id.googleAdView) ?: return
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            mAdView.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // fall back to a Unity banner when the Google ad fails
                    if (u3dBannerFL != null) {
                        // removeAllViews below clears the frame first, so each failure replaces
                        // any earlier Unity banner instead of stacking a new one.
                        val bannerView = BannerView(
                            this@TopActivity,
                            AppConfig.unityBannerID,
                            UnityBannerSize(320, 50)
                        )
                        u3dBannerFL?.removeAllViews()
                        u3dBannerFL?.addView(bannerView)
                        // The listener is set before load, so load results reach onBannerLoaded or
                        // onBannerFailedToLoad.
                        bannerView.listener = this@TopActivity
                        bannerView.load()
                    }
                    mAdView.visibility = View.GONE
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Shown again after an earlier failure had hidden it.
                    mAdView.visibility = View.VISIBLE
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBannerLoaded(bannerAdView: BannerView?) {
        if (u3dBannerFL != null) {
            u3dBannerFL!!.visibility = View.VISIBLE
        }
    }

    override fun onBannerClick(bannerAdView: BannerView?) {}
    override fun onBannerFailedToLoad(
        bannerAdView: BannerView?,
        errorInfo: BannerErrorInfo?
    ) {
        LogUtils.d("加载失败" + errorInfo?.errorMessage)
        // Keeps the frame hidden, so a failed Unity banner leaves no empty space.
        if (u3dBannerFL != null) {
            u3dBannerFL!!.visibility = View.GONE
        }
    }

    override fun onBannerLeftApplication(bannerAdView: BannerView?) {}
}
