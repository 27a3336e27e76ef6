/*
 * Lets the user pick one Product from a list passed in through the intent and hands the choice
 * back to the caller as an activity result. The list comes from EXTRA_ALL_LIST and the title from
 * EXTRA_INFORMATION; tapping a row packs that product's title and ids into a result intent and
 * finishes. The window is sized to full width and 92% of screen height and anchored to the bottom,
 * giving a sheet-like layout.
 */
package kr.welmeto.sdk.feature.service.campaign

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.getSerializableList
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.ActivityCampaignBinding
import kr.welmeto.sdk.feature.service.ServiceActivity
import kr.welmeto.sdk.feature.service.ServiceAdapter

class CampaignActivity : BaseActivity<ActivityCampaignBinding>() {

    private val serviceAdapter: ServiceAdapter by lazy { setServiceAdapter() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initialize()
    }

    override fun bindingFactory(): ActivityCampaignBinding {
        return ActivityCampaignBinding.inflate(layoutInflater)
    }

    private fun initialize() {
        binding.ivCampaignClose.setOnClickListener { finish() }

        binding.ivCampaignClose.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.tvSelectCampaign.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.clSelectCampaignContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())

        val layout = window.attributes
        layout.width = (resources.displayMetrics.widthPixels * 1.0).toInt();
        // For example, a 2000 px tall display gives 1840 px.
        layout.height = (resources.displayMetrics.heightPixels * 0.92).toInt();
        layout.gravity = Gravity.BOTTOM

        setAllList()
    }

    private fun setAllList() {
        // If the list extra is missing, a single default Product is shown so the list is never
        // empty.
        val allList = intent.getSerializableList<Product>(EXTRA_ALL_LIST) ?: arrayListOf(Product())
        binding.tvCampaignTitle.text = intent.getStringExtra(EXTRA_INFORMATION)

        binding.rvCampaign.adapter = serviceAdapter.apply {
            submitList(allList)
        }
    }

    private fun setServiceAdapter(): ServiceAdapter {
        // The trailing lambda is the row click handler; isCampaign switches the adapter into its
        // campaign presentation.
        return ServiceAdapter(isCampaign = true) { product ->
            val intent = Intent(this@CampaignActivity, ServiceActivity::class.java)
            intent.apply {
                // The caller must read these exact keys; note that extra_product_id carries the
                // product's campaignId.
                putExtra("extra_title", product.title)
                putExtra("extra_event_id", product.eventId)
                putExtra("extra_product_id", product.campaignId)
                putExtra("extra_tx_id", product.txId)
            }

            // The intent names ServiceActivity but is only returned as result data, not started.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        const val EXTRA_INFORMATION = "information"
        const val EXTRA_ALL_LIST = "all_list"
    }
}
