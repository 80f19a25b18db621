/*
 * Holds composable lambdas as fields of one object, so each call site reuses the same lambda
 * instance. Four of them are sample screens that call EncoreView with a fixed ViewState and some
 * of the text lambdas. EncoreView's when branch decides what each sample shows, not the lambda
 * names.
 */
package app.di4

import androidx.compose.material3.Text
import app.base.viewmodel.ErrorMessage
import app.base.viewmodel.ViewState
import androidx.compose.runtime.Composable

internal object EncoreSingletons {
    val placeholderLambda: @Composable () -> Unit = {}

    val readyTextLambda: @Composable () -> Unit = {
        Text("Ready")
    }

    /**
     * ViewState.Empty takes EncoreView's onReady branch, so this renders the Ready text.
     */
    val successStateLambda: @Composable () -> Unit = {
        EncoreView(
            viewState = ViewState.Empty,
            onReady = readyTextLambda
        )
    }

    val readyStateLambda: @Composable () -> Unit = {
        Text("Ready")
    }

    /**
     * Refreshing shows only the loading indicator, so readyStateLambda is passed but never
     * invoked.
     */
    val loadingStateLambda: @Composable () -> Unit = {
        EncoreView(
            viewState = ViewState.Refreshing,
            onReady = readyStateLambda
        )
    }

    val noDataTextLambda: @Composable () -> Unit = {
        Text("No Data")
    }

    val readyDetailLambda: @Composable () -> Unit = {
        Text("Ready")
    }

    /**
     * Success takes the placeholder branch, so No Data shows and readyDetailLambda is never
     * invoked.
     */
    val contentStateLambda: @Composable () -> Unit = {
        EncoreView(
            viewState = ViewState.Success,
            placeholder = noDataTextLambda,
            onReady = readyDetailLambda
        )
    }

    val errorTextLambda: @Composable () -> Unit = {
        Text("Error Happened")
    }

    val spacerLambda: @Composable () -> Unit = {}

    val errorStateLambda: @Composable () -> Unit = {
        EncoreView(
            viewState = ViewState.Error(ErrorMessage.Message("Error")),
            placeholder = errorTextLambda,
            onReady = spacerLambda
        )
    }
}
