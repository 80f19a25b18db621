/*
 * Enumerates the screen or feature areas the app groups its work under.
 */
package com.syrero.bamboo.Extensions

enum class Category {
    Authentication,
    Home,
    Pin,
    Calendar,
    Calculator,
    Employees,
    EmployeeDetails,
    General,
    Inbox,
    Payroll,
    TimeOff,
    TimeOffDetails,
    Settings
}
