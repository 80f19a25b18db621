package coredata

import com.syrero.bamboodata.api.ApiUrlOverride
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ApiUrlOverrideTest {
    private var saved: String? = null

    @Before
    fun clear() {
        saved = System.clearProperty(ApiUrlOverride.PROPERTY)
    }

    @After
    fun restore() {
        saved?.let { System.setProperty(ApiUrlOverride.PROPERTY, it) } ?: System.clearProperty(ApiUrlOverride.PROPERTY)
    }

    @Test
    fun baseUrlTakesSchemeHostAndPortOfTheSettingAndKeepsItsPath() {
        val gateway = "https://api.production.example/api/gateway.php/acme/"
        assertEquals(gateway, ApiUrlOverride.apply(gateway))

        System.setProperty(ApiUrlOverride.PROPERTY, "http://127.0.0.1:8089/")
        assertEquals("http://127.0.0.1:8089/api/gateway.php/acme/", ApiUrlOverride.apply(gateway))
        assertEquals("http://127.0.0.1:8089/", ApiUrlOverride.apply("https://acme.production.example"))
        assertEquals("http://127.0.0.1:8089/api/", ApiUrlOverride.apply("https://api.production.example/api/"))
    }
}
