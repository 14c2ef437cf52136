/*
 * Stand-in for the TLS end of the https servers that the app names by a fixed address (the
 * account-security server aq.example, the mini-app server ossapi.baidu.com): the JVM's https proxy setting (https.proxyHost/Port) sends
 * each https call here as a CONNECT; this accepts it, ends the TLS with its own certificate for
 * those names and hands the plain request on to the stand-in's http port. The certificate is made
 * once with the JDK's keytool into STORE, which a client trusts through javax.net.ssl.trustStore.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class SecureFront {

    /** The host names the certificate holds. */
    static final String NAMES = "dns:aq.example,dns:ossapi.baidu.com";
    /** The key store with the stand-in's key and certificate (PKCS12), made on first use for NAMES. */
    static final File STORE = new File("target", "stand-in-tls-" + Integer.toHexString(NAMES.hashCode()) + ".p12");
    static final String PASSWORD = "stand-in";

    private final ServerSocket listener;
    private final int plainPort;
    private SSLSocketFactory tls;

    SecureFront(int plainPort) throws IOException {
        this.plainPort = plainPort;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    Thread tunnel = new Thread(() -> tunnel(client), "stand-in tls");
                    tunnel.setDaemon(true);
                    tunnel.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stand-in tls accept");
        accepting.setDaemon(true);
        accepting.start();
    }

    int getPort() {
        return listener.getLocalPort();
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
    }

    /** The key store, made with keytool the first time (written aside, then moved in place). */
    static synchronized File store() throws IOException {
        if (STORE.isFile()) {
            return STORE;
        }
        STORE.getAbsoluteFile().getParentFile().mkdirs();
        File made = new File(STORE.getPath() + "." + ProcessHandle.current().pid());
        made.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", made.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                "-keypass", PASSWORD, "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stand-in", "-ext", "SAN=" + NAMES)
                .redirectErrorStream(true).start();
        byte[] said = StandInServer.readAll(keytool.getInputStream());
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + new String(said, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        Files.move(made.toPath(), STORE.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return STORE;
    }

    private synchronized SSLSocketFactory tls() throws Exception {
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store())) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            tls = context.getSocketFactory();
        }
        return tls;
    }

    /** One CONNECT: answered, then TLS on the same socket, its plain bytes both ways to the stand-in. */
    private void tunnel(Socket client) {
        try (Socket raw = client) {
            InputStream in = raw.getInputStream();
            String request = head(in);
            OutputStream out = raw.getOutputStream();
            if (!request.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket secure = (SSLSocket) tls().createSocket(raw, "stand-in", raw.getPort(), true);
            secure.setUseClientMode(false);
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), plainPort)) {
                Thread back = new Thread(() -> copy(plain, secure), "stand-in tls reply");
                back.setDaemon(true);
                back.start();
                copy(secure, plain);
                back.join();
            }
        } catch (Exception e) {
            System.out.println("stand-in tls: " + e);
        }
    }

    /** The request's head, up to the blank line. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] seen = head.toByteArray();
            int n = seen.length;
            if (n >= 4 && seen[n - 4] == '\r' && seen[n - 3] == '\n' && seen[n - 2] == '\r' && seen[n - 1] == '\n') {
                break;
            }
        }
        return head.toString("US-ASCII");
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed: the other ends with it
        }
        try {
            if (to instanceof SSLSocket) {
                to.close();
            } else {
                to.shutdownOutput();
            }
        } catch (IOException ignored) {
        }
    }
}
