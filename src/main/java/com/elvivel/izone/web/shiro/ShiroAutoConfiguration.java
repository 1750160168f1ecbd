package com.elvivel.izone.web.shiro;

import com.elvivel.izone.spi.AuthorizingService;
import com.elvivel.izone.spi.AuthzUrl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.Filter;

import org.apache.shiro.mgt.RealmSecurityManager;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.servlet.NameableFilter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

/**
 * 如果需要支持shiro认证和鉴权添加配置{@link AuthorizingService}
 */
@Configuration
@ConditionalOnClass(name = "org.apache.shiro.mgt.SecurityManager")
@ConditionalOnBean(AuthorizingService.class)
public class ShiroAutoConfiguration {

    @Bean
    public ShiroFilterFactoryBean shiroFilterFactoryBean(List<OrderShiroFilterChainDefinition> definitions, org.apache.shiro.mgt.SecurityManager securityManager, List<NameableFilter> filters, AuthzUrl authUrl) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);
        factoryBean.setLoginUrl(authUrl.getLoginUrl());
        factoryBean.setSuccessUrl(authUrl.getSuccessUrl());
        factoryBean.setUnauthorizedUrl(authUrl.getUnauthorizedUrl());
        // Filters are keyed by their configured filter name, not their bean name. Two filters with
        // the same name make toMap throw IllegalStateException.
        // A NameableFilter's toString() is its name, also before the servlet container gives it a FilterConfig.
        Map<String, Filter> nameableFilterMap = filters.stream().collect(Collectors.toMap(NameableFilter::toString, item -> item));
        factoryBean.setFilters(nameableFilterMap);

        // 设置shiro的鉴权设置
        Map<String, String> pathDefinition = new LinkedHashMap<>();
        // Definitions are merged in the order of the injected list. A path repeated by a later
        // definition takes the later value but keeps its first insertion position. Shiro tries
        // patterns in this map's order and uses the first match.
        definitions.stream().forEach(definition -> pathDefinition.putAll(definition.getFilterChainMap()));
        factoryBean.setFilterChainDefinitionMap(pathDefinition);
        return factoryBean;
    }

    /**
     * Declaring a bean named "ajaxFilter" elsewhere replaces this default.
     */
    @Bean("ajaxFilter")
    @ConditionalOnMissingBean(name = "ajaxFilter")
    public NameableFilter ajaxFilter() {
        return new AjaxFilter();
    }

    /**
     * Order 999 is meant to place this catch-all late in the injected list, so more specific paths
     * from other definitions can match first.
     */
    @Order(999)
    @ConditionalOnMissingBean(name = "allFilterChainDefinition")
    @Bean("allFilterChainDefinition")
    public OrderShiroFilterChainDefinition allFilterChainDefinition() {
        OrderShiroFilterChainDefinition chain = new OrderShiroFilterChainDefinition();
        // 配置ajax请求为需要认证的请求
        chain.addPathDefinition("/**", "ajax,user");
        return chain;
    }

    /**
     * This bean is what the shiroFilterFactoryBean method receives as its SecurityManager.
     */
    @Bean
    public RealmSecurityManager securityManager() {
        return new DefaultWebSecurityManager();
    }

}
