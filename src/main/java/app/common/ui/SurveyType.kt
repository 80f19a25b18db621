/*
 * Names two survey kinds: a default one and ENPS.
 */
package app.common.ui

enum class SurveyType {
    DEFAULT,
    ENPS
}
