/*
 * Holds typed references to the root LinearLayout of the activity_xiaoshuoyuedu layout and to
 * sixteen views inside it, each looked up once by id so callers can read them as fields. Both
 * inflate overloads inflate that layout and pass its root to bind. bind can also be called
 * directly on a view tree inflated elsewhere. bind checks the ids one at a time in a fixed order.
 * It then either builds the object through the private constructor or throws an exception that
 * names the first id it could not find. An instance holds no state beyond these final references.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import net.garrano.xiaoshuo.R;
import net.garrano.xiaoshuo.tools.ReadPageView;

public final class ActivityXiaoshuoyueduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null, because only bind calls the constructor, and
   * only after every lookup has succeeded.
   */
  @NonNull
  public final AdView googleAdView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final AppBarLayout readAblTopMenu;

  @NonNull
  public final DrawerLayout readDlSlide;

  @NonNull
  public final ListView readIvCategory;

  @NonNull
  public final LinearLayout readLlBottomMenu;

  @NonNull
  public final ReadPageView readPvPage;

  @NonNull
  public final SeekBar readSbChapterProgress;

  @NonNull
  public final TextView readTvCategory;

  @NonNull
  public final TextView readTvNextChapter;

  @NonNull
  public final TextView readTvNightMode;

  @NonNull
  public final TextView readTvPageTip;

  @NonNull
  public final TextView readTvPreChapter;

  @NonNull
  public final TextView readTvSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout u3dAdView;

  /**
   * Private, so the only way to get an instance is through inflate or bind; the arguments are
   * stored without further checks.
   */
  private ActivityXiaoshuoyueduBinding(@NonNull LinearLayout rootView,
      @NonNull AdView googleAdView, @NonNull TextView ivBack,
      @NonNull AppBarLayout readAblTopMenu, @NonNull DrawerLayout readDlSlide,
      @NonNull ListView readIvCategory, @NonNull LinearLayout readLlBottomMenu,
      @NonNull ReadPageView readPvPage, @NonNull SeekBar readSbChapterProgress,
      @NonNull TextView readTvCategory, @NonNull TextView readTvNextChapter,
      @NonNull TextView readTvNightMode, @NonNull TextView readTvPageTip,
      @NonNull TextView readTvPreChapter, @NonNull TextView readTvSetting, @NonNull Toolbar toolbar,
      @NonNull FrameLayout u3dAdView) {
    this.rootView = rootView;
    this.googleAdView = googleAdView;
    this.ivBack = ivBack;
    this.readAblTopMenu = readAblTopMenu;
    this.readDlSlide = readDlSlide;
    this.readIvCategory = readIvCategory;
    this.readLlBottomMenu = readLlBottomMenu;
    this.readPvPage = readPvPage;
    this.readSbChapterProgress = readSbChapterProgress;
    this.readTvCategory = readTvCategory;
    this.readTvNextChapter = readTvNextChapter;
    this.readTvNightMode = readTvNightMode;
    this.readTvPageTip = readTvPageTip;
    this.readTvPreChapter = readTvPreChapter;
    this.readTvSetting = readTvSetting;
    this.toolbar = toolbar;
    this.u3dAdView = u3dAdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so it is the view to hand to
    // setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityXiaoshuoyueduBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no LayoutParams from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiaoshuoyueduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller asked to attach, because inflating with true
    // returns the parent rather than the layout root. The parent is still passed so that the
    // root's LayoutParams are built for that parent's type.
    View root = inflater.inflate(R.layout.activity_xiaoshuoyuedu, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, otherwise this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiaoshuoyueduBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup breaks out of this labeled block when its view is null, so control reaches the
    // code after the block only when a view is missing.
    missingId: {
      id = R.id.googleAdView;
      // The view returned is cast to the declared type, so a view with this id but of another
      // class causes a ClassCastException instead of a null.
      AdView googleAdView = ViewBindings.findChildViewById(rootView, id);
      if (googleAdView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.read_abl_top_menu;
      AppBarLayout readAblTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (readAblTopMenu == null) {
        break missingId;
      }

      id = R.id.read_dl_slide;
      DrawerLayout readDlSlide = ViewBindings.findChildViewById(rootView, id);
      if (readDlSlide == null) {
        break missingId;
      }

      id = R.id.read_iv_category;
      ListView readIvCategory = ViewBindings.findChildViewById(rootView, id);
      if (readIvCategory == null) {
        break missingId;
      }

      id = R.id.read_ll_bottom_menu;
      LinearLayout readLlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (readLlBottomMenu == null) {
        break missingId;
      }

      id = R.id.read_pv_page;
      ReadPageView readPvPage = ViewBindings.findChildViewById(rootView, id);
      if (readPvPage == null) {
        break missingId;
      }

      id = R.id.read_sb_chapter_progress;
      SeekBar readSbChapterProgress = ViewBindings.findChildViewById(rootView, id);
      if (readSbChapterProgress == null) {
        break missingId;
      }

      id = R.id.read_tv_category;
      TextView readTvCategory = ViewBindings.findChildViewById(rootView, id);
      if (readTvCategory == null) {
        break missingId;
      }

      id = R.id.read_tv_next_chapter;
      TextView readTvNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (readTvNextChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_night_mode;
      TextView readTvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (readTvNightMode == null) {
        break missingId;
      }

      id = R.id.read_tv_page_tip;
      TextView readTvPageTip = ViewBindings.findChildViewById(rootView, id);
      if (readTvPageTip == null) {
        break missingId;
      }

      id = R.id.read_tv_pre_chapter;
      TextView readTvPreChapter = ViewBindings.findChildViewById(rootView, id);
      if (readTvPreChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_setting;
      TextView readTvSetting = ViewBindings.findChildViewById(rootView, id);
      if (readTvSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.u3dAdView;
      FrameLayout u3dAdView = ViewBindings.findChildViewById(rootView, id);
      if (u3dAdView == null) {
        break missingId;
      }

      // Requires the passed root itself to be a LinearLayout; any other root type throws a
      // ClassCastException here, even after all sixteen lookups succeed.
      return new ActivityXiaoshuoyueduBinding((LinearLayout) rootView, googleAdView, ivBack,
          readAblTopMenu, readDlSlide, readIvCategory, readLlBottomMenu, readPvPage,
          readSbChapterProgress, readTvCategory, readTvNextChapter, readTvNightMode, readTvPageTip,
          readTvPreChapter, readTvSetting, toolbar, u3dAdView);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, for example one
    // ending in id/read_pv_page, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id in lookup order; the views after it are never searched, so
    // several missing views surface one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
