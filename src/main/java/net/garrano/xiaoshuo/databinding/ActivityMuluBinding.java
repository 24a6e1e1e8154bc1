/*
 * View binding for the activity_mulu layout. It holds a LinearLayout root plus a banner AdView, a
 * RecyclerView, a sort icon and sort label, title and update-title TextViews, and an ad
 * FrameLayout. inflate builds the layout unattached, optionally adds it to the parent, and hands
 * it to bind. bind looks up each child in field order inside a labeled block; the first null
 * lookup breaks out, and the stored id becomes the resource name in a NullPointerException. The
 * two ad view ids come from this package's R class, while the other ids come from the
 * fanqie.novel.books.gp R class.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.garrano.xiaoshuo.R;

public final class ActivityMuluBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView googleAdView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ImageView sortIv;

  @NonNull
  public final TextView sortTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout u3dAdView;

  @NonNull
  public final TextView updateTitleTv;

  private ActivityMuluBinding(@NonNull LinearLayout rootView, @NonNull AdView googleAdView,
      @NonNull RecyclerView mRecyclerView, @NonNull ImageView sortIv, @NonNull TextView sortTv,
      @NonNull TextView titleTv, @NonNull FrameLayout u3dAdView, @NonNull TextView updateTitleTv) {
    this.rootView = rootView;
    this.googleAdView = googleAdView;
    this.mRecyclerView = mRecyclerView;
    this.sortIv = sortIv;
    this.sortTv = sortTv;
    this.titleTv = titleTv;
    this.u3dAdView = u3dAdView;
    this.updateTitleTv = updateTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand means root is the inflated layout itself,
    // which bind must receive as its LinearLayout.
    View root = inflater.inflate(R.layout.activity_mulu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuluBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress, so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.googleAdView;
      AdView googleAdView = ViewBindings.findChildViewById(rootView, id);
      if (googleAdView == null) {
        break missingId;
      }

      // This id, like the sort, title and update-title ids, is read from a different R class than
      // the two ad ids. All lookups search under the same root.
      id = fanqie.novel.books.gp.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.sortIv;
      ImageView sortIv = ViewBindings.findChildViewById(rootView, id);
      if (sortIv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.sortTv;
      TextView sortTv = ViewBindings.findChildViewById(rootView, id);
      if (sortTv == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.u3dAdView;
      FrameLayout u3dAdView = ViewBindings.findChildViewById(rootView, id);
      if (u3dAdView == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.updateTitleTv;
      TextView updateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMuluBinding((LinearLayout) rootView, googleAdView, mRecyclerView, sortIv,
          sortTv, titleTv, u3dAdView, updateTitleTv);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
