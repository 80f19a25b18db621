/*
 * Changes a user's password through loginRepository, then logs in with the returned email, and
 * exposes the outcome as one-shot events in result. createNewPassword puts the change-password
 * result into emailSource. For a non-blank email it also starts a login that reports into
 * resultSource. Each new emailSource value makes switchMap build a fresh mediator over both
 * sources. There, handleEmailResult deals with failures and a missing email, and handleResult
 * passes the login outcome on.
 */
package app.login

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents
import com.syrero.bamboodata.stores.PreLoginStore

class CreatePasswordViewModel : BaseLoginViewModel() {

    /**
     * Compared against the API error's name in handleEmailResult to pick which alert is shown.
     */
    private val reuseErrorKey = "password_reuse"
    private val requirementsErrorKey = "password_requirements"

    /**
     * Passed to usernamePasswordLogin as the target for the outcome of the login that follows the
     * password change.
     */
    private val resultSource by lazy { createResultSource() }
    /**
     * Java callers see this getter as getPasswordResult().
     */
    @get:JvmName("getPasswordResult")
    val result: LiveData<ConsumableEvent<Unit>>

    private val emailSource by lazy { createEmailSource() }

    init {
        // A new mediator replaces the previous one on every emailSource value, and once active it
        // also receives the latest values already held by emailSource and resultSource.
        result = emailSource.switchMap { buildResultMediator(it) }
    }

    fun createNewPassword(password: CharArray, ticketId: String, secret: String) {

        startLoading()

        // The block's value is the email, which matches emailSource's ApiResult<String?> type.
        runScopedRequest(viewModelScope, emailSource) {

            try {
                val response = loginRepository.changePassword(password, ticketId, secret)

                // A null or blank email gets no login here and is handled as an error in
                // handleEmailResult.
                response.email
                    .also { email ->
                        if (!email.isNullOrBlank()) {
                            PreLoginStore.recordEmail(email)
                            loginRepository.usernamePasswordLogin(email, password, resultSource)
                        }
                    }
            } finally {
                // This sits in finally, so the characters are overwritten even when changePassword
                // or the login call throws.
                password.fill(' ') // clears the current password held in primary memory
            }
        }
    }

    private fun createResultSource() = MutableLiveData<ConsumableEvent<Unit>>()

    private fun createEmailSource() = MutableLiveData<ApiResult<String?>>()

    private fun buildResultMediator(emailResult: ApiResult<String?>): LiveData<ConsumableEvent<Unit>> {

        return MediatorLiveData<ConsumableEvent<Unit>>().apply {

            addSource(emailSource) {
                handleEmailResult(this, it)
            }

            addSource(resultSource) {
                handleResult(this, it)
            }
        }
    }

    /**
     * Only SUCCESS and ERROR are acted on. A successful non-blank email does nothing here, because
     * the login result arrives later through resultSource.
     */
    private fun handleEmailResult(mediator: MediatorLiveData<ConsumableEvent<Unit>>, emailResult: ApiResult<String?>) {

        when (emailResult.status) {
            OutcomeState.SUCCESS -> {
                if (emailResult.data.isNullOrBlank()) {
                    val error = Error("Change password returned success without an email address!")
                    BambooApplication.getInstance().handleError(error)

                    showAlert(ErrorEvents.StringResError(BambooResourceIds.createPasswordFailedMessage))

                    mediator.setValue(ConsumableEvent(Unit))
                }
            }
            OutcomeState.ERROR -> {

                when (emailResult.error?.apiErrorContent?.name) {
                    reuseErrorKey -> showAlert(ErrorEvents.StringResError(BambooResourceIds.passwordReuseMessage))
                    requirementsErrorKey -> {
                        // The !! holds because the name matched requirementsErrorKey, so error was
                        // non-null. A blank or missing description falls back to DetailError.
                        showAlert(emailResult.error!!.apiErrorContent?.description?.takeIf { it.isNotEmpty() }
                            ?.let { ErrorEvents.MessageError(it) }
                                ?: ErrorEvents.DetailError())
                    }
                    else -> showAlert(ErrorEvents.DetailError())
                }

                stopLoading()
            }
        }
    }

    private fun handleResult(mediator: MediatorLiveData<ConsumableEvent<Unit>>, event: ConsumableEvent<Unit>) {

        // A null from consume() emits nothing, so a login event re-delivered to a newer mediator
        // is not passed on a second time.
        event.consume()?.also {
            mediator.setValue(ConsumableEvent(Unit))
        }
    }
}
