/*
 * Stand-in for the ad platform's calls behind the home screens' cards, a part of AdStore working on
 * the seed: the product notices ("prophets") and the courses, newest first and paged; the
 * promotion tasks ("inspireTasks"), which the account joins, with its progress since it joined
 * summed from the store's daily rows; the coins the account holds ("coins") and those that expire
 * soon; and the rolled ads of the feed home ("rolledAds"), those of the slot, product, platform and
 * app version asked, with their banner images (a plain placeholder each). Each seed row is dated by days from today, so the cards read recent on any day.
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class HomeCardCalls {

    /** The form the app parses its notice, course and task times in. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MMM d, yyyy h:mm:ss a", Locale.US);

    private HomeCardCalls() {
    }

    private static String time(long daysFromToday) {
        return TIME.format(LocalDate.now().plusDays(daysFromToday).atTime(LocalTime.of(9, 0)));
    }

    private static int number(JsonObject body, String field, int otherwise) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsInt() : otherwise;
    }

    /** A page (pageNo from 1, pageSize) of the rows, newest first unless desc is false. */
    private static JsonArray page(List<JsonObject> rows, JsonObject body) {
        boolean desc = !body.has("desc") || body.get("desc").isJsonNull() || body.get("desc").getAsBoolean();
        rows.sort(Comparator.comparingLong(row -> -row.get("daysAgo").getAsLong()));
        if (desc) {
            java.util.Collections.reverse(rows);
        }
        int pageNo = number(body, "pageNo", 1);
        int size = number(body, "pageSize", rows.size());
        if (pageNo < 1 || size < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + pageNo + "/" + size, "pageNo");
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static List<JsonObject> rows(JsonObject data, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(name)) {
            rows.add(item.getAsJsonObject());
        }
        return rows;
    }

    /** ProphetTobService/getProphetTobList: a page of the notices with their count and the page of all. */
    static JsonObject prophets(JsonObject data, JsonObject body) {
        List<JsonObject> notices = rows(data, "prophets");
        JsonArray list = new JsonArray();
        for (JsonElement item : page(notices, body)) {
            JsonObject notice = item.getAsJsonObject().deepCopy();
            String created = time(-notice.remove("daysAgo").getAsLong());
            notice.addProperty("createTime", created);
            notice.addProperty("modTime", created);
            list.add(notice);
        }
        JsonObject info = new JsonObject();
        info.add("ProphetTobList", list);
        info.addProperty("allSize", notices.size());
        info.add("more", data.get("prophetMore"));
        JsonObject map = new JsonObject();
        map.add("map", info);
        return data(map);
    }

    /** CourseToBService/getCourseToBList: a page of the courses with their count. */
    static JsonObject courses(JsonObject data, JsonObject body) {
        List<JsonObject> courses = rows(data, "courses");
        JsonArray list = new JsonArray();
        for (JsonElement item : page(courses, body)) {
            JsonObject course = item.getAsJsonObject().deepCopy();
            course.addProperty("showTime", time(-course.remove("daysAgo").getAsLong()));
            list.add(course);
        }
        JsonObject result = new JsonObject();
        result.add("dataList", list);
        result.addProperty("totalCount", courses.size());
        return data(result);
    }

    /**
     * InspireTaskService/queryOutline: the tasks still open (or, with isHistory, those ended), each
     * with whether the account joined it (status 1) and, once joined, its figures since.
     */
    static JsonObject tasks(JsonObject data, AdStore store, JsonObject body) {
        boolean history = body.has("isHistory") && !body.get("isHistory").isJsonNull() && body.get("isHistory").getAsBoolean();
        JsonArray list = new JsonArray();
        for (JsonObject task : rows(data, "inspireTasks")) {
            if ((task.get("endInDays").getAsLong() < 0) != history) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"taskId", "title", "desc", "taskType", "rewards", "rewardType",
                    "rewardLimit", "taskDuration", "threshold", "taskIndicator", "extConfig", "estimateData"}) {
                if (task.has(field)) {
                    row.add(field, task.get(field).deepCopy());
                }
            }
            row.addProperty("startTime", time(-task.get("startDaysAgo").getAsLong()));
            row.addProperty("endTime", time(task.get("endInDays").getAsLong()));
            boolean joined = task.has("joinedDaysAgo");
            row.addProperty("status", joined ? 1 : 0);
            JsonArray subTasks = new JsonArray();
            if (joined) {
                long since = task.get("joinedDaysAgo").getAsLong();
                row.addProperty("userStartTime", time(-since));
                double[] sums = store.sumLevel("campaignId", null,
                        LocalDate.now().minusDays(since).toString(), LocalDate.now().toString());
                JsonObject report = new JsonObject();
                report.addProperty("cost", Math.round(sums[2] * 100) / 100.0);
                report.addProperty("click", (long) sums[1]);
                report.addProperty("conversions", (long) sums[3]);
                row.add("reportData", report);
                row.addProperty("indicatorCurrent", "INVITE".equals(task.get("taskType").getAsString())
                        ? 0 : Math.round(sums[2] * 100) / 100.0);
                subTasks = subTasks(task);
            }
            row.add("subTasks", subTasks);
            list.add(row);
        }
        return data(list);
    }

    /** The task's stages as sub-tasks, in progress (4) once it is joined. */
    private static JsonArray subTasks(JsonObject task) {
        JsonArray subTasks = new JsonArray();
        int count = task.has("extConfig") && task.getAsJsonObject("extConfig").has("stages")
                ? task.getAsJsonObject("extConfig").getAsJsonArray("stages").size() : 1;
        for (int i = 1; i <= count; i++) {
            JsonObject subTask = new JsonObject();
            subTask.addProperty("subTaskId", task.get("taskId").getAsInt() * 10 + i);
            subTask.addProperty("status", 4);
            subTasks.add(subTask);
        }
        return subTasks;
    }

    /** InspireTaskService/addTask: the account joins the open task today; a task joined or ended is refused. */
    static JsonObject addTask(JsonObject data, JsonObject body) {
        int id = required(body, "taskId").getAsInt();
        for (JsonObject task : rows(data, "inspireTasks")) {
            if (task.get("taskId").getAsInt() != id) {
                continue;
            }
            if (task.get("endInDays").getAsLong() < 0) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "the task has ended: " + id, "taskId");
            }
            if (task.has("joinedDaysAgo")) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "the task is joined already: " + id, "taskId");
            }
            task.addProperty("joinedDaysAgo", 0);
            JsonObject joined = new JsonObject();
            joined.addProperty("taskId", id);
            joined.add("subTasks", subTasks(task));
            return data(joined);
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such task: " + id, "taskId");
    }

    /** UserCoinService/queryCoins: the coins not expired, and those of them that expire within expireWindow days. */
    static JsonObject coins(JsonObject data, JsonObject body) {
        int window = number(body, "expireWindow", 7);
        if (window < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad expireWindow: " + window, "expireWindow");
        }
        int total = 0;
        int expiring = 0;
        for (JsonObject coins : rows(data, "coins")) {
            long left = coins.get("expiresInDays").getAsLong();
            if (left >= 0) {
                total += coins.get("amount").getAsInt();
                expiring += left <= window ? coins.get("amount").getAsInt() : 0;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCoins", total);
        result.addProperty("almostExpireCoins", expiring);
        result.addProperty("expireWindow", window);
        return data(result);
    }

    /** Compares dotted versions by their numbers ("1.10" after "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /** AdsAPI/getRolledAds: the ads of the slot (adGroup), product and platform that the app's version may show. */
    static JsonObject rolledAds(JsonObject data, JsonObject body) {
        int group = required(body, "adGroup").getAsInt();
        int product = required(body, "product").getAsInt();
        int platform = required(body, "platform").getAsInt();
        String version = body.has("version") && !body.get("version").isJsonNull() ? body.get("version").getAsString() : "";
        boolean known = version.matches("\\d+(\\.\\d+)*");
        JsonArray ads = new JsonArray();
        for (JsonObject ad : rows(data, "rolledAds")) {
            String min = ad.get("requireVersion").getAsString();
            String max = ad.get("requireMaxVersion").getAsString();
            if (ad.get("adGroup").getAsInt() == group && ad.get("product").getAsInt() == product
                    && ad.get("platform").getAsInt() == platform
                    && (min.isEmpty() || known && compareVersions(version, min) >= 0)
                    && (max.isEmpty() || known && compareVersions(version, max) <= 0)) {
                JsonObject shown = ad.deepCopy();
                // The banner image is on the server asked (adImage).
                shown.addProperty("img", "http://" + ReportFileCalls.host + ad.get("img").getAsString());
                shown.addProperty("lastTime", System.currentTimeMillis());
                ads.add(shown);
            }
        }
        JsonObject result = new JsonObject();
        result.add("ads", ads);
        return result;
    }

    /** Each ad's colour, so that the banner's pages tell apart. */
    private static final int[] COLOURS = {0x2F6FDE, 0x1F9D6B, 0xD9822B, 0x8E44AD};

    /**
     * The banner image of the rolled ad whose img, or the home banner activity whose content, is the
     * path: a plain placeholder (the ad's colour, one lighter bar), as PNG; null when none names the path.
     */
    static byte[] adImage(JsonObject data, String path) throws java.io.IOException {
        List<Long> named = new ArrayList<>();
        for (JsonObject ad : rows(data, "rolledAds")) {
            if (ad.get("img").getAsString().equals(path)) {
                named.add(ad.get("id").getAsLong());
            }
        }
        // A home banner activity's image (HomeCalls.grooveActivity) is drawn the same way, by the activity's id.
        for (JsonObject activity : rows(data, "grooveActivities")) {
            for (JsonElement content : activity.getAsJsonArray("content")) {
                if (content.getAsJsonObject().get("content").getAsString().equals(path)) {
                    named.add(activity.get("activityId").getAsLong());
                }
            }
        }
        for (long id : named) {
            int colour = COLOURS[(int) (id % COLOURS.length)];
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(720, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    boolean bar = y >= 100 && y < 140 && x >= 60 && x < 660;
                    image.setRGB(x, y, bar ? 0xFFFFFF : colour);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
        return null;
    }
}
