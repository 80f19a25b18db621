package com.syrero.bamboo.features.employee.details.employeeFields

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.api.history.ApproverEditViewModel
import app.data.state.LoadState
import app.data.state.Resource2
import app.util.hideSoftInput
import com.syrero.bamboo.R
import com.syrero.bamboo.common.views.RoundedButton
import com.syrero.bamboo.features.employee.editField.ToolbarUpdatable
import com.syrero.bamboodata.api.PrepState
import com.syrero.android.services.ApproverResponse
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.fields.IEditable
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField
import com.google.android.material.snackbar.Snackbar

/**
 * a specialized fragment for editing fields on the employee summary page.
 * If they require approval, the approval response is passed back with the result.
 *
 * Subclasses must override [inflateEditView] to provide the appropriate view for their given field
 * type. See sub-classes for examples of how to do this.
 */
open class EditFieldFragmentOld : BaseFragment(),
  ToolbarUpdatable {
  private val viewModel by viewModels<ApproverEditViewModel>()
  /**
   * the field being edited
   */
  protected lateinit var editField: ValueField

  /**
   * the toolbar for the fragment, so that updates can be made when the
   * status changes or the edit field is updated.
   */
  private var toolbar: Toolbar? = null
  /**
   * Each save result is handled only when consume() returns it; a null from consume() leaves the
   * status and UI untouched.
   */
  private val saveResultObserver = Observer<ConsumableEvent<Resource2<ApproverResponse>>> {
    it.consume()?.let { result ->
      when (result.status) {
        LoadState.SUCCESS -> {
          AnalyticsTracker.isMeParams(employeeId).toMutableMap().also {
            it["page"] = pageType
            AnalyticsTracker.trackEvent("Edit Field", it)
          }
          applyStatus(PrepState.Saved)

          // Pass the result back to the calling activity
          activity?.setResult(Activity.RESULT_OK, Intent().apply {
            // Approval extras are added only for fields that require approval; otherwise the
            // result intent has no extras, so callers must treat a missing "change_needs_approval"
            // as false.
            if (editField.requiresApproval) {
              putExtras(Bundle().apply {
                putBoolean("change_needs_approval", true)
                // On success, result.data must be non-null and Serializable, or this cast throws
                // before the result is set.
                putSerializable(
                  "approvalResponseResult",
                  result.data as java.io.Serializable
                )
              })
            }
          })

          activity?.finish()
        }
        // An error returns the status to Prepped so the user can edit and retry. The message falls
        // back to error_field_not_saved when the result has none.
        LoadState.ERROR -> {
          applyStatus(PrepState.Prepped)
          val saveError = result.message ?: getString(R.string.error_field_not_saved)
          // Snackbar the error
          view?.let { Snackbar.make(it, saveError, Snackbar.LENGTH_LONG).show() }

          applyStatus(PrepState.Prepped)
        }
        LoadState.LOADING -> {
          applyStatus(PrepState.Saving)
        }
      }
    }
  }

  override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(viewLifecycleOwner)
    // The observer is tied to the view lifecycle, so results are delivered only while the view
    // exists.
    viewModel.result.observe(viewLifecycleOwner, saveResultObserver)
  }

  /**
   * the employee ID
   */
  protected lateinit var employeeId: String

  /**
   * The page type for this request
   */
  protected lateinit var pageType: String

  /**
   * Subclasses may read the button but not replace it; it is assigned only in onCreateView.
   */
  protected var saveButton: RoundedButton? = null
    private set
  private var progressBar: ProgressBar? = null
  private var progressOverlay: View? = null

  /**
   * Effective value is managed asynchronously while page is actively loaded. These statuses
   * are used to progress between different states.
   */
  protected var progressStatus: PrepState = PrepState.Default

  /**
   * When set, saving and going back navigate up instead of finishing the activity,
   * and the saved state is not restored on create.
   */
  var navigateBackOnSave: Boolean? = false

  /**
   * Inflate the edit view that will allow a user to make a change for this field.
   */
  open fun inflateEditView(editViewStub: ViewStub){
    // onCreateView always calls this, so a subclass that does not override it fails when its view
    // is created.
    throw UnsupportedOperationException("You must override this in a subclass to populate the view")
  }

  /**
   * Subclasses should override this in order to update the progress bars based on their needs.
   * By default the progress overlay should always be displayed.
   */
  protected open fun shouldShowProgressOverlay(): Boolean {
    return true
  }

  /**
   * Subclasses can override this, but make sure to call super.onPrepareEdit()
   */
  protected open fun onPrepareEdit(){
  }

  private fun restoreState2(bundle: Bundle?) {
    bundle?.let {
      // Missing keys fall back to empty strings instead of null.
      val serializedEditField: String = it.getString(EDIT_FIELD_KEY) ?: ""
      val serializedFieldClass: String = it.getString(EDIT_FIELD_CLASS_NAME_KEY) ?: ""
      employeeId = it.getString(EMPLOYEE_ID_KEY) ?: ""
      pageType = it.getString(PAGE_TYPE_KEY) ?: ""
      editField = ValueField.fromJsonString(serializedEditField, serializedFieldClass)
      // The status is stored by enum name, and valueOf throws on an unknown name. A missing key
      // yields Default, which makes onCreate call onPrepareEdit.
      progressStatus = PrepState.valueOf(it.getString(PROGRESS_STATUS_KEY) ?: PrepState.Default.name)
    }
  }

  private fun onNavigationClick(view: View) {
    // This requires the view to exist, because saveButton is only set in onCreateView.
    activity?.hideSoftInput(saveButton!!)
    if (navigateBackOnSave == true) {
      findNavController().navigateUp()
    } else {
      (activity as? androidx.fragment.app.FragmentActivity)?.finish()
    }
  }

  private fun onSaveClick(view: View) {
    saveField()
  }

  protected open fun saveField() {
    // Hide keyboard
    val parentActivity = (activity as AppCompatActivity)
    parentActivity.hideSoftInput(saveButton!!)
    applyStatus(PrepState.Saving)

    // In this mode no update request is sent; the screen navigates up and the status stays Saving.
    if (navigateBackOnSave == true) {
      findNavController().navigateUp()
    } else {
      // The outcome arrives through saveResultObserver as LOADING, then SUCCESS or ERROR.
      viewModel.updateField(employeeId, PageType.pageType(pageType), editField)
    }
  }

  /**
   * Apply a new status to our edit field.
   * This method will handle updating the UI with
   * the appropriate state as well. Still need to handle enabling/disabling of the UI depending on the
   * needs of the view.
   */
  protected fun applyStatus(status: PrepState) {
    progressStatus = status
    updateProgressVisibility()
  }

  protected fun updateProgressVisibility() {
    // The bar shows only while Saving or Prepping. INVISIBLE keeps its layout space.
    progressBar?.visibility = if (progressStatus == PrepState.Saving || progressStatus == PrepState.Prepping) View.VISIBLE else View.INVISIBLE
    // The overlay is hidden while Prepping or when a subclass opts out; in every other status it
    // is visible.
    progressOverlay?.visibility = if (progressStatus == PrepState.Prepping || !shouldShowProgressOverlay()) View.GONE else View.VISIBLE
  }

  protected fun updateSaveButtonEnabled(enabled: Boolean? = null) {
    // An explicit argument overrides editField.isSaveable. A disabled button is drawn at half
    // opacity.
    val saveIsEnabled = enabled ?: editField.isSaveable
    saveButton?.alpha = if (saveIsEnabled) 1f else .5f
    saveButton?.isEnabled = saveIsEnabled
  }

  override fun updateToolbar() {
    updateSaveButtonEnabled()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // This flag is read here, so it must be set before onCreate. When true, nothing is restored
    // and onPrepareEdit is skipped, so the lateinit fields must be set another way.
    if(navigateBackOnSave == false) {
      // Saved state takes precedence over arguments, so edits and status survive recreation.
      if (savedInstanceState != null) {
        restoreState2(savedInstanceState)
      } else if (arguments != null) {
        // read the extras if we have no saved instance
        restoreState2(arguments)
      }

      // Any restored status other than Default means preparation already ran.
      if (progressStatus == PrepState.Default) { // try to prepare if it hasn't been prepared already
        onPrepareEdit()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // editField is read below, so onCreate must have initialized it.
    val view = inflater.inflate(R.layout.fragment_edit_field, container, false)

    // set the title of the field
    view.findViewById<TextView>(R.id.fragment_edit_field_name_txt)?.text = editField.name

    // show the required indicator
    val requiredTxt = view.findViewById<View>(R.id.fragment_edit_field_required_txt) as TextView
    if (editField.isRequired) {
      requiredTxt.setTextColor(CompanyController.companyColor)
      requiredTxt.visibility = View.VISIBLE
    }

    // add the toolbar and go "back" on click
    toolbar = view.findViewById<View>(R.id.fragment_edit_field_toolbar) as Toolbar
    toolbar?.setBackgroundColor(CompanyController.companyColor)
    toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_white_24dp, null)
    toolbar?.navigationIcon?.setTint(Color.WHITE)
    toolbar?.setNavigationOnClickListener { onNavigationClick(it) }

    // configure the save button
    saveButton = view.findViewById<View>(R.id.save_btn) as RoundedButton
    saveButton!!.setTextColor(CompanyController.companyColor)
    saveButton!!.setOnClickListener { onSaveClick(it) }

    // show the progress bar (only visible if there is an ongoing request (field loading/saving)
    progressBar = view.findViewById<View>(R.id.progress_bar) as ProgressBar
    progressBar?.indeterminateTintList = ColorStateList.valueOf(CompanyController.companyColor)
    progressOverlay = view.findViewById(R.id.progress_bar_overlay)

    // set the initial save button state
    updateSaveButtonEnabled()
    // The subclass view is inflated after the toolbar, save button and progress views exist, and
    // visibility is refreshed afterward to reflect the restored status.
    inflateEditView(view.findViewById<View>(R.id.fragment_edit_field_edit_view_stub) as ViewStub)
    updateProgressVisibility()

    return view
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // This uses the same keys as newInstance, so restoreState2 reads saved state and arguments
    // alike.
    writeArgs(outState, employeeId, pageType, editField, progressStatus)
  }

  /**
   * Argument helper (used to save and parse arguments to and from bundles)
   */
  companion object {

    private const val EMPLOYEE_ID_KEY = "employee-id"
    private const val PAGE_TYPE_KEY = "page-type"
    private const val EDIT_FIELD_KEY = "edit-field"
    private const val EDIT_FIELD_CLASS_NAME_KEY = "edit-field-class"
    private const val PROGRESS_STATUS_KEY = "progress-status"

    private fun writeArgs(args: Bundle, employeeId: String, pageType: String, editField: IEditable, progressStatus: PrepState) {
      args.let {
        with(it) {
          putString(EMPLOYEE_ID_KEY, employeeId)
          putString(PAGE_TYPE_KEY, pageType)
          putString(EDIT_FIELD_KEY, editField.asJsonString())
          // The concrete class name lets fromJsonString rebuild the right subtype; canonicalName
          // is null for local or anonymous classes.
          putString(EDIT_FIELD_CLASS_NAME_KEY, editField.javaClass.canonicalName)
          putString(PROGRESS_STATUS_KEY, progressStatus.name)
        }
      }
    }

    /**
     * Create a fragment instance that is populated with all the required values.
     */
    fun newInstance(employeeId: String, pageType: String, editField: IEditable): EditFieldFragmentOld {
      val frag = ListPickerFragmentOld()
      val args = Bundle()
      // New instances start at Default, so onCreate calls onPrepareEdit.
      writeArgs(args, employeeId, pageType, editField, PrepState.Default)
      frag.arguments = args
      return frag
    }
  }
}
