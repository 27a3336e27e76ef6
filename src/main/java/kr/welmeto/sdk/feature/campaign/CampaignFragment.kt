/*
 * Shows one offerwall category's campaigns in a RecyclerView and reacts to CampaignViewModel's
 * campaignUiState flow, which it collects while the view is started. onViewCreated sets up scroll
 * handling, colors from WelmeTo.uikitConfig, the category taken from the arguments, the
 * scroll-to-top button and click handlers, and only then starts collecting state. A tapped
 * campaign is stored in the view model, which either starts a join (browser or news screen) or
 * checks the campaign (detail screen); results from those screens come back through resultLauncher
 * and can remove the row from both the view model's list and the adapter. The list, card or icon
 * layout is saved per category code as JSON in the activity's prefs, and sort and sub-category
 * choices rebuild the adapter's list. Impressions are checked for rows at least 10 percent visible
 * when scrolling stops, and once for the first screen after a tab click.
 */
package kr.welmeto.sdk.feature.campaign

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.getSerializableList
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.model.config.SubCategory
import kr.welmeto.sdk.databinding.FragmentCampaignBinding
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.campaign.filter.CampaignFilterListener
import kr.welmeto.sdk.feature.campaign.filter.FilterBottomSheet
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import kr.welmeto.sdk.feature.offerwall.TabClickListener

internal class CampaignFragment : Fragment(), TabClickListener, CampaignFilterListener {

