package com.baidu.ucopen.constant;

/**
 * Addresses of the UC login service. They are relative to the base address that UcManager takes
 * from its environment; URL_APP_LOGIN is the full address of the login page once UcManager knows
 * its base address.
 */
public class URLPaths {
    public static final String PATH_APP_LOGIN = "ucopen/login";
    public static final String PATH_LOGOUT = "ucopen/api/logout";
    public static final String PATH_CHECK_VALIDATE = "ucopen/api/checkValidate";

    public static String URL_APP_LOGIN = PATH_APP_LOGIN;
}
