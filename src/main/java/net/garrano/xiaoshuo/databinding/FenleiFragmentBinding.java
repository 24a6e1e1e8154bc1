/*
 * Binds a layout whose LinearLayout root holds one RecyclerView, exposed as mList. inflate builds
 * R.layout.fenlei_fragment and passes its root to bind. bind looks the list up by id and throws
 * NullPointerException naming that id if the list is absent.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garrano.xiaoshuo.R;

public final class FenleiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mList;

  private FenleiFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mList) {
    this.rootView = rootView;
    this.mList = mList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenleiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenleiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fenlei_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenleiFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // This id constant is read from a different R class than the layout. The lookup finds the
      // list only if that constant equals the id the layout gives it.
      id = fanqie.novel.books.gp.R.id.mList;
      RecyclerView mList = ViewBindings.findChildViewById(rootView, id);
      if (mList == null) {
        break missingId;
      }

      // The root cast runs only after mList was found, and it throws ClassCastException if the
      // root is not a LinearLayout.
      return new FenleiFragmentBinding((LinearLayout) rootView, mList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
