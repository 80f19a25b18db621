/*
 * Provides a rich-text editor screen for an email body. It loads draft HTML from a view model
 * scoped to the compose-email navigation graph and wires a formatting toolbar, a link dialog and a
 * color picker to the RichEditor. It writes the HTML back as a draft, after repairing embedded
 * base64 image data, when the back listener fires and in onSaveInstanceState. Toolbar selected
 * states change both from button clicks and from the editor's decoration callback. setupEditor
 * must run before the color picker opens, because it gives textColor the value that the picker
 * force-unwraps.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.composeEmail.emailEditor

import activity.title2
import activity.setTitle2
import com.flask.colorpicker.builder.ColorPickerDialogBuilder

import hiring.ActivityLookup

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.syrero.bamboodata.baseClasses.BaseFragment
import app.ui.binding.CreateEmailMessageFragmentBinding

import com.flask.colorpicker.ColorPickerView

import emaileditor.EmailEditorViewModel

import hiring.AppStrings
import hiring.AppStyles
import hiring.ColorIds
import hiring.LayoutIds
import hiring.NavigationIds

import java.util.regex.Pattern

import jp.wasabeef.richeditor.RichEditor

import hiring.hideSoftInput
import hiring.showSoftInput
import app.util.viewBinding

class EmailEditorFragment : BaseFragment() {

    /**
     * Resolved from requireView, so it can only be used once the fragment's view exists.
     */
    private val binding: CreateEmailMessageFragmentBinding by viewBinding { CreateEmailMessageFragmentBinding.bind(requireView()) }
    /**
     * Null until setupEditor calls applyTextColor; afterwards it tracks the last color applied,
     * and the color picker starts from it.
     */
    private var textColor: Int? = null

    /**
     * Clears all five toggle buttons so that the decoration listener can then mark only the styles
     * reported for the current selection.
     */
    private fun resetFormatButtons() {
        binding.boldButton.isSelected = false
        binding.italicButton.isSelected = false
        binding.underlineButton.isSelected = false
        binding.bulletsButton.isSelected = false
        binding.numbersButton.isSelected = false
    }

    /**
     * Each access looks up the composeEmailGraph back stack entry and returns the view model
     * scoped to it, so the draft outlives this fragment; getBackStackEntry throws if that graph is
     * not on the back stack.
     */
    private val viewModel: EmailEditorViewModel
        get() {
            val parent = findNavController().getBackStackEntry(NavigationIds.composeEmailGraph)
            return ViewModelProvider(parent).get(EmailEditorViewModel::class.java)
        }

    // Restores the '+' characters of embedded base64 image data that came back as spaces
    private fun fixBase64Html(htmlString: String?): String? {
        // The lazy group captures the text between ";base64" and the nearest following "\"
        // data-bhr-name"; for example ";base64,ab c\" data-bhr-name" yields ",ab c", which becomes
        // ",ab+c".
        val pattern = Pattern.compile(";base64(.*?)\" data-bhr-name")
        var copy = htmlString
        htmlString?.let {
            pattern.matcher(it).let { matcher ->
                while (matcher.find()) {
                    matcher.group(1)?.let { group ->
                        val replacedGroup = group.replace(' ', '+')
                        // The matcher scans the unchanged original string while edits go to copy,
                        // so match positions are unaffected; each replace rewrites every
                        // occurrence of that group in copy. A null input returns null.
                        copy = copy?.replace(group, replacedGroup)
                    }
                    println(matcher.group(1))

                }
            }
        }
        return copy
    }

    private fun saveDraft() {
        // Repairs the editor HTML before storing it so the saved draft keeps valid base64 image
        // data.
        val html = fixBase64Html(binding.editor.html)
        viewModel.saveDraftHtml(html)
    }

    private fun applyTextColor(color: Int?) {
        textColor = color
        binding.editor.setTextColor(color!!)
    }

    private fun setupEditor() {
        // Init editor
        applyTextColor(ColorIds.editorTextColor)
        binding.editor.setPlaceholder(getString(AppStrings.emailBodyPlaceholder))
        binding.editor.setPadding(16, 16, 16, 16)


        binding.editor.apply {
            setTextColor(textColor!!)
            // Receives the decoration types at the cursor; after the reset, each recognised type
            // selects its button and other types are ignored.
            setOnDecorationChangeListener { text, types ->
                resetFormatButtons()
                for (type in types) {
                    when (type) {
                        RichEditor.Type.ITALIC -> binding.italicButton.isSelected = true
                        RichEditor.Type.BOLD -> binding.boldButton.isSelected = true
                        RichEditor.Type.UNDERLINE -> binding.underlineButton.isSelected = true
                        RichEditor.Type.ORDEREDLIST -> binding.numbersButton.isSelected = true
                        RichEditor.Type.UNORDEREDLIST -> binding.bulletsButton.isSelected = true

                        else -> {
                        }
                    }
                }
            }
            // The formatting toolbar is visible only while the editor has focus.
            setOnFocusChangeListener { view, hasFocus ->
                binding.formatToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }

        // Each format button sends its command to the editor and flips its own selected flag at
        // once; a later decoration callback resets all five buttons and reapplies whatever types
        // it reports.
        binding.boldButton.setOnClickListener {
            binding.editor.setBold()
            binding.boldButton.isSelected = !binding.boldButton.isSelected
        }

        binding.italicButton.setOnClickListener {
            binding.editor.setItalic()
            binding.italicButton.isSelected = !binding.italicButton.isSelected
        }

        binding.underlineButton.setOnClickListener {
            binding.editor.setUnderline()
            binding.underlineButton.isSelected = !binding.underlineButton.isSelected
        }

        binding.bulletsButton.setOnClickListener {
            binding.editor.setBullets()
            binding.bulletsButton.isSelected = !binding.bulletsButton.isSelected
        }

        binding.numbersButton.setOnClickListener {
            binding.editor.setNumbers()
            binding.numbersButton.isSelected = !binding.numbersButton.isSelected
        }

        binding.linkButton.setOnClickListener {
            showLinkDialog()
        }

        binding.undoButton.setOnClickListener {
            binding.editor.undo()
        }

        binding.redoButton.setOnClickListener {
            binding.editor.redo()
        }

        binding.textColorButton.setOnClickListener {
            showColorPicker()
        }

    }

    /**
     * Inflates the two-field link layout and inserts a link using the URL and name text exactly as
     * entered, including empty text, when the positive button is pressed.
     */
    private fun showLinkDialog() {
        val alertDialog = AlertDialog.Builder(requireContext(), AppStyles.alertDialogTheme)
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(LayoutIds.insertLinkDialog, null, false)

        val linkUrlEditText = view.findViewById<EditText>(NavigationIds.linkUrl)
        val linkNameEditText = view.findViewById<EditText>(NavigationIds.linkName)

        alertDialog.setView(view)
        alertDialog.setPositiveButton(getString(AppStrings.addLink)) { dialog, id ->
            val url = linkUrlEditText.text.toString()
            val name = linkNameEditText.text.toString()
            binding.editor.insertLink(url, name)
            dialog.dismiss()
        }

        alertDialog.setNegativeButton(getString(AppStrings.cancel)) { dialog, id ->
            dialog.dismiss()
        }

        alertDialog.show()

    }

    /**
     * Opens a circular wheel picker seeded with the current textColor; confirming applies the
     * chosen color to the editor and stores it, and cancelling changes nothing.
     */
    private fun showColorPicker() {
        ColorPickerDialogBuilder
            .with(requireContext(), AppStyles.alertDialogTheme)
            .setTitle(getString(AppStrings.selectTextColor))
            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
            .density(8)
            .initialColor(textColor!!)
            .lightnessSliderOnly()
            .showColorEdit(true)
            .showColorPreview(true)
            .setPositiveButton(getString(AppStrings.colorPickerConfirm)) { dialog, selectedColor, _ ->
                applyTextColor(selectedColor)
            }
            .setNegativeButton(getString(AppStrings.cancel)) { dialog: DialogInterface?, which: Int -> }
            .setColorEditTextColor(ColorIds.colorPickerDialogColor)
            .build()
            .show()
    }

    /**
     * The back listener hides the keyboard and saves the draft before popping, so the shared view
     * model holds the latest HTML when this screen leaves.
     */
    private fun setupActivity() {
        ActivityLookup.findMainActivity(this)?.title2 = getString(AppStrings.emailMessageTitle)

        ActivityLookup.findMainActivity(this)?.setPrimaryBackListener {
            hideSoftInput(binding.editor)
            saveDraft()
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(LayoutIds.createEmailMessageFragment, inflater, container)
    }

    /**
     * On every resume the editor regains focus and the soft keyboard is requested.
     */
    override fun onResume() {
        super.onResume()
        binding.editor.focusEditor()

        context?.let {
            showSoftInput(it, binding.editor)
        }
    }

    /**
     * Saving here keeps the draft in the graph-scoped view model when the fragment is stopped or
     * recreated, not only when the user goes back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        saveDraft()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActivity()

        // Loads the stored draft into the editor before the listeners and buttons are wired up.
        val draftHtml = viewModel.draftHtml
        binding.editor.html = draftHtml
        setupEditor()
    }

}
