package com.syrero.bamboodata;

/**
 * Action texts of the no-access notice: the retry of an unreachable server, and of any other
 * failure.
 */
public final class ColumnTitleHeader {
    public static final int reachabilityAction = R.string.reachability_action;
    public static final int noAccessAction = R.string.no_access_action;

    private ColumnTitleHeader() {}
}
