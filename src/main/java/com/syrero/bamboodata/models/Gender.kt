/*
 * The two gender values a GenderField can hold; absence is expressed as null.
 */
package com.syrero.bamboodata.models

enum class Gender {
    Male,
    Female
}
