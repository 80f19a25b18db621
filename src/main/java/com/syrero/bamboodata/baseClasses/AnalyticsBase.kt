package com.syrero.bamboodata.baseClasses

/**
 * What a screen hands its base fragment as the source of its analytics (BaseFragment.analyticsBase):
 * the screen's view model.
 */
interface AnalyticsBase
