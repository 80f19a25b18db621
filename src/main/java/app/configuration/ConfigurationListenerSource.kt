/*
 * Contract for adding and removing listeners that receive a Configuration object.
 */
package app.configuration

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationListenerSource {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)
    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
