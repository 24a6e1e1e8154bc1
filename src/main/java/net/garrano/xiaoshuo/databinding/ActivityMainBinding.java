/*
 * View binding for the activity_main layout. bind looks up the ad container, the bottom navigation
 * bar, the banner AdView and the ad FrameLayout under a LinearLayout root, and inflate feeds a
 * freshly inflated layout into bind. The lookups run inside a labeled block. A null lookup breaks
 * out with id still holding that view's resource id, which is then turned into a resource name for
 * the thrown exception. The container field is the root itself, not a looked-up child.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.garrano.xiaoshuo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLL;

  @NonNull
  public final BottomNavigationView bnView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AdView googleAdView;

  @NonNull
  public final FrameLayout u3dAdView;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLL,
      @NonNull BottomNavigationView bnView, @NonNull LinearLayout container,
      @NonNull AdView googleAdView, @NonNull FrameLayout u3dAdView) {
    this.rootView = rootView;
    this.adLL = adLL;
    this.bnView = bnView;
    this.container = container;
    this.googleAdView = googleAdView;
    this.u3dAdView = u3dAdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // As in every inflate here, parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the error path after the block can report which
    // one was absent.
    int id;
    missingId: {
      id = R.id.adLL;
      LinearLayout adLL = ViewBindings.findChildViewById(rootView, id);
      if (adLL == null) {
        break missingId;
      }

      id = R.id.bnView;
      BottomNavigationView bnView = ViewBindings.findChildViewById(rootView, id);
      if (bnView == null) {
        break missingId;
      }

      // container reuses the root view, so it needs no lookup or null check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.googleAdView;
      AdView googleAdView = ViewBindings.findChildViewById(rootView, id);
      if (googleAdView == null) {
        break missingId;
      }

      id = R.id.u3dAdView;
      FrameLayout u3dAdView = ViewBindings.findChildViewById(rootView, id);
      if (u3dAdView == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, adLL, bnView, container,
          googleAdView, u3dAdView);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
