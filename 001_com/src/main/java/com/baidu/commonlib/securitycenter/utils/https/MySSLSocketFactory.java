/*
 * Supplies TLS sockets to the Apache HTTP client and, after every handshake, checks that the
 * server certificate matches the requested host using the platform's default HostnameVerifier. One
 * shared instance lazily creates a TLS SSLContext and reuses its socket factory. connectSocket
 * handles direct connections, and createSocket(Socket, ...) layers TLS over a socket that is
 * already connected. Both paths end in verifyHostname, which closes the socket and throws if the
 * check fails.
 */
package com.baidu.commonlib.securitycenter.utils.https;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MySSLSocketFactory implements SocketFactory, LayeredSocketFactory{

    /**
     * Shared instance returned by getSocketFactory; CustomHttpClient registers it for the https
     * scheme.
     */
    private static SocketFactory instance = new MySSLSocketFactory();
    /**
     * Created on first use by getSSLContext and then kept for the life of the instance.
     */
    private SSLContext sslcontext = null;

    /**
     * 创建SSL上下文环境
     */
    private static SSLContext createSSLContext() throws IOException{
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, and a fresh
            // SecureRandom seeds it.
            sslcontext.init(null, null, new SecureRandom());
            return sslcontext;
        }catch (Exception e){
            // Wraps any setup failure as an IOException, keeping only the message, so it fits the
            // socket methods' declared exceptions.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * 获取SSL上下文
     */
    private SSLContext getSSLContext() throws IOException{
        if (this.sslcontext == null) {
            this.sslcontext = createSSLContext();
        }
        return this.sslcontext;
    }

    /**
     * 由上下文获取SSL Socket工厂实例
     */
    private SSLSocketFactory getSSLSocketFactory() throws IOException{
        return getSSLContext().getSocketFactory();
    }

    /**
     * 校验服务端证书与主机名是否匹配
     */
    private static void verifyHostname(SSLSocket sslsock, String host) throws IOException {
        // The handshake must finish first, so that the session holds the peer certificate the
        // verifier checks.
        sslsock.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsock.getSession())) {
            sslsock.close();
            throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
        }
    }

    @Override
    public Socket connectSocket(Socket sock,
                                String host, 
                                int port,
                                InetAddress localAddress, 
                                int localPort,
                                HttpParams params) throws IOException,
            UnknownHostException, ConnectTimeoutException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // Reuses the given socket, which must be an SSLSocket; otherwise it creates an unconnected
        // one from the TLS factory.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());
        
        // Binds only when a local address or a positive port is given; for example, a null address
        // with port 0 skips binding.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0) {
                // With an address set, a negative port becomes 0 and the system chooses the port.
                localPort = 0; // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }
        
        // The connect and read timeouts come from the HttpParams; through CustomHttpClient each is
        // 10 s.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHostname(sslsock, host);
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSSLSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // Every socket from this factory is TLS, so every route through it is reported as secure.
        return true;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over the connected socket; autoClose decides whether closing the TLS socket
        // also closes the underlying one.
        SSLSocket sslsock = (SSLSocket) getSSLSocketFactory().createSocket(socket, host, port, autoClose);
        verifyHostname(sslsock, host);
        return sslsock;
    }

    public static SocketFactory getSocketFactory(){
        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances compare equal and hash alike, since the class keeps no per-instance
        // settings beyond its lazily created context.
        return ((obj != null) && obj.getClass().equals(MySSLSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return MySSLSocketFactory.class.hashCode();
    }

}
