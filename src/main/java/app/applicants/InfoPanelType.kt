/*
 * Three panel kinds, INFO, DRILL and HEADER, carrying no data or behaviour.
 */
package app.applicants

enum class InfoPanelType {
    INFO, DRILL, HEADER
}
