/*
 * Gives typed access to the views of the campaign list screen. inflate builds fragment_campaign
 * and hands its root to bind, which resolves the twelve public fields in declaration order and
 * wraps the included reload layout in its own LayoutReLoadBinding. bind then returns a full
 * binding, or throws at the first absent view. No field refers to the root itself, so the root is
 * reached only through getRoot. Fields are final, so each binding stays tied to the root it was
 * built from.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for fragment_campaign: the top bar with its sort, view-type and filter controls, the
 * sub-category chips, the campaign list, its loading, empty and reload states, and the
 * scroll-to-top button.
 */
public final class FragmentCampaignBinding implements ViewBinding {
  /**
   * Set by a cast at the very end of bind, so a root that is not a ConstraintLayout fails with
   * ClassCastException only after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFab;

  @NonNull
  public final ConstraintLayout clFilterContainer;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivUiType;

  /**
   * Holds the nested binding rather than the View, so callers reach the reload views through it
   * and its own getRoot.
   */
  @NonNull
  public final LayoutReLoadBinding layoutReLoad;

  @NonNull
  public final ProgressBar pgCampaignLoading;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final TextView tvAllState;

  @NonNull
  public final TextView tvFilter;

  /**
   * Private; bind is the only caller, and only after every view is found.
   */
  private FragmentCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFab, @NonNull ConstraintLayout clFilterContainer,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivFilter, @NonNull ImageView ivSort,
      @NonNull ImageView ivUiType, @NonNull LayoutReLoadBinding layoutReLoad,
      @NonNull ProgressBar pgCampaignLoading, @NonNull RecyclerView rvAll,
      @NonNull RecyclerView rvSubCategory, @NonNull TextView tvAllState,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.clFab = clFab;
    this.clFilterContainer = clFilterContainer;
    this.clTopBar = clTopBar;
    this.ivFilter = ivFilter;
    this.ivSort = ivSort;
    this.ivUiType = ivUiType;
    this.layoutReLoad = layoutReLoad;
    this.pgCampaignLoading = pgCampaignLoading;
    this.rvAll = rvAll;
    this.rvSubCategory = rvSubCategory;
    this.tvAllState = tvAllState;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from inflation.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the inflated root is added to
   * it after inflation.
   */
  @NonNull
  public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can build LayoutParams. Inflating with true would return parent,
    // not the new root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The add happens before bind, so a failed lookup still leaves the root inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCampaignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. id keeps the one being tried, so the exception names the first
    // view not found.
    missingId: {
      // Example: with cl_fab present and cl_filter_container missing, id is
      // R.id.cl_filter_container at the break, and the later views are never looked up.
      id = R.id.cl_fab;
      ConstraintLayout clFab = ViewBindings.findChildViewById(rootView, id);
      if (clFab == null) {
        break missingId;
      }

      id = R.id.cl_filter_container;
      ConstraintLayout clFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (clFilterContainer == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_ui_type;
      ImageView ivUiType = ViewBindings.findChildViewById(rootView, id);
      if (ivUiType == null) {
        break missingId;
      }

      // Once the include is found, LayoutReLoadBinding.bind runs before pg_campaign_loading is
      // checked. A view missing inside the include is therefore reported ahead of any later outer
      // view.
      id = R.id.layout_re_load;
      View layoutReLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutReLoad == null) {
        break missingId;
      }
      // An include is bound through its own class; a view missing in it throws from there.
      LayoutReLoadBinding binding_layoutReLoad = LayoutReLoadBinding.bind(layoutReLoad);

      id = R.id.pg_campaign_loading;
      ProgressBar pgCampaignLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgCampaignLoading == null) {
        break missingId;
      }

      id = R.id.rv_all;
      RecyclerView rvAll = ViewBindings.findChildViewById(rootView, id);
      if (rvAll == null) {
        break missingId;
      }

      id = R.id.rv_sub_category;
      RecyclerView rvSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.tv_all_state;
      TextView tvAllState = ViewBindings.findChildViewById(rootView, id);
      if (tvAllState == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // binding_layoutReLoad is passed here, not the raw include view found above.
      return new FragmentCampaignBinding((ConstraintLayout) rootView, clFab, clFilterContainer,
          clTopBar, ivFilter, ivSort, ivUiType, binding_layoutReLoad, pgCampaignLoading, rvAll,
          rvSubCategory, tvAllState, tvFilter);
    }
    // Only reached by break. The name ends in id/ plus the entry, for example id/tv_filter when
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
