package com.baidu.melvilix.bean;

/**
 * Parameter of MessageAPI/getMessages; sent as JSON inside the ApiRequest.
 */
public class MessageRequest {

}
