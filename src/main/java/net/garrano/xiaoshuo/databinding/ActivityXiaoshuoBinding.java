/*
 * View binding for the activity_xiaoshuo layout. It holds a LinearLayout root, a banner AdView, a
 * RecyclerView, a SwipeRefreshLayout, a title TextView and an ad FrameLayout. inflate builds the
 * layout unattached, adds it to the parent only when asked, and passes it to bind. bind checks
 * each child in turn inside a labeled block, and the first null lookup breaks out to throw a
 * NullPointerException naming that id. The ad view ids are read from this package's R class and
 * the list, refresh and title ids from the fanqie.novel.books.gp R class.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.garrano.xiaoshuo.R;

public final class ActivityXiaoshuoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView googleAdView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout u3dAdView;

  private ActivityXiaoshuoBinding(@NonNull LinearLayout rootView, @NonNull AdView googleAdView,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout srl,
      @NonNull TextView titleTv, @NonNull FrameLayout u3dAdView) {
    this.rootView = rootView;
    this.googleAdView = googleAdView;
    this.mRecyclerView = mRecyclerView;
    this.srl = srl;
    this.titleTv = titleTv;
    this.u3dAdView = u3dAdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiaoshuoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiaoshuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout itself. When attachToParent is true, parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_xiaoshuo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiaoshuoBinding bind(@NonNull View rootView) {
    // Tracks the id currently looked up so the failure path knows which view was missing.
    int id;
    missingId: {
      id = R.id.googleAdView;
      AdView googleAdView = ViewBindings.findChildViewById(rootView, id);
      if (googleAdView == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The refresh layout is looked up as a separate child and must exist just like the list it
      // sits with.
      id = fanqie.novel.books.gp.R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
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

      // All five children were found, and the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityXiaoshuoBinding((LinearLayout) rootView, googleAdView, mRecyclerView, srl,
          titleTv, u3dAdView);
    }
    // Reached only via break, so id names the first view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
