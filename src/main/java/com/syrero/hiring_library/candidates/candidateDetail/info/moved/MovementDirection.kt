package com.syrero.hiring_library.candidates.candidateDetail.info.moved

enum class MovementDirection(private val value: Int) {

    /**
     * These values match fromInt: 0 is MovedTo and 1 is MovedFrom.
     */
    MovedTo(0),
    MovedFrom(1);


    companion object {
        // Any value other than 0 is treated as MovedFrom.
        fun fromInt(value: Int) = if (value == 0) MovedTo else MovedFrom
    }
}
