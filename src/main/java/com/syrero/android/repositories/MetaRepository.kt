/*
 * Exposes metadata lookups from MetaService as suspend functions, each running its service call on
 * the IO dispatcher; results pass through unchanged except field options, which are unwrapped to
 * their list.
 */
package com.syrero.android.repositories

import com.syrero.android.models.Error
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.syrero.android.services.CountryOption
import com.syrero.android.services.MetaService
import com.syrero.android.services.OptionsList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Failure
import result.Result
import result.Success

class MetaRepository(
    private val metaService: MetaService,
) {

    suspend fun getCountryOptions(): Result<List<CountryOption>, Error> = withContext(Dispatchers.IO) {
        metaService.getCountryOptions()
    }

    suspend fun getFieldOptions(fieldName: String): Result<List<SelectableFieldOption>, Error> =
        withContext(Dispatchers.IO) {
            // A Success whose options are null becomes a Success with an empty list; a Failure is
            // returned as is, since its error type already matches.
            when (val result = metaService.getFieldOptions(fieldName)) {
                is Success -> Success(result.data.options ?: listOf())
                is Failure -> result
            }
        }

    suspend fun getStateList(id: Int): Result<OptionsList, Error> = withContext(Dispatchers.IO) {
        metaService.getStateOptions(id)
    }
}
