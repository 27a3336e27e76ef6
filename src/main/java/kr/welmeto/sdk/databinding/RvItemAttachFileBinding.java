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
 * Binding for rv_item_attach_file. clAttachContainer and the root are the same ConstraintLayout
 * object, and both image views are non-null after bind.
 */
public final class RvItemAttachFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAttachContainer;

  @NonNull
  public final ImageView ivAttachFileThumbnail;

  @NonNull
  public final ImageView ivRemoveAttachFile;

  private RvItemAttachFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAttachContainer, @NonNull ImageView ivAttachFileThumbnail,
      @NonNull ImageView ivRemoveAttachFile) {
    this.rootView = rootView;
    this.clAttachContainer = clAttachContainer;
    this.ivAttachFileThumbnail = ivAttachFileThumbnail;
    this.ivRemoveAttachFile = ivRemoveAttachFile;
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
   * RvItemAttachFileBinding 객체 생성 메서드 invoke
   * @param inflater layout inflater
   * @return inflater 로부터 생성된 rv_item_attach_file 의 바인딩 객체
   */
  @NonNull
  public static RvItemAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * RvItemAttachFileBinding 객체 생성 메서드 invoke
   *
   * @param inflater inflater LayoutInflater object to inflate the views
   * @param parent parent View to be the parent of the generated hierarchy
   *     (if attachToParent is true), or else simply an object that provides
   *     a set of LayoutParams values for root of the returned hierarchy.
   * @return rv_item_attach_file 의 바인딩 객체
   */
  @NonNull
  public static RvItemAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the item's own view. It is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 바인딩 객체 바인딩 생성 메서드
   *
   * @param rootView 바인딩할 View
   * @return 생성된 RvItemAttachFileBinding 바인딩 객체
   */
  @NonNull
  public static RvItemAttachFileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the message names the first image view not found.
    missingId: {
      // The container is the root itself, not a child lookup. A root of another type throws
      // ClassCastException here, before any missing-view check.
      ConstraintLayout clAttachContainer = (ConstraintLayout) rootView;

      id = R.id.iv_attach_file_thumbnail;
      ImageView ivAttachFileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachFileThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_remove_attach_file;
      ImageView ivRemoveAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAttachFile == null) {
        break missingId;
      }

      return new RvItemAttachFileBinding((ConstraintLayout) rootView, clAttachContainer,
          ivAttachFileThumbnail, ivRemoveAttachFile);
    }
    // Reached only when an image view lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
