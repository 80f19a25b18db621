/*
 * Builds a Compose screen for editing an employee's address. EditEmployeeAddressFieldPane gets a
 * view model from Koin, collects its address and page state, and draws the form through
 * AddressFieldInputs. Text edits go back to the view model through updateField, tagged with a
 * FieldType. State and country are chosen on a separate list screen: tapping a row navigates there
 * with EditFieldParameters. The chosen value comes back through the back stack entry's saved state
 * as JSON plus a class name, which is decoded and applied to the view model. Navigate-back events
 * from the view model reach onNavBack through NavBackCollector.
 */
package app.employeefields.editlist

import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import resources.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.employee.display.EditFieldParameters
import app.employee.paging.EditEmployeeAddressFieldState
import app.employee.paging.EditEmployeeAddressFieldViewModel
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListItemField
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

// The postal code wording depends on the selected country's id.
@Composable
private fun getPostalCodeLabelForCountry(countryCode: String): String {
    // For example, an id of "0" or "1" gives the zip code wording, "222" gives the postal code
    // wording, and an id not listed here, such as "5", falls to R.string.post_code.
    return stringResource(
        when (countryCode) {
            "0", "1" -> R.string.zip_code
            "3", "222" -> R.string.postal_code
            else -> R.string.post_code
        }
    )
}

