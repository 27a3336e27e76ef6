/*
 * Collects a support inquiry: the user picks a campaign in CampaignActivity, fills name, email,
 * phone and content fields, optionally attaches gallery images and agrees to the privacy terms,
 * then the field text goes to InquiryViewModel.sendInquiry. The outcome comes back as
 * InquiryUiState values collected from inquiryState while the view is at least STARTED. Each state
 * becomes a progress call on the host ServiceActivity, a toast, an inline field error, or closing
 * the activity on success. Attachment slots are read from inquiryViewModel.attachFileUris, where a
 * null entry means an empty slot. Colors come from WelmeTo.uikitConfig, and the binding exists
 * only between onCreateView and onDestroyView.
 */
package kr.welmeto.sdk.feature.service.inquiry

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.colorLastChar
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.showInputError
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toFile
import kr.welmeto.sdk.databinding.FragmentInquiryBinding
import kr.welmeto.sdk.feature.service.ServiceActivity
import kr.welmeto.sdk.feature.service.ServiceViewModel
import kr.welmeto.sdk.feature.service.campaign.CampaignActivity

class InquiryFragment : Fragment() {
    /**
     * Scoped to the host activity, so it is shared with that activity; it supplies allList and
     * information for the campaign picker.
     */
    private val serviceViewModel: ServiceViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It keeps the campaign ids, the privacy flag and the attachment
     * slots.
     */
    private val inquiryViewModel: InquiryViewModel by viewModels()
    /**
     * Lazy because the factory reads inquiryViewModel and its remove callback refers back to this
     * property. The first access is in initialize, once the view exists.
     */
    private val attachFileAdapter: AttachFileAdapter by lazy { setAttachFileAdapter() }

    private var _binding: FragmentInquiryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, for example from a callback that
     * runs once the view is gone.
     */
    private val binding get() = _binding ?: throw IllegalStateException("FragmentInquiryBinding 초기화 에러")

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created. A cancelled pick carries no data and returns at once.
     */
    private val openGalleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val imageUri = it.data?.data ?: return@registerForActivityResult
        // No empty slot left for another attachment
        val isFilled = inquiryViewModel.attachFileUris.none {
            it == null
        }
        if (isFilled) return@registerForActivityResult

        // Turns the picked content Uri into a File through the activity. A null result shows a
        // toast and adds nothing.
        val source = imageUri.toFile(requireActivity()) ?: run {
            requireActivity().showToast(getString(R.string.toast_image_file_load_failed))
            return@registerForActivityResult
        }

        // Only files whose extension ImageExtension.isImage accepts are attached; anything else
        // shows the unsupported-format toast.
        if (!ImageExtension.isImage(source.extension)) {
            requireActivity().showToast(getString(R.string.toast_unsupported_format))
            return@registerForActivityResult
        }
        // The stored attachment is a file Uri for the resolved File, not the gallery's content
        // Uri.
        val uri = Uri.fromFile(source)

