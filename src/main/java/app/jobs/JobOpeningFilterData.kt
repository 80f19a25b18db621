/*
 * Stores one saved filter choice per filter type, with filterType as the primary key.
 */
package app.jobs

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.filters.FilterOptionBase

@Entity
class JobOpeningFilterData (
    @PrimaryKey val filterType: Int,
    override val filterId: String,
    override val isFilterGroup: Boolean
) : FilterOptionBase
