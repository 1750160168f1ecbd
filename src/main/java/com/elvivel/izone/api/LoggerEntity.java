/*
 * Carries one logged security failure, handed to LoggerService.record. The constructor fixes the
 * request URI, call arguments, source object and failure type. The optional details are set
 * through setters that return this, so they can be chained before the entity is passed on.
 */
package com.elvivel.izone.api;

public class LoggerEntity {

    private String requestURI;
    /**
     * The array is stored as given, not copied, so the caller and the entity share it.
     */
    private Object[] args;
    private Object source;
    private LoggerType type;
    private String shortName;
    private String[] perms;
    private String id;
    private String errMsg;
    /**
     * Epoch milliseconds; stays 0 unless setOperaTime is called.
     */
    private long operaTime;

    public LoggerEntity(String requestURI, Object[] args, Object source, LoggerType type) {
        this.requestURI = requestURI;
        this.args = args;
        this.source = source;
        this.type = type;
    }

    public LoggerEntity setShortName(String shortName) { this.shortName = shortName; return this; }
    public LoggerEntity setPerms(String[] perms) { this.perms = perms; return this; }
    public LoggerEntity setId(String id) { this.id = id; return this; }
    public LoggerEntity setErrMsg(String errMsg) { this.errMsg = errMsg; return this; }
    public LoggerEntity setOperaTime(long operaTime) { this.operaTime = operaTime; return this; }

    public String getRequestURI() { return requestURI; }
    public Object[] getArgs() { return args; }
    public Object getSource() { return source; }
    public LoggerType getType() { return type; }
    public String getShortName() { return shortName; }
    public String[] getPerms() { return perms; }
    public String getId() { return id; }
    public String getErrMsg() { return errMsg; }
    public long getOperaTime() { return operaTime; }
}
