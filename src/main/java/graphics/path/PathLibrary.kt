/*
 * Loads the androidx.graphics.path native library when the private companion object is
 * initialized.
 */
package graphics.path

abstract class PathLibrary {

    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
