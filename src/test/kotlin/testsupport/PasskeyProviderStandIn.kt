package testsupport

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Stand-in for the device's passkey provider (the password manager that androidx.credentials'
 * CredentialManager hands public-key credential requests to), which Robolectric does not have. It
 * is found the way a provider library is found: a service of the app whose meta-data names the
 * provider class ([install]). Like the device's passkey sheet it asks first (a dialog: Continue or
 * Cancel). On create it makes an EC P-256 key pair for the new passkey and keeps it in memory for
 * the process's lifetime ("none" attestation; the public key in the response's publicKey); on get
 * it signs the challenge with the key of a passkey it holds for the relying party (WebAuthn: the
 * signature over authenticatorData and the SHA-256 of clientDataJSON).
 */
class PasskeyProviderStandIn(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    private class Passkey(val id: String, val rpId: String, val userHandle: String, val keys: KeyPair) {
        var signCount = 0
    }

    companion object {
        private val passkeys = CopyOnWriteArrayList<Passkey>()

        /**
         * Registers the provider with the app's package, as a provider library's manifest entry
         * does. The device's own credential service (Robolectric answers nothing through it) is
         * turned off, so the credential manager hands its requests to that provider, as it does on
         * a device without the service. Each install is a phone without passkeys.
         */
        fun install(app: Application) {
            passkeys.clear()
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
            val service = ServiceInfo().apply {
                packageName = app.packageName
                name = PasskeyProviderStandIn::class.java.name
                applicationInfo = app.applicationInfo
                metaData = Bundle().apply {
                    putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", PasskeyProviderStandIn::class.java.name)
                }
            }
            shadowOf(app.packageManager).addOrUpdateService(service)
        }

        private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        private fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
    }

    override fun isAvailableOnDevice() = true

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        if (request !is CreatePublicKeyCredentialRequest) {
            return executor.execute { callback.onError(CreateCredentialUnsupportedException("Only passkeys are kept here.")) }
        }
        val options = JsonParser.parseString(request.requestJson).asJsonObject
        val rpId = options.getAsJsonObject("rp")["id"].asString
        val user = options.getAsJsonObject("user")
        ask(context, "Create a passkey for ${user["name"]?.asString ?: user["id"].asString} on $rpId?",
            { executor.execute { callback.onError(CreateCredentialCancellationException()) } }) {
            val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            val passkey = Passkey(b64(ByteArray(16).also { SecureRandom().nextBytes(it) }), rpId, user["id"].asString, keys)
            passkeys += passkey
            val clientData = clientData(context, "webauthn.create", options["challenge"].asString)
            // User present and verified: flags 0x05; no attested credential data (the key is in publicKey).
            val authenticatorData = sha256(rpId.toByteArray()) + byteArrayOf(0x05, 0, 0, 0, 0)
            val response = JsonObject().apply {
                addProperty("clientDataJSON", b64(clientData))
                addProperty("attestationObject", b64(noneAttestation(authenticatorData)))
                addProperty("authenticatorData", b64(authenticatorData))
                addProperty("publicKey", b64(keys.public.encoded))
                addProperty("publicKeyAlgorithm", -7)
                add("transports", JsonArray().apply { add("internal") })
            }
            val json = credentialJson(passkey, response)
            executor.execute { callback.onResult(CreatePublicKeyCredentialResponse(json)) }
        }
    }

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstOrNull()
            ?: return executor.execute { callback.onError(GetCredentialUnsupportedException("Only passkeys are kept here.")) }
        val options = JsonParser.parseString(option.requestJson).asJsonObject
        val rpId = options["rpId"].asString
        val allowed = options.getAsJsonArray("allowCredentials")?.map { it.asJsonObject["id"].asString }.orEmpty()
        val passkey = passkeys.lastOrNull { it.rpId == rpId && (allowed.isEmpty() || it.id in allowed) }
            ?: return executor.execute { callback.onError(NoCredentialException("No passkey for $rpId on this device.")) }
        ask(context, "Sign in to $rpId with your passkey?",
            { executor.execute { callback.onError(GetCredentialCancellationException()) } }) {
            val clientData = clientData(context, "webauthn.get", options["challenge"].asString)
            passkey.signCount++
            val authenticatorData = sha256(rpId.toByteArray()) + byteArrayOf(0x05) +
                ByteBuffer.allocate(4).putInt(passkey.signCount).array()
            val signature = Signature.getInstance("SHA256withECDSA").run {
                initSign(passkey.keys.private)
                update(authenticatorData + sha256(clientData))
                sign()
            }
            val response = JsonObject().apply {
                addProperty("clientDataJSON", b64(clientData))
                addProperty("authenticatorData", b64(authenticatorData))
                addProperty("signature", b64(signature))
                addProperty("userHandle", b64(passkey.userHandle.toByteArray()))
            }
            val json = credentialJson(passkey, response)
            executor.execute { callback.onResult(GetCredentialResponse(PublicKeyCredential(json))) }
        }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    /** The device's passkey sheet: Continue goes on, Cancel (or closing it) cancels the request. */
    private fun ask(context: Context, question: String, onCancel: () -> Unit, onContinue: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle("Passkey")
            .setMessage(question)
            .setPositiveButton("Continue") { _, _ -> onContinue() }
            .setNegativeButton("Cancel") { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    private fun clientData(context: Context, type: String, challenge: String): ByteArray = JsonObject().apply {
        addProperty("type", type)
        addProperty("challenge", challenge)
        addProperty("origin", "android:apk-key-hash:stand-in")
        addProperty("androidPackageName", context.packageName)
    }.toString().toByteArray()

    private fun credentialJson(passkey: Passkey, response: JsonObject): String = JsonObject().apply {
        addProperty("id", passkey.id)
        addProperty("rawId", passkey.id)
        addProperty("type", "public-key")
        addProperty("authenticatorAttachment", "platform")
        add("response", response)
        add("clientExtensionResults", JsonObject())
    }.toString()

    /** CBOR of {"fmt": "none", "attStmt": {}, "authData": <bytes>}. */
    private fun noneAttestation(authenticatorData: ByteArray): ByteArray = ByteArrayOutputStream().apply {
        fun text(s: String) { write(0x60 + s.length); write(s.toByteArray()) }
        write(0xa3)
        text("fmt"); text("none")
        text("attStmt"); write(0xa0)
        text("authData"); write(0x58); write(authenticatorData.size); write(authenticatorData)
    }.toByteArray()
}
