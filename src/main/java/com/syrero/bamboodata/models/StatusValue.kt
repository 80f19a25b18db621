/*
 * A two-state active flag with no serialized names, so the constant names are used as they are.
 */
package com.syrero.bamboodata.models

enum class StatusValue {
    Active,
    Inactive
}
