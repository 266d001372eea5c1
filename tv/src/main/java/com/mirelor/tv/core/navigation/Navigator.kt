package com.mirelor.tv.core.navigation

import com.mirelor.tv.core.navigation.NavigationCommand.NAVIGATION_EVENT
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * # Navigator for screen, use from anywhere follow command pattern
 * navigator commands:[NavigationCommand]
 * @see NavigationCommand for view list of commands
 *  @see INITIAL_SCREEN , this is where you set splash screen
 * @see NAVIGATION_EVENT are described events run when a matching command is added
 *
 */
@Singleton
class Navigator @Inject constructor() {

    private val navigationEmitter =
        MutableStateFlow<NavigationCommand>(NavigationCommand.INITIAL_SCREEN)
    /**
     * One handler per event; registering again replaces the previous one.
     */
    private val events = mutableMapOf<NAVIGATION_EVENT, () -> Unit>()
    val navigationCommands: StateFlow<NavigationCommand> = navigationEmitter

    fun addOnNavigateEvent(navigationEvent: NAVIGATION_EVENT, event: () -> Unit) {
        events[navigationEvent] = event
    }

    /**
     * The PLAYER hook runs before the new command is emitted, so it still sees the previous screen
     * state.
     */
    fun add(navigationCommand: NavigationCommand){
        when (navigationCommand) {
            is NavigationCommand.Player -> events[NAVIGATION_EVENT.PLAYER]?.invoke()
            else -> {
            }
        }
        navigationEmitter.value = navigationCommand
    }
}
