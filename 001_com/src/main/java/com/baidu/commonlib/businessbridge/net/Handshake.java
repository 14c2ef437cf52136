/*
 * Runs the client side of a four-step key exchange that sets up the session's AES key.
 * startHandshake sends S1. readHandshakeS2 and readHandshakeS4 are called from outside when the
 * server's packets arrive, and readHandshakeS2 answers with S3. S2 delivers a server RSA key
 * protected by one of the built-in root keys, S3 returns a freshly generated client public key
 * encrypted with that server key, and S4 brings the AES key encrypted for the client's private
 * key. The results live in static fields read by BridgeEncoder, so the steps must run in order S1,
 * S2, S3, S4.
 */
package com.baidu.commonlib.businessbridge.net;

import com.baidu.businessbridge.coder.RSACoder;
import com.baidu.businessbridge.coder.RSAUtils;
import com.baidu.commonlib.businessbridge.controller.INetManager;
import com.baidu.commonlib.businessbridge.controller.NetManager;
import com.baidu.businessbridge.protocol.ECtSendFlags;
import com.baidu.businessbridge.protocol.HandshakeBody;
import com.baidu.businessbridge.protocol.HandshakeHead;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.businessbridge.protocol.ProtocolConstant;
import com.baidu.businessbridge.protocol.S1Data;
import com.baidu.commonlib.businessbridge.protocol.S2Data;
import com.baidu.commonlib.businessbridge.protocol.S3Data;
import com.baidu.commonlib.businessbridge.protocol.S4Data;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

/**
 * <p/>
 * getKeyPair()：获取一对key <br>
 * decodeDataToKey()：把Data数据转化为key   <br>
 *
 * startHandshake()：开始握手 <br>
 * sendHandshakeS1()：发送握手包S1 <br>
 * readHandshakeS2():读取握手包S2 <br>
 * sendHandshakeS3()：发送握手包S3 <br>
 * readHandshakeS4(): 读取握手包S4 <br>
 * getInstance() <br>
 */
public class Handshake {

    private static final String TAG = "Handshake";
    /**
     * True from startHandshake until S4 succeeds; BridgeEncoder sends packets unencrypted while it
     * is set.
     */
    public static boolean isHandshake = true;
    public static boolean isHandshakeOK = false;
    /**
     * Session key from S4, used by BridgeEncoder to encrypt every non-keepalive packet once
     * isHandshake is false.
     */
    public static byte[] AES_KEY;
    public static byte[] MD5_SEED;  // s4包MD5的seed


    private static volatile Handshake instance;

    private Tunnel tunnel;

    private INetManager iNetManager;

    /**
     * Client key pair from getKeyPair, replaced on every S3; the private half decrypts the S4 key.
     */
    private static byte[] s3PubKeyByte;
    private static RSAPublicKey s3PubKeyObject;

    private static RSAPrivateKey s3PriKeyObject;

    /**
     * Server key recovered from S2, used to encrypt the client public key in S3.
     */
    private static PublicKey handshakeKey;

    private Handshake() {
        this.tunnel = Tunnel.getInstance();
        this.iNetManager = NetManager.getInstance();
    }

    /**
     * Double-checked locking on the volatile instance creates one shared object, whose constructor
     * binds the Tunnel and NetManager singletons.
     */
    public static Handshake getInstance() {
        if (instance == null) {
            synchronized (Handshake.class) {
                if (instance == null) {
                    instance = new Handshake();
                }
            }
        }
        return instance;
    }

    /**
     * 开始握手
     */
    public void startHandshake() {
        isHandshakeOK = false;
        DataManager.getInstance().setAppStatus(AppStatus.HANDSHACK);
        // isHandshake is raised before S1 is sent, so BridgeEncoder writes the S1 bytes without
        // compression or encryption.
        isHandshake = true;
        Handshake.getInstance().sendHandshakeS1();
    }

    /**
     * 发送握手包S1
     */
    private void sendHandshakeS1() {

        LogUtil.D(TAG, "+===================================================+");
        LogUtil.D(TAG, "|================= Handshake Start =================|");
        LogUtil.D(TAG, "+===================================================+");

        HandshakeHead s1Data = new S1Data();
        PacketHead s1Head = PacketHead.S1;
        byte[] s1Bytes = s1Data.getBytes();
        // S1 has no body and is neither compressed nor encrypted, so the destination, source and
        // zipped lengths all equal the serialized S1 head size; these fields are set on the shared
        // PacketHead.S1 object.
        s1Head.nDestDataLen = s1Bytes.length;
        s1Head.nSrcDataLen = s1Bytes.length;
        s1Head.nZipDataLen = s1Bytes.length;
        Packet messagePacket = new Packet(s1Head, s1Data, null);
        tunnel.send(messagePacket);
        LogUtil.printLogToFile("sended HandshakeS1");
    }

    /**
     * 读取握手包S2
     */
    public void readHandshakeS2(Packet packet) {
        LogUtil.printLogToFile("Received HandshakeS2");
        S2Data s2Data = (S2Data) packet.handshakeHead;
        byte keyNo = s2Data.nRootKeyNO;
        // nRootKeyNO is a signed byte that picks an entry of IM_RootPubKeyData; a negative or
        // too-large index stops the handshake without sending S3.
        if (keyNo < 0 || keyNo >= ProtocolConstant.IM_RootPubKeyData.length) {
            LogUtil.printLogToFile("HandshakeS2 root key number out of range: " + keyNo);
            return;
        }
        byte[] rootPubKeyByte = ProtocolConstant.IM_RootPubKeyData[keyNo];
        PublicKey rootPublicKey = RSAUtils.publicKey(rootPubKeyByte);
        // If decoding fails, handshakeKey is null, the encryption in sendHandshakeS3 throws, and
        // S3 is not sent.
        handshakeKey = decodeDataToKey(packet.handshakeBody.keyData, rootPublicKey);

        sendHandshakeS3();
    }

