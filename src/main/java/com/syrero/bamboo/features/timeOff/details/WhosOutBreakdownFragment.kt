/*
 * Lists the people who are out, taken straight from the nav arguments with no loading step, and
 * sets the title with their count. Tapping a person opens that employee's screen.
 */
package com.syrero.bamboo.features.timeOff.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.Person
import app.ui.binding.RecyclerFrameBinding
import activity.mainActivity
import app.navigation.NavDirections
import app.timeoff2.WhosOutAdapter
import app.timeoff2.WhosOutBreakdownFragmentArgs
import app.util.viewBinding

class WhosOutBreakdownFragment : BaseFragment() {
    private val binding by viewBinding { RecyclerFrameBinding.bind(requireView()) }
    /**
     * Despite its name, this holds the nav arguments, and its requests array is the only data the
     * screen shows.
     */
    private val viewModel: WhosOutBreakdownFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createContentView(R.layout.fragment_recycler_frame, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is formatted with the number of requests; for example, three entries pass 3.
        mainActivity?.setTitle(getString(R.string.timeoff_whos_out_title_day_long, viewModel.requests.size))

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The array is copied into a list once, when the view is created.
        binding.recyclerView.adapter = WhosOutAdapter(
            viewModel.requests.toList(),
            personClickListener = { navigateToPerson(it) },
        )
    }

    private fun navigateToPerson(it: Person) {
        // People without an employee id do nothing when tapped.
        if (it.employeeId != null) {
            // The id is converted to Int and back to a string before it is passed along with the
            // display first name.
            val action = NavDirections.mainNavEmployeeAction(it.employeeId!!.toInt().toString(), it.displayFirstName, null, false)
            findNavController().navigate(action)
        }
    }
}
