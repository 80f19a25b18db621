/*
 * Categories a file can fall into: image, video, PDF or general.
 */
package com.syrero.bamboodata.models.minoTec

enum class FileGroup {
    IMAGE,
    VIDEO,
    PDF,
    GENERAL
}
