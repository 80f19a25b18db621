package people

import app.directory2.DirectoryUrlParams
import app.employee.fields.EmployeeFieldsAdapter
import app.fieldactions.FieldParent2
import app.fielddisplay.DividerFieldItem
import app.fielddisplay.EmployeeInfoDisplayModel
import app.tellevia.AddProfileImageArgs
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.syrero.bamboo.features.employee.personal.PinchZoomImageView
import com.syrero.android.models.Employee
import com.syrero.android.services.EmployeeService
import com.syrero.bamboodata.models.fields.PageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Rules the directory and profile photo jobs rest on: which directory address a search
 * or a plain listing asks for, the crop screen's required image argument and drag, and the
 * header an uploaded photo goes to.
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

    @Test
    fun anUploadedPhotoGoesToTheProfileHeaderAtTheTopOfThePersonalTab() {
        val header = EmployeeInfoDisplayModel.fromEmployee(Employee(id = "101", firstName = "Dana", lastName = "Reyes"))
        val fields = EmployeeFieldsAdapter(PageType.Personal, "101", listOf(header, DividerFieldItem()),
            object : FieldParent2 { override val holderContext: android.content.Context? = null }, {}, { _, _, _, _ -> })
        assertSame(header, fields.getLastEmployeeInfo())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDragPastTheCropEdgeKeepsTheImageOverTheCropArea() {
        val view = PinchZoomImageView(org.robolectric.RuntimeEnvironment.getApplication())
        view.setBitMap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        view.updateImageSize()
        view.firstDraw = false
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // One finger drags the picture 50 px to the right, past its left edge.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150f, 100f, 0))
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))
        // The crop area's left edge still shows the picture.
        assertEquals(Color.RED, shown.getPixel(10, 200))
    }
}
