/*
 * Wraps the failure_alert layout in a ViewBinding whose two TextViews are looked up once by bind
 * and then exposed as non-null fields. inflate creates the layout and passes its root to bind.
 * bind casts the root to ConstraintLayout and throws NullPointerException naming the first of the
 * two ids it cannot find.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for failure_alert: the reason text and the confirm button of the failure dialog.
 */
public final class FailureAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDialogReason;

  @NonNull
  public final TextView tvFailurePositive;

  private FailureAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDialogReason,
      @NonNull TextView tvFailurePositive) {
    this.rootView = rootView;
    this.tvDialogReason = tvDialogReason;
    this.tvFailurePositive = tvFailurePositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailureAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailureAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so bind always gets the inflated root itself, while the
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.failure_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailureAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_dialog_reason is sought before tv_failure_positive, so when both are absent the message
    // names tv_dialog_reason.
    missingId: {
      id = R.id.tv_dialog_reason;
      TextView tvDialogReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogReason == null) {
        break missingId;
      }

      id = R.id.tv_failure_positive;
      TextView tvFailurePositive = ViewBindings.findChildViewById(rootView, id);
      if (tvFailurePositive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FailureAlertBinding((ConstraintLayout) rootView, tvDialogReason,
          tvFailurePositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
