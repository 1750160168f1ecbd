/*
 * Unit test that posts two ShiroAuthorEvents on a Guava EventBus to a ShiroAuthorLogListener,
 * whose LoggerService collects entries in a list. The first event comes from a method annotated
 * with a permission and must map every field. The second, with a null request and null args, a
 * blank message and an unannotated method, checks the fallbacks.
 */
package com.elvivel.izone.web.shiro;

import static org.junit.jupiter.api.Assertions.*;

import com.elvivel.izone.api.LoggerEntity;
import com.elvivel.izone.api.LoggerType;
import com.google.common.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ShiroAuthorLogListenerTest {

    @RequiresPermissions("user:save")
    public void save(String name, Long id) {
    }

    @Test
    void recordsOneEntryPerEvent() throws Exception {
        List<LoggerEntity> records = new ArrayList<>();
        EventBus bus = new EventBus();
        // records::add serves as the LoggerService, because record takes one entity.
        bus.register(new ShiroAuthorLogListener(records::add));
        Object[] args = {"tom", 1L};
        ShiroAuthorEvent event = new ShiroAuthorEvent(this, LoggerType.AUTHZ_FAIL, getClass().getMethod("save", String.class, Long.class),
                args, new MockHttpServletRequest("GET", "/user"), "denied");
        bus.post(event);
        // 无请求, 空白消息, 无注解
        bus.post(new ShiroAuthorEvent(null, LoggerType.AUTHC_FAIL, Object.class.getMethod("toString"), null, null, " "));

        assertEquals(2, records.size());
        LoggerEntity e = records.get(0);
        // Expects the short name as the simple class name, the method name and the simple
        // parameter type names, the permission taken from the annotation, and the fixed id
        // "Shiro".
        assertArrayEquals(new Object[]{"/user", args, this, LoggerType.AUTHZ_FAIL, "ShiroAuthorLogListenerTest.save(String,Long)", "user:save",
                "Shiro", "denied", event.getOperaTimeMillis()}, new Object[]{e.getRequestURI(), e.getArgs(), e.getSource(), e.getType(),
                e.getShortName(), e.getPerms()[0], e.getId(), e.getErrMsg(), e.getOperaTime()});
        e = records.get(1);
        // A blank message falls back to the type's desc, no annotation gives an empty perms array,
        // and no request gives a null URI.
        assertArrayEquals(new Object[]{null, "Object.toString()", 0, "认证失败"}, new Object[]{e.getRequestURI(), e.getShortName(),
                e.getPerms().length, e.getErrMsg()});
    }
}
