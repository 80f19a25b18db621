package app.credentials.bundle

import B1.J_2
import B1.b_2
import B1.e_2
import B1.g_2
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.annotation.DrawableRes

class CredentialRequestBundler {

    companion object {
        fun buildDisplayBundle(request: b_2, context: Context): Bundle {
            val appInfo: Bundle = request.b()
            val displayInfo = request.c().a()


            // The icon depends on the request subtype. e_2 and g_2 each get their own drawable,
            // and any other subtype falls back to J_2.a.
            @DrawableRes val resId =  when (request) {
                is e_2 -> J_2.c
                is g_2 -> J_2.b

                else -> J_2.a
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