    /**
     * 发送握手包S3
     */
    private void sendHandshakeS3() {
        // A new key pair is made for each S3, so the private key used in readHandshakeS4 matches
        // the public key sent here.
        getKeyPair();
        HandshakeHead s3Data;
        HandshakeBody handshakeBody;
        //加密
        byte[] pubKeyByteTemp = null;
        try {

            byte[] pubKeyData = new byte[100];
            byte[] pubKeyData2 = new byte[40];
            // The encoded public key is split into a 100-byte chunk and a 40-byte chunk, and each
            // is encrypted separately with the server key; this needs s3PubKeyByte to hold at
            // least 140 bytes.
            System.arraycopy(s3PubKeyByte, 0, pubKeyData, 0, 100);
            pubKeyData = RSACoder.encryptByPublicKey(pubKeyData, handshakeKey);

            System.arraycopy(s3PubKeyByte, 100, pubKeyData2, 0, 40);
            pubKeyData2 = RSACoder.encryptByPublicKey(pubKeyData2, handshakeKey);

            pubKeyByteTemp = Utils.sumArray(pubKeyData, pubKeyData2);

        } catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }

        if (pubKeyByteTemp == null) {
            LogUtil.printLogToFile("RSA Coder Error!!!");
        } else {
            handshakeBody = new HandshakeBody();
            handshakeBody.keyData = pubKeyByteTemp;

            s3Data = new S3Data();
            ((S3Data) s3Data).nDataLen = handshakeBody.keyData.length;   //  Rsa加密后的数据长度
            ((S3Data) s3Data).nReserved1 = 0;  // 保留信息(第一部分)
            ((S3Data) s3Data).nReserved2 = 0;  // 保留信息(第二部分)
            PacketHead s3Head = PacketHead.S3;
            byte[] s3Bytes = s3Data.getBytes();
            s3Head.nSendFlag = ECtSendFlags.CT_SEND_FLAG_HANDSHAKE;
            // The length is the S3 head plus the encrypted key data, given unchanged as
            // destination, source and zipped length because BridgeEncoder neither compresses nor
            // encrypts handshake packets.
            s3Head.nDestDataLen = s3Bytes.length + handshakeBody.getLength();
            s3Head.nSrcDataLen = s3Bytes.length + handshakeBody.getLength();
            s3Head.nZipDataLen = s3Bytes.length + handshakeBody.getLength();
            Packet messagePacket = new Packet(s3Head, s3Data, handshakeBody);
            tunnel.send(messagePacket);
            LogUtil.printLogToFile("sended HandshakeS3");
        }
    }


    /**
     * 读取握手包S4
     */
    public void readHandshakeS4(Packet packet) {
        LogUtil.printLogToFile("Received HandshakeS4");
        S4Data s4Data = (S4Data) packet.handshakeHead;
        MD5_SEED = s4Data.seed;

        //解密
        HandshakeBody handshakeBody = packet.handshakeBody;
        byte[] encryptAesKey = handshakeBody.keyData;
        byte[] aesKey = handshakeBody.keyData;
        StringBuffer sb = new StringBuffer("");
        for (Byte temp : aesKey) {
            byte value = temp;
            sb.append(value + ",");
        }

        try {
            // The key is decrypted with the private half from the latest getKeyPair. On failure
            // the method returns with isHandshake still true, and NetManager is not told.
            AES_KEY = RSACoder.decryptByPrivateKey(encryptAesKey, s3PriKeyObject);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.printLogToFile("HandshakeS4 key decrypt failed");
            return;
        }

        LogUtil.D(TAG, "+===================================================+");
        LogUtil.D(TAG, "|================= Handshake OK ====================|");
        LogUtil.D(TAG, "+===================================================+");
        // Clearing isHandshake switches BridgeEncoder to compressed, AES-encrypted output before
        // NetManager is notified.
        isHandshake = false;
        iNetManager.onHandshakeOK();
    }


    /**
     * 获取Key对
     */
    public static void getKeyPair() {
        try {

            // A failure is only logged: fields assigned before the failing step keep their new
            // values, and later ones keep their old ones.
            Map<String, Object> keyMap = RSACoder.initKey();
            s3PubKeyObject = (RSAPublicKey) (keyMap.get("RSAPublicKey"));
            s3PriKeyObject = (RSAPrivateKey) (keyMap.get("RSAPrivateKey"));

            byte[] pubKeyByteTemp = s3PubKeyObject.getEncoded();
            s3PubKeyByte = RSAUtils.getASN1PublicKey(pubKeyByteTemp);

        } catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }
    }

    /**
     * 把Data数据转化为key
     */
    private static PublicKey decodeDataToKey(byte[] data, PublicKey handshakeKey) {
        PublicKey publicKey = null;
        try {
            // The data must hold at least 256 bytes: two 128-byte blocks, each decrypted with the
            // root key and then joined into the encoded server key. Any failure is logged and null
            // is returned.
            byte[] temp1 = new byte[128];
            byte[] temp2 = new byte[128];
            System.arraycopy(data, 0, temp1, 0, 128);
            System.arraycopy(data, 128, temp2, 0, 128);
            temp1 = RSACoder.decryptByPublicKey(temp1, handshakeKey);
            temp2 = RSACoder.decryptByPublicKey(temp2, handshakeKey);

            byte[] pubKeyByte = Utils.sumArray(temp1, temp2);
            publicKey = RSAUtils.publicKey(pubKeyByte);

        } catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }
        return publicKey;
    }


}
