/*
 * Builds the navigation action from the paystub screen to its PDF screen. The action carries file
 * type, id and document name as string arguments under fixed keys, and the destination must read
 * them by those same names.
 */
package com.syrero.bamboo.features.payroll.paystubFragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

class PaystubFragmentDirections {
    private data class ToPaystubPdfAction(
        val fileType: String,
        val fileId: String,
        val documentName: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_paystubPdf

        /**
         * A new Bundle is built on each read, so the data class fields hold the values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("fileType", this@ToPaystubPdfAction.fileType)
                this.putString("fileId", this@ToPaystubPdfAction.fileId)
                this.putString("documentName", this@ToPaystubPdfAction.documentName)
            }

        override fun toString(): String =
            "ActionPaystubFragmentToPaystubPdfFragment(fileType=" + fileType + ", fileId=" + fileId +
                ", documentName=" + documentName + ")"
    }

    companion object {
        /**
         * Callers get only the NavDirections interface, since the action class is private.
         */
        fun actionToPaystubPdf(
            fileType: String,
            fileId: String,
            documentName: String,
        ): NavDirections = ToPaystubPdfAction(fileType, fileId, documentName)
    }
}
