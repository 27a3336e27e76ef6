/*
 * Turns an inflated activity_news_detail layout into typed references to its close icon, progress
 * indicator, two texts and CustomWebView. inflate hands the new root to bind, which finds the five
 * children in turn. The binding is created only when all five exist. Otherwise bind throws a
 * NullPointerException naming the first id that was not found.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import kr.welmeto.sdk.R;
import kr.welmeto.sdk.core.ui.webview.CustomWebView;

/**
 * Binding for activity_news_detail: the news page in wvDetail, and the reward progress bar with its
 * percent and status texts.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDetailClose;

  @NonNull
  public final LinearProgressIndicator pgPointReceiveState;

  @NonNull
  public final TextView tvNewsWriting;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final CustomWebView wvDetail;

  private ActivityNewsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDetailClose, @NonNull LinearProgressIndicator pgPointReceiveState,
      @NonNull TextView tvNewsWriting, @NonNull TextView tvProgressPercent,
      @NonNull CustomWebView wvDetail) {
    this.rootView = rootView;
    this.ivDetailClose = ivDetailClose;
    this.pgPointReceiveState = pgPointReceiveState;
    this.tvNewsWriting = tvNewsWriting;
    this.tvProgressPercent = tvProgressPercent;
    this.wvDetail = wvDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps the returned view the layout root,
    // while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id of the view that was not found.
    missingId: {
      id = R.id.iv_detail_close;
      ImageView ivDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailClose == null) {
        break missingId;
      }

      id = R.id.pg_point_receive_state;
      LinearProgressIndicator pgPointReceiveState = ViewBindings.findChildViewById(rootView, id);
      if (pgPointReceiveState == null) {
        break missingId;
      }

      id = R.id.tv_news_writing;
      TextView tvNewsWriting = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsWriting == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.wv_detail;
      // The assignment types the result as CustomWebView, so a plain WebView under wv_detail would
      // throw ClassCastException rather than take the missing-view path.
      CustomWebView wvDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvDetail == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ActivityNewsDetailBinding((ConstraintLayout) rootView, ivDetailClose,
          pgPointReceiveState, tvNewsWriting, tvProgressPercent, wvDetail);
    }
    // getResourceName gives the package-qualified name in the form package:id/entry, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
