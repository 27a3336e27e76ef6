package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.welmeto.sdk.R;

/**
 * Binding for rv_item_default_attach, whose only bound view is the root. clDefaultAttachContainer
 * and the root refer to the same object.
 */
public final class RvItemDefaultAttachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDefaultAttachContainer;

  private RvItemDefaultAttachBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDefaultAttachContainer) {
    this.rootView = rootView;
    this.clDefaultAttachContainer = clDefaultAttachContainer;
  }

  /**
   * Implementation of the getRoot interface method
   *
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * RvItemDefaultAttachBinding 객체 생성 메서드 invoke
   * @param inflater layout inflater
   * @return inflater 로부터 생성된 rv_item_default_attach 의 바인딩 객체
   */
  @NonNull
  public static RvItemDefaultAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * RvItemDefaultAttachBinding 객체 생성 메서드 invoke
   *
   * @param inflater inflater LayoutInflater object to inflate the views
   * @param parent parent View to be the parent of the generated hierarchy
   *     (if attachToParent is true), or else simply an object that provides
   *     a set of LayoutParams values for root of the returned hierarchy.
   * @return rv_item_default_attach 의 바인딩 객체
   */
  @NonNull
  public static RvItemDefaultAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_default_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does no child lookups, so this never fails over a missing view id.
    return bind(root);
  }

  /**
   * 바인딩 객체 바인딩 생성 메서드
   *
   * @param rootView 바인딩할 View
   * @return 생성된 RvItemDefaultAttachBinding 바인딩 객체
   */
  @NonNull
  public static RvItemDefaultAttachBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message "rootView" instead of failing
    // later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findChildViewById lookups are made. A rootView that is not a ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout clDefaultAttachContainer = (ConstraintLayout) rootView;

    return new RvItemDefaultAttachBinding((ConstraintLayout) rootView,
        clDefaultAttachContainer);
  }
}
