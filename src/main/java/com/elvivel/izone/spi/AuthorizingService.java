package com.elvivel.izone.spi;

// 应用提供此bean即开启shiro
public interface AuthorizingService {
}
