package com.baidu.melvilix.bean;

/**
 * Reply of changePassword/verifySMSCode; the token for changePassword/change comes in the base fields.
 */
public class VerifySMSCodeResponse extends ForgetPasswordBaseResponse {

}
