package calmeza

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.base.viewmodel.ViewState
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.Folder
import java.util.Date

// region Preview Providers
// Sample data provider for previews
class SampleCalmeZaProvider : PreviewParameterProvider<CalmeZaPreviewState> {
    /**
     * loadFolder reads only the first entry, so it must keep a non-null calmeZaList whose
     * first category holds files. If it doesn't, the fallback folder is used instead. The data
     * covers a folder with files, an empty folder, and a second state with no list at all. File
     * sizes are binary multiples: 2097152 = 2 × 1024 × 1024 (2MB) and 524288 = 512 × 1024 (512KB).
     * Date() is evaluated each time the sequence is read, so the dates shown change between
     * preview renders.
     */
    override val values = sequenceOf(
        CalmeZaPreviewState(
            viewState = ViewState.Empty,
                state = CalmeZaState(
                        calmeZa = CalmeZaList(
                                categories = listOf(
                                        Folder(
                                                id = 1,
                                                name = "Company Documents",
                                                employeeAccess = "yes",
                                                acaAccess = "yes",
                                                onboardingAccess = "yes",
                                                teamsAccess = "yes",
                                                files = listOf(
                                                        FileData(
                                                                id = 1,
                                                                name = "Employee Handbook.pdf",
                                                                originalFileName = "Employee_Handbook_2025.pdf",
                                                                fileSize = 2097152L, // 2MB in bytes
                                                                dateCreated = Date(),
                                                                category = "Company Documents",
                                                                categoryId = 1,
                                                                shareWith = "Policies",
                                                                replaceable = true,
                                                                sendEmailOnUpdate = true,
                                                                editable = true,
                                                                deletable = true,
                                                                approverAccess = true,
                                                        ),
                                                        FileData(
                                                                id = 2,
                                                                name = "Benefits Guide.docx",
                                                                originalFileName = "Benefits_Guide_2025.docx",
                                                                fileSize = 524288L, // 512KB in bytes
                                                                dateCreated = Date(),
                                                                category = "Company Documents",
                                                                categoryId = 1,
                                                                shareWith = "Benefits",
                                                                replaceable = true,
                                                                sendEmailOnUpdate = true,
                                                                editable = true,
                                                                deletable = true,
                                                                approverAccess = true,
                                                        ),
                                                ),
                                        ),
                                        Folder(
                                                id = 2,
                                                name = "HR Forms",
                                                employeeAccess = "yes",
                                                acaAccess = "yes",
                                                onboardingAccess = "yes",
                                                teamsAccess = "yes",
                                                files = emptyList(),
                                        ),
                                ),
                        ),
                        searchQuery = "",
                ),
        ),
        CalmeZaPreviewState(
            viewState = ViewState.Success,
                state = CalmeZaState(calmeZa = null, searchQuery = ""),
        ),
    )
}
// endregion
