package video.laminar.tv.page.ui

/**
 * Private to this file, so other files in the package cannot use it.
 */
private const val TAG = "pageFragment"
