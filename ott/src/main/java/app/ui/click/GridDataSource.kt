package app.ui.click

import android.content.Context
import android.widget.ImageView

/**
 * A grid screen with a volume toggle: ClickHandler's volume kind sets [volumeIcon] from the player's level.
 */
interface GridDataSource {
    val volumeIcon: ImageView
    val context: Context
}
