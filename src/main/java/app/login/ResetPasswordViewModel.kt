/*
 * Sends a password-reset email for the entered address and domain, and reports the outcome as a
 * Boolean event. requestPasswordReset hands resetResult to LoginRepository. resetEmailSent follows
 * that LiveData through switchMap, mapping each result to a fresh LiveData via mapResetResult. The
 * email is mirrored into PreLoginStore whenever updateEmail runs.
 */
package app.login

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.LoginRepository
import app.data.state.OutcomeState
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.stores.PreLoginStore
import okhttp3.ResponseBody

class ResetPasswordViewModel() : BaseViewModel() {
    private val resetResult: MutableLiveData<ApiResult<ResponseBody>> by lazy { newResetResult() }
    val resetEmailSent: LiveData<ConsumableEvent<Boolean>>
    var email: String?

    init {
        email = ""
        // Reading resetResult here forces its lazy creation, so the mapping is attached to the
        // same instance that requestPasswordReset later passes to the repository.
        resetEmailSent = resetResult.switchMap { mapResetResult(it) }
    }

    fun requestPasswordReset() {
        val currentEmail = email
        // A null email skips the request entirely, and nothing is emitted.
        if (currentEmail != null) {
            LoginRepository().resetPassword(
                username = currentEmail, domain = PreLoginStore.enteredDomain,
                data = resetResult,
            )
        }
    }

    fun updateEmail(email: String?) {
        this.email = email
        PreLoginStore.recordEmail(email)
    }

    companion object {
        private fun newResetResult(): MutableLiveData<ApiResult<ResponseBody>> {
            return MutableLiveData<ApiResult<ResponseBody>>()
        }

        /**
         * SUCCESS always emits true; when the code is not 204, the code is also reported to
         * handleError. ERROR reports the message and emits false. Any other status, or a null
         * result, returns a LiveData with no value. Example: SUCCESS with code 200 reports the
         * code, then emits true.
         */
        private fun mapResetResult(result: ApiResult<ResponseBody>?): LiveData<ConsumableEvent<Boolean>> {
            val returnValue = MutableLiveData<ConsumableEvent<Boolean>>()
            when (result?.status) {
                OutcomeState.SUCCESS -> {
                    if (result?.code != 204) {
                        BambooApplication.instance.handleError(
                            Error(
                                "Sending reset password email returned non-204: [" +
                                        result?.code + "]"
                            )
                        )
                    }
                    returnValue.setValue(ConsumableEvent(true))
                }

                OutcomeState.ERROR -> {
                    BambooApplication.instance.handleError(
                        Error("Error sending reset password email: [" + result?.message + "]")
                    )
                    returnValue.setValue(ConsumableEvent(false))
                }

                else -> {}
            }
            return returnValue
        }
    }
}
