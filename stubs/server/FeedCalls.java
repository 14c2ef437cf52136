/*
 * Stand-in for the ad platform's feed-ads calls: the part of the store behind StandInServer (see
 * AdStore) that serves the feed plans, units and ideas of the seed (feedPlans, feedUnits,
 * feedIdeas) and their figures, the sums of the seed's feedDaily rows over the dates asked. Reads
 * answer from the store, writes change it so that a later read shows the change.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FeedCalls {

    /** The feed levels: store key, id field, pause field, status field, paused and running status. */
    static final String[][] LEVELS = {
            {"feedPlans", "planid", "pausestat", "planstat", "2", "0"},
            {"feedUnits", "unitid", "pausestat", "unitstat", "1", "0"},
            {"feedIdeas", "ideaid", "pausestatus", "ideastatus", "3", "0"},
    };
    /** The list filters' columns and the fields of the store they name. */
    private static final String[][] COLUMNS = {
            {"status", "planstat"}, {"feedUnitStatus", "unitstat"}, {"feedIdeaStatus", "ideastatus"},
            {"planId", "planid"}, {"unitId", "unitid"},
    };
    private static final String[] FIGURES = {"impression", "click", "cost", "conversion"};

    private final JsonObject data;

    FeedCalls(JsonObject data) {
        this.data = data;
        // The seed units' targeting (feedAudiences), kept on each unit as the new-ad wizard keeps a new unit's.
        for (JsonElement item : data.has("feedAudiences") ? data.getAsJsonArray("feedAudiences") : new JsonArray()) {
            JsonObject unit = find(1, item.getAsJsonObject().get("unitid").getAsLong());
            if (!unit.has("audience")) {
                unit.add("audience", item.getAsJsonObject().get("audience").deepCopy());
            }
        }
    }

    /** UserCenterService/getHagRole: the account's role for the type asked (the seed's feedRole). */
    JsonObject hagRole(JsonObject body) {
        JsonObject role = new JsonObject();
        role.add("type", body.get("type"));
        role.addProperty("hasRole", data.has("feedRole") ? data.get("feedRole").getAsInt() : 0);
        return data(role);
    }

    /** AccountFeedService/getAccountFeed: the seed's feed account (feedAccount), the fields asked or all. */
    JsonObject account(JsonObject body) {
        JsonObject account = data.getAsJsonObject("feedAccount");
        JsonObject out = new JsonObject();
        List<String> fields = strings(body.get("accountFeedFields"));
        for (Map.Entry<String, JsonElement> field : account.entrySet()) {
            if (fields.isEmpty() || fields.contains(field.getKey())) {
                out.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return data(out);
    }

    /** The account overview's report type, which the feed unit report shares. */
    static final long ACCOUNT_OVERVIEW = 1783967;
    /** The columns of the feed's own reports (ReportRequestV2.FEED_FIELDS) that the account overview's lack. */
    private static final List<String> FEED_COLUMNS = java.util.Arrays.asList("paysum", "shows", "clks", "clkrate", "avgprice");

    /**
     * A report of the feed: of its report types (account, plan, unit, the feed overview's), or whose filter names feed objects.
     * 1783967 is also the account overview (search ads and feed together): it is the feed unit report only with the feed's columns.
     */
    boolean isFeedReport(JsonObject body) {
        long type = body.has("reportType") ? body.get("reportType").getAsLong() : 0;
        if (type == 2307838 || type == 1743965 || type == 2149145
                || type == ACCOUNT_OVERVIEW && !java.util.Collections.disjoint(strings(body.get("columns")), FEED_COLUMNS)) {
            return true;
        }
        String[][] columns = {{"planId", "feedPlans", "planid"}, {"unitId", "feedUnits", "unitid"}, {"ideaId", "feedIdeas", "ideaid"}};
        for (JsonElement item : body.has("filters") && body.get("filters").isJsonArray() ? body.getAsJsonArray("filters") : new JsonArray()) {
            for (String[] column : columns) {
                if (column[0].equals(item.getAsJsonObject().get("column").getAsString())) {
                    for (JsonElement object : data.getAsJsonArray(column[1])) {
                        if (strings(item.getAsJsonObject().get("values")).contains(object.getAsJsonObject().get(column[2]).getAsString())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The sums of the feed's daily rows for the ids of a search-ads id field (campaignId, adgroupId, creativeId), or all. */
    double[] sumLevel(String idField, List<Long> ids, String from, String to) {
        if (ids == null) {
            return sum(null, 0, from, to);
        }
        String field = idField.equals("campaignId") ? "planid" : idField.equals("adgroupId") ? "unitid" : "ideaid";
        double[] sums = new double[FIGURES.length];
        for (long id : ids) {
            double[] one = sum(field, id, from, to);
            for (int i = 0; i < sums.length; i++) {
                sums[i] += one[i];
            }
        }
        return sums;
    }

    /** The field that idType selects by: 2 the account, 3 a plan, 5 a unit, 7 an idea. */
    private static String scope(int idType) {
        switch (idType) {
            case 2:
                return null;
            case 3:
                return "planid";
            case 5:
                return "unitid";
            case 7:
                return "ideaid";
            default:
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad idType: " + idType, "idType");
        }
    }

    /** The objects of a level under the id type and ids asked, filtered, searched, sorted, paged, with figures. */
    JsonObject list(int level, JsonObject body, AdStore store) {
        int idType = body.get("idType").getAsInt();
        String scope = scope(idType);
        List<String> ids = strings(body.get("ids"));
        if (scope == null && !ids.stream().allMatch(id -> store.isAccount(Long.parseLong(id)))) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + ids, "ids");
        }
        String query = body.has("query") && !body.get("query").isJsonNull() ? body.get("query").getAsString() : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
            JsonObject object = item.getAsJsonObject();
            if (scope != null && (!object.has(scope) || !ids.contains(object.get(scope).getAsString()))) {
                continue;
            }
            String name = new String[]{"planname", "unitname", "ideaname"}[level];
            if (matches(object, body.get("fieldFilters")) && (query.isEmpty()
                    || (object.has(name) && object.get(name).getAsString().contains(query)))) {
                JsonObject row = object.deepCopy();
                addFigures(row, LEVELS[level][1], row.get(LEVELS[level][1]).getAsLong(),
                        day(body.get("startTime")), day(body.get("endTime")));
                rows.add(row);
            }
        }
        JsonElement sorts = body.get("sort");
        if (sorts != null && sorts.isJsonArray() && sorts.getAsJsonArray().size() > 0) {
            JsonObject sort = sorts.getAsJsonArray().get(0).getAsJsonObject();
            String column = sort.get("column").getAsString();
            Comparator<JsonObject> order = Comparator.comparingDouble(row -> row.getAsJsonObject("reportData").has(column)
                    ? row.getAsJsonObject("reportData").get(column).getAsDouble() : 0);
            rows.sort(sort.has("sortRule") && sort.get("sortRule").getAsString().equalsIgnoreCase("desc")
                    ? order.reversed() : order);
        }
        int start = 0;
        int count = rows.size();
        if (body.has("limit") && body.get("limit").isJsonArray()) {
            start = Math.min(body.getAsJsonArray("limit").get(0).getAsInt(), rows.size());
            count = body.getAsJsonArray("limit").get(1).getAsInt();
        }
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(start, Math.min(rows.size(), start + count))) {
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("materialsList", page);
        result.addProperty("total", rows.size());
        return data(result);
    }

    /**
     * FeedPlanService/getPlan, FeedUnitService/getUnit, FeedIdeaService/getIdea: the plans, units or ideas that
     * the field filters ({field, values}) and the query (an id) name, with their figures over the report
     * condition's dates (all days without them).
     */
    JsonObject get(int level, JsonObject body) {
        JsonObject condition = body.has("reportCondition") && body.get("reportCondition").isJsonObject()
                ? body.getAsJsonObject("reportCondition") : new JsonObject();
        String query = body.has("query") && !body.get("query").isJsonNull() ? body.get("query").getAsString() : null;
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
            JsonObject object = item.getAsJsonObject();
            boolean named = query == null || query.equals(object.get(LEVELS[level][1]).getAsString());
            for (JsonElement filter : body.has("fieldFilters") ? body.getAsJsonArray("fieldFilters") : new JsonArray()) {
                String field = filter.getAsJsonObject().get("field").getAsString();
                named &= !object.has(field) || strings(filter.getAsJsonObject().get("values")).contains(object.get(field).getAsString());
            }
            if (named) {
                JsonObject row = object.deepCopy();
                if (row.has("audience")) {
                    row.add("targeting", row.get("audience"));
                }
                addFigures(row, LEVELS[level][1], row.get(LEVELS[level][1]).getAsLong(), day(condition.get("startDate")),
                        day(condition.get("endDate")));
                list.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.add("list", list);
        return data(result);
    }

    /** ReportService/getPartCount: the feed units and ideas under a plan (idType 1) or a unit (idType 2). */
    JsonObject partCount(JsonObject body) {
        int idType = body.get("idType").getAsInt();
        String parent = idType == 1 ? "planid" : idType == 2 ? "unitid" : null;
        long id = body.get("id").getAsLong();
        JsonObject counts = new JsonObject();
        String[] keys = {"feed_UNIT", "feed_IDEA"};
        for (int level = 1; level < LEVELS.length; level++) {
            int count = 0;
            for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
                count += parent != null && item.getAsJsonObject().get(parent).getAsLong() == id ? 1 : 0;
            }
            counts.addProperty(keys[level - 1], count);
        }
        JsonObject result = new JsonObject();
        result.add("countMap", counts);
        return data(result);
    }

    /** Filters on the fields the store holds; others select all. */
    private static boolean matches(JsonObject object, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) {
            return true;
        }
        for (JsonElement item : filters.getAsJsonArray()) {
            JsonObject filter = item.getAsJsonObject();
            String field = filter.get("column").getAsString();
            for (String[] column : COLUMNS) {
                field = column[0].equals(field) ? column[1] : field;
            }
            if (object.has(field) && !strings(filter.get("values")).contains(object.get(field).getAsString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * FeedPlanService/updatePlan, FeedUnitService/updateUnit, FeedIdeaService/updateIdea: sets the
     * fields sent on the object named by its id; a pause flag sets the status with it; a bid or
     * budget below zero is refused. The reply holds the changed object.
     */
    JsonObject update(int level, JsonObject body) {
        String[] fields = LEVELS[level];
        if (!body.has(fields[1])) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: " + fields[1], fields[1]);
        }
        JsonObject object = find(level, body.get(fields[1]).getAsLong());
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if ((field.getKey().equals("bid") || field.getKey().equals("budget")) && field.getValue().getAsDouble() < 0) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, field.getKey() + " below zero", field.getKey());
            }
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            object.add(field.getKey(), field.getValue().deepCopy());
        }
        if (body.has(fields[2])) {
            object.addProperty(fields[3], Integer.parseInt(fields[body.get(fields[2]).getAsInt() == 1 ? 4 : 5]));
        }
        return data(object.deepCopy());
    }

    /**
     * CampaignFeedService/addCampaignFeed, updateCampaignFeed: the plans of campaignFeedTypes, a new
     * one under a new id (a name required), or the fields sent set on the plan of campaignFeedId;
     * getCampaignFeed: the plans of campaignFeedIds. Each reply holds the plans in the wizard's form.
     */
    JsonObject campaignFeed(String method, JsonObject body) {
        JsonArray list = new JsonArray();
        if (method.equals("getCampaignFeed")) {
            for (JsonElement id : body.getAsJsonArray("campaignFeedIds")) {
                list.add(planBean(find(0, id.getAsLong())));
            }
        } else {
            if (!body.has("campaignFeedTypes")) {
                throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: campaignFeedTypes", "campaignFeedTypes");
            }
            for (JsonElement item : body.getAsJsonArray("campaignFeedTypes")) {
                JsonObject bean = item.getAsJsonObject();
                JsonObject plan;
                if (method.equals("addCampaignFeed")) {
                    String name = bean.has("campaignFeedName") && !bean.get("campaignFeedName").isJsonNull()
                            ? bean.get("campaignFeedName").getAsString().trim() : "";
                    if (name.isEmpty()) {
                        throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "Enter a campaign name", "campaignFeedName");
                    }
                    plan = new JsonObject();
                    plan.addProperty("planid", newId(0));
                    plan.addProperty("planstat", 0);
                    plan.addProperty("pausestat", 0);
                    plan.addProperty("bidtype", 1);
                    data.getAsJsonArray(LEVELS[0][0]).add(plan);
                } else {
                    plan = find(0, bean.get("campaignFeedId").getAsLong());
                }
                if (bean.has("budget") && bean.get("budget").getAsDouble() < 0) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "budget below zero", "budget");
                }
                String[][] names = {{"campaignFeedName", "planname"}, {"budget", "budget"}, {"starttime", "starttime"},
                        {"endtime", "endtime"}, {"schedule", "cycdetail"}, {"subject", "subject"}, {"bstype", "bstype"},
                        {"campaignType", "campaignType"}};
                for (String[] name : names) {
                    if (bean.has(name[0])) {
                        plan.add(name[1], bean.get(name[0]).deepCopy());
                    }
                }
                list.add(planBean(plan));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /**
     * AdgroupFeedService/addAdgroupFeed, updateAdgroupFeed: the units of adgroupFeedTypes, a new one
     * (a name and an existing plan required) or the fields sent set on the unit of adgroupFeedId;
     * getAdgroupFeed: the units of ids. Each reply holds the units in the wizard's form.
     */
    JsonObject adgroupFeed(String method, JsonObject body) {
        JsonArray list = new JsonArray();
        if (method.equals("getAdgroupFeed")) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                list.add(unitBean(find(1, id.getAsLong())));
            }
        } else {
            if (!body.has("adgroupFeedTypes")) {
                throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: adgroupFeedTypes", "adgroupFeedTypes");
            }
            for (JsonElement item : body.getAsJsonArray("adgroupFeedTypes")) {
                JsonObject bean = item.getAsJsonObject();
                JsonObject unit;
                if (method.equals("addAdgroupFeed")) {
                    String name = bean.has("adgroupFeedName") && !bean.get("adgroupFeedName").isJsonNull()
                            ? bean.get("adgroupFeedName").getAsString().trim() : "";
                    if (name.isEmpty()) {
                        throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "Enter an ad group name", "adgroupFeedName");
                    }
                    JsonObject plan = find(0, bean.get("campaignFeedId").getAsLong());
                    unit = new JsonObject();
                    unit.addProperty("unitid", newId(1));
                    unit.add("planid", plan.get("planid"));
                    unit.add("planname", plan.get("planname"));
                    unit.addProperty("unitstat", 0);
                    unit.addProperty("pausestat", 0);
                    unit.add("subjecttype", plan.get("subject"));
                    data.getAsJsonArray(LEVELS[1][0]).add(unit);
                } else {
                    unit = find(1, bean.get("adgroupFeedId").getAsLong());
                }
                if (bean.has("bid") && !bean.get("bid").isJsonNull() && bean.get("bid").getAsDouble() <= 0) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bid not above zero", "bid");
                }
                String[][] names = {{"adgroupFeedName", "unitname"}, {"bid", "bid"}, {"bidtype", "bidtype"},
                        {"audience", "audience"}, {"ftypes", "ftypes"}, {"url", "url"}};
                for (String[] name : names) {
                    if (bean.has(name[0]) && !bean.get(name[0]).isJsonNull()) {
                        unit.add(name[1], bean.get(name[0]).deepCopy());
                    }
                }
                list.add(unitBean(unit));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    private static JsonObject unitBean(JsonObject unit) {
        JsonObject bean = new JsonObject();
        String[][] names = {{"adgroupFeedId", "unitid"}, {"adgroupFeedName", "unitname"}, {"campaignFeedId", "planid"},
                {"bid", "bid"}, {"bidtype", "bidtype"}, {"status", "unitstat"}, {"audience", "audience"}, {"ftypes", "ftypes"},
                {"url", "url"}};
        for (String[] name : names) {
            if (unit.has(name[1])) {
                bean.add(name[0], unit.get(name[1]).deepCopy());
            }
        }
        bean.addProperty("pause", unit.get("pausestat").getAsInt() == 1);
        return bean;
    }

    /** IronmanService/getPageInfos: the account's landing pages (the seed's feedLandingPages). */
    JsonObject landingPages() {
        JsonObject reply = new JsonObject();
        reply.add("data", data.getAsJsonArray("feedLandingPages").deepCopy());
        return reply;
    }

    private static JsonObject planBean(JsonObject plan) {
        JsonObject bean = new JsonObject();
        bean.add("campaignFeedId", plan.get("planid"));
        bean.add("campaignFeedName", plan.get("planname"));
        String[][] names = {{"budget", "budget"}, {"starttime", "starttime"}, {"endtime", "endtime"}, {"schedule", "cycdetail"},
                {"subject", "subject"}, {"bstype", "bstype"}, {"campaignType", "campaignType"}};
        for (String[] name : names) {
            if (plan.has(name[1])) {
                bean.add(name[0], plan.get(name[1]).deepCopy());
            }
        }
        bean.addProperty("pause", plan.get("pausestat").getAsInt() == 1);
        return bean;
    }

    /** One more than the largest id of the level. */
    long newId(int level) {
        long max = 0;
        for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
            max = Math.max(max, item.getAsJsonObject().get(LEVELS[level][1]).getAsLong());
        }
        return max + 1;
    }

    /**
     * FeedPlanService/batchModPlan, FeedUnitService/batchModUnit, FeedIdeaService/batchModIdea: the
     * fields of each model (planModels, unitModels, ideaModels) set on its object, as update does;
     * a bad id or a bid or budget below zero changes nothing. The reply lists the changed objects.
     */
    JsonObject batch(int level, JsonObject body) {
        String key = new String[]{"planModels", "unitModels", "ideaModels"}[level];
        if (!body.has(key) || !body.get(key).isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: " + key, key);
        }
        for (JsonElement model : body.getAsJsonArray(key)) {
            JsonObject fields = model.getAsJsonObject();
            find(level, fields.get(LEVELS[level][1]).getAsLong());
            for (String figure : new String[]{"bid", "budget"}) {
                if (fields.has(figure) && !fields.get(figure).isJsonNull() && fields.get(figure).getAsDouble() < 0) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, figure + " below zero", figure);
                }
            }
        }
        JsonArray changed = new JsonArray();
        for (JsonElement model : body.getAsJsonArray(key)) {
            JsonObject fields = model.getAsJsonObject().deepCopy();
            fields.entrySet().removeIf(field -> field.getValue().isJsonNull());
            changed.add(update(level, fields).getAsJsonArray("data").get(0));
        }
        JsonObject result = new JsonObject();
        result.add("list", changed);
        result.addProperty("total", changed.size());
        return data(result);
    }

    JsonObject find(int level, long id) {
        return SearchAdsCalls.find(data, LEVELS[level][0], LEVELS[level][1], id);
    }

    /** The figures of one object (or of all, with a null id field) over the days, on the row and in its reportData. */
    void addFigures(JsonObject row, String idField, long id, String from, String to) {
        double[] sums = sum(idField, id, from, to);
        JsonObject report = new JsonObject();
        for (int i = 0; i < FIGURES.length; i++) {
            report.addProperty(FIGURES[i], i == 2 ? String.valueOf(sums[i]) : String.valueOf((long) sums[i]));
        }
        report.addProperty("ctr", String.valueOf(sums[0] == 0 ? 0 : sums[1] / sums[0]));
        report.addProperty("cpc", String.valueOf(sums[1] == 0 ? 0 : sums[2] / sums[1]));
        report.addProperty("cpm", String.valueOf(sums[0] == 0 ? 0 : sums[2] * 1000 / sums[0]));
        row.addProperty("shows", (long) sums[0]);
        row.addProperty("clks", (long) sums[1]);
        row.addProperty("paysum", sums[2]);
        row.add("reportData", report);
    }

    /** impression, click, cost, conversion of the feed's daily rows of one object (all, with a null id field) over the days. */
    double[] sum(String idField, long id, String from, String to) {
        double[] sums = new double[FIGURES.length];
        LocalDate today = LocalDate.now();
        for (JsonElement item : data.getAsJsonArray("feedDaily")) {
            JsonObject day = item.getAsJsonObject();
            String date = today.minusDays(day.get("daysAgo").getAsLong()).toString();
            if ((idField != null && (!day.has(idField) || day.get(idField).getAsLong() != id))
                    || (from != null && date.compareTo(from) < 0) || (to != null && date.compareTo(to) > 0)) {
                continue;
            }
            for (int i = 0; i < FIGURES.length; i++) {
                sums[i] += day.has(FIGURES[i]) ? day.get(FIGURES[i]).getAsDouble() : 0;
            }
        }
        return sums;
    }

    static String day(JsonElement time) {
        if (time == null || time.isJsonNull() || time.getAsString().length() < 10) {
            return null;
        }
        return time.getAsString().substring(0, 10);
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement item : array.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }
}
