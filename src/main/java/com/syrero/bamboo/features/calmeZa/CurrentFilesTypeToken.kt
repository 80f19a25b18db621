/*
 * Gson type token that keeps the List<FileData> element type available for runtime
 * deserialization.
 */
package com.syrero.bamboo.features.calmeZa

import com.syrero.android.models.files.FileData
import com.google.gson.reflect.TypeToken

class CurrentFilesTypeToken internal constructor() : TypeToken<List<FileData>>()
