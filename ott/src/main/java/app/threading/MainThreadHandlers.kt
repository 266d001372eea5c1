package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Holds a main-looper handler built once when the object is first used.
 */
object MainThreadHandlers {

    // Context bound to the main looper, or null when it could not be created.
    private val mainHandler: ThreadHandler? = try {
        // If building the async main-looper handler throws, the field stays null, so loading this
        // object does not fail.
        ThreadHandler(createHandler(Looper.getMainLooper(), true), null, false)
    } catch (e: Throwable) {
        null
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates a [Handler] on the [targetLooper].
     *
     * When [async] is true, the handler sends asynchronous messages, which are not
     * held back by synchronization barriers.
     */
    @JvmStatic
    fun createHandler(targetLooper: Looper?, async: Boolean): Handler = when {
        !async -> {
            Handler(targetLooper)
        }
        // From API 28 the async factory is public. It is still looked up by reflection, and its
        // result is cast to Handler.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            Handler::class.java
                .getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                .invoke(null, targetLooper) as Handler
        }
        else -> {
            try {
                // Below API 28 the (Looper, Callback, Boolean) constructor is hidden, so it is
                // reached by reflection with async set to true.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(targetLooper, null, true)
            } catch (notImportant: NoSuchMethodException) {
                // The hidden async constructor is missing. Fall back to the
                // regular constructor.
                Handler(targetLooper)
            }
        }
    }
}
