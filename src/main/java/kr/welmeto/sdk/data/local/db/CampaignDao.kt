package kr.welmeto.sdk.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Enums are stored by name (Room's built-in enum conversion).
 */
@Dao
interface CampaignDao {
    @Query("SELECT * FROM campaign WHERE campaignId = :campaignId AND userId = :userId LIMIT 1")
    suspend fun getCampaign(campaignId: Long, userId: String): Campaign?

    /**
     * A row with the same campaignId and userId is replaced, so a new join keeps only its own txId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCampaign(campaign: Campaign)

    /**
     * Applies to every stored join of the package, whichever user made it.
     */
    @Query("UPDATE campaign SET installState = :installState WHERE bundle = :bundle")
    suspend fun updateInstallState(bundle: String, installState: InstallType)
}
