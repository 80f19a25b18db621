/*
 * Binds one country phone code to a reusable row, showing only the middle text and forwarding
 * taps.
 */
package app.mfa

import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.authentication.CountryPhoneCode
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.MiddleConfig
import ui.row.RowModel

class CountryCodeViewHolder(private val rowView: RowView) : RecyclerView.ViewHolder(rowView) {
    fun bind(countryCode: CountryPhoneCode, onClick: (CountryPhoneCode) -> Unit) {
        // A null text is shown as empty and gets no divider. Only rows whose text contains the
        // exact, case-sensitive word Australia get a divider.
        rowView.bindConfig(
            RowModel(
                leftConfig = null,
                middleConfig = MiddleConfig.Standard(countryCode.text.orEmpty(), null),
                rightConfig = null,
                showDivider = countryCode.text?.contains("Australia") == true,
                onClick = {
                    onClick(countryCode)
                }
            )
        )
    }
}
