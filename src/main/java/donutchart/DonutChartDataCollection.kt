package donutchart

data class DonutChartDataCollection(val items: List<DonutChartData>) {
    
    /**
     * sumOf has no Float overload, so amounts are summed as Double. Amounts 1, 1 and 2 give a
     * total of 4, and the third item sweeps 180 degrees.
     */
    private val total: Float = items.sumOf { it.amount.toDouble() }
        .toFloat()
    
    /**
     * Returns the sweep angle in degrees of the item at [index], or 0 when there is nothing to measure.
     * */
    fun sweepAngleAt(index: Int): Float =
        when {
            total == 0f || items.isEmpty() || index >= items.size || index < 0 -> 0f
            else -> {
                val amount = items[index].amount
                
                (amount / total) * 360f
            }
        }
}
