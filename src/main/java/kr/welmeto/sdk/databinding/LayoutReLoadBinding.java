package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Holds the two text views of layout_re_load. Both are non-null once bind returns.
 */
public final class LayoutReLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCampaginReLoad;

  @NonNull
  public final TextView tvReLoadTitle;

  private LayoutReLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCampaginReLoad, @NonNull TextView tvReLoadTitle) {
    this.rootView = rootView;
    this.tvCampaginReLoad = tvCampaginReLoad;
    this.tvReLoadTitle = tvReLoadTitle;
  }

  /**
   * Implementation of the getRoot interface method
   *
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * LayoutReLoadBinding 객체 생성 메서드 invoke
   * @param inflater layout inflater
   * @return inflater 로부터 생성된 layout_re_load 의 바인딩 객체
   */
  @NonNull
  public static LayoutReLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutReLoadBinding 객체 생성 메서드 invoke
   *
   * @param inflater inflater LayoutInflater object to inflate the views
   * @param parent parent View to be the parent of the generated hierarchy
   *     (if attachToParent is true), or else simply an object that provides
   *     a set of LayoutParams values for root of the returned hierarchy.
   * @return layout_re_load 의 바인딩 객체
   */
  @NonNull
  public static LayoutReLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_re_load, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // root is the inflated layout root because inflation never attaches it, even when
    // attachToParent is true.
    return bind(root);
  }

  /**
   * 바인딩 객체 바인딩 생성 메서드
   *
   * @param rootView 바인딩할 View
   * @return 생성된 LayoutReLoadBinding 바인딩 객체
   */
  @NonNull
  public static LayoutReLoadBinding bind(@NonNull View rootView) {
    int id;
    // If tv_campagin_re_load is missing, tv_re_load_title is never looked up. The message names
    // the first missing id only.
    missingId: {
      id = R.id.tv_campagin_re_load;
      TextView tvCampaginReLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaginReLoad == null) {
        break missingId;
      }

      id = R.id.tv_re_load_title;
      TextView tvReLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReLoadTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutReLoadBinding((ConstraintLayout) rootView, tvCampaginReLoad, tvReLoadTitle);
    }
    // Resource name of the id held when the block was left, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
