/*
 * Immutable screen state, whose defaults mean no employee, no tabs, hidden tabs and index zero
 * selected.
 */
package app.myinfo

import android.net.Uri
import com.syrero.android.models.Employee

data class MyInfoState(
    val employee: Employee? = null,
    val tabs: List<MyInfoTab> = emptyList(),
    val showTabs: Boolean = false,
    val isMyInfo: Boolean = false,
    val selectedIndex: Int = 0,
    val localProfilePhotoUri: Uri? = null,
)
