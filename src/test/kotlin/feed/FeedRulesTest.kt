package feed

import accessibility.HtmlUtils
import android.app.Application
import app.minotec.feed.PostFilterType
import com.syrero.android.helpers.RelativeTimeFormatter
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.android.models.minoTec.ECComponentType
import com.syrero.android.services.MinoTecService
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.FileGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The rules the community jobs rest on: GIF markup in comments, feed addresses, post files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedRulesTest {

    private fun file(uuid: String, ext: String?, isImage: Boolean?, isVideo: Boolean?, downloaded: String? = null) =
        ECComponentFile(1, uuid, null, "f.$ext", ext, null, null, 10, null, null, isImage, isVideo, null, null, null, null, downloadedImageUrl = downloaded)

    private fun post(vararg files: ECComponentFile) = ECPost(
        "9", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        files.mapIndexed { i, f -> ECComponent(9, ECComponentType.FileType, i, f) }
    )

    @Test
    fun commentGifMarkupIsFoundAndItsIdRead() {
        // The markup the composer appends for a GIF (ECPostViewModel.submitComment).
        val body = "Nice!<br/><img src=\"https://media0.giphy.com/media/abc123/200w.gif\"/>"
        assertEquals("https://media0.giphy.com/media/abc123/200w.gif", HtmlUtils.findGifUrl(body))
        assertEquals("abc123", HtmlUtils.extractGifIdFromHtml(body))
        // Editing strips it, so only the text goes back into the composer.
        assertEquals("Nice!", body.replace("<br/>", "").replace(HtmlUtils.gifImgPattern, ""))
        // Other images are not GIFs.
        assertNull(HtmlUtils.findGifUrl("<img src=\"https://example.com/a.png\"/>"))
    }

    @Test
    fun feedAddressesAndFilters() {
        assertEquals("v1/employee_community/posts?page=2&page_size=20&type=unread", MinoTecService.paginatedPostsUrl(2, 20, "unread"))
        // Each parameter needs the ones before it.
        assertEquals("v1/employee_community/posts?page=2", MinoTecService.paginatedPostsUrl(2, null, "unread"))
        assertEquals("v1/employee_community/posts?", MinoTecService.paginatedPostsUrl(null, 20, "unread"))
        assertEquals(PostFilterType.UNREAD, PostFilterType.fromApiText("unread"))
        assertEquals(PostFilterType.ALL, PostFilterType.fromApiText("nothing-like-it"))
    }

    @Test
    fun postFilesGroupsInlineAndDownloads() {
        // Image wins over video; only a lower-case "pdf" extension is a PDF.
        assertEquals(FileGroup.IMAGE, file("a", "mp4", isImage = true, isVideo = true).fileGroup)
        assertEquals(FileGroup.PDF, file("b", "pdf", false, false).fileGroup)
        assertEquals(FileGroup.GENERAL, file("c", "PDF", false, false).fileGroup)
        // Images are shown in place, PDFs are not, videos only in a playable format.
        assertTrue(file("d", "jpg", true, false).isInline())
        assertFalse(file("e", "pdf", false, false).isInline())
        assertTrue(file("f", "mp4", false, true).isInline())
        assertFalse(file("g", "wmv", false, true).isInline())

        // Only image files not yet downloaded are asked for, and a download is matched by uuid.
        val withImages = post(file("img1", "jpg", true, false), file("img2", "png", true, false, downloaded = "x"), file("doc", "txt", false, false))
        assertEquals(listOf("img1"), withImages.imagesToDownload.map { (it.objectData as ECComponentFile).uuid })
        val updated = withImages.updateImageOrVideoUrl("img1", "http://host/img1", isImage = true)
        assertTrue(updated.imagesToDownload.isEmpty())
        assertEquals("http://host/img1", (updated.components!![0].objectData as ECComponentFile).downloadedImageUrl)
    }

    @Test
    fun aPostFromLateLastMonthReadsInWeeks() {
        // The day after today's date last month: four weeks or so, not yet a full month.
        val published = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val text = RelativeTimeFormatter.formatRelativeTime(published.time, RuntimeEnvironment.getApplication())
        assertTrue(text, text.endsWith("weeks ago"))
    }
}
