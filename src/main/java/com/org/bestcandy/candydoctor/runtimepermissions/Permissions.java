package com.org.bestcandy.candydoctor.runtimepermissions;

/**
 * Package-private, so only classes in runtimepermissions can use these results.
 */
enum Permissions {
    GRANTED, // 用户接受了该权限
    DENIED, // 用户拒绝了该权限
    NOT_FOUND // manifest配置文件中找不到该权限
}
