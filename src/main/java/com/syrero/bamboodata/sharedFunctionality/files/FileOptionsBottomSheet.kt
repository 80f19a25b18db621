/*
 * Shows a bottom sheet of file actions whose flags and callback object arrive through the argument
 * Bundle built by newInstance. onCreate reads them back, onSaveInstanceState writes them under the
 * same keys, and onViewCreated applies them to the option views. Each option click calls one
 * method on the ActionCallbacks object and then dismisses the dialog. The callback travels as a
 * Serializable because Bundles can only carry it that way.
 */
package com.syrero.bamboodata.sharedFunctionality.files

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboodata.LayoutIds
import com.syrero.bamboodata.StringIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FileOptionsBottomSheetBinding
import app.fileviewer.ActionCallbacks
import app.util.viewBinding

class FileOptionsBottomSheet : BottomSheetDialogFragment() {
    /**
     * -1 marks a missing id, matching the fallback that newInstance uses for a null id.
     */
    private var employeeId = -1
    private var optionsInterface: ActionCallbacks? = null

    private var canRename = false
    private var canDelete = false
    private var canGrant = false
    private var employeeHasAccess = false

    /**
     * Resolved from requireView(), so it can only be used after the view exists and before it is
     * destroyed.
     */
    private val binding: FileOptionsBottomSheetBinding by viewBinding { FileOptionsBottomSheetBinding.bind(requireView()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Whenever an arguments Bundle exists, getInt and getBoolean return a value (0 or false
        // for an absent key). The saved-state fallback is therefore reached only when arguments is
        // null.
        employeeId = arguments?.getInt(EMPLOYEE_ID_KEY) ?: savedInstanceState?.getInt(EMPLOYEE_ID_KEY) ?: -1
        canRename = arguments?.getBoolean(RENAME_KEY) ?: savedInstanceState?.getBoolean(RENAME_KEY) ?: false
        canDelete = arguments?.getBoolean(DELETE_KEY) ?: savedInstanceState?.getBoolean(DELETE_KEY) ?: false
        canGrant = arguments?.getBoolean(GRANT_KEY) ?: savedInstanceState?.getBoolean(GRANT_KEY) ?: false
        employeeHasAccess = arguments?.getBoolean(EMPLOYEE_ACCESS_KEY) ?: savedInstanceState?.getBoolean(EMPLOYEE_ACCESS_KEY) ?: false
        // From API 33 the typed overload is used; older versions use the untyped call with a safe
        // cast, so a value of the wrong type yields null instead of throwing.
        optionsInterface =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getSerializable(INTERFACE_KEY, ActionCallbacks::class.java)
                ?: savedInstanceState?.getSerializable(INTERFACE_KEY, ActionCallbacks::class.java)
            else (arguments?.getSerializable(INTERFACE_KEY) as? ActionCallbacks)
                ?: savedInstanceState?.getSerializable(INTERFACE_KEY) as? ActionCallbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; the binding is attached lazily on first use in onViewCreated.
        return inflater.inflate(LayoutIds.fileOptionsBottomSheet, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same keys as newInstance, so onCreate can read either Bundle the same way.
        outState.putInt(EMPLOYEE_ID_KEY, employeeId)
        outState.putSerializable(INTERFACE_KEY, optionsInterface)
        outState.putBoolean(DELETE_KEY, canDelete)
        outState.putBoolean(RENAME_KEY, canRename)
        outState.putBoolean(GRANT_KEY, canGrant)
        outState.putBoolean(EMPLOYEE_ACCESS_KEY, employeeHasAccess)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deleteOption.setOnClickListener(this::onDeleteClick)
        binding.renameOption.setOnClickListener(this::onRenameClick)
        binding.grantOption.setOnClickListener(this::onGrantClick)
        binding.accessOption.setOnClickListener(this::onAccessClick)
        updateVisibility()
        // When employeeHasAccess is false the option offers giving access; otherwise it offers
        // removing it.
        binding.accessOption.setText(
            if (!employeeHasAccess) StringIds.giveAccess
            else StringIds.removeAccess
        )
    }

    private fun onDeleteClick(view: View) {
        // With a null callback, for example one that could not be read back from a Bundle, the
        // click only dismisses the sheet.
        optionsInterface?.onDismiss()
        dialog?.dismiss()
    }

    private fun onRenameClick(view: View) {
        optionsInterface?.onCancel()
        dialog?.dismiss()
    }

    private fun onGrantClick(view: View) {
        optionsInterface?.onComplete()
        dialog?.dismiss()
    }

    private fun onAccessClick(view: View) {
        optionsInterface?.onConfirm()
        dialog?.dismiss()
    }

    private fun updateVisibility() {
        // Hidden options use GONE, so they take no space in the sheet.
        binding.renameOption.visibility = if (canRename) View.VISIBLE else View.GONE
        binding.grantOption.visibility = if (canDelete) View.VISIBLE else View.GONE
        binding.accessOption.visibility = if (canGrant) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EMPLOYEE_ID_KEY = "employeeIdKey"
        private const val INTERFACE_KEY = "interfaceKey"
        private const val DELETE_KEY = "deleteKey"
        private const val RENAME_KEY = "renameKey"
        private const val GRANT_KEY = "grantKey"
        private const val EMPLOYEE_ACCESS_KEY = "employeeAccessKey"

        /**
         * Null inputs fall back to -1 or false, so an unknown permission keeps its option hidden.
         * The callback is the only argument that must not be null.
         */
        fun newInstance(
            employeeId: Int?,
            canDelete: Boolean?,
            canRename: Boolean?,
            canGrant: Boolean?,
            employeeHasAccess: Boolean?,
            optionsInterface: ActionCallbacks
        ): FileOptionsBottomSheet {
            val arguments = Bundle()
            arguments.putInt(EMPLOYEE_ID_KEY, employeeId ?: -1)
            arguments.putSerializable(INTERFACE_KEY, optionsInterface)
            arguments.putBoolean(DELETE_KEY, canDelete ?: false)
            arguments.putBoolean(RENAME_KEY, canRename ?: false)
            arguments.putBoolean(GRANT_KEY, canGrant ?: false)
            arguments.putBoolean(EMPLOYEE_ACCESS_KEY, employeeHasAccess ?: false)
            val dialogFragment = FileOptionsBottomSheet()
            dialogFragment.arguments = arguments
            return dialogFragment
        }
    }
}
