/*
 * Backs the screen where the user picks a country code and enters an SMS number. At construction
 * the view model narrows the incoming MfaRequest to its SMS channel and valid countries.
 * sendSmsCode posts the number through LoginRepository into a shared result LiveData, and
 * navigationEvent turns each result into a one-shot event or an error alert.
 */
package app.mfa

import lazyutil.LazyFactory
import okhttp3.ResponseBody
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.authentication.CountryPhoneCode
import com.syrero.android.models.authentication.MfaChannel
import com.syrero.android.models.authentication.MfaChannelType
import com.syrero.android.models.authentication.MfaRequest
import app.data.state.ApiResult
import app.data.state.LoginRepository
import app.data.state.OutcomeState

class SmsNumberViewModel(request: MfaRequest) : BaseViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * This is set once in init: true when a usable SMS channel with countries was found, and false
     * otherwise.
     */
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSending = MutableLiveData<Boolean>()
    val sending: LiveData<Boolean> = mutableSending

    // -- exposed variables
    lateinit var countries: List<CountryPhoneCode>
    /**
     * These stay uninitialized when init finds no usable SMS channel, so reading them in that case
     * throws.
     */
    lateinit var selectedCountry: CountryPhoneCode
    lateinit var newRequest: MfaRequest
    lateinit var smsChannel: MfaChannel


    // -- network
    private val repository = LazyFactory.create { createRepository() }
    private fun createRepository() = LoginRepository()
    private fun getRepository() = repository.value

    private val resultLiveData = LazyFactory.create { createResultLiveData() }
    private fun createResultLiveData() = MutableLiveData<ApiResult<ResponseBody>>()
    private fun getResultLiveData() = resultLiveData.value


    // -- navigation
    val navigationEvent: LiveData<ConsumableEvent<Unit>> = getResultLiveData().switchMap { handleResult(this,it) }
    private fun handleResult(viewModel: SmsNumberViewModel, apiResult: ApiResult<ResponseBody>) : LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()

        // A status other than SUCCESS or ERROR leaves the returned LiveData empty, so nothing is
        // emitted and sending stays true.
        when(apiResult.status) {
            OutcomeState.SUCCESS-> {
                liveData.value = ConsumableEvent(Unit)
                viewModel.mutableSending.postValue(false)
            }
            OutcomeState.ERROR -> {
                viewModel.showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                viewModel.mutableSending.postValue(false)
            }
        }
        return liveData
    }

    // ------------------------------------------------------------------------
    // Selecting a country
    // ------------------------------------------------------------------------

    fun selectCountry(country: CountryPhoneCode) {
        this.selectedCountry = country
    }

    // ------------------------------------------------------------------------
    // Send the sms
    // ------------------------------------------------------------------------

    fun sendSmsCode(phoneNumber: String) {

        this.mutableSending.postValue(true)
        // This needs a successful init; countries from the init list always have a non-empty
        // value, and the token is read from newRequest before newRequest is replaced below.
        getRepository().setSms(phoneNumber,selectedCountry.value!!, this.newRequest.token, getResultLiveData())
        // The code step names the number the code goes to.
        this.newRequest = newRequest.copy(channels = listOf(smsChannel.copy(isPreferred = true, phone = phoneNumber)))

    }

    init {

        // filter any invalid ones out of the list
        val smsChannel = request.channels.find { it.type == MfaChannelType.Sms }

        // Entries with a null or empty text or value are dropped; if none remain, the channel is
        // treated as unusable.
        val countries = smsChannel?.countries?.filter { !it.text.isNullOrEmpty() && !it.value.isNullOrEmpty() }
        if(smsChannel != null && !countries.isNullOrEmpty()) {
            this.smsChannel = smsChannel
            this.countries = countries
            // The first valid country is the default until selectCountry changes it.
            selectedCountry = this.countries.first()

            // the sms channel becomes the only, selected channel of the request
            this.newRequest = request.copy(channels = listOf(this.smsChannel.copy(isPreferred = true)))
            this.mutableLoading.value = true
        } else {
            // no sms channel with valid countries
            this.mutableLoading.value = false
        }
    }
}
