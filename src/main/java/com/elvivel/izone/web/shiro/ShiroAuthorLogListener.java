/*
 * Records each Shiro authorization event as a log entry. Guava's EventBus calls onEvent for each
 * ShiroAuthorEvent, and accepts passes only that event type. onEvent builds a LoggerEntity from
 * the event's request URI, arguments, source and type. It adds the permissions from the event
 * method's RequiresPermissions annotation and a short method signature, then hands the entity to
 * the shared loggerService, which the constructor or the setter can replace.
 */
package com.elvivel.izone.web.shiro;

import com.google.common.eventbus.Subscribe;
import com.elvivel.izone.api.LoggerEntity;
import com.elvivel.izone.api.LoggerService;
import com.elvivel.izone.spi.event.Event;
import com.elvivel.izone.spi.event.Listener;

import java.lang.reflect.Method;
import java.util.stream.Stream;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.apache.shiro.util.StringUtils;

/**
 *  记录shiro鉴权过程中的日志
 * @see ShiroAuthorEvent
 * @see org.apache.shiro.authc.Authenticator
 * @see org.apache.shiro.authz.Authorizer
 * @see org.apache.shiro.authz.annotation.RequiresPermissions
 */
public class ShiroAuthorLogListener implements Listener<ShiroAuthorEvent> {

    private LoggerService loggerService;

    public ShiroAuthorLogListener(LoggerService loggerService) {
        this.loggerService = loggerService;
    }

    public ShiroAuthorLogListener setLoggerService(LoggerService loggerService) {
        this.loggerService = loggerService;
        return this;
    }

    @Override
    public boolean accepts(Event event) {
        return event instanceof ShiroAuthorEvent;
    }

    @Override
    @Subscribe
    public void onEvent(ShiroAuthorEvent event) {
        String[] perms = this.getPerms(event.getMethod());
        // hasText is false for null, empty or whitespace-only messages, so those fall back to the
        // description of the event type.
        String errMsg = StringUtils.hasText(event.getErrMsg()) ? event.getErrMsg() : event.getType().desc;

        // Stays null when the event carries no servlet request.
        String requestURI = null;
        if(event.getRequest() != null) {
            requestURI = event.getRequest().getRequestURI();
        }

        LoggerEntity loggerEntity = new LoggerEntity(requestURI, event.getArgs(), event.getSource(), event.getType())
                .setShortName(getShortName(event.getMethod())).setPerms(perms)
                .setId("Shiro").setErrMsg(errMsg).setOperaTime(event.getOperaTimeMillis());
        loggerService.record(loggerEntity);
    }

    /**
     * 获取方法标注的权限
     */
    private String[] getPerms(Method method) {
        if(method != null) {
            // Only an annotation placed directly on the method is read; a class-level
            // RequiresPermissions is not seen here.
            RequiresPermissions permissions = method.getDeclaredAnnotation(RequiresPermissions.class);
            if(permissions != null)  return permissions.value();
        }
        // Returns an empty array rather than null, so the entity always gets a usable permission
        // list.
        return new String[0];
    }

    private String getShortName(Method method) {
        if(null == method) return "";
        Class<?> declaringClass = method.getDeclaringClass();
        // Parameter simple names are joined with commas and no spaces: save(String, Long) on
        // UserController gives "UserController.save(String,Long)", and a method with no parameters
        // gives "UserController.save()".
        String methodArgs = Stream.of(method.getParameterTypes()).map(obj -> obj.getSimpleName())
                .reduce((i, j) -> i + ',' + j).orElse("");
        return String.format("%s.%s(%s)", declaringClass.getSimpleName(), method.getName(), methodArgs);
    }
}
