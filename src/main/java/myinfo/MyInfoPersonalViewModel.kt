package myinfo

import androidx.lifecycle.ViewModel
import com.syrero.android.models.fields.PageType
import com.syrero.android.repositories.DirectoryRepository
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.repositories.TotalRewardsRepository
import com.syrero.android.stores.EmployeeStore

/**
 * The view model of the Compose My Info personal tab, as app.di2.viewModelModule builds it: the
 * page section of one employee, with the repositories it reads. Only its construction is in the
 * build: the tab's views (app/myinfo/personal/MyInfoPersonalViews.kt), which read its state and
 * actions, are out of the build (see the README).
 */
class MyInfoPersonalViewModel(
    val section: String,
    val isQuickReport: Boolean,
    val pageType: PageType,
    private val employeeRepository: EmployeeRepository,
    private val directoryRepository: DirectoryRepository,
    private val employeeStore: EmployeeStore,
    private val totalRewardsRepository: TotalRewardsRepository,
) : ViewModel()
