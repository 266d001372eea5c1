/*
 * Holds a SortType with its shown name and an optional sort order and field.
 */
package video.laminar.tv.Filter

import video.laminar.tv.FilterFragment.FilterDataViewModel

data class SortTypeFilterItem(
    val sortType: FilterDataViewModel.SortType,
    val translatedName: String,
    val sortOrder: String?,
    val sortField: String?
)
