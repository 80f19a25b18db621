/*
 * Shows a fixed list of country phone codes in a RecyclerView, one full-width row per entry, and
 * passes the tapped entry to a callback supplied by the caller.
 */
package app.mfa

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.matchParentWidth
import com.syrero.android.models.authentication.CountryPhoneCode
import com.syrero.bamboodata.sharedUI.views.row.RowView

class CountryCodeAdapter(
    private val countries: List<CountryPhoneCode>,
    private val onClick: (CountryPhoneCode) -> Unit
) : RecyclerView.Adapter<CountryCodeViewHolder>() {
    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        // The list never changes after construction, so adapter positions are plain list indices,
        // and the same callback goes to every holder.
        holder.bind(countries[position], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        return CountryCodeViewHolder(RowView(parent.context).matchParentWidth())
    }

    override fun getItemCount(): Int {
        return countries.size
    }

}
