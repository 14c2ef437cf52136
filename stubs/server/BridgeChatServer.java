/*
 * Stand-in for the business bridge's chat server (outside code, which can't be had here). Agents
 * (the app) connect on one port and speak the app's binary bridge protocol: a 40-byte header
 * tagged "1VMI" (little-endian ints), the S1-S4 handshake (the server's handshake key sent under
 * its root key number 0, the client's key back under it, then an AES session key under the
 * client's key), then deflated, AES-encrypted text commands. It answers "security verify",
 * "login login" (the account and password checked against the seed's "bridgeAgents") and
 * "user login_ready", acknowledges heartbeats, and relays chat: what a visitor sends reaches the
 * agent as a "msg tmsg_request", and an agent's "msg tmsg_request" to a visitor reaches that
 * visitor, with an acknowledgement (code 200, or 404 when the visitor is gone).
 * Visitors connect on the second port with plain text lines: first "visitor <id> [key=value ...]"
 * (what the visitor tells of itself: region, fromsite, srcword, ...), which assigns the visitor to
 * the agents online, then one message a line; they get the agents' messages one a line.
 * The real server's root keys were stripped from the code: this one makes its own root pair, and
 * its public half (rootPublicKey(), PKCS#1) goes into the app's root key table, slot 0.
 *
 * BLink IM clients connect on a third port: the register exchange always asks for a login, the
 * login (the merged Login protocol) is checked against the same accounts and answered with a
 * login_ack, other requests get an empty response, and visitors' messages reach the logged-in
 * clients as CMD_CONTENT notifications (the text as UTF-8).
 *
 * Start alone: java -cp <class path> server.BridgeChatServer [agent port] [visitor port] [BLink port] [seed]
 */
package server;

