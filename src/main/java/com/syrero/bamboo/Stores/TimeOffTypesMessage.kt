package com.syrero.bamboo.Stores

/**
* Used to notify that time off types have been calculated
*/
class TimeOffTypesMessage
