/*
 * Shows people as avatar rows in a RecyclerView, can mark the selected ones, and reports taps by
 * employee id. Each row is data-bound through BindingViewHolder with a map of values. The employee
 * and selection lists can be swapped through setters after the adapter is created.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarHeaderBinding
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.Person

class EmployeeSelectAdapter(
    private var employees: List<Person>?,
    private var selectedEmployeeIds: List<Int>?,
    private val allowsSelection: Boolean,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to a no-op, so taps made before a listener is assigned do nothing.
     */
    var onEmployeeClick: (Int) -> Unit = ::noOpClick

    companion object {
        private fun noOpClick(employeeId: Int) {}

        /**
         * Taps on rows with no person or no employeeId are dropped. Otherwise the id is converted
         * with toInt before the callback runs.
         */
        private fun handleClick(person: Person?, adapter: EmployeeSelectAdapter, v: View) {
            if (person?.employeeId != null) {
                adapter.onEmployeeClick.invoke(person.employeeId!!.toInt())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AvatarHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val person = employees?.getOrNull(position)
        // The predicate does not use its element. So this is non-null only when employees is
        // non-empty and the selected ids contain this row's employeeId.
        val isSelected = employees?.firstOrNull {
            selectedEmployeeIds?.contains(person?.employeeId) == true
        }

        // Keys are binding variable ids
        (holder as? BindingViewHolder)?.bindVariables(
            mapOf(
                39 to person?.displayName,
                2 to person?.photoUrl,
                34 to person?.jobTitle,
                9 to CompanyController.getCompanyColor(),
                32 to (allowsSelection && isSelected != null),
                1 to (allowsSelection),
            )
        )
        // A new listener is attached on every bind, so a recycled view always reports the person
        // it shows now.
        holder.itemView.setOnClickListener { v -> handleClick(person, this, v) }
    }

    override fun getItemCount(): Int = employees?.size ?: 0

    /**
     * Only swaps the list. Rows already on screen change only after the adapter is notified.
     */
    fun setEmployees(employees: List<Person>?) {
        this.employees = employees
    }

    fun setSelectedEmployeeIds(selectedEmployeeIds: List<Int>?) {
        this.selectedEmployeeIds = selectedEmployeeIds
    }

}
