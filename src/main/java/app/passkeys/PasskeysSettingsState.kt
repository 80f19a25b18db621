package app.passkeys

import com.syrero.bamboodata.models.passkeys.PasskeyCredential

/**
 * State class for the passkeys settings screen
 */
data class PasskeysSettingsState(
    val passkeyCredentials: List<PasskeyCredential> = emptyList(),
    val deletionType: DeletePasskeyType? = null,
    val passkeyCredentialToDelete: PasskeyCredential? = null,
    val isAddingPasskey: Boolean = false
)
