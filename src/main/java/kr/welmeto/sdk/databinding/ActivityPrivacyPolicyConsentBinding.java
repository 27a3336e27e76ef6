/*
 * Binds the privacy policy consent layout: its root container, five plain text views, and the
 * negative and positive choice text views. inflate creates the view tree and passes it to bind.
 * bind casts the root, looks up the seven children in field order, and returns the binding or
 * throws on the first absent id.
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
 * The root ConstraintLayout is stored twice, in rootView and in main, so getRoot and main return
 * the same view.
 */
public final class ActivityPrivacyPolicyConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvPrivacyNegative;

  @NonNull
  public final TextView tvPrivacyPositive;

  private ActivityPrivacyPolicyConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView tvPrivacyNegative, @NonNull TextView tvPrivacyPositive) {
    this.rootView = rootView;
    this.main = main;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvPrivacyNegative = tvPrivacyNegative;
    this.tvPrivacyPositive = tvPrivacyPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters; addView attaches below when
    // asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_policy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyConsentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The layout's root serves as main, so it is cast instead of found, because
      // findChildViewById searches only below the root and would not match it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_privacy_negative;
      TextView tvPrivacyNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyNegative == null) {
        break missingId;
      }

      id = R.id.tv_privacy_positive;
      TextView tvPrivacyPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPositive == null) {
        break missingId;
      }

      // Reaching here means all seven lookups returned views; main and the first argument are the
      // same object cast twice.
      return new ActivityPrivacyPolicyConsentBinding((ConstraintLayout) rootView, main, textView,
          textView2, textView3, textView4, textView5, tvPrivacyNegative, tvPrivacyPositive);
    }
    // If only tv_privacy_positive is missing, the six earlier lookups succeed, id keeps
    // R.id.tv_privacy_positive, and the message ends with id/tv_privacy_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
