/*
 * Hosts the vertical shorts feed: it requests page content for the content type passed in its
 * arguments and handles D-pad keys through handleShortsKey. Down and up move between items, right
 * focuses the like button, left opens the side menu, and centre toggles mute. Player state is
 * shared through ReelPlayerHelper statics: the fragment registers itself there and sets the
 * current index. It also reads eventLogger.second as the active player when pausing or muting.
 * Analytics objects are created once in onViewCreated when enabled and cleared on pause and stop,
 * and every player is released on destroy.
 */
package app.carousel

import analytics.YuppAnalytics
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.FocusRunnable
import app.ui.BaseContentFragment
import com.google.android.exoplayer2.ExoPlayer
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.AppConfig
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ottsdk.OttSDK
import player.ReelPlayerHelper
import playeranalytics.PlayerAnalytics
import video.laminar.tv.chaupal.android.R

class ShortsPlayerFragment : BaseContentFragment<Any>() {
    @JvmField val tag3 = ShortsPlayerFragment::class.java.toString()
    /**
     * Its size is the offset passed to getPageContent and the upper bound for down navigation.
     */
    @JvmField val items = ArrayList<Any>()
    lateinit var mYuppAnalytics: YuppAnalytics
    /**
     * Runs on the main looper; pending FocusRunnable posts from the centre key wait here until
     * they run or releasePlayers removes them.
     */
    private val handler = Handler(Looper.getMainLooper())
    lateinit var mYuppPlayerExoAnalyticsInterface: PlayerAnalytics
    lateinit var mainActivityContext: Context
    private var contentType: String = "shorts"
    private var contentId: String = ""
    @JvmField var isPlaying = false
    lateinit var noContentLayout: RelativeLayout
    private var previousPosition: String = "-1"
    private var lastPosition: String = "-1"
    private var savedMuteState = "false"
    /**
     * Caches getArguments() for onViewCreated; it hides the Fragment property of the same name
     * inside this class.
     */
    private var arguments: Bundle? = null
    @JvmField var muteButtonVisible: Boolean = false
    lateinit var muteAndUnmute: ImageView
    lateinit var recyclerView: RecyclerView
    @JvmField var reelsAdapter: ReelsAdapter? = null
    @JvmField var ottSdk: OttSDK? = null
    /**
     * Index of the current item; -1 until onCreateView reads it from the arguments.
     */
    @JvmField var position = -1
    fun releasePlayers() {
            // Pending callbacks are removed first so a delayed FocusRunnable cannot run after the
            // players are released.
            handler.removeCallbacksAndMessages(null)
            // Releases every player in the map; the map's entries are not removed here.
            for (player in ReelPlayerHelper.playersByIndex.values) {
                player.release()
            }
        }
    /**
     * Reading this property clears analytics and nulls PlayerAnalytics.instance. A lateinit
     * field that was never set is skipped.
     */
    val releaseResources: Unit
         get() {
            // The isInitialized checks are needed because the analytics fields are set only when
            // analytics are enabled and an activity exists.
            if (this::mYuppAnalytics.isInitialized) mYuppAnalytics.clear()
            if (this::mYuppPlayerExoAnalyticsInterface.isInitialized) mYuppPlayerExoAnalyticsInterface.release()
            PlayerAnalytics.instance = null
        }