    /**
     * Set in onCreateView; every setup method reads it, so none of them may run before the view is
     * inflated.
     */
    private lateinit var binding: FragmentCampaignBinding
    /**
     * viewModels() scopes the view model to this fragment, so the full campaign list, sort order,
     * UI type and last clicked campaign live there rather than in fields here.
     */
    private val categoryViewModel: CampaignViewModel by viewModels()
    /**
     * Every assignment comes from setCampaignAdapter, which also attaches the new adapter to
     * rvAll, so this field points at the adapter currently shown.
     */
    private lateinit var campaignAdapter: CampaignAdapter
    /**
     * The pre-draw listener that onTabClicked added last.
     */
    private var tabPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Registered in a field initializer because registration has to happen before the fragment is
     * created; the news and detail screens are both launched through it.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // RESULT_OK removes the clicked campaign; START_JOIN_SUCCESS keeps the row and only
        // empties its click trackers; any other result code changes nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            removeItem()
        } else if (it.resultCode == START_JOIN_SUCCESS) {
            categoryViewModel.onClickCampaignData.clkTrackers.clear()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCampaignBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCampaignRecyclerViewConfig()
        setOfferWallConfig()
        setSubCategoryConfig()
        setFabConfig()
        setClickListener()
        observeCampaignState()
    }

    private fun setOfferWallConfig() {
        // Builds the first adapter with whatever UI type the view model holds now;
        // setSubCategoryConfig picks the stored type later, and loadCampaigns builds a fresh
        // adapter when campaigns arrive.
        campaignAdapter = setCampaignAdapter()
        binding.clTopBar.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        binding.ivSort.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.ivUiType.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        // The spinner, empty-state text and reload layout get the same bottom padding from the
        // host activity, so this fragment must be hosted by OfferWallActivity or the cast throws
        // ClassCastException.
        binding.pgCampaignLoading
            .setPadding(0, 0, 0, (requireActivity() as OfferWallActivity).getDefaultImageViewHeight())
        binding.tvAllState
            .setPadding(0, 0, 0, (requireActivity() as OfferWallActivity).getDefaultImageViewHeight())
        binding.layoutReLoad.root
            .setPadding(0, 0, 0, (requireActivity() as OfferWallActivity).getDefaultImageViewHeight())
        binding.pgCampaignLoading.indeterminateTintList = ColorStateList
            .valueOf(
                WelmeTo.uikitConfig.titleTabColor.toColor()
            )
        // Only the exact lowercase string "#ffffff" switches the filter chip to the white
        // background; any other spelling keeps the default one.
        if (WelmeTo.uikitConfig.titleBgColor == "#ffffff") {
            binding.clFilterContainer.setBackgroundResource(R.drawable.background_sub_category_white_un_selected)
        }
        binding.tvFilter.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.ivFilter.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.rvAll.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
    }

    /**
     * The tint string has its "#" replaced by "#99", so "#112233" becomes "#99112233" before
     * toColor; onViewCreated ignores the returned layout.
     */
    private fun setFabConfig(): ConstraintLayout {
        return binding.clFab.apply {
            backgroundTintList = ColorStateList.valueOf(
                WelmeTo.uikitConfig.titleTabColor
                    .replace("#", "#99")
                    .toColor()
            )
            setOnClickListener {
                // Jumping to row 0 also hides the button again, because onScrolled only shows it
                // when the first visible row is not TOP.
                binding.rvAll.scrollToPosition(TOP)
                (activity as OfferWallActivity).expandBanner()
            }
        }
    }

    /**
     * Looks up the saved UI type for the current category, so setCurrentCategoryCode must run
     * first. Only the ICON branch sets a layout manager here; LIST and CARD keep the one rvAll
     * already has.
     */
    private fun setUIType() {
        val json = (activity as OfferWallActivity).prefs.getStringData("category_ui_type")
        // A missing or unreadable stored value throws inside decodeFromString and is turned into
        // an empty map, which sends the category to the ICON branch.
        val map: HashMap<Int, UIType> = try {
            Json.decodeFromString<HashMap<Int, UIType>>(json)
        } catch (e: Exception) {
            hashMapOf()
        }
        // With a stored map of {3: LIST}, category 3 gets LIST, while category 5 has no entry and
        // gets ICON with a two-column grid.
        when (map[categoryViewModel.getCurrentCategoryCode()]) {
            UIType.LIST -> {
                categoryViewModel.setCurrentUIType(UIType.LIST)
            }
            UIType.CARD -> {
                categoryViewModel.setCurrentUIType(UIType.CARD)
            }
            else -> {
                binding.rvAll.layoutManager =
                    GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
                categoryViewModel.setCurrentUIType(UIType.ICON)
            }
        }
        // The icon shows the current type: list_alt for LIST, dialogs for CARD, dataset for ICON,
        // the same pairing the ivUiType click handler uses.
        when (categoryViewModel.currentUIType) {
            UIType.LIST -> {
                binding.ivUiType.setBackgroundResource(R.drawable.list_alt)
            }

            UIType.CARD -> {
                binding.ivUiType.setBackgroundResource(R.drawable.dialogs)
            }

            UIType.ICON -> {
                binding.ivUiType.setBackgroundResource(R.drawable.dataset)
            }

            else -> {
                // nothing to do
            }
        }
    }

    private fun setCampaignRecyclerViewConfig() {
        binding.rvAll.setHasFixedSize(true)
        binding.rvAll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast holds for both layouts set in this class, since GridLayoutManager
                // extends LinearLayoutManager; any other layout manager would throw here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                when {
                    // The button shows only when row 0 is not the first visible row and the
                    // adapter has items, so an empty list, where the position is NO_POSITION,
                    // keeps it hidden.
                    firstVisiblePosition != TOP && campaignAdapter.currentList.isNotEmpty() -> {
                        binding.clFab.visibility = View.VISIBLE
                    }

                    else -> {
                        binding.clFab.visibility = View.GONE
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Impressions are checked only once scrolling settles, not on every frame of a
                // drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // Each row in the visible range is judged on its own; a row of height 200 with
                    // 40 pixels on screen scores 20 and counts, while 18 pixels scores 9 and does
                    // not.
                    for (pos in firstVisiblePosition..lastVisiblePosition) {
                        val itemAt = layoutManager.findViewByPosition(pos)
                        if (itemAt != null) {
                            val visibilityPercent = getVisibilityPercentage(itemAt, recyclerView)
                            // The 10 percent threshold is inclusive.
                            if (visibilityPercent >= 10) {
                                categoryViewModel.checkImpressionTracker(pos)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setSubCategoryConfig() {
        // Arguments are only set by newInstance; without them no category is set, nothing is
        // loaded and a failure dialog is shown.
        val bundle = arguments
        if (bundle != null) {
            // getInt yields 0 if the key is missing from the bundle.
            val categoryCode = bundle.getInt(ARG_CATEGORY_CODE)
            categoryViewModel.setCurrentCategoryCode(categoryCode)
            setUIType()
            // The NEWS category (code 1) greys out and disables the sort button, so its order can
            // only change through the filter sheet.
            if (categoryCode == NEWS) {
                binding.ivSort.setColorFilter(Color.LTGRAY)
                binding.ivSort.isEnabled = false
            }
            // Loading starts before observeCampaignState begins collecting in onViewCreated.
            categoryViewModel.loadCampaign(categoryCode)
            setSubCategory(bundle)
        } else {
            requireActivity().showFailureDialog(
                getString(R.string.invalid_category_code),
                action = {}
            )
        }
    }

    private fun setClickListener() {
        // Reload asks again for the current category and hides the reload layout at once; a new
        // failure state shows it again.
        binding.layoutReLoad.tvCampaginReLoad.setOnClickListener {
            categoryViewModel.loadCampaign(categoryViewModel.getCurrentCategoryCode())
            binding.layoutReLoad.apply { root.visibility = View.GONE }
        }
        binding.clFilterContainer.setOnClickListener {
            // The sheet gets the current category and sort order and this fragment as its
            // listener, so the user's choice comes back through selectedFilter.
            FilterBottomSheet(
                categoryViewModel.getCurrentCategoryCode(),
                categoryViewModel.getSortedType(),
                this
            ).apply {
                // Inside apply, parentFragmentManager alone would be the sheet's own, which it has not yet.
                show(this@CampaignFragment.parentFragmentManager, null)
            }
        }
        binding.ivSort.setOnClickListener {
            // Each click steps DEFAULT to PRICE_HIGH to PRICE_LOW and back to DEFAULT, setting the
            // icon for the new order.
            when (categoryViewModel.getSortedType()) {
                SortedType.DEFAULT -> {
                    binding.ivSort.setBackgroundResource(R.drawable.sort_down)
                    categoryViewModel.setSortedType(SortedType.PRICE_HIGH)
                }
                SortedType.PRICE_HIGH -> {
                    binding.ivSort.setBackgroundResource(R.drawable.sort_up)
                    categoryViewModel.setSortedType(SortedType.PRICE_LOW)
                }
                SortedType.PRICE_LOW -> {
                    binding.ivSort.setBackgroundResource(R.drawable.default_sort)
                    categoryViewModel.setSortedType(SortedType.DEFAULT)
                }
                else -> {
                    // nothing to do
                }
            }
            // The re-sorted list is submitted and the view jumps back to the top.
            setCampaigns(categoryViewModel.currentSortedCampaigns)
        }
        binding.ivUiType.setOnClickListener {
            // Each click steps ICON to LIST to CARD and back to ICON, but for category codes 2 and
            // 3 LIST goes straight to ICON, skipping CARD.
            when (categoryViewModel.currentUIType) {
                UIType.LIST -> {
                    binding.ivUiType.setBackgroundResource(R.drawable.dialogs)
                    arguments?.let { bundle ->
                        val categoryCode = bundle.getInt(ARG_CATEGORY_CODE)
                        if (categoryCode in 2..3) {
                            categoryViewModel.setCurrentUIType(UIType.ICON)
                            binding.ivUiType.setBackgroundResource(R.drawable.dataset)
                            binding.rvAll.layoutManager = GridLayoutManager(
                                activity,
                                2,
                                GridLayoutManager.VERTICAL, false
                            )
                        } else {
                            binding.rvAll.layoutManager = LinearLayoutManager(activity)
                            categoryViewModel.setCurrentUIType(UIType.CARD)
                        }
                    }
                }

                UIType.CARD -> {
                    binding.rvAll.layoutManager =
                        GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
                    binding.ivUiType.setBackgroundResource(R.drawable.dataset)
                    categoryViewModel.setCurrentUIType(UIType.ICON)
                }

                UIType.ICON -> {
                    binding.rvAll.layoutManager = LinearLayoutManager(activity)
                    binding.ivUiType.setBackgroundResource(R.drawable.list_alt)
                    categoryViewModel.setCurrentUIType(UIType.LIST)
                }

                else -> {
                    // nothing to do
                }
            }
            // The whole map is read, this category's entry is replaced and the map is written
            // back; a value that cannot be decoded is replaced by a map holding only this
            // category.
            val sharedPref = (activity as OfferWallActivity).prefs
            val json = sharedPref.getStringData("category_ui_type")

            val map: HashMap<Int, UIType> = try {
                Json.decodeFromString<HashMap<Int, UIType>>(json)
            } catch (e: Exception) {
                hashMapOf()
            }
            map[categoryViewModel.getCurrentCategoryCode()] = categoryViewModel.currentUIType
            // If encoding throws, the stored value is cleared.
            try {
                sharedPref.setStringData("category_ui_type", Json.encodeToString(map))
            } catch (e: Exception) {
                sharedPref.setStringData("category_ui_type", "")
            }
            // CampaignAdapter takes the UI type when it is constructed, so a new adapter is built
            // after each type change.
            campaignAdapter = setCampaignAdapter()
        }
    }

    private fun setCampaigns(campaigns: List<CampaignData>) {
        // Animations are switched off for whole-list replacements; the removal paths switch
        // DefaultItemAnimator back on before they submit.
        binding.rvAll.itemAnimator = null
        // The commit callback runs once the new list is applied; post then waits for the next
        // layout, so the visible positions passed to the tracker belong to the new rows.
        campaignAdapter.submitList(campaigns) {
            binding.rvAll.scrollToPosition(TOP)
            binding.rvAll.post {
                val layoutManager = binding.rvAll.layoutManager as LinearLayoutManager
                if (campaigns.isNotEmpty()) {
                    categoryViewModel.checkImpressionTracker(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                }
            }
        }
    }

    private fun setSubCategory(bundle: Bundle) {
        // Read back from the Serializable list newInstance stored; a missing list becomes empty.
        val items: ArrayList<SubCategory> = bundle.getSerializableList(ARG_SUB_CATEGORY) ?: arrayListOf()
        // The sub-category bar is set up only for two or more entries; with fewer it is left as it
        // is and the view model is told there are no sub-categories.
        if (items.isNotEmpty() && items.size >= 2) {
            categoryViewModel.hasSubCategories = true
            categoryViewModel.setCurrentSubCategory(SUB_CATEGORY_ALL)
            // An "all" entry with code SUB_CATEGORY_ALL is prepended unless the first entry
            // already has that localized name, so [A, B] becomes [All, A, B].
            if (items[0].name != getString(R.string.sub_category_all)) {
                items.add(0, SubCategory(SUB_CATEGORY_ALL, getString(R.string.sub_category_all), true))
            }
            binding.rvSubCategory.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(
                    requireActivity(),
                    RecyclerView.HORIZONTAL, false
                )
                adapter = SubCategoryAdapter(items, SubCategoryAdapter.TITLE) {
                    filterSubCategory(it)
                }
            }
        } else {
            categoryViewModel.hasSubCategories = false
        }
    }

    /**
     * Filters the view model's full campaign list rather than the adapter's, so switching
     * sub-categories brings back rows an earlier filter hid. toMutableList gives a copy, so
     * sorting never reorders the view model's list.
     */
    private fun filterSubCategory(subCategory: SubCategory) {
        categoryViewModel.setCurrentSubCategory(subCategory.code)
        val filteredList = if (subCategory.code == SUB_CATEGORY_ALL) {
            categoryViewModel.campaigns.toMutableList()
        } else {
            categoryViewModel.campaigns.filter { it.category == subCategory.code }.toMutableList()
        }

        // Both sorts go by uPrice and are stable, so campaigns with the same price keep their
        // relative order; DEFAULT keeps the view model's order.
        when (categoryViewModel.getSortedType()) {
            SortedType.PRICE_HIGH -> {
                if (filteredList.size > 1) {
                    filteredList.sortByDescending { it.uPrice }
                }
            }

            SortedType.PRICE_LOW -> {
                if (filteredList.size > 1) {
                    filteredList.sortBy { it.uPrice }
                }
            }

            else -> {
                // nothing to do
            }
        }
        // A sub-category with no matching campaigns shows the empty-state text and submits an
        // empty list.
        binding.tvAllState.visibility = if (filteredList.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setCampaigns(filteredList)
    }

    private fun observeCampaignState() {
        // Tied to the view's lifecycle: collection stops when the view drops below STARTED and
        // starts again on return, and never runs after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                categoryViewModel.campaignUiState.collect { uiState ->
                    handleCampaignState(uiState)
                }
            }
        }
    }

    /**
     * The spinner is shown on Loading and hidden on Finish or Empty. Exception and ConnectionError
     * show the same network dialog, while the ReLoad states show the inline reload layout instead
     * of a dialog.
     */
    private fun handleCampaignState(uiState: CampaignUiState) {
        when (uiState) {
            is CampaignUiState.LoadCampaign -> {
                loadCampaigns(uiState.campaign)
            }

            is CampaignUiState.Loading -> {
                binding.pgCampaignLoading.visibility = View.VISIBLE
            }

            is CampaignUiState.Finish -> {
                binding.pgCampaignLoading.visibility = View.GONE
            }

            is CampaignUiState.Empty -> {
                binding.pgCampaignLoading.visibility = View.GONE
                binding.tvAllState.visibility = View.VISIBLE
            }

            is CampaignUiState.StartJoin -> {
                navigateScreen()
            }

            is CampaignUiState.StartJoinFailed -> {
                showStartJoinFailedAlert(uiState.message)
            }

            is CampaignUiState.CheckCampaign -> {
                moveDetailScreen()
            }

            is CampaignUiState.Failed -> {
                showFailedMessage(uiState.message)
            }

            is CampaignUiState.Exception -> {
                requireActivity().showFailureDialog(
                    getString(R.string.check_network_state),
                    action = {}
                )
            }

            is CampaignUiState.ConnectionError -> {
                requireActivity().showFailureDialog(
                    getString(R.string.check_network_state),
                    action = {}
                )
            }

            is CampaignUiState.ReLoadNetworkException -> {
                showReLoadView()
            }

            is CampaignUiState.ReLoadServerException -> {
                showReLoadView(uiState.message)
            }

            else -> {
                // nothing to do
            }
        }
    }

    /**
     * A null message, as for ReLoadNetworkException, falls back to the reload_error text.
     */
    private fun showReLoadView(message: String? = null) {
        binding.layoutReLoad.apply {
            root.visibility = View.VISIBLE
            tvReLoadTitle.text = message ?: getString(R.string.reload_error)
        }
    }

    /**
     * The view model's list is trimmed at once, but the adapter drops the row only when the
     * dialog's action runs; the animator is switched on so that removal is animated.
     */
    private fun showStartJoinFailedAlert(message: String) {
        binding.rvAll.itemAnimator = DefaultItemAnimator()
        categoryViewModel.campaigns.remove(categoryViewModel.onClickCampaignData)
        requireActivity().showFailureDialog(
            message = message
        ) {
            val items = campaignAdapter.currentList.toMutableList()
            items.remove(categoryViewModel.onClickCampaignData)
            campaignAdapter.submitList(items.toList())
        }
    }

    private fun navigateScreen() {
        // Only BROWSER and NEWS lead anywhere; any other target does nothing here.
        when (categoryViewModel.moveToScreen) {
            MoveScreen.BROWSER -> moveBrowserScreen()
            MoveScreen.NEWS -> moveNewsScreen()
            else -> {}
        }
    }

    private fun moveNewsScreen() {
        // Launched through resultLauncher so its result can remove the row or clear its click
        // trackers.
        val intent = Intent(requireActivity(), NewsActivity::class.java)
        intent.putExtra("news_url", categoryViewModel.campaignUrl)
        intent.putExtra("extra_join_data", categoryViewModel.q)
        resultLauncher.launch(intent)
    }

    private fun moveDetailScreen() {
        // NONE and IN_PROGRESS open the detail screen; COMPLETED shows the already-participated
        // message, whose dialog action removes the campaign from the list.
        when (categoryViewModel.campaignParticipationState) {
            CampaignParticipation.NONE, CampaignParticipation.IN_PROGRESS -> {
                val intent = Intent(requireActivity(), CampaignDetailActivity::class.java)
                intent.putExtra("extra_campaign", categoryViewModel.onClickCampaignData)
                intent.putExtra("ui_type", categoryViewModel.currentUIType)
                intent.putExtra("campaign_type", DetailScreenType.DEFAULT)
                resultLauncher.launch(intent)
            }
            CampaignParticipation.COMPLETED -> {
                showFailedMessage(getString(R.string.already_participated))
            }
            else -> {
                // nothing to do
            }
        }
    }

    /**
     * Started with startActivity, so no result comes back from the browser; for CPC campaigns
     * onResume removes the row instead.
     */
    private fun moveBrowserScreen() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(categoryViewModel.campaignUrl)
        // As on the offerwall's banners, a link that no app can open is shown as an invalid URL.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            requireActivity().showFailureDialog(getString(R.string.invalid_url)) { }
        }
    }

    /**
     * Unlike showStartJoinFailedAlert, both the view model's list and the adapter are trimmed only
     * when the dialog's action runs.
     */
    private fun showFailedMessage(reason: String) {
        binding.rvAll.itemAnimator = DefaultItemAnimator()
        requireActivity().showFailureDialog(
            message = reason
        ) {
            categoryViewModel.campaigns.remove(categoryViewModel.onClickCampaignData)

            val items = campaignAdapter.currentList.toMutableList()
            items.remove(categoryViewModel.onClickCampaignData)
            campaignAdapter.submitList(items.toList())
        }
    }

    private fun loadCampaigns(campaigns: List<CampaignData>) {
        // The list and top bar are shown, and a new adapter is built with the UI type chosen by
        // setUIType.
        binding.rvAll.visibility = View.VISIBLE

        binding.clTopBar.visibility = View.VISIBLE
        campaignAdapter = setCampaignAdapter()
        // An empty result shows the empty-state text without submitting anything.
        if (campaigns.isEmpty()) {
            binding.tvAllState.visibility = View.VISIBLE
        } else {
            binding.rvAll.apply {
                // This submit comes after the one in setCampaignAdapter and supersedes it;
                // progressFinish runs only once these rows are committed. toList passes a copy, so
                // later changes to the given list do not alter the adapter's content.
                campaignAdapter.submitList(campaigns.toList()) {
                    categoryViewModel.progressFinish()
                }
                adapter = campaignAdapter
            }
        }
    }

    private fun setCampaignAdapter(): CampaignAdapter {
        // Without arguments the adapter gets category code 0.
        val categoryCode = arguments?.getInt(ARG_CATEGORY_CODE) ?: 0
        val campaignAdapter = CampaignAdapter(
            categoryCode, categoryViewModel.currentUIType
        ) { campaign, _ ->
            LogUtil.p(TAG, campaign.toString())
            LogUtil.d(TAG, "[title] : ${campaign.title}")
            // Logs the name of each CampaignType whose code matches; a type with no match logs
            // nothing.
            CampaignType.values().forEach {
                if (campaign.type == it.code) {
                    LogUtil.d(TAG, "[type] : ${it.name}")
                }
            }
            onClickCampaignItem(campaign)
        }
        binding.rvAll.adapter = campaignAdapter
        // A rebuilt adapter shows the current filter and sort order at once, without waiting for
        // another submit.
        campaignAdapter.submitList(categoryViewModel.currentSortedCampaigns)
        return campaignAdapter
    }

    /**
     * Gives the percentage of a child's height that lies inside the RecyclerView, from its top and
     * bottom in the parent's coordinates, with integer division rounding down. With parent height
     * 1000, a row from 900 to 1100 shows 100 of 200 pixels and scores 50; a row from -50 to 150
     * shows 150 and scores 75.
     */
    private fun getVisibilityPercentage(view: View, parent: RecyclerView): Int {
        val parentHeight: Int = parent.height
        val viewTop: Int = view.top
        val viewBottom: Int = view.bottom
        var visibleLength: Int = 0
        if (viewTop >= 0 && viewBottom <= parentHeight) {
            visibleLength = viewBottom - viewTop
        } else if (viewTop >= 0) {
            if (viewBottom > parentHeight) {
                visibleLength = parentHeight - viewTop
            }
        } else {
            // cut off at the top: the visible part ends at the view's bottom
            visibleLength = viewBottom
        }
        return (visibleLength * 100) / (view.height)
    }

    private fun onClickCampaignItem(campaign: CampaignData) {
        // moveTo is used as an index into MoveScreen's ordinals, so a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        categoryViewModel.setMoveScreen(MoveScreen.values()[campaign.moveTo])
        categoryViewModel.setCampaignData(campaign)
        // For DETAIL the campaign is checked by id; otherwise a click tracker is sent and a join
        // started. The view model answers through campaignUiState, where CheckCampaign leads to
        // moveDetailScreen and StartJoin to navigateScreen.
        if (campaign.moveTo != MoveScreen.DETAIL.ordinal) {
            categoryViewModel.sendClickTracker()
            categoryViewModel.startJoin(campaign.q)
        } else {
            categoryViewModel.checkCampaign(campaign.id)
        }
    }

    private fun removeItem() {
        // The master list is trimmed first, and the adapter then gets the list again with the
        // current sub-category filter and sort order applied.
        categoryViewModel.campaigns.remove(categoryViewModel.onClickCampaignData)
        // setCampaigns switches animations off, so they are switched back on for this single
        // removal.
        binding.rvAll.itemAnimator = DefaultItemAnimator()
        // currentSortedCampaigns applies the sub-category filter and the sort order, and is a new
        // instance; ListAdapter ignores a list identical to the one it already holds.
        campaignAdapter.submitList(categoryViewModel.currentSortedCampaigns)
    }

    override fun onTabClicked() {
        // Waits until the list has laid out rows. The listener stays attached, firing every frame,
        // until both positions are valid or the tab is clicked again, which replaces it. It always
        // returns true so drawing is never cancelled.
        tabPreDrawListener?.let { binding.rvAll.viewTreeObserver.removeOnPreDrawListener(it) }
        tabPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val layoutManager = binding.rvAll.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // Both positions stay NO_POSITION until the list has laid out at least one row.
                if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
                    categoryViewModel.progressFinish()
                    // The flag lives in the view model, so first-screen impressions are checked
                    // once; later tab clicks only finish the progress state.
                    if (!categoryViewModel.hasTrackerOnFirstScreen) {
                        categoryViewModel.hasTrackerOnFirstScreen = true
                        categoryViewModel.checkImpressionTracker(
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                        )
                    }
                    binding.rvAll.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        }.also { binding.rvAll.viewTreeObserver.addOnPreDrawListener(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after coming back from the browser a CPC campaign is removed
        // without any activity result; removing a campaign already gone leaves the list as it is.
        if (categoryViewModel.onClickCampaignData.type == CampaignType.CPC.code) {
            removeItem()
        }
    }

    /**
     * Called by FilterBottomSheet. LIST and CARD use a linear layout and ICON a two-column grid;
     * then a new adapter is built and the sorted list submitted from the top. Unlike the ivUiType
     * click handler, nothing is saved to prefs.
     */
    override fun selectedFilter(uiType: UIType, sortedType: SortedType) {
        categoryViewModel.setCurrentUIType(uiType)
        categoryViewModel.setSortedType(sortedType)
        when (categoryViewModel.currentUIType) {
            UIType.LIST, UIType.CARD -> {
                binding.rvAll.layoutManager = LinearLayoutManager(activity)
            }

            else -> {
                binding.rvAll.layoutManager =
                    GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
            }
        }
        campaignAdapter = setCampaignAdapter()
        setCampaigns(categoryViewModel.currentSortedCampaigns)
    }

    companion object {
        private const val ARG_CATEGORY_CODE = "category_code"
        private const val ARG_SUB_CATEGORY = "sub_category"
        /**
         * Code of the prepended "all" sub-category; filterSubCategory treats it as no filter.
         */
        const val SUB_CATEGORY_ALL = -100
        private const val NEWS = 1
        /**
         * Adapter position of the first row, used for scrolling and for the scroll-to-top button's
         * visibility.
         */
        private const val TOP = 0
        /**
         * Result code that resultLauncher treats as a started join whose row should stay.
         */
        const val START_JOIN_SUCCESS = 1000
        val TAG: String = CampaignFragment::class.java.simpleName

        /**
         * The fragment's only way to get its arguments; the sub-category list is stored as a
         * Serializable and read back in setSubCategory.
         */
        fun newInstance(categoryCode: Int, subCategory: ArrayList<SubCategory>) =
            CampaignFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY_CODE, categoryCode)
                    putSerializable(ARG_SUB_CATEGORY, subCategory)
                }
            }
    }
}
