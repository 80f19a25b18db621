/*
 * Holds the coworker detail screen state. refresh copies the header values from the public
 * employee property into private fields and asks the repository to fill telleViaYouLiveData with
 * questions. Questions passed to addTelleViaYouQuestions are stored in displayItems as a titled
 * block of answer rows. showSocialSection then builds the final list and posts it to
 * fieldsLiveData. That list always starts with an employee header built from the copied values, so
 * the header stays empty until refresh has run.
 */
package talriNor

import androidx.lifecycle.MutableLiveData
import app.activity.getFullName
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.Resource2
import app.employee.fields.FieldDisplayFactory
import app.fielddisplay.ActionHeaderItem
import app.fielddisplay.EmployeeInfoDisplayModel
import app.fielddisplay.QuestionAnswerItem
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.SectionField

class CoworkerDetailsViewModel(private val employeeId: String) : BaseViewModel() {

    private var fullName: String? = null
    private var jobTitle: String? = null
    private var photoUrl: String? = null
    private var pronouns: String? = null
    private var location: String? = null
    /**
     * Set from outside and read only inside refresh, so changing it later does not update the
     * header until the next refresh.
     */
    var employee: Employee? = null

    private val repository by lazy { EmployeeRepository() }

    val fieldsLiveData by lazy { MutableLiveData<Resource2<List<IFieldDisplayWrapper>>>() }

    val telleViaYouLiveData by lazy { MutableLiveData<ApiResult<List<TelleViaYouQuestion>>>() }

    /**
     * Never cleared here, so calling addTelleViaYouQuestions twice adds the questions twice to
     * every later list.
     */
    private var displayItems = mutableListOf<IFieldDisplayWrapper>()

    private fun copyEmployeeDetails(employee: Employee?) {
        this.fullName = employee?.getFullName()
        this.jobTitle = employee?.jobTitle
        this.photoUrl = employee?.photoUrl
        this.pronouns = employee?.pronouns
        this.location = employee?.location
    }

    private fun fetchTelleViaYou() {
        // The repository delivers its results into telleViaYouLiveData rather than through a
        // return value.
        repository.fetchTelleViaYouQuestions(employeeId, telleViaYouLiveData)
    }

    private fun buildEmployeeHeader(): EmployeeInfoDisplayModel {
        return EmployeeInfoDisplayModel(employeeId, this.fullName, false, this.photoUrl,
                null, this.jobTitle, this.location, this.pronouns)
    }

    /**
     * The order is the header, then the stored question items, then one item per field. A
     * SectionField becomes an ActionHeaderItem. Other fields go through FieldDisplayFactory and
     * are dropped when its first value is null.
     */
    private fun buildDisplayItems(fields: List<Field>?) {
        val result = mutableListOf<IFieldDisplayWrapper>()

        // ALWAYS add the employee display item, even if there's no fields
        result.add(buildEmployeeHeader())

        // If there's other non-header display items, add those
        if (displayItems.isNotEmpty()) {
            result.addAll(displayItems)
        }

        // If there's no fields, break out
        fields?.let {
            for (p in it) {
                if (p is SectionField) {
                    result.add(ActionHeaderItem.create(p.name))
                } else {
                    FieldDisplayFactory.createDisplay(this.employeeId, PageType.Personal, p).first?.let {
                        result.add(it)
                    }
                }
            }
        }

        // postValue can be called from a background thread, but observers may see only the last of
        // several quick posts.
        fieldsLiveData.postValue(Resource2.success(result))
    }
    
    /**
     * The section itself is added before its child fields so that it renders as a header above
     * them. A null or empty section leaves only the employee header and the question items.
     */
    fun showSocialSection(socialSection: SectionField?) {
        val sectionFields = mutableListOf<Field>()

        if (socialSection != null) {
            if (socialSection.fields.isNotEmpty()) {
                sectionFields.add(socialSection)
                sectionFields.addAll(socialSection.fields)

                buildDisplayItems(sectionFields)
            }
        }

        buildDisplayItems(sectionFields)
    }

    fun addTelleViaYouQuestions(title: String, questions: List<TelleViaYouQuestion>?) {
        if (questions != null && questions.isNotEmpty()) {
            displayItems.add(ActionHeaderItem.create(title))
            for (question in questions) {
                // For example, with three distinct questions the first two show a divider and the
                // last does not.
                val showDivider = question != questions.last()
                val item = QuestionAnswerItem(question.questionId, question.question, question.response, showDivider)
                displayItems.add(item)
            }
        }
    }

    /**
     * Header values come from the current employee. Questions arrive in telleViaYouLiveData, not
     * fieldsLiveData.
     */
    fun refresh() {
        copyEmployeeDetails(employee)
        fetchTelleViaYou()
    }
}
