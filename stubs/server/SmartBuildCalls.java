/*
 * Stand-in for the ad platform's smart build (智能搭建) of a semi-managed project, a part of
 * AdStore; its page-reading and writing servers can't be had here, so the stand-in makes the
 * material itself from what the user entered, computed, not canned:
 * - SmartAdRecordService/addUrlParseTask "reads" the landing pages: each page's business is the
 *   words of the last word-bearing segment of its path ("/wool-coats" gives "wool coats"), else
 *   the site's name; pages of one business make one business profile, whose keywords are the
 *   business, its words with buying words, and the words the account's search terms and advised
 *   words share with it. The brand is the site's name.
 * - SmartAdRecordService/addSemiSuggestedAdContentTaskWithRecord makes, for each confirmed
 *   business profile (as the user edited it), a campaign with one ad group of its keywords (those
 *   holding a word of the business to avoid left out), titles and descriptions from the business,
 *   its advantages and the brand, and a keyword bid of a fiftieth of the daily budget (0.3 to 10).
 * - AixAsyncTaskService/getTask answers both tasks (done at once).
 * - SmartAdRecordService/addSemiManagedProjectWithRecord builds the plans confirmed: campaigns, ad
 *   groups, keywords and creatives in the store (paused when asked) and a semi-managed project
 *   that binds the campaigns.
 * - SmartAdBuilderService/getAccountAvoidBusiness answers the business to avoid last submitted;
 *   UrlService/getUrlValidation refuses a page that is no http(s) address;
 *   SmartAdRecordService/getWorkFlowRecord answers the session's key information.
 * - UrlPromotionSiteService/getJmyPromotionPage and AgentService/getAgentList list the account's
 *   existing pages to choose from (the seed's sitePages and agentPages), filtered, sorted and
 *   paged as asked.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SmartBuildCalls {

    private static final String KEY_INFO_STEP = "smart-product-semi-project-keyinfo";
    private static final String PREVIEW_STEP = "smart-product-semi-project-preview";

    private SmartBuildCalls() {
    }

    /** The smart build's own part of the store: its tasks and the business to avoid. */
    private static JsonObject state(JsonObject data) {
        if (!data.has("smartBuild")) {
            JsonObject state = new JsonObject();
            state.add("tasks", new JsonArray());
            state.addProperty("avoidBusiness", "");
            data.add("smartBuild", state);
        }
        return data.getAsJsonObject("smartBuild");
    }

    static JsonObject avoidBusiness(JsonObject data) {
        JsonObject item = new JsonObject();
        item.add("smartAvoidBusiness", state(data).get("avoidBusiness"));
        return AdStore.data(item);
    }

    static JsonObject validateUrls(JsonObject body) {
        JsonArray items = AdStore.required(body, "items").getAsJsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (host(item.has("url") ? item.get("url").getAsString() : "") == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "not a web page: " + item.get("url"), "items[" + i + "].url");
            }
        }
        return new JsonObject();
    }

    /**
     * The account's site pages (the seed's sitePages) of the device asked (showType 0 mobile, 1
     * computer) and of the platforms asked, less those of the products left out, whose name holds
     * the name searched; the window pageLimit asks (from, count).
     */
    static JsonObject sitePages(JsonObject data, JsonObject body) {
        JsonObject search = body.has("searchFields") && body.get("searchFields").isJsonObject()
                ? body.getAsJsonObject("searchFields") : new JsonObject();
        JsonArray name = new JsonArray();
        name.add(search.get("pageName"));
        List<String> leftOut = strings(search.get("productAppIdNotIn"));
        List<String> platforms = strings(body.get("platformIds"));
        int showType = body.has("showType") ? body.get("showType").getAsInt() : 0;
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("sitePages")) {
            JsonObject page = item.getAsJsonObject();
            if (page.get("showType").getAsInt() == showType && !leftOut.contains(page.get("productAppId").getAsString())
                    && (platforms.isEmpty() || platforms.contains(page.get("platformId").getAsString()))
                    && holds(page, "pageName", "like", strings(name))) {
                pages.add(page);
            }
        }
        List<String> limit = strings(body.get("pageLimit"));
        int from = limit.size() == 2 ? Integer.parseInt(limit.get(0)) : 0;
        return pageList(pages, from, limit.size() == 2 ? Integer.parseInt(limit.get(1)) : pages.size());
    }

    /**
     * The account's agent pages (the seed's agentPages) whose field the predicate names holds one
     * of its values (all, without a value), sorted by the field asked; the page limit asks (number
     * from 1, size).
     */
    static JsonObject agentPages(JsonObject data, JsonObject body) {
        JsonObject predicate = body.has("predicates") && body.get("predicates").isJsonObject()
                ? body.getAsJsonObject("predicates") : new JsonObject();
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("agentPages")) {
            if (holds(item.getAsJsonObject(), predicate.has("field") ? predicate.get("field").getAsString() : "pageName",
                    predicate.has("op") ? predicate.get("op").getAsString() : "like", strings(predicate.get("values")))) {
                pages.add(item.getAsJsonObject());
            }
        }
        if (body.has("sortBy") && body.get("sortBy").isJsonObject()) {
            JsonObject sort = body.getAsJsonObject("sortBy");
            String field = AdStore.required(sort, "field").getAsString();
            Comparator<JsonObject> order = Comparator.comparing(page -> page.has(field) ? page.get(field).getAsString() : "");
            pages.sort(sort.has("isAsc") && sort.get("isAsc").getAsBoolean() ? order : order.reversed());
        }
        List<String> limit = strings(body.get("limit"));
        int size = limit.size() == 2 ? Integer.parseInt(limit.get(1)) : pages.size();
        int number = limit.size() == 2 ? Integer.parseInt(limit.get(0)) : 1;
        if (number < 1 || size < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + limit, "limit");
        }
        return pageList(pages, (number - 1) * size, size);
    }

    /** Whether the page's field holds one of the values ("like") or, for another op, is one; any, without values. */
    private static boolean holds(JsonObject page, String field, String op, List<String> values) {
        String text = page.has(field) ? page.get(field).getAsString().toLowerCase(Locale.ROOT) : "";
        for (String value : values) {
            if ("like".equals(op) ? text.contains(value.toLowerCase(Locale.ROOT)) : text.equals(value.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return values.isEmpty();
    }

    /** The pages from the index, as many as asked, with the count of all. */
    private static JsonObject pageList(List<JsonObject> pages, int from, int count) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(pages.size(), from + (long) count); i++) {
            list.add(pages.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalNum", pages.size());
        result.add("pageList", list);
        return AdStore.data(result);
    }

    /** The landing pages read into the key information: a parse task, done. */
    static JsonObject parseUrls(JsonObject data, long ucid, JsonObject body) {
        List<String> mobile = strings(body.get("mobileUrl"));
        List<String> pc = strings(body.get("pcUrl"));
        if (mobile.isEmpty() && pc.isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: mobileUrl or pcUrl", "mobileUrl");
        }
        Map<String, JsonObject> profiles = new LinkedHashMap<>();
        String brand = null;
        for (String url : concat(mobile, pc)) {
            String host = host(url);
            if (host == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "not a web page: " + url, "mobileUrl");
            }
            brand = brand == null ? siteName(host) : brand;
            String business = business(url, host);
            JsonObject profile = profiles.get(business);
            if (profile == null) {
                profile = new JsonObject();
                profile.addProperty("business", business);
                profile.addProperty("businessPointId", 7001 + profiles.size());
                profile.addProperty("businessPointName", business);
                profile.addProperty("businessPointPath", business);
                profile.add("businessAdvantages", new JsonArray());
                profile.add("keywords", keywords(data, business));
                profiles.put(business, profile);
            }
            profile.addProperty(mobile.contains(url) ? "mobileUrl" : "pcUrl", url);
        }
        JsonObject keyInformation = new JsonObject();
        keyInformation.addProperty("userId", ucid);
        keyInformation.add("sessionId", body.get("sessionId"));
        keyInformation.add("buildType", body.get("buildType"));
        keyInformation.addProperty("brandName", brand);
        keyInformation.addProperty("projectName", brand + " smart build");
        keyInformation.addProperty("marketingTargetId", 1);
        keyInformation.addProperty("bidType", 0);
        keyInformation.addProperty("ocpcBidType", 0);
        keyInformation.addProperty("bindProjectType", 1);
        keyInformation.addProperty("needCreativeImage", false);
        keyInformation.add("mobileUrls", array(mobile));
        keyInformation.add("pcUrls", array(pc));
        JsonArray business = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonObject profile : profiles.values()) {
            business.add(profile.get("business"));
            list.add(profile);
        }
        keyInformation.add("business", business);
        keyInformation.add("businessAdvantages", new JsonArray());
        keyInformation.add("businessProfileList", list);
        JsonObject content = new JsonObject();
        content.add("keyInformation", keyInformation);
        JsonObject task = addTask(data, 1, "landing page parse", body.get("sessionId"), content);
        keyInformation.addProperty("keyInformationId", task.get("taskId").getAsLong());
        keyInformation.addProperty("lpAnalyzeTaskId", task.get("taskId").getAsString());
        task.addProperty("content", content.toString());
        JsonObject answer = task.deepCopy();
        answer.remove("content");
        return AdStore.data(answer);
    }

    static JsonObject tasks(JsonObject data, JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonElement id : AdStore.required(body, "taskIds").getAsJsonArray()) {
            out.add(task(data, id.getAsLong()).deepCopy());
        }
        return AdStore.data(out);
    }

    /** The plans made from the confirmed key information: a material task, done. */
    static JsonObject generate(JsonObject data, JsonObject body) {
        JsonObject request = AdStore.required(body, "request").getAsJsonObject();
        JsonObject keyInformation = AdStore.required(request, "keyInformation").getAsJsonObject();
        JsonElement profiles = keyInformation.get("businessProfileList");
        if (profiles == null || !profiles.isJsonArray() || profiles.getAsJsonArray().size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "no business confirmed", "keyInformation.businessProfileList");
        }
        double budget = keyInformation.has("budget") ? keyInformation.get("budget").getAsDouble() : 0;
        if (budget <= 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad budget: " + budget, "keyInformation.budget");
        }
        String avoid = keyInformation.has("smartAvoidBusiness") && !keyInformation.get("smartAvoidBusiness").isJsonNull()
                ? keyInformation.get("smartAvoidBusiness").getAsString().trim() : "";
        state(data).addProperty("avoidBusiness", avoid);
        Set<String> avoided = words(avoid);
        String brand = keyInformation.has("brandName") ? keyInformation.get("brandName").getAsString() : "";
        double bid = Math.max(0.3, Math.min(10, Math.round(budget / 50 * 100) / 100.0));
        JsonArray campaigns = new JsonArray();
        for (JsonElement item : profiles.getAsJsonArray()) {
            JsonObject profile = item.getAsJsonObject();
            String business = profile.get("business").getAsString();
            List<String> advantages = strings(profile.get("businessAdvantages"));
            JsonArray keywords = new JsonArray();
            for (String word : strings(profile.get("keywords"))) {
                if (!containsAny(word, avoided)) {
                    JsonObject keyword = new JsonObject();
                    keyword.addProperty("keyword", word);
                    keyword.addProperty("matchType", 2);
                    keyword.addProperty("phraseType", 1);
                    keyword.addProperty("price", bid);
                    keyword.addProperty("addFrom", 1);
                    keyword.addProperty("averageMonthPv", searches(data, word));
                    keyword.add("keywordTags", new JsonArray());
                    keywords.add(keyword);
                }
            }
            String name = capitalized(business);
            JsonArray titles = new JsonArray();
            JsonArray descriptions = new JsonArray();
            titles.add(text("title", name + " - " + brand));
            titles.add(text("title", name + " at " + brand + ", order online"));
            for (String advantage : advantages) {
                titles.add(text("title", name + ": " + advantage));
            }
            descriptions.add(text("desc", brand + " offers " + business
                    + (advantages.isEmpty() ? "." : ": " + String.join(", ", advantages) + ".")));
            descriptions.add(text("desc", "Find the " + business + " you need at " + brand + " and order today."));
            JsonObject adgroup = new JsonObject();
            adgroup.addProperty("adgroupName", name + " words");
            adgroup.add("keywords", keywords);
            adgroup.add("programTitles", titles);
            adgroup.add("programDescriptions", descriptions);
            adgroup.add("creativeImages", new JsonArray());
            adgroup.add("mobileUrl", profile.get("mobileUrl"));
            adgroup.add("pcUrl", profile.get("pcUrl"));
            JsonArray adgroups = new JsonArray();
            adgroups.add(adgroup);
            JsonObject campaign = new JsonObject();
            campaign.addProperty("campaignName", name);
            campaign.addProperty("businessWord", business);
            campaign.addProperty("budget", budget);
            campaign.add("adgroups", adgroups);
            campaigns.add(campaign);
        }
        JsonObject content = new JsonObject();
        content.add("campaigns", campaigns);
        content.add("keyInformation", keyInformation);
        JsonObject task = addTask(data, 2, "material generation", keyInformation.get("sessionId"), content);
        task.addProperty("content", content.toString());
        JsonObject taskType = task.deepCopy();
        taskType.addProperty("content", "");
        JsonObject response = new JsonObject();
        response.add("taskType", taskType);
        JsonObject item = step(keyInformation.get("sessionId"), PREVIEW_STEP);
        item.add("response", response);
        return AdStore.data(item);
    }

    /** The confirmed plans built into the store, under a new semi-managed project. */
    static JsonObject addProject(JsonObject data, JsonObject body) {
        JsonObject request = AdStore.required(body, "request").getAsJsonObject();
        JsonObject structure = AdStore.required(request, "accountStructure").getAsJsonObject();
        JsonElement campaigns = structure.get("campaigns");
        if (campaigns == null || !campaigns.isJsonArray() || campaigns.getAsJsonArray().size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "no plan to build", "accountStructure.campaigns");
        }
        boolean pause = request.has("pause") && request.get("pause").getAsBoolean();
        JsonObject keyInformation = request.has("keyInformation") && request.get("keyInformation").isJsonObject()
                ? request.getAsJsonObject("keyInformation") : new JsonObject();
        JsonArray regions = data.getAsJsonObject("account").getAsJsonObject("search").get("regionTarget").getAsJsonArray();
        JsonArray bound = new JsonArray();
        double cpc = 0;
        for (JsonElement item : campaigns.getAsJsonArray()) {
            JsonObject plan = item.getAsJsonObject();
            JsonObject campaign = new JsonObject();
            long campaignId = nextId(data, "campaigns", "campaignId");
            String campaignName = plan.get("campaignName").getAsString();
            campaign.addProperty("campaignId", campaignId);
            campaign.addProperty("campaignName", campaignName);
            campaign.addProperty("budget", plan.has("budget") ? plan.get("budget").getAsDouble() : 0);
            campaign.addProperty("status", pause ? 23 : 21);
            campaign.addProperty("pause", pause);
            campaign.addProperty("adType", 1);
            campaign.add("regionTarget", regions.deepCopy());
            campaign.add("negativeWords", new JsonArray());
            campaign.add("exactNegativeWords", new JsonArray());
            double price = 0;
            for (JsonElement group : plan.has("adgroups") ? plan.getAsJsonArray("adgroups") : new JsonArray()) {
                JsonObject unit = group.getAsJsonObject();
                long adgroupId = nextId(data, "adgroups", "adgroupId");
                String adgroupName = unit.get("adgroupName").getAsString();
                for (JsonElement word : unit.has("keywords") ? unit.getAsJsonArray("keywords") : new JsonArray()) {
                    JsonObject sent = word.getAsJsonObject();
                    JsonObject keyword = new JsonObject();
                    keyword.addProperty("keywordId", nextId(data, "keywords", "keywordId"));
                    keyword.addProperty("wmatchprefer", 1);
                    keyword.addProperty("disableChangeMatchMode", 0);
                    keyword.add("keyword", sent.get("keyword"));
                    keyword.addProperty("adgroupId", adgroupId);
                    keyword.addProperty("adgroupName", adgroupName);
                    keyword.addProperty("campaignId", campaignId);
                    keyword.addProperty("campaignName", campaignName);
                    price = sent.has("price") ? sent.get("price").getAsDouble() : price;
                    keyword.addProperty("price", price);
                    keyword.addProperty("matchType", sent.has("matchType") ? sent.get("matchType").getAsInt() : 2);
                    keyword.addProperty("status", pause ? 42 : 41);
                    keyword.addProperty("pause", pause);
                    data.getAsJsonArray("keywords").add(keyword);
                }
                List<String> titles = texts(unit.get("programTitles"), "title");
                List<String> descriptions = texts(unit.get("programDescriptions"), "desc");
                String host = host(unit.has("pcUrl") && !unit.get("pcUrl").isJsonNull() ? unit.get("pcUrl").getAsString()
                        : unit.has("mobileUrl") && !unit.get("mobileUrl").isJsonNull() ? unit.get("mobileUrl").getAsString() : "");
                for (int i = 0; i < titles.size(); i++) {
                    JsonObject creative = new JsonObject();
                    creative.addProperty("creativeId", nextId(data, "creatives", "creativeId"));
                    creative.addProperty("adgroupId", adgroupId);
                    creative.addProperty("campaignId", campaignId);
                    creative.addProperty("title", titles.get(i));
                    creative.addProperty("description1", descriptions.isEmpty() ? "" : descriptions.get(i % descriptions.size()));
                    creative.addProperty("description2", "");
                    creative.addProperty("pcDisplayUrl", host == null ? "" : host);
                    creative.addProperty("mobileDisplayUrl", host == null ? "" : host);
                    creative.addProperty("status", pause ? 52 : 51);
                    creative.addProperty("pause", pause);
                    data.getAsJsonArray("creatives").add(creative);
                }
                JsonObject adgroup = new JsonObject();
                adgroup.addProperty("adgroupId", adgroupId);
                adgroup.addProperty("adgroupName", adgroupName);
                adgroup.addProperty("campaignId", campaignId);
                adgroup.addProperty("campaignName", campaignName);
                adgroup.addProperty("maxPrice", price);
                adgroup.addProperty("status", pause ? 32 : 31);
                adgroup.addProperty("pause", pause);
                data.getAsJsonArray("adgroups").add(adgroup);
            }
            campaign.addProperty("campaignBid", price);
            data.getAsJsonArray("campaigns").add(campaign);
            bound.add(campaignId);
            cpc = Math.max(cpc, price);
        }
        JsonObject project = data.getAsJsonArray("projects").get(0).getAsJsonObject().deepCopy();
        long projectId = nextId(data, "projects", "projectId");
        project.addProperty("projectId", projectId);
        project.addProperty("projectName", keyInformation.has("projectName")
                ? keyInformation.get("projectName").getAsString() : "Smart build " + projectId);
        project.add("bindIds", bound);
        project.addProperty("semiManaged", 1);
        project.addProperty("bidType", 0);
        project.addProperty("ocpcBidType", 0);
        project.addProperty("ocpcBid", 0.0);
        project.addProperty("projectCpcBid", cpc);
        project.addProperty("sharedBudget", keyInformation.has("budget") ? keyInformation.get("budget").getAsDouble() : 0);
        data.getAsJsonArray("projects").add(project);
        JsonObject response = new JsonObject();
        response.addProperty("projectId", projectId);
        response.add("campaignIds", bound.deepCopy());
        JsonObject item = step(body.get("sessionId"), "smart-product-semi-project-finish");
        item.add("response", response);
        return AdStore.data(item);
    }

    /** The session's key information (the step before the preview). */
    static JsonObject workFlowRecord(JsonObject data, JsonObject body) {
        JsonElement session = AdStore.required(body, "sessionId");
        JsonArray out = new JsonArray();
        for (JsonElement item : state(data).getAsJsonArray("tasks")) {
            JsonObject task = item.getAsJsonObject();
            if (session.equals(task.get("sessionId"))) {
                JsonObject record = new JsonObject();
                record.addProperty("content", JsonParser.parseString(task.get("content").getAsString())
                        .getAsJsonObject().get("keyInformation").toString());
                record.addProperty("allowPreviousStep", false);
                JsonObject entry = step(session, KEY_INFO_STEP);
                entry.add("recordContent", record);
                entry.addProperty("haveRunningTask", false);
                out.add(entry);
            }
        }
        return AdStore.data(out);
    }

    private static JsonObject step(JsonElement session, String step) {
        JsonObject item = new JsonObject();
        item.add("sessionId", session);
        item.addProperty("stepField", step);
        item.addProperty("prevStepField", KEY_INFO_STEP);
        item.addProperty("allowPreviousStep", true);
        return item;
    }

    private static JsonObject addTask(JsonObject data, int type, String name, JsonElement session, JsonObject content) {
        JsonArray tasks = state(data).getAsJsonArray("tasks");
        JsonObject task = new JsonObject();
        task.addProperty("taskId", 91001 + tasks.size());
        task.addProperty("taskType", type);
        task.addProperty("taskStatus", 1);
        task.addProperty("taskName", name);
        task.addProperty("addTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        task.add("sessionId", session);
        task.addProperty("taskProgressDesc", "done");
        task.addProperty("content", content.toString());
        tasks.add(task);
        return task;
    }

    private static JsonObject task(JsonObject data, long id) {
        for (JsonElement item : state(data).getAsJsonArray("tasks")) {
            if (item.getAsJsonObject().get("taskId").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such task: " + id, "taskIds");
    }

    /** The page's business: its path's last words, else the site's name. */
    private static String business(String url, String host) {
        String path = URI.create(url.trim()).getRawPath();
        String[] segments = path == null ? new String[0] : path.split("/");
        for (int i = segments.length - 1; i >= 0; i--) {
            String words = URLDecoder.decode(segments[i].replaceAll("\\.[A-Za-z]+$", ""), StandardCharsets.UTF_8)
                    .replaceAll("[-_+]", " ").trim().toLowerCase(Locale.ROOT);
            if (words.matches(".*\\p{L}.*") && !words.matches("index|home|default")) {
                return words;
            }
        }
        return siteName(host);
    }

    /** The site's name: the host's first label that is not www, m or wap. */
    private static String siteName(String host) {
        for (String label : host.split("\\.")) {
            if (!label.matches("www|m|wap")) {
                return label.replace('-', ' ');
            }
        }
        return host;
    }

    /** The business, its words with buying words, and the account's words that share a word with it. */
    private static JsonArray keywords(JsonObject data, String business) {
        Set<String> words = new LinkedHashSet<>();
        words.add(business);
        words.add("buy " + business);
        words.add(business + " price");
        Set<String> own = words(business);
        for (String rows : new String[]{"searchTerms", "keywordAdvice"}) {
            for (JsonElement row : data.getAsJsonArray(rows)) {
                JsonObject item = row.getAsJsonObject();
                String word = (item.has("queryWord") ? item.get("queryWord") : item.get("showword")).getAsString();
                for (String part : words(word)) {
                    if (own.contains(part)) {
                        words.add(word);
                    }
                }
            }
        }
        return array(new ArrayList<>(words));
    }

    /** A word's searches in the account's data: its search terms' impressions or advised daily views over 30 days. */
    private static long searches(JsonObject data, String word) {
        long sum = 0;
        for (JsonElement row : data.getAsJsonArray("searchTerms")) {
            if (row.getAsJsonObject().get("queryWord").getAsString().equals(word)) {
                sum += row.getAsJsonObject().get("impression").getAsLong();
            }
        }
        for (JsonElement row : data.getAsJsonArray("keywordAdvice")) {
            if (sum == 0 && row.getAsJsonObject().get("showword").getAsString().equals(word)) {
                sum = row.getAsJsonObject().get("dailypv").getAsLong() * 30;
            }
        }
        return sum;
    }

    private static Set<String> words(String text) {
        Set<String> words = new LinkedHashSet<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[\\s,，、;；]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static boolean containsAny(String text, Set<String> words) {
        for (String word : words(text)) {
            if (words.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The host of an http(s) address, else null. */
    private static String host(String url) {
        try {
            URI uri = URI.create(url.trim());
            return uri.getScheme() != null && uri.getScheme().matches("https?") ? uri.getHost() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String capitalized(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static JsonObject text(String field, String value) {
        JsonObject item = new JsonObject();
        item.addProperty(field, value);
        item.addProperty("addFrom", 1);
        return item;
    }

    private static List<String> texts(JsonElement list, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (item.isJsonObject() && item.getAsJsonObject().has(field)) {
                out.add(item.getAsJsonObject().get(field).getAsString());
            }
        }
        return out;
    }

    private static List<String> strings(JsonElement list) {
        List<String> out = new ArrayList<>();
        for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (!item.isJsonNull() && !item.getAsString().trim().isEmpty()) {
                out.add(item.getAsString().trim());
            }
        }
        return out;
    }

    private static List<String> concat(List<String> first, List<String> second) {
        List<String> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    private static JsonArray array(List<String> values) {
        JsonArray out = new JsonArray();
        for (String value : values) {
            out.add(new JsonPrimitive(value));
        }
        return out;
    }

    private static long nextId(JsonObject data, String level, String idField) {
        long max = 0;
        for (JsonElement item : data.getAsJsonArray(level)) {
            max = Math.max(max, item.getAsJsonObject().get(idField).getAsLong());
        }
        return max + 1;
    }
}
