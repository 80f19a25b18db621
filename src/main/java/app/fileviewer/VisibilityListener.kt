/*
 * Single callback that receives a visible or hidden flag.
 */
package app.fileviewer

interface VisibilityListener {
	fun setVisible(visible: Boolean)
}
