package coredata

import com.syrero.bamboodata.api.ApiUrlOverride
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiUrlOverrideTest {

    @After
    fun clear() {
        System.clearProperty(ApiUrlOverride.PROPERTY)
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
