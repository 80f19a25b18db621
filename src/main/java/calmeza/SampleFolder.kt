/*
 * Returns the first folder of the first preview sample, which is Company Documents with two files,
 * or an empty id-0 folder when the list is missing.
 */
package calmeza

import com.syrero.android.models.files.Folder

fun loadFolder(): Folder {
    val sampleProvider = SampleCalmeZaProvider()
    val state = sampleProvider.values.first().state
    return state.calmeZa
        ?.categories
                ?.firstOrNull() ?: Folder(id = 0,
                name = "Sample Folder",
                employeeAccess = "yes",
                acaAccess = "yes",
                onboardingAccess = "yes",
                teamsAccess = "yes",
                files = emptyList())
}
