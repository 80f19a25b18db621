/*
 * Reports whether any enabled accessibility service gives spoken feedback. It returns false when
 * the AccessibilityManager is unavailable or the service list is null or empty.
 */
package com.syrero.android.helpers

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.getSystemService

object AccessibilityChecker {

    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val accessibilityManager = context.getSystemService<AccessibilityManager>()
        val enabledServices = accessibilityManager?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        
        return enabledServices != null && enabledServices.isNotEmpty()
    }
}
