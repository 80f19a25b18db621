/*
 * One literal integer constant, plus one copied from R.bool.portrait_only.
 */
package com.syrero.bamboodata;

public final class MiscIds {
    public static final int miscIdA = 2131034119;
    public static final int portraitOnly = R.bool.portrait_only;
}
