/*
 * A modal fragment that lists a co-worker's details as fields under sticky headers. When the view
 * is created it shows a loading indicator, copies the employee from the navigation arguments into
 * the view model and asks the view model to refresh. Observers attached with the view lifecycle
 * take it from there. Field lists rebuild the adapter and reveal the content. Question results add
 * a get-to-know-you section when they succeed, and either way end by adding the social section.
 * The view model belongs to the talriNor graph, so other screens in that graph share it.
 */
package com.syrero.bamboo.features.talriNor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.CoworkerDetailsFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.stickyHeaders.StickyHeadersLinearLayoutManager
import talriNor.CoworkerDetailsFragmentArgs
import talriNor.CoworkerDetailsViewModel
import talriNor.CoworkerDetailsViewModelFactory
import talriNor.FieldsAdapter
import app.activity.createSocialSection
import activity.getMainActivity
import app.fieldactions.EditableFieldParent
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.util.viewBinding

class CoworkerDetailsFragment : ModalFragment(), EditableFieldParent {

    /**
     * Bound lazily through requireView(), so it can only be used while the fragment has a view.
     */
    private val binding by viewBinding { CoworkerDetailsFragmentBinding.bind(requireView()) }
    private val args by navArgs<CoworkerDetailsFragmentArgs>()
    /**
     * Scoped to the talriNor graph, so the factory runs only when no instance exists there
     * yet; a later visit reuses it even if args.employeeId differs.
     */
    private val viewModel: CoworkerDetailsViewModel by navGraphViewModels(R.id.talriNor) {
        CoworkerDetailsViewModelFactory(args.employeeId)
    }
    /**
     * Replaced by a new adapter every time a field list arrives, and never updated in place.
     */
    private var adapter: FieldsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingIndicator()
        // The layout manager is typed to FieldsAdapter so it can pin that adapter's header rows
        // while scrolling.
        binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<FieldsAdapter>(requireContext())
        // The view model's employee is reset from the arguments each time the view is recreated,
        // and the co-worker's details are loaded for it.
        viewModel.employee = args.employee
        // Goes through the override below, so the base refresh runs first and then the view model
        // reloads.
        refresh(false)
        // Content stays hidden after the load starts and is revealed only in onFieldsLoaded.
        hideContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(R.layout.coworker_details_fragment, inflater, container)

    override fun onStart() {
        super.onStart()
        val basePage = getString(R.string.welcome_checklist_coworkers)
        // If getMainActivity() returns null, the title is simply not set.
        getMainActivity()?.setTitle(basePage)
    }

    override val holderContext: Context? get() = context

    override fun getContentContainer(): ViewGroup = binding.coworkerDetailsFragment

    override fun getViewModel(): BaseViewModel = viewModel

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // These observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed and are attached again for the next view.
        viewModel.fieldsLiveData.observe(viewLifecycleOwner, Observer(::onFieldsLoaded))
        viewModel.telleViaYouLiveData.observe(viewLifecycleOwner, Observer(::onQuestionsResult))
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        viewModel.refresh()
    }

    private fun onFieldsLoaded(resource: Resource2<List<IFieldDisplayWrapper>>) {
        // A resource without data keeps the previous adapter, yet showContent still runs, so
        // whatever list was shown before is revealed again.
        resource.data?.let { displayWrappers ->
            FieldsAdapter(displayWrappers, this).let {
                adapter = it
                binding.recyclerView.adapter = it
            }
        }
        showContent()
    }

    private fun onQuestionsResult(questionsResult: ApiResult<List<TelleViaYouQuestion>>) {
        // Any status other than SUCCESS or ERROR is ignored, so the social section is added only
        // once a result settles.
        when (questionsResult.status) {
            OutcomeState.SUCCESS -> {
                val title = getString(R.string.get_to_know_you_modal_title, viewModel.employee?.displayFirstName)
                // The questions are added before the social section, so on success they come
                // first. On error only the social section is added.
                viewModel.addTelleViaYouQuestions(title, questionsResult.data)
                loadSectionField()
            }
            OutcomeState.ERROR -> loadSectionField()
        }
    }

    private fun loadSectionField() {
        val context = requireContext()
        // Reads the employee from the arguments rather than from the view model. With no employee,
        // null is passed on to showSocialSection.
        val socialSection = args.employee?.let { it.createSocialSection(context) }
        viewModel.showSocialSection(socialSection)
    }

    /**
     * Field edits coming from the list are ignored on this screen.
     */
    override fun updateEditableField(employeeId: String, pageType: PageType, iEditable: IEditable) {
        // Intentionally left empty.
    }
}
