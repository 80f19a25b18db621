package people

import app.directory2.DirectoryUrlParams
import app.tellevia.AddProfileImageArgs
import android.net.Uri
import android.os.Bundle
import com.syrero.android.services.EmployeeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rules the directory and profile photo jobs rest on: which directory address a search
 * or a plain listing asks for, and the crop screen's required image argument.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleRulesTest {

    @Test
    fun directoryAddressFollowsSearching() {
        val listing = DirectoryUrlParams(false, "all", "40", "")
        assertEquals(
            "v1_1/employees/directory?filter=all&limit=40",
            EmployeeService.paginatedDirectoryUrl(listing.isSearching, listing.filter, listing.limit, listing.searchTerm),
        )
        assertEquals(
            "v1/employees/directory/search?searchTerm=ann&filter=all&limit=40",
            EmployeeService.paginatedDirectoryUrl(true, "all", "40", "ann"),
        )
    }

    @Test
    fun cropScreenNeedsItsImage() {
        val uri = Uri.parse("file:///tmp/photo.jpg")
        assertEquals(uri, AddProfileImageArgs.fromBundle(Bundle().apply { putParcelable("uri", uri) }).imageUri)
        assertThrows(IllegalArgumentException::class.java) { AddProfileImageArgs.fromBundle(Bundle()) }

        // Its toolbar names the icon of the right button, the save that uploads the cropped photo
        // (without it BambooToolbar hides that button).
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val layout = app.resources.getLayout(com.syrero.bamboo.R.layout.add_profile_image_fragment)
        while (layout.next() != org.xmlpull.v1.XmlPullParser.START_TAG || !layout.name.endsWith("BambooToolbar")) Unit
        val toolbar = app.obtainStyledAttributes(android.util.Xml.asAttributeSet(layout), com.syrero.bamboodata.StyleableRes.BambooToolbar)
        assertNotNull(toolbar.getDrawable(com.syrero.bamboodata.StyleableRes.BambooToolbar_rightButtonIcon))
    }
}
