/*
 * Holds typed references to the five child views of the rv_item_card_type layout: a bottom
 * container, a thumbnail image and three text views. An instance comes from inflate, which builds
 * the layout and passes its root to bind, or from bind on an existing root. bind checks each child
 * in order and throws a NullPointerException naming the first missing id, so a returned binding
 * never holds a null field.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for R.layout.rv_item_card_type, whose root is a CardView.
 */
public final class RvItemCardTypeBinding implements ViewBinding {
  /**
   * Not looked up; bind casts the view it receives, so a root of any other class throws
   * ClassCastException there.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ImageView ivCardThumbnail;

  @NonNull
  public final TextView tvCardPoint;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvCardType;

  /**
   * Private: only bind calls it, after every lookup has succeeded.
   */
  private RvItemCardTypeBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clBottomContainer,
      @NonNull ImageView ivCardThumbnail, @NonNull TextView tvCardPoint,
      @NonNull TextView tvCardTitle, @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.clBottomContainer = clBottomContainer;
    this.ivCardThumbnail = ivCardThumbnail;
    this.tvCardPoint = tvCardPoint;
    this.tvCardTitle = tvCardTitle;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below, so bind always gets the CardView root, never the
    // parent.
    View root = inflater.inflate(R.layout.rv_item_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any missing child breaks out of this block to the throw, skipping the return.
    missingId: {
      id = R.id.cl_bottom_container;
      ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_card_thumbnail;
      ImageView ivCardThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivCardThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_card_point;
      TextView tvCardPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPoint == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      // Reached only once all five lookups found their views.
      return new RvItemCardTypeBinding((CardView) rootView, clBottomContainer, ivCardThumbnail,
          tvCardPoint, tvCardTitle, tvCardType);
    }
    // Example: if tv_card_title is missing, the first three lookups pass, id is
    // R.id.tv_card_title, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
