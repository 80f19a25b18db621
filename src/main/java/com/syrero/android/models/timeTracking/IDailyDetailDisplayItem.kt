/*
 * A marker interface that declares no members for implementers.
 */
package com.syrero.android.models.timeTracking

interface IDailyDetailDisplayItem
