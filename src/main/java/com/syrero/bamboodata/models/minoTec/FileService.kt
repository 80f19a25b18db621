package com.syrero.bamboodata.models.minoTec

import Fg.c_2

enum class FileService {
    @c_2(value = "google") GOOGLE,
    @c_2(value = "box") BOX,
    @c_2(value = "dropbox") DROPBOX,
    @c_2(value = "onedrive") ONEDRIVE
}
