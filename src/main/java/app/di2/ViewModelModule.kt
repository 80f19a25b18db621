/*
 * Declares Koin factories for six view models. Each viewModel lambda takes the parameters supplied
 * where the view model is requested, by position. The remaining constructor arguments are resolved
 * with get() from other definitions in the graph. A caller must pass the parameters in the order
 * and with the types the lambda declares, or resolution fails.
 */
package app.di2

import app.employee.display.EditRowParameters
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.ListField
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // The caller supplies section, the quick-report flag and the page type; the three repositories
    // and employeeStore come from the graph.
    viewModel { (section: String, isQuickReport: Boolean, pageType: PageType) ->
        myinfo.MyInfoPersonalViewModel(
            section = section,
            isQuickReport = isQuickReport,
            pageType = pageType,
            employeeRepository = get(),
            directoryRepository = get(),
            employeeStore = get(),
            totalRewardsRepository = get()
        )
    }

    // Only employeeId comes from the caller.
    viewModel { (employeeId: String) ->
        app.totalrewards.TotalRewardsFileViewerViewModel(
            employeeId = employeeId,
            repository = get(),
            errorMessageRepository = get()
        )
    }

    viewModel { (field: TextField, employeeId: String, pageType: PageType) ->
        app.employee.paging.EditEmployeeTextFieldViewModel(
            field = field,
            employeeId = employeeId,
            pageType = pageType,
            employeeRepository = get()
        )
    }

    // isStandaloneField is the fourth parameter here and the last constructor argument, so
    // callers pass it after pageType.
    viewModel { (field: ListField, employeeId: String, pageType: PageType, isStandaloneField: Boolean) ->
        app.employee.paging.EditEmployeeListFieldViewModel(
            field = field,
            employeeId = employeeId,
            pageType = pageType,
            employeeRepository = get(),
            metaRepository = get(),
            isStandaloneField = isStandaloneField
        )
    }

    // Same parameter order as the TextField factory above, with an added metaRepository from the
    // graph.
    viewModel { (addressField: AddressField, employeeId: String, pageType: PageType) ->
        app.employee.paging.EditEmployeeAddressFieldViewModel(
            addressField = addressField,
            employeeId = employeeId,
            pageType = pageType,
            employeeRepository = get(),
            metaRepository = get()
        )
    }

    // One EditRowParameters value carries all the caller's data.
    viewModel { (editRowParameters: EditRowParameters) ->
        app.employee.paging.EditTableRowViewModel(
            editRowParameters = editRowParameters,
            employeeRepository = get()
        )
    }
}
