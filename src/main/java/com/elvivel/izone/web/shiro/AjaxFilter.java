/*
 * Shiro access filter registered as "ajax". It rejects only requests whose X-Requested-With header
 * is XMLHttpRequest and that have no logged-in principal. Such requests get a bare 401 status,
 * while every other request passes on.
 */
package com.elvivel.izone.web.shiro;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.AccessControlFilter;
import org.apache.shiro.web.util.WebUtils;

// 未登录的ajax请求返回401, 不重定向
public class AjaxFilter extends AccessControlFilter {

    public AjaxFilter() {
        setName("ajax");
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // Non-ajax requests always pass here, leaving redirects to other filters.
        return !"XMLHttpRequest".equals(WebUtils.toHttp(request).getHeader("X-Requested-With"))
                || getSubject(request, response).getPrincipal() != null;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        WebUtils.toHttp(response).sendError(HttpServletResponse.SC_UNAUTHORIZED);
        // Returning false stops the filter chain once the error is sent.
        return false;
    }
}
