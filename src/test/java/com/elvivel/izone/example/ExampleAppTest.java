/*
 * End-to-end test on a random port. guardsTheApp walks one session through anonymous access, ajax
 * rejection, a failed login, a successful login and an authenticated ajax call; the cookie saved
 * by send carries the session between steps. backsOffWithoutAuthorizingService loads only the
 * auto-configuration, with no AuthorizingService bean, and expects no Shiro filter bean.
 */
package com.elvivel.izone.example;

import static org.junit.jupiter.api.Assertions.*;

import com.elvivel.izone.web.shiro.ShiroAutoConfiguration;

import java.net.URI;
import java.net.http.*;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.web.server.LocalServerPort;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleAppTest {

    @LocalServerPort
    int port;

    String cookie;

    // 返回状态码和重定向的路径, 记下返回的cookie
    String send(String path, String password, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).headers(headers);
        if(password != null) request.POST(HttpRequest.BodyPublishers.ofString("username=admin&password=" + password));
        HttpResponse<Void> res = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.discarding());
        // Keeps only the name=value part of the first Set-Cookie and overwrites it on every call,
        // becoming empty when the header is absent, so the cookie must be used right after login.
        cookie = res.headers().firstValue("Set-Cookie").orElse("").split(";")[0];
        return res.statusCode() + res.headers().firstValue("Location").orElse("").split(";")[0].replace("http://localhost:" + port, " ");
    }

    @Test
    void guardsTheApp() throws Exception {
        String ajax = "X-Requested-With", form = "application/x-www-form-urlencoded";
        // A non-ajax anonymous request is redirected to the login page instead of getting a 401.
        assertEquals("302 /login", send("/", null, ajax, "no"));
        assertEquals("401", send("/", null, ajax, "XMLHttpRequest"));
        // A wrong password is not redirected; the test expects a plain 404.
        assertEquals("404", send("/login", "wrong", "Content-Type", form));
        assertEquals("302 /", send("/login", "secret", "Content-Type", form));
        // Sends the cookie captured at login, so the ajax filter lets the request pass and the
        // status is 404 rather than 401.
        assertEquals("404", send("/", null, "Cookie", cookie, ajax, "XMLHttpRequest"));
    }

    @Test
    void backsOffWithoutAuthorizingService() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(ShiroAutoConfiguration.class))
                .run(context -> assertFalse(context.containsBean("shiroFilterFactoryBean")));
    }
}
