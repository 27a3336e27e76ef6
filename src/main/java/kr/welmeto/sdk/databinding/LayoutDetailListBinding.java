package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Holds the views of layout_detail_list. bind either fills all five view fields with non-null
 * views or throws, so callers never need null checks.
 */
public final class LayoutDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDetailListThumbnail;

  @NonNull
  public final TextView tvDetailListDescription;

  @NonNull
  public final TextView tvDetailListPointAndPntUnit;

  @NonNull
  public final TextView tvDetailListTitle;

  @NonNull
  public final TextView tvDetailListTypeMesage;

  private LayoutDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDetailListThumbnail, @NonNull TextView tvDetailListDescription,
      @NonNull TextView tvDetailListPointAndPntUnit, @NonNull TextView tvDetailListTitle,
      @NonNull TextView tvDetailListTypeMesage) {
    this.rootView = rootView;
    this.ivDetailListThumbnail = ivDetailListThumbnail;
    this.tvDetailListDescription = tvDetailListDescription;
    this.tvDetailListPointAndPntUnit = tvDetailListPointAndPntUnit;
    this.tvDetailListTitle = tvDetailListTitle;
    this.tvDetailListTypeMesage = tvDetailListTypeMesage;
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
   * LayoutDetailListBinding 객체 생성 메서드 invoke
   * @param inflater layout inflater
   * @return inflater 로부터 생성된 layout_detail_list 의 바인딩 객체
   */
  @NonNull
  public static LayoutDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * LayoutDetailListBinding 객체 생성 메서드 invoke
   *
   * @param inflater inflater LayoutInflater object to inflate the views
   * @param parent parent View to be the parent of the generated hierarchy
   *     (if attachToParent is true), or else simply an object that provides
   *     a set of LayoutParams values for root of the returned hierarchy.
   * @return layout_detail_list 의 바인딩 객체
   */
  @NonNull
  public static LayoutDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's root view and not parent. The optional
    // addView below does the attaching, and parent is used only for LayoutParams here.
    View root = inflater.inflate(R.layout.layout_detail_list, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 바인딩 객체 바인딩 생성 메서드
   *
   * @param rootView 바인딩할 View
   * @return 생성된 LayoutDetailListBinding 바인딩 객체
   */
  @NonNull
  public static LayoutDetailListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first null. id keeps that view's id, so only one
    // missing view is reported per call.
    missingId: {
      id = R.id.iv_detail_list_thumbnail;
      ImageView ivDetailListThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailListThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_detail_list_description;
      TextView tvDetailListDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailListDescription == null) {
        break missingId;
      }

      id = R.id.tv_detail_list_point_and_pnt_unit;
      TextView tvDetailListPointAndPntUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailListPointAndPntUnit == null) {
        break missingId;
      }

      id = R.id.tv_detail_list_title;
      TextView tvDetailListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailListTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail_list_type_mesage;
      TextView tvDetailListTypeMesage = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailListTypeMesage == null) {
        break missingId;
      }

      // ClassCastException here if rootView is not a ConstraintLayout.
      return new LayoutDetailListBinding((ConstraintLayout) rootView, ivDetailListThumbnail,
          tvDetailListDescription, tvDetailListPointAndPntUnit, tvDetailListTitle,
          tvDetailListTypeMesage);
    }
    // For example, a missing type message view is reported as "Missing required view with ID:
    // package:id/tv_detail_list_type_mesage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
