/*
 * Binds a layout whose LinearLayout root holds six RecyclerViews, five title TextViews and six
 * LinearLayout containers, numbered 01 to 06. inflate builds R.layout.fragment_jingxuan_list and
 * hands its root to bind. bind looks up all seventeen ids in field order and throws
 * NullPointerException naming the first one missing. There are five titles but six lists and
 * containers, so number 06 has no tvTitle field, and code that walks the groups by number has to
 * allow for that.
 */
package net.garrano.xiaoshuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garrano.xiaoshuo.R;

public final class FragmentJingxuanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * mRecyclerView01 to mRecyclerView06 share one type, so only argument position in the
   * constructor keeps each list in its own numbered field.
   */
  @NonNull
  public final RecyclerView mRecyclerView01;

  @NonNull
  public final RecyclerView mRecyclerView02;

  @NonNull
  public final RecyclerView mRecyclerView03;

  @NonNull
  public final RecyclerView mRecyclerView04;

  @NonNull
  public final RecyclerView mRecyclerView05;

  @NonNull
  public final RecyclerView mRecyclerView06;

  @NonNull
  public final TextView tvTitle01;

  @NonNull
  public final TextView tvTitle02;

  @NonNull
  public final TextView tvTitle03;

  @NonNull
  public final TextView tvTitle04;

  @NonNull
  public final TextView tvTitle05;

  /**
   * The containers are looked up on their own. bind does not check that a list or title sits
   * inside the container with the same number.
   */
  @NonNull
  public final LinearLayout type01LL;

  @NonNull
  public final LinearLayout type02LL;

  @NonNull
  public final LinearLayout type03LL;

  @NonNull
  public final LinearLayout type04LL;

  @NonNull
  public final LinearLayout type05LL;

  @NonNull
  public final LinearLayout type06LL;

  /**
   * Private; bind is the only caller, and it passes the seventeen views in the same order as the
   * fields. A swap between two same-typed arguments would compile and misassign the views without
   * any error.
   */
  private FragmentJingxuanListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView01, @NonNull RecyclerView mRecyclerView02,
      @NonNull RecyclerView mRecyclerView03, @NonNull RecyclerView mRecyclerView04,
      @NonNull RecyclerView mRecyclerView05, @NonNull RecyclerView mRecyclerView06,
      @NonNull TextView tvTitle01, @NonNull TextView tvTitle02, @NonNull TextView tvTitle03,
      @NonNull TextView tvTitle04, @NonNull TextView tvTitle05, @NonNull LinearLayout type01LL,
      @NonNull LinearLayout type02LL, @NonNull LinearLayout type03LL,
      @NonNull LinearLayout type04LL, @NonNull LinearLayout type05LL,
      @NonNull LinearLayout type06LL) {
    this.rootView = rootView;
    this.mRecyclerView01 = mRecyclerView01;
    this.mRecyclerView02 = mRecyclerView02;
    this.mRecyclerView03 = mRecyclerView03;
    this.mRecyclerView04 = mRecyclerView04;
    this.mRecyclerView05 = mRecyclerView05;
    this.mRecyclerView06 = mRecyclerView06;
    this.tvTitle01 = tvTitle01;
    this.tvTitle02 = tvTitle02;
    this.tvTitle03 = tvTitle03;
    this.tvTitle04 = tvTitle04;
    this.tvTitle05 = tvTitle05;
    this.type01LL = type01LL;
    this.type02LL = type02LL;
    this.type03LL = type03LL;
    this.type04LL = type04LL;
    this.type05LL = type05LL;
    this.type06LL = type06LL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentJingxuanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, and the root's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJingxuanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jingxuan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The label block means any failed lookup skips the remaining lookups and the constructor.
   * Because id keeps the constant of the failed lookup, the error message names exactly that view.
   * A view found under a matching id but with a different class throws ClassCastException from the
   * generic cast instead.
   */
  @NonNull
  public static FragmentJingxuanListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // The six list ids are read from an R class in another package, while the titles and
      // containers below use this package's R. Each constant must match the id assigned in the
      // layout.
      id = fanqie.novel.books.gp.R.id.mRecyclerView01;
      RecyclerView mRecyclerView01 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView01 == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.mRecyclerView02;
      RecyclerView mRecyclerView02 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView02 == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.mRecyclerView03;
      RecyclerView mRecyclerView03 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView03 == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.mRecyclerView04;
      RecyclerView mRecyclerView04 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView04 == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.mRecyclerView05;
      RecyclerView mRecyclerView05 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView05 == null) {
        break missingId;
      }

      id = fanqie.novel.books.gp.R.id.mRecyclerView06;
      RecyclerView mRecyclerView06 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView06 == null) {
        break missingId;
      }

      // These lookups run only after all six lists were found. If mRecyclerView03 and tvTitle01
      // were both missing, for example, the message would name only mRecyclerView03.
      id = R.id.tvTitle01;
      TextView tvTitle01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle01 == null) {
        break missingId;
      }

      id = R.id.tvTitle02;
      TextView tvTitle02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle02 == null) {
        break missingId;
      }

      id = R.id.tvTitle03;
      TextView tvTitle03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle03 == null) {
        break missingId;
      }

      id = R.id.tvTitle04;
      TextView tvTitle04 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle04 == null) {
        break missingId;
      }

      id = R.id.tvTitle05;
      TextView tvTitle05 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle05 == null) {
        break missingId;
      }

      // The containers are checked last, so a missing container is reported only when every list
      // and title exists.
      id = R.id.type01LL;
      LinearLayout type01LL = ViewBindings.findChildViewById(rootView, id);
      if (type01LL == null) {
        break missingId;
      }

      id = R.id.type02LL;
      LinearLayout type02LL = ViewBindings.findChildViewById(rootView, id);
      if (type02LL == null) {
        break missingId;
      }

      id = R.id.type03LL;
      LinearLayout type03LL = ViewBindings.findChildViewById(rootView, id);
      if (type03LL == null) {
        break missingId;
      }

      id = R.id.type04LL;
      LinearLayout type04LL = ViewBindings.findChildViewById(rootView, id);
      if (type04LL == null) {
        break missingId;
      }

      id = R.id.type05LL;
      LinearLayout type05LL = ViewBindings.findChildViewById(rootView, id);
      if (type05LL == null) {
        break missingId;
      }

      id = R.id.type06LL;
      LinearLayout type06LL = ViewBindings.findChildViewById(rootView, id);
      if (type06LL == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null. The root cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentJingxuanListBinding((LinearLayout) rootView, mRecyclerView01,
          mRecyclerView02, mRecyclerView03, mRecyclerView04, mRecyclerView05, mRecyclerView06,
          tvTitle01, tvTitle02, tvTitle03, tvTitle04, tvTitle05, type01LL, type02LL, type03LL,
          type04LL, type05LL, type06LL);
    }
    // Turns the failing int id into its package:type/entry name. An id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
