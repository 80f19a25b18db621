/*
 * Flattens a Page's nested fields into the FieldViewModel list for an employee detail screen.
 * build resets rowIndex and walks page.fields through viewModelsForFields. It then adds an
 * empty-state row if needed and always a footer, and assigns list, whose delegate calls
 * notifyAdapter. The recursion shares rowIndex across all nested calls, so calling it outside
 * build continues the previous count.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.equalsOrFalse
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboodata.models.CheckboxField
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.Field
import com.syrero.bamboodata.models.Page
import com.syrero.bamboodata.models.RowField
import com.syrero.bamboodata.models.SectionField
import com.syrero.bamboodata.models.TableField
import com.syrero.bamboodata.models.ValueField
import kotlin.properties.Delegates

class PageViewModel(val activity : Activity, var page : Page, var employee : Employee) {
    /**
     * Counts RowFields during one build; each row takes the current value as its index, so 0 marks
     * the page's first row.
     */
    var rowIndex = 0

    val idsToExclude = arrayListOf("firstName", "middleName", "lastName", "nickname")

    var list : List<FieldViewModel> by Delegates.observableSet(emptyList()) {
        notifyAdapter()
    }

    /**
     * Defaults to a no-op until replaced.
     */
    var notifyAdapter : () -> Unit = { }

    fun build() {
        rowIndex = 0
        val newList = viewModelsForFields(page.fields)

        // Initial pages get no placeholder; other pages with no visible fields show one naming the
        // employee, falling back to the full display name when firstName is null.
        if (newList.isEmpty() && !page.isInitial) {
            newList.add(EmptyViewModel(EmptyPage.emptyForType(page.type), employee.firstName ?: employee.fullDisplayName()))
        }

        // Added after the empty check, so the footer stays last and never counts as content.
        newList.add(FooterFieldViewModel())
        list = newList
    }

    fun viewModelsForFields(fields : List<Field>): ArrayList<FieldViewModel> {
        // Create an empty list
        var newList = ArrayList<FieldViewModel>()

        // Sort the fields so that contact information will be first
        val sortedFields = fields.sortedWith(Comparator<Field> { f1, f2 ->
            var compared = 0
            // Only two SectionFields are ordered: Contact (any case) first, others by
            // case-sensitive name; every other pair compares as equal. Sections Work, Contact,
            // Address sort to Contact, Address, Work.
            if (f1 is SectionField && f2 is SectionField) {
                val name1 = f1.name
                val name2 = f2.name

                if (name1.equals("Contact", true)) {
                    compared = -1
                } else if (name2.equals("Contact", true)) {
                    compared = 1
                } else {
                    compared = name1.compareTo(name2)
                }
            }
            compared
        })

        for (it in sortedFields) {
            // Invalid fields are dropped together with all their children.
            if (it.isValid()) {
                if (it is SectionField) {
                    // Add this section header
                    if (!it.name.isBlank()) {
                        newList.add(FieldViewModel.viewModelForField(it, activity))
                    }
                    // Add the field items
                    newList.addAll(viewModelsForFields(it.fields))
                } else if (it is TableField) {
                    // Tables add no header of their own; their rows are flattened in directly.
                    newList.addAll(viewModelsForFields(it.rows))
                } else if (it is RowField) {
                    // Add the section header for this row field
                    newList.add(RowFieldViewModel(rowIndex))
                    // Add the field items in each row
                    newList.addAll(viewModelsForFields(it.fields))

                    // Increment the row index counter
                    rowIndex++
                } else if (it is CheckboxField) {
                    // Don't display the primary emergency contact checkbox
                    if (!it.name.equalsOrFalse("Emergency Contact Primary")) {
                        newList.add(FieldViewModel.viewModelForField(it, activity))
                    }
                } else if (it is ValueField) {
                    newList.add(FieldViewModel.viewModelForField(it, activity))
                } else {
                    newList.add(FieldViewModel.viewModelForField(it, activity))
                }
            }
        }

        return newList
    }
}
