/*
 * Stand-in for the ad platform's multi-account calls (customer-centre and ICRM managers and
 * their sub-accounts), served by AdStore from the seed's "managers" and "subAccounts": a manager
 * logs in with its own session, its roles and ICRM answers decide which home the app opens, and
 * its sub-accounts are listed with their balances and the figures of the days asked, summed from
 * the store's daily rows for the seed account.
 */
package server;

import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AccountsCalls {

    private final JsonObject data;

    AccountsCalls(JsonObject data) {
        this.data = data;
        // A call of the seed names its day by "daysAgo" and its time by "clock"; the app reads "date" (ms).
        for (JsonElement item : data.getAsJsonArray("calls")) {
            JsonObject call = item.getAsJsonObject();
            java.time.LocalDateTime time = java.time.LocalDate.now().minusDays(call.get("daysAgo").getAsLong())
                    .atTime(java.time.LocalTime.parse(call.get("clock").getAsString()));
            call.addProperty("date", time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
    }

    /** The manager that the user name names, or null (the seed's own account is no manager). */
    private JsonObject manager(String user) {
        for (JsonElement item : data.getAsJsonArray("managers")) {
            if (item.getAsJsonObject().get("username").getAsString().equals(user)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    boolean isSession(String user, String session) {
        JsonObject manager = manager(user);
        return manager != null && session != null && manager.getAsJsonArray("sessions").contains(new JsonPrimitive(session));
    }

    private static JsonObject list(JsonElement item) {
        JsonArray list = new JsonArray();
        if (item != null) {
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /** The caller's sub-accounts as the seed describes them. */
    private List<JsonObject> subAccounts(String caller) {
        List<JsonObject> accounts = new ArrayList<>();
        JsonObject manager = manager(caller);
        if (manager == null) {
            return accounts;
        }
        for (JsonElement id : manager.getAsJsonArray("subAccounts")) {
            for (JsonElement item : data.getAsJsonArray("subAccounts")) {
                if (item.getAsJsonObject().get("userid").getAsLong() == id.getAsLong()) {
                    accounts.add(item.getAsJsonObject());
                }
            }
        }
        return accounts;
    }

    /** UcAccountService/getSubAccountList: the caller's roles and a page (limit, offset) of its sub-accounts. */
    JsonObject subAccountList(String caller, JsonObject body) {
        List<JsonObject> accounts = subAccounts(caller);
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : accounts.size();
        if (offset < 0 || limit < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + offset + "+" + limit, "offset");
        }
        JsonArray page = new JsonArray();
        for (JsonObject account : accounts.subList(Math.min(offset, accounts.size()), Math.min(accounts.size(), offset + limit))) {
            JsonObject item = new JsonObject();
            item.add("username", account.get("username"));
            item.addProperty("userid", account.get("userid").getAsString());
            page.add(item);
        }
        JsonObject manager = manager(caller);
        JsonObject result = new JsonObject();
        result.add("accountLists", page);
        result.addProperty("isToken", false);
        result.add("roles", manager == null ? new JsonArray() : manager.get("roles").deepCopy());
        return list(result);
    }

    /** ICrmAccountService/crmHasAuth: whether the caller may see the ICRM home. */
    JsonObject crmHasAuth(String caller) {
        JsonObject manager = manager(caller);
        JsonObject auth = new JsonObject();
        auth.addProperty("auth", manager != null && manager.has("crmAuth") && manager.get("crmAuth").getAsBoolean());
        return list(auth);
    }

    /** UserinfoService/callFunc: the caller's ICRM account record; none for an account without one. */
    JsonObject icrmUserInfo(String caller, JsonObject body) {
        JsonElement method = required(body, "methodname");
        if (!method.getAsString().equals("getAcctById") && !method.getAsString().equals("getAcctWithAuthStatus")) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such method: " + method, "methodname");
        }
        JsonObject manager = manager(caller);
        return list(manager == null || !manager.has("icrm") ? null : manager.get("icrm").deepCopy());
    }

    /**
     * ICrmAccountService/crmAccountList: the accounts asked (accountIds) with their authorisation,
     * "1" for the caller's own sub-accounts and "0" for others.
     */
    JsonObject crmAccountList(String caller, JsonObject body) {
        JsonElement ids = body.get("accountIds");
        if (ids == null || !ids.isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: accountIds", "accountIds");
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", id.getAsLong());
            item.addProperty("authCode", "0");
            for (JsonObject account : subAccounts(caller)) {
                if (account.get("userid").getAsLong() == id.getAsLong()) {
                    item.add("userName", account.get("username"));
                    item.addProperty("authCode", "1");
                }
            }
            out.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", out.size());
        result.add("list", out);
        return list(result);
    }

    /** AuthService/getAuth: each authority asked, 1 where the caller's "auths" hold it. */
    JsonObject auth(String caller, JsonObject body) {
        JsonElement names = body.get("authNames");
        if (names == null || !names.isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: authNames", "authNames");
        }
        JsonObject manager = manager(caller);
        JsonArray held = manager != null && manager.has("auths") ? manager.getAsJsonArray("auths") : new JsonArray();
        if (manager == null && data.has("auths") && data.getAsJsonObject("account").get("username").getAsString().equals(caller)) {
            // the seed account's own authorities
            held = data.getAsJsonArray("auths");
        }
        JsonArray out = new JsonArray();
        for (JsonElement name : names.getAsJsonArray()) {
            JsonObject item = new JsonObject();
            item.add("authName", name);
            item.addProperty("authorityType", held.contains(name) ? 1 : 0);
            out.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", out);
        return reply;
    }

    private static String day(JsonObject body, String field) {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            return null;
        }
        String text = value.getAsString().replace("-", "");
        if (text.length() < 8) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad date: " + value, field);
        }
        return text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6, 8);
    }

    /** One sub-account's row: its names, balances and the figures summed over the days asked. */
    private JsonObject row(JsonObject account, String from, String to, AdStore store) {
        JsonObject seed = data.getAsJsonObject("account");
        boolean own = account.get("userid").getAsLong() == seed.get("ucid").getAsLong();
        JsonObject row = new JsonObject();
        row.add("userName", account.get("username"));
        row.addProperty("realUserId", account.get("userid").getAsString());
        row.add("memo", account.get("memo"));
        row.add("remark", account.get("memo"));
        row.add("agentName", account.get("agentName"));
        row.add("ccName", account.get("ccName"));
        row.addProperty("fcBalance", own ? seed.getAsJsonObject("search").get("balance").getAsDouble()
                : account.get("fcBalance").getAsDouble());
        row.addProperty("feedBalance", own ? seed.getAsJsonObject("balance").getAsJsonObject("ad").get("sum").getAsDouble()
                : account.get("feedBalance").getAsDouble());
        row.addProperty("dsBalance", 0.0);
        double[] sums = own ? store.sumLevel("campaignId", null, from, to) : new double[4];
        row.addProperty("impression", (long) sums[0]);
        row.addProperty("click", (long) sums[1]);
        row.addProperty("cost", Math.round(sums[2] * 100) / 100.0);
        row.addProperty("conversion", (long) sums[3]);
        row.addProperty("ctr", sums[0] == 0 ? 0 : Math.round(sums[1] / sums[0] * 10000) / 10000.0);
        row.addProperty("cpc", sums[1] == 0 ? 0 : Math.round(sums[2] / sums[1] * 100) / 100.0);
        return row;
    }

    /** The caller's sub-account rows between startDate and endDate, filtered by name and sorted. */
    private List<JsonObject> rows(String caller, JsonObject body, AdStore store) {
        String from = day(body, "startDate");
        String to = day(body, "endDate");
        if (from != null && to != null && from.compareTo(to) > 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad dates: " + from + ".." + to, "startDate");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject account : subAccounts(caller)) {
            JsonObject row = row(account, from, to, store);
            boolean shown = true;
            if (body.has("filters") && body.get("filters").isJsonArray()) {
                for (JsonElement item : body.getAsJsonArray("filters")) {
                    JsonObject filter = item.getAsJsonObject();
                    if (filter.has("column") && filter.get("column").getAsString().equals("userName")) {
                        String part = filter.getAsJsonArray("values").get(0).getAsString();
                        shown &= row.get("userName").getAsString().contains(part);
                    }
                }
            }
            if (shown) {
                rows.add(row);
            }
        }
        if (body.has("sorts") && body.get("sorts").isJsonArray() && body.getAsJsonArray("sorts").size() > 0
                && !body.getAsJsonArray("sorts").get(0).isJsonNull()) {
            JsonObject sort = body.getAsJsonArray("sorts").get(0).getAsJsonObject();
            String column = sort.has("column") ? sort.get("column").getAsString() : "cost";
            rows.sort(Comparator.comparingDouble(row -> row.has(column) && row.get(column).getAsJsonPrimitive().isNumber()
                    ? row.get(column).getAsDouble() : 0));
            if (!sort.has("sortRule") || !"ASC".equals(sort.get("sortRule").getAsString())) {
                java.util.Collections.reverse(rows);
            }
        }
        return rows;
    }

    /** The sum of the rows' balances and figures. */
    private static JsonObject summary(List<JsonObject> rows) {
        JsonObject sum = new JsonObject();
        for (String field : new String[]{"fcBalance", "feedBalance", "impression", "click", "cost", "conversion"}) {
            double total = 0;
            for (JsonObject row : rows) {
                total += row.get(field).getAsDouble();
            }
            boolean whole = field.equals("impression") || field.equals("click") || field.equals("conversion");
            sum.addProperty(field, whole ? String.valueOf((long) total) : String.valueOf(Math.round(total * 100) / 100.0));
        }
        return sum;
    }

    /** A page of rows with the counts; from and count as the caller's paging names them. */
    private static JsonObject page(List<JsonObject> rows, int from, int count) {
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + count))) {
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("rowCount", page.size());
        result.addProperty("totalRowCount", rows.size());
        result.add("rows", page);
        return result;
    }

    /** AccountListService/getCcListData: the customer centre's page (pageInfo index, size) of sub-accounts. */
    JsonObject ccList(String caller, JsonObject body, AdStore store) {
        JsonObject pageInfo = body.has("pageInfo") ? body.getAsJsonObject("pageInfo") : new JsonObject();
        int size = pageInfo.has("size") ? pageInfo.get("size").getAsInt() : 50;
        int index = pageInfo.has("index") ? pageInfo.get("index").getAsInt() : 0;
        if (size <= 0 || index < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + index + "x" + size, "pageInfo");
        }
        return list(page(rows(caller, body, store), index * size, size));
    }

    /** AccountListService/getCcSummaryData: the sums over all the customer centre's sub-accounts. */
    JsonObject ccSummary(String caller, JsonObject body, AdStore store) {
        JsonObject copy = body.deepCopy();
        copy.remove("filters");
        return list(summary(rows(caller, copy, store)));
    }

    /** The MCC home's request (dateRange begin and end, searchUserName) in the customer centre's terms. */
    private static JsonObject mccBody(JsonObject body) {
        JsonObject copy = body.deepCopy();
        if (body.has("dateRange") && body.get("dateRange").isJsonObject()) {
            copy.add("startDate", body.getAsJsonObject("dateRange").get("begin"));
            copy.add("endDate", body.getAsJsonObject("dateRange").get("end"));
        }
        String name = body.has("searchUserName") && !body.get("searchUserName").isJsonNull()
                ? body.get("searchUserName").getAsString() : "";
        if (!name.isEmpty()) {
            JsonObject filter = new JsonObject();
            filter.addProperty("column", "userName");
            JsonArray values = new JsonArray();
            values.add(name);
            filter.add("values", values);
            JsonArray filters = new JsonArray();
            filters.add(filter);
            copy.add("filters", filters);
        }
        return copy;
    }

    /** AccountListService/getMccListData: the MCC's page (pageInfo index from 1, size) of sub-accounts. */
    JsonObject mccList(String caller, JsonObject body, AdStore store) {
        JsonObject pageInfo = body.has("pageInfo") ? body.getAsJsonObject("pageInfo") : new JsonObject();
        int size = pageInfo.has("size") ? pageInfo.get("size").getAsInt() : 50;
        int index = pageInfo.has("index") ? pageInfo.get("index").getAsInt() : 1;
        if (size <= 0 || index < 1) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + index + "x" + size, "pageInfo");
        }
        List<JsonObject> rows = rows(caller, mccBody(body), store);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(Math.min((index - 1) * size, rows.size()), Math.min(rows.size(), index * size))) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", row.get("realUserId").getAsLong());
            item.add("username", row.get("userName"));
            item.add("remark", row.get("remark"));
            for (String field : new String[]{"fcBalance", "feedBalance", "click", "impression", "cost"}) {
                item.add(field, row.get(field));
            }
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("list", list);
        return list(result);
    }

    /** AccountListService/getMccSummaryData: the sums over the MCC's sub-accounts (the name searched, if any). */
    JsonObject mccSummary(String caller, JsonObject body, AdStore store) {
        JsonObject sum = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : summary(rows(caller, mccBody(body), store)).entrySet()) {
            sum.addProperty(e.getKey(), Double.parseDouble(e.getValue().getAsString()));
        }
        return list(sum);
    }

    /** UcAccountService/getMccTransState: whether the MCC still has to move to the new account kind. */
    JsonObject mccTransState(String caller) {
        JsonObject manager = manager(caller);
        JsonObject state = new JsonObject();
        boolean needed = manager != null && manager.has("needTrans") && manager.get("needTrans").getAsBoolean();
        state.addProperty("needTrans", needed);
        state.addProperty("isForce", false);
        state.addProperty("transferred", !needed);
        state.addProperty("promptText", "");
        return list(state);
    }

    /** CustomReportService/getCustomReportResultByExecutionId: the seed's "customReports" entry of the execution. */
    JsonObject customReport(JsonObject body) {
        String id = body.has("executionId") && !body.get("executionId").isJsonNull() ? body.get("executionId").getAsString() : "";
        if (id.isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: executionId", "executionId");
        }
        for (JsonElement item : data.getAsJsonArray("customReports")) {
            JsonObject report = item.getAsJsonObject();
            if (report.get("executionId").getAsString().equals(id)) {
                JsonObject result = report.deepCopy();
                result.remove("executionId");
                return list(result);
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such execution: " + id, "executionId");
    }

    /** ReportDataService/getReportData: the ICRM home's page (startRow, rowCount) with the sums. */
    JsonObject reportData(String caller, JsonObject body, AdStore store) {
        List<JsonObject> rows = rows(caller, body, store);
        int start = body.has("startRow") ? body.get("startRow").getAsInt() : 0;
        int count = body.has("rowCount") ? body.get("rowCount").getAsInt() : rows.size();
        if (start < 0 || count < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + start + "+" + count, "startRow");
        }
        JsonObject result = page(rows, start, count);
        if (body.has("needSum") && body.get("needSum").getAsBoolean()) {
            result.add("summary", summary(rows));
        }
        return list(result);
    }

    /** ICrmAccountService/getPositionList: the positions the ICRM caller holds. */
    JsonObject positions(String caller) {
        JsonObject manager = manager(caller);
        JsonArray out = new JsonArray();
        if (manager != null && manager.has("positions")) {
            for (JsonElement item : manager.getAsJsonArray("positions")) {
                JsonObject position = new JsonObject();
                position.add("positionId", item.getAsJsonObject().get("positionId"));
                position.add("positionName", item.getAsJsonObject().get("positionName"));
                out.add(position);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", out);
        return reply;
    }

    /**
     * ICrmAccountService/getAccountReport (the accounts of the position asked) and
     * getNewAccountReport (all the caller's): a page (pageInfo.pageNum from 0) of the caller's
     * sub-accounts whose name holds userName, with their balances, the figures of startDate..endDate
     * and their products' permissions.
     */
    JsonObject icrmAccountReport(String caller, JsonObject body, AdStore store, boolean byPosition) {
        List<Long> held = null;
        if (byPosition) {
            long id = required(body, "positionId").getAsLong();
            JsonObject manager = manager(caller);
            for (JsonElement item : manager == null || !manager.has("positions") ? new JsonArray() : manager.getAsJsonArray("positions")) {
                if (item.getAsJsonObject().get("positionId").getAsLong() == id) {
                    held = new ArrayList<>();
                    for (JsonElement account : item.getAsJsonObject().getAsJsonArray("accounts")) {
                        held.add(account.getAsLong());
                    }
                }
            }
            if (held == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such position: " + id, "positionId");
            }
        }
        String from = day(body, "startDate");
        String to = day(body, "endDate");
        String name = body.has("userName") && !body.get("userName").isJsonNull() ? body.get("userName").getAsString() : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject account : subAccounts(caller)) {
            if ((held == null || held.contains(account.get("userid").getAsLong()))
                    && account.get("username").getAsString().contains(name)) {
                JsonObject row = row(account, from, to, store);
                JsonObject item = new JsonObject();
                item.add("userId", account.get("userid"));
                item.add("userName", account.get("username"));
                item.add("impression", row.get("impression"));
                item.add("click", row.get("click"));
                item.add("cost", row.get("cost"));
                item.add("adsBalance", row.get("fcBalance"));
                item.add("expandBalance", row.get("feedBalance"));
                JsonArray permissions = new JsonArray();
                for (int product : new int[]{3, 422}) {
                    JsonObject permission = new JsonObject();
                    permission.addProperty("prodId", product);
                    JsonArray basic = new JsonArray();
                    basic.add(1);
                    permission.add("permissions", basic);
                    permissions.add(permission);
                }
                item.add("prodPermissions", permissions);
                rows.add(item);
            }
        }
        JsonObject pageInfo = body.has("pageInfo") && body.get("pageInfo").isJsonObject() ? body.getAsJsonObject("pageInfo") : new JsonObject();
        int size = pageInfo.has("pageSize") && pageInfo.get("pageSize").getAsInt() > 0 ? pageInfo.get("pageSize").getAsInt() : rows.size();
        int number = pageInfo.has("pageNum") ? pageInfo.get("pageNum").getAsInt() : 0;
        if (number < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + number, "pageInfo.pageNum");
        }
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), number * size), Math.min(rows.size(), (number + 1) * size))) {
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("list", page);
        return list(result);
    }

    /** ICrmAccountService/getCrmBalance: the balances summed over the caller's sub-accounts. */
    JsonObject crmBalance(String caller, AdStore store) {
        JsonObject sums = summary(rows(caller, new JsonObject(), store));
        JsonObject balance = new JsonObject();
        balance.addProperty("fcBalance", sums.get("fcBalance").getAsDouble());
        balance.addProperty("feedBalance", sums.get("feedBalance").getAsDouble());
        return list(balance);
    }

    /** A call-tracking reply: status 0 and code 0 with the fields, or status 1 with the code. */
    private static JsonObject lxb(int status, int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("code", code);
        return reply;
    }

    private void checkLxbUser(JsonObject body) {
        JsonElement user = required(body, "userid");
        if (data.getAsJsonObject("account").get("ucid").getAsLong() != user.getAsLong()) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + user, "userid");
        }
    }

    /** LixianbaoAPI/getCallList: the account's missed calls, newest first. */
    JsonObject lxbCallList(JsonObject body) {
        checkLxbUser(body);
        List<JsonObject> calls = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("calls")) {
            if (item.getAsJsonObject().get("type").getAsInt() == 0) {
                calls.add(item.getAsJsonObject());
            }
        }
        calls.sort(Comparator.comparingLong((JsonObject call) -> call.get("date").getAsLong()).reversed());
        JsonArray detail = new JsonArray();
        for (JsonObject call : calls) {
            JsonObject out = new JsonObject();
            for (String field : new String[]{"id", "date", "type", "phone", "location", "name", "remark", "web", "intention"}) {
                out.add(field, call.get(field));
            }
            detail.add(out);
        }
        JsonObject reply = lxb(0, 0);
        reply.add("detail", detail);
        return reply;
    }

    /** LixianbaoAPI/getAuthority: the account's call-tracking type (1 a key account). */
    JsonObject lxbAuthority(JsonObject body) {
        checkLxbUser(body);
        JsonObject reply = lxb(0, 0);
        reply.add("type", data.getAsJsonObject("lixianbao").get("type"));
        return reply;
    }

    /** LixianbaoAPI/getBalance: the call-tracking balance and the account's. */
    JsonObject lxbBalance(JsonObject body) {
        checkLxbUser(body);
        JsonObject reply = lxb(0, 0);
        reply.add("lxbBalance", data.getAsJsonObject("lixianbao").get("lxbBalance"));
        reply.add("accountBalance", data.getAsJsonObject("account").getAsJsonObject("search").get("balance"));
        return reply;
    }

    /**
     * LixianbaoAPI/isLixianbaoCall: whether a ringing number is one that reached the session's account
     * through call tracking (one of its listed calls): result 1 with the caller's location, else 0.
     */
    JsonObject lxbIsCall(JsonObject body) {
        if (!body.has("phone") || body.get("phone").isJsonNull() || body.get("phone").getAsString().trim().isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: phone", "phone");
        }
        JsonObject reply = lxb(0, 0);
        reply.addProperty("result", 0);
        for (JsonElement item : data.getAsJsonArray("calls")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(body.get("phone").getAsString())) {
                reply.addProperty("result", 1);
                reply.add("location", item.getAsJsonObject().get("location"));
            }
        }
        return reply;
    }

    /**
     * LixianbaoAPI/submitLixianbaoCall: a call back of a listed call from the customer's phone to the
     * caller's; it costs the call fee from the call-tracking balance (code 117 when that is short) and
     * is kept with the call.
     */
    JsonObject lxbSubmitCall(JsonObject body) {
        checkLxbUser(body);
        JsonObject call = null;
        for (JsonElement item : data.getAsJsonArray("calls")) {
            if (body.has("id") && item.getAsJsonObject().get("id").getAsLong() == body.get("id").getAsLong()) {
                call = item.getAsJsonObject();
            }
        }
        if (call == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such call: " + body.get("id"), "id");
        }
        for (String phone : new String[]{"customerPhone", "targetPhone"}) {
            if (!body.has(phone) || body.get(phone).isJsonNull() || body.get(phone).getAsString().trim().isEmpty()) {
                throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: " + phone, phone);
            }
        }
        JsonObject account = data.getAsJsonObject("lixianbao");
        double fee = account.get("callFee").getAsDouble();
        double balance = account.get("lxbBalance").getAsDouble();
        if (balance < fee) {
            return lxb(1, 117);
        }
        account.addProperty("lxbBalance", Math.round((balance - fee) * 100) / 100.0);
        JsonObject back = new JsonObject();
        back.add("customerPhone", body.get("customerPhone"));
        back.add("targetPhone", body.get("targetPhone"));
        back.addProperty("time", java.time.LocalDateTime.now().toString());
        if (!call.has("callbacks")) {
            call.add("callbacks", new JsonArray());
        }
        call.getAsJsonArray("callbacks").add(back);
        return lxb(0, 0);
    }

    /** One negative word pack as the app reads it: its words, their count and bound campaigns. */
    private JsonObject pack(JsonObject pack) {
        JsonObject out = pack.deepCopy();
        out.addProperty("shareRepertoryType", 2);
        out.addProperty("negativeWordCount", pack.getAsJsonArray("negativeWords").size() + pack.getAsJsonArray("exactNegativeWords").size());
        out.addProperty("bindCampaignCount", pack.getAsJsonArray("bindCampaignIds").size());
        JsonArray names = new JsonArray();
        for (JsonElement id : pack.getAsJsonArray("bindCampaignIds")) {
            for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
                if (campaign.getAsJsonObject().get("campaignId").equals(id)) {
                    names.add(campaign.getAsJsonObject().get("campaignName"));
                }
            }
        }
        out.add("bindCampaignNames", names);
        return out;
    }

    /** UniversalShareService/getShareRepertory: the account's negative word packs, sorted and paged (limit). */
    JsonObject negativeWordPacks(JsonObject body) {
        JsonElement ids = body.get("ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: ids", "ids");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            if (data.getAsJsonObject("account").get("ucid").getAsLong() != id.getAsLong()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + id, "ids");
            }
        }
        List<JsonObject> packs = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("negativeWordPacks")) {
            packs.add(pack(item.getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", packs.size());
        result.add("list", ProductCalls.sortedPage(packs, body, "orderBy"));
        return list(result);
    }

    /**
     * UniversalShareService/updateShareRepertory: sets the words of the packs named (the lists
     * sent replace the packs' own); an empty word or one twice in a pack is refused, and then
     * nothing changes.
     */
    JsonObject updateNegativeWordPacks(JsonObject body) {
        JsonElement types = body.get("shareRepertoryTypes");
        if (types == null || !types.isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: shareRepertoryTypes", "shareRepertoryTypes");
        }
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement item : types.getAsJsonArray()) {
            JsonObject change = item.getAsJsonObject();
            JsonObject found = null;
            for (JsonElement pack : data.getAsJsonArray("negativeWordPacks")) {
                if (change.has("shareRepertoryId") && pack.getAsJsonObject().get("shareRepertoryId").getAsLong()
                        == change.get("shareRepertoryId").getAsLong()) {
                    found = pack.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such pack: " + change.get("shareRepertoryId"),
                        "shareRepertoryId");
            }
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (String field : new String[]{"negativeWords", "exactNegativeWords"}) {
                JsonElement words = change.has(field) && !change.get(field).isJsonNull() ? change.get(field) : found.get(field);
                for (JsonElement word : words.getAsJsonArray()) {
                    if (word.isJsonNull() || word.getAsString().trim().isEmpty()) {
                        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "The list has an empty negative word", field);
                    }
                    if (!seen.add(word.getAsString())) {
                        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "The negative word \"" + word.getAsString() + "\" is in the list twice", field);
                    }
                }
            }
            changes.add(new JsonObject[]{found, change});
        }
        JsonArray changed = new JsonArray();
        for (JsonObject[] pair : changes) {
            for (String field : new String[]{"negativeWords", "exactNegativeWords"}) {
                if (pair[1].has(field) && !pair[1].get(field).isJsonNull()) {
                    pair[0].add(field, pair[1].get(field).deepCopy());
                }
            }
            changed.add(pack(pair[0]));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", changed.size());
        result.add("list", changed);
        return list(result);
    }

    private JsonObject feedUnit(long id) {
        for (JsonElement item : data.getAsJsonArray("feedUnits")) {
            if (item.getAsJsonObject().get("unitid").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such adgroupFeedId: " + id, "adgroupFeedId");
    }

    /** The feed bid advice (203) still open: each feed unit whose bid is below the price advised. */
    List<JsonObject> openFeedBidAdvice() {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("feedAdvice")) {
            JsonObject advice = item.getAsJsonObject();
            JsonObject unit = feedUnit(advice.get("unitid").getAsLong());
            if (unit.get("bid").getAsDouble() < advice.get("guidePrice").getAsDouble()) {
                JsonObject info = new JsonObject();
                info.add("campaignFeedId", unit.get("planid"));
                info.add("campaignFeedName", unit.get("planname"));
                info.add("adgroupFeedId", unit.get("unitid"));
                info.add("adgroupFeedName", unit.get("unitname"));
                info.add("bidType", unit.get("bidtype"));
                info.add("bid", unit.get("bid"));
                info.add("guidePrice", advice.get("guidePrice"));
                info.add("estimatedCostRate", advice.get("estimatedCostRate"));
                info.add("estimatedConversionRate", advice.get("estimatedConversionRate"));
                open.add(info);
            }
        }
        return open;
    }

    /** AdviceService/queryDetail of the feed bid advice: a page (limit) of the open advice, sorted by sortField. */
    JsonObject feedBidAdvice(JsonObject body) {
        List<JsonObject> open = openFeedBidAdvice();
        JsonObject result = new JsonObject();
        result.add("adviceId", body.get("adviceId"));
        result.addProperty("totalCount", open.size());
        result.add("materialList", ProductCalls.sortedPage(open, body, "sortField"));
        result.addProperty("popupContent", "Raise the bids of " + open.size() + " feed units to the advised ones?");
        result.addProperty("disclaimer", "Advised from the last 7 days' conversions");
        return list(result);
    }

    /**
     * AdviceService/acceptAdvice of the feed bid advice: the bids sent (feedAdGroupInfo.items, each
     * above zero) or, for one unit (feedAdGroupInfo.adgroupId) without items, the price advised.
     */
    JsonObject acceptFeedBidAdvice(JsonObject body) {
        if (!body.has("adviceId") || body.get("adviceId").getAsInt() != 203) {
            throw new StandInServer.Failure(StandInServer.NOT_SERVED, "not served by the stand-in: advice " + body.get("adviceId"),
                    "adviceId");
        }
        JsonElement info = body.get("feedAdGroupInfo");
        if (info == null || !info.isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: feedAdGroupInfo", "feedAdGroupInfo");
        }
        JsonObject group = info.getAsJsonObject();
        List<double[]> changes = new ArrayList<>();
        if (group.has("items") && group.get("items").isJsonArray() && group.getAsJsonArray("items").size() > 0) {
            for (JsonElement item : group.getAsJsonArray("items")) {
                JsonObject change = item.getAsJsonObject();
                long id = change.get("adgroupFeedId").getAsLong();
                feedUnit(id);
                double bid = change.has("bid") ? change.get("bid").getAsDouble()
                        : change.getAsJsonObject("ocpcInfo").get("ocpcBid").getAsDouble();
                if (bid <= 0) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bid not above zero", "bid");
                }
                changes.add(new double[]{id, bid});
            }
        } else {
            long id = group.has("adgroupId") ? group.get("adgroupId").getAsLong() : 0;
            for (JsonObject open : openFeedBidAdvice()) {
                if (open.get("adgroupFeedId").getAsLong() == id) {
                    changes.add(new double[]{id, open.get("guidePrice").getAsDouble()});
                }
            }
            if (changes.isEmpty()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no open advice for unit: " + id, "adgroupId");
            }
        }
        JsonArray items = new JsonArray();
        for (double[] change : changes) {
            JsonObject unit = feedUnit((long) change[0]);
            unit.addProperty("bid", change[1]);
            JsonObject item = new JsonObject();
            item.add("adgroupFeedId", unit.get("unitid"));
            item.add("bid", unit.get("bid"));
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return list(result);
    }

    /**
     * FeedPlanService/getPlanForOpt: the feed plans an advised unit may move to, those of the
     * subject asked (-1 any) whose name holds the name asked.
     */
    JsonObject feedPlansForAdvice(JsonObject body) {
        int subject = body.has("subject") ? body.get("subject").getAsInt() : -1;
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString() : "";
        JsonArray plans = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("feedPlans")) {
            JsonObject plan = item.getAsJsonObject();
            if ((subject == -1 || plan.get("subject").getAsInt() == subject)
                    && plan.get("planname").getAsString().contains(name)) {
                JsonObject info = new JsonObject();
                info.add("campaignFeedId", plan.get("planid"));
                info.add("campaignFeedName", plan.get("planname"));
                info.add("subject", plan.get("subject"));
                info.add("bstype", body.get("bstype"));
                plans.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", plans);
        return reply;
    }
}
