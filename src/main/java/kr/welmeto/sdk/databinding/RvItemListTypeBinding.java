/*
 * Gives typed access to the rv_item_list_type layout: its container, two thumbnail images and
 * three texts for point, title and type. inflate creates the layout and hands its root to bind.
 * bind uses that root as the container and looks up the five child views below it one by one. It
 * returns the binding once all are found, or throws NullPointerException naming the first missing
 * id. The container field and getRoot refer to the same view.
 */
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
 * Binding for rv_item_list_type, a campaign row of the LIST type. The root is
 * cl_background_container.
 */
public final class RvItemListTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the single root it receives.
   */
  @NonNull
  public final ConstraintLayout clBackgroundContainer;

  /**
   * Both thumbnails are required by bind, so a layout that omits either one fails at bind time,
   * not when the field is used.
   */
  @NonNull
  public final ImageView ivListNewsThumbnail;

  @NonNull
  public final ImageView ivListThumbnail;

  @NonNull
  public final TextView tvListPoint;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvListType;

  private RvItemListTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackgroundContainer, @NonNull ImageView ivListNewsThumbnail,
      @NonNull ImageView ivListThumbnail, @NonNull TextView tvListPoint,
      @NonNull TextView tvListTitle, @NonNull TextView tvListType) {
    this.rootView = rootView;
    this.clBackgroundContainer = clBackgroundContainer;
    this.ivListNewsThumbnail = ivListNewsThumbnail;
    this.ivListThumbnail = ivListThumbnail;
    this.tvListPoint = tvListPoint;
    this.tvListTitle = tvListTitle;
    this.tvListType = tvListType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemListTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemListTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout's own top view; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.rv_item_list_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemListTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clBackgroundContainer = (ConstraintLayout) rootView;

      // Lookups run in field order (news thumbnail, thumbnail, point, title, type), and the first
      // absent one ends the search.
      id = R.id.iv_list_news_thumbnail;
      ImageView ivListNewsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivListNewsThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_list_thumbnail;
      ImageView ivListThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivListThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_list_point;
      TextView tvListPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvListPoint == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_list_type;
      TextView tvListType = ViewBindings.findChildViewById(rootView, id);
      if (tvListType == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast throws ClassCastException if the layout's top
      // view is not a ConstraintLayout.
      return new RvItemListTypeBinding((ConstraintLayout) rootView, clBackgroundContainer,
          ivListNewsThumbnail, ivListThumbnail, tvListPoint, tvListTitle, tvListType);
    }
    // If only tv_list_point and tv_list_type are absent, id still holds tv_list_point when the
    // block is left, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
