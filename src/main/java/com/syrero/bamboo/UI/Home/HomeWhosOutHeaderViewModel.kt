/*
 * Empty class with no fields or methods, holding no header state.
 */
package com.syrero.bamboo.UI.Home

public class HomeWhosOutHeaderViewModel {
}
