/*
 * Marker type with no members for objects handed to listeners.
 */
package com.elvivel.izone.spi.event;

public interface Event {
}
