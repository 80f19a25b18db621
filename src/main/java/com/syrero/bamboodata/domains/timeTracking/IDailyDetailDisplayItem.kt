/*
 * Memberless marker interface that gives daily detail display entries a common type.
 */
package com.syrero.bamboodata.domains.timeTracking

interface IDailyDetailDisplayItem
