/*
 * Lets the user set a new password and checks it live against four rules: at least eight
 * characters, a digit, an uppercase letter and a lowercase letter. Each text change copies the
 * input into the `password` char array, refreshes the four rule icons and enables or disables the
 * submit button. Submitting checks the rules again and then hands the array to a view model scoped
 * to the navigation graph. When that view model emits a result, the array is blanked and the
 * screen navigates on from the login destination.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import accessibility.ConsumableEvent
import accessibility.KeyboardScrollHelper
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import entry.EntryConfig
import app.selbetra.CreatePasswordBinding
import app.login.CreatePasswordFragmentArgs
import app.login.CreatePasswordViewModel
import app.login.LoginActionsConfig
import app.login.LoginTypeConfig
import app.util.viewBinding

/**
 * Create new password screen.
 */
class CreatePasswordFragment : ModalWithToolbarFragment() {
    /**
     * The binding is taken from requireView(), so it can only be used after onCreateView has
     * returned the view.
     */
    private val binding: CreatePasswordBinding by viewBinding { bindFragmentView() }
    private val navArgs: CreatePasswordFragmentArgs by navArgs()
    /**
     * Holds a copy of the current input, or null when the field is empty. The old array is
     * overwritten with spaces before it is replaced.
     */
    private var password: CharArray? = null
    /**
     * This view model is scoped to createPasswordGraph, so every destination in that graph shares
     * the same instance.
     */
    private val viewModel: CreatePasswordViewModel by navGraphViewModels(ViewIds.createPasswordGraph)
    private val keyboardHelper: KeyboardScrollHelper = KeyboardScrollHelper(scrollViewId = ViewIds.createPasswordScrollView)
    /**
     * These are stored as function references so the same listener objects are passed into the
     * EntryConfig built below.
     */
    private val onPasswordChanged: (CharSequence) -> Unit = ::onPasswordTextChanged
    private val onImeAction: (Int) -> Unit = ::onImeActionDone
    private val resultObserver: Observer<ConsumableEvent<Unit>> = Observer { handleResult(it) }

