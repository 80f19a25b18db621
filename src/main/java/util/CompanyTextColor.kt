package util

import com.syrero.bamboodata.stores.CompanyStore

/** The company's brand colour, as text colour (an ARGB int). */
fun companyTextColor(): Int = CompanyStore.companyColor
