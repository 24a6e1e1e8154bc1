/*
 * Binds the activity_xs layout: it inflates that layout, or takes a root the caller inflated
 * elsewhere, and looks up ten views by id. It returns them as final fields next to the root
 * LinearLayout. bind is the single path into the private constructor. It stops at the first
 * missing view and throws an exception that names that view's id.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import net.garrano.xiaoshuo.R;
import net.garrano.xiaoshuo.ad.GoogleYuanshengAdView;

public final class ActivityXsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addShujiaTv;

  @NonNull
  public final TextView allconutTv;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final LinearLayout chapterLL;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final SimpleDraweeView pic;

  @NonNull
  public final TextView readTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final GoogleYuanshengAdView templateView;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after all ten views have been found, so every field it sets is non-null.
   */
  private ActivityXsBinding(@NonNull LinearLayout rootView, @NonNull TextView addShujiaTv,
      @NonNull TextView allconutTv, @NonNull TextView authorTv, @NonNull LinearLayout chapterLL,
      @NonNull TextView introTv, @NonNull SimpleDraweeView pic, @NonNull TextView readTv,
      @NonNull TextView statusTv, @NonNull GoogleYuanshengAdView templateView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addShujiaTv = addShujiaTv;
    this.allconutTv = allconutTv;
    this.authorTv = authorTv;
    this.chapterLL = chapterLL;
    this.introTv = introTv;
    this.pic = pic;
    this.readTv = readTv;
    this.statusTv = statusTv;
    this.templateView = templateView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false so that the layout root, not the parent, is what
    // bind receives; a true flag with a null parent throws when addView is reached.
    View root = inflater.inflate(R.layout.activity_xs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // Eight of the ten id constants, this one included, are read from a different R class than
      // the imported one; only chapterLL and readTv use the imported R. Each lookup uses whichever
      // class its line names.
      id = fanqie.novel.books.gp.R.id.addShujiaTv;
      TextView addShujiaTv = ViewBindings.findChildViewById(rootView, id);
      if (addShujiaTv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.allconutTv;
      TextView allconutTv = ViewBindings.findChildViewById(rootView, id);
      if (allconutTv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.authorTv;
      TextView authorTv = ViewBindings.findChildViewById(rootView, id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.chapterLL;
      LinearLayout chapterLL = ViewBindings.findChildViewById(rootView, id);
      if (chapterLL == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.introTv;
      TextView introTv = ViewBindings.findChildViewById(rootView, id);
      if (introTv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.pic;
      SimpleDraweeView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.readTv;
      TextView readTv = ViewBindings.findChildViewById(rootView, id);
      if (readTv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.templateView;
      // The result is cast to the project's GoogleYuanshengAdView class, so a view with this id of
      // any other class throws a ClassCastException rather than breaking out of the block.
      GoogleYuanshengAdView templateView = ViewBindings.findChildViewById(rootView, id);
      if (templateView == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout for this cast to succeed.
      return new ActivityXsBinding((LinearLayout) rootView, addShujiaTv, allconutTv, authorTv,
          chapterLL, introTv, pic, readTv, statusTv, templateView, titleTv);
    }
    // The id still holds the constant of the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
