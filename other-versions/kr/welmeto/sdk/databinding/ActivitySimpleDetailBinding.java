/*
 * Gives direct, typed references to the views of the activity_simple_detail layout, so callers
 * need no repeated lookups. Callers get an instance from inflate, which builds the layout and
 * hands its root to bind, or from bind on a root built elsewhere. bind looks up each required
 * child in a fixed order. At the first one absent it throws a NullPointerException naming that id.
 * Three included sub-layouts come back wrapped in their own binding objects. All fields are final,
 * set once by the private constructor, and the root must be a ConstraintLayout.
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

public final class ActivitySimpleDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind passes this same object as
   * clDetailCampaignContainer too, so the two fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescriptionContainer;

  @NonNull
  public final ConstraintLayout clDetailCampaignContainer;

  @NonNull
  public final ConstraintLayout clDetailMainContainer;

  @NonNull
  public final ConstraintLayout clDetailTitle;

  @NonNull
  public final ConstraintLayout clDetailTitleContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivSimpleDetailClose;

  /**
   * Wraps the included card sub-layout, so its views are reached through this binding's own fields
   * rather than directly from this class.
   */
  @NonNull
  public final RvItemCardBinding layoutCampaignDetailCard;

  @NonNull
  public final RvItemNewsIconBinding layoutCampaignDetailIcon;

  @NonNull
  public final LoadingProgressBinding layoutOfferwallLoading;

  @NonNull
  public final NestedScrollView svDetailCampaign;

  @NonNull
  public final TextView tvCampaignDetailDes;

  @NonNull
  public final TextView tvCampaignDetailDesDetail;

  @NonNull
  public final TextView tvCta;

  @NonNull
  public final TextView tvDetailTitle;

  /**
   * Private, so bind is the only way an instance is made, which means every field was found before
   * construction.
   */
  private ActivitySimpleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescriptionContainer,
      @NonNull ConstraintLayout clDetailCampaignContainer,
      @NonNull ConstraintLayout clDetailMainContainer, @NonNull ConstraintLayout clDetailTitle,
      @NonNull ConstraintLayout clDetailTitleContainer, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivSimpleDetailClose, @NonNull RvItemCardBinding layoutCampaignDetailCard,
      @NonNull RvItemNewsIconBinding layoutCampaignDetailIcon,
      @NonNull LoadingProgressBinding layoutOfferwallLoading,
      @NonNull NestedScrollView svDetailCampaign, @NonNull TextView tvCampaignDetailDes,
      @NonNull TextView tvCampaignDetailDesDetail, @NonNull TextView tvCta,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.clDescriptionContainer = clDescriptionContainer;
    this.clDetailCampaignContainer = clDetailCampaignContainer;
    this.clDetailMainContainer = clDetailMainContainer;
    this.clDetailTitle = clDetailTitle;
    this.clDetailTitleContainer = clDetailTitleContainer;
    this.constraintLayout = constraintLayout;
    this.ivSimpleDetailClose = ivSimpleDetailClose;
    this.layoutCampaignDetailCard = layoutCampaignDetailCard;
    this.layoutCampaignDetailIcon = layoutCampaignDetailIcon;
    this.layoutOfferwallLoading = layoutOfferwallLoading;
    this.svDetailCampaign = svDetailCampaign;
    this.tvCampaignDetailDes = tvCampaignDetailDes;
    this.tvCampaignDetailDesDetail = tvCampaignDetailDesDetail;
    this.tvCta = tvCta;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater create fitting layout params for the root, but
    // attachment is always deferred to the next step so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_simple_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so control falls
    // to the throw below while id still holds the value that failed.
    missingId: {
      id = R.id.cl_description_container;
      ConstraintLayout clDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDescriptionContainer == null) {
        break missingId;
      }

      // Not looked up: the root view itself fills this field, so this step cannot fail, and the
      // root must be a ConstraintLayout or the cast throws ClassCastException.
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

      id = R.id.cl_detail_title_container;
      ConstraintLayout clDetailTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDetailTitleContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_simple_detail_close;
      ImageView ivSimpleDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleDetailClose == null) {
        break missingId;
      }

      id = R.id.layout_campaign_detail_card;
      View layoutCampaignDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignDetailCard == null) {
        break missingId;
      }
      // The found view becomes the root of a RvItemCardBinding, so the field exposes the included
      // layout through its own binding rather than as a bare View.
      RvItemCardBinding binding_layoutCampaignDetailCard = RvItemCardBinding.bind(layoutCampaignDetailCard);

      id = R.id.layout_campaign_detail_icon;
      View layoutCampaignDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignDetailIcon == null) {
        break missingId;
      }
      RvItemNewsIconBinding binding_layoutCampaignDetailIcon = RvItemNewsIconBinding.bind(layoutCampaignDetailIcon);

      id = R.id.layout_offerwall_loading;
      View layoutOfferwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferwallLoading == null) {
        break missingId;
      }
      // Same pattern for the loading sub-layout: the lookup must succeed before the view is
      // wrapped in LoadingProgressBinding.
      LoadingProgressBinding binding_layoutOfferwallLoading = LoadingProgressBinding.bind(layoutOfferwallLoading);

      id = R.id.sv_detail_campaign;
      NestedScrollView svDetailCampaign = ViewBindings.findChildViewById(rootView, id);
      if (svDetailCampaign == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_des;
      TextView tvCampaignDetailDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailDes == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_des_detail;
      TextView tvCampaignDetailDesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailDesDetail == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      TextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is passed twice, once as the
      // root and once as clDetailCampaignContainer.
      return new ActivitySimpleDetailBinding((ConstraintLayout) rootView, clDescriptionContainer,
          clDetailCampaignContainer, clDetailMainContainer, clDetailTitle, clDetailTitleContainer,
          constraintLayout, ivSimpleDetailClose, binding_layoutCampaignDetailCard,
          binding_layoutCampaignDetailIcon, binding_layoutOfferwallLoading, svDetailCampaign,
          tvCampaignDetailDes, tvCampaignDetailDesDetail, tvCta, tvDetailTitle);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form; for
    // example, if cl_detail_title is absent, id last held R.id.cl_detail_title and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