    /** Analytics of the shorts players, read by their PlayerEventListener. */
    val playerAnalytics: PlayerAnalytics
        get() = PlayerAnalytics.getInstance()
    /**
     * Each read fetches the instance again through the current activity.
     */
    val videoAnalytics: YuppAnalytics
        get() = YuppAnalytics.getInstance(getActivity())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_shorts_player, container, false)
        mainActivityContext = requireContext()
        AnalyticsHelper.getInstance().currentScreen =
            "Profiles"
        CleverTapTracker.getInstance()

        AnalyticsHelper.getInstance().getBannerScrollParams(
            mainActivityContext as Activity, null
        )

        recyclerView = v.findViewById<RecyclerView>(com.imaads.R.id.recycler_view)!!

        noContentLayout = v.findViewById<RelativeLayout>(R.id.no_content_found_layout)!!
        muteAndUnmute = v.findViewById<ImageView>(R.id.mute_unmute)!!
        initBaseViews(v)
        val args = getArguments()
        if (args != null) {
            // getInt returns 0 when the key is absent, so a bundle without "position" starts at
            // item 0.
            position = args.getInt("position")
        }
        // Registers this fragment with the helper before the view is returned.
        ReelPlayerHelper.fragment = this
        ottSdk = OttSDK.getInstance()
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayers()
    }

    override fun onPause() {
        super.onPause()

        // The active player is paused with setPlayWhenReady(false) rather than released; releasing
        // happens only in onDestroy.
        if (ReelPlayerHelper.eventLogger != null) {
            val simpleExoPlayer =
                ReelPlayerHelper.eventLogger?.second as ExoPlayer?
            simpleExoPlayer?.setPlayWhenReady(false)
        }
        // The property is read only for its getter's side effects.
        releaseResources
    }

    override fun onResume() {
        super.onResume()


        val mActivity: MainActivity =
            getActivity() as MainActivity
        val fragment: Fragment? =
            mActivity.supportFragmentManager.findFragmentById(R.id.main_browse_fragment)

        // The helper's current index is restored only when an adapter exists, a position is set
        // and this fragment is the one in main_browse_fragment.
        if (reelsAdapter != null) {
            if (position != -1) {
                if (fragment is ShortsPlayerFragment) {
                    ReelPlayerHelper.setCurrentIndex(position)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        releaseResources
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments = getArguments()
        if (arguments != null && arguments!!.containsKey(AppConstants.KEY_CONTENT_TYPE)) {
            // If the key is present but its value is null, toString() yields the text "null".
            contentType = arguments?.getString(AppConstants.KEY_CONTENT_TYPE).toString()
        }
        // Without arguments the content id stays empty.
        if (arguments?.containsKey(AppConstants.KEY_CONTENT_ID) == true) {
            contentId = arguments?.getString(AppConstants.KEY_CONTENT_ID).toString()
        }
        // ottSdk was set in onCreateView, which runs before this; items.size is 0 on the first
        // load, so content is requested from the start.
        ottSdk!!.getMediaManager().getPageContent(
            contentType,
            items.size,
            "",
            PageLoadCallback(this)
        )
        // Both checks keep the analytics objects from being created twice; clearing them on pause
        // does not reset these fields.
        if (!this::mYuppAnalytics.isInitialized && !this::mYuppPlayerExoAnalyticsInterface.isInitialized) {
            if (AppConfig.analyticsEnabled) {
                if (getActivity() != null) {
                    mYuppAnalytics = YuppAnalytics.getInstance(
                        getActivity()
                    )
                    mYuppPlayerExoAnalyticsInterface = PlayerAnalytics.getInstance()
                }
            }
        }

    }

    override fun loadContent() {
    }

    fun handleShortsKey(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {

                // Resource 0 clears the mute icon while moving.
                muteAndUnmute.setImageResource(0)
                val focusedView = view?.findFocus()

                if (position != -1) {
                    // The helper gets the index of the item being left, before position changes.
                    ReelPlayerHelper.setCurrentIndex(position)

                }

                Log.e("focus is at ", focusedView.toString())
                // With 5 items and position 3, position becomes 4 and the key is consumed; at 4 it
                // returns false so the key passes on.
                if (position < items.size - 1) {
                    position++
                    recyclerView.smoothScrollToPosition(position);

                    // The holder may be unbound until the smooth scroll lays it out, in which case
                    // no focus is requested.
                    recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
                    return true
                } else {
                    val focusedView = view?.findFocus()
                    Log.e("focus is at ", focusedView.toString())
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                muteAndUnmute.setImageResource(0)
                val focusedView = view?.findFocus()
                if (position != -1) {
                    ReelPlayerHelper.setCurrentIndex(position)

                }
                Log.e("focus is at ", focusedView.toString())
                // At position 0 the key is not consumed.
                if (position > 0) {
                    position--
                    recyclerView.smoothScrollToPosition(position);

                    recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
                    return true
                } else {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val focusedView = view?.findFocus()
                Log.e("focus is at ", focusedView.toString())
                // Looks up the like card only in the current item's row; false is returned if that
                // row is not bound.
                val likeButtonCard =
                    recyclerView.findViewHolderForAdapterPosition(position)?.itemView
                        ?.findViewById<CardView>(R.id.like_image_card)
                if (likeButtonCard != null) {
                    likeButtonCard.requestFocus()
                    return true
                } else {
                    val focusedView = view?.findFocus()
                    Log.e("focus is at ", focusedView.toString())
                    return false
                }

            }

            // Hands focus to the activity's slider menu and always consumes the key.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                (getActivity() as MainActivity).setSliderMenuFocusable(true)
                (getActivity() as MainActivity).setSliderFocus(true)

                return true
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {

                Log.d("ReelsIssue", "currentVolume: " + ReelPlayerHelper.savedVolume)
                if (ReelPlayerHelper.eventLogger != null) {
                    // A nonzero volume while unmuted mutes: for volume 0.8, 0.8 is saved and the
                    // volume set to 0; the next press restores 0.8. Any other state unmutes.
                    if (ReelPlayerHelper.eventLogger?.second?.volume != 0f
                        && !ReelPlayerHelper.isMuted
                    ) {
                        ReelPlayerHelper.savedVolume = ReelPlayerHelper.eventLogger!!.second!!.volume
                        Log.d("ReelsIssue", "setMute: ")

                        ReelPlayerHelper.eventLogger?.second?.volume = 0f
                        ReelPlayerHelper.isMuted = true

                    } else {
                        Log.d("ReelsIssue", "unMute: ")
                        ReelPlayerHelper.isMuted = false

                        ReelPlayerHelper.eventLogger?.second?.volume =
                            ReelPlayerHelper.savedVolume
                    }
                }
                // The icon follows isMuted even when there is no active player.
                if (ReelPlayerHelper.isMuted)
                    muteAndUnmute.setImageResource(R.drawable.ic_mute)
                else
                    muteAndUnmute.setImageResource(R.drawable.ic_unmute)

                // Visibility toggles on every centre press regardless of mute state, so the icon
                // shows on alternate presses.
                muteButtonVisible =
                    !muteButtonVisible  //if already visible, then hide, else make it visible


                if (muteButtonVisible)


                    muteAndUnmute.visibility = View.VISIBLE

                else
                    muteAndUnmute.visibility = View.GONE

                // Posted on the shared handler to run after 1000 ms; releasePlayers removes it if
                // it is still pending.
                handler.postDelayed(
                    FocusRunnable(
                        this,
                        22
                    ), 1000
                )

                return true
            }

            else -> return false
        }


    }

    companion object {
        const val defaultIndex = 0
    }

}
