package com.baidu.businessbridge.protocol;

/**
 * 二进制协议常量接口
 * 
 */
public interface ProtocolConstant {
    /**
     * Every binary packet starts with a header of this fixed size in bytes.
     */
    int PAKECT_HEAD_LENGTH = 40; // 包头的长度

    /*
     * 连接方式
     */
    byte CON_METHOD_NULL = 0x00;
    byte CON_METHOD_NONE = 0x01;
    
    /**
     * Upper bound for connection method values.
     */
    byte MAX_METHOD = 0x04;

    /*
     * 对称加解密方法 - AES / DES (其它方法保留)
     */
    byte SYM_METHOD_NONE = 0x00;
    byte SYM_METHOD_AES = 0x01;
    byte SYM_METHOD_DES = 0x02;

    /*
     * 非对称加解密方法 - RSA (其它方法保留)
     */
    byte UNSYM_METHOD_NONE = 0x00;
    byte UNSYM_METHOD_RSA = 0x01;

    /*
     * 数据压缩/解压缩方法 - ZIP (其它方法保留)
     */
    byte ZIP_METHOD_NONE = 0x00;
    byte ZIP_METHOD_COMPRESS = 0x01;

    /*
     * 二进制协议的版本号
     */
    int BIN_PRO_VER_1_0 = 1;

    /**
     * Four raw bytes, written as they stand.
     */
    byte[] CON_METHOD_A = { 0x2 , 0x0 , 0x0 , 0x0 };

	// "1VMI"
	byte[] CT_TAG = { 0x31, 0x56, 0x4d, 0x49 };

	// RSA 根公钥, 按 RootKey 编号索引
	byte[][] IM_RootPubKeyData = { {}, {}, {}, {}, {}, {}, {}, {} };
}