    private fun bindFragmentView(): CreatePasswordBinding = CreatePasswordBinding.bind(requireView())

    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * Observing with the view's lifecycle owner stops result delivery once the view is destroyed.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.result.observe(viewLifecycleOwner, resultObserver)
    }

    /**
     * Up navigation closes the whole activity instead of going back one screen.
     */
    override fun navigateUp() {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createContentView(layoutId = LayoutIds2.createPasswordFragment, inflater, container)
    }
    override fun onStart() {
        super.onStart()

        // The helper is attached in onStart and detached in onStop, so it is bound only while the
        // fragment is started.
        keyboardHelper.attach(requireView())
    }

    override fun onStop() {
        super.onStop()

        keyboardHelper.detach()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        focusPasswordField()
        binding.loginTypeView.bind(
            LoginTypeConfig(
                title = requireContext().getString(BambooResourceIds.createPasswordTitle),
                subtitle = requireContext().getString(BambooResourceIds.createPasswordSubtitle),
            ),
        )
        binding.loginActionsView.bind(LoginActionsConfig(primaryEntryConfig = buildPasswordInput(), infoText = ""))
        setupPrimaryButton()
    }

    private fun focusPasswordField() {
        binding.passwordField.requestFocusFromTouch()
    }


    private fun setupPrimaryButton() = with(binding.submitButton) {
        setButtonTitle(requireContext().getString(BambooResourceIds.createPasswordButtonTitle))
        setPrimaryColor(requireContext().getColor(ColorIds.primary))
        // The button starts disabled. Only a text change that passes validatePassword enables it.
        setSubmitEnabled(false)
        setClickListener { submitPassword() }
    }

    /**
     * Example: typing "Abc12345" gives an 8-char array with a digit, an upper and a lower letter,
     * so the button is enabled. Deleting one char fails the length rule and disables it again.
     */
    private fun onPasswordTextChanged(newPassword: CharSequence) {
        val oldPassword: CharArray? = this.password
        oldPassword?.fill(' ')

        if (newPassword.length > 0) {
            this.password = CharArray(size = newPassword.length)
            var i: Int = 0

            for (c: Char in newPassword) {
                this.password?.set(index = i, c)
                i++
            }

            this.password?.let { setSubmitEnabled(validatePassword(it)) }
        } else {
            this.password = null
            // An empty field is still checked against a zero-length array. This resets all four
            // rule icons to unmet and disables the button.
            setSubmitEnabled(validatePassword(CharArray(size = 0)))
        }
    }

    private fun buildPasswordInput(): EntryConfig {
        return EntryConfig(
            iconRes = DrawableIds.passwordIcon,
            hint = requireContext().getString(BambooResourceIds.passwordLabel),
            text = "",
            iconTint = requireContext().getColor(ColorIds.primary),
            isPasswordField = true,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            textChangedListener = onPasswordChanged,
            onEditorAction = onImeAction,
        )
    }

    /**
     * actionId is ignored, so any editor action from the field tries to submit.
     */
    private fun onImeActionDone(actionId: Int) {
        submitPassword()
    }

    /**
     * Every call also updates the rule icons as a side effect. The digit and letter-case checks
     * use Char's Unicode-aware methods, so non-ASCII digits and letters also count.
     */
    private fun validatePassword(password: CharArray): Boolean {
        val lengthIsEightOrMore: Boolean = password.size >= MIN_PASSWORD_LENGTH
        val containsNumber: Boolean = password.any { it.isDigit() }
        val containsUpper: Boolean = password.any { it.isUpperCase() }
        val containsLower: Boolean = password.any { it.isLowerCase() }

        updateLengthRule(lengthIsEightOrMore)
        updateDigitRule(containsNumber)
        updateUppercaseRule(containsUpper)
        updateLowercaseRule(containsLower)

        return lengthIsEightOrMore && containsNumber && containsUpper && containsLower
    }

    private fun submitPassword() {
        // The rules are checked again here because the IME action can call this while the button
        // is disabled. A null or invalid password does nothing and shows no message.
        val validatedPassword: CharArray? = password?.takeIf(::validatePassword)

        validatedPassword?.let {
            viewModel.createNewPassword(
                password = it,
                ticketId = navArgs.ticketId,
                secret = navArgs.secret,
            )
        }
    }

    private fun handleResult(event: ConsumableEvent<Unit>) {
        // consume() returns null for an event that has already been handled, so the password is
        // cleared and navigation runs once per result.
        event.consume() ?: return

        password?.fill(' ')

        // With inclusive set to false, the back stack is popped down to the login destination and
        // keeps it. The next screen is then pushed on top of it.
        findNavController().popBackStack(ViewIds.loginDestination, false)

        val directions: NavDirections = CreatePasswordNavigation.next()

        findNavController().navigate(directions)
    }

    /**
     * The flag is inverted because the button API takes a disabled state.
     */
    private fun setSubmitEnabled(isValidPassword: Boolean) {
        binding.submitButton.setIsDisabled(isDisabled = !isValidPassword)
    }

    /**
     * All four rule updaters work the same way: a met rule gets the met icon with the primary
     * tint, and an unmet rule gets the unmet icon with the inactive tint.
     */
    private fun updateLengthRule(isTrue: Boolean) = with(binding.lengthRule) {
        setImage(if (isTrue) getValidIconRes() else getInvalidIconRes())
        setImageTint(if (isTrue) getValidTint() else getInvalidTint())
    }
    private fun updateDigitRule(isTrue: Boolean) = with(binding.digitRule) {
        setImage(if (isTrue) getValidIconRes() else getInvalidIconRes())
        setImageTint(if (isTrue) getValidTint() else getInvalidTint())
    }
    private fun updateUppercaseRule(isTrue: Boolean) = with(binding.uppercaseRule) {
        setImage(if (isTrue) getValidIconRes() else getInvalidIconRes())
        setImageTint(if (isTrue) getValidTint() else getInvalidTint())
    }
    private fun updateLowercaseRule(isTrue: Boolean) = with(binding.lowercaseRule) {
        setImage(if (isTrue) getValidIconRes() else getInvalidIconRes())
        setImageTint(if (isTrue) getValidTint() else getInvalidTint())
    }

    private fun getValidIconRes(): Int {
        return DrawableIds.ruleMetIcon
    }

    private fun getInvalidIconRes(): Int {
        return DrawableIds.ruleUnmetIcon
    }

    /**
     * Tints are read through requireContext(), so these helpers must only run while the fragment
     * is attached.
     */
    private fun getValidTint(): Int {
        return requireContext().getColor(ColorIds.primary)
    }

    private fun getInvalidTint(): Int {
        return requireContext().getColor(ColorIds.inactive)
    }

    companion object {
        /**
         * This is the length threshold used by validatePassword. Changing it does not change the
         * rule label text.
         */
        private const val MIN_PASSWORD_LENGTH: Int = 8
    }
}
