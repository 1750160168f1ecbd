/*
 * Path definition bean with a fixed Spring order of 0; lower values sort first, so it precedes
 * definitions with a higher order.
 */
package com.elvivel.izone.web.shiro;

import org.apache.shiro.spring.web.config.DefaultShiroFilterChainDefinition;
import org.springframework.core.Ordered;

// 未标注@Order时排在兜底定义之前
public class OrderShiroFilterChainDefinition extends DefaultShiroFilterChainDefinition implements Ordered {

    @Override
    public int getOrder() {
        return 0;
    }
}
