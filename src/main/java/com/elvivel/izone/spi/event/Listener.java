/*
 * accepts takes any Event, so it can be tested before onEvent.
 */
package com.elvivel.izone.spi.event;

public interface Listener<E extends Event> {

    boolean accepts(Event event);

    void onEvent(E event);
}
