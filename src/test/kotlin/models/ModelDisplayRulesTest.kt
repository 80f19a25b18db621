package models

import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.fields.FieldPermissions
import com.syrero.android.models.fields.FieldSchema
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.TextField
import org.junit.Assert.assertEquals
import org.junit.Test

/** Texts and values the models hand to screens and to the API. */
class ModelDisplayRulesTest {

    private fun file(size: Long?) = FileData(1, "Handbook", "handbook.pdf", size, null)

    @Test
    fun fileSizesNamesAndKinds() {
        // Sizes step by 1024 and only a larger size moves to the next unit.
        assertEquals("0 B", file(null).displayFileSize)
        assertEquals("1024 B", file(1024).displayFileSize)
        assertEquals("2 KB", file(2048).displayFileSize)
        assertEquals("1.5 MB", file(1_572_864).displayFileSize)
        assertEquals("PDF", file(1).ext)

        // The extension is added in lower case unless the label already ends with it.
        assertEquals("Report.pdf", FileInfo(1, "Report", "PDF").filename)
        assertEquals("Report.PDF", FileInfo(1, "Report.PDF", "pdf").filename)
        assertEquals("Report", FileInfo(1, "Report", " ").filename)
        assertEquals("file", FileInfo(1, null, "pdf").filename)
        assertEquals(listOf("PDF", "Image", "Excel", "E-signature", "Unknown"),
            listOf("pdf", "JPG", "xlsx", "esig", null).map { FileInfo.fileExtensionName(it) })

        // The permissions come over from the file data.
        val fromTask = FileInfo.fromFileData(FileData(2, "Offer", "offer.docx", 10, null, canDeleteFile = true))
        assertEquals(listOf(2, "Offer", "DOCX", true), listOf(fromTask.id, fromTask.label, fromTask.ext, fromTask.hasAnyServerPermissions))
    }

    @Test
    fun tableRowUpdatesSendEachChangedColumnUnderItsAlias() {
        val schema = TableSchema(
            "Job", "jobInfo", true, true, true, false,
            listOf(
                FieldSchema("1", "Title", "jobTitle", FieldPermissions.Edit),
                FieldSchema("2", "Location", "location", FieldPermissions.Edit),
                FieldSchema("3", "Division", "division", FieldPermissions.Edit),
            )
        )
        fun field(id: String, text: String?) =
            TextField(text, FieldType.Text).setup(id = id, permissions = FieldPermissions.Edit) as TextField

        val title = field("1", "Developer").apply { text = "Lead" }
        // A cleared value is sent as empty text so the server clears the column.
        val location = field("2", "HQ").apply { text = null }
        val division = field("3", "Sales")
        val noSchema = field("4", "x").apply { text = "y" }

        val columns = schema.createColumnsMap(RowField("r1", listOf(title, location, division, noSchema)))
        assertEquals(mapOf("jobTitle" to "Lead", "location" to ""), columns)
    }
}
