/*
 * Routes D-pad and Enter keys for a LanguageSelectionFragment by moving focus between its language
 * list, its two action buttons and its content/display tab buttons. The mode passed at
 * construction decides which rule set applies. Modes 0 to 2 act only on key-down while
 * fragment.isContentTab is false. Any other mode picks its rules by the id of the view that got
 * the key. Returning true consumes the key, and returning false leaves it to the default focus
 * search.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import video.laminar.tv.chaupal.android.R

class KeyNavigationListener : View.OnKeyListener {
    val fragment: LanguageSelectionFragment
    /**
     * The mode is fixed at construction. Values 0, 1 and 2 have their own tables, and every other
     * value falls to the view-id branch.
     */
    val mode: Int

    constructor(fragment: LanguageSelectionFragment, keyAction: Int) : super() {
        this.fragment = fragment
        mode = keyAction
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (mode) {
            0 -> {
                // Up is caught only when the list is scrolled to the top, meaning the first
                // visible adapter position is 0. Focus then goes to the RecyclerView itself. In
                // every other case Up is returned as unhandled.
                if (!fragment.isContentTab && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    val layoutManager: LinearLayoutManager =
                        fragment.getLanguageRecyclerView().getLayoutManager() as LinearLayoutManager
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        fragment.getLanguageRecyclerView().requestFocus()
                        return true
                    }
                }
                return false
            }
            1 -> {
                // In mode 1, Up goes to the right action button and Down to the left one. Left
                // returns to the list, and Enter saves the selection.
                if (!fragment.isContentTab && event.getAction() == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            fragment.actionRightButton!!.requestFocus()
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            fragment.actionLeftButton!!.requestFocus()
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // getChildAt indexes the currently attached child views, not adapter
                            // positions. pendingCount must therefore be within the attached child
                            // count.
                            fragment.getLanguageRecyclerView().getChildAt(fragment.pendingCount)
                                .requestFocus()
                            return true
                        }

                        KeyEvent.KEYCODE_ENTER -> {
                            fragment.saveLanguageSelection()
                            return true
                        }
                        else -> {}
                    }
                }
                return false
            }
            2 -> {
                if (!fragment.isContentTab && event.getAction() == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            fragment.actionLeftButton!!.requestFocus()
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // Unlike mode 1, Left first clears isRequestPending. Enter switches
                            // the language tab instead of saving, and Up is not handled.
                            fragment.isRequestPending = false
                            fragment.getLanguageRecyclerView().getChildAt(fragment.pendingCount)
                                .requestFocus()
                            return true
                        }

                        KeyEvent.KEYCODE_ENTER -> {
                            fragment.switchLanguageTab()
                            return true
                        }
                        else -> {}
                    }
                }
                return false
            }
            else -> {
                // The view must be non-null here. Only contentLangBtn and displayLangBtn have
                // routes, and unlike modes 0 to 2 these apply whatever isContentTab is.
                when (v!!.getId()) {
                    R.id.contentLangBtn -> {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                    // From the content tab button, Right moves to the display tab
                                    // button and Down moves into the list.
                                    fragment.getDisplayLangBtn().requestFocus()
                                    return true
                                }

                                KeyEvent.KEYCODE_DPAD_DOWN -> {
                                    fragment.getLanguageRecyclerView().requestFocus()
                                    return true
                                }
                            }
                        }
                    }

                    R.id.displayLangBtn -> {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_LEFT -> {
                                    fragment.getContentLangBtn().requestFocus()
                                    return true
                                }

                                KeyEvent.KEYCODE_DPAD_DOWN -> {
                                    fragment.getLanguageRecyclerView().requestFocus()
                                    return true
                                }

                                // From the display tab button, Right jumps to the right action
                                // button, which is the apply action.
                                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                    fragment.actionRightButton!!.requestFocus()
                                    return true
                                }
                            }
                        }
                    }

                    else -> {}
                }
                // This branch returns true only for the listed keys on ACTION_DOWN; other keys and
                // actions are left to default handling.
                return false
            }
        }
    }
}
