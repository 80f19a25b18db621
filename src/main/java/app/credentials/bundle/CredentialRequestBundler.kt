package app.credentials.bundle

import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.R
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.annotation.DrawableRes

class CredentialRequestBundler {

    companion object {
        fun buildDisplayBundle(request: CreateCredentialRequest, context: Context): Bundle {
            val appInfo: Bundle = request.credentialData
            val displayInfo = request.displayInfo.toBundle()


            // The icon depends on the request subtype. Password and passkey requests each get their
            // own drawable, and any other subtype falls back to the generic sign-in icon.
            @DrawableRes val resId =  when (request) {
                is CreatePasswordRequest -> R.drawable.ic_password
                is CreatePublicKeyCredentialRequest -> R.drawable.ic_passkey

                else -> R.drawable.ic_other_sign_in
            }

            val icon = Icon.createWithResource(context, resId)
            displayInfo.putParcelable("androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON", icon)

            // The returned bundle is appInfo itself, with the icon nested under the display-info
            // key.
            appInfo.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayInfo)

            return appInfo
        }
    }
}
