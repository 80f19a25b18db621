package com.syrero.bamboo.Stores

/**
* Used to notify that the available time off types have been sorted.
*/
class SortedTimeOffTypesMessage
