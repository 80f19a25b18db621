/*
 * A single fixed integer constant, compiled into any class that reads it.
 */
package com.syrero.bamboodata;

public final class ExtraIds {
    public static final int extraIdA = 2131296256;
}
