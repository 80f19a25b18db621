package com.syrero.bamboo.features.timeOff

import activity.getMainActivity
import app.navigation.NavDirections
import app.timeoff.CategoryListAdapter
import app.timeoff.CategoryListFragmentArgs
import app.timeoff.CategoryListViewModel
import app.timeoff.CategoryListViewModelFactory
import app.util.viewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import app.ui.binding.BasicTableViewBinding
import com.syrero.android.models.timeOff.TimeOffCategory

/**
 * Fragment displaying available time off categories.
 * 
 * This fragment shows the list of time off categories that employees
 * can request time off for. Implemented as a modal fragment.
 */
class CategoryListFragment : ModalFragment() {

    /** Navigation arguments including the employee ID for time off requests */
    private val args: CategoryListFragmentArgs by navArgs()
    
    /** Fragment-scoped view model instance */
    private val viewModel: CategoryListViewModel by viewModels {
        // This lambda runs only when the view model is first created, so args.employeeId is read
        // after the arguments are attached.
        CategoryListViewModelFactory(args.employeeId)
    }
    
    /** View binding for the category table layout */
    private val binding: BasicTableViewBinding by viewBinding { BasicTableViewBinding.bind(requireView()) }

    /** Inflates and returns the view for this fragment */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(2131558472, inflater, container)
    }

    /** Loads the categories once the view is created */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load passes force = false. The refresh override forwards the flag unchanged to
        // loadCategories.
        refresh(false)
    }

    /** Sets the toolbar title */
    override fun onStart() {
        super.onStart()
        val title = getString(2132019063)
        // getMainActivity can return null, and then the title is not set.
        getMainActivity()?.setToolbarTitle(title)
    }

    /** Sets up observation of category data changes */
    override fun attachLifecycle(owner: LifecycleOwner) {
        super.attachLifecycle(owner)
        // categoriesObserver is one shared instance. Under LiveData rules, observing again with
        // the same owner is ignored, and observing with a different owner throws.
        viewModel.categories.observe(owner, categoriesObserver)
    }

    /** Loads available time off categories for display */
    override fun refresh(force: Boolean) {
        viewModel.loadCategories(force)
    }

    // Override base class properties for modal functionality
    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * The binding is bound through requireView(), so this is only valid while the fragment's view
     * exists.
     */
    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    /**
     * Handles category selection and navigates to category detail view
     * 
     * @param timeOffTypeId Selected time off category ID
     * @param title Category display name for the detail view
     */
    private fun onCategorySelected(timeOffTypeId: String, title: String) {
        val directions = NavDirections.categoryAction(
            args.employeeId,
            timeOffTypeId,
            title
        )
        // The same employeeId is passed on, so the detail screen shows that employee's category.
        findNavController().navigate(directions)
    }

    /** Observer for category data changes that updates the list adapter */
    private val categoriesObserver = Observer<List<TimeOffCategory>?> { updateCategories(it) }

    /**
     * Updates the list adapter with new category data
     * 
     * @param categories List of available time off categories or null
     */
    private fun updateCategories(categories: List<TimeOffCategory>?) {
        // A null or empty result returns early and leaves any adapter already set in place, so an
        // empty reload does not clear categories that are already shown.
        if (categories.isNullOrEmpty()) return
        // Every non-empty update builds a new adapter that replaces the previous one.
        binding.recyclerView.adapter = CategoryListAdapter(categories, ::onCategorySelected)
    }
}
