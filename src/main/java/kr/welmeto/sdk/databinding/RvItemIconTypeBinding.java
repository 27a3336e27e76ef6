/*
 * Gives typed access to the container, thumbnail and three texts (point, title, type) of
 * rv_item_icon_type. inflate creates the layout and forwards its root to bind. bind takes the
 * container from the root by cast and finds the four child views in order. It either builds the
 * binding or throws NullPointerException naming the first missing id. getRoot and
 * clBackgroundContainer return the same view.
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
 * Binding for rv_item_icon_type, a campaign cell of the ICON grid. The root is
 * cl_background_container.
 */
public final class RvItemIconTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the same root as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout clBackgroundContainer;

  @NonNull
  public final ImageView ivIconThumbnail;

  @NonNull
  public final TextView tvIconPoint;

  @NonNull
  public final TextView tvIconTitle;

  @NonNull
  public final TextView tvIconType;

  private RvItemIconTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackgroundContainer, @NonNull ImageView ivIconThumbnail,
      @NonNull TextView tvIconPoint, @NonNull TextView tvIconTitle, @NonNull TextView tvIconType) {
    this.rootView = rootView;
    this.clBackgroundContainer = clBackgroundContainer;
    this.ivIconThumbnail = ivIconThumbnail;
    this.tvIconPoint = tvIconPoint;
    this.tvIconTitle = tvIconTitle;
    this.tvIconType = tvIconType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemIconTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemIconTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root reaches bind; a given parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.rv_item_icon_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemIconTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clBackgroundContainer = (ConstraintLayout) rootView;

      // Order is thumbnail, point, title, type; with several views missing, the message names the
      // earliest in this order.
      id = R.id.iv_icon_thumbnail;
      // Only descendants of the root are searched, so each of these ids must sit below it.
      ImageView ivIconThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivIconThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_icon_point;
      TextView tvIconPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPoint == null) {
        break missingId;
      }

      id = R.id.tv_icon_title;
      TextView tvIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTitle == null) {
        break missingId;
      }

      id = R.id.tv_icon_type;
      TextView tvIconType = ViewBindings.findChildViewById(rootView, id);
      if (tvIconType == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every public field is non-null.
      return new RvItemIconTypeBinding((ConstraintLayout) rootView, clBackgroundContainer,
          ivIconThumbnail, tvIconPoint, tvIconTitle, tvIconType);
    }
    // The exception carries the full resource name, e.g. a missing tv_icon_title yields a message
    // ending in id/tv_icon_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
