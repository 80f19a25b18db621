package com.syrero.bamboo.features.home

/**
 * Plain ints, matching the integer read from the surveyHomeRow styleable. 0 is also that
 * attribute's default.
 */
class SurveyType {
    companion object {
        val typeA = 0
        val typeB = 1
        /** The eNPS (employee satisfaction) survey's type. */
        val enps = typeA
        /** The type a survey screen starts with: the eNPS survey. */
        val Default = typeA
    }
}
