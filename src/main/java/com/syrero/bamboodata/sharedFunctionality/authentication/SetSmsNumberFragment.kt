/*
 * Shows a modal form where the user picks a country code and enters a phone number to receive SMS
 * codes for multi-factor sign-in. SmsNumberViewModel is scoped to the smsNumberNavGraph and built
 * from the request in the navigation arguments, so the country-code screen and this one can share
 * its state. attachLifecycle observes three LiveData streams. loading decides whether the form is
 * built or an error is shown, sending toggles the submit button's loading state, and
 * navigationEvent moves on to the one-time-code screen. The number is checked on every edit, and
 * submitting hands it to the view model.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import accessibility.ConsumableEvent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import app.selbetra.SetSmsNumberFragmentBinding
import app.login.LoginTypeConfig
import app.mfa.SetSmsNumberFragmentArgs
import app.mfa.SmsNumberViewModel
import app.mfa.SmsNumberViewModelFactory
import entry.EntryConfig
import app.util.isKeyboardVisible
import app.util.runDelayedFragment
import app.util.viewBinding

class SetSmsNumberFragment : ModalWithToolbarFragment() {

    /**
     * The block calls requireView(), so the fragment's view must exist when it runs.
     */
    private val binding: SetSmsNumberFragmentBinding by viewBinding {
        SetSmsNumberFragmentBinding.bind(requireView())
    }

    private val navArgs: SetSmsNumberFragmentArgs by navArgs()

    /**
     * Scoped to the nav graph's back stack entry rather than to this fragment, so the instance
     * outlives a trip to the country-code screen and back. The factory only matters when no
     * instance exists yet.
     */
    private val smsViewModel: SmsNumberViewModel by navGraphViewModels(ViewIds.smsNumberNavGraph) {
        SmsNumberViewModelFactory(navArgs.request)
    }

    override fun getViewModel(): BaseViewModel? = smsViewModel

    /**
     * Holds the latest text from the number field. It starts empty, so the submit button starts
     * disabled, and setupViews rebinds the field with it.
     */
    private var phoneNumber: String = ""
    /**
     * Runs on every edit. It stores the text and enables submit only when isPhoneNumberValid
     * passes; for example, typing the seventh digit of "5551234" enables it.
     */
    private val onPhoneNumberChanged: (CharSequence) -> Unit = {
        phoneNumber = it.toString()
        binding.btnSubmit.setIsDisabled(!isPhoneNumberValid())
    }

    /**
     * The action code is ignored, so any keyboard action tries to submit, and that only goes
     * through for a valid number.
     */
    private val onEditorActionListener: (Int) -> Unit = { submitPhoneNumber() }

    /**
     * The let block runs only when consume() returns a value. The next screen gets the view
     * model's newRequest rather than the nav-arg request, with smsAlreadySent set to true.
     */
    private val navigationObserver: Observer<ConsumableEvent<Unit>> = Observer { event ->
        event.consume()?.let {
            val direction = SetSmsNumberFragmentDirections.toOneTimeCodeFragment(
                request = smsViewModel.newRequest,
                smsAlreadySent = true
            )
            findNavController().navigate(direction)
        }
    }

    // Hides the view while the keyboard is open and shows it again shortly after it closes.
    private val onLayoutChangedDebounced =
        View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view.isKeyboardVisible()) {
                binding.progress.visibility = View.GONE
            } else {
                // The short delay lets the layout settle after the keyboard closes before the view
                // shows again. The view is taken now: by then the fragment's view may be gone.
                val progress = binding.progress
                runDelayedFragment(50L) {
                    progress.visibility = View.VISIBLE
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(LayoutIds.setSmsNumberFragment, container, false)
    }

    /**
     * Observers follow the view lifecycle, so they stop when the view is destroyed. The form is
     * built only when loading reports true.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        smsViewModel.loading.observe(viewLifecycleOwner) {
            onSetupReady(it)
        }
        smsViewModel.navigationEvent.observe(viewLifecycleOwner, navigationObserver)
        smsViewModel.sending.observe(viewLifecycleOwner) {
            onLoadingStateChanged(it)
        }
    }

    private fun setupViews() {
        binding.headerView.bind(createHeaderConfig())

        val viewModel = smsViewModel

        // The !! requires selectedCountry.text to be set by the time loading reports success; a
        // null would throw here.
        binding.dropdown.bindRow(
            text = viewModel.selectedCountry.text!!,
            fieldNameAccessibility = getString(BambooResourceIds.countryCodeLabel),
            onTapAction = {
                navigateToCountryCodes()
            }
        )

        // The field is rebound with the stored phoneNumber, so text typed before a rebuild
        // reappears.
        binding.numberField.bind(EntryConfig(
            iconRes = DrawableIds.phoneIcon,
            hint = getString(BambooResourceIds.phoneNumberHint),
            text = phoneNumber,
            iconTint = requireContext().getColor(ColorIds.primaryColor),
            textChangedListener = onPhoneNumberChanged,
            onEditorAction = onEditorActionListener,
            inputType = InputType.TYPE_CLASS_PHONE,
        ))

        binding.btnSubmit.setPrimaryColor(requireContext().getColor(ColorIds.primaryColor))
        binding.btnSubmit.setButtonTitle(getString(BambooResourceIds.nextButtonTitle))
        // The initial enabled state comes from the stored number, since no text change may follow.
        binding.btnSubmit.setIsDisabled(!isPhoneNumberValid())
        binding.btnSubmit.setClickListener { submitPhoneNumber() }

        // Removing before adding keeps a single registration when setupViews runs again, e.g. each
        // time loading reports true.
        view?.removeOnLayoutChangeListener(onLayoutChangedDebounced)
        view?.addOnLayoutChangeListener(onLayoutChangedDebounced)
    }

    /**
     * On failure the form is hidden with INVISIBLE, which keeps its layout space, and a snackbar
     * reports the error.
     */
    private fun onSetupReady(success: Boolean) {
        when {
            success -> setupViews()
            else -> {
                showSnackbarMessage(BambooResourceIds.smsSetupError)
                binding.formContainer.visibility = View.INVISIBLE
            }
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        binding.btnSubmit.setLoadingState(isLoading)
    }

    // A valid number has 7 to 15 characters, all digits.
    private fun isPhoneNumberValid(): Boolean {
        val length = phoneNumber.length
        return length in 7..15 && TextUtils.isDigitsOnly(phoneNumber)
    }

    /**
     * Invalid numbers are dropped without feedback. The button is already disabled for them, so
     * this check mostly guards the keyboard action.
     */
    private fun submitPhoneNumber() {
        when {
            isPhoneNumberValid() -> {
                smsViewModel.sendSmsCode(phoneNumber)
            }
        }
    }

    /**
     * Passes the original nav-arg request and a new array copied from the view model's country
     * list.
     */
    private fun navigateToCountryCodes() {
        val direction = SetSmsNumberFragmentDirections.toCountryCodeFragment(
            request = navArgs.request,
            countries = smsViewModel.countries.toTypedArray()
        )
        findNavController().navigate(direction)
    }

    private fun createHeaderConfig() = LoginTypeConfig(
        title = getString(BambooResourceIds.setSmsNumberTitle),
        subtitle = getString(BambooResourceIds.setSmsNumberDescription)
    )

    /**
     * Runs from onStart rather than with the other views, so the toolbar is set up again each time
     * the fragment starts; the back button calls navigateUp.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            requestFocusFromTouch()
            navigationIcon = ResourcesCompat.getDrawable(requireContext().resources, DrawableIds.backIcon, null)
            setNavigationContentDescription(getString(BambooResourceIds.backContentDescription))
            setNavigationOnClickListener { navigateUp() }
        }
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    /**
     * Detaches the layout listener before the view is torn down, so it no longer fires for the old
     * view.
     */
    override fun onDestroyView() {
        view?.removeOnLayoutChangeListener(onLayoutChangedDebounced)
        super.onDestroyView()
    }
}
