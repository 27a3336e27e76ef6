/*
 * Holds direct references to the views of the campaign filter bottom sheet. inflate builds the
 * layout and hands its root to bind, which checks each required child in field order and either
 * returns a binding or throws. The root is also clCampaignFilterContainer, so that field and
 * rootView are the same view. All fields are final, so a binding stays tied to the one root it was
 * built from.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for campaign_filter_bottom_sheet. The root is cl_campaign_filter_container.
 */
public final class CampaignFilterBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to clCampaignFilterContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCampaignFilterContainer;

  @NonNull
  public final ConstraintLayout clSortType;

  @NonNull
  public final RecyclerView rvSortType;

  @NonNull
  public final RecyclerView rvUiStyle;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvSortType;

  @NonNull
  public final TextView tvUiStyle;

  /**
   * Private, so bind is the only way to get an instance, and only with all views present.
   */
  private CampaignFilterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCampaignFilterContainer, @NonNull ConstraintLayout clSortType,
      @NonNull RecyclerView rvSortType, @NonNull RecyclerView rvUiStyle, @NonNull TextView tvApply,
      @NonNull TextView tvSortType, @NonNull TextView tvUiStyle) {
    this.rootView = rootView;
    this.clCampaignFilterContainer = clCampaignFilterContainer;
    this.clSortType = clSortType;
    this.rvSortType = rvSortType;
    this.rvUiStyle = rvUiStyle;
    this.tvApply = tvApply;
    this.tvSortType = tvSortType;
    this.tvUiStyle = tvUiStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from inflation.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the inflated root is added to
   * it after inflation.
   */
  @NonNull
  public static CampaignFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return parent instead of the new root, so bind would
    // get the wrong view. parent is used only to build LayoutParams, and the add is done by hand.
    View root = inflater.inflate(R.layout.campaign_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a lookup fails the root is already attached to parent.
    return bind(root);
  }

  /**
   * The first statement casts rootView, so a root that is not a ConstraintLayout fails with
   * ClassCastException before any lookup.
   */
  @NonNull
  public static CampaignFilterBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. id keeps the one being tried, so the exception names the first
    // view not found.
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clCampaignFilterContainer = (ConstraintLayout) rootView;

      id = R.id.cl_sort_type;
      ConstraintLayout clSortType = ViewBindings.findChildViewById(rootView, id);
      if (clSortType == null) {
        break missingId;
      }

      id = R.id.rv_sort_type;
      RecyclerView rvSortType = ViewBindings.findChildViewById(rootView, id);
      if (rvSortType == null) {
        break missingId;
      }

      // Example: if rv_ui_style is missing, id still holds R.id.rv_ui_style at the break. The
      // message names it even if tv_apply is missing too.
      id = R.id.rv_ui_style;
      RecyclerView rvUiStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvUiStyle == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_sort_type;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      id = R.id.tv_ui_style;
      TextView tvUiStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvUiStyle == null) {
        break missingId;
      }

      return new CampaignFilterBottomSheetBinding((ConstraintLayout) rootView,
          clCampaignFilterContainer, clSortType, rvSortType, rvUiStyle, tvApply, tvSortType,
          tvUiStyle);
    }
    // The resource name comes in package:type/entry form, for example ending in id/rv_ui_style.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