        // After the add, the empty placeholder container is swapped for the horizontal attachment
        // list.
        attachFileAdapter.addAttachFileUri(uri)
        binding.apply {
            clAttachRegisterContainer.visibility = View.GONE
            rvAttachFile.visibility = View.VISIBLE
        }
    }

    private val selectedCampaignLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK changes anything; a cancelled picker leaves the earlier selection and any
        // error styling in place.
        if(it.resultCode == Activity.RESULT_OK) {
            binding.tvInquiryCampaign.apply {
                // Clears the compound drawables, shows the returned title, and puts back the
                // normal border in place of the error border set by showErrorCampaignUI.
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                text = it.data?.getStringExtra("extra_title")
                setBackgroundResource(R.drawable.background_white_stoke_radius_8_dp)
            }
            binding.tvRegsiterCampaign.visibility = View.GONE

            // A missing extra or missing data yields 0L, so the ViewModel receives 0 for any id
            // the picker did not return.
            val eventId = it.data?.getLongExtra("extra_event_id", 0L) ?: 0L
            val productId = it.data?.getLongExtra("extra_product_id", 0L) ?: 0L
            val txId = it.data?.getLongExtra("extra_tx_id", 0L) ?: 0L

            inquiryViewModel.setProductData(eventId, productId, txId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInquiryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize must run before anything reads attachFileAdapter through the list.
        // fillTargetWord, called from setConfig, needs the binding to be inflated already.
        initialize()
        observeInquiryState()
        clickListener()
        setConfig()
        observeUserInputs()
    }

    /**
     * colorLastChar with a fixed color is applied to the label of each field that has to be filled
     * in.
     */
    private fun initialize() = with(binding) {
        tvInquiryCampaignTitle.colorLastChar("#FD5353".toColor())
        tvInquiryName.colorLastChar("#FD5353".toColor())
        tvInquiryEmail.colorLastChar("#FD5353".toColor())
        tvInquiryPhone.colorLastChar("#FD5353".toColor())
        tvInquiryContent.colorLastChar("#FD5353".toColor())
        rvAttachFile.apply {
            adapter = attachFileAdapter
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
    }

    private fun observeInquiryState() {
        // Tied to viewLifecycleOwner and repeatOnLifecycle(STARTED), so collection stops when the
        // view stops, restarts on start, and ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                inquiryViewModel.inquiryState.collect(::handleInquiryUiState)
            }
        }
    }

    private fun clickListener() = with(binding) {
        tvInquiryCampaign.setOnSingleClickListener {
            val intent = Intent(requireActivity(), CampaignActivity::class.java)
            // The picker gets a new ArrayList built from allList, along with the information
            // object, from the shared ServiceViewModel.
            intent.putExtra("all_list", ArrayList(serviceViewModel.allList))
            intent.putExtra("information", serviceViewModel.information)
            selectedCampaignLauncher.launch(intent)
        }
        tvInquirySend.setOnSingleClickListener {
            // The title is whatever the campaign TextView shows. No checks are done here; the
            // ViewModel answers through the InputError states handled in handleInquiryUiState.
            inquiryViewModel.sendInquiry(
                title = tvInquiryCampaign.text.toString(),
                name = etInquiryName.text.toString(),
                mdn = etInquiryPhone.text.toString(),
                email = etInquiryEmail.text.toString(),
                contents = etInquiryContent.text.toString()
            )
        }
        tvInquiryPrivacy1.setOnSingleClickListener {
            // Opens the privacy URL from resources in whatever app handles ACTION_VIEW.
            val privacyUrl = getString(R.string.privacy_url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(privacyUrl)
            startActivity(intent)
        }
        // Uses a plain click listener, unlike the single-click listeners above, and opens the same
        // picker as the adapter's add callback.
        clAttachRegisterContainer.setOnClickListener {
            openGallery()
        }
        // Toggles the agreement flag kept in the ViewModel and tints the checkbox to match: a
        // fixed gray when off, titleTabColor when on.
        clCheckboxContainer.setOnClickListener {
            if (inquiryViewModel.isPrivacyAgree) {
                inquiryViewModel.isPrivacyAgree = false
                binding.cbPrivacy.backgroundTintList = ColorStateList.valueOf("#D9D9D9".toColor())
            } else {
                inquiryViewModel.isPrivacyAgree = true
                binding.cbPrivacy.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
            }
        }
    }

    /**
     * itemFontColor styles text and attachment icons, and titleTabColor is the accent for the send
     * button. The same accent colors the checkbox and the highlighted privacy phrase.
     */
    private fun setConfig() = with(binding) {
        clInquiryContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        tvInquiryCampaignTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryName.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryEmail.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryPhone.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryContent.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvPrivacyDescription.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        // Sets the spanned text of tvInquiryPrivacy1. The setTextColor call below then sets the
        // base color for the part outside the span.
        fillTargetWord()
        tvInquiryPrivacy1.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryPrivacy2.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryPrivacy3.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvRegisterPicture.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        ivAttachCamera.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.itemFontColor.toColor())
        clAttachRegisterContainer.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvRegisterPictureDescription.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquirySend.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
    }

    private fun handleInquiryUiState(inquiryUiState: InquiryViewModel.InquiryUiState) = with(binding) {
        when (inquiryUiState) {
            // Loading and Finish cast the host to ServiceActivity, so this fragment must be hosted
            // by ServiceActivity or these states throw ClassCastException.
            InquiryViewModel.InquiryUiState.Loading -> (requireActivity() as ServiceActivity).showProgress()
            InquiryViewModel.InquiryUiState.Finish -> (requireActivity() as ServiceActivity).hideProgress()
            // Inquiry is the success state.
            InquiryViewModel.InquiryUiState.Inquiry -> successInquiry()
            is InquiryViewModel.InquiryUiState.Failed -> requireActivity().showToast(inquiryUiState.message)
            InquiryViewModel.InquiryUiState.InputErrorCampaign -> showErrorCampaignUI()
            // showInputError is given the scroll container, the input field, its error label and
            // its title, in that order for every field.
            InquiryViewModel.InquiryUiState.InputErrorName -> svContainer.showInputError(etInquiryName, tvInputName, tvInquiryName)
            InquiryViewModel.InquiryUiState.InputErrorInquiry ->  svContainer.showInputError(etInquiryContent, tvInputContent, tvInquiryContent)
            InquiryViewModel.InquiryUiState.InputErrorEmail -> showErrorEmailUI()
            InquiryViewModel.InquiryUiState.InputErrorPhone -> showErrorPhoneUI()
            InquiryViewModel.InquiryUiState.InputErrorPrivacy -> requireActivity().showToast(getString(R.string.inquiry_privacy_not_agree))
            // The regex states reuse the empty-field helpers and only replace the error message.
            InquiryViewModel.InquiryUiState.InputErrorEmailRegex -> showErrorEmailUI(getString(R.string.regex_email_error))
            InquiryViewModel.InquiryUiState.InputErrorPhoneRegex -> showErrorPhoneUI(getString(R.string.regex_phone_error))
            InquiryViewModel.InquiryUiState.Exception -> requireActivity().showToast(getString(R.string.check_network_state))
            InquiryViewModel.InquiryUiState.ConnectionError -> requireActivity().showToast(getString(R.string.check_internet))
        }
    }

    private fun showErrorCampaignUI() {
        // Scrolls to the campaign title, shows the error border and reveals the error label. A
        // successful pick hides the label again.
        binding.svContainer.smoothScrollTo(0, binding.tvInquiryCampaignTitle.top)
        binding.tvInquiryCampaign.setBackgroundResource(R.drawable.background_white_stroke_error_radius_8dp)
        binding.tvRegsiterCampaign.visibility = View.VISIBLE
    }

    private fun showErrorEmailUI(message: String = getString(R.string.input_email)) = with(binding) {
        svContainer.showInputError(etInquiryEmail, tvInputEmail, tvInquiryEmail)
        // Set after showInputError so this message is the one shown. It defaults to the
        // empty-field text, and the regex state passes the format-error text instead.
        tvInputEmail.text = message
    }

    private fun showErrorPhoneUI(message: String = getString(R.string.input_phone_number)) = with(binding) {
        svContainer.showInputError(etInquiryPhone, tvInputPhone, tvInquiryPhone)
        tvInputPhone.text = message
    }

    /**
     * Finishes the whole host activity, not just this fragment, after the success toast.
     */
    private fun successInquiry() = with(requireActivity()) {
        showToast(getString(R.string.success_inquiry))
        finish()
    }

    private fun fillTargetWord() {
        val fullText = getString(R.string.privacy_agreement_2)
        val highlightedPart = getString(R.string.privacy_agreement_3)

        val spannableString = SpannableString(fullText)
        val foregroundSpanColor = ForegroundColorSpan(WelmeTo.uikitConfig.titleTabColor.toColor())
        val startIdx = fullText.indexOf(highlightedPart)
        val endIdx = startIdx + highlightedPart.length
        spannableString.setSpan(foregroundSpanColor, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInquiryPrivacy1.text = spannableString
    }

    /**
     * The add callback opens the gallery, and the thumbnail callback opens
     * AttachFileThumbnailActivity with the Uri at the clicked index as a string.
     */
    private fun setAttachFileAdapter(): AttachFileAdapter {
        return AttachFileAdapter(
            attachFileUris = inquiryViewModel.attachFileUris,
            onClickAddAttachFile = {
                openGallery()
            }, onClickRemoveAttachFile = {
                attachFileAdapter.removeFile(it)

                val hasAttachment = inquiryViewModel.attachFileUris.any { uri -> uri != null }
                if (hasAttachment.not()) {
                    binding.clAttachRegisterContainer.visibility = View.VISIBLE
                    binding.rvAttachFile.visibility = View.GONE
                }
            }, onClickAttachFileThumbnail = {
                val intent = Intent(activity, AttachFileThumbnailActivity::class.java)
                intent.putExtra("image_uri", inquiryViewModel.attachFileUris[it].toString())
                startActivity(intent)
            }
        )
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
        openGalleryLauncher.launch(intent)
    }

    /**
     * Each watcher clears a field's error styling once characters are inserted. count is the
     * number of new characters, so typing one letter (count 1) clears the error, while a pure
     * deletion (count 0) leaves it shown.
     */
    private fun observeUserInputs() = with(binding) {
        etInquiryName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count >= 1) {
                    etInquiryName.setBackgroundResource(R.drawable.background_white_stoke_radius_8_dp)
                    tvInputName.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etInquiryEmail.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count >= 1) {
                    etInquiryEmail.setBackgroundResource(R.drawable.background_white_stoke_radius_8_dp)
                    tvInputEmail.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        etInquiryPhone.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count >= 1) {
                    etInquiryPhone.setBackgroundResource(R.drawable.background_white_stoke_radius_8_dp)
                    tvInputPhone.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        etInquiryContent.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count >= 1) {
                    etInquiryContent.setBackgroundResource(R.drawable.background_white_stoke_radius_8_dp)
                    tvInputContent.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the views can be released; any later binding access throws the
        // IllegalStateException above.
        _binding = null
    }
}
