/*
 * Lists three coworker relations: manager, team and reports.
 */
package talriNor

enum class CoworkerRelation {
    MANAGER, TEAM, REPORTS
}
