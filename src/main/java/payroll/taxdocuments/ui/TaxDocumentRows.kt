/*
 * Compose rows for the tax documents section of pay information. PayInfoTaxDocumentsRow draws a
 * header, then either the empty-state row or the first document plus an optional See all row, and
 * finally a spacer. Tapping a document row turns its TaxDocument into a FileInfo via openDocument
 * and passes it to the caller's onFileClicked.
 */
package payroll.taxdocuments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TaxDocument
import com.syrero.bamboodata.models.TaxDocumentsData
import com.syrero.bamboodata.models.files.FileInfo
import compose.basicviews.HeaderView
import rows.compose.ListItem
import rows.compose.RowViewSingletons
import ui.row.RightConfig
import theme2.Dimens
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun NoTaxDocumentsRow() {
    ListItem(
        leftConfig = LeftConfig.WrappedIconCompose(R.drawable.ic_file_does_not_exist, null),
        middleConfig = MiddleConfig.StandardCompose(
            primary = stringResource(R.string.subheading_no_tax_documents_title),
            secondary = stringResource(R.string.subheading_no_tax_documents_sub_title)
        ),
        showDivider = false
    )
}

@Composable
fun PayInfoTaxDocumentsRow(
    noDocuments: Boolean,
    data: TaxDocumentsData?,
    showSeeAll: Boolean,
    isLastRow: Boolean,
    onFileClicked: (FileInfo) -> Unit,
    seeAllNavigation: () -> Unit
) {

    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderView(
            stringResource(R.string.heading_tax_documents),
            modifier = Modifier.padding(vertical = Dimens.Padding.vertical()),
            R.drawable.ic_tax_documents,
            false
        )

        // noDocuments takes priority, so any documents in data are ignored when it is true.
        if (noDocuments)   {
            NoTaxDocumentsRow()
        } else {
            // Only the first document is shown. A null data, null list or empty list shows no
            // document row, though See all can still appear.
            data?.documents?.firstOrNull()?.let {
                // isLastRow is passed through and decides whether this row draws a divider.
                TaxDocumentRow(it, isLastRow = isLastRow, onFileClicked = onFileClicked)
            }

            // See all has no divider and calls seeAllNavigation when tapped.
            if (showSeeAll) {
                ListItem(
                    middleConfig = MiddleConfig.StandardCompose(
                        primary = stringResource(R.string.btn_see_all)
                    ),
                    showDivider = false,
                    rightConfig = RightConfig.CustomViewConfig(RowViewSingletons.rowViewContent),
                    onClick = seeAllNavigation
                )
            }
        }

        // The spacer follows both the empty and non-empty branches.
        Spacer(
            Modifier.height(Dimens.spacer())
        )
    }
}


/**
 * A null taxDocument still renders, with an empty name, and its click sends id 0.
 */
@Composable
fun TaxDocumentRow(
    taxDocument: TaxDocument?,
    onFileClicked: (FileInfo) -> Unit,
    isLastRow: Boolean = true
) {
    // The divider is drawn only when isLastRow is false, so the default of true means no divider.
    ListItem(
        leftConfig = LeftConfig.WrappedIconCompose(R.drawable.ic_file_text, null),
        middleConfig = MiddleConfig.StandardCompose(
            primary = taxDocument?.name.orEmpty(),
            secondary = stringResource(R.string.document_type_pdf)
        ),
        showDivider = isLastRow.not(),
        onClick = {
            openDocument(taxDocument, onFileClicked)
        }
    )
}

/**
 * A null document or id becomes id 0 and a null name becomes an empty string. The type passed is
 * the literal "PDF", matching the PDF label shown on the row.
 */
private fun openDocument(
    taxDocument: TaxDocument?,
    onFileClicked: (FileInfo) -> Unit
) {
    onFileClicked(FileInfo(
        taxDocument?.id ?: 0,
        taxDocument?.name.orEmpty(),
        "PDF"
    ))
}