import com.baidu.protol.login_protocol.Login;
import com.google.gson.JsonElement;
import com.google.protobuf.nano.MessageNano;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BridgeChatServer implements Closeable {
    public static final int DEFAULT_AGENT_PORT = 8082;
    public static final int DEFAULT_VISITOR_PORT = 8083;
    public static final int DEFAULT_BLINK_PORT = 8084;

    private static final byte[] TAG = {0x31, 0x56, 0x4d, 0x49};
    private static final int S1 = 0, S2 = 1, S3 = 2, S4 = 3, DATA = 0x1F, HEARTBEAT_IN = 0x25, HEARTBEAT_OUT = 0x2F;
    private static final byte[] BLINK = {'B', 'L', 'N', 'K'};
    private static final byte[] BLINK_REGISTER = {'B', 'L', 'R', 'G'};
    private static final short CMD_AGT_LOGIN = 7, CMD_CONTENT = 19, MSG_REQUEST = 1, MSG_RESPONSE = 2, MSG_NOTIFY = 3;
    private static final Pattern TEXT = Pattern.compile("<(text|face) (c|n)=\"([^\"]*)\"");

    private final KeyPair root;
    private final JsonObject agents;
    private final ServerSocket agentSocket;
    private final ServerSocket visitorSocket;
    private final ServerSocket blinkSocket;
    /** Logged-in agents by imid, and the connected visitors by id. */
    private final Map<Long, Agent> online = new ConcurrentHashMap<>();
    private final Map<Long, PrintWriter> visitors = new ConcurrentHashMap<>();
    /** Logged-in BLink clients by account. */
    private final Map<String, BlinkAgent> blinkOnline = new ConcurrentHashMap<>();
    private final List<Closeable> open = new ArrayList<>();
    private int seq = 1;

    public BridgeChatServer(int agentPort, int visitorPort, File seed) throws Exception {
        this(agentPort, visitorPort, 0, seed);
    }

    public BridgeChatServer(int agentPort, int visitorPort, int blinkPort, File seed) throws Exception {
        agents = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("bridgeAgents");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // The root pair is made anew on each construction, so rootPublicKey() changes with every
        // start of this stub and the app's root key table needs the new one each time, whereas a
        // server with fixed root keys would keep one key across restarts.
        root = generator.generateKeyPair();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        agentSocket = new ServerSocket(agentPort, 10, loopback);
        visitorSocket = new ServerSocket(visitorPort, 10, loopback);
        blinkSocket = new ServerSocket(blinkPort, 10, loopback);
        accept(agentSocket, socket -> new Agent(socket).run());
        accept(visitorSocket, this::visitor);
        accept(blinkSocket, socket -> new BlinkAgent(socket).run());
    }

    public int getAgentPort() {
        return agentSocket.getLocalPort();
    }

    public int getVisitorPort() {
        return visitorSocket.getLocalPort();
    }

    public int getBlinkPort() {
        return blinkSocket.getLocalPort();
    }

    /** The root public key (PKCS#1 RSAPublicKey) that clients check the handshake key with. */
    public byte[] rootPublicKey() {
        return pkcs1((RSAPublicKey) root.getPublic());
    }

    /** Whether an agent with this account has logged in and is online. */
    public boolean isOnline(String account) {
        return online.values().stream().anyMatch(a -> account.equals(a.account));
    }

    /** Whether a BLink client has logged in with this account. */
    public boolean isBlinkOnline(String account) {
        return blinkOnline.containsKey(account);
    }

    @Override
    public void close() throws IOException {
        agentSocket.close();
        visitorSocket.close();
        blinkSocket.close();
        synchronized (open) {
            for (Closeable c : open) {
                c.close();
            }
        }
    }

    private interface Peer {
        void serve(Socket socket) throws Exception;
    }

    private void accept(ServerSocket server, Peer peer) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (open) {
                        open.add(socket);
                    }
                    Thread c = new Thread(() -> {
                        try {
                            peer.serve(socket);
                        } catch (Exception e) {
                            // the peer went away
                        }
                    });
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void visitor(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
        String[] hello = in.readLine().trim().split(" ");
        long id = Long.parseLong(hello[1]);
        visitors.put(id, out);
        // the visitor is assigned to the agents online, with what the visitor said of itself
        StringBuilder info = new StringBuilder();
        for (int i = 2; i < hello.length; i++) {
            String[] pair = hello[i].split("=", 2);
            if (pair.length == 2) {
                info.append(' ').append(pair[0]).append("=\"").append(escape(pair[1])).append('"');
            }
        }
        for (Agent agent : online.values()) {
            agent.send("sub_account 1.0 N " + nextSeq() + "\r\nmethod:assign_task\r\n\r\n<assign_task bid=\"" + id
                    + "\" unique_seq=\"" + nextSeq() + "\" siteid=\"" + agent.siteid + "\"" + info + " />");
        }
        try {
            String line;
            while ((line = in.readLine()) != null) {
                String xml = "<msg><text c=\"" + escape(line) + "\" /></msg>";
                for (BlinkAgent agent : blinkOnline.values()) {
                    agent.notify(CMD_CONTENT, line.getBytes(StandardCharsets.UTF_8));
                }
                for (Agent agent : online.values()) {
                    agent.send("msg 1.4 N " + nextSeq() + "\r\nmethod:tmsg_request\r\ntype:1\r\nfrom:" + id
                            + "\r\nto:" + agent.imid + "\r\nto_sub:0\r\ntime:" + System.currentTimeMillis()
                            + "\r\nwaitack:0\r\n\r\n" + xml);
                }
            }
        } finally {
            visitors.remove(id);
        }
    }

    private synchronized int nextSeq() {
        return seq++;
    }

    /** One agent's connection. */
    private class Agent {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        KeyPair handshake;
        byte[] aesKey;
        String account;
        long imid;
        int siteid;

        Agent(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void run() throws Exception {
            try {
                while (true) {
                    byte[] head = new byte[40];
                    in.readFully(head);
                    if (!Arrays.equals(Arrays.copyOfRange(head, 4, 8), TAG)) {
                        return;
                    }
                    int flag = le(head, 8), src = le(head, 12), zip = le(head, 16), dest = le(head, 20);
                    if (flag == S1) {
                        in.readFully(new byte[12]);
                        sendS2();
                    } else if (flag == S3) {
                        byte[] s3 = new byte[12];
                        in.readFully(s3);
                        byte[] key = new byte[le(s3, 8)];
                        in.readFully(key);
                        sendS4(key);
                    } else if (flag == HEARTBEAT_IN) {
                        write(HEARTBEAT_OUT, 0, 0, new byte[0]);
                    } else if (flag == DATA) {
                        byte[] body = new byte[dest];
                        in.readFully(body);
                        byte[] plain = Arrays.copyOf(aes(Cipher.DECRYPT_MODE, body), zip);
                        command(new String(inflate(plain, src), StandardCharsets.UTF_8));
                    } else {
                        return;
                    }
                }
            } finally {
                if (imid != 0) {
                    online.remove(imid);
                }
            }
        }

        void sendS2() throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            handshake = generator.generateKeyPair();
            byte[] key = pkcs1((RSAPublicKey) handshake.getPublic());
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, root.getPrivate());
            byte[] first = cipher.doFinal(Arrays.copyOfRange(key, 0, 100));
            byte[] second = cipher.doFinal(Arrays.copyOfRange(key, 100, key.length));
            ByteArrayOutputStream s2 = new ByteArrayOutputStream();
            s2.write(0);
            s2.write(0);
            s2.write(ints(key.length, 1, 0, first.length + second.length));
            s2.write(first);
            s2.write(second);
            byte[] body = s2.toByteArray();
            write(S2, body.length, body.length, body);
        }

        void sendS4(byte[] encryptedKey) throws Exception {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, handshake.getPrivate());
            byte[] first = rsa.doFinal(Arrays.copyOfRange(encryptedKey, 0, 128));
            byte[] second = rsa.doFinal(Arrays.copyOfRange(encryptedKey, 128, encryptedKey.length));
            PublicKey client = publicKey(concat(first, second));
            aesKey = new byte[16];
            new SecureRandom().nextBytes(aesKey);
            rsa.init(Cipher.ENCRYPT_MODE, client);
            byte[] sessionKey = rsa.doFinal(aesKey);
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            byte[] body = concat(concat(seed, ints(300, 1, 0, sessionKey.length)), sessionKey);
            write(S4, body.length, body.length, body);
        }

        void command(String text) throws Exception {
            String[] first = text.substring(0, text.indexOf('\n')).trim().split(" ");
            String method = header(text, "method");
            int blank = text.indexOf("\n\r\n");
            String body = blank < 0 ? "" : text.substring(blank + 3);
            String reply = first[0] + " " + first[1] + " A " + first[3] + "\r\nmethod:" + method + "\r\n";
            if ("verify".equals(method)) {
                send(reply + "code:200\r\n\r\n<verify v_url=\"\" v_time=\"" + System.currentTimeMillis()
                        + "\" v_period=\"300\" v_code=\"\" />");
            } else if ("login".equals(first[0]) && "login".equals(method)) {
                String name = attribute(body, "account");
                JsonElement agent = name == null ? null : agents.get(name);
                if (agent == null || !agent.getAsJsonObject().get("password").getAsString()
                        .equals(attribute(body, "password"))) {
                    send(reply + "code:401\r\n\r\n<login status=\"1\" msg=\"wrong account or password\" />");
                    return;
                }
                JsonObject a = agent.getAsJsonObject();
                account = name;
                imid = a.get("imid").getAsLong();
                siteid = a.get("siteid").getAsInt();
                send(reply + "code:200\r\n\r\n<login imid=\"" + imid + "\" sub_id=\"0\" status=\"0\" data=\"{&quot;siteid&quot;:"
                        + a.get("siteid").getAsInt() + ",&quot;sessionid&quot;:&quot;bridge-" + imid + "&quot;}\" />");
            } else if ("login_ready".equals(method)) {
                if (account == null) {
                    send(reply + "code:401\r\n\r\n");
                    return;
                }
                online.put(imid, this);
                send(reply + "code:200\r\n\r\n");
            } else if ("tmsg_request".equals(method) && !"A".equals(first[2])) {
                PrintWriter visitor = account == null ? null : visitors.get(Long.parseLong(header(text, "to")));
                if (visitor != null) {
                    StringBuilder line = new StringBuilder();
                    Matcher m = TEXT.matcher(body);
                    while (m.find()) {
                        line.append("face".equals(m.group(1)) ? "[" + m.group(3) + "]" : unescape(m.group(3)));
                    }
                    visitor.println(line);
                }
                send(reply + "code:" + (visitor != null ? 200 : 404) + "\r\n\r\n");
            }
        }

        synchronized void send(String text) throws Exception {
            byte[] raw = text.getBytes(StandardCharsets.UTF_8);
            byte[] zipped = deflate(raw);
            write(DATA, raw.length, zipped.length, aes(Cipher.ENCRYPT_MODE, zipped));
        }

        synchronized void write(int flag, int src, int zip, byte[] body) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            head.write(new byte[] {0, 0, 1, 0});
            head.write(TAG);
            head.write(ints(flag, src, zip, body.length, 0, 0, 1, 0));
            out.write(concat(head.toByteArray(), body));
            out.flush();
        }

        byte[] aes(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
            return cipher.doFinal(mode == Cipher.ENCRYPT_MODE ? Arrays.copyOf(data, (data.length + 15) / 16 * 16) : data);
        }
    }

    /**
     * One BLink client's connection: 40-byte big-endian headers ("BLRG" for the register
     * exchange, "BLNK" else: version, command, message type, compression, seq, msg id, server msg
     * id, reserved, body size), protobuf-nano bodies of the merged Login protocol.
     */
    private class BlinkAgent {
        final DataInputStream in;
        final OutputStream out;
        String account;
        int serverSeq = 1;

        BlinkAgent(Socket socket) throws IOException {
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void run() throws Exception {
            try {
                while (true) {
                    byte[] head = new byte[40];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    byte[] magic = new byte[4];
                    h.get(magic);
                    h.getShort();
                    short cmd = h.getShort();
                    short type = h.getShort();
                    h.getShort();
                    int seq = h.getInt();
                    long msgId = h.getLong();
                    h.getLong();
                    h.getInt();
                    byte[] body = new byte[h.getInt()];
                    in.readFully(body);
                    if (type != MSG_REQUEST) {
                        continue;
                    }
                    if (Arrays.equals(magic, BLINK_REGISTER)) {
                        // every connection is new to this server: the client has to log in
                        write(BLINK_REGISTER, cmd, MSG_RESPONSE, serverSeq++, msgId, new byte[] {1});
                    } else if (cmd == CMD_AGT_LOGIN) {
                        login(Login.login.parseFrom(body), msgId);
                    } else {
                        write(BLINK, cmd, MSG_RESPONSE, serverSeq++, msgId, new byte[0]);
                    }
                }
            } finally {
                if (account != null) {
                    blinkOnline.remove(account);
                }
            }
        }

        void login(Login.login login, long msgId) throws Exception {
            String name = new String(login.getUsername(), StandardCharsets.UTF_8);
            JsonElement agent = agents.get(name);
            Login.login_ack ack = new Login.login_ack();
            boolean known = agent != null && agent.getAsJsonObject().get("password").getAsString()
                    .equals(new String(login.getPasswd(), StandardCharsets.UTF_8));
            ack.result = known ? 0 : 1;
            if (known) {
                ack.nickname = name.getBytes(StandardCharsets.UTF_8);
                account = name;
                blinkOnline.put(name, this);
            }
            write(BLINK, CMD_AGT_LOGIN, MSG_RESPONSE, serverSeq++, msgId, MessageNano.toByteArray(ack));
            // the server's own packets are counted again from the login on
            serverSeq = 2;
        }

        void notify(short cmd, byte[] body) throws IOException {
            write(BLINK, cmd, MSG_NOTIFY, serverSeq++, 0, body);
        }

        synchronized void write(byte[] magic, short cmd, short type, int seq, long msgId, byte[] body) throws IOException {
            ByteBuffer h = ByteBuffer.allocate(40 + body.length);
            h.put(magic).putShort((short) 1).putShort(cmd).putShort(type).putShort((short) 0)
                    .putInt(seq).putLong(msgId).putLong(System.nanoTime()).putInt(0).putInt(body.length).put(body);
            out.write(h.array());
            out.flush();
        }
    }

    private static String header(String text, String key) {
        Matcher m = Pattern.compile("(?m)^" + key + ":(.*?)\r?$").matcher(text);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String attribute(String xml, String name) {
        Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? unescape(m.group(1)) : null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            for (int k = 0; k < 4; k++) {
                out[i * 4 + k] = (byte) (values[i] >> (8 * k));
            }
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data, int length) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] out = new byte[length];
        int n = 0;
        while (n < length && !inflater.finished()) {
            n += inflater.inflate(out, n, length - n);
        }
        inflater.end();
        return out;
    }

    /** DER of PKCS#1 RSAPublicKey: SEQUENCE { modulus, exponent }. */
    private static byte[] pkcs1(RSAPublicKey key) {
        byte[] body = concat(der(2, key.getModulus().toByteArray()), der(2, key.getPublicExponent().toByteArray()));
        return der(0x30, body);
    }

    private static byte[] der(int tag, byte[] content) {
        int n = content.length;
        byte[] length = n < 128 ? new byte[] {(byte) n} : n < 256 ? new byte[] {(byte) 0x81, (byte) n}
                : new byte[] {(byte) 0x82, (byte) (n >> 8), (byte) n};
        return concat(concat(new byte[] {(byte) tag}, length), content);
    }

    private static PublicKey publicKey(byte[] pkcs1) throws Exception {
        int at = 1;
        at += (pkcs1[at] & 0x80) == 0 ? 1 : 1 + (pkcs1[at] & 0x7f);
        BigInteger[] parts = new BigInteger[2];
        for (int i = 0; i < 2; i++) {
            at++;
            int len = pkcs1[at] & 0xff;
            int lenBytes = 1;
            if ((len & 0x80) != 0) {
                lenBytes = 1 + (len & 0x7f);
                len = 0;
                for (int k = 1; k < lenBytes; k++) {
                    len = len << 8 | (pkcs1[at + k] & 0xff);
                }
            }
            at += lenBytes;
            parts[i] = new BigInteger(Arrays.copyOfRange(pkcs1, at, at + len));
            at += len;
        }
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(parts[0], parts[1]));
    }

    public static void main(String[] args) throws Exception {
        int agentPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_AGENT_PORT;
        int visitorPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_VISITOR_PORT;
        int blinkPort = args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_BLINK_PORT;
        File seed = new File(args.length > 3 ? args[3] : StandInServer.DEFAULT_SEED);
        BridgeChatServer server = new BridgeChatServer(agentPort, visitorPort, blinkPort, seed);
        System.out.println("bridge chat on 127.0.0.1:" + server.getAgentPort() + ", visitors on "
                + server.getVisitorPort() + ", BLink clients on " + server.getBlinkPort() + ", root key (hex): " + new BigInteger(1, server.rootPublicKey()).toString(16));
        Thread.currentThread().join();
    }
}
