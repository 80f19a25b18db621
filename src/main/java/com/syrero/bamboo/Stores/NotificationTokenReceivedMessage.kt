package com.syrero.bamboo.Stores

/**
* Used to notify that a notification token has been received.
*/
class NotificationTokenReceivedMessage
