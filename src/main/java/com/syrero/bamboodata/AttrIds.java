/*
 * Three fixed integer constants: flipIn, flipOut and shakeAnimation.
 */
package com.syrero.bamboodata;

public final class AttrIds {
    public static final int flipIn = 2130771998;
    public static final int flipOut = 2130771999;
    public static final int shakeAnimation = 2130772024;
}
