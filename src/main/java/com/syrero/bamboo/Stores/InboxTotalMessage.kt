package com.syrero.bamboo.Stores

/**
* Used to identify the total inbox items has changed
*/
class InboxTotalMessage
