/*
 * Wraps the rv_item_etc layout where only its root ConstraintLayout is bound, with inflate
 * creating the layout and bind doing a null check and a cast.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.welmeto.sdk.R;

/**
 * Binding for rv_item_etc, the row for a product of the ETC type. It binds no view but the root.
 */
public final class RvItemEtcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RvItemEtcBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemEtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.rv_item_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemEtcBinding bind(@NonNull View rootView) {
    // With no child ids to look up there is no missing-id path, so a null root is reported here
    // directly by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    return new RvItemEtcBinding((ConstraintLayout) rootView);
  }
}
