/*
 * Row model that carries the time off estimates for the types strip.
 */
package com.syrero.bamboo.UI.Timeoff

import com.syrero.bamboodata.models.TimeOffEstimate

class TimeOffTypesItem(val estimates: List<TimeOffEstimate>)
