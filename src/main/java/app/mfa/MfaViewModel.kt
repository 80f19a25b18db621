/*
 * Drives a multi-factor verification screen for one MfaRequest: it picks the starting channel,
 * lets the user switch among enabled channels, requests SMS codes and submits entered codes
 * through a LoginRepository. The channel is held twice, in currentType for logic and in
 * channelTypeState for observers, and setCurrentType keeps the two in step. SMS requests report
 * through codeResult, which verificationResult turns into one-shot events. Code checks report
 * through the repository's resultLiveData, which errorEvent maps to a lockout flag and analytics.
 * The init block runs after every property initializer above it.
 */
package app.mfa

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.LoginRepository
import app.data.state.OutcomeState
import okhttp3.ResponseBody
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.authentication.AuthenticationErrorType
import com.syrero.android.models.authentication.MfaChannelType
import com.syrero.android.models.authentication.MfaRequest

class MfaViewModel(
    private val mfaRequest: MfaRequest,
    smsAlreadySent: Boolean
) : BaseViewModel() {

    /**
     * Built on first use, and errorEvent's initializer reads it, so in practice it is created
     * during construction.
     */
    private val repository: LoginRepository by lazy { createRepository() }
    private val oAuthRequestType = mfaRequest.oAuthRequestType.addMfa()
    private val token = mfaRequest.token
    private val codeResult = MutableLiveData<ApiResult<ResponseBody>>()
    private val channelTypeState = MutableLiveData<MfaChannelType>()
    private var currentType: MfaChannelType = MfaChannelType.Sms
    /**
     * True with two or more channels, whether or not they are enabled.
     */
    val hasMultipleChannels = mfaRequest.channels.size > 1
    val phone = mfaRequest.channels.firstOrNull { it.type == MfaChannelType.Sms }?.phone
    val selectedChannelType: LiveData<MfaChannelType> = channelTypeState
    private val smsLoadingState = MutableLiveData<Boolean>()
    val smsLoading: LiveData<Boolean> = smsLoadingState

    private fun createRepository(): LoginRepository {
        return LoginRepository()
    }

    private fun setCurrentType(value: MfaChannelType) {
        currentType = value
        channelTypeState.value = value
    }

    /**
     * The analytics event is logged before the switch, so current_type holds the previous channel.
     * An SMS code is sent on each switch to SMS unless smsAlreadySent is true, which only the init
     * call passes.
     */
    private fun changeChannelType(newType: MfaChannelType, smsAlreadySent: Boolean = false) {
        AnalyticsTracker.singletonParams("current_type", currentType.apiString).toMutableMap().apply {
            this["new_type"] = newType.apiString
            AnalyticsTracker.trackEvent("click_dif_mfa_method_button", this)
        }
        setCurrentType(newType)
        if(currentType == MfaChannelType.Sms && !smsAlreadySent) {
            sendSmsCode()
        }
    }

    /**
     * Does nothing if the channel is absent, not enabled (a null isEnabled counts as disabled), or
     * already current. For example, selecting Sms while Sms is current sends no code.
     */
    fun selectChannelType(newType: MfaChannelType) {
        val enabled = mfaRequest.channels.firstOrNull {
            it.type == newType && it.isEnabled == true
        }?.type
        if (enabled != null && enabled != currentType) changeChannelType(enabled)
    }

    fun sendSmsCode() {
        // The loading flag is cleared in verificationResult once this request reports SUCCESS or
        // ERROR.
        smsLoadingState.postValue(true)
        repository.requestSms(token, codeResult)
    }

    fun submitCode(userEnteredCode: String) {
        // The outcome is published on repository.resultLiveData, where errorEvent picks up
        // failures.
        repository.verifyMfaCode(userEnteredCode, token, currentType, oAuthRequestType)
    }

    /**
     * A value is set only for ERROR results, and any other state yields a LiveData with no value.
     * The event holds true for accountLocked and false otherwise. Errors other than accountLocked
     * and invalidToken are also sent to the app's error handler.
     */
    val errorEvent = repository.resultLiveData.switchMap { event ->
        MutableLiveData<ConsumableEvent<Boolean>>().also {
            val content = event?.getContentIfStatus(LoadState.ERROR)
            if (content != null) {
                val data = content.data

                val isLocked = data?.authError?.type == AuthenticationErrorType.accountLocked
                if (isLocked) {
                    AnalyticsTracker.trackEvent("login_Failure_Throttle")
                } else {
                    if(data?.authError?.type != AuthenticationErrorType.invalidToken) {
                        BambooApplication.instance.handleError(Error("Unknown error in MFA check: ${content.code} - ${data?.authError?.type}"))
                    }
                    val errorMessage = data?.authError?.description.orEmpty()
                    AnalyticsTracker.trackLoginFailure(errorMessage, oAuthRequestType)
                }
                it.value = ConsumableEvent(isLocked)
            }
        }
    }

    /**
     * Any status other than SUCCESS or ERROR emits nothing and leaves the loading flag as it was.
     */
    val verificationResult = codeResult.switchMap {
        MutableLiveData<ConsumableEvent<Boolean>>().also { liveResult ->
            when (it?.status) {
                OutcomeState.SUCCESS -> {
                    liveResult.value = ConsumableEvent(true)
                    smsLoadingState.postValue(false)
                }
                OutcomeState.ERROR -> {
                    liveResult.value = ConsumableEvent(false)
                    smsLoadingState.postValue(false)
                }
                else -> {}
            }
        }
    }

    /**
     * A null isPreferred counts as not preferred. With no channels, nothing is selected, and
     * currentType stays Sms without ever being published.
     */
    init {
        // Start with the preferred channel, falling back to the first one
        (mfaRequest.channels
            .firstOrNull { it.isPreferred == true }
            ?: mfaRequest.channels.getOrNull(0))
            ?.type
            ?.run {
                // The first analytics event always reports current_type as Sms, because that is
                // currentType's starting value.
                changeChannelType(this, smsAlreadySent)
            }
    }
}
