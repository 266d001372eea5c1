/*
 * Parcelable filter option; isChecked is mutable so selection toggles in place.
 */
package com.mirelor.tv.core.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterItem(
    val id: String,
    val title: String,
    var isChecked: Boolean,
    val searchValue: String
) : Parcelable
