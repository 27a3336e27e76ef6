/*
 * Turns the attach-file thumbnail layout into one immutable object holding its root, a header
 * container and two image views. inflate builds the view tree and passes it to bind, which looks
 * up the children in field order. bind returns a binding only when every view is found and
 * otherwise throws, so callers never get a partial binding.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once an instance exists.
 */
public final class ActivityAttachFileThumbnailActivtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAttachFileThumbnailHeader;

  @NonNull
  public final ImageView ivAttachFileThumbnailBack;

  @NonNull
  public final ImageView ivUriThumbnail;

  private ActivityAttachFileThumbnailActivtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAttachFileThumbnailHeader,
      @NonNull ImageView ivAttachFileThumbnailBack, @NonNull ImageView ivUriThumbnail) {
    this.rootView = rootView;
    this.clAttachFileThumbnailHeader = clAttachFileThumbnailHeader;
    this.ivAttachFileThumbnailBack = ivAttachFileThumbnailBack;
    this.ivUriThumbnail = ivUriThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachFileThumbnailActivtyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachFileThumbnailActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters, and false for attaching, so
    // the root is attached just below by addView when asked; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attach_file_thumbnail_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachFileThumbnailActivtyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cl_attach_file_thumbnail_header;
      ConstraintLayout clAttachFileThumbnailHeader = ViewBindings.findChildViewById(rootView, id);
      if (clAttachFileThumbnailHeader == null) {
        break missingId;
      }

      id = R.id.iv_attach_file_thumbnail_back;
      ImageView ivAttachFileThumbnailBack = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachFileThumbnailBack == null) {
        break missingId;
      }

      id = R.id.iv_uri_thumbnail;
      ImageView ivUriThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivUriThumbnail == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityAttachFileThumbnailActivtyBinding((ConstraintLayout) rootView,
          clAttachFileThumbnailHeader, ivAttachFileThumbnailBack, ivUriThumbnail);
    }
    // This line is reached only through a break, so id still holds the failed lookup; for example,
    // an absent back button leaves R.id.iv_attach_file_thumbnail_back, which getResourceName turns
    // into a name ending in id/iv_attach_file_thumbnail_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
