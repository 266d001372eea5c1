package video.laminar.tv.rate.ui

import androidx.fragment.app.DialogFragment

/**
 * Base of the full-screen dialogs of the rate screen.
 */
abstract class BaseDialogFragment : DialogFragment()
