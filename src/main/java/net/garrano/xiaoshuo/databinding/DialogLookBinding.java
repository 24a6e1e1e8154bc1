/*
 * Binds the dialog_look layout by inflating it, or by taking an existing root, and then finding an
 * ImageView and two TextViews by id. bind checks them in order and either returns the filled
 * binding or throws an exception that names the first missing id.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garrano.xiaoshuo.R;

public final class DialogLookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final TextView lookDetailTv;

  /**
   * Private and reached only from bind, after all three lookups succeed, so no field is ever null.
   */
  private DialogLookBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView delTv, @NonNull TextView lookDetailTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.delTv = delTv;
    this.lookDetailTv = lookDetailTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating with false, so that bind gets the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLookBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.delTv;
      TextView delTv = ViewBindings.findChildViewById(rootView, id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.lookDetailTv;
      TextView lookDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (lookDetailTv == null) {
        break missingId;
      }

      // The cast requires the root of the view tree to be a LinearLayout.
      return new DialogLookBinding((LinearLayout) rootView, closeIv, delTv, lookDetailTv);
    }
    // Only the first missing id in the order closeIv, delTv, lookDetailTv is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
