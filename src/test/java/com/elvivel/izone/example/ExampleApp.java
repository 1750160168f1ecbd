/*
 * Runnable Spring Boot demo that turns on the security setup by implementing AuthorizingService
 * and supplies its page paths through AuthzUrl. The constructor gives the injected security
 * manager an in-memory realm with one account. One extra path definition makes /login use Shiro's
 * form authentication.
 */
package com.elvivel.izone.example;

import com.elvivel.izone.spi.AuthorizingService;
import com.elvivel.izone.spi.AuthzUrl;
import com.elvivel.izone.web.shiro.OrderShiroFilterChainDefinition;

import org.apache.shiro.mgt.RealmSecurityManager;
import org.apache.shiro.realm.SimpleAccountRealm;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

// 示例应用, 账号 admin / secret
@SpringBootApplication
public class ExampleApp implements AuthorizingService, AuthzUrl {

    public ExampleApp(RealmSecurityManager securityManager) {
        SimpleAccountRealm realm = new SimpleAccountRealm();
        realm.addAccount("admin", "secret");
        // Replaces any realms the manager already had with this single one.
        securityManager.setRealm(realm);
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApp.class, args);
    }

    public String getLoginUrl() { return "/login"; }
    public String getSuccessUrl() { return "/"; }
    public String getUnauthorizedUrl() { return "/unauthorized"; }

    @Bean
    public OrderShiroFilterChainDefinition loginDefinition() {
        OrderShiroFilterChainDefinition chain = new OrderShiroFilterChainDefinition();
        // "authc" reads the posted credentials at /login; in the test a good login is redirected
        // to the success path "/".
        chain.addPathDefinition("/login", "authc");
        return chain;
    }
}
