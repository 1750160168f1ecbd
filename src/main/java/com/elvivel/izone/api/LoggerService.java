/*
 * Single callback through which finished LoggerEntity records are delivered.
 */
package com.elvivel.izone.api;

public interface LoggerService {

    void record(LoggerEntity loggerEntity);
}
