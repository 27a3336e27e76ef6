/*
 * Binds the campaign detail layout into one object of typed references: containers, a scroll view,
 * text views, two plain marker views, and three included sub-layouts, each wrapped in its own
 * binding class. inflate builds the view tree without attaching it, optionally adds it to a
 * parent, and hands it to bind. bind resolves every reference in field order and either returns a
 * complete binding or throws naming the first missing id. The root is stored twice, as rootView
 * behind getRoot and as clDetailCampaignContainer, so both fields hold the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Every public field is final and set once by the private constructor, which only bind calls after
 * all lookups have succeeded.
 */
public final class ActivityCampaignDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCtaContainer;

  @NonNull
  public final ConstraintLayout clDetailCampaignContainer;

  @NonNull
  public final ConstraintLayout clDetailMainContainer;

  @NonNull
  public final ConstraintLayout clDetailTitle;

  @NonNull
  public final ConstraintLayout clSlContainer;

  @NonNull
  public final ImageView ivSimpleDetailClose;

  /**
   * Holds the nested binding for the included card layout rather than the included view, built
   * from the view found under layout_campaign_detail_card.
   */
  @NonNull
  public final LayoutDetailCardBinding layoutCampaignDetailCard;

  @NonNull
  public final LayoutDetailListBinding layoutCampaignDetailList;

  @NonNull
  public final LoadingProgressBinding layoutOfferwallLoading;

  @NonNull
  public final NestedScrollView svDetailCampaign;

  @NonNull
  public final TextView tvCta;

  @NonNull
  public final TextView tvDescriptionDetail;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvPointGuide;

  @NonNull
  public final View vBottomBlur;

  @NonNull
  public final View view3;

  private ActivityCampaignDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCtaContainer,
      @NonNull ConstraintLayout clDetailCampaignContainer,
      @NonNull ConstraintLayout clDetailMainContainer, @NonNull ConstraintLayout clDetailTitle,
      @NonNull ConstraintLayout clSlContainer, @NonNull ImageView ivSimpleDetailClose,
      @NonNull LayoutDetailCardBinding layoutCampaignDetailCard,
      @NonNull LayoutDetailListBinding layoutCampaignDetailList,
      @NonNull LoadingProgressBinding layoutOfferwallLoading, @NonNull NestedScrollView svDetailCampaign,
      @NonNull TextView tvCta, @NonNull TextView tvDescriptionDetail,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvPointGuide, @NonNull View vBottomBlur,
      @NonNull View view3) {
    this.rootView = rootView;
    this.clCtaContainer = clCtaContainer;
    this.clDetailCampaignContainer = clDetailCampaignContainer;
    this.clDetailMainContainer = clDetailMainContainer;
    this.clDetailTitle = clDetailTitle;
    this.clSlContainer = clSlContainer;
    this.ivSimpleDetailClose = ivSimpleDetailClose;
    this.layoutCampaignDetailCard = layoutCampaignDetailCard;
    this.layoutCampaignDetailList = layoutCampaignDetailList;
    this.layoutOfferwallLoading = layoutOfferwallLoading;
    this.svDetailCampaign = svDetailCampaign;
    this.tvCta = tvCta;
    this.tvDescriptionDetail = tvDescriptionDetail;
    this.tvDetailTitle = tvDetailTitle;
    this.tvPointGuide = tvPointGuide;
    this.vBottomBlur = vBottomBlur;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the null parent is never dereferenced and
    // the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters, and false for attaching;
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_campaign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block sends every failed lookup to the single error path after it, skipping the
    // constructor call.
    missingId: {
      id = R.id.cl_cta_container;
      ConstraintLayout clCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCtaContainer == null) {
        break missingId;
      }

      // The root itself is the campaign container, and findChildViewById searches only the root's
      // children and their descendants, so the root is cast here instead of being looked up by id.
      ConstraintLayout clDetailCampaignContainer = (ConstraintLayout) rootView;

      id = R.id.cl_detail_main_container;
      ConstraintLayout clDetailMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDetailMainContainer == null) {
        break missingId;
      }

      id = R.id.cl_detail_title;
      ConstraintLayout clDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (clDetailTitle == null) {
        break missingId;
      }

      id = R.id.cl_sl_container;
      ConstraintLayout clSlContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSlContainer == null) {
        break missingId;
      }

      id = R.id.iv_simple_detail_close;
      ImageView ivSimpleDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleDetailClose == null) {
        break missingId;
      }

      id = R.id.layout_campaign_detail_card;
      // Fetched as a plain View; only the binding that the following bind call builds from it is
      // kept in the result.
      View layoutCampaignDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignDetailCard == null) {
        break missingId;
      }
      LayoutDetailCardBinding binding_layoutCampaignDetailCard = LayoutDetailCardBinding.bind(layoutCampaignDetailCard);

      id = R.id.layout_campaign_detail_list;
      View layoutCampaignDetailList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignDetailList == null) {
        break missingId;
      }
      LayoutDetailListBinding binding_layoutCampaignDetailList = LayoutDetailListBinding.bind(layoutCampaignDetailList);

      id = R.id.layout_offerwall_loading;
      View layoutOfferwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferwallLoading == null) {
        break missingId;
      }
      LoadingProgressBinding binding_layoutOfferwallLoading = LoadingProgressBinding.bind(layoutOfferwallLoading);

      // Lookups run in field order, so when several views are absent the error names the earliest
      // one in this sequence.
      id = R.id.sv_detail_campaign;
      NestedScrollView svDetailCampaign = ViewBindings.findChildViewById(rootView, id);
      if (svDetailCampaign == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      TextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tv_description_detail;
      TextView tvDescriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionDetail == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_point_guide;
      TextView tvPointGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvPointGuide == null) {
        break missingId;
      }

      id = R.id.v_bottom_blur;
      View vBottomBlur = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBlur == null) {
        break missingId;
      }

      // view3 is the last of fifteen child lookups, so reaching the constructor call means each of
      // them returned a view.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field; a root that is not a
      // ConstraintLayout would already have thrown at the earlier cast for
      // clDetailCampaignContainer.
      return new ActivityCampaignDetailBinding((ConstraintLayout) rootView, clCtaContainer,
          clDetailCampaignContainer, clDetailMainContainer, clDetailTitle, clSlContainer,
          ivSimpleDetailClose, binding_layoutCampaignDetailCard, binding_layoutCampaignDetailList,
          binding_layoutOfferwallLoading, svDetailCampaign, tvCta, tvDescriptionDetail,
          tvDetailTitle, tvPointGuide, vBottomBlur, view3);
    }
    // id holds the last value assigned before the break, which is the failed lookup's id; for
    // example, a layout lacking tv_point_guide yields a NullPointerException whose message ends
    // with id/tv_point_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
