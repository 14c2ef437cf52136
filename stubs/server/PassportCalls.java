/*
 * Stand-in for the sign-in service's forgotten-password calls (changePassword/getSecurityCode,
 * verifySecurityCode, getSMSCode, verifySMSCode, change), served through AdStore.serve: a captcha
 * drawn as a PNG for each request, a check of the typed code, an SMS code "sent" to the phone bound
 * to the account (kept in an inbox by number), its check (three wrong codes end the session), and
 * the new password set with the token that the SMS check hands out.
 */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class PassportCalls {

    /** The app's codes: the account has no phone (125), three wrong SMS codes (129). */
    static final int NO_PHONE = 125;
    static final int SMS_THREE_TIMES = 129;
    static final int REFUSED = 1;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One forgotten-password session: its user, captcha, SMS code, wrong tries and token. */
    private static final class Session {
        String user;
        String captcha;
        boolean captchaPassed;
        String phone;
        String smsCode;
        int wrongSms;
        String token;
    }

    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static final Map<String, String> LAST_CAPTCHA = new HashMap<>();
    private static final Map<String, String> INBOX = new HashMap<>();
    private static final Map<String, String> PASSWORDS = new HashMap<>();

    private PassportCalls() {
    }

    /** The text of the captcha last drawn for the user, as its image shows it. */
    public static synchronized String lastCaptcha(String user) {
        return LAST_CAPTCHA.get(user);
    }

    /** The last SMS sent to the phone number. */
    public static synchronized String inbox(String phone) {
        return INBOX.get(phone);
    }

    /** The password last set for the user through the forgotten-password calls. */
    public static synchronized String password(String user) {
        return PASSWORDS.get(user);
    }

    static synchronized JsonObject getSecurityCode(JsonObject account, JsonObject body) {
        Session session = new Session();
        session.user = text(body, "userName");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_LETTERS.charAt(RANDOM.nextInt(CAPTCHA_LETTERS.length())));
        }
        session.captcha = code.toString();
        String id = UUID.randomUUID().toString();
        SESSIONS.put(id, session);
        LAST_CAPTCHA.put(session.user, session.captcha);
        JsonObject reply = reply(0, null);
        reply.addProperty("sessionId", id);
        reply.addProperty("image", draw(session.captcha));
        return reply;
    }

    static synchronized JsonObject verifySecurityCode(JsonObject account, JsonObject body) {
        Session session = SESSIONS.get(text(body, "sessionId"));
        String user = text(body, "userName");
        if (session == null || !session.captcha.equalsIgnoreCase(text(body, "securityCode"))) {
            return reply(REFUSED, "验证码错误，请重新输入");
        }
        if (!account.get("username").getAsString().equals(user)) {
            return reply(REFUSED, "账户不存在");
        }
        if (!account.has("mobile")) {
            return reply(NO_PHONE, null);
        }
        session.user = user;
        session.captchaPassed = true;
        return reply(0, null);
    }

    static synchronized JsonObject getSMSCode(JsonObject account, JsonObject body) {
        Session session = SESSIONS.get(text(body, "sessionId"));
        if (session == null || !session.captchaPassed || !session.user.equals(text(body, "userName"))) {
            return reply(REFUSED, "请重新输入验证码");
        }
        String phone = text(body, "phone");
        if (!account.get("mobile").getAsString().equals(phone)) {
            return reply(REFUSED, "手机号与账户绑定的手机号不一致");
        }
        session.phone = phone;
        session.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        session.wrongSms = 0;
        INBOX.put(phone, session.smsCode);
        return reply(0, null);
    }

    static synchronized JsonObject verifySMSCode(JsonObject account, JsonObject body) {
        String id = text(body, "sessionId");
        Session session = SESSIONS.get(id);
        if (session == null || session.smsCode == null || !session.user.equals(text(body, "userName"))) {
            return reply(REFUSED, "请重新获取短信验证码");
        }
        if (!session.smsCode.equals(text(body, "smsCode"))) {
            session.wrongSms++;
            if (session.wrongSms >= 3) {
                SESSIONS.remove(id);
                return reply(SMS_THREE_TIMES, null);
            }
            return reply(REFUSED, "短信验证码错误");
        }
        session.token = UUID.randomUUID().toString();
        JsonObject reply = reply(0, null);
        reply.addProperty("token", session.token);
        return reply;
    }

    static synchronized JsonObject change(JsonObject account, JsonObject body) {
        String id = text(body, "sessionId");
        Session session = SESSIONS.get(id);
        if (session == null || session.token == null || !session.token.equals(text(body, "token"))
                || !session.user.equals(text(body, "userName"))) {
            return reply(REFUSED, "请重新验证手机");
        }
        String password = text(body, "password");
        if (password == null || password.length() < 6) {
            return reply(REFUSED, "密码至少6位");
        }
        PASSWORDS.put(session.user, password);
        SESSIONS.remove(id);
        return reply(0, null);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static JsonObject reply(int code, String detail) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("showMessage", detail == null ? 0 : 1);
        if (detail != null) {
            reply.addProperty("codeDetail", detail);
        }
        return reply;
    }

    /** The captcha as a Base64 PNG: dark letters on a light ground. */
    private static String draw(String text) {
        BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 60, 20);
        g.setColor(new Color(0x222222));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 14));
        g.drawString(text, 8, 15);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
