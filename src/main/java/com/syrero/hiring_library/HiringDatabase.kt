package com.syrero.hiring_library

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.applicants.ApplicationSortDao
import app.jobs.JobOpeningFilterStore as JobOpeningFilterDao
import app.applicants.FilterOption as ApplicationFilterData
import app.applicants.ApplicationSortParams as ApplicationSortData
import app.jobs.JobOpeningFilterData
import app.applicants.ApplicationFilterDao

/**
 * Room database that holds the hiring library's persisted sort and filter data.
 *
 * This class serves as the central point for access to that data.
 */
@Database(
    entities = [
        ApplicationSortData::class, // Entity class representing sort data for applications.
        JobOpeningFilterData::class, // Entity class representing filter data for job openings.
        ApplicationFilterData::class // Entity class representing filter data for applications.
    ],
    version = 1 // Current version of the database, used for migrations.
)
/**
 * Version 1 has no migrations, so any change to the three entity classes needs a version bump and
 * a migration, or Room rejects the existing file on open.
 */
abstract class HiringDatabase : RoomDatabase() {

    abstract fun getSortDao(): ApplicationSortDao

    /**
     * Despite its name, this returns the DAO for JobOpeningFilterData.
     */
    abstract fun getCandidateDao(): JobOpeningFilterDao

    abstract fun getFilterDao(): ApplicationFilterDao

    companion object {

        // Singleton instance of the database.
        @Volatile
        private var INSTANCE: HiringDatabase? = null

        /**
         * Returns the singleton [HiringDatabase] instance.
         * If it doesn't exist, a new instance is created using Room's database builder.
         *
         * @param context The context whose application context is used to build the database instance.
         * @return The [HiringDatabase] instance.
         */
        fun getDatabase(context: Context): HiringDatabase {
            // This unlocked check skips the lock once the instance exists. @Volatile makes a write
            // from another thread visible here.
            if (INSTANCE == null) {
                synchronized(HiringDatabase::class.java) { // Ensures thread-safe creation of the singleton.
                    // Checked again under the lock so two threads that both passed the first check
                    // don't each build a database.
                    if (INSTANCE == null) {
                        // Builds the Room database with the given context and stores it in INSTANCE;
                        // the filter stores are read on the main thread as well.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            HiringDatabase::class.java,
                            "bamboo.hiring.db" // Name of the database file.
                        ).allowMainThreadQueries().build()
                    }
                }
            }
            // Non-null here because it was set above and this class never resets it to null.
            return INSTANCE!!
        }
    }
}
