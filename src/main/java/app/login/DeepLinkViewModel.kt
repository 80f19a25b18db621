/*
 * Exposes the deep-link data held in StartupStore as LiveData, and lets observers clear it by
 * writing null back to the store.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.bamboodata.stores.StartupStore

class DeepLinkViewModel() : ViewModel() {
    val deepLinkData: LiveData<ParsedDeepLink?>
        get() = StartupStore.getDeepLinkData()

    fun clearDeepLink() {
        StartupStore.updateDeepLinkData(null)
    }
}
