/*
 * Single-method contract that picks the next view to focus for a direction; returning null lets
 * the caller decide.
 */
package it.elvidex.common_ui.focus

import android.view.View

fun interface FocusSearchRule {
	fun findNextFocus(focusedView: View?, direction: Int): View?
}
