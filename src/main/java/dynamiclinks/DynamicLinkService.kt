package dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Resolves an app link to the deep link it carries. A long dynamic link names its target in the
 * "link" query parameter; any other link is its own target. The lookup needs no network, so the
 * task is already complete.
 */
class DynamicLinkService private constructor() {

    fun getDynamicLink(uri: Uri): Task<DynamicLinkData?> {
        val target = runCatching { uri.getQueryParameter("link") }.getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?.let { Uri.parse(it) }
        return Tasks.forResult(DynamicLinkData(target ?: uri))
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy { DynamicLinkService() }

        fun getInstance(): DynamicLinkService = instance
    }
}

/**
 * The deep link a dynamic link resolved to.
 */
class DynamicLinkData(val link: Uri?)
