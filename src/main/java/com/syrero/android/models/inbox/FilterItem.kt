/*
 * Marker interface shared by the scope, sort order and type filter enums.
 */
package com.syrero.android.models.inbox

interface FilterItem
