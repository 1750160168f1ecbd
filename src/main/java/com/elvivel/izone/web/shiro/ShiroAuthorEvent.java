/*
 * Event describing one security failure around a method call, with the intercepted method, its
 * arguments, the HTTP request and an error message. In the test it is posted on a Guava EventBus,
 * where the log listener turns each event into a LoggerEntity.
 */
package com.elvivel.izone.web.shiro;

import com.elvivel.izone.api.LoggerType;
import com.elvivel.izone.spi.event.Event;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class ShiroAuthorEvent implements Event {

    private Object source;
    private LoggerType type;
    private Method method;
    private Object[] args;
    /**
     * May be null, as in the test's second event; the record then gets a null request URI.
     */
    private HttpServletRequest request;
    private String errMsg;
    /**
     * Taken when the event is created, not when it is handled; the test expects it copied to
     * operaTime.
     */
    private long operaTimeMillis = System.currentTimeMillis();

    public ShiroAuthorEvent(Object source, LoggerType type, Method method, Object[] args, HttpServletRequest request, String errMsg) {
        this.source = source;
        this.type = type;
        this.method = method;
        this.args = args;
        this.request = request;
        this.errMsg = errMsg;
    }

    public Object getSource() { return source; }
    public LoggerType getType() { return type; }
    public Method getMethod() { return method; }
    public Object[] getArgs() { return args; }
    public HttpServletRequest getRequest() { return request; }
    public String getErrMsg() { return errMsg; }
    public long getOperaTimeMillis() { return operaTimeMillis; }
}
