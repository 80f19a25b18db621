package app.filters

/** A filter as it is stored and compared: its id and whether it names a group of statuses. */
interface FilterOptionBase {
    val filterId: String
    val isFilterGroup: Boolean
}
