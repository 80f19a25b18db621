/*
 * Builds the item list for one employee's personal page: a header item, an optional
 * get-to-know-you questions item, and the field sections. It also exposes a name event stream for
 * photo uploads and a filtered list of contact text fields. Two sources feed sortedFieldsLiveData:
 * the parent's merged employee fields and the questions the repository fetches. The flags
 * employeeLoaded and questionsLoaded record which source has arrived; whichever handler runs
 * second posts the assembled list and clears both flags. The mediators attach their sources
 * lazily, when sortedFieldsLiveData or getFilteredFields is first read.
 */
package app.tellevia

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.activity.buildSections
import app.activity.getContactAliases
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.employee.fields.EmployeeFieldsViewModel
import app.fieldactions.EditableValueAction
import app.fielddisplay.EmployeeInfoDisplayModel
import app.fielddisplay.GtkyItem
import app.fielddisplay.SingleFieldItem
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.android.models.Person
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.GTKYField
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.getPronounsText
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle

class TelleViaYouViewModel(private val employee: Employee, private val isApiPage: Boolean) : EmployeeFieldsViewModel(employee.id, PageType.Personal) {

  /**
   * Holds the questions item when questions arrive before the employee fields.
   * handleEmployeeResult inserts it at index 1.
   */
  private var pendingGtkyField: IFieldDisplayWrapper? = null
  /**
   * Set by the handler whose data arrived. Both flags are reset together once the combined list is
   * posted, so the next pair of results starts fresh.
   */
  private var employeeLoaded = false
  private var questionsLoaded = false

  private val apiService: EmployeeRepository by lazy {
    createApiService()
  }

  /**
   * Built from the passed employee. Its properties are overwritten from employeeMetaData on each
   * successful load, and it is kept at index 0 of fields.
   */
  private val employeeHeaderField: EmployeeInfoDisplayModel = EmployeeInfoDisplayModel.fromEmployee(employee)
  private val filteredFieldsLiveData: MediatorLiveData<List<TextField>> by lazy {
    createFilteredFields()
  }

  /**
   * Working list shared by both handlers. Each successful employee result replaces it, and a
   * questions result mutates it in place.
   */
  private var fields = ArrayList<IFieldDisplayWrapper>()

  private val fieldsLiveData2: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>> by lazy {
    createFieldsLiveData()
  }

  /**
   * Each upload status switches to a fresh LiveData. Success posts the result's string as an
   * event, error shows an alert, and every status stops the loading indicator.
   */
  private val employeeNameLiveData: LiveData<ConsumableEvent<String?>> = getRepository().uploadStatus
    .switchMap(::createNameLiveData)

  private val gtkyQuestionsLiveData: MutableLiveData<ApiResult<List<TelleViaYouQuestion>>> by lazy {
    createQuestionsLiveData()
  }

  private fun observeFields(liveData: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>) {
    liveData.addSource(mergedFieldsLiveData) { handleEmployeeResult(liveData, it) }
  }

  // The fields are emitted only once both the employee fields and the questions have arrived.
  private fun handleEmployeeResult(liveData: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>, result: Resource2<ArrayList<IFieldDisplayWrapper>>?) {
    // Only SUCCESS and ERROR change state; loading or null results are ignored.
    when (result?.status) {
      LoadState.SUCCESS -> {
        // A null data list becomes an empty list, so the header is still added at index 0.
        fields = result.data ?: ArrayList()

        employeeMetaData?.let { data ->
          employeeHeaderField.employeeName = Person.displayName(data.displayFirstName, data.lastName)
          employeeHeaderField.jobTitle = data.jobTitle
          employeeHeaderField.location = data.location
          employeeHeaderField.pronouns = getPronounsText(data.pronouns)
          employeeHeaderField.photoURL = data.photoUrl
          // The mock hiring text is used only when the data has no value and the EorMockData
          // toggle is on; otherwise the value is null.
          employeeHeaderField.globalHiring = data.globalHiring ?: if (FeatureToggle.EorMockData.isEnabled) "Hired by Remote" else null
        }

        // Prevents a second header when the list already starts with one.
        if (fields.getOrNull(0) !is EmployeeInfoDisplayModel) {
          fields.add(0, employeeHeaderField)
        }

        if (questionsLoaded) {
          pendingGtkyField?.let { fields.add(1, it) }
        }

        // Example: employee fields arrive first, so employeeLoaded becomes true and nothing is
        // posted. The later questions result inserts its item and posts the list.
        employeeLoaded = true
        if (questionsLoaded) {
          questionsLoaded = false
          employeeLoaded = false
          liveData.postValue(Resource2.success(fields))
        }
      }
      LoadState.ERROR -> {
        // The employee side is marked done even on error, so a later questions result posts the
        // list as it stands instead of waiting.
        employeeLoaded = true
        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
      }
      else -> {}
    }
  }

  private fun observeQuestions(liveData: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>) {
    liveData.addSource(getQuestionsLiveData()) { handleQuestionsResult(liveData, it) }
  }

