package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * The field is public and read directly. It stays null until assigned.
 */
public class AuthRequest implements INoProguard{

    public List<String> authNames;
}
