/*
 * Two holiday scopes: the user alone, or their team.
 */
package app.home

enum class HolidayScope {
    SELF,
    TEAM
}
