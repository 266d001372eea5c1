/*
 * Declares a single callback, onEvent, that receives one Event at a time.
 */
package app.media;

import events.Event;

public interface EventListener {

    void onEvent(Event item);
}
