/*
 * Stand-in for the mini-app server's LLM calls (the runtime's LLM.chat and LLM.embeddings reach them through
 * the host config's getLLMChatUrl/getLLMEmbeddingsUrl). A JSON body in, {"errno", "tipmsg", "data"} out.
 * chat answers the conversation's last user message, quoting it with its word count; embeddings gives each
 * input text a vector of its letters' counts in 16 buckets (by code point), scaled to length 1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LlmCalls {
    static final int DIMENSIONS = 16;

    private LlmCalls() {
    }

    static JsonObject serve(String call, JsonObject body) {
        JsonObject answer = new JsonObject();
        boolean served = "chat".equals(call) || "embeddings".equals(call);
        JsonObject data = !served ? null : "chat".equals(call) ? chat(body) : embeddings(body);
        answer.addProperty("errno", data != null ? 0 : served ? StandInServer.FIELD_MISSING : StandInServer.NOT_SERVED);
        answer.addProperty("tipmsg", data != null ? "" : !served ? "no such call: " + call
                : "chat".equals(call) ? "the request has no user message" : "the request has no input");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject chat(JsonObject body) {
        String asked = null;
        JsonArray messages = body.has("messages") && body.get("messages").isJsonArray() ? body.getAsJsonArray("messages") : new JsonArray();
        for (JsonElement message : messages) {
            JsonObject m = message.getAsJsonObject();
            if (m.has("content") && "user".equals(m.has("role") ? m.get("role").getAsString() : "")) {
                asked = m.get("content").getAsString();
            }
        }
        if (asked == null) {
            return null;
        }
        int words = asked.trim().isEmpty() ? 0 : asked.trim().split("\\s+").length;
        JsonObject reply = new JsonObject();
        reply.addProperty("role", "assistant");
        reply.addProperty("content", "You asked (" + words + " words): " + asked);
        JsonObject data = new JsonObject();
        data.add("message", reply);
        data.addProperty("turns", messages.size());
        return data;
    }

    private static JsonObject embeddings(JsonObject body) {
        JsonArray texts = new JsonArray();
        if (body.has("input") && body.get("input").isJsonArray()) {
            texts = body.getAsJsonArray("input");
        } else if (body.has("input")) {
            texts.add(body.get("input"));
        }
        if (texts.size() == 0) {
            return null;
        }
        JsonArray rows = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            double[] vector = new double[DIMENSIONS];
            texts.get(i).getAsString().codePoints().filter(Character::isLetterOrDigit)
                    .forEach(c -> vector[Character.toLowerCase(c) % DIMENSIONS]++);
            double length = Math.sqrt(java.util.Arrays.stream(vector).map(v -> v * v).sum());
            JsonArray embedding = new JsonArray();
            for (double v : vector) {
                embedding.add(length == 0 ? 0 : v / length);
            }
            JsonObject row = new JsonObject();
            row.addProperty("index", i);
            row.add("embedding", embedding);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return data;
    }
}
