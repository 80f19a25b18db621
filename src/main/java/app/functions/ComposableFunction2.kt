package app.functions

/** A two-argument callback, as the time-off section configs take it. */
typealias ComposableFunction2<P1, P2, R> = (P1, P2) -> R
