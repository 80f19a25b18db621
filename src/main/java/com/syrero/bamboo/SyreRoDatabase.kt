package com.syrero.bamboo

import android.content.Context
import app.calendar2.AnniversaryDao
import app.calendar2.BirthdayDao
import app.calendar2.CalendarRepositoryBase
import app.calendar2.HolidayStore
import app.calendar2.WhosOutStore
import F3.m_2
import F3.q_2
import util.doAsync

abstract class SyreRoDatabase: q_2() {

    // Define abstract attributes for each data access objects
     abstract fun birthdayCacheDao(): BirthdayDao
     abstract fun anniversaryCacheDao(): AnniversaryDao
     abstract fun calendarTimeOffCacheDao(): HolidayStore
     abstract fun calendarTimesheetCacheDao(): WhosOutStore
     abstract fun outboxDao(): CalendarRepositoryBase

    companion object {
    /**
     * Written only under the class lock in getDatabase. clearOutboxAsync reads it without that
     * lock.
     */
    private var instance: SyreRoDatabase? = null
        fun getDatabase(context: Context): SyreRoDatabase {
            synchronized(SyreRoDatabase::class) {
                if (instance == null) {
                    // The application context keeps the database from holding an Activity. Later
                    // calls return this same instance whatever context they pass.
                    instance = m_2.b(context.applicationContext, SyreRoDatabase::class.java)
                        .b()
                        .a()
                }

                return instance!!
            }
        }

        fun clearOutboxAsync()
        {
            // The clear runs inside doAsync, not inline on the caller.
            doAsync {
                instance?.calendarTimeOffCacheDao()?.clearAll()
            }
        }

    }

}
