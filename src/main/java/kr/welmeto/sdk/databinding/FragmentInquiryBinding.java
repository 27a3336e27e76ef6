/*
 * Connects an inflated fragment_inquiry view tree to 29 final, typed view fields, so callers reach
 * each widget without their own lookups. Both inflate overloads end in the three-argument one,
 * which inflates the layout, attaches it if asked, and passes the root to bind. bind looks up 28
 * child views by ID in a fixed order and reuses the root itself as clInquiryContainer. Only then
 * does it call the private constructor, so every field of a returned binding is non-null. A
 * missing view stops binding at once with a NullPointerException that names that view's resource.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

/**
 * Binding for fragment_inquiry. The root is cl_inquiry_container; the form scrolls in svContainer
 * and tvInquirySend stays below it.
 */
public final class FragmentInquiryBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as clInquiryContainer, because bind passes
   * rootView for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, not a checkbox widget, so this binding offers no checked state to read
   * from it.
   */
  @NonNull
  public final ImageView cbPrivacy;

  @NonNull
  public final ConstraintLayout clAttachRegisterContainer;

  @NonNull
  public final ConstraintLayout clCheckboxContainer;

  @NonNull
  public final ConstraintLayout clInquiryContainer;

  /**
   * The four EditText fields are only exposed here; the binding never reads or writes their text.
   */
  @NonNull
  public final EditText etInquiryContent;

  @NonNull
  public final EditText etInquiryEmail;

  @NonNull
  public final EditText etInquiryName;

  @NonNull
  public final EditText etInquiryPhone;

  @NonNull
  public final ImageView ivAttachCamera;

  /**
   * No adapter or layout manager is set by the binding. The caller must supply both before the
   * list shows anything.
   */
  @NonNull
  public final RecyclerView rvAttachFile;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final TextView tvInputContent;

  @NonNull
  public final TextView tvInputEmail;

  @NonNull
  public final TextView tvInputName;

  @NonNull
  public final TextView tvInputPhone;

  @NonNull
  public final TextView tvInquiryCampaign;

  @NonNull
  public final TextView tvInquiryCampaignTitle;

  @NonNull
  public final TextView tvInquiryContent;

  @NonNull
  public final TextView tvInquiryEmail;

  @NonNull
  public final TextView tvInquiryName;

  @NonNull
  public final TextView tvInquiryPhone;

  @NonNull
  public final TextView tvInquiryPrivacy1;

  @NonNull
  public final TextView tvInquiryPrivacy2;

  @NonNull
  public final TextView tvInquiryPrivacy3;

  @NonNull
  public final TextView tvInquirySend;

  @NonNull
  public final TextView tvPrivacyDescription;

  @NonNull
  public final TextView tvRegisterPicture;

  @NonNull
  public final TextView tvRegisterPictureDescription;

  @NonNull
  public final TextView tvRegsiterCampaign;

  private FragmentInquiryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbPrivacy,
      @NonNull ConstraintLayout clAttachRegisterContainer,
      @NonNull ConstraintLayout clCheckboxContainer, @NonNull ConstraintLayout clInquiryContainer,
      @NonNull EditText etInquiryContent, @NonNull EditText etInquiryEmail,
      @NonNull EditText etInquiryName, @NonNull EditText etInquiryPhone,
      @NonNull ImageView ivAttachCamera, @NonNull RecyclerView rvAttachFile,
      @NonNull NestedScrollView svContainer, @NonNull TextView tvInputContent,
      @NonNull TextView tvInputEmail, @NonNull TextView tvInputName, @NonNull TextView tvInputPhone,
      @NonNull TextView tvInquiryCampaign, @NonNull TextView tvInquiryCampaignTitle,
      @NonNull TextView tvInquiryContent, @NonNull TextView tvInquiryEmail,
      @NonNull TextView tvInquiryName, @NonNull TextView tvInquiryPhone,
      @NonNull TextView tvInquiryPrivacy1, @NonNull TextView tvInquiryPrivacy2,
      @NonNull TextView tvInquiryPrivacy3, @NonNull TextView tvInquirySend,
      @NonNull TextView tvPrivacyDescription, @NonNull TextView tvRegisterPicture,
      @NonNull TextView tvRegisterPictureDescription, @NonNull TextView tvRegsiterCampaign) {
    // Plain assignments with no checks. Validation lives entirely in bind.
    this.rootView = rootView;
    this.cbPrivacy = cbPrivacy;
    this.clAttachRegisterContainer = clAttachRegisterContainer;
    this.clCheckboxContainer = clCheckboxContainer;
    this.clInquiryContainer = clInquiryContainer;
    this.etInquiryContent = etInquiryContent;
    this.etInquiryEmail = etInquiryEmail;
    this.etInquiryName = etInquiryName;
    this.etInquiryPhone = etInquiryPhone;
    this.ivAttachCamera = ivAttachCamera;
    this.rvAttachFile = rvAttachFile;
    this.svContainer = svContainer;
    this.tvInputContent = tvInputContent;
    this.tvInputEmail = tvInputEmail;
    this.tvInputName = tvInputName;
    this.tvInputPhone = tvInputPhone;
    this.tvInquiryCampaign = tvInquiryCampaign;
    this.tvInquiryCampaignTitle = tvInquiryCampaignTitle;
    this.tvInquiryContent = tvInquiryContent;
    this.tvInquiryEmail = tvInquiryEmail;
    this.tvInquiryName = tvInquiryName;
    this.tvInquiryPhone = tvInquiryPhone;
    this.tvInquiryPrivacy1 = tvInquiryPrivacy1;
    this.tvInquiryPrivacy2 = tvInquiryPrivacy2;
    this.tvInquiryPrivacy3 = tvInquiryPrivacy3;
    this.tvInquirySend = tvInquirySend;
    this.tvPrivacyDescription = tvPrivacyDescription;
    this.tvRegisterPicture = tvRegisterPicture;
    this.tvRegisterPictureDescription = tvRegisterPictureDescription;
    this.tvRegsiterCampaign = tvRegsiterCampaign;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. LayoutInflater then has no parent to build LayoutParams from, so the
   * root element's layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the inflated root is added to
   * it after inflation.
   */
  @NonNull
  public static FragmentInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that attaching happens in the next step, outside
    // the inflater. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_inquiry, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If bind then throws for a missing view, the root has
      // already been added to parent.
      parent.addView(root);
    }
    // Every path to a binding goes through bind, so both inflate overloads fail the same way as a
    // direct bind call.
    return bind(root);
  }

  /**
   * Works on any view tree that contains these IDs, not only one from the inflate methods. The
   * root must be a ConstraintLayout, or the cast further down throws ClassCastException.
   */
  @NonNull
  public static FragmentInquiryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. id keeps the one being tried, so the exception names the first
    // view not found.
    missingId: {
      // If cb_privacy is absent, id stays R.id.cb_privacy and the break skips all 27 lookups after
      // it.
      id = R.id.cb_privacy;
      ImageView cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_attach_register_container;
      ConstraintLayout clAttachRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAttachRegisterContainer == null) {
        break missingId;
      }

      id = R.id.cl_checkbox_container;
      ConstraintLayout clCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCheckboxContainer == null) {
        break missingId;
      }

      // The root itself carries this id; it is taken by cast, not by lookup.
      ConstraintLayout clInquiryContainer = (ConstraintLayout) rootView;

      // The cast just above does not update id. This is harmless because nothing can break between
      // that cast and this reassignment.
      id = R.id.et_inquiry_content;
      EditText etInquiryContent = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryContent == null) {
        break missingId;
      }

      id = R.id.et_inquiry_email;
      EditText etInquiryEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryEmail == null) {
        break missingId;
      }

      id = R.id.et_inquiry_name;
      EditText etInquiryName = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryName == null) {
        break missingId;
      }

      id = R.id.et_inquiry_phone;
      EditText etInquiryPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryPhone == null) {
        break missingId;
      }

      id = R.id.iv_attach_camera;
      ImageView ivAttachCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachCamera == null) {
        break missingId;
      }

      id = R.id.rv_attach_file;
      RecyclerView rvAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachFile == null) {
        break missingId;
      }

      id = R.id.sv_container;
      // The lookup searches all descendants of rootView, not only its direct children. Views
      // nested inside this scroll view are therefore still found by the lookups that follow.
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_input_content;
      TextView tvInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContent == null) {
        break missingId;
      }

      id = R.id.tv_input_email;
      TextView tvInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEmail == null) {
        break missingId;
      }

      id = R.id.tv_input_name;
      TextView tvInputName = ViewBindings.findChildViewById(rootView, id);
      if (tvInputName == null) {
        break missingId;
      }

      id = R.id.tv_input_phone;
      TextView tvInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPhone == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_campaign;
      TextView tvInquiryCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryCampaign == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_campaign_title;
      TextView tvInquiryCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryCampaignTitle == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_content;
      TextView tvInquiryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryContent == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_email;
      TextView tvInquiryEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryEmail == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_name;
      TextView tvInquiryName = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryName == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_phone;
      TextView tvInquiryPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPhone == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_privacy_1;
      TextView tvInquiryPrivacy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPrivacy1 == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_privacy_2;
      TextView tvInquiryPrivacy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPrivacy2 == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_privacy_3;
      TextView tvInquiryPrivacy3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPrivacy3 == null) {
        break missingId;
      }

      // Same check as every other view. A layout variant that dropped this view would fail binding
      // even though the form fields above it were found.
      id = R.id.tv_inquiry_send;
      TextView tvInquirySend = ViewBindings.findChildViewById(rootView, id);
      if (tvInquirySend == null) {
        break missingId;
      }

      id = R.id.tv_privacy_description;
      TextView tvPrivacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDescription == null) {
        break missingId;
      }

      id = R.id.tv_register_picture;
      TextView tvRegisterPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterPicture == null) {
        break missingId;
      }

      id = R.id.tv_register_picture_description;
      TextView tvRegisterPictureDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterPictureDescription == null) {
        break missingId;
      }

      // The ID is spelled regsiter in both the field and the resource. Renaming one without the
      // other makes this lookup return null and binding fail.
      id = R.id.tv_regsiter_campaign;
      TextView tvRegsiterCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvRegsiterCampaign == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeeded. The cast cannot fail here, because rootView
      // was already cast once for clInquiryContainer.
      return new FragmentInquiryBinding((ConstraintLayout) rootView, cbPrivacy,
          clAttachRegisterContainer, clCheckboxContainer, clInquiryContainer, etInquiryContent,
          etInquiryEmail, etInquiryName, etInquiryPhone, ivAttachCamera, rvAttachFile, svContainer,
          tvInputContent, tvInputEmail, tvInputName, tvInputPhone, tvInquiryCampaign,
          tvInquiryCampaignTitle, tvInquiryContent, tvInquiryEmail, tvInquiryName, tvInquiryPhone,
          tvInquiryPrivacy1, tvInquiryPrivacy2, tvInquiryPrivacy3, tvInquirySend,
          tvPrivacyDescription, tvRegisterPicture, tvRegisterPictureDescription,
          tvRegsiterCampaign);
    }
    // Runs only after a break, so id holds the first view that was not found. For example, if
    // et_inquiry_email is missing, the name has the form package:id/et_inquiry_email.
    // getResourceName throws Resources.NotFoundException if the ID is unknown to the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null return, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
