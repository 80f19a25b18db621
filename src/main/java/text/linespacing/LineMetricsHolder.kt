package text.linespacing

/**
 * Holder of line metrics; the shared empty instance stands for "no metrics".
 */
internal class LineMetricsHolder
