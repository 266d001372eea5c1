/*
 * Passes the launch intent to an intent data manager and, given an asset id, loads the asset and
 * then either navigates to the player or shows a not-permitted toast. Both load paths share
 * isLoadingAsset, so only one load runs at a time, and a call made while a load is in progress
 * returns a job that does nothing.
 */
package video.laminar.tv

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.model.PatchwallResponse
import com.mirelor.tv.core.asset.usecase.GetAsset
import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.usecase.CanWatchAsset
import com.mirelor.tv.core.xiaomi.IntentDataManager
import com.mirelor.tv.error.info.ToastManager

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val canWatchAsset: CanWatchAsset,
    private val getAsset: GetAsset,
    private val toastManager: ToastManager,
    private val navigator: Navigator,
    private val intentDataManager: IntentDataManager,
    private val getAssetForPatchwall: GetAssetForPatchwall
) : ViewModel() {

    /**
     * Checked and set before the first suspension point in each load coroutine, and cleared after
     * navigation or the toast.
     */
    var isLoadingAsset = false

    fun handleIntent(intent: Intent) {
        intentDataManager.setXiaomiIntent(intent)
    }

    fun getPatchwallAssetId(): String? = intentDataManager.getAssetId()

    fun deletePatchwallAssetid() {
        intentDataManager.setAssetIdToNull()
    }

    /**
     * A non-success response also navigates to Home before the toast, which tryWatchAgain does not
     * do.
     */
    fun tryWatchAgainPatchwall(id: String): Job = viewModelScope.launch {
        if (isLoadingAsset) return@launch

        isLoadingAsset = true

        val response = getAssetForPatchwall.invoke(id)

        if(response is PatchwallResponse.Success) {
            navigator.add(NavigationCommand.Player(response.asset, Content.Type.MAIN))
        } else {
            navigator.add(NavigationCommand.Home)
            toastManager.showToast(R.string.still_not_permission)
        }

        isLoadingAsset = false

    }

    fun tryWatchAgain(id: String): Job = viewModelScope.launch {
        if (isLoadingAsset) return@launch

        isLoadingAsset = true

        val asset = getAsset.invoke(id)

        // A missing asset and an asset the user may not watch both end in the same toast.
        if (asset != null && canWatchAsset.invoke(asset)) {
            navigator.add(NavigationCommand.Player(asset, Content.Type.MAIN))
        } else {
            toastManager.showToast(R.string.still_not_permission)
        }

        isLoadingAsset = false
    }
}
