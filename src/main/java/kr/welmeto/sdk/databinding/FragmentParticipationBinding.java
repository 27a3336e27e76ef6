/*
 * Gives typed access to the fragment_participation layout: its root container, a RecyclerView, a
 * title and an empty-state text. inflate inflates the layout and passes its root to bind. bind
 * reuses that root as the container and looks up the three children in a fixed order. It returns a
 * binding only when all are found, otherwise it throws NullPointerException with the first missing
 * id's name. getRoot and clParticipationContainer therefore return one and the same view.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for fragment_participation. The root is cl_participation_container.
 */
public final class FragmentParticipationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same root as rootView, so both references point to one view.
   */
  @NonNull
  public final ConstraintLayout clParticipationContainer;

  @NonNull
  public final RecyclerView rvServiceParticipation;

  @NonNull
  public final TextView tvParticipationTitle;

  @NonNull
  public final TextView tvServiceEmptyParticipation;

  private FragmentParticipationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParticipationContainer,
      @NonNull RecyclerView rvServiceParticipation, @NonNull TextView tvParticipationTitle,
      @NonNull TextView tvServiceEmptyParticipation) {
    this.rootView = rootView;
    this.clParticipationContainer = clParticipationContainer;
    this.rvServiceParticipation = rvServiceParticipation;
    this.tvParticipationTitle = tvParticipationTitle;
    this.tvServiceEmptyParticipation = tvServiceEmptyParticipation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets its own top view; a non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_participation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this dereference throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clParticipationContainer = (ConstraintLayout) rootView;

      // Lookups search below the root only, so rv_service_participation, tv_participation_title
      // and tv_service_empty_participation must all be descendants of it.
      id = R.id.rv_service_participation;
      RecyclerView rvServiceParticipation = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceParticipation == null) {
        break missingId;
      }

      id = R.id.tv_participation_title;
      TextView tvParticipationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipationTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_empty_participation;
      TextView tvServiceEmptyParticipation = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceEmptyParticipation == null) {
        break missingId;
      }

      return new FragmentParticipationBinding((ConstraintLayout) rootView, clParticipationContainer,
          rvServiceParticipation, tvParticipationTitle, tvServiceEmptyParticipation);
    }
    // If several views are absent, only the first in lookup order is named; for example, missing
    // title and empty text reports tv_participation_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
