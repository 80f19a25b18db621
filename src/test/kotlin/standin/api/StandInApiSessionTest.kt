package standin.api

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The sign-in rules the app's jobs 3, 7, 11 and 12 rest on, checked through the stand-in API: a
 * wrong password is refused and locks the account after repeated tries, a reset link unlocks it
 * once, a refresh retires the old tokens, and log-out ends the session.
 */
class StandInApiSessionTest {
    private lateinit var api: StandInApi
    private val http = HttpClient.newHttpClient()

    @Before
    fun start() {
        api = StandInApi.start(0)
    }

    @After
    fun stop() {
        api.stop()
    }

    private fun post(path: String, body: String, token: String? = null, form: Boolean = false): HttpResponse<String> {
        val builder = HttpRequest.newBuilder(URI.create(api.baseUrl() + path))
            .header("Content-Type", if (form) "application/x-www-form-urlencoded" else "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(body))
        token?.let { builder.header("Authorization", "Bearer $it") }
        return http.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    }

    private fun get(path: String, token: String): Int =
        http.send(
            HttpRequest.newBuilder(URI.create(api.baseUrl() + path)).header("Authorization", "Bearer $token").build(),
            HttpResponse.BodyHandlers.discarding()
        ).statusCode()

    private fun login(password: String) = post(
        "/api/i.php/authentication/app_token",
        """{"client_id":"app","grant_type":"password","username":"dana.reyes@northwind.example","password":"$password","domain":"northwind"}"""
    )

    private fun field(json: String, name: String) = Regex("\"$name\":\"([^\"]*)\"").find(json)!!.groupValues[1]

    @Test
    fun wrongPasswordLocksAndResetUnlocks() {
        repeat(State.MAX_FAILED_ATTEMPTS - 1) {
            val refused = login("not-it")
            assertEquals(400, refused.statusCode())
            assertEquals("invalid_grant", field(refused.body(), "error"))
        }
        assertEquals("account_locked", field(login("not-it").body(), "error"))
        // Locked: even the right password is refused until the password is reset.
        assertEquals("account_locked", field(login("Harbor-Lantern-7").body(), "error"))

        post("/api/i.php/authentication/reset_password", """{"client_id":"app","username":"dana.reyes@northwind.example"}""")
        val link = api.state.lastMessage()!!
        val ticket = Regex("t=([^&]+)&s=([^&]+)").find(link)!!.groupValues
        val change = """{"password":"Fresh-Start-9","ticketId":"${ticket[1]}","secret":"${ticket[2]}","client_id":"app"}"""
        assertEquals(200, post("/api/gateway.php/northwind/v1/authentication/change_password", change).statusCode())
        assertEquals(400, post("/api/gateway.php/northwind/v1/authentication/change_password", change).statusCode())
        assertEquals(200, login("Fresh-Start-9").statusCode())
    }

    @Test
    fun refreshRetiresOldTokensAndLogoutEndsSession() {
        val first = login("Harbor-Lantern-7").body()
        val access = field(first, "access_token")
        val refresh = field(first, "refresh_token")
        assertEquals(200, get("/api/gateway.php/northwind/v1/authorization/authorized", access))

        val renewed = post("/token.php?request=token", "client_id=app&grant_type=refresh_token&refresh_token=$refresh", form = true)
        assertEquals(200, renewed.statusCode())
        val newAccess = field(renewed.body(), "access_token")
        assertEquals(401, get("/api/gateway.php/northwind/v1/authorization/authorized", access))
        assertEquals(400, post("/token.php?request=token", "client_id=app&grant_type=refresh_token&refresh_token=$refresh", form = true).statusCode())
        assertTrue(post("/token.php?request=userInfo", "", newAccess).body().contains("\"employee_id\":101"))

        assertEquals(200, post("/api/gateway.php/northwind/v1_1/authorization/logout", "", newAccess).statusCode())
        assertEquals(401, get("/api/gateway.php/northwind/v1/authorization/authorized", newAccess))
        assertEquals(401, get("/api/gateway.php/northwind/v1/employees/features", newAccess))
    }
}
