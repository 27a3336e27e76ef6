/*
 * Turns an inflated activity_campaign layout into typed references to its close icon, campaign
 * list and two title texts. Both inflate overloads end in bind. bind looks up the children one by
 * one and builds the binding through the private constructor only when all of them were found. The
 * first missing id aborts with a NullPointerException that names it. Every field is final and
 * non-null, so code holding a binding needs no null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for activity_campaign, the campaign picker of the inquiry form. The root is
 * cl_select_campaign_container.
 */
public final class ActivityCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectCampaignContainer;

  @NonNull
  public final ImageView ivCampaignClose;

  @NonNull
  public final RecyclerView rvCampaign;

  @NonNull
  public final TextView tvCampaignTitle;

  @NonNull
  public final TextView tvSelectCampaign;

  private ActivityCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectCampaignContainer, @NonNull ImageView ivCampaignClose,
      @NonNull RecyclerView rvCampaign, @NonNull TextView tvCampaignTitle,
      @NonNull TextView tvSelectCampaign) {
    this.rootView = rootView;
    this.clSelectCampaignContainer = clSelectCampaignContainer;
    this.ivCampaignClose = ivCampaignClose;
    this.rvCampaign = rvCampaign;
    this.tvCampaignTitle = tvCampaignTitle;
    this.tvSelectCampaign = tvSelectCampaign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied against any
    // container, which suits passing binding.root to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to work out the root's layout params. The view is attached by hand
    // below, so inflate returns the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.activity_campaign, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves the id of
    // the first missing view for the message below.
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clSelectCampaignContainer = (ConstraintLayout) rootView;

      id = R.id.iv_campaign_close;
      ImageView ivCampaignClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCampaignClose == null) {
        break missingId;
      }

      id = R.id.rv_campaign;
      RecyclerView rvCampaign = ViewBindings.findChildViewById(rootView, id);
      if (rvCampaign == null) {
        break missingId;
      }

      id = R.id.tv_campaign_title;
      TextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_campaign;
      TextView tvSelectCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCampaign == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as the container field, because both are the
      // same view.
      return new ActivityCampaignBinding((ConstraintLayout) rootView, clSelectCampaignContainer,
          ivCampaignClose, rvCampaign, tvCampaignTitle, tvSelectCampaign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
