/*
 * Query for keywords. The ids array is read according to idType: with 5 the ids are ad group ids,
 * with 11 they are keyword ids. Every member is a public boxed type or array, so any member left
 * unset is null.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

public class GetWordRequest {
    /**
     * 根据推广组ID列表查询关键字
     */
    public static final int ID_TYPE_ADGROUP        = 5;
    /**
     * 根据关键字ID列表查询关键字
     */
    public static final int ID_TYPE_KEYWORD = 11;
    /**
     * 查询类型,如ID_TYPE_ADGROUP、ID_TYPE_KEYWORD
     */
    public Integer idType;
    /**
     * 查询所需要返回的字段列表
     */
    public String[] wordFields;
    /**
     * 根据idType的值对应，传入相应的ID参数
     */
    public Long[]  ids;
    /**
     * 是否获取临时数据。0表示不获取，1表示获取
     */
    public Integer getTemp;
}
