/*
 * Lists six crop regions: NONE, BODY and four corners.
 */
package app.employeephoto

enum class CropRegion { NONE, BODY, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
