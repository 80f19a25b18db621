/*
 * Maps each Company Directory search filter to the query string sent for it and back again.
 */
package com.syrero.android.models.directory

/**
 * Filters used when searching the Company Directory.
 */
sealed class CompanyDirectoryFilter(val queryString: String) {
    object All : CompanyDirectoryFilter("all")
    object MyCircle : CompanyDirectoryFilter("circle")
    object Division: CompanyDirectoryFilter("division")
    object Department : CompanyDirectoryFilter("department")
    object Location : CompanyDirectoryFilter("location")

    companion object {
        /**
         * Compares the value with each object's queryString. Null, "all" and any unknown string
         * fall back to All, so "division" gives Division.
         */
        fun fromValue(value: String?) = when (value) {
            MyCircle.queryString -> MyCircle
            Department.queryString -> Department
            Division.queryString -> Division
            Location.queryString -> Location
            else -> All
        }
    }
}
