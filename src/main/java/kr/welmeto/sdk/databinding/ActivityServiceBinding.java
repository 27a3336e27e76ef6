/*
 * Collects the views of activity_service into typed fields so callers need no lookups of their
 * own. inflate creates the layout and passes its root to bind. bind finds each required view below
 * the root in a fixed order and wraps the included loading layout in a LoadingProgressBinding. It
 * then either builds the binding or throws NullPointerException naming the first id it could not
 * find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kr.welmeto.sdk.R;

/**
 * Binding for activity_service: the header, the three service tabs with their pager, and the
 * included loading overlay.
 */
public final class ActivityServiceBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clServiceHeader;

  @NonNull
  public final ImageView ivServiceBack;

  /**
   * Nested binding for the included overlay; LoadingProgressBinding.bind casts the view carrying
   * the include id to its root, so that view is also its clBaseLoading.
   */
  @NonNull
  public final LoadingProgressBinding layoutOfferwallLoading;

  @NonNull
  public final TabLayout tlServiceTab;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final ViewPager2 vpService;

  private ActivityServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clServiceHeader, @NonNull ImageView ivServiceBack,
      @NonNull LoadingProgressBinding layoutOfferwallLoading, @NonNull TabLayout tlServiceTab,
      @NonNull TextView tvServiceName, @NonNull ViewPager2 vpService) {
    this.rootView = rootView;
    this.clServiceHeader = clServiceHeader;
    this.ivServiceBack = ivServiceBack;
    this.layoutOfferwallLoading = layoutOfferwallLoading;
    this.tlServiceTab = tlServiceTab;
    this.tvServiceName = tvServiceName;
    this.vpService = vpService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params from
    // it. Attaching happens by hand below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the code after the block reports exactly the first missing one.
    missingId: {
      id = R.id.cl_service_header;
      ConstraintLayout clServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (clServiceHeader == null) {
        break missingId;
      }

      id = R.id.iv_service_back;
      ImageView ivServiceBack = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceBack == null) {
        break missingId;
      }

      id = R.id.layout_offerwall_loading;
      View layoutOfferwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferwallLoading == null) {
        break missingId;
      }
      // An include is bound through its own class; a view missing in it throws from there.
      LoadingProgressBinding binding_layoutOfferwallLoading = LoadingProgressBinding.bind(layoutOfferwallLoading);

      id = R.id.tl_service_tab;
      TabLayout tlServiceTab = ViewBindings.findChildViewById(rootView, id);
      if (tlServiceTab == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.vp_service;
      ViewPager2 vpService = ViewBindings.findChildViewById(rootView, id);
      if (vpService == null) {
        break missingId;
      }

      return new ActivityServiceBinding((ConstraintLayout) rootView, clServiceHeader, ivServiceBack,
          binding_layoutOfferwallLoading, tlServiceTab, tvServiceName, vpService);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // vp_service gives a message ending in id/vp_service.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
