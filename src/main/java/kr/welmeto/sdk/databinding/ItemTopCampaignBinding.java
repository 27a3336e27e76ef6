/*
 * Exposes the thumbnail ImageView and the tvTopPntUnit TextView of item_top_campaign. inflate
 * creates the layout and hands its root to bind. bind finds both views below the root and builds
 * the binding, or throws NullPointerException naming the first missing id.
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
 * Binding for item_top_campaign, one page of the top banner pager.
 */
public final class ItemTopCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopCampaignThumbnail;

  @NonNull
  public final TextView tvTopPntUnit;

  private ItemTopCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopCampaignThumbnail, @NonNull TextView tvTopPntUnit) {
    this.rootView = rootView;
    this.ivTopCampaignThumbnail = ivTopCampaignThumbnail;
    this.tvTopPntUnit = tvTopPntUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false sizes the root from the parent's layout params
    // without adding it. A recycling container needs this form, since it attaches items itself.
    View root = inflater.inflate(R.layout.item_top_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCampaignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run thumbnail first, then the point-unit text; id keeps the one being sought so the
    // exception below names it.
    missingId: {
      id = R.id.iv_top_campaign_thumbnail;
      ImageView ivTopCampaignThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCampaignThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_top_pnt_unit;
      TextView tvTopPntUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPntUnit == null) {
        break missingId;
      }

      // Both views were found, so the fields can never hold null; the root must still be a
      // ConstraintLayout or this cast throws.
      return new ItemTopCampaignBinding((ConstraintLayout) rootView, ivTopCampaignThumbnail,
          tvTopPntUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
