/*
 * Gives typed access to the fragment_accumulation layout: the root container, a RecyclerView, a
 * title text and an empty-state text. inflate creates the layout and forwards its root to bind.
 * bind takes the container from the root itself, then finds the three child views in order. It
 * returns the binding, or throws NullPointerException naming the first id not found. The one
 * container object is reachable both through getRoot and through clAccumulationContainer.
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
 * Binding for fragment_accumulation. The root is cl_accumulation_container.
 */
public final class FragmentAccumulationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one root.
   */
  @NonNull
  public final ConstraintLayout clAccumulationContainer;

  @NonNull
  public final RecyclerView rvServiceAccumulation;

  @NonNull
  public final TextView tvAccumilationTitle;

  @NonNull
  public final TextView tvServiceEmptyAccumulation;

  private FragmentAccumulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccumulationContainer,
      @NonNull RecyclerView rvServiceAccumulation, @NonNull TextView tvAccumilationTitle,
      @NonNull TextView tvServiceEmptyAccumulation) {
    this.rootView = rootView;
    this.clAccumulationContainer = clAccumulationContainer;
    this.rvServiceAccumulation = rvServiceAccumulation;
    this.tvAccumilationTitle = tvAccumilationTitle;
    this.tvServiceEmptyAccumulation = tvServiceEmptyAccumulation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccumulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccumulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_accumulation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccumulationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clAccumulationContainer = (ConstraintLayout) rootView;

      // findChildViewById searches only the root's children and their descendants, never the root
      // itself. So these three ids must sit below the root, and one placed on the root would not
      // be found.
      id = R.id.rv_service_accumulation;
      RecyclerView rvServiceAccumulation = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceAccumulation == null) {
        break missingId;
      }

      id = R.id.tv_accumilation_title;
      TextView tvAccumilationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumilationTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_empty_accumulation;
      TextView tvServiceEmptyAccumulation = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceEmptyAccumulation == null) {
        break missingId;
      }

      return new FragmentAccumulationBinding((ConstraintLayout) rootView, clAccumulationContainer,
          rvServiceAccumulation, tvAccumilationTitle, tvServiceEmptyAccumulation);
    }
    // Only the three looked-up ids can reach here; a root of the wrong type fails earlier with
    // ClassCastException from the cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
