/*
 * Schedule kinds with a section label. Both holiday states share one label.
 */
package talriNor

enum class ScheduleType(val label: String) {
    PAY_SCHEDULE("Compensation"),
    COMPANY_HOLIDAYS("Upcoming Company Holidays"),
    NO_HOLIDAYS("Upcoming Company Holidays")
}
