/*
 * Lowercase extension constants that FileInfo uses for icons, type names and image or PDF checks;
 * callers lowercase ext before comparing, so entries must stay lowercase.
 */
@file:JvmName("FileInfoKt")

package com.syrero.bamboodata.models.files

const val PDF_EXT_LOWER = "pdf"
const val ZIP_EXT_LOWER = "zip"
val DOC_EXTs_LOWER = listOf("docx", "doc")
val EXCEL_EXTs_LOWER = listOf("xlsx", "xls", "xlsm", "xlsb")
val PPT_EXTs_LOWER = listOf("pptx", "ppt")
val IMAGE_EXTs_LOWER = listOf("bmp", "jpg", "png", "jpeg", "gif")
val TEXT_EXTs_LOWER = listOf("txt", "rtf")
val ESIG_EXTs_LOWER = listOf("esig", "esignature") // Esignature files
