package smoke

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun loadsResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("SyreRo", app.getString(com.syrero.bamboo.R.string.app_name))
    }
}
