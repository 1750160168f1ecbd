/*
 * Supplies the login, post-login success and unauthorized page paths.
 */
package com.elvivel.izone.spi;

public interface AuthzUrl {

    String getLoginUrl();

    String getSuccessUrl();

    String getUnauthorizedUrl();
}
