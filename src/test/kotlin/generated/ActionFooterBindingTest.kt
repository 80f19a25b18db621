/*
 * Each test inflates a layout under Robolectric, wraps the root in a generated binding, sets its
 * variables and calls executePendingBindings before reading the views. The tests check how the
 * variables' values reach the views: visibility, label text and image tint.
 */
package generated

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.binding.ActionFooterBinding
import app.ui.binding.ProgressCardDetailBinding
import app.ui.binding.ToggleLayoutBinding
import com.syrero.bamboo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandInTestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class ActionFooterBindingTest {
    @Test
    fun flagShowsTheButtonAndTextFillsTheLabel() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.future_row_header_view, null, false)
        // The binding is built directly over the inflated root, with an empty anonymous
        // DataBindingComponent.
        val binding = ActionFooterBinding(object : DataBindingComponent {}, root)

        // Before any variable is set the flag reads as false: no button.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.button.visibility)

        binding.setFlag(true)
        binding.setText("Effective 1 May")
        // executePendingBindings applies the queued variable changes at once; without it the views
        // would keep their old state until the next frame.
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.button.visibility)
        assertEquals("Effective 1 May", binding.label.text.toString())

        // The setters are also reached through setVariable with the BR ids 5 (flag) and 22 (text).
        binding.setVariable(5, false)
        binding.setVariable(22, null)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.button.visibility)
        // A null text reaches the label as an empty string, not as "null".
        assertEquals("", binding.label.text.toString())
    }

    @Test
    fun goalRowBindsBeforeItsFooterColourIsSet() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.goal_summary_item, null, false)
        val binding = ProgressCardDetailBinding(object : DataBindingComponent {}, root)

        // The first pass runs with the footer colour still unset, and the test only goes on if
        // that pass does not throw.
        binding.executePendingBindings()
        // The Long literal 0xFF2E7D32 (4281236786) is past Int's range, so toInt wraps it to
        // -13730510, the signed ARGB int that colours use.
        binding.setFooterColor(0xFF2E7D32.toInt())
        binding.executePendingBindings()
        assertEquals(0xFF2E7D32.toInt(), binding.tintImage.imageTintList?.defaultColor)
    }

    @Test
    fun multiListIconShowsUntilHidden() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.edit_multi_list_field_view, null, false)
        val binding = ToggleLayoutBinding(object : DataBindingComponent {}, root)

        // With hideLabel never set it reads as false, so the icon starts out visible.
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.icon.visibility)
        binding.setHideLabel(true)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.icon.visibility)
    }
}
