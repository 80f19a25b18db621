package myinfo.actions

/**
 * An action on the My Info personal screen that waits for a permission (taking a photo, adding the
 * employee to the contacts) and runs once it is granted; MyInfoPersonalState keeps the one pending.
 */
interface MyInfoAction
