/*
 * Provides a single in-memory Room database per process, with one abstract accessor per calendar
 * data store. getInstance builds it lazily under the class lock and returns that same object
 * afterwards. Data is lost when the process ends. clearCalendarAsync clears calendar data on a
 * background thread.
 */
package com.syrero.bamboo

import android.content.Context
import app.calendar2.AnniversaryDao
import app.calendar2.BirthdayDao
import app.calendar2.CalendarRepositoryBase
import app.calendar2.HolidayStore
import app.calendar2.WhosOutStore
import androidx.room.Room
import androidx.room.RoomDatabase
import app.util.doAsync

abstract class SyreRoDatabase: RoomDatabase() {

    // Define abstract attributes for each data access objects
     abstract fun getBirthdayDao(): BirthdayDao
     abstract fun getAnniversaryDao(): AnniversaryDao
     abstract fun getHolidayStore(): HolidayStore
     abstract fun getWhosOutStore(): WhosOutStore
     abstract fun getCalendarRepository(): CalendarRepositoryBase

    companion object {
    /**
     * Written only under the class lock in getInstance. clearCalendarAsync reads it without that
     * lock.
     */
    @Volatile
    private var instance: SyreRoDatabase? = null
        /**
         * Every call takes the lock, which makes creation happen exactly once. The application
         * context is used so that no Activity is retained.
         */
        fun getInstance(context: Context): SyreRoDatabase {
            synchronized(SyreRoDatabase::class) {
                if (instance == null) {
                    instance = Room.inMemoryDatabaseBuilder(context.applicationContext, SyreRoDatabase::class.java)
                        .fallbackToDestructiveMigration()
                        .build()
                }

                return instance!!
            }
        }

        /**
         * Reads the volatile field, so a database built on another thread is visible here.
         */
        fun clearCalendarAsync()
        {
            doAsync {
                instance?.getCalendarRepository()?.clearAll()
            }
        }

    }

}
