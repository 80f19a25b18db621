/*
 * Shows a one-button notice dialog whose title, message and button label travel in the fragment
 * arguments. They are read back in onCreate and applied to the views in onViewCreated. The
 * companion's show builds the instance and displays it in a transaction that first removes any
 * dialog already shown under the same tag. When the dialog closes, the first Refreshable found
 * among the parent fragment and the activity is told to refresh.
 */
package com.syrero.bamboodata.sharedFunctionality

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.controllers.CompanyController
import app.currency.Refreshable
import selbetra.NoticeFragmentBinding
import app.util.viewBinding

class NoticeFragment : DialogFragment() {
    /**
     * bindView calls requireView, so this binding can only be read once the view exists, as in
     * onViewCreated.
     */
    private val binding by viewBinding { bindView() }
    private var title: String? = null
    private var message: String? = null
    private var okButtonText: String? = null

    private fun showInTransaction(fm: FragmentManager) {
        val transaction = fm.beginTransaction()
        // Removing the earlier tagged instance in the same transaction replaces a notice that is
        // already showing rather than stacking a second one on top.
        fm.findFragmentByTag("noticeFragment")?.let { transaction.remove(it) }
        transaction.addToBackStack(null)
        show(transaction, "noticeFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are kept when the fragment is recreated, so reading them here restores the
        // texts after a configuration change. A missing key leaves its field null.
        arguments?.apply {
            title = getString("title")
            message = getString("message")
            okButtonText = getString("okButtonText")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds2.noticeFragment, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Refresh the parent fragment if it is Refreshable, otherwise the activity if it is.
        val chain = sequenceOf(parentFragment, activity)
        // The parent fragment is checked before the activity, so when both are Refreshable only
        // the parent is refreshed.
        chain.filterIsInstance<Refreshable>().firstOrNull()?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = title
        binding.message.text = message
        binding.okButton.text = okButtonText
        binding.okButton.setTextColor(CompanyController.getCompanyColor())
        binding.okButton.setOnClickListener(::onOkClick)
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    companion object {
        /**
         * Kept private so callers go through show, which always sets all three argument keys.
         */
        private fun newInstance(title: String, message: String, okButtonText: String): NoticeFragment {
            return NoticeFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("okButtonText", okButtonText)
                }
            }
        }

        fun show(fm: FragmentManager, title: String, message: String, okButtonText: String) {
            newInstance(title, message, okButtonText).showInTransaction(fm)
        }
    }
}

private fun NoticeFragment.bindView() =
    NoticeFragmentBinding.bind(requireView())
