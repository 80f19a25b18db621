/*
 * Declares HomeRequestButtonViewModel, a class with no fields or methods.
 */
package com.syrero.bamboo.UI.Home

class HomeRequestButtonViewModel
