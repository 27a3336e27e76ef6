/*
 * Holds typed references to the five child views of the rv_item_news layout, whose root is a
 * CardView. inflate builds the layout and passes its root to bind, and bind may also be called
 * directly on a root built elsewhere. bind checks each child in order and throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;
import kr.welmeto.sdk.core.ui.view.RoundedTopCropImageView;

public final class RvItemNewsBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot; it is not looked up but cast from the view given to
   * bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clNewBgContainer;

  @NonNull
  public final RoundedTopCropImageView ivThumbnail;

  @NonNull
  public final TextView tvAdType;

  @NonNull
  public final TextView tvNewsPoint;

  @NonNull
  public final TextView tvNewsTitle;

  private RvItemNewsBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clNewBgContainer, @NonNull RoundedTopCropImageView ivThumbnail,
      @NonNull TextView tvAdType, @NonNull TextView tvNewsPoint, @NonNull TextView tvNewsTitle) {
    this.rootView = rootView;
    this.clNewBgContainer = clNewBgContainer;
    this.ivThumbnail = ivThumbnail;
    this.tvAdType = tvAdType;
    this.tvNewsPoint = tvNewsPoint;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the view passed to bind is the item's CardView, not the parent.
    View root = inflater.inflate(R.layout.rv_item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing child breaks out of this block to the throw below, with id still set to
    // the failing lookup.
    missingId: {
      id = R.id.cl_new_bg_container;
      ConstraintLayout clNewBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNewBgContainer == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      // The lookup's result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException instead of yielding null.
      RoundedTopCropImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_ad_type;
      TextView tvAdType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdType == null) {
        break missingId;
      }

      id = R.id.tv_news_point;
      TextView tvNewsPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsPoint == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      return new RvItemNewsBinding((CardView) rootView, clNewBgContainer, ivThumbnail, tvAdType,
          tvNewsPoint, tvNewsTitle);
    }
    // Example: if tv_news_point is absent, the first three lookups pass, id holds
    // R.id.tv_news_point and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
