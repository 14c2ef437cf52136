/*
 * Adds no fields; a submit reply is read only through what KuaiQianBaseResponse carries.
 */
package com.baidu.umbrella.bean;

public class KuaiQianSubmitResponse extends KuaiQianBaseResponse {

}
