package video.laminar.tv.collection.ui

import com.mirelor.tv.core.page.model.Page

/**
 * LoadingRow holds an index into page.components, and Ready follows the last row.
 */
sealed class CollectionsState {
    class Loading : CollectionsState()

    /**
     * loadNextRow emits a new instance for each step instead of changing currentIndex.
     */
    class LoadingRow(var currentIndex: Int, val page: Page) :
        CollectionsState()

    object Ready : CollectionsState()
}
