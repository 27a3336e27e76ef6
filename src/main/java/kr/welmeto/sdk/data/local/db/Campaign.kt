package kr.welmeto.sdk.data.local.db

import kr.welmeto.sdk.WelmeTo

data class Campaign(
    val campaignId: Long,
    val createdAt: Long,
    val userId: String = WelmeTo.config.uid,
    val installState: InstallType = InstallType.NONE,
    val campaignType: CampaignType = CampaignType.NONE,
    val bundle: String,
    val lastClickedAt: Long,
    val txId: Long,
    val q: String,
    val link: String,
)
