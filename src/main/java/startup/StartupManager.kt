package startup

import androidx.lifecycle.ViewModel

/** Which application's email the details screen has open, while it is open. */
class StartupManager : ViewModel() {
    var active: Boolean = false
    var applicationId: String? = null
}
