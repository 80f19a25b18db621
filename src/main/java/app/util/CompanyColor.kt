package app.util

import com.syrero.bamboodata.stores.CompanyStore

/** The company's colour as an ARGB int (black while the company has none configured). */
fun getCompanyColor(): Int = CompanyStore.companyColor
