/*
 * Defines the closed set of events BaseViewModel posts to the UI: error alerts carrying text or a
 * string resource id, three kinds of loading toggle, and an empty-state visibility flag.
 */
package com.syrero.bamboodata.baseClasses

import androidx.annotation.StringRes
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooResourceIds

sealed class BaseViewModelEvents {
    /**
     * StringResError sets only messageId. Every other subclass sets only message.
     */
    sealed class ErrorEvents(val message: String?, val messageId: Int? = null) : BaseViewModelEvents() {
        class MessageError(message: String?) : ErrorEvents(message)
        class StringResError(@StringRes messageId: Int?) : ErrorEvents(null, messageId)
        /**
         * These texts are looked up from the application instance when the event is built, so that
         * instance must exist by then. DefaultError, MissingResponseError and EmptyResponseError
         * resolve the same string and differ only by type.
         */
        class DefaultError : ErrorEvents(BambooApplication.instance.getString(BambooResourceIds.defaultErrorMessage))
        class SecondaryMessageAlert : ErrorEvents(BambooApplication.instance.getString(BambooResourceIds.secondaryAlertMessage))
        class DetailError : ErrorEvents(BambooApplication.instance.getString(BambooResourceIds.detailErrorMessage))
        /** A request succeeded without the payload it should carry. */
        class MissingResponseError : ErrorEvents(BambooApplication.instance.getString(BambooResourceIds.defaultErrorMessage))
        /** A request succeeded with an empty payload. */
        class EmptyResponseError : ErrorEvents(BambooApplication.instance.getString(BambooResourceIds.defaultErrorMessage))
    }

    /**
     * For each subclass, isLoading true starts that subclass's indicator and false stops it.
     */
    sealed class LoadingEvent(val isLoading: Boolean) : BaseViewModelEvents() {
        class CenteredLoadingState(isLoading: Boolean) : LoadingEvent(isLoading)

        class ListLoadingState(isLoading: Boolean) : LoadingEvent(isLoading)

        class ProgressLoadingState(isLoading: Boolean) : LoadingEvent(isLoading)
    }

    /**
     * True asks the UI for the empty state view, and false asks for its removal.
     */
    class VisibilityState(val shouldShow: Boolean) : BaseViewModelEvents()
}
