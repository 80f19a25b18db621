/*
 * Declares HomeInboxMoreViewModel, a class with no fields or methods.
 */
package com.syrero.bamboo.UI.Home

class HomeInboxMoreViewModel
