/*
 * Maps the offer wall layout onto one object holding its app bar, collapsing toolbar, coordinator
 * layout, header, banner and loading containers, tab strip, image and text views, and two
 * ViewPager2 pagers. inflate creates the tree unattached, optionally adds it to a parent, then
 * calls bind. bind checks the fifteen child ids in field order and constructs the binding only if
 * each one is found. Callers read the public final fields and getRoot; no field is reassigned, and
 * a missing view surfaces as an exception rather than a null reference.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import kr.welmeto.sdk.R;

/**
 * Built only through bind; because the constructor is private and bind throws on any absent id, a
 * held instance never has a null field.
 */
public final class ActivityOfferWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abContainerBanner;

  @NonNull
  public final ConstraintLayout clDefaultBannerContainer;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clTopCampaignsContainer;

  @NonNull
  public final CollapsingToolbarLayout coll;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDefaultBanner;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvCampaginPage;

  @NonNull
  public final TextView tvOfferwallTitle;

  @NonNull
  public final ViewPager2 vpCampaignContainer;

  @NonNull
  public final ViewPager2 vpTopCampaigns;

  private ActivityOfferWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abContainerBanner,
      @NonNull ConstraintLayout clDefaultBannerContainer, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout clTopCampaignsContainer,
      @NonNull CollapsingToolbarLayout coll, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivDefaultBanner, @NonNull ImageView ivService,
      @NonNull TabLayout tlTabs, @NonNull TextView tvCampaginPage,
      @NonNull TextView tvOfferwallTitle, @NonNull ViewPager2 vpCampaignContainer,
      @NonNull ViewPager2 vpTopCampaigns) {
    this.rootView = rootView;
    this.abContainerBanner = abContainerBanner;
    this.clDefaultBannerContainer = clDefaultBannerContainer;
    this.clHeader = clHeader;
    this.clLoading = clLoading;
    this.clTopCampaignsContainer = clTopCampaignsContainer;
    this.coll = coll;
    this.coordinatorLayout = coordinatorLayout;
    this.ivClose = ivClose;
    this.ivDefaultBanner = ivDefaultBanner;
    this.ivService = ivService;
    this.tlTabs = tlTabs;
    this.tvCampaginPage = tvCampaginPage;
    this.tvOfferwallTitle = tvOfferwallTitle;
    this.vpCampaignContainer = vpCampaignContainer;
    this.vpTopCampaigns = vpTopCampaigns;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters, and false for attaching;
    // addView below attaches when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_offer_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferWallBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out of this block, so the constructor call is skipped and control
    // falls through to the error lines after it.
    missingId: {
      id = R.id.ab_container_banner;
      AppBarLayout abContainerBanner = ViewBindings.findChildViewById(rootView, id);
      if (abContainerBanner == null) {
        break missingId;
      }

      id = R.id.cl_default_banner_container;
      ConstraintLayout clDefaultBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDefaultBannerContainer == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.cl_top_campaigns_container;
      ConstraintLayout clTopCampaignsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTopCampaignsContainer == null) {
        break missingId;
      }

      id = R.id.coll;
      CollapsingToolbarLayout coll = ViewBindings.findChildViewById(rootView, id);
      if (coll == null) {
        break missingId;
      }

      // findChildViewById calls findViewById on each child of the root, so a view nested at any
      // depth below the root is still found here.
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_default_banner;
      ImageView ivDefaultBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultBanner == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_campagin_page;
      TextView tvCampaginPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaginPage == null) {
        break missingId;
      }

      id = R.id.tv_offerwall_title;
      TextView tvOfferwallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferwallTitle == null) {
        break missingId;
      }

      id = R.id.vp_campaign_container;
      ViewPager2 vpCampaignContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpCampaignContainer == null) {
        break missingId;
      }

      id = R.id.vp_top_campaigns;
      ViewPager2 vpTopCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (vpTopCampaigns == null) {
        break missingId;
      }

      // findChildViewById returns its generic type through an unchecked cast, so a child with the
      // right id but a different class fails with ClassCastException at its assignment above, and
      // a root that is not a ConstraintLayout fails at this cast.
      return new ActivityOfferWallBinding((ConstraintLayout) rootView, abContainerBanner,
          clDefaultBannerContainer, clHeader, clLoading, clTopCampaignsContainer, coll,
          coordinatorLayout, ivClose, ivDefaultBanner, ivService, tlTabs, tvCampaginPage,
          tvOfferwallTitle, vpCampaignContainer, vpTopCampaigns);
    }
    // For example, if tl_tabs is absent, the ten lookups before it succeed, id ends as
    // R.id.tl_tabs, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
