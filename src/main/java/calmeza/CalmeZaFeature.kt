/*
 * Declares the calmeZa feature with a fixed id and title string.
 */
package calmeza

import com.syrero.android.models.forceupdate.SyreRoAppFeature

class CalmeZaFeature : SyreRoAppFeature {
    override val id: String = "calmeZa"
    override val stringId: Int? = CompanyFileStrings.company_files
}
