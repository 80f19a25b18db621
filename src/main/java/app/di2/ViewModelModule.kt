package app.di2

import app.employee.display.EditRowParameters
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.ListField
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each factory's destructured parameters must be supplied through parametersOf in this exact order
 * and with these types; everything else is resolved from the container with get().
 */
val viewModelModule = module {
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

    viewModel { (fileName: String) ->
        app.totalrewards.TotalRewardsFileViewerViewModel(
            fileName = fileName,
            totalRewardsRepository = get(),
            errorRepository = get()
        )
    }

    viewModel { (field: TextField, fieldValue: String, pageType: PageType) ->
        app.employee.paging.EditEmployeeTextFieldViewModel(
            field = field,
            fieldValue = fieldValue,
            pageType = pageType,
            employeeRepository = get()
        )
    }

    // selectedMultiValue is the fourth parameter here but the last constructor argument, so
    // callers pass it after pageType.
    viewModel { (field: ListField, value: String, pageType: PageType, selectedMultiValue: Boolean) ->
        app.employee.paging.EditEmployeeListFieldViewModel(
            field = field,
            value = value,
            pageType = pageType,
            employeeRepository = get(),
            metaRepository = get(),
            selectedMultiValue = selectedMultiValue
        )
    }

    viewModel { (compoundValue: AddressField, pageName: String, pageType: PageType) ->
        app.employee.paging.EditEmployeeAddressFieldViewModel(
            compoundValue = compoundValue,
            pageName = pageName,
            pageType = pageType,
            employeeRepository = get(),
            metaRepository = get()
        )
    }

    // All inputs for row editing come bundled in one EditRowParameters rather than as separate
    // parameters.
    viewModel { (args: EditRowParameters) ->
        app.employee.paging.EditTableRowViewModel(
            args = args,
            employeeRepository = get()
        )
    }
}
