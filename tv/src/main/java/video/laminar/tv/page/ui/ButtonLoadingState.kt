/*
 * Per-button ready flags; PageFragment shows the buttons only once all four are true.
 */
package video.laminar.tv.page.ui

data class ButtonLoadingState(var watch: Boolean,
                              var like: Boolean, var watchList: Boolean, var seasons: Boolean
)
