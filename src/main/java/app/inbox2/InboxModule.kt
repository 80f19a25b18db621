/*
 * Registers the inbox screens' view models with Koin, so that each one gets its dependencies from
 * the container through get(). Most of them take only injected services. The file viewer also
 * takes three values that the caller supplies as parameters at lookup time.
 */
package app.inbox2

import app.di.FeatureFlags
import app.inbox.addcomment.InboxAddCommentViewModel
import app.inbox.approvallist.ApprovalListViewModel
import app.inbox.fileviewer.InboxFileViewerViewModel
import app.inbox.valvoLio.ValvoLioViewModel
import com.syrero.android.stores.EmployeeStore
import inbox.filter.ZalvaRixViewModel
import inbox.tasks.TaskDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val inboxModule = module {
    viewModel { InboxViewModel(get(), get(), get()) }
    viewModel { ZalvaRixViewModel(get(), get<FeatureFlags>()) }
    viewModel { TaskDetailViewModel(get()) }
    viewModel { ApprovalListViewModel(get()) }
    viewModel { ValvoLioViewModel(get(), get<EmployeeStore>()) }
    viewModel { InboxAddCommentViewModel(get()) }
    // Parameters are destructured by position, so callers must pass the file id, name and
    // extension in that order.
    viewModel { (fileId: Int, fileName: String, fileExt: String) ->
        InboxFileViewerViewModel(
            fileId = fileId,
            fileName = fileName,
            fileExt = fileExt,
            repository = get(),
            errorMessageRepository = get()
        )
    }
}
