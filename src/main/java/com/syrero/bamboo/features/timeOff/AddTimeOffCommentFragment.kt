package com.syrero.bamboo.features.timeOff

import app.timeoff.AddCommentViewModel
import app.timeoff.AddCommentViewModelFactory
import app.timeoff.AddTimeOffCommentFragmentArgs
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment

/**
 * Fragment for adding comments to time off requests.
 * 
 * This fragment provides a simple comment interface for adding follow-up
 * comments to time off requests. It extends the base AddCommentFragment
 * with time off specific customization and functionality.
 */
class AddTimeOffCommentFragment : AddCommentFragment() {

    /** Navigation arguments providing employee ID and request ID context */
    private val args: AddTimeOffCommentFragmentArgs by navArgs()

    /**
     * Builds the view model factory for time off comment creation.
     * 
     * @return Factory instance configured with employee and request information
     */
    private fun buildViewModelFactory(): ViewModelProvider.Factory {
        // viewModels runs this factory only when the view model is first created. Later accesses
        // reuse the fragment-scoped instance, so the args are read at that first use.
        return AddCommentViewModelFactory(args.employeeId, args.requestId)
    }

    /** Hint text displayed in the comment input field */
    override val hintText: String
        get() = getString(2132017525)
    
    /** Fragment-scoped view model created by the time off comment factory */
    override val viewModel: AddCommentViewModel by viewModels { buildViewModelFactory() }
}
