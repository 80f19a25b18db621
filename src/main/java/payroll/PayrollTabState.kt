package payroll

import com.syrero.bamboodata.models.TaxDocumentsData
import com.syrero.bamboodata.models.payroll.PaystubItemData

/**
 * PayrollTabState
 * Represents the state for PayrollTab, including labels such as net value, net percentage, tax value, etc.
 */
data class PayrollTabState(
    val netValueLabel: String = "",
    val netPercentageLabel: String = "",
    val taxValueLabel: String = "",
    val taxPercentageLabel: String = "",
    val deductionsValueLabel: String = "",
    val deductionsPercentageLabel: String = "",
    val grossPayValueLabel: String = "",
    val grossPercentages: List<Int?> = emptyList(),
    val paystubList: List<PaystubItemData> = emptyList(),
    var taxDocumentData: TaxDocumentsData? = null,
    var showSeeAllDocuments: Boolean = false,
    var showDocumentsEmptyState: Boolean = false,
    var isOnlyDocument: Boolean = false
)
