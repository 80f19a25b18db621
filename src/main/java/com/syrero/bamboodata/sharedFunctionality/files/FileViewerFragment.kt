/*
 * Shows one requested file inside a fragment, as a PDF in a PDF view or as an image inside a web
 * view, and drives the loading through a view model that subclasses must supply. refresh asks the
 * view model either to check the preview status or to fetch the file directly. Status results and
 * file results come back through three observers, whose handlers choose between the preview,
 * empty, error, not-ready and password states. The flags downloadRequested, passwordInput and
 * firstPasswordAttempt are shared by these handlers and change how the next result is shown.
 * requestedFileInfo is lateinit and read by refresh and openFile, so restoreState has to fill it
 * before either runs.
 */
package com.syrero.bamboodata.sharedFunctionality.files

import accessibility.AnalyticsTracker
import android.app.AlertDialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource2
import app.fileviewer.FileViewerBase
import app.fileviewer.VisibilityListener
import app.selbetra.FileViewerFragmentBinding
import app.util.isPdf
import app.util.dismissKeyboard
import app.util.viewLifecycleProperty
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileStatus
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileWrapper
import com.shockwave.pdfium.PdfPasswordException
import java.io.File

/**
 * Open so that subclasses can override fileViewModel; the base getter throws.
 */
open class FileViewerFragment : BaseFragment() {

    lateinit var requestedFileInfo: FileInfo
    /**
     * Null means no status has arrived yet, which makes refresh(false) start loading; a restored
     * non-null value skips that.
     */
    private var fileStatusInfo: FileStatusInfo? = null
    /**
     * Set by showDownloadedFile and saved across recreation, though nothing here reads it back to
     * redraw.
     */
    private var downloadedFile: File? = null
    /**
     * True after openFile. Until it is reset, a successful file result is exported instead of
     * previewed, and errors show as a snackbar instead of the empty state. It is reset by refresh
     * and after each success or error.
     */
    private var downloadRequested: Boolean = false
    /**
     * Given to the PDF loader. It stays null until the user submits the password field, and it is
     * not saved in the instance state.
     */
    private var passwordInput: String? = null
    private val binding by viewLifecycleProperty {
        FileViewerFragmentBinding.bind(requireView())
    }
    /**
     * Cleared on the first password submit, so every later password prompt also shows the
     * invalid-password dialog.
     */
    private var firstPasswordAttempt = true
    /**
     * Prefix for analytics event names; it keeps "Files" unless the arguments carry
     * eventTrackingPrefix.
     */
    private var eventPrefix = "Files"

    open val fileViewModel: FileViewerBase
        get() {
            // Thrown on first use by attachLifecycle, refresh or openFile if a subclass did not
            // override this.
            throw Error("Must override!!")
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return createContentView(LayoutIds2.fileViewerLayout, inflater, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only these three values survive recreation; the password and the request flag start over
        // afterwards.
        outState.putSerializable("requestedFileInfo", requestedFileInfo)
        outState.putSerializable("fileStatusInfo", fileStatusInfo)
        outState.putSerializable("downloadedFile", downloadedFile)
    }

    /**
     * For each key the fragment arguments win over the saved state. requestedFileInfo must be in
     * one of them, or the !! throws when arguments lack it and there is no saved state.
     */
    public override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // API 33 adds the class-typed getSerializable; older versions use the deprecated untyped
        // call and cast the result.
        if (Build.VERSION.SDK_INT >= 33) {
            requestedFileInfo = (arguments?.getSerializable("requestedFileInfo", FileInfo::class.java)
                ?: savedInstanceState!!.getSerializable("requestedFileInfo", FileInfo::class.java)) as FileInfo
            fileStatusInfo = arguments?.getSerializable("fileStatusInfo", FileStatusInfo::class.java)
                ?: savedInstanceState?.getSerializable("fileStatusInfo", FileStatusInfo::class.java)
            downloadedFile = arguments?.getSerializable("downloadedFile", File::class.java)
                ?: savedInstanceState?.getSerializable("downloadedFile", File::class.java)
        } else {
            @Suppress("DEPRECATION")
            requestedFileInfo =
                (arguments?.getSerializable("requestedFileInfo")
                    ?: savedInstanceState!!.getSerializable("requestedFileInfo")) as FileInfo
            // as? gives null instead of throwing when the stored value is absent or of another
            // type.
            @Suppress("DEPRECATION")
            fileStatusInfo = (arguments?.getSerializable("fileStatusInfo")
                ?: savedInstanceState?.getSerializable("fileStatusInfo")) as? FileStatusInfo
            @Suppress("DEPRECATION")
            downloadedFile = (arguments?.getSerializable("downloadedFile")
                ?: savedInstanceState?.getSerializable("downloadedFile")) as? File
        }
        eventPrefix = arguments?.getString("eventTrackingPrefix") ?: "Files"
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.run {
            settings.setBuiltInZoomControls(true)
            settings.setAllowFileAccess(true)
        }
        initView()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // The two file streams below share handleFileResource, so direct downloads and preview
        // downloads end in the same display logic.
        fileViewModel.statusLiveData.observe(viewLifecycleOwner, fileStatusObserver)
        fileViewModel.fileLiveData.observe(viewLifecycleOwner, fileResourceObserver)
        fileViewModel.fileMediator.observe(viewLifecycleOwner, previewResourceObserver)
    }

