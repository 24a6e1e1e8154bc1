/*
 * Shows a bottom dialog tied to one ReadPageView and the "read_setting" preferences. Each control
 * writes its value straight to the view or the window, then saves it under a key. The companion's
 * apply reads the same keys with the same defaults when a reader opens, so keys and defaults must
 * stay in step. Control lists map by position: the spacing buttons index SPACINGS, the page-mode
 * buttons equal ReadPageView's MODE_ values, and the swatches index read_bg_colors.
 */
package net.garrano.xiaoshuo.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.adapter.BaseTopViewHolder
import net.garrano.xiaoshuo.adapter.ITopViewHolder
import net.garrano.xiaoshuo.databinding.DialogSettingBinding
import net.garrano.xiaoshuo.tools.ReadPageView
import net.garrano.xiaoshuo.tools.XsUtil

/**
 * 阅读设置: brightness, font size, line spacing, page-turn mode and background of the open
 * reader; each change applies at once and is kept for the next opening.
 */
class ReadSettingDialog(val activity: Activity, val pv: ReadPageView) : Dialog(activity) {
    lateinit var binding: DialogSettingBinding
    val sp = prefs(activity)
    /**
     * Current size in sp, kept within FONT_MIN..FONT_MAX by changeFont.
     */
    var font = FONT_DEFAULT

    companion object {
        const val FONT_MIN = 12
        const val FONT_MAX = 40
        const val FONT_DEFAULT = 18
        const val BRIGHT_MAX = 255
        /**
         * Indexed by the saved "spacing"; the default index 1 gives 0.6, the same as
         * ReadPageView's starting spacing.
         */
        val SPACINGS = floatArrayOf(0.3f, 0.6f, 1f)

        fun prefs(c: Context) = c.getSharedPreferences("read_setting", Context.MODE_PRIVATE)

        fun colors(c: Context): IntArray {
            val a = c.resources.obtainTypedArray(R.array.read_bg_colors)
            // Reads every entry of the colour array, then recycles the TypedArray.
            return IntArray(a.length()) { a.getColor(it, 0) }.also { a.recycle() }
        }

        /** Applies the kept settings to a reader that opens. */
        fun apply(activity: Activity, pv: ReadPageView) {
            val sp = prefs(activity)
            pv.textSize = XsUtil.spToPx(sp.getInt("font", FONT_DEFAULT)).toFloat()
            pv.lineSpacing = SPACINGS[sp.getInt("spacing", 1)]
            pv.pageMode = sp.getInt("mode", ReadPageView.MODE_SIMULATION)
            pv.bgColor = colors(activity)[sp.getInt("bg", 0)]
            // Automatic brightness is the default, and -1 then leaves brightness to the system.
            brightness(activity, if (sp.getBoolean("auto", true)) -1 else sp.getInt("bright", BRIGHT_MAX / 2))
        }

        /** A negative value hands brightness back to the system. */
        fun brightness(activity: Activity, value: Int) {
            val lp = activity.window.attributes
            lp.screenBrightness = if (value < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            else maxOf(value, 1).toFloat() / BRIGHT_MAX
            // The window picks up the change only when the attributes are set back.
            activity.window.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.readSettingTvMore.visibility = View.GONE

        binding.readSettingSbBrightness.max = BRIGHT_MAX
        binding.readSettingSbBrightness.progress = sp.getInt("bright", BRIGHT_MAX / 2)
        binding.readSettingCbBrightnessAuto.isChecked = sp.getBoolean("auto", true)
        // Applies and saves the stored choice before the listener exists, so only later taps reach
        // the listener.
        setAuto(binding.readSettingCbBrightnessAuto.isChecked)
        binding.readSettingCbBrightnessAuto.setOnCheckedChangeListener { _, c -> setAuto(c) }
        binding.readSettingSbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar, p: Int, fromUser: Boolean) {
                // Only touches act here; setBright sets progress itself, which would otherwise
                // call back into this listener.
                if (fromUser) setBright(p)
            }

            override fun onStartTrackingTouch(s: SeekBar) {}
            override fun onStopTrackingTouch(s: SeekBar) {}
        })
        // Steps of BRIGHT_MAX / 10 = 25, clamped in setBright.
        binding.readSettingIvBrightnessMinus.setOnClickListener { setBright(binding.readSettingSbBrightness.progress - BRIGHT_MAX / 10) }
        binding.readSettingIvBrightnessPlus.setOnClickListener { setBright(binding.readSettingSbBrightness.progress + BRIGHT_MAX / 10) }

