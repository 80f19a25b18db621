/*
 * Serializable set of four callbacks through which an action reports its cancel, completion,
 * confirmation or dismissal.
 */
package app.fileviewer

import java.io.Serializable

interface ActionCallbacks : Serializable {
	fun onCancel()
	
	fun onComplete()
	
	fun onConfirm()
	
	fun onDismiss()
}
