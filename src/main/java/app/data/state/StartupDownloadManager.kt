/*
 * Coordinates startup initialization of repositories that subclasses supply as a required list and
 * an optional list, and reports results through two DownloadCallback functions. downloadData first
 * sets up notifications, then asks the shared FeaturesRepository whether features are already
 * present. If they are, the required batch starts at once and reports to the required callback,
 * while a features download followed by every repository reports to the optional callback. If they
 * are not, only that second path runs, and it reports to the required callback. Every batch goes
 * through runDownloads, which runs the blocking parallel initializer inside runAsync.
 */
package app.data.state

import app.notifications.NotificationRepository
import app.util.WeakReferenceHolder
import app.util.runAsync
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers

typealias DownloadCallback = (flag: Boolean, defaultValue: Boolean) -> Unit

abstract class StartupDownloadManager {
    private val downloadState = FeaturesRepository()

    /**
     * callBack is called from inside the runAsync block once the whole batch has finished or
     * failed.
     */
    private fun runDownloads(repositories: List<Initializable>, callBack: (Boolean) -> Unit) {
        runAsync {
            runDownloadsAsync(repositories, callBack, it)
        }
    }

    // Initializes every repository that is not yet initialized in parallel, then reports success
    private fun runDownloadsAsync(
            repositories: List<Initializable>,
            callBack: (Boolean) -> Unit,
            @Suppress("UNUSED_PARAMETER") holder: WeakReferenceHolder<StartupDownloadManager>
    ) {
        // Blocks the runAsync thread until every pending initialization finishes. Repositories
        // that are already initialized are skipped, and an empty list still reports true. callBack
        // gets false when any initialize throws.
        val succeeded = try {
            // Example: three repositories with one already initialized start two async jobs on
            // Dispatchers.IO; if an await rethrows, runBlocking ends with that exception.
            runBlocking {
                repositories.filter {
                    !it.isInitialized
                }.map {
                    async(Dispatchers.IO) {
                        it.initialize()
                    }
                }.forEach {
                    it.await()
                }
            }
            true
        } catch (e: Exception) {
            false
        }
        callBack(succeeded)
    }

    abstract fun getRequiredRepositories() : List<Initializable>
    abstract fun getOptionalRepositories() : List<Initializable>

    fun downloadData(requiredCallBack: DownloadCallback, optionalCallBack: DownloadCallback) {
        NotificationRepository.initNotifications()
        // With features present, the two paths run side by side: the required callback gets
        // (result, false) and the optional callback gets the combined result.
        if (downloadState.hasFeatures()) {
            runDownloads(getRequiredRepositories()) { result ->
                notifyRequiredDone(requiredCallBack, result)
            }
            runOptionalDownloads(optionalCallBack)
        } else {
            // Without features, optionalCallBack is never called; requiredCallBack gets the first
            // boolean of the combined path and always true as its second argument.
            runOptionalDownloads { optionalResult, requiredResult ->
                notifyOptionalDone(requiredCallBack, optionalResult, requiredResult)
            }
        }
    }

    private fun runOptionalDownloads(callBack: DownloadCallback) {
        // The two booleans from downloadFeatures are passed on as requiredResult and flag.
        downloadState.downloadFeatures { requiredResult, flag ->
            combineAndDownload(callBack, requiredResult, flag)
        }
    }

    private fun combineAndDownload(callBack: DownloadCallback, requiredResult: Boolean, flag: Boolean) {
        // Required repositories come first, then optional ones; any that are already initialized
        // when the batch starts are skipped by runDownloadsAsync.
        val downloads = getRequiredRepositories().toMutableList().also { it.addAll(getOptionalRepositories()) }
        runDownloads(downloads) { result ->
            invokeCallback(callBack, requiredResult, flag, result)
        }
    }

    private fun invokeCallback(callBack: DownloadCallback, requiredResult: Boolean, flag: Boolean, result: Boolean) {
        // Example: requiredResult true and result false give (false, flag); flag is passed through
        // unchanged.
        callBack(requiredResult && result, flag)
    }

    private fun notifyRequiredDone(callBack: DownloadCallback, requiredResult: Boolean) {
        // On this path the second argument is always false.
        val defaultFlag = false
        callBack(requiredResult, defaultFlag)
    }

    private fun notifyOptionalDone(
            callBack: DownloadCallback,
            requiredResult: Boolean,
            optionalResult: Boolean
    ) {
        // Only requiredResult is forwarded, and the second argument is always true.
        val defaultFlag = true
        callBack(requiredResult, defaultFlag)
    }
}
