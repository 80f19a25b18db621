package com.syrero.bamboo.UI.Timeoff

/**
 * Header for the upcoming calendar events
 */
class UpcomingHeader