  private fun handleQuestionsResult(liveData: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>, result: ApiResult<List<TelleViaYouQuestion>>?) {
    // A GtkyItem is built only for a non-empty question list. An empty list still counts as
    // loaded, but adds no item.
    when (result?.status) {
      OutcomeState.SUCCESS -> {
        var gtkyItem: GtkyItem? = null
        val list = result.data
        if (!list.isNullOrEmpty()) {
          // The signed-in employee's own page gets the "you questions" wording; other employees
          // get their first name.
          val title = "Get to know ${if (employee.id == EmployeeStore.currentEmployeeId) "you questions" else employee.displayableFirstName}"
          val valueField = GTKYField(text = "", questions = list).setup(name = title) as? GTKYField
          val action = EditableValueAction.create(
            employee.id,
            PageType.Personal,
            valueField as Field)
          gtkyItem = GtkyItem(valueField, action)
        }
        questionsLoaded = true
        if (employeeLoaded) {
          if (gtkyItem != null) {
            // minOf keeps the index valid. With an empty list the item goes at 0; otherwise it
            // goes at 1, right after the header.
            fields.add(minOf(1, fields.size), gtkyItem)
          }
          questionsLoaded = false
          employeeLoaded = false
          liveData.postValue(Resource2.success(fields))
        } else {
          pendingGtkyField = gtkyItem
        }
      }
      OutcomeState.ERROR -> {
        // Failed questions count as loaded with no item, so the employee fields are posted alone
        // if they are already in.
        questionsLoaded = true
        if (employeeLoaded) {
          questionsLoaded = false
          employeeLoaded = false
          liveData.postValue(Resource2.success(fields))
        }
      }
      else -> {}
    }
  }

  private fun createFilteredFields(): MediatorLiveData<List<TextField>> {
    val filtered = MediatorLiveData<List<TextField>>()
    // Contact fields are reposted on each successful merged result. Other states leave the last
    // posted list in place.
    filtered.addSource(mergedFieldsLiveData) { result ->
      if (result?.status == LoadState.SUCCESS) {
        filtered.postValue(collectContactFields(result.data))
      }
    }
    return filtered
  }

  /**
   * Both sources are attached on first access. Each posts the combined list only when the other
   * has already arrived.
   */
  private fun createFieldsLiveData(): MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>> {
    val liveData = MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>()
    observeFields(liveData)
    observeQuestions(liveData)
    return liveData
  }

  private fun createQuestionsLiveData(): MutableLiveData<ApiResult<List<TelleViaYouQuestion>>> {
    return MutableLiveData()
  }


  private fun createNameLiveData(result: Resource2<String>?): LiveData<ConsumableEvent<String?>> {
    val data = MutableLiveData<ConsumableEvent<String?>>()
    when (result?.status) {
      LoadState.SUCCESS -> data.postValue(ConsumableEvent(result.data))
      LoadState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
      else -> {}
    }
    stopLoading()
    return data
  }

  private fun createApiService(): EmployeeRepository {
    return EmployeeRepository()
  }

  /**
   * Returns an empty list for null input. It keeps SingleFieldItem entries whose alias is in
   * getContactAliases and whose field is a TextField. It then appends the phone and extension of
   * the first PhoneAndExtensionField that carries the work phone aliases, so when present those
   * two come last.
   */
  private fun collectContactFields(allFields: List<IFieldDisplayWrapper>?): List<TextField> {
    val contactItems = allFields?.filterIsInstance<SingleFieldItem>()
    val resolvedFields = mutableListOf<TextField>()

    // Flat fields
    if (contactItems != null) {
      val individualFieldsToGet = contactItems.filter { item -> item.getAlias() in getContactAliases() }

      val individualFields = individualFieldsToGet
        .map { it.field }
        .filterIsInstance<TextField>()
      resolvedFields.addAll(individualFields)
    }

    // Need to find the work phone item in contacts and it is stored within a compound field.
    if (contactItems != null) {
      val phoneField = contactItems
        .map { it.field }
        .filterIsInstance<PhoneAndExtensionField>()
        .filter { it.phone.alias == "workPhone" && it.extension.alias == "workPhoneExtension" }
        .firstOrNull()

      // Add textfield objects for processing if the work phone exists.
      phoneField?.let {
        resolvedFields.add(it.phone)
        resolvedFields.add(it.extension)
      }
    }

    return resolvedFields
  }

  private fun getQuestionsLiveData(): MutableLiveData<ApiResult<List<TelleViaYouQuestion>>> {
    return gtkyQuestionsLiveData
  }

  private fun fetchQuestions() {
    val questionsLiveData = getQuestionsLiveData()
    // The repository posts into gtkyQuestionsLiveData, which the mediator observes through
    // handleQuestionsResult.
    getRepository().fetchTelleViaYouQuestions(employeeId, questionsLiveData)
  }

  // Contact text fields, including the work phone and its extension.
  fun getFilteredFields(): MediatorLiveData<List<TextField>> = filteredFieldsLiveData

  fun getEmployeeNameLiveData(): LiveData<ConsumableEvent<String?>> = employeeNameLiveData

  fun updatePhoto(employeeId: String, imagePath: String) {
    // createNameLiveData stops this loading indicator once the upload status arrives, whatever
    // that status is.
    startLoading()
    getRepository().uploadPhoto(employeeId, imagePath)
  }

  private fun getRepository() = apiService

  override val sortedFieldsLiveData: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>
    get() = fieldsLiveData2

  override fun loadFields() {
    // The questions fetch starts first and the field load second. They finish independently, and
    // the handlers decide which one posts.
    fetchQuestions()
    // Without the API page the sections are built from the employee itself.
    if (isApiPage) super.loadFields()
    else postFields(employee.buildSections(BambooApplication.getInstance()), null)
  }

  override fun filterFields(fields: List<Field>): List<Field> {
    // Move Contact up
    return fields.toMutableList().apply {
      val contactField = firstOrNull { it is SectionField && it.name == "Contact" }
      if (contactField != null) {
        remove(contactField)
        add(0, contactField)
      }
    }.toList()
  }
}
