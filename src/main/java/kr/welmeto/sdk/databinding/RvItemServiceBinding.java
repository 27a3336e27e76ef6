/*
 * Binds the rv_item_service row layout to typed view fields. Both inflate overloads expand the
 * layout and pass its root to bind. bind looks up each required child by id and builds the binding
 * only when all of them are found; otherwise it throws a NullPointerException naming the missing
 * id. The root is cast to ConstraintLayout and is also exposed as clServiceContainer.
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
 * Binding for rv_item_service, a participation or accumulation row. The root is
 * cl_service_container.
 */
public final class RvItemServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clServiceContainer;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvServiceDate;

  @NonNull
  public final TextView tvServicePoint;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; this keeps all
   * fields non-null.
   */
  private RvItemServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clServiceContainer, @NonNull TextView tvBadge,
      @NonNull TextView tvServiceDate, @NonNull TextView tvServicePoint,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.clServiceContainer = clServiceContainer;
    this.tvBadge = tvBadge;
    this.tvServiceDate = tvServiceDate;
    this.tvServicePoint = tvServicePoint;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the parent without being
    // added; the explicit addView then attaches it, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rv_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this block with id still set to the view it could not find; a full
    // match returns from inside, so the code after the block runs only for a missing view.
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clServiceContainer = (ConstraintLayout) rootView;

      // Lookups run badge, date, point, title, and the first absent view is the one reported.
      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_service_date;
      TextView tvServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDate == null) {
        break missingId;
      }

      id = R.id.tv_service_point;
      TextView tvServicePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePoint == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      return new RvItemServiceBinding((ConstraintLayout) rootView, clServiceContainer, tvBadge,
          tvServiceDate, tvServicePoint, tvServiceTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
