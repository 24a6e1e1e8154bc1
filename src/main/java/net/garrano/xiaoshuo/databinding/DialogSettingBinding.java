/*
 * Holds typed references to the views of one dialog layout: two check boxes, two image views, two
 * radio groups with their nine radio buttons, a seek bar, a RecyclerView and four text views. An
 * instance comes from inflate, which builds R.layout.dialog_setting and hands its root to bind, or
 * from bind called directly on a tree that is already inflated. bind looks up each required child
 * by id in a fixed order and stops at the first one absent, so any binding it returns has every
 * field set. The root must be a LinearLayout, and readSettingLlMenu holds that same root object,
 * not a child.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garrano.xiaoshuo.R;

public final class DialogSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, as passed to bind. getRoot returns it, and it is also the object
   * stored in readSettingLlMenu.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox readSettingCbBrightnessAuto;

  @NonNull
  public final CheckBox readSettingCbFontDefault;

  @NonNull
  public final ImageView readSettingIvBrightnessMinus;

  @NonNull
  public final ImageView readSettingIvBrightnessPlus;

  @NonNull
  public final RadioGroup readSettingLineSpacing;

  /**
   * bind does not look this up by id; it assigns the cast root here, so this field and getRoot()
   * refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout readSettingLlMenu;

  @NonNull
  public final RadioButton readSettingRbCover;

  @NonNull
  public final RadioButton readSettingRbLeft;

  @NonNull
  public final RadioButton readSettingRbNone;

  @NonNull
  public final RadioButton readSettingRbScroll;

  @NonNull
  public final RadioButton readSettingRbSimulation;

  @NonNull
  public final RadioButton readSettingRbSlide;

  @NonNull
  public final RadioGroup readSettingRgPageMode;

  @NonNull
  public final RecyclerView readSettingRvBg;

  @NonNull
  public final SeekBar readSettingSbBrightness;

  @NonNull
  public final TextView readSettingTvFont;

  @NonNull
  public final TextView readSettingTvFontMinus;

  @NonNull
  public final TextView readSettingTvFontPlus;

  @NonNull
  public final TextView readSettingTvMore;

  @NonNull
  public final RadioButton readerIconLineSpacingBig;

  @NonNull
  public final RadioButton readerIconLineSpacingMiddle;

  @NonNull
  public final RadioButton readerIconLineSpacingSmall;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, such as nine RadioButtons, so swapping two arguments would still
   * compile and put a view in the wrong field; the order must match the field order.
   */
  private DialogSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox readSettingCbBrightnessAuto, @NonNull CheckBox readSettingCbFontDefault,
      @NonNull ImageView readSettingIvBrightnessMinus,
      @NonNull ImageView readSettingIvBrightnessPlus, @NonNull RadioGroup readSettingLineSpacing,
      @NonNull LinearLayout readSettingLlMenu, @NonNull RadioButton readSettingRbCover,
      @NonNull RadioButton readSettingRbLeft, @NonNull RadioButton readSettingRbNone,
      @NonNull RadioButton readSettingRbScroll, @NonNull RadioButton readSettingRbSimulation,
      @NonNull RadioButton readSettingRbSlide, @NonNull RadioGroup readSettingRgPageMode,
      @NonNull RecyclerView readSettingRvBg, @NonNull SeekBar readSettingSbBrightness,
      @NonNull TextView readSettingTvFont, @NonNull TextView readSettingTvFontMinus,
      @NonNull TextView readSettingTvFontPlus, @NonNull TextView readSettingTvMore,
      @NonNull RadioButton readerIconLineSpacingBig,
      @NonNull RadioButton readerIconLineSpacingMiddle,
      @NonNull RadioButton readerIconLineSpacingSmall) {
    this.rootView = rootView;
    this.readSettingCbBrightnessAuto = readSettingCbBrightnessAuto;
    this.readSettingCbFontDefault = readSettingCbFontDefault;
    this.readSettingIvBrightnessMinus = readSettingIvBrightnessMinus;
    this.readSettingIvBrightnessPlus = readSettingIvBrightnessPlus;
    this.readSettingLineSpacing = readSettingLineSpacing;
    this.readSettingLlMenu = readSettingLlMenu;
    this.readSettingRbCover = readSettingRbCover;
    this.readSettingRbLeft = readSettingRbLeft;
    this.readSettingRbNone = readSettingRbNone;
    this.readSettingRbScroll = readSettingRbScroll;
    this.readSettingRbSimulation = readSettingRbSimulation;
    this.readSettingRbSlide = readSettingRbSlide;
    this.readSettingRgPageMode = readSettingRgPageMode;
    this.readSettingRvBg = readSettingRvBg;
    this.readSettingSbBrightness = readSettingSbBrightness;
    this.readSettingTvFont = readSettingTvFont;
    this.readSettingTvFontMinus = readSettingTvFontMinus;
    this.readSettingTvFontPlus = readSettingTvFontPlus;
    this.readSettingTvMore = readSettingTvMore;
    this.readerIconLineSpacingBig = readerIconLineSpacingBig;
    this.readerIconLineSpacingMiddle = readerIconLineSpacingMiddle;
    this.readerIconLineSpacingSmall = readerIconLineSpacingSmall;
  }

  /**
   * Returns the same object as readSettingLlMenu.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not resolved against any container, and
   * nothing is attached; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build layout params for the root. Attach is forced to false so that
   * inflate returns the layout root rather than parent, and the root is added by hand below.
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * The labeled block lets any null lookup jump past the constructor to the error path, with id
   * still holding the failing constant. The generic lookup casts each result to the declared type,
   * so a view of another class under the right id throws ClassCastException, not the
   * NullPointerException below.
   */
  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView. If, for example,
      // read_setting_cb_font_default were absent, this check would pass, the next would break, and
      // the message would name read_setting_cb_font_default.
      id = R.id.read_setting_cb_brightness_auto;
      CheckBox readSettingCbBrightnessAuto = ViewBindings.findChildViewById(rootView, id);
      if (readSettingCbBrightnessAuto == null) {
        break missingId;
      }

      id = R.id.read_setting_cb_font_default;
      CheckBox readSettingCbFontDefault = ViewBindings.findChildViewById(rootView, id);
      if (readSettingCbFontDefault == null) {
        break missingId;
      }

      id = R.id.read_setting_iv_brightness_minus;
      ImageView readSettingIvBrightnessMinus = ViewBindings.findChildViewById(rootView, id);
      if (readSettingIvBrightnessMinus == null) {
        break missingId;
      }

      id = R.id.read_setting_iv_brightness_plus;
      ImageView readSettingIvBrightnessPlus = ViewBindings.findChildViewById(rootView, id);
      if (readSettingIvBrightnessPlus == null) {
        break missingId;
      }

      id = R.id.read_setting_line_spacing;
      RadioGroup readSettingLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (readSettingLineSpacing == null) {
        break missingId;
      }

      // The root itself is used here. The cast throws ClassCastException if the root is not a
      // LinearLayout, and that happens before any of the ids below are checked.
      LinearLayout readSettingLlMenu = (LinearLayout) rootView;

      id = R.id.read_setting_rb_cover;
      RadioButton readSettingRbCover = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRbCover == null) {
        break missingId;
      }

      id = R.id.read_setting_rb_left;
      RadioButton readSettingRbLeft = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRbLeft == null) {
        break missingId;
      }

      id = R.id.read_setting_rb_none;
      RadioButton readSettingRbNone = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRbNone == null) {
        break missingId;
      }

      id = R.id.read_setting_rb_scroll;
      RadioButton readSettingRbScroll = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRbScroll == null) {
        break missingId;
      }

      id = R.id.read_setting_rb_simulation;
      RadioButton readSettingRbSimulation = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRbSimulation == null) {
        break missingId;
      }

      id = R.id.read_setting_rb_slide;
      RadioButton readSettingRbSlide = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRbSlide == null) {
        break missingId;
      }

      id = R.id.read_setting_rg_page_mode;
      RadioGroup readSettingRgPageMode = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRgPageMode == null) {
        break missingId;
      }

      id = R.id.read_setting_rv_bg;
      RecyclerView readSettingRvBg = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRvBg == null) {
        break missingId;
      }

      id = R.id.read_setting_sb_brightness;
      SeekBar readSettingSbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (readSettingSbBrightness == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_font;
      TextView readSettingTvFont = ViewBindings.findChildViewById(rootView, id);
      if (readSettingTvFont == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_font_minus;
      TextView readSettingTvFontMinus = ViewBindings.findChildViewById(rootView, id);
      if (readSettingTvFontMinus == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_font_plus;
      TextView readSettingTvFontPlus = ViewBindings.findChildViewById(rootView, id);
      if (readSettingTvFontPlus == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_more;
      TextView readSettingTvMore = ViewBindings.findChildViewById(rootView, id);
      if (readSettingTvMore == null) {
        break missingId;
      }

      id = R.id.reader_icon_line_spacing_big;
      RadioButton readerIconLineSpacingBig = ViewBindings.findChildViewById(rootView, id);
      if (readerIconLineSpacingBig == null) {
        break missingId;
      }

      id = R.id.reader_icon_line_spacing_middle;
      RadioButton readerIconLineSpacingMiddle = ViewBindings.findChildViewById(rootView, id);
      if (readerIconLineSpacingMiddle == null) {
        break missingId;
      }

      id = R.id.reader_icon_line_spacing_small;
      RadioButton readerIconLineSpacingSmall = ViewBindings.findChildViewById(rootView, id);
      if (readerIconLineSpacingSmall == null) {
        break missingId;
      }

      // Reached only when all 21 lookups above returned non-null and the root cast succeeded.
      return new DialogSettingBinding((LinearLayout) rootView, readSettingCbBrightnessAuto,
          readSettingCbFontDefault, readSettingIvBrightnessMinus, readSettingIvBrightnessPlus,
          readSettingLineSpacing, readSettingLlMenu, readSettingRbCover, readSettingRbLeft,
          readSettingRbNone, readSettingRbScroll, readSettingRbSimulation, readSettingRbSlide,
          readSettingRgPageMode, readSettingRvBg, readSettingSbBrightness, readSettingTvFont,
          readSettingTvFontMinus, readSettingTvFontPlus, readSettingTvMore,
          readerIconLineSpacingBig, readerIconLineSpacingMiddle, readerIconLineSpacingSmall);
    }
    // getResourceName turns the int id into its full name in the form package:type/entry, so the
    // message is readable. It throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built with some views missing: control reaches here only through a break, and
    // it always ends in this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
