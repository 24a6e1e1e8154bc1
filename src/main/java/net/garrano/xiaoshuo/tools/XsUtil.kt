/*
 * Groups stateless helpers for dp, sp and px conversion, system bar heights, usable view sizes,
 * matrix scale and MD5 hex strings. The conversion and bar-height methods read resources from
 * XiaoshuoApp.instance, which must be set before they are called or the !! throws. Disk caching
 * goes through getDiskCachePath to pick the directory, then through saveObj and readObj for Java
 * serialization. Failures there are printed and come back as null or are dropped silently.
 * getCacheDirectory tries getExternalCacheDirectory first and falls back to
 * getInternalCacheDirectory, creating whichever directory it picks.
 */
package net.garrano.xiaoshuo.tools

import android.content.Context
import android.graphics.Matrix
import android.os.Environment
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import kotlin.math.pow
import net.garrano.xiaoshuo.ui.XiaoshuoApp

object XsUtil {
        /**
         * dp转为px
         * @param dp dp
         * @return px
         */
        fun dpToPx(dp: Int): Int {
            // applyDimension multiplies by density and toInt truncates, so 10 dp at density 2.75
            // gives 27.5, which is returned as 27.
            val metrics = XiaoshuoApp.instance?.resources!!.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                metrics
            ).toInt()
        }

        /**
         * px转为dp
         * @param px px
         * @return dp
         */
        fun pxToDp(px: Int): Int {
            val metrics = XiaoshuoApp.instance!!.resources!!.displayMetrics
            // Divides by density and truncates, so 100 px at density 3.0 gives 33 dp, and passing
            // that back through dpToPx returns 99, not 100.
            return (px / metrics.density).toInt()
        }

        /**
         * sp转为px
         * @param sp sp
         * @return px
         */
        fun spToPx(sp: Int): Int {
            val metrics = XiaoshuoApp.instance!!.resources!!.displayMetrics
            // COMPLEX_UNIT_SP scales by scaledDensity, which includes the user's font scale, so
            // the result can differ from dpToPx for the same number.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp.toFloat(),
                metrics
            ).toInt()
        }

        /**
         * px转为sp
         * @param px px
         * @return sp
         */
        fun pxToSp(px: Int): Int {
            val metrics = XiaoshuoApp.instance!!.resources.displayMetrics
            // Reverses spToPx using scaledDensity and truncates toward zero, so 45 px at a
            // scaledDensity of 2.0 gives 22.
            return (px / metrics.scaledDensity).toInt()
        }

        /**
         * 读取缓存
         *
         * @param context
         * @param fileName 文件名称
         * @return
         */
        fun readDataCacheOfFile(context: Context, fileName: String?): Any? {
            var obj: Any? = null
            try {
                // The same fileName resolves to the file written by saveDataCacheOfFile only while
                // getDiskCachePath picks the same directory for both calls.
                val file = File(getDiskCachePath(context), fileName)
                if (file.exists()) {
                    obj = readObj(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Null here means the file was missing or unreadable, or it held a type that readObj
            // rejects; callers cannot tell these cases apart.
            return obj
        }

        /**
         * 保存文件cache
         */
        fun saveDataCacheOfFile(context: Context, fileName: String?, data: Any?) {
            try {
                val file = File(getDiskCachePath(context), fileName)
                // Any older file is removed and recreated empty before writing, so a failed write
                // leaves an empty or partial file rather than the previous cache.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                saveObj(data, file)
            } catch (e: Exception) {
                // Errors are only printed, and the caller gets no signal that nothing was saved.
                // saveObj also catches its own exceptions, so most write errors never reach here.
                e.printStackTrace()
            }
        }

        /**
         * 获取缓存路径
         *
         * @param context
         * @return
         */
        fun getDiskCachePath(context: Context): String {
            // The external cache is chosen when storage is mounted, or when it is built in and not
            // removable; otherwise the internal cache directory is used.
            val cachePath: String = if (Environment.MEDIA_MOUNTED == Environment
                    .getExternalStorageState() || !Environment.isExternalStorageRemovable()
            ) {
                context.externalCacheDir!!.path
            } else {
                context.cacheDir.path
            }
            return cachePath
        }

        /**
         * 保存对象
         */
        fun saveObj(data: Any?, file: File?) {
            var oos: ObjectOutputStream? = null
            try {
                // Writes data with Java serialization, so data and everything it refers to must be
                // Serializable, or writeObject throws and the error is caught below.
                oos = ObjectOutputStream(FileOutputStream(file))
                oos.writeObject(data)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    oos?.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * 读取对象
         *
         * @param file
         * @return
         */
        fun readObj(file: File?): Any? {
            var `object`: Any? = null
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                // Only the type the app caches, the search history's LinkedList of Strings, is read
                // back; any other class in the file fails the read.
                `object` = object : ObjectInputStream(fis) {
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> =
                        if (desc.name == LinkedList::class.java.name) super.resolveClass(desc)
                        else throw InvalidClassException(desc.name, "not a cached type")
                }.readObject()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any read or class-check failure yields null instead of a partly read object.
                `object` = null
            } finally {
                // The file stream is closed even when the object stream header could not be read.
                if (fis != null) {
                    try {
                        fis.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return `object`
        }

        /**
         * 计算缩放比例
         * @param matrix 进行View变换的矩阵
         * @return 缩放比例
         */
        fun calculateScale(matrix: Matrix): Float {
            val v = FloatArray(9)
            matrix.getValues(v)
            // sqrt(MSCALE_X² + MSKEW_Y²) is the length of the transformed x axis, which stays
            // equal to the scale factor under rotation. For example, a scale of 2 rotated 90° has
            // MSCALE_X 0 and MSKEW_Y 2, giving 2.
            return Math.sqrt((v[Matrix.MSCALE_X].toDouble().pow(2.0).toFloat()
                    + v[Matrix.MSKEW_Y].toDouble().pow(2.0).toFloat()).toDouble()).toFloat()
        }

        /**
         * 获取View可用宽度
         * @param view view宽度
         * @return 可用宽度
         */
        fun getViewWidth(view: View): Int {
            // Before layout the width is 0, so the result is negative by the padding. After
            // layout, a 200 px view with 16 px padding on each side yields 168.
            return view.width - view.paddingLeft - view.paddingRight
        }

        /**
         * 获取View可用高度
         * @param view view高度
         * @return 可用高度
         */
        fun getViewHeight(view: View): Int {
            return view.height - view.paddingTop - view.paddingBottom
        }

        fun postOnAnimation(view: View, runnable: Runnable?) {
            // 获取view所在的窗口，并向系统获取下一帧刷新的时候执行线程
            view.postOnAnimation(runnable)
        }

        fun getAppCacheDirectory(context: Context, type: String): File? {
            // 先获取外部缓存地址，没有则获取内部缓存地址
            var appCacheDir = getExternalCacheDirectory(context, type)
            // The fallback is the internal filesDir, which ignores type, and no directory is
            // created here.
            if (appCacheDir == null) {
                appCacheDir = context.filesDir
            }
            return appCacheDir
        }

        fun getCacheDirectory(context: Context, type: String): File? {
            var appCacheDir: File? = null
            // Null from the external lookup means storage is not mounted; the internal lookup then
            // creates its own directory.
            appCacheDir = getExternalCacheDirectory(context, type)
            if (appCacheDir == null) {
                appCacheDir = getInternalCacheDirectory(context, type)
            }
            // Creates the directory if it is missing. A failed mkdirs is ignored, so the returned
            // File may not exist.
            if (appCacheDir != null && !appCacheDir.exists()) {
                appCacheDir.mkdirs()
            }
            return appCacheDir
        }

        /**
         * 外部缓存的地址
         */
        fun getExternalCacheDirectory(context: Context, type: String): File? {
            var appCacheDir: File? = null
            // 手机外部存储可用
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                // An empty type selects the external cache directory. Any other value selects the
                // external files directory for that type, which the platform creates.
                appCacheDir = if (TextUtils.isEmpty(type)) {
                    context.externalCacheDir
                } else {
                    context.getExternalFilesDir(type)
                }
                // Either platform call can return null, so in that case the path is built by hand
                // under the storage root from the package name and type.
                if (appCacheDir == null) {
                    // 通过 Environment.getExternalStorageDirectory()指向我们手机根目录下面
                    appCacheDir = File(
                        Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.packageName + "/cache/" + type
                    )
                }
                if (!appCacheDir.exists()) {
                    appCacheDir.mkdirs()
                }
            }
            return appCacheDir
        }

        /**
         * 获取内部缓存的地址
         */
        fun getInternalCacheDirectory(context: Context, type: String?): File {
            // An empty or null type selects cacheDir; any other type selects a folder of that name
            // under filesDir, created when absent.
            return (if (TextUtils.isEmpty(type)) {
                context.cacheDir
            } else {
                File(context.filesDir, type)
            })!!.also {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
        }

        /**
         * 标准MD5加密算法实现
         */
        fun encrypt(str: String): String {
            try {
                // 1.声明加密算法
                val md5 = MessageDigest.getInstance("MD5")
                // 2,开始加密
                md5.update(str.toByteArray())
                // 3.获取结果
                var text = BigInteger(1, md5.digest()).toString(16)
                // 4.补齐 0
                var i = 0
                // BigInteger.toString(16) drops leading zeros. A digest whose first byte is 0x0a
                // therefore yields 31 hex digits, and one "0" is prepended to restore 32.
                val len = 32 - text.length
                while (i < len) {
                    text = "0$text"
                    i++
                }
                return text
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("没有md5这个算法！")
            }
        }

        fun getStatusBarHeight(): Int {
            val resources = XiaoshuoApp.instance!!.resources
            return resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android")
            )
        }

        fun getNavigationBarHeight(): Int {
            val resources = XiaoshuoApp.instance!!.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // Zero is returned when the platform has no such dimension or when hasNavigationBar
            // reports no navigation bar.
            return if (resourceId > 0) {
                if (hasNavigationBar()) {
                    resources.getDimensionPixelSize(resourceId)
                } else 0
            } else 0
        }

        /**
         * 判断是否有底部导航栏
         */
        private fun hasNavigationBar(): Boolean {
            var hasNav = false
            val resources = XiaoshuoApp.instance!!.resources
            val rid = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            // The resource flag gives the default. An rid of 0 means the flag is absent, and
            // hasNav stays false.
            if (rid > 0) {
                hasNav = resources.getBoolean(rid)
            }
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m = c.getMethod("get", String::class.java)
                val sNav = m.invoke(c, "qemu.hw.mainkeys") as String
                // When the system property reads "1" or "0", it overrides the resource flag. Any
                // other value, or a reflection failure caught below, keeps the resource flag.
                if ("1" == sNav) {
                    hasNav = false
                } else if ("0" == sNav) {
                    hasNav = true
                }
            } catch (ignored: java.lang.Exception) {
            }
            return hasNav
        }
}
