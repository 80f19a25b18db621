/*
 * Declares HomeInboxHeaderViewModel, a class with no fields, parameters or methods.
 */
package com.syrero.bamboo.UI.Home

class HomeInboxHeaderViewModel
