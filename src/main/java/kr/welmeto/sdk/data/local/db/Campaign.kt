package kr.welmeto.sdk.data.local.db

import androidx.room.Entity
import kr.welmeto.sdk.WelmeTo

/**
 * One joined campaign per user: a new join of the same campaign replaces the row.
 */
@Entity(tableName = "campaign", primaryKeys = ["campaignId", "userId"])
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
