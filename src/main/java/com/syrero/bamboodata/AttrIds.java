package com.syrero.bamboodata;

/**
 * These compile-time constants are inlined into callers, so changing a value means recompiling
 * every caller.
 */
public final class AttrIds {
    public static final int attrIdA = 2130771998;
    public static final int attrIdB = 2130771999;
    public static final int attrIdC = 2130772024;
}