    /**
     * Without force, a fragment that already has a status (for example one restored from saved
     * state) does not reload.
     */
    override fun refresh(force: Boolean) {
        super.refresh(force)
        downloadRequested = false

        /*  If forced OR we don't have file status, start fresh. */

        if (force || fileStatusInfo == null) {
            // Retries are reset first so that a forced reload, such as after a password entry,
            // gets a full retry budget.
            fileViewModel.resetRetries()
            // Files that need a generated preview go through the status check; the others are
            // fetched directly through onFileMissing.
            if (requestedFileInfo.needsPreviewFile) {
                prepareFilePreview()
            } else {
                downloadFile(false)
            }
        }
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    /**
     * Does nothing without a context. The flag is set first, so that if ensureFileLoaded returns
     * false, the later successful file result is exported instead of shown.
     */
    fun openFile() {
        context?.let {
            downloadRequested = true

            if (fileViewModel.ensureFileLoaded()) {
                fileViewModel.exportFile(it, requestedFileInfo.label.orEmpty())
            }
        }
    }

    private fun prepareFilePreview() {
        fileViewModel.onRetry()
    }

    /**
     * The default true is used once the status is IsReady; refresh passes false for files that
     * need no preview.
     */
    private fun downloadFile(downloadPreview: Boolean = true) {
        if (downloadPreview) {
            fileViewModel.onRefresh()
        } else {
            fileViewModel.onFileMissing()
        }
    }

    /**
     * Hides the password prompt and the empty state, records the preview event, and then picks the
     * PDF or image viewer by the file type.
     */
    private fun showDownloadedFile(file: File) {
        setActive(true)
        AnalyticsTracker.trackEvent("$eventPrefix Preview")
        binding.swipeRefreshLayout.isRefreshing = false
        binding.emptyStateView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        downloadedFile = file

        if (file.isPdf) {
            showPdfPreview(file)
        } else {
            showImagePreview(file)
        }
    }

    private fun showImagePreview(file: File) {
        binding.pdfView.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
        // The file is inserted as an img tag; the style below scales it to at most the view width
        // while keeping its aspect ratio.
        val data = "<html><head></head><body> <img src=\"" +
                Uri.fromFile(file) + "\"> </body></html>"
        binding.webView.loadDataWithBaseURL(
            null,
            "<style>img{display: inline;height: auto;max-width: 100%;}</style>$data",
            "text/html",
            "UTF-8",
            null
        )
        onViewStateChanged()
    }

    /**
     * The password from the prompt is passed on every load. A PdfPasswordException in the error
     * callback means one is missing or wrong, and any other error shows the generic error state.
     */
    private fun showPdfPreview(file: File) {
        binding.pdfView.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.pdfView.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .enableAnnotationRendering(true)
            .scrollHandle(null)
            .spacing(20)
            .password(passwordInput)
            .onError { error ->
                if (error is PdfPasswordException) {
                    showPasswordPrompt()
                } else {
                    showError()
                }
            }
            .load()
        // Runs right after load starts; a later password error reaches showPasswordPrompt, which
        // updates the refresh state again.
        onViewStateChanged()
    }

    private fun showInvalidPasswordDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Please enter the password again.")
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.setTitle("Invalid Password")
        dialog.show()
    }

    private fun handleFileStatus(resource: Resource2<FileStatusInfo>?) {
        // A null resource is ignored.
        resource?: return
        when (resource.status) {
            LoadState.SUCCESS -> {
                resource.data?.let { status ->
                    fileStatusInfo = status
                    when (status.enumStatus) {
                        // Ready means the preview exists, so downloadFile() with its default true
                        // fetches it through onRefresh.
                        FileStatus.IsReady -> downloadFile()
                        FileStatus.InvalidFile -> showNoPreview()
                        // Not ready yet: the waiting state is shown and the view model is asked to
                        // check again later.
                        FileStatus.IsPending, FileStatus.NotReady -> {
                            showNotReadyState()
                            fileViewModel.scheduleRetry()
                        }
                        else -> showError()
                    }
                } ?: showError()
            }
            LoadState.ERROR -> showError(resource.message)
            LoadState.LOADING -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
        }
    }

