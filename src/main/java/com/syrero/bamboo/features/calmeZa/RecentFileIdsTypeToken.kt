/*
 * Gson type token that captures List<Int>, so JSON arrays deserialize as a list of Ints despite
 * type erasure.
 */
package com.syrero.bamboo.features.calmeZa

import com.google.gson.reflect.TypeToken

class RecentFileIdsTypeToken internal constructor() : TypeToken<List<Int>>()
