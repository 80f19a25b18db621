/*
 * Marker type for directory rows, Serializable so rows can be serialized.
 */
package com.syrero.android.models.directory

import java.io.Serializable

interface DirectoryRowModel : Serializable
