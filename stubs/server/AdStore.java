/*
 * Stand-in for the ad platform's account data: the in-memory store behind StandInServer, loaded
 * from the seed file (stubs/server/seed.json) at start. It serves the calls named in serve():
 * reads answer from the store with the ids, levels, dates and paging of the request; writes change
 * the store so that a later read shows the change; figures are sums of the daily rows over the
 * dates asked. A daily row of the seed names its day by "daysAgo" (0 is today), so the figures
 * stay recent on any day the store is loaded.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AdStore {

    /** The levels of the search-ads objects: store key, id field, paused and running status. */
    private static final String[][] LEVELS = {
            {"campaigns", "campaignId", "23", "21"},
            {"adgroups", "adgroupId", "32", "31"},
            {"keywords", "keywordId", "42", "41"},
            {"creatives", "creativeId", "52", "51"},
    };
    /** The figures that daily rows hold and reports sum. */
    private static final String[] FIGURES = {"impression", "click", "cost", "conversion"};

    private final JsonObject data;
    private final FeedCalls feed;
    private final ProductCalls products;
    private final DataCenterCalls dataCenter;
    private final AccountsCalls accounts;
    /** "computer" or "mobile" while a device report is summed (see deviceReport), else null. */
    private String device;
    /** The user of the call being served (the server answers one call at a time). */
    private String caller;

    public AdStore(File seed) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        feed = new FeedCalls(data);
        products = new ProductCalls(data);
        dataCenter = new DataCenterCalls(data, feed, this);
        accounts = new AccountsCalls(data);
        LocalDate today = LocalDate.now();
        for (String rows : new String[]{"daily", "pcDaily", "competitorDaily", "searchHeat"}) {
            for (JsonElement row : data.getAsJsonArray(rows)) {
                row.getAsJsonObject().addProperty("date",
                        today.minusDays(row.getAsJsonObject().get("daysAgo").getAsLong()).toString());
            }
        }
        for (JsonElement payment : data.getAsJsonArray("payments")) {
            payment.getAsJsonObject().addProperty("paytime",
                    today.minusDays(payment.getAsJsonObject().get("daysAgo").getAsLong()) + " 10:00:00");
        }
        // A clue's time (a form's commitTime, a call's chatStartTime) on the day its daysAgo names.
        for (JsonElement item : data.getAsJsonArray("clues")) {
            JsonObject clue = item.getAsJsonObject();
            String field = clue.has("commitTime") ? "commitTime" : "chatStartTime";
            clue.addProperty(field, today.minusDays(clue.get("daysAgo").getAsLong()) + clue.get(field).getAsString().substring(10));
        }
        // The settings type fcRegion: its "region" is the region tree as the text of a JSON array
        // of {id, name, children}, taken from the app's own region list.
        JsonObject regions = new JsonObject();
        regions.addProperty("region", new String(Files.readAllBytes(
                new File("001_com/src/main/assets/regionList_new.txt").toPath()), StandardCharsets.UTF_8).trim());
        data.getAsJsonObject("kvSettings").add("fcRegion", regions);
    }

    private JsonObject account() {
        return data.getAsJsonObject("account");
    }

    synchronized boolean isSession(String user, String session) {
        JsonObject account = account();
        caller = user;
        return session != null && user != null && account.get("username").getAsString().equals(user)
                && account.getAsJsonArray("sessions").contains(new JsonPrimitive(session))
                || accounts.isSession(user, session);
    }

    synchronized boolean isAccount(long ucid) {
        return account().get("ucid").getAsLong() == ucid;
    }

    /** The cashier server's answer to one form call (CashierCalls). */
    synchronized JsonObject cashier(String call, Map<String, String> form) {
        return CashierCalls.serve(data, call, form);
    }

    /** The mini-app component server's answer to one call (BaijiahaoCalls). */
    synchronized JsonObject component(String call, Map<String, String> query, JsonObject body) {
        return BaijiahaoCalls.serve(data, call, query, body);
    }

    /** The usage-statistics server's answer to one upload (StatsCalls): the collections kept. */
    synchronized int trackingUpload(byte[] body) throws java.io.IOException {
        return StatsCalls.upload(data, body);
    }

    /** A report file (ReportFileCalls), or null for an unknown report. */
    synchronized String reportFile(String id) {
        return ReportFileCalls.file(data, this, id);
    }

    /** The banner image of a rolled ad (HomeCardCalls), or null when the path names none. */
    synchronized byte[] adImage(String path) throws java.io.IOException {
        return HomeCardCalls.adImage(data, path);
    }

    /** The newest version's package when path is where the update server announces it, else null. */
    synchronized byte[] updatePackage(String path) {
        String url = data.getAsJsonObject("appUpdate").get("url").getAsString();
        return java.net.URI.create(url).getPath().equals(path) ? ShellCalls.updatePackage(data)
                : PluginCalls.pluginPackage(data, path);
    }

    /** The body of the reply to one call, or a Failure. */
    synchronized JsonElement serve(String call, JsonObject body) {
        switch (call) {
            case "UserCenterService/getAccountInfo":
                return data(entry("accountInfo", account().get("info")));
            case "UserCenterService/getUserBalance":
                return userBalance(body);
            case "UserCenterService/getAccountType":
                return data(entry("accountTypeInfos", account().get("types")));
            case "UserCenterService/isValidUser": {
                JsonObject valid = new JsonObject();
                valid.addProperty("code", 0);
                valid.add("valid", account().get("valid"));
                return data(valid);
            }
            case "AccountService/getAccountData":
            case "AccountService/getAccountInfo": {
                // The fields named (accountFields, or requestData of the older call), else all.
                JsonObject search = account().getAsJsonObject("search").deepCopy();
                // The balance with the credit line still free (FinanceCalls: none when "credit" is absent).
                JsonElement credit = account().getAsJsonObject("info").get("credit");
                search.addProperty("balanceSum", search.get("balance").getAsDouble()
                        + (credit == null ? 0 : Math.max(0, credit.getAsDouble())));
                JsonElement fields = body.has("accountFields") ? body.get("accountFields") : body.get("requestData");
                return accountReply(fields == null || fields.isJsonNull() ? search.deepCopy() : select(search, FeedCalls.strings(fields)));
            }
            case "AccountService/updateAccountInfo":
                return accountReply(updateAccount(body));
            case "RuleService/getActivityList": {
                checkUser(body, "uid");
                JsonObject reply = data(grouped("activities", "news", "onGoing", "finished", "expired"));
                reply.addProperty("status", 0);
                return reply;
            }
            case "RuleService/getCountTab": {
                checkUser(body, "uid");
                JsonObject counts = new JsonObject();
                counts.addProperty("couponNewCnt", count("coupons", 0));
                counts.addProperty("couponAcceptedCnt", count("coupons", 1));
                counts.addProperty("activityNewCnt", count("activities", 0));
                counts.addProperty("giftCnt", 0);
                return data(counts);
            }
            case "MobileService/getPaymentRecordMethod":
                return payments(body);
            case "CouponService/getCouponList":
                checkUser(body, "uid");
                return data(grouped("coupons", "news", "accepted", "expired", "canceled"));
            case "ReportProService/getColumns":
                return columns(body);
            case "ReportProService/updateColumns":
                return updateColumns(body);
            case "ReportProService/getCompareResult":
            case "ReportProService/getCompareConvert":
                if (RankRegionCalls.serves(body)) {
                    return RankRegionCalls.report(data, this, body);
                }
                if (body.has("reportType") && body.get("reportType").getAsLong() == SearchTermCalls.REPORT_TYPE) {
                    return SearchTermCalls.report(data, body);
                }
                return report(body);
            case "ReportProService/getReportDevice":
                return deviceReport(body);
            case "UniversalShareService/getStatusCount":
                return statusCount(required(body, "target").getAsString());
            case "FcPlanMaterialsQueryService/fcPlanList":
                return list(0, body);
            case "FcUnitMaterialsQueryService/fcUnitList":
                return list(1, body);
            case "FCKeyWordMaterialsQueryService/fcKeyWordList":
                return list(2, body);
            case "FCIdeaMaterialsQueryService/fcIdeaList":
                return list(3, body);
            case "CampaignService/getAllCampaign": {
                JsonObject reply = new JsonObject();
                reply.add("campaignTypes", data.getAsJsonArray("campaigns").deepCopy());
                return reply;
            }
            case "CampaignService/getCampaign":
            case "CampaignService/getCampaignByCampaignId":
                return get(0, body, "campaignFields");
            case "AdgroupService/getAdgroup":
                return get(1, body, "adgroupFields");
            case "KeywordService/getWord":
                return get(2, body, "wordFields");
            case "CreativeService/getCreative":
                return get(3, body, "creativeFields");
            case "AdgroupService/getAdgroupByCampaignId":
                return byParent(1, required(body, "campaignIds"), "campaignId", "campaignAdgroups", "adgroupTypes");
            case "KeywordService/getKeywordByAdgroupId":
                return byParent(2, required(body, "adgroupIds"), "adgroupId", "groupKeywords", "keywordTypes");
            case "CampaignService/updateCampaign":
                return update(0, SettingCalls.checkedWords(body, "campaignTypes"), "campaignTypes");
            case "AdgroupService/updateAdgroup":
                return update(1, SettingCalls.checkedWords(body, "adgroupTypes"), "adgroupTypes");
            case "KeywordService/updateKeyword":
            case "KeywordService/updateWord":
                return update(2, SearchAdsCalls.unitBids(data, body), "keywordTypes");
            case "CreativeService/updateCreative":
                return update(3, body, "creativeTypes");
            case "AdgroupService/addAdgroup":
                return add(1, body, "adgroupTypes", "adgroupName");
            case "KeywordService/addWord":
                return add(2, body, "keywordTypes", "keyword");
            case "UniversalService/modPlans":
                return modify(0, required(body, "campaignModels"));
            case "UniversalService/modUnits":
                return modify(1, required(body, "adgroupModels"));
            case "UniversalService/modKeywords":
                return modify(2, required(body, "keyWordModels"));
            case "UniversalService/modIdeas":
                return modify(3, required(body, "creativeModels"));
            case "feedbackService/getFeedbackReply":
                return ShellCalls.feedbackReplies(data, body);
            case "feedbackService/feedback":
                return ShellCalls.feedback(data, body);
            case "UserCenterService/getHagRole":
                return feed.hagRole(body);
            case "AccountFeedService/getAccountFeed":
                return feed.account(body);
            case "FeedPlanMaterialsQueryService/feedPlanList":
                return feed.list(0, body, this);
            case "FeedUnitMaterialsQueryService/feedUnitList":
                return feed.list(1, body, this);
            case "FeedIdeaMaterialsQueryService/feedIdeaList":
                return feed.list(2, body, this);
            case "FeedPlanService/getPlan":
                return feed.get(0, body);
            case "FeedUnitService/getUnit":
                return feed.get(1, body);
            case "CampaignFeedService/addCampaignFeed":
            case "CampaignFeedService/updateCampaignFeed":
            case "CampaignFeedService/getCampaignFeed":
                return feed.campaignFeed(call.substring(call.indexOf('/') + 1), body);
            case "AdgroupFeedService/addAdgroupFeed":
            case "AdgroupFeedService/updateAdgroupFeed":
            case "AdgroupFeedService/getAdgroupFeed":
                return feed.adgroupFeed(call.substring(call.indexOf('/') + 1), body);
            case "IronmanService/getPageInfos":
                return feed.landingPages();
            case "FeedPlanService/batchModPlan":
                return feed.batch(0, body);
            case "FeedUnitService/batchModUnit":
                return feed.batch(1, body);
            case "FeedIdeaService/batchModIdea":
                return feed.batch(2, body);
            case "DataCenterReportAPI/getAccountDetail":
                return dataCenter.accountDetail(body);
            case "DataCenterReportAPI/getFCReportDetail":
                return dataCenter.fcReportDetail(body);
            case "FeedIdeaService/getIdea":
                return feed.get(2, body);
            case "FeedPlanService/updatePlan":
                return feed.update(0, body);
            case "FeedUnitService/updateUnit":
                return feed.update(1, body);
            case "FeedIdeaService/updateIdea":
                return feed.update(2, body);
            case "changePassword/getSecurityCode":
                return PassportCalls.getSecurityCode(account(), body);
            case "changePassword/verifySecurityCode":
                return PassportCalls.verifySecurityCode(account(), body);
            case "changePassword/getSMSCode":
                return PassportCalls.getSMSCode(account(), body);
            case "changePassword/verifySMSCode":
                return PassportCalls.verifySMSCode(account(), body);
            case "changePassword/change":
                return PassportCalls.change(account(), body);
            case "MessageCenterService/getMessageBatch":
                return ShellCalls.messageBatch(data, body);
            case "MessageCenterService/syncReadStatus":
            case "MessageCenterService/batchSyncReadStatus":
                return ShellCalls.markRead(data, body);
            case "MessageCenterService/messageDetail":
                return ShellCalls.messageDetail(data, body);
            case "MessageCenterService/getMessageInfo":
                return ShellCalls.messageInfo(data, body);
            case "ClientService/getJumpUrl":
                return ScanCalls.jumpUrl(account(), body);
            case "qr/check":
                return QrLoginCalls.check(data, account(), body);
            case "qr/accept":
                return QrLoginCalls.accept(data, account(), body);
            case "messagePollService/getReadStatus":
                return ShellCalls.readStatus(data, body);
            case "MessageDNDService/getDNDStatus":
                return ShellCalls.dndStatus(data);
            case "MessageDNDService/modDNDStatus":
                return ShellCalls.modifyDnd(data, body);
            case "MessageCenterService/getSubStatus":
                return ShellCalls.subStatus(data, body);
            case "MessageCenterService/batchModSubStatus":
                return ShellCalls.modifySubStatus(data, body);
            case "MessageAPI/getSubStatus":
            case "MessageAPI/modSubStatus":
            case "MessageAPI/getSyncStatus":
            case "MessageAPI/modSyncStatus":
            case "MessageAPI/getDNDStatus":
            case "MessageAPI/modDNDStatus":
                return ShellCalls.messageApi(call.substring(call.indexOf('/') + 1), data, body);
            case "updateService/getUpdateInfo":
                return ShellCalls.updateInfo(data, body);
            case "updateService/getDexUpdateInfo":
                return PluginCalls.dexUpdateInfo(data, body);
            case "UniversalService/getPlans":
                return list(0, body);
            case "UniversalService/getUnits":
                return list(1, body);
            case "UniversalService/getKeywords":
                return list(2, body);
            case "UniversalService/getIdeas":
                return list(3, body);
            case "AppFcOcpcService/getColumnConfig":
                return columns(body);
            case "AppFcOcpcService/getPackageList":
                return SearchAdsCalls.ocpcPackages(data, body, this);
            case "AppFcOcpcService/updatePackageBid":
                return SearchAdsCalls.updatePackageBid(data, body);
            case "FCIdeaMaterialsQueryService/getIdeaSegment":
                return SearchAdsCalls.ideaSegment(data, body);
            case "FcMaterialsModService/updateIdea":
                return SearchAdsCalls.updateIdea(data, body);
            case "ReportService/getPartCount":
                // idType 1 and 2 (a plan, a unit) are the feed's; the search ads' are 4, 5 and 7.
                return body.has("idType") && body.get("idType").getAsInt() <= 2 ? feed.partCount(body)
                        : SearchAdsCalls.partCount(data, body);
            case "ReportService/getProfessionalReportId":
                return ReportFileCalls.reportId(data, body);
            case "ReportService/getReportState":
                return ReportFileCalls.state(data, body);
            case "ReportService/getReportFileUrl":
                return ReportFileCalls.fileUrl(data, body);
            case "ReportService/getRealTimeData":
                return RealTimeCalls.realTimeData(data, this, body);
            case "ReportFeedService/getRealTimeFeedData":
                return FeedRealTimeCalls.realTimeFeedData(data, body);
            case "BeiDouAPI/getRealtimeAccountFunds":
                return products.funds();
            case "BeiDouAPI/getPlansUseCache":
                return products.page("plans", "planInfos", body);
            case "BeiDouAPI/getGroups":
                return products.page("groups", "groupInfos", body);
            case "ReportV3API/getKeywordByIdWithReportRequest":
                return LegacyMaterialCalls.keywordWithReport(data, body);
            case "ReportV3API/getUnitById":
                return LegacyMaterialCalls.unitById(data, body);
            case "ConfigureService/getSettings":
                return SettingCalls.kv(data, body);
            case "AccountAPI/getAccountFunds":
                return LegacyMaterialCalls.accountFunds(data);
            case "ReportV4API/getKeywords":
                return LegacyMaterialCalls.keywords(data, null, body);
            case "ReportV4API/getKeywordsByPlan":
                return LegacyMaterialCalls.keywords(data, "campaignId", body);
            case "ReportV4API/getKeywordsByUnit":
                return LegacyMaterialCalls.keywords(data, "adgroupId", body);
            case "ReportV4API/getPlans":
                return LegacyMaterialCalls.plans(data, body);
            case "ReportV4API/getUnitsByPlan":
                return LegacyMaterialCalls.units(data, "campaignId", body);
            case "ReportV4API/getAllUnits":
                return LegacyMaterialCalls.units(data, null, body);
            case "ReportV4API/getCreativesByUnit":
                return LegacyMaterialCalls.creatives(data, "adgroupId", body);
            case "ReportV4API/getAllCreatives":
                return LegacyMaterialCalls.creatives(data, null, body);
            case "BeiDouAPI/getPlanById":
                return products.byId("plans", "plan", body);
            case "BeiDouAPI/getGroupById":
                return products.byId("groups", "group", body);
            case "GroupService/updateAdditionalGroup":
                return products.updateGroups(body);
            case "CampaignService2/updateCampaign":
                return products.updatePlans(body);
            case "CouponService/getCouponInfo":
                return products.couponInfo(body);
            case "CouponService/acceptCoupon":
                return products.acceptCoupon(body);
            case "AdviceService/queryDetail":
                if (AdviceCalls.isAddKeyword(body)) {
                    return AdviceCalls.addKeywordDetail(data, body);
                }
                return body.has("adviceId") && body.get("adviceId").getAsInt() == 203 ? accounts.feedBidAdvice(body)
                        : products.adviceDetail(body, this);
            case "FeedPlanService/getPlanForOpt":
                return accounts.feedPlansForAdvice(body);
            case "AdviceService/acceptAdvice":
                return AdviceCalls.isAddKeyword(body) ? AdviceCalls.refuseWords(data, body) : accounts.acceptFeedBidAdvice(body);
            case "OptCenterService/acceptOptAdvice":
                return products.acceptAdvice(body);
            case "FcAutoBudgetRuleService/queryAutomatedRule":
                return SettingCalls.queryRules(data, body);
            case "FcAutoBudgetRuleService/addAutomatedRule":
            case "FcAutoBudgetRuleService/updateAutomatedRule":
                return SettingCalls.saveRule(data, body, call.endsWith("addAutomatedRule"));
            case "FcAutoBudgetRuleService/deleteAutomatedRule":
                return SettingCalls.deleteRule(data, body);
            case "FcAutoBudgetRuleService/enableAutomatedRule":
                return SettingCalls.enableRules(data, body);
            case "UcAccountService/getSubAccountList":
                return accounts.subAccountList(caller, body);
            case "ICrmAccountService/crmHasAuth":
                return accounts.crmHasAuth(caller);
            case "UserinfoService/callFunc":
                // the consignee's function calls (SecretaryCalls), else the ICRM account's
                return body.has("methodname") && body.get("methodname").getAsString().contains("Consignee")
                        ? SecretaryCalls.callFunc(data, body) : accounts.icrmUserInfo(caller, body);
            case "AuthService/getAuth":
                return accounts.auth(caller, body);
            case "CustomReportService/getCustomReportResultByExecutionId":
                return accounts.customReport(body);
            case "AccountListService/getMccListData":
                return accounts.mccList(caller, body, this);
            case "AccountListService/getMccSummaryData":
                return accounts.mccSummary(caller, body, this);
            case "UcAccountService/getMccTransState":
                return accounts.mccTransState(caller);
            case "AccountListService/getCcListData":
                return accounts.ccList(caller, body, this);
            case "AccountListService/getCcSummaryData":
                return accounts.ccSummary(caller, body, this);
            case "ReportDataService/getReportData":
                return accounts.reportData(caller, body, this);
            case "ICrmAccountService/crmAccountList":
                return accounts.crmAccountList(caller, body);
            case "LixianbaoAPI/getCallList":
                return accounts.lxbCallList(body);
            case "LixianbaoAPI/getAuthority":
                return accounts.lxbAuthority(body);
            case "LixianbaoAPI/getBalance":
                return accounts.lxbBalance(body);
            case "LixianbaoAPI/submitLixianbaoCall":
                return accounts.lxbSubmitCall(body);
            case "LixianbaoAPI/isLixianbaoCall":
                return accounts.lxbIsCall(body);
            case "UniversalShareService/getShareRepertory":
                return accounts.negativeWordPacks(body);
            case "UniversalShareService/updateShareRepertory":
                return accounts.updateNegativeWordPacks(body);
            case "ICrmAccountService/getCrmBalance":
                return accounts.crmBalance(caller, this);
            case "GuestBookApiService/getGuestBookList":
                return ChatCalls.guestBookList(data, body);
            case "GuestBookApiService/updateGuestBookDispose":
                return ChatCalls.updateDispose(data, body);
            case "GuestBookApiService/deleteGuestBook":
                return ChatCalls.delete(data, body);
            case "GuestBookApiService/getUserStatus":
                return ChatCalls.userStatus(data);
            case "SecretaryAPI/getUnreadNum":
                return SecretaryCalls.unreadNum(data);
            case "SecretaryAPI/getReceiptInfo":
                return SecretaryCalls.receiptInfo(data);
            case "SecretaryAPI/applyReceipt":
                return SecretaryCalls.applyReceipt(data, body);
            case "SecretaryAPI/getServiceInfo":
                return EmiChatCalls.serviceInfo(data);
            case "SecretaryAPI/getUnreadMsgList":
                return EmiChatCalls.unreadList(data);
            case "SecretaryAPI/appUserInLog":
                return EmiChatCalls.userInLog(body);
            case "SecretaryAPI/getAllList":
                return EmiChatCalls.allList(data, body);
            case "SecretaryAPI/recommendQuestionList":
                return EmiChatCalls.recommend(data, body);
            case "SecretaryAPI/getAssociateTips":
                return EmiChatCalls.associate(data, body);
            case "SecretaryAPI/answerEvaluate":
                return EmiChatCalls.evaluate(data, body);
            case "HumanService/pushMsg":
                return EmiChatCalls.pushMsg(data, body, account().get("ucid").getAsLong());
            case "HumanService/buildSession":
                return EmiChatCalls.buildSession(data, body);
            case "HumanService/getCustomStatus":
                return EmiChatCalls.customStatus(data, body);
            case "HumanService/pollMsg":
                return EmiChatCalls.pollMsg(data, body);
            case "HumanService/cancelWaiting":
                return EmiChatCalls.cancelWaiting(data, body);
            case "PayService/getCanPayProduct":
                return PayCalls.products(data, body);
            case "PayService/querySupportChannel":
                return PayCalls.channels(data, body);
            case "PayService/alipayPrepay":
                return PayCalls.prepay(data, body);
            case "InvoiceService/getInvoiceList":
                return PayCalls.invoices(data, body);
            case "InvoiceService/canApplyInvoiceWhilePaying":
                return PayCalls.invoiceWhilePaying(data, body);
            case "BankCollectingService/getBankCollectingInfo":
                return BankCalls.info(data, body);
            case "BankCollectingService/updateBankCollectingInfo":
                return BankCalls.update(data, body);
            case "NikonAPI2DR/getAoAbstract":
                return EmergencyCalls.asked(body) ? EmergencyCalls.summary(data) : AdviceCalls.summary(data);
            case "NikonAPI2DR/applyAll":
                return EmergencyCalls.apply(data, this, body);
            case "NikonAPI2DR/getApplyStatus":
                return EmergencyCalls.status(body);
            case "FrontPageAPI/getAOPackages":
                return EmergencyCalls.packages(data);
            case "CreditAPI/getCredit":
                return FinanceCalls.credit(data);
            case "CreditAPI/getActivities":
                return FinanceCalls.activities(data);
            case "AccountAPI/isUniversalBind":
                return FinanceCalls.universal(data);
            case "NikonAPI2DR/getAoDetail":
                return AdviceCalls.detail(data, body);
            case "AOWordService/fastAddKeyword":
                return AdviceCalls.add(data, body);
            case "RankService/getPreview":
                return PreviewCalls.preview(data, body);
            case "UniversalShareService/listAllprovince":
                return SearchTermCalls.provinces(data);
            case "UniversalService/addKeyword":
                return add(2, body, "keyWordModels", "keyword");
            case "CommonUtilsAPI/requestVega":
                return ShieldCalls.serve(data, body);
            case "ProphetTobService/getProphetTobList":
                return HomeCardCalls.prophets(data, body);
            case "CourseToBService/getCourseToBList":
                return HomeCardCalls.courses(data, body);
            case "InspireTaskService/queryOutline":
                return HomeCardCalls.tasks(data, this, body);
            case "InspireTaskService/addTask":
                return HomeCardCalls.addTask(data, body);
            case "UserCoinService/queryCoins":
                return HomeCardCalls.coins(data, body);
            case "AdsAPI/getRolledAds":
                return HomeCardCalls.rolledAds(data, body);
            case "UserMaterialFunction/getAccountInfo":
                return AccountScopeCalls.materialUser(data);
            case "RegionMatchService/getServedRegion":
                return AccountScopeCalls.servedRegion(data);
            case "AppFcOcpcService/getUserFilterInfo":
                return AccountScopeCalls.ocpcFilterInfo(data);
            case "SegmentOperateService/getSegment":
                return AccountScopeCalls.segments(data, body);
            case "UnionPayService/addUnionWidgetPay":
                return PayCalls.unionWidgetPay(data, body);
            case "ICrmAccountService/getPositionList":
                return accounts.positions(caller);
            case "ICrmAccountService/getAccountReport":
            case "ICrmAccountService/getNewAccountReport":
                return accounts.icrmAccountReport(caller, body, this, call.endsWith("/getAccountReport"));
            case "logService/info":
                return StatsCalls.log(data, body);
            case "ActivityService/getContacts":
                return CheckinCalls.contacts(data, this, body);
            case "ActivityService/updateContacts":
                return CheckinCalls.update(data, this, body);
            case "StrategyService/getUserStrategyReport":
                return StrategyCalls.userReport(data, this, body);
            case "StrategyService/getStrategyReport":
                return StrategyCalls.strategyReport(data, this, body);
            case "StrategyService/getStrategyWordReport":
                return StrategyCalls.wordReport(data, this, body);
            case "StrategyService/getStrategy":
                return StrategyCalls.get(data, body);
            case "StrategyService/getStrategyWord":
                return StrategyCalls.words(data, body);
            case "StrategyService/addStrategy":
                return StrategyCalls.add(data, body);
            case "StrategyService/updateStrategy":
                return StrategyCalls.update(data, body);
            case "StrategyService/deleteStrategy":
                return StrategyCalls.delete(data, body);
            case "StrategyService/addStrategyWord":
                return StrategyCalls.addWords(data, body);
            case "StrategyService/deleteStrategyWord":
                return StrategyCalls.deleteWords(data, body);
            case "QinggeMaterialQueryFunction/getMaterialProjectList":
                return ProjectCalls.list(data, this, body);
            case "FcProjectService/updateProject":
            case "QinggeProjectFunction/updateProject":
                return ProjectCalls.update(data, body);
            case "UniversalService/batchModUnits":
                return BatchCalls.start(data, this, 1, "adgroupId", body);
            case "UniversalService/batchModKeyWords":
                return BatchCalls.start(data, this, 2, "keywordId", body);
            case "UniversalService/batchModIdeas":
                return BatchCalls.start(data, this, 3, "creativeId", body);
            case "UniversalService/batchAsyncTaskInfo":
                return BatchCalls.info(data, this, body);
            case "KeywordSuggestFunction/getKeywordRecommend":
            case "KeywordSuggestService/getKeywordRecommendPassive":
                return KeywordCalls.recommend(data, body);
            case "KeywordService/getKeywordPreCheck":
                return KeywordCalls.preCheck(data, body);
            case "BatchAPI/getBatchResult":
                return StrategyCalls.batch(this, body);
            case "ImageManagementService/uploadImage":
                return FeedCreativeCalls.uploadImage(data, body);
            case "TitleRecommendService/getTitle":
                return FeedCreativeCalls.titles(data, body);
            case "ImageFeedService/getUserBrandPortrait":
                return FeedCreativeCalls.brandPortraits(data);
            case "CreativeFeedService/addCreativeFeedPartly":
                return FeedCreativeCalls.addCreatives(data, feed, body);
            case "FeedLiveService/getLiveData":
                return FeedLiveCalls.liveData(data, feed, body);
            case "ClueInfoService/getClueDetail":
                return ClueCalls.detail(data, body);
            case "ClueInfoService/updateClueMark":
                return ClueCalls.mark(data, body);
            case "ClueInfoService/getVirtualPhone":
                return ClueCalls.virtualPhone(data, body);
            case "ClueInfoService/hasPassword":
                return ClueCalls.hasPassword(data);
            case "TongjiAPI/querySites":
                return TongjiCalls.querySites(data, body, account().get("ucid").getAsLong());
            case "TongjiAPI/queryDefaultSite":
                return TongjiCalls.queryDefaultSite(data, body, account().get("ucid").getAsLong());
            case "TongjiAPI/request":
                return TongjiCalls.request(data, body, account().get("ucid").getAsLong());
            case "DrLmpBsmFormLeadService/getBsmLead":
                return LeadCalls.leads(data, body);
            case "DrLmpBsmFormLeadService/updateCallTimes":
                return LeadCalls.updateCallTimes(data, body);
            case "FeedMsgService/getMsgList":
                return FeedMsgCalls.messages(data, this, body);
            case "FeedMaterialService/getFeedPlans":
                return FeedReportCalls.plans(data, feed, body);
            case "FeedMaterialService/getFeedUnits":
                return FeedReportCalls.units(data, feed, body);
            case "FeedMaterialService/getFeedCreatives":
                return FeedReportCalls.creatives(data, feed, body);
            case "FeedLiveService/getLiveAddress":
                return FeedReportCalls.liveAddress(data, body);
            case "FeedCaseService/getCaseAccess":
                return FeedReportCalls.caseAccess(data, body);
            case "FeedCaseService/openCreativeAllow":
                return FeedReportCalls.openCreativeAllow(data);
            case "BusinessPointService/getBindBusinessPointList":
                return PromotionReportCalls.businessPoints(data, this, body);
            case "AccountReportDataService/getAccountCompareDataCenterReportData":
                return PromotionReportCalls.accountCompare(data, this, body);
            case "OptimizationCenterFunction/getFlowDetailData":
                return PromotionReportCalls.flowDetail(data, this, body);
            case "BusinessPointFunction/getBusinessPonitTrendReportData":
                return PromotionReportCalls.searchHeat(data, this, body);
            case "BusinessPointFunction/getBusinessPointGridReportData":
                return PromotionReportCalls.businessPointGrid(data, this, body);
            case "AdviceService/queryOutline":
                return AdviceCalls.outline(data, body);
            case "OptCenterService/getAdviceOutline":
                return AdviceCalls.adviceOutline(body, products.openBudgetAdvice(), accounts.openFeedBidAdvice());
            case "ClueInfoService/clueOverView":
                return ClueCalls.overview(data);
            case "GuestBookApiService/getNoDealNumber":
                return ChatCalls.noDealNumber(data, this, body);
            case "GrooveService/getGrooveActivity":
                return HomeCalls.grooveActivity(data, body);
            case "AccountShoppingService/getBasicInfo":
                return HomeCalls.shoppingInfo(data);
            case "PopupService/getContent":
                return HomeCalls.popups(data);
            case "AutoAppService/getApps":
                return HomeCalls.apps(data, this, body);
            case "StyleQueryService/getUrlDecodeResult":
                return UrlDecodeCalls.decode(data, body);
            case "SmartAdBuilderService/getAccountAvoidBusiness":
                return SmartBuildCalls.avoidBusiness(data);
            case "UrlService/getUrlValidation":
                return SmartBuildCalls.validateUrls(body);
            case "SmartAdRecordService/addUrlParseTask":
                return SmartBuildCalls.parseUrls(data, account().get("ucid").getAsLong(), body);
            case "AixAsyncTaskService/getTask":
                return SmartBuildCalls.tasks(data, body);
            case "SmartAdRecordService/addSemiSuggestedAdContentTaskWithRecord":
                return SmartBuildCalls.generate(data, body);
            case "SmartAdRecordService/addSemiManagedProjectWithRecord":
                return SmartBuildCalls.addProject(data, body);
            case "SmartAdRecordService/getWorkFlowRecord":
                return SmartBuildCalls.workFlowRecord(data, body);
            case "UrlPromotionSiteService/getJmyPromotionPage":
                return SmartBuildCalls.sitePages(data, body);
            case "AgentService/getAgentList":
                return SmartBuildCalls.agentPages(data, body);
            case "SignAgreementService/getWindowInfo":
                return AgreementCalls.windowInfo(account());
            case "SignAgreementService/signAgreement":
                return AgreementCalls.sign(account());
            case "AppManageService/getMyApps":
                // The old shell's name for the account's apps (AutoAppService/getApps), asked alike.
                return HomeCalls.apps(data, this, body);
            case "InvoiceService/getUserVatInfo":
                // The VAT invoice info of the account asked (userId): its special and normal
                // invoice details, each with its review status (1 passed).
                checkUser(body, "userId");
                return data(data.get("vatInfo"));
            case "AnnualAuditService/getEntryInfo":
                // The account's annual audit and renewal states (the seed's yearReview): whether
                // each can be done now, why not, and the page that does it.
                return data(data.get("yearReview"));
            case "PayService/getAcctInfo":
                return PayCalls.acctInfo(data, body);
            case "PayService/openAutoAcct":
                return PayCalls.openAutoAcct(data, body);
            case "LogAPI/info":
                return StatsCalls.tracker(data);
            default:
                throw new StandInServer.Failure(StandInServer.NOT_SERVED,
                        "not served by the stand-in: " + call, call);
        }
    }

    /** The reply {"data": [...]}: a list as it is, one item as a list of one. */
    static JsonObject data(JsonElement item) {
        JsonArray list;
        if (item.isJsonArray()) {
            list = item.getAsJsonArray().deepCopy();
        } else {
            list = new JsonArray();
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    private static JsonObject entry(String key, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("error", 0);
        entry.addProperty("message", "");
        entry.add(key, value == null ? JsonNull.INSTANCE : value.deepCopy());
        return entry;
    }

    /** The field of the request, or the failure 901 that names it. */
    static JsonElement required(JsonObject body, String field) {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: " + field, field);
        }
        return value;
    }

    /** The account the request names in the field, or the failure 901 or 902. */
    void checkUser(JsonObject body, String field) {
        long id = required(body, field).getAsLong();
        if (!isAccount(id)) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + id, field);
        }
    }

    /** The fields named, compared without case (the calls ask for "userId" for "userid"). */
    private static JsonObject select(JsonObject source, List<String> fields) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : source.entrySet()) {
            for (String name : fields) {
                if (name.equalsIgnoreCase(field.getKey())) {
                    out.add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        return out;
    }

    private JsonElement userBalance(JsonObject body) {
        JsonArray ids = required(body, "userids").getAsJsonArray();
        JsonElement types = body.get("balanceTypes");
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            if (!isAccount(id.getAsLong())) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + id, "userids");
            }
            JsonObject balance = account().getAsJsonObject("balance");
            JsonObject info = types == null || types.isJsonNull() ? balance.deepCopy()
                    : select(balance, FeedCalls.strings(types));
            info.addProperty("userid", id.getAsLong());
            list.add(info);
        }
        return data(list);
    }

    /** The account in the newer form ({"data": [...]}) and in the older ({"accountInfoType": ...}). */
    private static JsonObject accountReply(JsonObject account) {
        JsonObject reply = data(account);
        reply.add("accountInfoType", account.deepCopy());
        return reply;
    }

    private JsonObject updateAccount(JsonObject body) {
        JsonElement change = body.has("accountInfo") ? body.get("accountInfo") : body.get("accountInfoType");
        if (change == null || !change.isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: accountInfo", "accountInfo");
        }
        JsonElement budget = change.getAsJsonObject().get("budget");
        if (budget != null && !budget.isJsonNull() && budget.getAsDouble() < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "budget below zero", "budget");
        }
        JsonObject search = account().getAsJsonObject("search");
        for (Map.Entry<String, JsonElement> field : change.getAsJsonObject().entrySet()) {
            if (field.getKey().equalsIgnoreCase("userid")) {
                continue;
            }
            search.add(field.getKey(), field.getValue().deepCopy());
        }
        return search.deepCopy();
    }

    private int count(String collection, int state) {
        int count = 0;
        for (JsonElement item : data.getAsJsonArray(collection)) {
            count += item.getAsJsonObject().get("state").getAsInt() == state ? 1 : 0;
        }
        return count;
    }

    /**
     * The account's payments between begin_time and end_time (yyyyMMddHHmmss), newest first, a page
     * of limit records at page offset (from 1), and how many there are.
     */
    private JsonObject payments(JsonObject body) {
        JsonElement user = body.has("uid") && !body.get("uid").isJsonNull() ? body.get("uid") : body.get("target_uid");
        if (user == null || user.isJsonNull()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: uid", "uid");
        }
        if (!isAccount(user.getAsLong())) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + user, "uid");
        }
        String from = required(body, "begin_time").getAsString();
        String to = required(body, "end_time").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("payments")) {
            String time = item.getAsJsonObject().get("paytime").getAsString().replaceAll("[^0-9]", "");
            if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                found.add(item.getAsJsonObject().deepCopy());
            }
        }
        found.sort(Comparator.comparing((JsonObject payment) -> payment.get("paytime").getAsString()).reversed());
        int limit = body.has("limit") && body.get("limit").getAsInt() > 0 ? body.get("limit").getAsInt() : found.size();
        int page = body.has("offset") ? Math.max(1, body.get("offset").getAsInt()) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            list.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("payment_list", list);
        result.addProperty("sum", found.size());
        return data(result);
    }

    /** The items of a collection grouped by their "state", an index into the group names. */
    private JsonObject grouped(String collection, String... groups) {
        JsonObject out = new JsonObject();
        out.addProperty("timeStamp", System.currentTimeMillis());
        for (String group : groups) {
            out.add(group, new JsonArray());
        }
        for (JsonElement item : data.getAsJsonArray(collection)) {
            int state = item.getAsJsonObject().get("state").getAsInt();
            out.getAsJsonArray(groups[state]).add(item.deepCopy());
        }
        return out;
    }

    private JsonObject columns(JsonObject body) {
        JsonObject columns = data.getAsJsonObject("reportColumns").deepCopy();
        columns.add("reportType", required(body, "reportType"));
        // The columns chosen for this report type (updateColumns), else the seed's.
        JsonObject chosen = data.has("chosenColumns") ? data.getAsJsonObject("chosenColumns") : new JsonObject();
        if (chosen.has(body.get("reportType").getAsString())) {
            columns.add("customColumns", chosen.get(body.get("reportType").getAsString()).deepCopy());
        }
        return data(columns);
    }

    /** ReportProService/updateColumns: the columns a report type shows, each one the seed's column configs know. */
    private JsonObject updateColumns(JsonObject body) {
        String type = required(body, "reportType").getAsString();
        JsonArray columns = required(body, "columns").getAsJsonArray();
        for (JsonElement column : columns) {
            if (!data.getAsJsonObject("reportColumns").getAsJsonObject("columnConfigs").has(column.getAsString())) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such column: " + column, "columns");
            }
        }
        if (!data.has("chosenColumns")) {
            data.add("chosenColumns", new JsonObject());
        }
        data.getAsJsonObject("chosenColumns").add(type, columns.deepCopy());
        return new JsonObject();
    }

    /** The objects of a level under the id type and ids asked, filtered, sorted, paged, with figures; campaigns with their counts. */
    JsonObject list(int level, JsonObject body) {
        int idType = required(body, "idType").getAsInt();
        String scope = scopeField(idType);
        List<String> ids = FeedCalls.strings(required(body, "ids"));
        if (scope == null && !ids.stream().allMatch(id -> isAccount(Long.parseLong(id)))) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + ids, "ids");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
            JsonObject object = item.getAsJsonObject();
            if (scope != null && (!object.has(scope) || !ids.contains(object.get(scope).getAsString()))) {
                continue;
            }
            JsonObject row = object.deepCopy();
            addFigures(row, level, object, body);
            if (level == 0) {
                row.addProperty("unitCount", LegacyMaterialCalls.count(data, "adgroups", "campaignId", object.get("campaignId").getAsLong()));
                row.addProperty("wordCount", LegacyMaterialCalls.count(data, "keywords", "campaignId", object.get("campaignId").getAsLong()));
            }
            if (matches(row, level, body)) {
                rows.add(row);
            }
        }
        sort(rows, body.get("sort"));
        int start = 0;
        int count = rows.size();
        if (body.has("limit") && body.get("limit").isJsonArray()) {
            JsonArray limit = body.getAsJsonArray("limit");
            start = Math.min(limit.get(0).getAsInt(), rows.size());
            count = limit.get(1).getAsInt();
        }
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(start, Math.min(rows.size(), start + count))) {
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("materialsList", page);
        result.add("list", page);
        result.addProperty("total", rows.size());
        return data(result);
    }

    /** The field that idType selects by: 2 the account, 3 a campaign, 5 an ad group, 7 a creative, 11 a keyword. */
    private static String scopeField(int idType) {
        switch (idType) {
            case 2:
                return null;
            case 3:
                return "campaignId";
            case 5:
                return "adgroupId";
            case 7:
                return "creativeId";
            case 11:
                return "keywordId";
            default:
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad idType: " + idType, "idType");
        }
    }

    /** The names that a list's "query" searches, by level. */
    private static final String[] NAMES = {"campaignName", "adgroupName", "keyword", "title"};

    /** The field filters ("in" or "=", "<=", ">=", "like") and the query on the level's name. */
    private static boolean matches(JsonObject object, int level, JsonObject body) {
        JsonElement query = body.get("query");
        if (query != null && !query.isJsonNull() && !query.getAsString().isEmpty()) {
            JsonElement name = object.get(NAMES[level]);
            if (name == null || !name.getAsString().contains(query.getAsString())) {
                return false;
            }
        }
        JsonElement filters = body.get("fieldFilters");
        if (filters == null || !filters.isJsonArray()) {
            return true;
        }
        for (JsonElement item : filters.getAsJsonArray()) {
            JsonObject filter = item.getAsJsonObject();
            String column = (filter.has("column") ? filter.get("column") : required(filter, "field")).getAsString();
            for (String[] alias : REPORT_LEVELS) {
                column = column.equals(alias[0]) ? alias[1] : column;
            }
            // The live preview asks for the keywords of the words searched by their shown word.
            column = column.equals("solrShowWord") ? "keyword" : column;
            String operator = filter.has("operator") ? filter.get("operator").getAsString()
                    : filter.has("op") ? filter.get("op").getAsString() : "in";
            List<String> values = FeedCalls.strings(required(filter, "values"));
            JsonElement value = object.get(column);
            if (values.isEmpty()) {
                return false;
            }
            // A field the object doesn't hold has its default value 0 (semiManaged, ...).
            value = value == null || value.isJsonNull() ? new JsonPrimitive(0) : value;
            boolean kept;
            switch (operator) {
                case "<=":
                    kept = value.getAsDouble() <= Double.parseDouble(values.get(0));
                    break;
                case ">=":
                    kept = value.getAsDouble() >= Double.parseDouble(values.get(0));
                    break;
                case "like":
                    kept = value.getAsString().contains(values.get(0));
                    break;
                case "NOT_IN":
                    kept = !values.contains(value.getAsString());
                    break;
                default:
                    kept = values.contains(value.getAsString());
                    break;
            }
            if (!kept) {
                return false;
            }
        }
        return true;
    }

    private static void sort(List<JsonObject> rows, JsonElement sorts) {
        if (sorts == null || !sorts.isJsonArray() || sorts.getAsJsonArray().size() == 0) {
            return;
        }
        JsonObject sort = sorts.getAsJsonArray().get(0).getAsJsonObject();
        String column = sort.get("column").getAsString();
        Comparator<JsonObject> order = Comparator.comparingDouble(row -> {
            JsonElement value = row.has(column) ? row.get(column)
                    : row.has("reportData") ? row.getAsJsonObject("reportData").get(column) : null;
            return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
        });
        boolean descending = sort.has("sortRule") && sort.get("sortRule").getAsString().equalsIgnoreCase("desc");
        rows.sort(descending ? order.reversed() : order);
    }

    /**
     * The campaigns counted by state (1 running, 2 paused, 3 not started, 5 over budget) for the search
     * ads ("fc"), or the feed plans by their planstat (0 running, 2 paused, 3 or 11 over budget) for "feed".
     */
    private JsonObject statusCount(String target) {
        if (!target.equals("fc") && !target.equals("feed")) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad target: " + target, "target");
        }
        int[] counts = new int[6];
        int total = 0;
        if (target.equals("fc")) {
            for (JsonElement item : data.getAsJsonArray("campaigns")) {
                int status = item.getAsJsonObject().get("status").getAsInt();
                counts[status == 21 ? 1 : status == 23 ? 2 : status == 24 || status == 25 ? 5 : 3]++;
                total++;
            }
        } else {
            for (JsonElement item : data.getAsJsonArray("feedPlans")) {
                int status = item.getAsJsonObject().get("planstat").getAsInt();
                counts[status == 0 ? 1 : status == 2 ? 2 : status == 3 || status == 11 ? 5 : 3]++;
                total++;
            }
        }
        JsonArray list = new JsonArray();
        for (int state = 1; state < counts.length; state++) {
            if (counts[state] > 0) {
                JsonObject count = new JsonObject();
                count.addProperty("status", state);
                count.addProperty("count", counts[state]);
                list.add(count);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("total", total);
        return data(result);
    }

    /** The report filter columns and the id field of the daily rows they select. */
    private static final String[][] REPORT_LEVELS = {
            {"planId", "campaignId"}, {"unitId", "adgroupId"}, {"wInfoId", "keywordId"}, {"ideaId", "creativeId"},
    };

    /**
     * A report over startDate..endDate: one row a day and their sum, for the account (the sum of its
     * campaigns) or the objects that a filter names; with compareStartDate also the sum of as many
     * days from that date, and the change.
     */
    private JsonObject report(JsonObject body) {
        String from = FeedCalls.day(required(body, "startDate"));
        String to = FeedCalls.day(required(body, "endDate"));
        if (from == null || to == null || from.compareTo(to) > 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad dates: " + from + ".." + to, "startDate");
        }
        String idField = "campaignId";
        List<Long> ids = null;
        boolean feedReport = feed.isFeedReport(body);
        JsonElement filters = body.get("filters");
        if (filters != null && filters.isJsonArray()) {
            for (JsonElement item : filters.getAsJsonArray()) {
                JsonObject filter = item.getAsJsonObject();
                String column = filter.get("column").getAsString();
                if (column.equals("userId")) {
                    for (String user : FeedCalls.strings(filter.get("values"))) {
                        if (!isAccount(Long.parseLong(user))) {
                            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + user, "filters");
                        }
                    }
                }
                for (String[] level : REPORT_LEVELS) {
                    if (level[0].equals(column)) {
                        idField = level[1];
                        ids = new ArrayList<>();
                        for (String id : FeedCalls.strings(filter.get("values"))) {
                            ids.add(Long.parseLong(id));
                        }
                    }
                }
                // A project's figures are those of the campaigns it binds.
                if (column.equals("projectId")) {
                    ids = new ArrayList<>();
                    for (JsonElement project : data.getAsJsonArray("projects")) {
                        if (FeedCalls.strings(filter.get("values")).contains(project.getAsJsonObject().get("projectId").getAsString())) {
                            for (JsonElement id : project.getAsJsonObject().getAsJsonArray("bindIds")) {
                                ids.add(id.getAsLong());
                            }
                        }
                    }
                }
            }
        }
        // The store's rows are the seed account's: another account asked for (a manager's sub-account) has none.
        List<String> userIds = body.has("userIds") ? FeedCalls.strings(body.get("userIds")) : null;
        if (userIds != null && !userIds.isEmpty() && !userIds.contains(account().get("ucid").getAsString())) {
            ids = new ArrayList<>();
        }
        // The account overview of the whole account: search ads and feed.
        boolean wholeAccount = !feedReport && ids == null && body.get("reportType") != null
                && body.get("reportType").getAsLong() == FeedCalls.ACCOUNT_OVERVIEW;
        List<String> columns = body.has("columns") ? FeedCalls.strings(body.get("columns")) : null;
        JsonArray rows = new JsonArray();
        for (LocalDate date = LocalDate.parse(from); !date.isAfter(LocalDate.parse(to)); date = date.plusDays(1)) {
            JsonObject row = figures(withRatios(levelSums(feedReport, wholeAccount, idField, ids, date.toString(), date.toString())), columns);
            // The store holds days: an hourly report (one day) gets the day's figures as its first hour.
            row.addProperty("date", date + (body.has("timeUnit") && body.get("timeUnit").getAsString().equals("HOUR") ? " 00" : ""));
            rows.add(row);
        }
        JsonObject summary = new JsonObject();
        double[] source = withRatios(levelSums(feedReport, wholeAccount, idField, ids, from, to));
        summary.add("sourceInfo", figures(source, columns));
        JsonElement compareStart = body.get("compareStartDate");
        if (compareStart != null && !compareStart.isJsonNull() && FeedCalls.day(compareStart) != null) {
            LocalDate start = LocalDate.parse(FeedCalls.day(compareStart));
            LocalDate end = start.plusDays(LocalDate.parse(to).toEpochDay() - LocalDate.parse(from).toEpochDay());
            double[] target = withRatios(levelSums(feedReport, wholeAccount, idField, ids, start.toString(), end.toString()));
            double[] change = new double[source.length];
            double[] ratio = new double[source.length];
            for (int i = 0; i < source.length; i++) {
                change[i] = source[i] - target[i];
                ratio[i] = target[i] == 0 ? 0 : change[i] / target[i];
            }
            summary.add("targetInfo", figures(target, columns));
            summary.add("changeValue", figures(change, columns));
            summary.add("changeRatio", figures(ratio, columns));
        }
        JsonObject result = new JsonObject();
        result.addProperty("rowCount", rows.size());
        result.addProperty("totalRowCount", rows.size());
        result.add("summary", summary);
        result.add("compareRows", new JsonArray());
        result.add("rows", rows);
        return data(result);
    }

    /**
     * The report of a device report's request for both devices together (its summary), for the
     * computer (the seed's "pcDaily" rows, the computer's part of a campaign's daily row) and for
     * mobile (the rest of the daily row).
     */
    private JsonObject deviceReport(JsonObject body) {
        JsonObject reply = report(body).getAsJsonArray("data").get(0).getAsJsonObject();
        try {
            for (String part : new String[]{"computer", "mobile"}) {
                device = part;
                reply.add(part, report(body).getAsJsonArray("data").get(0));
            }
        } finally {
            device = null;
        }
        return data(reply);
    }

    /** The sums of the feed's daily rows (a feed report) or of the search ads' (with the feed's for the whole account). */
    private double[] levelSums(boolean feedReport, boolean wholeAccount, String idField, List<Long> ids, String from, String to) {
        double[] sums = feedReport ? feed.sumLevel(idField, ids, from, to) : sumLevel(idField, ids, from, to);
        // The whole account adds the feed's figures, which are all mobile ones (no computer part).
        if (wholeAccount && !"computer".equals(device)) {
            double[] feedSums = feed.sumLevel(idField, null, from, to);
            for (int i = 0; i < sums.length; i++) {
                sums[i] += feedSums[i];
            }
        }
        return sums;
    }

    /** The sums of the daily rows of one level, for the ids given or for all of them. */
    double[] sumLevel(String idField, List<Long> ids, String from, String to) {
        double[] sums = new double[FIGURES.length];
        for (String[] level : LEVELS) {
            if (!level[1].equals(idField)) {
                continue;
            }
            for (JsonElement item : data.getAsJsonArray(level[0])) {
                long id = item.getAsJsonObject().get(idField).getAsLong();
                if (ids == null || ids.contains(id)) {
                    double[] one = sum(idField, id, from, to);
                    for (int i = 0; i < sums.length; i++) {
                        sums[i] += one[i];
                    }
                }
            }
        }
        return sums;
    }

    /** The figures of the ad groups an oCPC package covers, over the days of the request's dateRange. */
    JsonObject packageFigures(JsonObject pack, JsonObject body) {
        JsonObject range = body.has("dateRange") ? body.getAsJsonObject("dateRange") : new JsonObject();
        List<Long> ids = new ArrayList<>();
        pack.getAsJsonArray("adgroupIds").forEach(id -> ids.add(id.getAsLong()));
        return figures(withRatios(sumLevel("adgroupId", ids, FeedCalls.day(range.get("begin")), FeedCalls.day(range.get("end")))), null);
    }

    /** The sums with their ctr, cpc and cpm (cost per thousand impressions) after them. */
    private static double[] withRatios(double[] sums) {
        return new double[]{sums[0], sums[1], sums[2], sums[3],
                sums[0] == 0 ? 0 : sums[1] / sums[0], sums[1] == 0 ? 0 : sums[2] / sums[1],
                sums[0] == 0 ? 0 : sums[2] * 1000 / sums[0]};
    }

    /** The figures and ctr, cpc, cpm (as withRatios gives them, or their changes) as text, only the columns asked for when a list is given. */
    private static JsonObject figures(double[] all, List<String> columns) {
        JsonObject out = new JsonObject();
        String[] names = {"impression", "click", "cost", "conversion", "ctr", "cpc", "cpm"};
        for (int i = 0; i < names.length; i++) {
            if (columns == null || columns.contains(names[i])) {
                // Counts are whole; their change ratios (-1 to 1) are not.
                out.addProperty(names[i], (i == 0 || i == 1 || i == 3) && all[i] == Math.rint(all[i])
                        ? String.valueOf((long) all[i]) : String.valueOf(Math.round(all[i] * 10000) / 10000.0));
            }
        }
        return out;
    }

    /** Sums the object's daily rows between startTime and endTime (days, inclusive). */
    private void addFigures(JsonObject row, int level, JsonObject object, JsonObject body) {
        String from = FeedCalls.day(body.get("startTime"));
        String to = FeedCalls.day(body.get("endTime"));
        double[] sums = sum(LEVELS[level][1], object.get(LEVELS[level][1]).getAsLong(), from, to);
        JsonObject report = new JsonObject();
        for (int i = 0; i < FIGURES.length; i++) {
            if (i == 2) {
                row.addProperty(FIGURES[i], sums[i]);
            } else {
                row.addProperty(FIGURES[i], (long) sums[i]);
            }
            report.addProperty(FIGURES[i], i == 2 ? String.valueOf(sums[i]) : String.valueOf((long) sums[i]));
        }
        double ctr = sums[0] == 0 ? 0 : sums[1] / sums[0];
        double cpc = sums[1] == 0 ? 0 : sums[2] / sums[1];
        row.addProperty("ctr", ctr);
        row.addProperty("cpc", cpc);
        report.addProperty("ctr", String.valueOf(ctr));
        report.addProperty("cpc", String.valueOf(cpc));
        row.add("reportData", report);
    }

    /**
     * impression, click, cost, conversion of the daily rows of one object over the days; during a
     * device report, that device's part of them.
     */
    double[] sum(String idField, long id, String from, String to) {
        double[] sums = sum("daily", idField, id, from, to);
        if (device != null) {
            double[] computer = sum("pcDaily", idField, id, from, to);
            for (int i = 0; i < sums.length; i++) {
                sums[i] = device.equals("computer") ? computer[i] : sums[i] - computer[i];
            }
        }
        return sums;
    }

    /** The sums of one device as a real-time report asks it: 1 the computer's part, 2 mobile's, else both. */
    double[] sum(String idField, long id, String from, String to, int part) {
        device = part == 1 ? "computer" : part == 2 ? "mobile" : null;
        try {
            return sum(idField, id, from, to);
        } finally {
            device = null;
        }
    }

    private double[] sum(String rows, String idField, long id, String from, String to) {
        double[] sums = new double[FIGURES.length];
        for (JsonElement item : data.getAsJsonArray(rows)) {
            JsonObject day = item.getAsJsonObject();
            String date = day.get("date").getAsString();
            if (!day.has(idField) || day.get(idField).getAsLong() != id
                    || (from != null && date.compareTo(from) < 0) || (to != null && date.compareTo(to) > 0)) {
                continue;
            }
            for (int i = 0; i < FIGURES.length; i++) {
                sums[i] += day.has(FIGURES[i]) ? day.get(FIGURES[i]).getAsDouble() : 0;
            }
        }
        return sums;
    }

    /**
     * The objects of a level, by idType and ids, by campaignIds (none: all), or all; only the fields named in
     * the fields list when one is sent.
     */
    private JsonObject get(int level, JsonObject body, String fieldsKey) {
        String scope = LEVELS[0][1];
        List<String> ids = null;
        if (body.has("idType") && !body.get("idType").isJsonNull()) {
            scope = scopeField(body.get("idType").getAsInt());
            ids = FeedCalls.strings(required(body, "ids"));
        } else if (body.has("campaignIds") && !body.get("campaignIds").isJsonNull()) {
            ids = FeedCalls.strings(body.get("campaignIds"));
            // An empty list asks for all of the account's campaigns, as the keyword picker sends it.
            ids = ids.isEmpty() ? null : ids;
        }
        List<String> fields = body.has(fieldsKey) && !body.get(fieldsKey).isJsonNull()
                ? FeedCalls.strings(body.get(fieldsKey)) : null;
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
            JsonObject object = item.getAsJsonObject();
            if (ids != null && scope != null && (!object.has(scope) || !ids.contains(object.get(scope).getAsString()))) {
                continue;
            }
            JsonObject copy = object.deepCopy();
            if (level == 0) {
                renameSchedule(copy, "scheduleModels", "schedule");
            }
            if (fields == null) {
                list.add(copy);
            } else {
                JsonObject picked = select(copy, fields);
                picked.add(LEVELS[level][1], object.get(LEVELS[level][1]));
                list.add(picked);
            }
        }
        return data(list);
    }

    /**
     * A campaign's schedule is "scheduleModels" in the store, as the material lists name it, and
     * "schedule" in CampaignService's campaign types.
     */
    private static void renameSchedule(JsonObject campaign, String from, String to) {
        if (campaign.has(from)) {
            campaign.add(to, campaign.remove(from));
        }
    }

    /** The objects of a level grouped under each parent id asked: [{parent id, types: [...]}]. */
    private JsonObject byParent(int level, JsonElement parentIds, String parentField, String groupsKey, String typesKey) {
        JsonArray groups = new JsonArray();
        for (JsonElement parent : parentIds.getAsJsonArray()) {
            JsonArray types = new JsonArray();
            for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
                if (item.getAsJsonObject().get(parentField).getAsLong() == parent.getAsLong()) {
                    types.add(item.deepCopy());
                }
            }
            JsonObject group = new JsonObject();
            group.add(parentField, parent);
            group.add(typesKey, types);
            groups.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.add(groupsKey, groups);
        return reply;
    }

    /** The older update calls: the changed objects under the key of the request, and as data. */
    private JsonObject update(int level, JsonObject body, String typesKey) {
        for (JsonElement type : level == 0 ? required(body, typesKey).getAsJsonArray() : new JsonArray()) {
            renameSchedule(type.getAsJsonObject(), "schedule", "scheduleModels");
        }
        JsonObject changed = modify(level, required(body, typesKey));
        JsonArray list = changed.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("list");
        for (JsonElement type : level == 0 ? list : new JsonArray()) {
            renameSchedule(type.getAsJsonObject(), "scheduleModels", "schedule");
        }
        JsonObject reply = new JsonObject();
        reply.add(typesKey, list);
        reply.add("data", list);
        return reply;
    }

    /**
     * Adds ad groups under their campaign, or keywords under their ad group: each needs its parent's
     * id and a name, and gets a new id, the parent's names and the running state.
     */
    private JsonObject add(int level, JsonObject body, String typesKey, String nameField) {
        String parentField = LEVELS[level - 1][1];
        List<JsonObject> added = new ArrayList<>();
        long next = 0;
        for (JsonElement item : data.getAsJsonArray(LEVELS[level][0])) {
            next = Math.max(next, item.getAsJsonObject().get(LEVELS[level][1]).getAsLong());
        }
        for (JsonElement item : required(body, typesKey).getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject().deepCopy();
            JsonObject parent = find(level - 1, required(object, parentField).getAsLong());
            if (required(object, nameField).getAsString().trim().isEmpty()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, nameField + " is empty", nameField);
            }
            for (Map.Entry<String, JsonElement> field : parent.entrySet()) {
                if (field.getKey().endsWith("Id") || field.getKey().endsWith("Name")) {
                    if (!object.has(field.getKey())) {
                        object.add(field.getKey(), field.getValue().deepCopy());
                    }
                }
            }
            object.addProperty(LEVELS[level][1], ++next);
            object.addProperty("pause", false);
            object.addProperty("status", Integer.parseInt(LEVELS[level][3]));
            added.add(object);
        }
        // All are checked before any is added, so a failed batch adds nothing.
        JsonArray list = new JsonArray();
        for (JsonObject object : added) {
            data.getAsJsonArray(LEVELS[level][0]).add(object);
            list.add(object.deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add(typesKey, list);
        reply.add("data", list);
        return reply;
    }

    /** Sets the fields sent on each object named by id; a pause flag sets the status with it. */
    JsonObject modify(int level, JsonElement models) {
        String idField = LEVELS[level][1];
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement item : models.getAsJsonArray()) {
            JsonObject change = item.getAsJsonObject();
            objects.add(find(level, required(change, idField).getAsLong()));
            for (Map.Entry<String, JsonElement> field : change.entrySet()) {
                JsonElement value = field.getValue();
                // An ad group's ratio of -1 sets it back to its campaign's (PriceRatioPresenter.UNSET_RATIO).
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() && value.getAsDouble() < 0
                        && !field.getKey().endsWith("Id") && !(field.getKey().endsWith("riceRatio") && value.getAsDouble() == -1)) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE,
                            field.getKey() + " below zero", field.getKey());
                }
            }
        }
        // All are checked before any is changed, so a failed batch changes nothing.
        JsonArray changed = new JsonArray();
        for (int i = 0; i < objects.size(); i++) {
            JsonObject change = models.getAsJsonArray().get(i).getAsJsonObject();
            JsonObject object = objects.get(i);
            for (Map.Entry<String, JsonElement> field : change.entrySet()) {
                object.add(field.getKey(), field.getValue().deepCopy());
            }
            if (change.has("pause")) {
                object.addProperty("status", Integer.parseInt(LEVELS[level][change.get("pause").getAsBoolean() ? 2 : 3]));
            }
            changed.add(object.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("list", changed);
        result.addProperty("total", changed.size());
        return data(result);
    }

    private JsonObject find(int level, long id) {
        return SearchAdsCalls.find(data, LEVELS[level][0], LEVELS[level][1], id);
    }
}
