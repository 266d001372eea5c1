/*
 * Shows the splash screen and hands timing and routing to its view model. The binding is inflated
 * in onCreateView and then used by onViewCreated. onViewCreated starts or stops the loader
 * animation as the view model's loading flag changes. It plays the intro video only for one
 * package name, then asks the view model to schedule navigation.
 */
package video.laminar.tv.splash.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import video.laminar.tv.R
import video.laminar.tv.databinding.SplashFragmentBinding

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    private val viewModel: SplashViewModel by viewModels()
    /**
     * Assigned in onCreateView, so it must not be touched before that runs.
     */
    lateinit var binding: SplashFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SplashFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.showLoading.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                binding.loader.startAnim()
            } else {
                binding.loader.stopAnim()
            }
        }
        val chaupalPackageName = "video.laminar.tv.chaupal.android"
        // Null if the fragment has no context. The null-safe equals below then returns false, and
        // the intro is skipped.
        val currentPackageName = context?.applicationContext?.packageName
        // The intro video is only played by the Chaupal build
        if (currentPackageName.equals(chaupalPackageName)) {
            playIntro()
        }
        // Runs whether or not the intro was played.
        viewModel.delayNavigation()
    }

    private fun playIntro() {
        // Points at the raw video resource by its id inside that package.
        val introVideoPath = "android.resource://video.laminar.tv.chaupal.android/${R.raw.laminar_brand_video}"
        val introVideoUri: Uri = Uri.parse(introVideoPath)
        binding.videoView.setVideoURI(introVideoUri)
        // Playback starts 2000 ms after the URI is set, posted through the view.
        binding.videoView.postDelayed(Runnable { binding.videoView.start() }, 2000)
    }
}
