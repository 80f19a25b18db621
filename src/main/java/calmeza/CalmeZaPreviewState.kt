/*
 * Pairs a view state with screen state to drive previews.
 */
package calmeza

import app.base.viewmodel.ViewState

data class CalmeZaPreviewState(
    val viewState: ViewState,
    val state: CalmeZaState,
)