    /**
     * Acts only when getContentIfNotHandled returns content.
     */
    private fun handleFileResource(fileResource: ConsumableEvent<FileWrapper>?) {
        fileResource?.getContentIfNotHandled()?.run {
            when (status) {
                LoadState.SUCCESS -> {
                    setLoading(false)
                    data?.file?.let {
                        if (it.exists()) {
                            if (!downloadRequested) {
                                showDownloadedFile(it)
                            } else {
                                fileViewModel.exportFile(
                                    requireContext(),
                                    requestedFileInfo.label.orEmpty()
                                )
                            }
                        } else {
                            // The path shown is the absolute path of the file that was expected
                            // but not found.
                            showError(getString(BambooResourceIds.fileMissingMessage, it.absoluteFile))
                        }
                    } ?: showError()
                    // Cleared after each success, so the next result is previewed again unless
                    // openFile runs again.
                    downloadRequested = false
                }
                LoadState.ERROR -> {
                    setLoading(false)
                    showError(message)
                    downloadRequested = false
                }
                // Example: with downloadRequested true the swipe spinner stays off and the
                // parent's loading indicator is shown; with false it is the reverse.
                LoadState.LOADING -> {
                    binding.swipeRefreshLayout.isRefreshing = !downloadRequested
                    setLoading(downloadRequested)
                }
            }
        }
    }

    /**
     * Does nothing without a context. During an export request the error is a snackbar, with a
     * default download-error text when msg is null; otherwise it fills the empty state.
     */
    private fun showError(msg: String? = null) {
        context?.let {
            when {
                downloadRequested -> {
                    showSnackbarMessage(msg ?: getString(BambooResourceIds.downloadErrorMessage))
                }
                else -> showEmptyState(
                    DrawableIds.errorIcon,
                    it.getString(BambooResourceIds.errorTitle),
                    msg
                )
            }
        }
    }

    private fun showNoPreview() {
        AnalyticsTracker.trackEvent("$eventPrefix No Preview Available")
        context?.let {
            showEmptyState(
                DrawableIds.noPreviewIcon,
                it.getString(BambooResourceIds.noPreviewTitle),
                it.getString(BambooResourceIds.noPreviewMessage)
            )
        }
    }

    private fun showNotReadyState() {
        context?.let {
            showEmptyState(
                DrawableIds.notReadyIcon,
                it.getString(BambooResourceIds.notReadyTitle),
                it.getString(BambooResourceIds.notReadyMessage)
            )
        }
    }

    /**
     * Replaces the content with the password field. Every prompt after the first also shows the
     * invalid-password dialog.
     */
    private fun showPasswordPrompt() {
        binding.contentView.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = false
        binding.passwordView.visibility = View.VISIBLE
        if (!firstPasswordAttempt) {
            showInvalidPasswordDialog()
        }
        binding.passwordEditText
            .setOnKeyListener { _, _, event ->
                var handled = event.keyCode == KeyEvent.KEYCODE_ENTER
                if (handled && event.action == KeyEvent.ACTION_DOWN) {
                    passwordInput = binding.passwordEditText.text.toString()
                    dismissKeyboard()
                    setActive(true)
                    firstPasswordAttempt = false

                    // A forced refresh restarts the whole status and download flow, and the next
                    // PDF load uses the new password.
                    refresh(true)
                    handled = true
                }
                handled
            }
        onViewStateChanged()
    }

    /**
     * Stops the spinner and hides the content before showing the icon and labels.
     */
    private fun showEmptyState(imageId: Int, title: String, subTitle: String?) {
        binding.contentView.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = false
        binding.emptyStateView.visibility = View.VISIBLE
        binding.emptyStateView.setIconImage(imageId)
        binding.emptyStateView.setLabels(title, subTitle)
        onViewStateChanged()
    }

    /**
     * Sets up pull-to-refresh and starts loading the requested file.
     */
    private fun initView() {
        setupPrimaryRefresh()
        refresh(false)
    }

    /**
     * An active preview takes the screen from the password prompt.
     */
    private fun setActive(active: Boolean) {
        binding.passwordView.visibility = if (active) View.GONE else View.VISIBLE
    }

    /**
     * Pull-to-refresh is off while the password prompt shows, since a reload without the password
     * would only bring the prompt back.
     */
    private fun onViewStateChanged() {
        binding.swipeRefreshLayout.isEnabled = binding.passwordView.visibility != View.VISIBLE
    }

    /**
     * Has no effect unless the parent fragment implements VisibilityListener.
     */
    private fun setLoading(show: Boolean) {
        (parentFragment as? VisibilityListener)?.setVisible(show)
    }

    companion object

    private val fileStatusObserver = Observer { status: Resource2<FileStatusInfo>? ->
        handleFileStatus(status)
    }

    /**
     * This observer takes a non-null event, while the other two accept null; handleFileResource
     * accepts null either way.
     */
    private val fileResourceObserver = Observer { fileResource: ConsumableEvent<FileWrapper> ->
        handleFileResource(fileResource)
    }

    private val previewResourceObserver = Observer { resource: ConsumableEvent<FileWrapper>? ->
        handleFileResource(resource)
    }
}
