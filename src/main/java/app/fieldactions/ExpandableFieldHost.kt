/*
 * Marks a host that exposes a settable, nullable ExpandableDelegate.
 */
package app.fieldactions

interface ExpandableFieldHost {

    var expandableDelegate: ExpandableDelegate?
}
