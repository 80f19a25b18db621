/*
 * Exposes the company's colour shades as read-only Int properties, each backed by a
 * FunctionPropertyDelegate built from a lambda that reads the matching CompanyStore value.
 * Consumers get the four shades from this one object.
 */
package app.di

import androidx.lifecycle.MutableLiveData
import app.dates.FunctionPropertyDelegate
import com.syrero.android.stores.CompanyStore

object CompanyColors2 {
    /**
     * Every delegate lambda below reads its colour from this store reference.
     */
    val store: CompanyStore = CompanyStore
    private val companyColorDelegate = FunctionPropertyDelegate { store.companyColor }
    private val companyColorLightDelegate = FunctionPropertyDelegate { store.companyColorLight }
    private val companyColorLighterDelegate = FunctionPropertyDelegate { store.companyColorLighter }
    private val companyColorLightestDelegate = FunctionPropertyDelegate { store.companyColorLightest }
    private val companyColorLiveData: MutableLiveData<Int> = store.companyColorLiveData
    /**
     * Reads go through the delegate, so what a read returns is whatever its lambda yields from the
     * store.
     */
    val companyColor: Int by companyColorDelegate
    val companyColorLight: Int by companyColorLightDelegate
    val companyColorLighter: Int by companyColorLighterDelegate
    val companyColorLightest: Int by companyColorLightestDelegate
}