        // Shows the saved size, applies it to the reader again and saves it.
        changeFont(sp.getInt("font", FONT_DEFAULT))
        binding.readSettingTvFontMinus.setOnClickListener { changeFont(font - 1) }
        binding.readSettingTvFontPlus.setOnClickListener { changeFont(font + 1) }
        // Checking resets the size to 18, and unchecking does nothing. When changeFont lands on 18
        // and ticks the box, this runs once more with the same size and stops.
        binding.readSettingCbFontDefault.setOnCheckedChangeListener { _, c -> if (c) changeFont(FONT_DEFAULT) }

        val spacing = listOf(binding.readerIconLineSpacingSmall, binding.readerIconLineSpacingMiddle, binding.readerIconLineSpacingBig)
        // Checked before the listener is added, so opening the dialog saves nothing.
        spacing[sp.getInt("spacing", 1)].isChecked = true
        binding.readSettingLineSpacing.setOnCheckedChangeListener { _, id ->
            val i = spacing.indexOfFirst { it.id == id }
            pv.lineSpacing = SPACINGS[i]
            sp.edit().putInt("spacing", i).apply()
        }
        val modes = listOf(binding.readSettingRbSimulation, binding.readSettingRbCover, binding.readSettingRbSlide,
            binding.readSettingRbScroll, binding.readSettingRbNone, binding.readSettingRbLeft)
        // The reader already holds the saved mode through apply, so the checked button follows it.
        modes[pv.pageMode].isChecked = true
        binding.readSettingRgPageMode.setOnCheckedChangeListener { _, id ->
            pv.pageMode = modes.indexOfFirst { it.id == id }
            sp.edit().putInt("mode", pv.pageMode).apply()
        }

        binding.readSettingRvBg.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Starts with the saved swatch marked.
        binding.readSettingRvBg.adapter = BgAdapter(colors(context), sp.getInt("bg", 0))
    }

    fun setAuto(auto: Boolean) {
        // The seek bar stands still while the system sets the brightness.
        binding.readSettingSbBrightness.isEnabled = !auto
        brightness(activity, if (auto) -1 else binding.readSettingSbBrightness.progress)
        sp.edit().putBoolean("auto", auto).apply()
    }

    fun setBright(value: Int) {
        // Manual steps are ignored while automatic brightness is on.
        if (binding.readSettingCbBrightnessAuto.isChecked) return
        // Progress is read back so that the clamped value is what gets applied and saved; 300
        // becomes 255.
        binding.readSettingSbBrightness.progress = value.coerceIn(0, BRIGHT_MAX)
        brightness(activity, binding.readSettingSbBrightness.progress)
        sp.edit().putInt("bright", binding.readSettingSbBrightness.progress).apply()
    }

    fun changeFont(size: Int) {
        // Example: 40 plus one stays 40.
        font = size.coerceIn(FONT_MIN, FONT_MAX)
        // The reader lays its pages out again and stays on the text it showed.
        pv.textSize = XsUtil.spToPx(font).toFloat()
        binding.readSettingTvFont.text = font.toString()
        // The default box is ticked exactly when the size is 18.
        binding.readSettingCbFontDefault.isChecked = font == FONT_DEFAULT
        sp.edit().putInt("font", font).apply()
    }

    /**
     * selected is the index of the swatch that shows the check mark.
     */
    inner class BgAdapter(val colors: IntArray, var selected: Int) : RecyclerView.Adapter<BaseTopViewHolder<Int>>() {
        override fun getItemCount() = colors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTopViewHolder<Int> {
            val h = BgHolder()
            return BaseTopViewHolder(h.createItemView(parent), h).apply { itemView.setOnClickListener { holder.onClick() } }
        }

        override fun onBindViewHolder(holder: BaseTopViewHolder<Int>, position: Int) =
            holder.holder.onBind(colors[position], position)

        /** One colour swatch; the chosen one carries a check mark. */
        inner class BgHolder : ITopViewHolder<Int> {
            lateinit var view: TextView
            // Set again on each bind, so a click uses the holder's current position.
            var pos = 0

            override fun createItemView(viewGroup: ViewGroup): View = TextView(viewGroup.context).also { view = it }

            override fun initView() {
                val s = XsUtil.dpToPx(36)
                // 36 dp squares, 12 dp apart.
                view.layoutParams = RecyclerView.LayoutParams(s, s).apply { marginEnd = s / 3 }
                view.gravity = Gravity.CENTER
            }

            override fun onClick() {
                selected = pos
                pv.bgColor = colors[pos]
                sp.edit().putInt("bg", pos).apply()
                // Redraws all swatches so the old check mark clears.
                notifyDataSetChanged()
            }

            override fun onBind(data: Int, position: Int) {
                pos = position
                view.setBackgroundColor(data)
                view.text = if (position == selected) "✓" else ""
            }
        }
    }
}
