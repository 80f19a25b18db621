package com.syrero.android.services

/// A subset of employee data.
class EmployeeMetaData (

    val employeeId: Int? = null,

    val displayFirstName: String? = null,

    val lastName: String? = null,

    val jobTitle: String? = null,

    /// No validation that this matches any known officeId
    val location: String? = null,

    val photoUrl: String? = null,

    val pronouns: String? = null,

    /// The global-hiring (employer of record) label shown on the profile header
    val globalHiring: String? = null
)

