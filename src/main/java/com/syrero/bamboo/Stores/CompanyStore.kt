/*
 * Singleton holding the signed-in company's settings in cached delegate properties, each with a
 * default used by tearDown. The lambda given to companyFeatures spreads a feature list into the
 * name, color and SSO flag properties. The lambda given to companyDirectory rebuilds two
 * SparseArray lookup indexes in the background for a non-null directory. setup reads each property
 * once, and tearDown writes the defaults back.
 */
package com.syrero.bamboo.Stores

import android.graphics.Color
import android.util.SparseArray
import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.Models.employeesForFilter
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.Lib.Views.CircleHelper
import com.syrero.bamboodata.Service
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.google.gson.reflect.TypeToken

object CompanyStore {

    /**
     * Keyed by EmployeesFilter ordinal, holding the ids of matching employees; the ALL filter
     * never gets an entry.
     */
    val directoryFilterIndex = SparseArray<List<String>>()
    /**
     * Keyed by the hash of each employee id, so two ids with equal hashes keep only the later
     * employee.
     */
    val directoryEmployeeIndex = SparseArray<Employee>()

    var companyDisplayName by Cacheable<String>("companyDisplayName", "")
    var companyHasGoogleSSO by Cacheable("companyHasGoogleSSO", false)
    var companyHasSamlSSO by Cacheable("companyHasSamlSSO", false)
    var companyHasOneLoginSSO by Cacheable("companyHasOneLoginSSO", false)
    var companyHasOktaSSO by Cacheable("companyHasOktaSSO", false)

    /**
     * A non-empty domain is also copied into Service.companyName; an empty one leaves
     * Service.companyName unchanged.
     */
    var companyDomain by Cacheable("companyDomain", "") { demoName ->
        if(demoName.isNotEmpty()) {
            Service.companyName = demoName
        }
    }

    /**
     * The default 0xFF000000 is opaque black (alpha 0xFF, RGB zero).
     */
    var companyColor by Cacheable("companyColor", 0xFF000000.toInt(),
        {
            CircleHelper.reinit()
        })

    /**
     * Features are applied in list order, so a later entry of the same type overwrites an earlier
     * one; unknown types and app values are skipped. The !! operators throw if a matching feature
     * lacks config, value or enabled.
     */
    var companyFeatures by CacheableList<List<CompanyFeature>>("companyFeatures", listOf(), object : TypeToken<List<CompanyFeature>>(){}.type, {

        for(companyFeature in it) {
            when(companyFeature.type) {
                "COMPANY_NAME" -> {
                    companyDisplayName = companyFeature.config!!.value!!
                }
                "COMPANY_COLOR" -> {
                    // An unparsable string such as "notacolor" falls back to opaque black instead
                    // of throwing.
                    companyColor = try {
                        Color.parseColor(companyFeature.config!!.value)
                    }
                    catch (e: Exception) {
                        0xFF000000.toInt()
                    }
                }
                "COMPANY_APP" -> {

                    when(companyFeature.config!!.value) {
                        "SAML_SSO" -> {
                            companyHasSamlSSO = companyFeature.config!!.enabled!!
                        }
                        "ONELOGIN" -> {
                            companyHasOneLoginSSO = companyFeature.config!!.enabled!!
                        }
                        "GOOGLE_SSO" -> {
                            companyHasGoogleSSO = companyFeature.config!!.enabled!!
                        }
                        "OKTA" -> {
                            companyHasOktaSSO = companyFeature.config!!.enabled!!
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }

    })

    var companyDirectory by CacheableObj<Directory?>("companyDirectory", null, object : TypeToken<Directory>(){}.type, {

        if(it != null) {
            // Filter ids are indexed before the employee map; a null directory schedules nothing,
            // so existing indexes stay.
            doAsync(context = App.context) {
                indexDirectoryForFilters()
                indexDirectory()
            }
        }

    })

    fun indexDirectoryForFilters() {

        // Cleared first so that ids from an earlier directory cannot remain.
        directoryFilterIndex.clear()

        for(employeeFilter in EmployeesFilter.values()) {
            if(employeeFilter != EmployeesFilter.ALL) {
                // Uses an empty search string; a null directory or result stores an empty list.
                directoryFilterIndex.put(employeeFilter.ordinal, companyDirectory?.employeesForFilter(employeeFilter, "")?.map { it.id } ?: listOf())
            }
        }
    }

    fun indexDirectory() {

        // Cleared first so that employees missing from the new directory drop out.
        directoryEmployeeIndex.clear()

        companyDirectory?.employees?.forEach {
            directoryEmployeeIndex.put(it.id.hashCode(), it)
        }
    }

    fun setup() {
        //Reading these loads their cached values
        companyDomain
        companyColor
        companyDirectory
        companyHasGoogleSSO
        companyHasSamlSSO
        companyHasOktaSSO
        companyHasOneLoginSSO
    }

    /**
     * Writes each default back; companyFeatures is not reset here.
     */
    fun tearDown() {
        companyDomain = ""
        companyColor = 0xFF000000.toInt()
        companyDirectory = null
        companyHasGoogleSSO = false
        companyHasSamlSSO = false
        companyHasOktaSSO = false
        companyHasOneLoginSSO = false
        companyDisplayName  = ""
    }
}
