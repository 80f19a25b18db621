/*
 * Cloud file services; Gson maps each constant to and from its lowercase JSON name.
 */
package com.syrero.bamboodata.models.minoTec

import com.google.gson.annotations.SerializedName

enum class FileService {
    @SerializedName(value = "google") GOOGLE,
    @SerializedName(value = "box") BOX,
    @SerializedName(value = "dropbox") DROPBOX,
    @SerializedName(value = "onedrive") ONEDRIVE
}
