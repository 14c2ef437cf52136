/*
 * Stand-in for the secretary chat's calls (the E-secretary's AI and human service): the service
 * desk's contact; the unread secretary messages as chat entries; the question lists (all, a page
 * of recommended ones, the ones that match typed text) from the seed's "secretaryFaq" and
 * "selfServices"; an AI answer to a question, taken from the FAQ entry whose title or keywords it
 * names, else the FAQ titles offered as questions; a question that asks for a person marks the
 * device as wanting human service, so that its next session build is given an online agent
 * ("humanSessions"); the session's status, polling, leaving the queue and the evaluation of the
 * agent. Each question and its answer are kept in "secretaryChat".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class EmiChatCalls {

    /** The unread-list entry type of the secretary app's own messages. */
    private static final int OPT_TYPE_E_APP = 221;

    private EmiChatCalls() {
    }

    private static JsonObject list(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", array);
        return reply;
    }

    private static JsonObject list(JsonArray array) {
        JsonObject reply = new JsonObject();
        reply.add("data", array);
        return reply;
    }

    private static String text(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    private static String required(JsonObject body, String field) {
        return StandInServer.required(text(body, field), field);
    }

    static JsonObject serviceInfo(JsonObject data) {
        JsonObject service = data.getAsJsonObject("secretaryService").deepCopy();
        service.remove("agents");
        service.remove("workHours");
        return list(service);
    }

    static JsonObject unreadList(JsonObject data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("secretaryMessages")) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("read").getAsBoolean()) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("messageId", new com.google.gson.JsonPrimitive(message.get("id").getAsString()));
            entry.add("content", message.get("title"));
            entry.addProperty("serviceName", "E_APP");
            entry.addProperty("optType", OPT_TYPE_E_APP);
            entry.addProperty("time", System.currentTimeMillis());
            JsonObject extra = new JsonObject();
            extra.addProperty("typeid", "0");
            entry.add("extra", extra);
            out.add(entry);
        }
        return list(out);
    }

    static JsonObject userInLog(JsonObject body) {
        required(body, "unit");
        return list();
    }

    /** type 1: the FAQ grouped by classification; type 2: the self-service entries. */
    static JsonObject allList(JsonObject data, JsonObject body) {
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type == 2) {
            return list(data.getAsJsonArray("selfServices").deepCopy());
        }
        if (type != 1) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad list type: " + type, "type");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("secretaryFaq")) {
            JsonObject faq = e.getAsJsonObject();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("classification").equals(faq.get("classification"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.add("classification", faq.get("classification"));
                group.add("iterms", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("iterms").add(question(faq, group.getAsJsonArray("iterms").size()));
        }
        return list(groups);
    }

    private static JsonObject question(JsonObject faq, int order) {
        JsonObject item = new JsonObject();
        item.add("id", faq.get("id"));
        item.add("title", faq.get("title"));
        item.addProperty("order", order);
        item.addProperty("allowAgentUser", true);
        return item;
    }

    /** Page "page" (from 1) of "pageSize" FAQ titles, with the number of pages. */
    static JsonObject recommend(JsonObject data, JsonObject body) {
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 0;
        if (page < 1 || size < 1) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + page + "/" + size, "page");
        }
        JsonArray faqs = data.getAsJsonArray("secretaryFaq");
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(faqs.size(), page * size); i++) {
            result.add(question(faqs.get(i).getAsJsonObject(), i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("currentPage", page);
        info.addProperty("totalPage", (faqs.size() + size - 1) / size);
        info.add("pageResult", result);
        return list(info);
    }

    /** The FAQ titles that hold the typed text, or one of whose keywords the text holds. */
    static JsonObject associate(JsonObject data, JsonObject body) {
        String query = required(body, "query").toLowerCase(Locale.ROOT).trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("secretaryFaq")) {
            JsonObject faq = e.getAsJsonObject();
            if (faq.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query) || keywordHits(faq, query) > 0) {
                JsonObject tip = new JsonObject();
                tip.add("question", faq.get("title"));
                out.add(tip);
            }
        }
        return list(out);
    }

    private static int keywordHits(JsonObject faq, String text) {
        int hits = 0;
        for (JsonElement k : faq.getAsJsonArray("keywords")) {
            if (text.contains(k.getAsString())) {
                hits++;
            }
        }
        return hits;
    }

    private static boolean asksForPerson(String text) {
        return text.contains("人工") || text.contains("agent") || text.contains("human") || text.contains("person");
    }

    /**
     * A message to the AI (type 0) is answered at once; one to the agent (type 1) is kept in the
     * device's session for the agent, and the reply holds no answer.
     */
    static JsonObject pushMsg(JsonObject data, JsonObject body, long ucid) {
        String device = required(body, "deviceId");
        String content = required(body, "content");
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type == 1) {
            JsonObject session = activeSession(data, device);
            if (session == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no human session on " + device, "deviceId");
            }
            JsonObject message = new JsonObject();
            message.addProperty("content", content);
            message.add("contentType", body.get("contentType"));
            session.getAsJsonArray("toAgent").add(message);
            return list();
        }
        String question = content.toLowerCase(Locale.ROOT).trim();
        JsonObject best = null;
        int bestHits = 0;
        boolean exact = false;
        for (JsonElement e : data.getAsJsonArray("secretaryFaq")) {
            JsonObject faq = e.getAsJsonObject();
            if (faq.get("title").getAsString().toLowerCase(Locale.ROOT).equals(question)) {
                best = faq;
                exact = true;
                break;
            }
            int hits = keywordHits(faq, question);
            if (hits > bestHits) {
                best = faq;
                bestHits = hits;
            }
        }
        StringBuilder answer = new StringBuilder();
        if (best != null) {
            answer.append(best.get("answer").getAsString());
        } else if (asksForPerson(question)) {
            data.getAsJsonArray("humanSessions").add(waiting(device));
            answer.append("An agent can take over this chat: write your question, then <a href=\"local:25//\">connect</a>.")
                    .append("<div serviceId=\"25\" class=\"human\" data=\"\"></div>");
        } else {
            answer.append("No answer was found for \u201c").append(content).append("\u201d. You may ask:");
            JsonArray faqs = data.getAsJsonArray("secretaryFaq");
            for (int i = 0; i < Math.min(3, faqs.size()); i++) {
                answer.append("<br><a href=\"query:0//\">").append(faqs.get(i).getAsJsonObject().get("title").getAsString()).append("</a>");
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("question", content);
        record.addProperty("answerId", best == null ? 0 : best.get("id").getAsInt());
        data.getAsJsonArray("secretaryChat").add(record);

        JsonObject adata = new JsonObject();
        adata.addProperty("from", "E_APP");
        adata.addProperty("target", "E_APP");
        adata.addProperty("userid", ucid);
        adata.addProperty("content", answer.toString());
        adata.addProperty("type", 2);
        adata.addProperty("contentsource", 1);
        adata.addProperty("exact", exact);
        adata.addProperty("questionid", best == null ? 0 : best.get("id").getAsInt());
        adata.addProperty("answerid", best == null ? 0 : best.get("id").getAsInt());
        adata.addProperty("createtime", System.currentTimeMillis());
        JsonObject entry = new JsonObject();
        entry.addProperty("adata", adata.toString());
        return list(entry);
    }

    private static JsonObject waiting(String device) {
        JsonObject session = new JsonObject();
        session.addProperty("deviceId", device);
        session.addProperty("state", "wanted");
        return session;
    }

    private static JsonObject session(JsonObject data, String device, String state) {
        for (JsonElement e : data.getAsJsonArray("humanSessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("deviceId").getAsString().equals(device) && s.get("state").getAsString().equals(state)) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject activeSession(JsonObject data, String device) {
        return session(data, device, "active");
    }

    /**
     * staffStatus 0: an agent took the session; 2: every agent is busy; 3: nothing was asked, the
     * session's status (1 served, 0 none) is in sessionStatus.
     */
    static JsonObject buildSession(JsonObject data, JsonObject body) {
        String device = required(body, "sessionDeviceId");
        JsonObject reply = new JsonObject();
        JsonObject active = activeSession(data, device);
        JsonObject wanted = session(data, device, "wanted");
        if (active != null) {
            reply.addProperty("staffStatus", 3);
            reply.addProperty("sessionStatus", 1);
            reply.add("staffId", active.get("staffId"));
        } else if (wanted != null) {
            JsonObject agent = null;
            for (JsonElement e : data.getAsJsonObject("secretaryService").getAsJsonArray("agents")) {
                if (e.getAsJsonObject().get("online").getAsBoolean()) {
                    agent = e.getAsJsonObject();
                }
            }
            if (agent == null) {
                reply.addProperty("staffStatus", 2);
            } else {
                wanted.addProperty("state", "active");
                wanted.add("staffId", agent.get("staffId"));
                wanted.addProperty("hsId", data.getAsJsonArray("humanSessions").size());
                wanted.addProperty("question", text(body, "question"));
                wanted.add("toAgent", new JsonArray());
                wanted.add("toUser", new JsonArray());
                reply.addProperty("staffStatus", 0);
                reply.add("staffId", agent.get("staffId"));
            }
        } else {
            reply.addProperty("staffStatus", 3);
            reply.addProperty("sessionStatus", 0);
        }
        return list(reply);
    }

    static JsonObject customStatus(JsonObject data, JsonObject body) {
        String device = required(body, "sessionDeviceId");
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionStatus", activeSession(data, device) != null ? 1 : 0);
        reply.add("workHours", data.getAsJsonObject("secretaryService").get("workHours"));
        return list(reply);
    }

    /** The agent's messages not yet fetched by the device. */
    static JsonObject pollMsg(JsonObject data, JsonObject body) {
        JsonObject session = activeSession(data, required(body, "deviceId"));
        if (session == null) {
            return list();
        }
        JsonObject entry = new JsonObject();
        entry.add("hsId", session.get("hsId"));
        entry.add("messages", session.getAsJsonArray("toUser").deepCopy());
        session.add("toUser", new JsonArray());
        return list(entry);
    }

    static JsonObject cancelWaiting(JsonObject data, JsonObject body) {
        String device = required(body, "sessionDeviceId");
        JsonArray sessions = data.getAsJsonArray("humanSessions");
        for (int i = sessions.size() - 1; i >= 0; i--) {
            JsonObject s = sessions.get(i).getAsJsonObject();
            if (s.get("deviceId").getAsString().equals(device) && !s.get("state").getAsString().equals("ended")) {
                s.addProperty("state", "ended");
            }
        }
        return list();
    }

    static JsonObject evaluate(JsonObject data, JsonObject body) {
        data.getAsJsonArray("secretaryEvaluations").add(body.deepCopy());
        return list();
    }
}
