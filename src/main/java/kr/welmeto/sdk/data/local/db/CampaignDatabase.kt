/*
 * Keeps one Room database of stored campaign joins per process and gives out its CampaignDao.
 * Callers get it through getDatabase, which builds it on first use and returns the same instance
 * after that.
 */
package kr.welmeto.sdk.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Campaign::class], version = 1, exportSchema = false)
abstract class CampaignDatabase : RoomDatabase() {
    abstract fun campaignDao(): CampaignDao

    companion object {
        private const val DATABASE_NAME = "welmeto_campaign.db"

        @Volatile
        private var instance: CampaignDatabase? = null

        /**
         * One database per process, built on the application context so no activity is held.
         */
        fun getDatabase(context: Context): CampaignDatabase {
            // The first check skips the lock once the database is built. The second check, inside
            // the lock, lets only one of two threads racing on the first call build it.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    CampaignDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
        }
    }
}
