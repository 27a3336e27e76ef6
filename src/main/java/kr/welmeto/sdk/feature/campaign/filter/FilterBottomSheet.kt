/*
 * Shows a bottom sheet where the user picks a sort order and a list, card or icon display style
 * for one campaign category, then passes both choices to a listener. When the view is created, two
 * horizontal lists are built with SubCategoryAdapter. The sort list is preselected from the sort
 * passed in. The style list is preselected from a JSON map of category code to UIType, stored
 * under "category_ui_type" in the host OfferWallActivity's prefs. Taps on rows change the pending
 * choices. Apply writes the style back into that map, calls the listener and closes the sheet.
 */
package kr.welmeto.sdk.feature.campaign.filter

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.model.config.SubCategory
import kr.welmeto.sdk.databinding.CampaignFilterBottomSheetBinding
import kr.welmeto.sdk.feature.campaign.SortedType
import kr.welmeto.sdk.feature.campaign.SubCategoryAdapter
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity

/**
 * The defaults let the system rebuild the sheet with no arguments.
 */
class FilterBottomSheet(
    private val categoryCode: Int = 0,
    private val sortedType: SortedType = SortedType.DEFAULT,
    private val filterListener: CampaignFilterListener? = null
) : BottomSheetDialogFragment() {
    private lateinit var binding: CampaignFilterBottomSheetBinding
    /**
     * These hold the pending choices that Apply reports; setAdapter seeds them before any tap can
     * change them.
     */
    private var selectedSortType: SortedType = SortedType.DEFAULT
    private var selectedUiType: UIType? = null

    private lateinit var sortTypeAdapter: SubCategoryAdapter
    private lateinit var uiStyleAdapter: SubCategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system after a rotation or a restored process, it has lost its caller's
        // category, sort type and listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * When the sheet is shown, it gets a drawable with rounded top corners and a fixed height of
     * 314 dp; at density 2.0 that is 628 px.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            (dialog as BottomSheetDialog).setOnShowListener { _ ->
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                    bottomSheet.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.background_white_radius_top_8_dp)
                    bottomSheet.layoutParams?.height =
                        (314 * resources.displayMetrics.density).toInt()
                    bottomSheet.requestLayout()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CampaignFilterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setAdapter must run inside onViewCreated because it reads the host activity's prefs and
        // the binding, both ready only here.
        setAdapter()
        setUiConfig()
        setClickListener()
        initView()
    }

    private fun initView() {
        // Category 1 hides the sort row, but Apply still reports selectedSortType, which stays the
        // sortedType passed in.
        if (categoryCode == 1) {
            binding.clSortType.visibility = View.GONE
        }
    }

    private fun setUiConfig() {
        with(binding) {
            tvSortType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
            tvUiStyle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
            tvApply.backgroundTintList =
                ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
            clCampaignFilterContainer.backgroundTintList =
                ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())
        }
    }

    private fun setClickListener() {
        with(binding.tvApply) {
            setOnClickListener {
                saveUIType()
                // The listener gets the style and sort as they stand when Apply is tapped, after
                // the style has already been written to prefs.
                filterListener?.selectedFilter(
                    selectedUiType ?: UIType.LIST,
                    selectedSortType
                )
                dismiss()
            }
        }
    }

    private fun setAdapter(): RecyclerView {
        // Starts from the caller's sort and the saved style for this category, which is LIST when
        // nothing is saved.
        selectedSortType = sortedType
        selectedUiType = getSavedUIType()

        val sortTypeList = listOf(
            SubCategory(RECOMMEND, getString(R.string.sort_recommended)),
            SubCategory(POINT_HIGH, getString(R.string.sort_point_high)),
            SubCategory(POINT_LOW, getString(R.string.sort_point_low))
        )

        // Any sortedType other than DEFAULT or PRICE_HIGH highlights the third row, POINT_LOW.
        when (sortedType) {
            SortedType.DEFAULT -> {
                sortTypeList[0].isSelected = true
            }

            SortedType.PRICE_HIGH -> {
                sortTypeList[1].isSelected = true
            }

            else -> {
                sortTypeList[2].isSelected = true
            }
        }

        val uiStyleList = arrayListOf(
            SubCategory(LIST, getString(R.string.list)),
            SubCategory(CARD, getString(R.string.card)),
            SubCategory(ICON, getString(R.string.icon))
        )

        // Card style is not offered for these categories
        if (categoryCode in 2..3) {
            // Removing CARD leaves the list as LIST then ICON, so ICON moves to index 1 but keeps
            // code 2; the click handlers look up the type by code, not by position.
            uiStyleList.removeAt(1)
        }

        // This is the same decode as getSavedUIType: a missing value or unreadable JSON gives an
        // empty map, so no category has a saved style.
        val jsonString = (activity as OfferWallActivity).prefs.getStringData("category_ui_type")
        val categoryUiTypes = try {
            Json.decodeFromString<HashMap<Int, UIType>>(jsonString)
        } catch (e: Exception) {
            null
        } ?: hashMapOf()

        // ICON is the last entry, also where CARD was removed. An exception falls back to the
        // WelmeTo.uiConfig.uiStyle default below.
        try {
            when (categoryUiTypes[categoryCode]) {
                UIType.LIST -> {
                    uiStyleList[0].isSelected = true
                }

                UIType.CARD -> {
                    uiStyleList[1].isSelected = true
                }

                else -> {
                    uiStyleList.last().isSelected = true
                }
            }
            // A category with no saved entry shows ICON, as its list does, so Apply keeps ICON.
            selectedUiType = categoryUiTypes[categoryCode] ?: UIType.ICON
        } catch (e: Exception) {
            try {
                // The configured uiStyle is used as a position in the shortened or full list; an
                // out-of-range value is only logged and leaves no row selected.
                uiStyleList[WelmeTo.uiConfig.uiStyle].isSelected = true
            } catch (e: Exception) {
                LogUtil.d("FilterBottomSheet", WelmeTo.uiConfig.uiStyle.toString())
            }
        }

        // A tapped sort row maps its code to SortedType by declaration order, so code 1 picks
        // SortedType.values()[1].
        sortTypeAdapter =
            SubCategoryAdapter(sortTypeList, SubCategoryAdapter.MAIN) { item ->
                selectedSortType = SortedType.values()[item.code]
            }
        uiStyleAdapter =
            SubCategoryAdapter(uiStyleList, SubCategoryAdapter.MAIN) { item ->
                selectedUiType = UIType.values()[item.code]
            }
        binding.rvSortType.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = sortTypeAdapter
        }
        return binding.rvUiStyle.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = uiStyleAdapter
        }
    }

    /**
     * A missing or unreadable stored map makes this return LIST.
     */
    private fun getSavedUIType(): UIType {
        val jsonString = (activity as OfferWallActivity).prefs.getStringData("category_ui_type")
        val categoryUiTypes = try {
            Json.decodeFromString<HashMap<Int, UIType>>(jsonString)
        } catch (e: Exception) {
            null
        } ?: hashMapOf()
        return categoryUiTypes[categoryCode] ?: UIType.LIST
    }

    /**
     * This is a read-modify-write that keeps other categories' entries. For example, {1: CARD}
     * saved with category 2 and ICON becomes {1: CARD, 2: ICON}. If encoding throws, an empty
     * string is stored in its place.
     */
    private fun saveUIType() {
        val jsonString = (activity as OfferWallActivity).prefs.getStringData("category_ui_type")
        val categoryUiTypes = try {
            Json.decodeFromString<HashMap<Int, UIType>>(jsonString)
        } catch (e: Exception) {
            null
        } ?: hashMapOf()
        categoryUiTypes[categoryCode] = selectedUiType ?: UIType.LIST
        try {
            (activity as OfferWallActivity).prefs.setStringData(
                "category_ui_type",
                Json.encodeToString(categoryUiTypes)
            )
        } catch (e: Exception) {
            (activity as OfferWallActivity).prefs.setStringData(
                "category_ui_type",
                ""
            )
        }
    }

    /**
     * These are the row codes given to SubCategory. The sort codes and style codes share 0 to 2,
     * and the click handlers read them back as indexes into SortedType.values() and
     * UIType.values().
     */
    companion object {
        const val RECOMMEND: Int = 0
        const val POINT_HIGH: Int = 1
        const val POINT_LOW: Int = 2
        const val LIST: Int = 0
        const val CARD: Int = 1
        const val ICON: Int = 2
    }

}
