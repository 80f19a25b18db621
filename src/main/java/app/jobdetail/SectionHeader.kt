/*
 * Plain data for a section title row and its extra-padding flag.
 */
package app.jobdetail

class SectionHeader(val title: String, val includeExtraPadding: Boolean)
