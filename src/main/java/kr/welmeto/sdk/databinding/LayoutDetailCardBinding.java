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
 * Holds the views of layout_detail_card. Every field is set once and is non-null, because bind
 * throws instead of returning a partial binding.
 */
public final class LayoutDetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDetailCardThumbnail;

  @NonNull
  public final TextView tvDetailCardDescription;

  @NonNull
  public final TextView tvDetailCardPointAndPntUnit;

  @NonNull
  public final TextView tvDetailCardTitle;

  @NonNull
  public final TextView tvDetailCardTypeMessage;

  private LayoutDetailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDetailCardThumbnail, @NonNull TextView tvDetailCardDescription,
      @NonNull TextView tvDetailCardPointAndPntUnit, @NonNull TextView tvDetailCardTitle,
      @NonNull TextView tvDetailCardTypeMessage) {
    this.rootView = rootView;
    this.ivDetailCardThumbnail = ivDetailCardThumbnail;
    this.tvDetailCardDescription = tvDetailCardDescription;
    this.tvDetailCardPointAndPntUnit = tvDetailCardPointAndPntUnit;
    this.tvDetailCardTitle = tvDetailCardTitle;
    this.tvDetailCardTypeMessage = tvDetailCardTypeMessage;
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
   * LayoutDetailCardBinding 객체 생성 메서드 invoke
   * @param inflater layout inflater
   * @return inflater 로부터 생성된 layout_detail_card 의 바인딩 객체
   */
  @NonNull
  public static LayoutDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no LayoutParams from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * LayoutDetailCardBinding 객체 생성 메서드 invoke
   *
   * @param inflater inflater LayoutInflater object to inflate the views
   * @param parent parent View to be the parent of the generated hierarchy
   *     (if attachToParent is true), or else simply an object that provides
   *     a set of LayoutParams values for root of the returned hierarchy.
   * @return layout_detail_card 의 바인딩 객체
   */
  @NonNull
  public static LayoutDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root and
    // not parent, which is the view bind expects. A non-null parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_detail_card, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 바인딩 객체 바인딩 생성 메서드
   *
   * @param rootView 바인딩할 View
   * @return 생성된 LayoutDetailCardBinding 바인딩 객체
   */
  @NonNull
  public static LayoutDetailCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break the message names the first missing
    // view, in the lookup order below.
    missingId: {
      id = R.id.iv_detail_card_thumbnail;
      ImageView ivDetailCardThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailCardThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_detail_card_description;
      TextView tvDetailCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCardDescription == null) {
        break missingId;
      }

      id = R.id.tv_detail_card_point_and_pnt_unit;
      TextView tvDetailCardPointAndPntUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCardPointAndPntUnit == null) {
        break missingId;
      }

      id = R.id.tv_detail_card_title;
      TextView tvDetailCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail_card_type_message;
      TextView tvDetailCardTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCardTypeMessage == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LayoutDetailCardBinding((ConstraintLayout) rootView, ivDetailCardThumbnail,
          tvDetailCardDescription, tvDetailCardPointAndPntUnit, tvDetailCardTitle,
          tvDetailCardTypeMessage);
    }
    // Resolves the int id to a name of the form "package:id/tv_detail_card_title" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