// The state wording depends on the selected country's id.
@Composable
private fun getStateLabelForCountry(countryCode: String): String {
    // Here "157" joins "0", "1" and "3" under the state wording, "222" gets the county wording,
    // and any id not listed gets the region wording.
    return stringResource(
        when (countryCode) {
            "0", "1", "3", "157" -> R.string.address_state
            "222" -> R.string.address_county
            else -> R.string.address_region
        }
    )
}

    /**
     * Lays out the form top to bottom: two street lines, city, state, postal code, then the
     * country row. All values come from field, and every change goes out through the callbacks
     * instead of being held here.
     */
    @Composable
    private fun AddressFieldInputs(
        field: AddressField,
        onFieldChanged: (FieldType, String) -> Unit,
        onStateClick: () -> Unit,
        onCountryClick: () -> Unit,
        stateLabel: String?,
    ) {
        // With no country selected, "0" is used, so the labels take the zip code and state
        // wording. The value is remembered per selected country and is only read from here.
        val countryIdState = remember(field.country.selected?.id) { mutableStateOf(field.country.selected?.id ?: "0") }

        // The column scrolls vertically, so fields below the screen height can still be reached.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = EncoreTheme.spacing.medium,
                    vertical = EncoreTheme.spacing.small
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each input's callback passes an IEditableAsText, and the small on…Changed helpers
            // reduce it to a FieldType and its text before calling onFieldChanged.
            EditTextField(
                field = field.street1,
                onFieldChanged = { onAddress1Changed(onFieldChanged, it) }
            )
            Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))

            EditTextField(
                field = field.street2,
                onFieldChanged = { onAddress2Changed(onFieldChanged, it) }
            )
            Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))

            EditTextField(
                field = field.city,
                onFieldChanged = { onCityChanged(onFieldChanged, it) }
            )
            // The state part takes one of two shapes. A ListItemField becomes a tappable row that
            // shows stateLabel and opens a picker through onStateClick, and a TextField becomes a
            // free-text input. Any other type draws nothing, because this when is a statement.
            when (val stateField = field.state) {
                is ListItemField -> ClickableField(
                    name = getStateLabelForCountry(readStringState(countryIdState)),
                    value = stateLabel.orEmpty(),
                    onClick = onStateClick
                )

                is TextField -> {
                    // These spacers surround only the text form, while the list form gets its
                    // spacing from the vertical padding in ClickableField.
                    Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))
                    EditTextField(
                        field = stateField,
                        onFieldChanged = { onStateChanged(onFieldChanged, it) }
                    )
                    Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))
                }
            }
            // The postal code input takes its title from the country id rather than from the field
            // itself.
            EditTextField(
                field = field.zip,
                name = getPostalCodeLabelForCountry(readStringState(countryIdState)),
                onFieldChanged = { onPostalCodeChanged(onFieldChanged, it) }
            )
            // The country row shows the field's name and the selected label, with empty text for
            // whichever is null.
            ClickableField(name = field.country.name.orEmpty(), value = field.country.selected?.label.orEmpty(), onClick = onCountryClick)
        }
    }

    /**
     * Returns the current value. Because the read happens during composition, Compose tracks it,
     * and a change to the state recomposes the caller.
     */
    private fun readStringState(state: MutableState<String>): String = state.value

    /**
     * Turns a first street line edit into an Address1 update. A null text becomes an empty string,
     * so onFieldChanged always gets a non-null value, and the helpers below follow the same
     * pattern.
     */
    private fun onAddress1Changed(
        onFieldChanged: (FieldType, String) -> Unit,
        field: IEditableAsText,
    ) {
        onFieldChanged(FieldType.Address1, field.textValue.orEmpty())
    }

    private fun onAddress2Changed(
        onFieldChanged: (FieldType, String) -> Unit,
        field: IEditableAsText,
    ) {
        onFieldChanged(FieldType.Address2, field.textValue.orEmpty())
    }

    private fun onCityChanged(
        onFieldChanged: (FieldType, String) -> Unit,
        field: IEditableAsText,
    ) {
        onFieldChanged(FieldType.City, field.textValue.orEmpty())
    }

    private fun onStateChanged(
        onFieldChanged: (FieldType, String) -> Unit,
        field: IEditableAsText,
    ) {
        onFieldChanged(FieldType.State, field.textValue.orEmpty())
    }

    private fun onPostalCodeChanged(
        onFieldChanged: (FieldType, String) -> Unit,
        field: IEditableAsText,
    ) {
        onFieldChanged(FieldType.PostalCode, field.textValue.orEmpty())
    }

    /**
     * Draws a row with a title, the current value and a trailing icon, followed by a divider, and
     * the whole row reacts to taps through onClick.
     */
    @Composable
    private fun ClickableField(name: String, value: String, onClick: () -> Unit) {
        Column(
            modifier = Modifier.padding(
                vertical = EncoreTheme.spacing.xSmall
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            EncoreActionRow(
                middle = MiddleActionRowConfig.Data(
                    name = name,
                    value = value,
                ),
                right = ActionRowConfig2.Icon(),
                showDivider = true,
                onClick = onClick
            )
        }
    }

    /**
     * Like readStringState, these reads run during composition, so new address or page state from
     * the view model recomposes the pane.
     */
    private fun readAddressValue(state: State<EditEmployeeAddressFieldState>): EditEmployeeAddressFieldState = state.value
    private fun readPageState(state: State<ViewState>): ViewState = state.value

    /**
     * Hosts the address editor and owns three things: the view model, the hand-off of results from
     * the list picker, and the top bar with its save button.
     */
    @Composable
    internal fun EditEmployeeAddressFieldPane(
        scaffoldViewModel: ScaffoldViewModel,
        backStackEntry: NavBackStackEntry,
        field: AddressField,
        employeeId: String,
        pageType: PageType,
        onNavBack: (Boolean) -> Unit,
        onNavigateToListSelection: (EditFieldParameters) -> Unit,
    ) {
        // The view model is tied to the current ViewModelStoreOwner, and if none is provided,
        // checkNotNull throws IllegalStateException with this message. field, employeeId and
        // pageType are passed to the Koin definition as parameters, in that order.
        val viewModel: EditEmployeeAddressFieldViewModel = koinViewModel(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
            parameters = { parametersOf(field, employeeId, pageType) }
        )
        // collectAsStateWithLifecycle collects only while the lifecycle is at least started.
        val addressState = viewModel.addressState.collectAsStateWithLifecycle()
        val pageState = viewModel.state.collectAsStateWithLifecycle()

        // Runs once each time the pane enters composition. collect on eventFlow suspends until the
        // effect is cancelled, so retry and hideLoading must come before it, or they would never
        // run.
        LaunchedEffect(Unit) {
            viewModel.retry()
            scaffoldViewModel.hideLoading()
            viewModel.eventFlow.collect(NavBackCollector(onNavBack))
        }

        // The list picker leaves its result under these two keys in this entry's saved state: the
        // chosen field as JSON, and the class name needed to decode it.
        val fieldUpdated = backStackEntry.savedStateHandle.getStateFlow<String?>("FIELD_UPDATED", null).collectAsStateWithLifecycle()
        val fieldUpdatedClassName = backStackEntry.savedStateHandle.getStateFlow<String?>("FIELD_UPDATED_CLASSNAME", null).collectAsStateWithLifecycle()

        // Runs again whenever the JSON value changes, including when it is cleared back to null,
        // and in that case it does nothing.
        LaunchedEffect(fieldUpdated.value) {
            fieldUpdated.value?.let {
                val className = fieldUpdatedClassName.value
                if (!className.isNullOrBlank()) {
                    val field = ValueField.fromJsonString(it, className)
                    // A CountryField result replaces the country. Any other result is treated as
                    // the state list, and only a non-null selection is applied.
                    if (field is CountryField) {
                        viewModel.updateCountry(field)
                    } else {
                        val selected = (field as ListItemField).selected
                        if (selected != null) {
                            viewModel.updateState(selected)
                        }
                    }
                    // Clearing both keys after handling stops the same result from being applied
                    // again when the pane comes back into composition.
                    backStackEntry.savedStateHandle.set<String>("FIELD_UPDATED", null)
                    backStackEntry.savedStateHandle.set<String>("FIELD_UPDATED_CLASSNAME", null)
                }
            }
        }

        // The save button is always visible but stays disabled until the address state reports
        // isSaveable. The back arrow calls onNavBack with false, while the navigate-back event
        // passes true.
        EncoreView(
            viewState = readPageState(pageState),
            topAppBarState = EncoreTopAppBarState(
                title = stringResource(R.string.edit_address_title),
                leftIconResId = R.drawable.ic_back_arrow,
                onClickLeftIcon = { onNavBack(false) },
                primaryButton = EncoreTopAppBarButtonState.primary.copy(
                    isVisible = true,
                    isDisabled = !readAddressValue(addressState).isSaveable,
                    text = stringResource(R.string.save),
                    onClickAction = viewModel::saveField,
                )
            ),
            backgroundColor = EncoreTheme.colors.background.secondary,
        ) {
            // Until the view model provides an address field, the content area stays empty.
            val addressField = readAddressValue(addressState).addressField
            if (addressField != null) {
                AddressFieldInputs(
                    field = addressField,
                    onFieldChanged = { fieldType, value -> viewModel.updateField(fieldType, value) },
                    onStateClick = {
                        val stateItem = addressField.state
                        if (stateItem is ListItemField) {
                            // Navigation to the picker happens only when create returns
                            // parameters; a null result makes the tap do nothing.
                            EditFieldParameters.create(stateItem, false, employeeId, pageType)
                                ?.let { onNavigateToListSelection(it) }
                        }
                    },
                    onCountryClick = {
                        EditFieldParameters.create(addressField.country, false, employeeId, pageType)
                            ?.let { onNavigateToListSelection(it) }
                    },
                    stateLabel = readAddressValue(addressState).stateLabel
                )
            }
        }
    }
