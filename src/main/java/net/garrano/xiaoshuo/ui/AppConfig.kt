/*
 * Holds app-wide settings in one companion object: a book cache folder, ad and game identifiers, a
 * clock-time format, and two source URLs that stay reassignable at run time.
 */
package net.garrano.xiaoshuo.ui

import java.io.File

import net.garrano.xiaoshuo.tools.FileUtils

class AppConfig {
    companion object {
        /**
         * The path ends with a separator, so callers can append a file name directly.
         */
        var BOOK_CACHE_PATH = FileUtils.getCachePath() + File.separator +
                "book_cache" + File.separator

        val testMode = false
        val InterstitialAd_ID = "ca-app-pub-0000000000000000/0000000000"

        val splashAdID = "ca-app-pub-0000000000000000/0000000000"

        val NativeID = "ca-app-pub-0000000000000000/0000000000"

        val unityGameID = "YOUR_UNITY_GAME_ID"
        val adUnitId = "Interstitial_Android"

        val unityBannerID = "Banner_Android"

        const val FORMAT_TIME = "HH:mm"

        var sourceOneUrl = "http://localhost:8080/one"
        var sourceTwoUrl = "http://localhost:8080/two"
    }
}
