# Melvilix (Umbrella) Android app

One Android app, shipped as nine numbered parts: `001_com` is the app itself; `002_appupdate` ...
`009_connection` are its plug-in modules (app update, download/install strategies, JS API for web pages,
push, greedy update, HTTP connection). They build as one program: one Maven project at the root
compiles the nine `src/main/java` folders (Java and Kotlin) together, with the app's
`001_com/src/main/AndroidManifest.xml` and `001_com/src/main/res/`. Robolectric (4.18.1, Android SDK 35)
is the host the app runs on here.

## Build and test

    mvn -B test

It needs JDK 17, Maven, and Debian's `aapt`, `android-framework-res` and `unzip`
(`.ci/run` installs them on a clean machine, checks the size limits, then runs the command above).

How the build works (`pom.xml`):
- AAR libraries are copied from the registry and unpacked; their `classes.jar` goes on the class path and
  their `res/` into the resource step.
- Debian's `aapt` compiles the app's resources with the AARs' into `target/resources.ap_` and makes `R`
  for the app's package and every package the code imports `R` from (`r.packages` in the pom).
  Robolectric reads the same compiled resources (`com/android/tools/test_config.properties`).
- The sources of the nine parts, less the files left out (`left.out` in the pom), are copied to
  `target/src` and compiled from there, so that no left-out file is pulled in.
- Where one class stands in several parts, the build holds one copy (see below).

## Start

Robolectric is the host the app runs on here. This starts the program as the launcher would: the
manifest's Application (`UmbrellaApplication`) is created, then `WelcomeActivity` shows the welcome
screen and moves on to the agreement, guide or login screen:

    mvn -B test -Dtest=WelcomeStartTest

The manifest's meta-data point every server host (API, update, push, socket) at this machine
(127.0.0.1); the tests start the local servers they talk to. Hosts and fixed addresses written in
the code (`api.example:8910`, `10.100.66.196:8843`, ...) stay as they are: the JVM's proxy settings
in the test configuration (surefire's `argLine` in the pom: `-Dhttp.proxyHost=127.0.0.1
-Dhttp.proxyPort=8080`, the same for `https`) send every request to them to the server stand-in on
127.0.0.1:8080, which answers by path, so no run or test reaches such an address. Apache
`DefaultHttpClient`s, which ignore those settings, get the JVM's proxy selector where the program
builds them, as the Android platform's own `DefaultHttpClient` does.

### The ad platform's servers (stand-in)

`stubs/server/` holds a small working replacement of the ad platform's servers: HTTP on
127.0.0.1, one in-memory store loaded at start from `stubs/server/seed.json` (one account with its
balance, budget, activities, coupons, payments, campaigns, ad groups, keywords, creatives and their daily
figures, each daily row dated by `daysAgo`, so that the figures are recent on any day). After a
build, this starts it alone on port 8080 (it runs until stopped with Ctrl-C; it prints one line a
call):

    mvn -B org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=server.StandInServer

(`-Dexec.args="PORT SEEDFILE"` picks another port or seed.) It answers POST
`<prefix>/<Service>/<method>[/gzip]` with the envelope `{"header":{"username","password":
<session id>,...},"body":{...}}` and replies `{"header":{"status","failures":[{"code","message",
"position"}]},"body":{...}}`; the V2 form (`serviceName`, `methodName`, `parameterJSON`) is
answered with `{"responseData": ...}`. Served now: `UserCenterService/getAccountInfo|
getUserBalance|getAccountType|isValidUser`, `AccountService/getAccountInfo|updateAccountInfo`,
`RuleService/getActivityList|getCountTab`, `CouponService/getCouponList`,
`MobileService/getPaymentRecordMethod` (the payments between the times asked, newest first, paged),
`ReportProService/getColumns`, `ReportProService/getCompareResult|getCompareConvert` (a day a row
over `startDate`..`endDate` and their sum, for the account or the campaigns, ad groups, keywords
or creatives its filter names, with the change against `compareStartDate`),
`UniversalShareService/getStatusCount` (the campaigns counted by state),
`FcPlanMaterialsQueryService/fcPlanList`, `FcUnitMaterialsQueryService/fcUnitList`,
`FCKeyWordMaterialsQueryService/fcKeyWordList`, `FCIdeaMaterialsQueryService/fcIdeaList` (by
`idType` and `ids`, a `query` on the name, field filters (`in`, `<=`, `>=`, `like`, also on the
figures), sort, `limit` paging, with each object's figures summed over `startTime`..`endTime`), `UniversalService/modPlans|modUnits|modKeywords|modIdeas` and the older
`CampaignService/updateCampaign`, `AdgroupService/updateAdgroup`, `KeywordService/updateKeyword|
updateWord`, `CreativeService/updateCreative` (any field, a bid or budget below zero refused, a
pause sets the status with it, a batch with one bad id changes nothing), the adds
`AdgroupService/addAdgroup` and `KeywordService/addWord` (under an existing parent, with a name; a
new id), and the reads
`CampaignService/getAllCampaign|getCampaign|getCampaignByCampaignId`, `AdgroupService/getAdgroup|
getAdgroupByCampaignId`, `KeywordService/getWord|getKeywordByAdgroupId`,
`CreativeService/getCreative`. For the feed ads (`stubs/server/FeedCalls.java`, the seed's `feedPlans`, `feedUnits`,
`feedIdeas`, `feedDaily`): `UserCenterService/getHagRole` (the seed's `feedRole`),
`AccountFeedService/getAccountFeed`, `FeedPlanMaterialsQueryService/feedPlanList`,
`FeedUnitMaterialsQueryService/feedUnitList`, `FeedIdeaMaterialsQueryService/feedIdeaList` (by
`idType` and `ids`, status filters, `query`, sort, paging, figures summed over `startTime`..`endTime`),
`FeedUnitService/getUnit` (by its field filters), `ReportService/getPartCount` (the units and ideas
under a plan or unit), `FeedPlanService/updatePlan`, `FeedUnitService/updateUnit`,
`FeedIdeaService/updateIdea` (a pause
sets the status with it, a bid or budget below zero refused), and the reports of the feed's report
types, or whose filter names feed objects, summed from the feed's daily rows.
`SettingCalls` adds the settings of search ads:
`FcAutoBudgetRuleService/queryAutomatedRule|addAutomatedRule|updateAutomatedRule|deleteAutomatedRule|
enableAutomatedRule` (the account's timed daily-budget rules, one an hour, each at least 50), and
refuses a campaign's or ad group's negative words with an empty word or one twice.
`ProductCalls` adds the other products: the display network's `BeiDouAPI/getRealtimeAccountFunds|
getPlansUseCache|getGroups|getPlanById|getGroupById` (pages by `start`, `length`) and
`GroupService/updateAdditionalGroup` (a group's switch, bid above zero or name), the sales area's
`CouponService/getCouponInfo|acceptCoupon` (a new coupon taken becomes accepted), the optimisation
centre's `AdviceService/queryDetail` (the budget advice still open, with last week's figures) and
`OptCenterService/acceptOptAdvice` (the budgets advised taken, for the campaigns named or all). The
session is the seed's: user `seed_user`, ucid 630152, session id `seed-session-1`; any other session
gets failure 8206, which the app takes as "log in again". A
missing field (901) or a bad id or value (902) gets a failure with a message; a method it doesn't
serve gets failure 903, never an empty success.

The tests start it in their own JVM on a free port and point the proxy settings at it. This one
opens the main screen behind the login with the seed's session, and its home and account tabs show
the seed account's balance and budget; the others go through the budget screen, the campaign list
and the home tab's report:

    mvn -B test -Dtest=AccountDataFromServerTest

The app shell's calls (`stubs/server/ShellCalls.java`): `AccountService/getAccountData` (the
budget centre's read of the account's fields), and the update server's `json/updateService/getUpdateInfo`
(plain JSON, no envelope): the seed's `appUpdate` is offered when the app sends an older version
code or another version name, else "no update" (the seed holds the manifest's 1.0: raise it to see
the offer); `feedbackService/getFeedbackReply|feedback` (the seed's `feedback` thread between
`startTime` and `endTime`; a text joins it, an empty one gets code 1);
`MessageCenterService/getMessageBatch|syncReadStatus|batchSyncReadStatus|messageDetail` (the seed's
`messages` of the categories asked, newest first, paged by `time` and `count`; marking read by ids or
categories; one message by `msgId`); `MessageCenterService/getSubStatus|batchModSubStatus` (the
message settings: each category's subscription, 1 where the seed's `subStatus` names none; a change
sets the status of the categories sent).

`PayCalls` adds the recharge screen's calls: `PayService/getCanPayProduct` (the seed's `pay` products, each
with its least amount), `PayService/querySupportChannel` (the channels that pay into the product asked,
its default named), `InvoiceService/canApplyInvoiceWhilePaying`, and `PayService/alipayPrepay`, which
opens an order of the amount (not below the product's least amount) that stays unpaid: no payment
service is in reach to pay it. `InvoiceService/getInvoiceList` lists the seed's invoices of the status asked,
submitted between the days asked.

The sign-in service is only a plain stand-in: `GET /ucopen/login` shows a login form,
`ucopen/api/checkValidate` and `ucopen/api/logout` are answered, and the binary
`sem/common/LoginService` calls get a reply that it can't sign, which the app's RSA check refuses.
The forgotten-password calls `changePassword/getSecurityCode|verifySecurityCode|getSMSCode|
verifySMSCode|change` (`stubs/server/PassportCalls.java`, no session needed) draw a captcha, check
it, "send" an SMS code to the phone bound to the seed account (`mobile`), check it (three wrong
codes end the session) and set the new password with the token that check hands out. It holds no key of the sign-in server, and
the app's signature checks stay in force, so a login doesn't complete on this machine: tests and
runs of the jobs behind the login begin with the state that a finished login leaves (the seed's
user, ucid and session id in `DataManager`).

## Stand-ins (`stubs/`)

Vendor SDKs and outside code that no registry serves get a small stand-in in `stubs/`, built with the
app: called members only, each file saying at its top what it stands in for. They do no hidden work:
payment stand-ins answer "not paid", the Swan mini-app, Flutter and plug-in hosts start nothing.

Asked of the registry (Maven Central) before a stand-in was kept:
- `com.alipay.sdk:alipaysdk-android` 15.8.40 (aar) is served and compiles with the app's
  `PayTask.payV2` call: used. With no Alipay wallet on the device and no Alipay server in reach, a
  payment does not go through, so the order stays unpaid.
- `com.nhaarman.listviewanimations:library`: refused. Only 2.6.0 is served, and it has moved to the
  `com.nhaarman` package; the app imports `com.haarman.listviewanimations`, which no served version holds.
- `com.baidu.mobstat:mtj-sdk` 4.0.7.6: refused. It is the maker's own statistics SDK, which the
  project does not take from a registry, and it has no `StatActivity`.

<!-- stubs:start -->
- `stubs/account/AccountInfo2.java`: Stand-in for the account info the host hands over of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/action/ActionBinder.java`: Stand-in for the Swan mini-app runtime's binder of scheme plug-ins (vendor SDK, not served by any registry).
- `stubs/action/SwanAction.java`: Stand-in for the base of a scheme action of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/apimeta/ApiAnnotation.java`: Stand-in for the Swan mini-app runtime's JS API binding annotation (vendor SDK, not served by any registry).
- `stubs/appconfig/BaseAppConfig.java`: Stand-in for the Swan mini-app runtime's base of the host configuration service (vendor SDK, not served by any registry).
- `stubs/bridge/BridgeListener.java`: Stand-in for the listener of a page's lifecycle bridge of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/cache/CacheEntry.java`: Stand-in for a download cache of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/com/baidu/android/build/BuildConstants.java`: Stand-in for com.baidu.android.build.BuildConstants of Baidu's Android build library (vendor code, not served by any registry).
- `stubs/com/baidu/android/common/util/CommonParam.java`: Stand-in for com.baidu.android.common.util.CommonParam of Baidu's common device-id library (vendor code, not served by any registry).
- `stubs/com/baidu/android/gporter/api/TargetActivator.java`: Stand-in for the GPT plugin host's com.baidu.android.gporter.api.TargetActivator (vendor code, not served by any registry).
- `stubs/com/baidu/android/gporter/pm/GPTPackageInfo.java`: Stand-in for the GPT plugin host's com.baidu.android.gporter.pm.GPTPackageInfo (vendor code, not served by any registry): what the host knows of one installed plugin apk.
- `stubs/com/baidu/android/gporter/pm/GPTPackageManager.java`: Stand-in for the GPT plugin host's com.baidu.android.gporter.pm.GPTPackageManager (vendor code, not served by any registry).
- `stubs/com/baidu/android/gporter/pm/ISignatureVerify.java`: Stand-in for the GPT plugin host's com.baidu.android.gporter.pm.ISignatureVerify (vendor code, not served by any registry): the app's check of a plugin apk's signatures.
- `stubs/com/baidu/android/pushservice/PushManager.java`: Stand-in for the Baidu cloud push SDK class com.baidu.android.pushservice.PushManager (vendor code, not served by any registry).
- `stubs/com/baidu/mobstat/StatActivity.java`: Stand-in for com.baidu.mobstat.StatActivity of the Baidu mobile statistics SDK (vendor code, not served by any registry): an Activity that reports its page visits to StatService.
- `stubs/com/baidu/mobstat/StatService.java`: Stand-in for com.baidu.mobstat.StatService of the Baidu mobile statistics SDK (vendor code, not served by any registry).
- `stubs/com/baidu/puying/ac/HH.java`: Stand-in for com.baidu.puying.ac.HH of the Baidu puying risk-control SDK (vendor code, not served by any registry).
- `stubs/com/baidu/pyramid/a/i.java`: Stand-in for a service-registration annotation of the pyramid service locator bundled with the Swan mini-app SDK (vendor code, not served by any registry): marks a service implementation; nothing here reads it.
- `stubs/com/baidu/pyramid/a/k.java`: Stand-in for the singleton-scope annotation of the pyramid service locator bundled with the Swan mini-app SDK (vendor code, not served by any registry): marks a shared service; nothing here reads it.
- `stubs/com/baidu/searchbox/v8engine/JsObject.java`: Stand-in for the V8 engine's JS object handle of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/com/baidu/searchbox/widget/SlideInterceptor.java`: Stand-in for the slide-gesture interceptor of the host's pages of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/com/baidu/sofire/MyReceiver.java`: Stand-in for the receiver of the Baidu sofire risk-control SDK (vendor code, not served by any registry).
- `stubs/com/baidu/sofire/ac/FH.java`: Stand-in for com.baidu.sofire.ac.FH of the Baidu sofire risk-control SDK (vendor code, not served by any registry).
- `stubs/com/baidu/swan/apps/b/a/d_2.java`: Stand-in for the Swan mini-app runtime's account service base (vendor SDK, not served by any registry): the host tells the runtime which device identity to use.
- `stubs/com/baidu/swan/apps/favordata/SwanFavorItemData.java`: Stand-in for a favourite mini-app record of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/com/baidu/swan/apps/page/model/SwanAppPageInfo.java`: Stand-in for the info of a mini-app page of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/com/baidu/swan/facade/init/SwanAppInitHelper.java`: Stand-in for the entry point of the Baidu Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/com/bun/miitmdid/core/MdidSdkHelper.java`: Stand-in for com.bun.miitmdid.core.MdidSdkHelper of the MSA (Mobile Security Alliance) device identifier SDK (vendor code, not served by any registry): it finds no identifiers on this machine and reports so.
- `stubs/com/bun/miitmdid/interfaces/IIdentifierListener.java`: Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener of the MSA device identifier SDK (vendor code, not served by any registry).
- `stubs/com/bun/miitmdid/interfaces/IdSupplier.java`: Stand-in for com.bun.miitmdid.interfaces.IdSupplier of the MSA device identifier SDK (vendor code, not served by any registry).
- `stubs/com/github/lzyzsd/jsbridge/BridgeHandler.java`: Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the lzyzsd JsBridge library (outside code, not served by Maven Central): a native handler that a page calls by name.
- `stubs/com/github/lzyzsd/jsbridge/BridgeWebView.java`: Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the lzyzsd JsBridge library (outside code, not served by Maven Central). The page calls window.WebViewJavascriptBridgeNative.callHandler(name, data, callbackId); the answer goes back through window.WebViewJavascriptBridge._handleMessageFromNative({responseId, responseData}).
- `stubs/com/github/lzyzsd/jsbridge/CallBackFunction.java`: Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the lzyzsd JsBridge library (outside code, not served by Maven Central): the answer of a native handler to the page.
- `stubs/com/github/mikephil/charting/animation/ChartAnimator.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: animation phases (0..1)
- `stubs/com/github/mikephil/charting/animation/Easing.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: easing options for chart animations.
- `stubs/com/github/mikephil/charting/buffer/BarBuffer.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the value-space rectangles (left, top, right, bottom)
- `stubs/com/github/mikephil/charting/charts/BarChart.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a bar chart view: bars from the data set, x labels below, y labels and grid lines left.
- `stubs/com/github/mikephil/charting/charts/Chart.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the base chart view: holds the data, the no-data text, the legend and the animator.
- `stubs/com/github/mikephil/charting/charts/PieChart.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a pie chart view: one slice per entry, an optional hole with centre text, value labels outside the slices and an optional legend.
- `stubs/com/github/mikephil/charting/components/AxisBase.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: settings of an axis.
- `stubs/com/github/mikephil/charting/components/ComponentBase.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: settings shared by axes, legend and description.
- `stubs/com/github/mikephil/charting/components/Description.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the chart description component.
- `stubs/com/github/mikephil/charting/components/Legend.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the legend (a list of colour boxes with the data labels).
- `stubs/com/github/mikephil/charting/components/XAxis.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the x axis.
- `stubs/com/github/mikephil/charting/components/YAxis.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a y axis.
- `stubs/com/github/mikephil/charting/data/BarData.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the data of a bar chart.
- `stubs/com/github/mikephil/charting/data/BarDataSet.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a set of bars.
- `stubs/com/github/mikephil/charting/data/BarEntry.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: one bar (x position, height).
- `stubs/com/github/mikephil/charting/data/ChartData.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the data sets of a chart and their value text settings.
- `stubs/com/github/mikephil/charting/data/DataSet.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a list of entries with its label, colours and value settings.
- `stubs/com/github/mikephil/charting/data/Entry.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: one data point (x, y).
- `stubs/com/github/mikephil/charting/data/PieData.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the data of a pie chart (one data set).
- `stubs/com/github/mikephil/charting/data/PieDataSet.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the slices of a pie chart.
- `stubs/com/github/mikephil/charting/data/PieEntry.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: one pie slice (value and label).
- `stubs/com/github/mikephil/charting/formatter/IAxisValueFormatter.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: formats axis labels.
- `stubs/com/github/mikephil/charting/formatter/IValueFormatter.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: formats drawn data values.
- `stubs/com/github/mikephil/charting/formatter/PercentFormatter.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: formats a value as a percentage with one decimal.
- `stubs/com/github/mikephil/charting/highlight/Highlight.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a highlighted value.
- `stubs/com/github/mikephil/charting/interfaces/dataprovider/BarDataProvider.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: what a bar renderer reads from its chart.
- `stubs/com/github/mikephil/charting/interfaces/datasets/IBarDataSet.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a bar data set.
- `stubs/com/github/mikephil/charting/interfaces/datasets/IDataSet.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a data set as the charts read it.
- `stubs/com/github/mikephil/charting/renderer/BarChartRenderer.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: draws each bar of a bar chart as a plain rectangle.
- `stubs/com/github/mikephil/charting/renderer/DataRenderer.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: draws a chart's data.
- `stubs/com/github/mikephil/charting/utils/ColorTemplate.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: colour helpers.
- `stubs/com/github/mikephil/charting/utils/Transformer.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: maps data values (x, y pairs)
- `stubs/com/github/mikephil/charting/utils/Utils.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: unit conversion.
- `stubs/com/github/mikephil/charting/utils/ViewPortHandler.java`: Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the chart's content area in pixels.
- `stubs/com/haarman/listviewanimations/itemmanipulation/AnimateDismissAdapter.java`: Stand-in for com.haarman.listviewanimations.itemmanipulation.AnimateDismissAdapter of the early ListViewAnimations library (the com.haarman package versions are not served by any registry).
- `stubs/com/haarman/listviewanimations/itemmanipulation/OnDismissCallback.java`: Stand-in for com.haarman.listviewanimations.itemmanipulation.OnDismissCallback of the early ListViewAnimations library (the com.haarman package versions are not served by any registry).
- `stubs/com/taobao/weex/IWXRenderListener.java`: Stand-in for com.taobao.weex.IWXRenderListener of the weex SDK (a host engine; the registry serves only org.apache.weex 0.28, whose API differs): what the engine tells its host about a page.
- `stubs/com/taobao/weex/WXSDKInstance.java`: Stand-in for com.taobao.weex.WXSDKInstance of the weex SDK: one page of the engine; no JS engine is here, so a page is never rendered (the listener is told so) and events towards the page are dropped.
- `stubs/com/taobao/weex/bridge/JSCallback.java`: Stand-in for com.taobao.weex.bridge.JSCallback of the weex SDK: the page's function that a module answers.
- `stubs/com/taobao/weex/common/WXModule.java`: Stand-in for com.taobao.weex.common.WXModule of the weex SDK: the base of a native module that a page calls.
- `stubs/com/taobao/weex/common/WXModuleAnno.java`: Stand-in for com.taobao.weex.common.WXModuleAnno of the weex SDK: marks a module method that pages may call.
- `stubs/com/taobao/weex/common/WXRenderStrategy.java`: Stand-in for com.taobao.weex.common.WXRenderStrategy of the weex SDK: how a page is laid out while it renders.
- `stubs/com/taobao/weex/dom/WXDomObject.java`: Stand-in for com.taobao.weex.dom.WXDomObject of the weex SDK: a page element, named by its reference.
- `stubs/com/taobao/weex/ui/component/WXComponent.java`: Stand-in for com.taobao.weex.ui.component.WXComponent of the weex SDK: a native view that a page element shows.
- `stubs/com/taobao/weex/ui/component/WXComponentProp.java`: Stand-in for com.taobao.weex.ui.component.WXComponentProp of the weex SDK: marks the setter of a page attribute of a native component.
- `stubs/com/taobao/weex/ui/component/WXVContainer.java`: Stand-in for com.taobao.weex.ui.component.WXVContainer of the weex SDK: a page element that holds others.
- `stubs/com/unionpay/UPPayAssistEx.java`: Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment SDK (vendor code, not served by any registry).
- `stubs/common/CommonParams.java`: Stand-in for the host's common URL parameters of the Swan mini-app glue (searchbox common params, vendor code not served by any registry).
- `stubs/config/ProcessStrategy.java`: Stand-in for the process-reuse strategy of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/config/SwitchListener.java`: Stand-in for the listener of a feature switch of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/connect/WifiConnectParams.java`: Stand-in for the Swan mini-app runtime's Wi-Fi connect parameters (vendor SDK, not served by any registry): the network a mini-app asks to join.
- `stubs/container/WebContainer.java`: Stand-in for a web container (a page's WebView) of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/core/BdEventBusCore.java`: Stand-in for the event-bus core of Baidu's BdEventBus library (vendor code, not served by any registry): subscribers register an action per event type, with a priority; post hands an event to the actions of its type (and of its super types), highest priority first.
- `stubs/core/Component.java`: Stand-in for the component marker of the Swan mini-app runtime (vendor SDK, not served by any registry): a process-wide part of the runtime.
- `stubs/core/PluginManager.java`: Stand-in for the Swan mini-app runtime's scheme plug-in manager (vendor SDK, not served by any registry).
- `stubs/device/DeviceCheck.java`: Stand-in for the Swan mini-app runtime's list of devices whose orientation handling is broken (vendor SDK, not served by any registry).
- `stubs/dispatcher/ActionContext.java`: Stand-in for the Swan mini-app runtime's scheme-action dispatcher (vendor SDK, not served by any registry).
- `stubs/doublelist/RecommendTitleContract.java`: Stand-in for the entry of the sofire privacy-control SDK's "double list" pages (the list of personal data collected and the list of data shared with third parties); vendor code, not served by any registry.
- `stubs/en/SwanLog.java`: Stand-in for the Swan mini-app runtime's log (vendor SDK, not served by any registry).
- `stubs/endpoint/EndpointConfig.java`: Stand-in for the Swan mini-app runtime's endpoint table (vendor SDK, not served by any registry).
- `stubs/external/com/tekle/oss/android/animation/AnimationFactory.java`: Stand-in for the flip-animation helper external.com.tekle.oss.android.animation.AnimationFactory (outside code, not served by any registry): turns a ViewAnimator to its next child; the 3D flip animation itself is not reproduced.
- `stubs/failure/FailReason.java`: Stand-in for the failure reason of the image-loader library that the app bundles renamed (vendor code; no registry serves it under this name).
- `stubs/floatview/MessageHandler.java`: Stand-in for the handler of a float-view message of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/host/HostConfig.java`: Stand-in for the Swan mini-app runtime's host configuration (vendor SDK, not served by any registry).
- `stubs/ik/SwanApi.java`: Stand-in for the Swan mini-app runtime's JS API helpers (vendor SDK, not served by any registry).
- `stubs/ik/SwanApiContext.java`: Stand-in for the context the Swan mini-app runtime hands to each JS API module (vendor SDK, not served by any registry).
- `stubs/il/BusinessCardApi.java`: Stand-in for the Swan mini-app runtime's business-card API (vendor SDK, not served by any registry).
- `stubs/il/MenuButtonRectApi.java`: Stand-in for the Swan mini-app runtime's menu-button bounds API (vendor SDK, not served by any registry).
- `stubs/il/OpenMenuApi.java`: Stand-in for the Swan mini-app runtime's open-menu API (vendor SDK, not served by any registry).
- `stubs/il/TextContextMenuApi.java`: Stand-in for the Swan mini-app runtime's text context-menu API (vendor SDK, not served by any registry).
- `stubs/in/srain/cube/views/ptr/PtrDefaultHandler.java`: Stand-in for PtrDefaultHandler of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr) in the fork with load-more that the app was built with (outside code; the published in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers.
- `stubs/in/srain/cube/views/ptr/PtrFrameLayout.java`: Stand-in for PtrFrameLayout of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr) in the fork with load-more that the app was built with (outside code; the published in.srain.cube:ultra-ptr 1.0.11 has no load-more): the layout with a Mode, a footer and PtrHandler.onLoadMoreBegin. Written from the app's callers, with only the members they use.
- `stubs/in/srain/cube/views/ptr/PtrHandler.java`: Stand-in for PtrHandler of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr) in the fork with load-more that the app was built with (outside code; the published in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers, with only the members they use.
- `stubs/in/srain/cube/views/ptr/PtrUIHandler.java`: Stand-in for PtrUIHandler of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr) in the fork with load-more that the app was built with (outside code; the published in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers (the header and footer views of com.baidu.uilib.common.wight.refresh).
- `stubs/in/srain/cube/views/ptr/indicator/PtrIndicator.java`: Stand-in for PtrIndicator of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr) in the fork with load-more that the app was built with (outside code; the published in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers.
- `stubs/inject/Service.java`: Stand-in for the @Service annotation of the service-injection library bundled with the Swan mini-app SDK (vendor code, not served by any registry).
- `stubs/io/flutter/embedding/android/DrawableSplashScreen.java`: Stand-in for io.flutter.embedding.android.DrawableSplashScreen of the Flutter embedding (vendor code, served by Flutter's own repository only): a splash screen made of one drawable.
- `stubs/io/flutter/embedding/android/FlutterActivity.java`: Stand-in for io.flutter.embedding.android.FlutterActivity of the Flutter embedding (vendor code, served by Flutter's own repository only).
- `stubs/io/flutter/embedding/android/FlutterActivityLaunchConfigs.java`: Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs of the Flutter embedding (vendor code, served by Flutter's own repository only): the launch options of a FlutterActivity.
- `stubs/io/flutter/embedding/android/SplashScreen.java`: Stand-in for io.flutter.embedding.android.SplashScreen of the Flutter embedding (vendor code, served by Flutter's own repository only): what a FlutterActivity shows until Dart draws.
- `stubs/io/flutter/embedding/engine/FlutterEngine.java`: Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter engine (vendor code, served by Flutter's own repository only).
- `stubs/io/flutter/embedding/engine/dart/DartExecutor.java`: Stand-in for io.flutter.embedding.engine.dart.DartExecutor of the Flutter engine (vendor code, served by Flutter's own repository only): the messenger of an engine's Dart isolate.
- `stubs/io/flutter/plugin/common/BinaryMessenger.java`: Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter engine (vendor code, served by Flutter's own repository only).
- `stubs/io/flutter/plugin/common/MethodCall.java`: Stand-in for io.flutter.plugin.common.MethodCall of the Flutter engine (vendor code, served by Flutter's own repository only): a call from Dart, its method name and its arguments (a Map for named arguments).
- `stubs/io/flutter/plugin/common/MethodChannel.java`: Stand-in for io.flutter.plugin.common.MethodChannel of the Flutter engine (vendor code, served by Flutter's own repository only).
- `stubs/js/DefaultFileConfig.java`: Stand-in for the Swan mini-app runtime's default file-system configuration (vendor SDK, not served by any registry).
- `stubs/js/FileInfo.java`: Stand-in for one saved file as the Swan mini-app runtime's file system lists it (vendor SDK, not served by any registry).
- `stubs/js/FileManager2.java`: Stand-in for the Swan mini-app runtime's sandboxed file system (vendor SDK, not served by any registry).
- `stubs/js/FileResult.java`: Stand-in for the result of an operation of the Swan mini-app runtime's file system (vendor SDK, not served by any registry).
- `stubs/js/FileStats.java`: Stand-in for the stats of a file in the Swan mini-app runtime's file system (vendor SDK, not served by any registry).
- `stubs/js/TaskExecutor.java`: Stand-in for the Swan mini-app runtime's file-task executor (vendor SDK, not served by any registry).
- `stubs/jsapi/BaseJsApi.java`: Stand-in for the base of a JS API handler of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/jsapi/RequestTasks.java`: Stand-in for the Swan mini-app runtime's table of running network requests (vendor SDK, not served by any registry).
- `stubs/jsapi/SwanRequester.java`: Stand-in for the Swan mini-app runtime's network requester (vendor SDK, not served by any registry).
- `stubs/l60/OppoWebViewRefAdapterImpl.java`: Stand-in for the OEM (Oppo) host browser's WebView adapter that the Swan mini-app SDK bundles (vendor code, not served by any registry).
- `stubs/launch/LaunchParams.java`: Stand-in for the launch parameters of a mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/lifecycle/PageLifecycleAdapter.java`: Stand-in for the empty lifecycle listener of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/lifecycle/PageLifecycleListener.java`: Stand-in for the listener of a mini-app page's lifecycle in the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/lo/PreloadInterceptor.java`: Stand-in for the Swan mini-app runtime's check that refuses API calls from a preloaded, not yet launched mini-app (vendor SDK, not served by any registry).
- `stubs/media/MediaSource.java`: Stand-in for a media source of the player of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/message/ScriptMessage.java`: Stand-in for a script message of the Swan mini-app runtime (vendor SDK, not served by any registry) that is handed to a web container.
- `stubs/ol/ApiResult.java`: Stand-in for the result type of the Swan mini-app runtime's JS API bridge (vendor SDK, not served by any registry).
- `stubs/ol/SwanResponse.java`: Stand-in for the Swan mini-app runtime's JS API response (vendor SDK, not served by any registry).
- `stubs/p10/PathUtils.java`: Stand-in for the Swan mini-app runtime's mapping of device paths to mini-app paths (vendor SDK, not served by any registry).
- `stubs/qn/HostCookieManager.java`: Stand-in for the host browser's cookie manager that the Swan mini-app SDK bundles (vendor code, not served by any registry).
- `stubs/qv/ChooseHelper.java`: Stand-in for the Swan mini-app runtime's file and image pickers (vendor SDK, not served by any registry).
- `stubs/r10/FileConfig.java`: Stand-in for the Swan mini-app runtime's file-system configuration of a mini-app (vendor SDK, not served by any registry).
- `stubs/report/Reporter.java`: Stand-in for the Swan mini-app runtime's statistics reporter (vendor SDK, not served by any registry).
- `stubs/request/HeaderSet.java`: Stand-in for the header set of an image request of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/router/OpenCallback.java`: Stand-in for the callback of a page or scheme opened for a mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/scene/SceneListener.java`: Stand-in for the listener of a host scene of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/scene/SceneStatus.java`: Stand-in for the status of a host scene of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/server/AdStore.java`: Stand-in for the ad platform's account data: the in-memory store behind StandInServer, loaded from the seed file (stubs/server/seed.json) at start.
- `stubs/server/FeedCalls.java`: Stand-in for the ad platform's feed-ads calls: the feed plans, units and ideas of the seed and their figures, the sums of the seed's feed daily rows over the dates asked.
- `stubs/server/PassportCalls.java`: Stand-in for the sign-in service's forgotten-password calls: captcha, SMS code to the account's phone, new password.
- `stubs/server/PayCalls.java`: Stand-in for the ad platform's payment calls (recharge products, channels, orders that stay unpaid, the invoice check while paying), a part of AdStore.
- `stubs/server/ShellCalls.java`: Stand-in for the ad platform's servers behind the app shell's own screens (the update server, feedback, message centre): the calls that AdStore.serve hands here.
- `stubs/server/ProductCalls.java`: Stand-in for the ad platform's other products' calls (display network, sales area, optimisation advice), served by AdStore from the seed.
- `stubs/server/SearchAdsCalls.java`: Stand-in for the ad platform's search-ads calls beyond the lists and mods, a part of AdStore: the counts of what a campaign or ad group holds (`ReportService/getPartCount`).
- `stubs/server/SettingCalls.java`: Stand-in for the ad platform's setting calls of search ads, a part of AdStore: budget rules, negative words, device bid ratio, schedules and regions.
- `stubs/server/SignIn.java`: Stand-in for the ad platform's sign-in service, in its plainest form: a login page with a form, and answers to the login, check and logout calls.
- `stubs/server/StandInServer.java`: Stand-in for the ad platform's API servers (and a plain stand-in of its sign-in service), which can't be had here.
- `stubs/server/seed.json`: the stand-in's seed: one account and its data, in the plainest form.
- `stubs/pl/ApiPermissionChecker.java`: Stand-in for the Swan mini-app runtime's API whitelist check (vendor SDK, not served by any registry).
- `stubs/plugin/PluginInstallInfo.java`: Stand-in for the Swan mini-app runtime's plug-in install info (vendor SDK, not served by any registry): only the callback type the host's PluginLauncher names.
- `stubs/result/ActionResponseHelper.java`: Stand-in for the Swan mini-app runtime's helpers of scheme-call answers (vendor SDK, not served by any registry).
- `stubs/scheme/ActionCallback.java`: Stand-in for the Swan mini-app runtime's answer channel of a scheme call (vendor SDK, not served by any registry).
- `stubs/scheme/ActionRequest.java`: Stand-in for a scheme call of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/scope/AuthResults.java`: Stand-in for the Swan mini-app runtime's scope-authorisation results (vendor SDK, not served by any registry).
- `stubs/settings/SettingsStore.java`: Stand-in for the settings store of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/sodownload/SoDownloadBase.java`: Stand-in for the Swan mini-app runtime's base of the native-library (.so) download service (vendor SDK, not served by any registry).
- `stubs/swan/PageLifecycle.java`: Stand-in for the Swan mini-app runtime's lifecycle of the shown mini-app page (vendor SDK, not served by any registry).
- `stubs/swan/SwanApp.java`: Stand-in for the Swan mini-app runtime's running mini-app (vendor SDK, not served by any registry).
- `stubs/swan/SwanAppRuntime.java`: Stand-in for the Swan mini-app runtime's service root (vendor SDK, not served by any registry).
- `stubs/swanapp/ActionExtras.java`: Stand-in for the Swan mini-app runtime's extras of a scheme call (the calling mini-app) (vendor SDK, not served by any registry).
- `stubs/swanapp/SwanAppInfo.java`: Stand-in for the info of a favourite mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/topping/ToppingInfo.java`: Stand-in for a pinned (topped) mini-app record of the Swan mini-app runtime (vendor SDK, not served by any registry).
- `stubs/tu/AppController.java`: Stand-in for the Swan mini-app runtime's controller of the running mini-app (vendor SDK, not served by any registry).
- `stubs/xk/LocationApi.java`: Stand-in for the Swan mini-app runtime's location API (getLocation, location updates) (vendor SDK, not served by any registry).
- `stubs/scheme/SchemeRouter.java`: Stand-in for the scheme router of the Baidu Swan mini-app runtime (vendor SDK, not served by any registry): the runtime is not here, so it takes no launch scheme (it logs the scheme it was offered).
<!-- stubs:end -->

## Files left out of the build

The list in the pom (`left.out`) and this one agree. Grouped by the first reason each file does not
compile yet; "missing or left out" means that the class is in no file, or that its file is itself
in this list.

<!-- left-out:start -->
- Kotlin file: does not compile yet (see its imports):
  - `001_com/src/main/java/com/baidu/searchbox/common/security/DeviceIdBagMap.kt`
- legacy home and material screens of com.baidu.melvilix.mobile.ui, not brought in yet: one knot of screens that call their presenters under other names, mix the twin beans (com.baidu.melvilix.bean and commonlib) and need classes that are in no file (ToolGridAdapter, ToolRegistry, HomeDataPresenter, ConfigPresenter, HomeFragmentCallback, UnitSearchPresenter, IAdgroupDetailView, KeywordDetailCallback, PlanDetailListener, RegionPresenter, PlanSearchAdapter, KeywordSearchAdapter, UnitListAdapter, KeySearchListAdapter, the filter members of the material list presenters and HeadToolBar.showBatchPanel); each needs more than small mends, and the screens of the knot open one another:
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/AccountFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/AdgroupDetailView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/AdgroupSearchView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/CreativesInUnitActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/FCAccountFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/HomePageFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/KeySearchView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/KeywordDetailView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/KeywordInPlan.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/KeywordSearchView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/PlanDetailView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/PlanFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/PlanSearchView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/UnitsInPlanActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/materiels/CreativesListFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/materiels/KeywordFragment.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/materiels/PlansListFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/materiels/UnitsListFragmentView.java`
  - `001_com/src/main/java/com/baidu/melvilix/presenter/KeywordListPresenter.java`
  - `001_com/src/main/java/com/baidu/melvilix/presenter/PlansListPresenter.java`
  - `001_com/src/main/java/com/baidu/melvilix/presenter/UnitsListPresenter.java`
- nothing in the build calls it (its only callers are left out), it is no screen, command or handler, and it needs more than small mends (the twin AO beans of com.baidu.melvilix.bean.ao against AoUtils' commonlib ones; PayView; umbrella.widget.treeview, in no file; PromotionBatchUpdateListActivity.MaterielBatchCache, which stands under KeywordMaterialBatchListActivity; FCToolsConstant names KeyPointView and RankBidHomeActivity, both left out):
  - `001_com/src/main/java/com/baidu/melvilix/adapter/AoEmergencyListAdapter.java`
  - `001_com/src/main/java/com/baidu/melvilix/adapter/FCToolsAdapter.java`
  - `001_com/src/main/java/com/baidu/melvilix/api/AoServiceAPI.java`
  - `001_com/src/main/java/com/baidu/melvilix/constant/FCToolsConstant.java`
  - `001_com/src/main/java/com/baidu/melvilix/iview/IEmergencyView.java`
  - `001_com/src/main/java/com/baidu/melvilix/presenter/AoHavaReadPresenter.java`
  - `001_com/src/main/java/com/baidu/melvilix/presenter/EmergencyPresenter.java`
  - `001_com/src/main/java/com/baidu/melvilix/presenter/PromotionBatchUpdateBidPresenter.java`
  - `001_com/src/main/java/com/baidu/melvilix/utils/TreeLogicLayer.java`
- oldest shell (com.baidu.fengchao.mobile.ui and the middle version's widget.BaseActivity/MenuActivity): the base classes BaseView, BaseNewVersionView, FragmentMenuBaseView, MenuView, MenuActivity and their helpers in com.baidu.fengchao.{adapter,api,cache,common,helper,iview,log,presenter,task,util,view,widget}, com.baidu.melvilix.{api.ApiClient,util.StatisticsUtil,util.PreferenceUtil,ui.UmbrellaActivity} and com.baidu.umbrella.{dialog.DialogHelper,adapter.MenuAdapter,stat,config} are in no file (whole packages of the old framework); these can't be made to compile short of writing that framework, and nothing that is in the build opens them (the newer com.baidu.umbrella.ui screens stand in their place):
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/AccountSettingActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/ActivityDetailView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/AdgroupFragmentView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/AdgroupInPlan.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/BankCollectingDetailView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/BaseNewVersionView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/BaseView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/ChoiceProvinceActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/CreativeFragmentView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/CreativesInAdgroupView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/DialogBidActivty.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/DialogCacheActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/DialogKeyWordShowPriceActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/DialogPlanActivty.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/EmergencyView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/FragmentMenuBaseView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/InterfaceTestActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/KeyPointView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/LineChartActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/MenuView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/MessageSetView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/MessageUpdateTimeView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/MyAccountView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/MyMessageView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/OptimizeActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/PaySecondView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/PerformanceOptimizationBaseView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/base/BasePullToRefreshLayout.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/livepromotion/PromotionBatchUpdateBidActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/rankbid/RankBidHomeActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/FinanceView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/MoreInformationView.java`
  - `001_com/src/main/java/com/baidu/melvilix/widget/BaseActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/widget/MenuActivity.java`
- another copy of the same class is built (one copy of each class):
  - `001_com/src/main/java/com/baidu/wolf/jsapi/logic/Reflect.java`
  - `001_com/src/main/java/com/baidu/wolf/jsapi/logic/WebAppInitializer.java`
  - `001_com/src/main/java/com/baidu/wolf/push/Utils.java`
  - `002_appupdate/src/main/java/com/baidu/android/sdk/appupdate/base/DialogBuilder.java`
  - `002_appupdate/src/main/java/com/baidu/android/sdk/appupdate/core/AppUpdateCenter.java`
  - `002_appupdate/src/main/java/com/baidu/android/sdk/appupdate/strategy/download/DefaultDownloadApkStrategy.java`
  - `002_appupdate/src/main/java/com/baidu/android/sdk/appupdate/strategy/install/DefaultInstallApkStrategy.java`
  - `003_appupdate/src/main/java/com/baidu/android/sdk/appupdate/strategy/download/DefaultDownloadApkStrategy.java`
  - `009_connection/src/main/java/com/baidu/wolf/sdk/httpproxy/connection/OkHttpConnection.java`
- package utils does not exist:
  - `001_com/src/main/java/com/baidu/poly/widget/coupon/CouponAdapter.java`
  - `001_com/src/main/java/com/baidu/poly/widget/view/CountDownTextView.java`
- package com.baidu.fengchao.log does not exist:
  - `001_com/src/main/java/com/baidu/checkin/CheckinDetailView.java`
  - `001_com/src/main/java/com/baidu/umbrella/js/api/Reflect.java`
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/TwoWheelChoiceActivity.java`
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/WheelChoiceActivity.java`
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/CustomizedView.java`
- needs com.baidu.datacenter.bean.RealTimeData (missing or left out):
  - `001_com/src/main/java/com/baidu/datacenter/fragment/FCAccountDataFragment.java`
- needs com.baidu.poly.widget.ChannelInfo (missing or left out):
  - `001_com/src/main/java/com/baidu/poly/widget/hostmarket/MarketItemView.java`
  - `001_com/src/main/java/com/baidu/poly/widget/hostmarket/PolyMarketView.java`
  - `001_com/src/main/java/com/baidu/poly/widget/hostmarket/RandomMarketView.java`
  - `001_com/src/main/java/com/baidu/poly/widget/inner/ChannelListItemView.java`
- package com.baidu.fengchao.view does not exist:
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/BankCollectingDetailView.java`
- package com.baidu.geofence.model does not exist:
  - `001_com/src/main/java/com/baidu/geofence/GeoFence.java`
- needs com.baidu.cyberplayer.sdk.CyberLog (missing or left out):
  - `001_com/src/main/java/com/baidu/cyberplayer/sdk/videodownload/PreloaderAdapter.java`
- needs com.baidu.feed.base.FeedDataRequester (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/creative/FeedCreativeListFragment.java`
  - `001_com/src/main/java/com/baidu/feed/plan/FeedPlanListFragment.java`
  - `001_com/src/main/java/com/baidu/feed/unit/FeedUnitListFragment.java`
- package com.baidu.feed.creative.presenter does not exist:
  - `001_com/src/main/java/com/baidu/feed/creative/FeedCreateDetailActivity.java`
  - `001_com/src/main/java/com/baidu/feed/creative/FeedCreateDetailView.java`
  - `001_com/src/main/java/com/baidu/feed/homepage/FeedLivePromotionActivity.java`
- package com.baidu.fengchao.presenter does not exist:
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/NewMenuView.java`
- package com.baidu.fengchao.widget does not exist:
  - `001_com/src/main/java/com/baidu/checkin/CheckinEditContactView.java`
- package com.baidu.poly.util.param does not exist:
  - `001_com/src/main/java/com/baidu/poly/widget/activity/PolyApplySignActivity.java`
- package com.taobao.weex does not exist:
- package common does not exist:
  - `001_com/src/main/java/com/baidu/commonlib/melvilix/util/MultiProcessPreferenceUtil.java`
  - `001_com/src/main/java/com/baidu/poly/widget/inner/PolyPayInnerView.java`
- incompatible types: List<com.baidu.commonlib.umbrella.controller.LocalAppInfo> cannot be converted to List<com.baidu.umbrella.controller.LocalAppInfo>:
  - `001_com/src/main/java/com/baidu/umbrella/controller/SyncManager.java`
  - `001_com/src/main/java/com/baidu/umbrella/presenter/GetOpenedFunctionProductPresenter.java`
- needs class CompInfo (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/weex/bean/CompConfig.java`
  - `001_com/src/main/java/com/baidu/umbrella/weex/bean/WeexCompUpdateRequest.java`
- needs class MD5 (missing or left out):
  - `001_com/src/main/java/com/baidu/drapi/drps/common/utils/md5/MD5InputStream.java`
  - `001_com/src/main/java/com/baidu/drapi/drps/common/utils/md5/TestMD5.java`
- needs class TreeBaseItem (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/widget/treeview/SimpleTreeAdapter.java`
  - `001_com/src/main/java/com/baidu/umbrella/widget/treeview/TreeListViewAdapter.java`
- needs com.baidu.businessbridge.ui.activity.BusinessBridgeChatView (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/controller/thread/MessageReceviedCallback.java`
  - `001_com/src/main/java/com/baidu/businessbridge/ui/widget/MessageBox.java`
- needs com.baidu.datacenter.bean.GetAccountDetailRequest (missing or left out):
  - `001_com/src/main/java/com/baidu/datacenter/manager/DataObtainerThreadTask.java`
  - `001_com/src/main/java/com/baidu/datacenter/presenter/DataCenterReportPresenter.java`
- needs com.baidu.datacenter.ui.activity.IDataCenterBaseActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/datacenter/presenter/GeneralReportPresenter.java`
  - `001_com/src/main/java/com/baidu/datacenter/presenter/ProductListPresenter.java`
- needs report.util.BalanceConverter (missing or left out):
  - `001_com/src/main/java/com/baidu/mccaccount/activity/MccUmbrellaActivity.java`
- package appcontext does not exist:
  - `001_com/src/main/java/com/baidu/browser/core/ResourceCache.java`
- package com.baidu.commonlib.emishu.service does not exist:
- package com.baidu.datacenter.stats does not exist:
  - `001_com/src/main/java/com/baidu/datacenter/ui/activity/DataCenterReportActivity.java`
  - `001_com/src/main/java/com/baidu/datacenter/ui/activity/FCDataReportActivity.java`
- package com.baidu.zenvedor.activity does not exist:
  - `001_com/src/main/java/com/baidu/zenvedor/widget/EmiContentView.java`
  - `001_com/src/main/java/com/baidu/zenvedor/widget/EmiRightImageMessageView.java`
- package com.taobao.weex.bridge does not exist:
- incompatible types: FragmentActivity cannot be converted to BaiduActivity:
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/main/BaiduFragment.java`
- incompatible types: RegionReportPresenter cannot be converted to ApiRequestListener:
  - `001_com/src/main/java/com/baidu/datacenter/presenter/RegionReportPresenter.java`
- incompatible types: com.baidu.commonlib.melvilix.bean.ResHeader cannot be converted to com.baidu.melvilix.bean.ResHeader:
  - `001_com/src/main/java/com/baidu/umbrella/presenter/VoicePayBankCardPresenter.java`
- method does not override or implement a method from a supertype:
  - `001_com/src/main/java/com/baidu/datacenter/fragment/FCMoreReportFragment.java`
- needs app.clue.ClueUtils (missing or left out):
  - `001_com/src/main/java/com/baidu/clue/adapter/ClueFragmentAdapter.java`
- needs class AccountPromotionActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/AccountPromotionActivity_ViewBinding.java`
- needs class BaseNetworkWeexActivity (missing or left out):
- needs class CardType (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/bean/BankListInfo.java`
- needs class CardValue (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/iview/ILauncherFragment.java`
- needs class DownloadableVideoItem (missing or left out):
  - `001_com/src/main/java/com/baidu/cloud/media/download/DownloadObserver.java`
- needs class FeedDataRequester (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/base/FeedMaterialBaseFragment.java`
- needs class GeoFence (missing or left out):
  - `001_com/src/main/java/com/baidu/geofence/GeoFenceCreator.java`
- needs class ItemClickListener (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/main/HomeProductFragment.java`
- needs class LiveActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/commonlib/umbrella/ui/activity/LiveFeedActivity.java`
- needs class Message (missing or left out):
  - `001_com/src/main/java/com/baidu/commonlib/melvilix/bean/GetNewMsgResponse.java`
- needs class OnScrollListener (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/main/HomeMainNewFragment.java`
- needs class OnTitleClickListener (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/view/MaterialListBaseFragment.java`
- needs class PromotionManagerMainFragment (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/main/PromotionManagerMainFragment_ViewBinding.java`
- needs class TreeAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/widget/treeview/TreeView.java`
- needs class b_2 (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/plan/FeedPlanDetailView.java`
- needs com.StatisticsActionDataCreator (missing or left out):
  - `001_com/src/main/java/com/baidu/cloundsdk/social/statistics/StatisticsActionData.java`
- needs com.StatisticsBeanCreator (missing or left out):
  - `001_com/src/main/java/com/baidu/cloundsdk/social/statistics/StatisticsBean.java`
- needs com.baidu.bainuo.socialshare.ShareChannel (missing or left out):
  - `001_com/src/main/java/com/baidu/bainuo/socialshare/view/ShareContainerActivity.java`
- needs com.baidu.businessbridge.controller.messagehandler.NotificationMessageHandler (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/controller/MessageAnalyze.java`
- needs com.baidu.businessbridge.controller.thread.MessageReceviedCallback (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/controller/messagehandler/NotificationMessageHandler.java`
- needs com.baidu.businessbridge.expression.ExpressFaces (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/ui/widget/ExpressGridView.java`
- needs com.baidu.businessbridge.expression.ExpressionParser (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/ui/adapter/ChatListViewAdapter.java`
- needs com.baidu.businessbridge.ui.adapter.ChatListViewAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/ui/widget/ChatListView.java`
- needs com.baidu.businessbridge.ui.widget.MessageBox (missing or left out):
  - `001_com/src/main/java/com/baidu/businessbridge/controller/messagehandler/VisitorMessageHandler.java`
- needs com.baidu.commonlib.zenvedor.presenter.GetReceiptInfoPresenter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/ApplyForReceiptActivity.java`
- needs com.baidu.commonlib.zenvedor.presenter.GetUnreadMsgListPresenter (missing or left out):
  - `001_com/src/main/java/com/baidu/emishu/activity/ZenvedorChatActivity.java`
- needs com.baidu.cyberplayer.sdk.PlayerConfigManager (missing or left out):
  - `001_com/src/main/java/com/baidu/cyberplayer/sdk/videodownload/DownloadProviderFactory.java`
- needs com.baidu.datacenter.bean.GetAccountDataResponse (missing or left out):
  - `001_com/src/main/java/com/baidu/datacenter/presenter/GetCurveChartDataPresenter.java`
- needs com.baidu.feed.base.FeedMaterialBaseFragment (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/acctree/FeedAccTreeActivity.java`
- needs com.baidu.feed.creative.FeedCreateDetailActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/homepage/view/MaterialMostView.java`
- needs com.baidu.feed.homepage.FeedLivePromotionActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/homepage/view/CreativeClickHintView.java`
- needs com.baidu.feed.homepage.adapter.ClueManageAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/homepage/ClueManageActivity.java`
- needs com.baidu.feed.homepage.adapter.FeedReportAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/homepage/FeedReportManageActivity.java`
- needs com.baidu.fengchao.mobile.ui.HomePageFragmentView (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/view/MaterialListRealPagingBaseFragment.java`
- needs com.baidu.lixianbao.activity.HomeActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/lixianbao/receiver/PhoneCallReceiver.java`
- needs com.baidu.lixianbao.activity.LixianbaoDataActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/lixianbao/fragment/GeneralFragment.java`
- needs com.baidu.melvilix.adapter.MessageByProductAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/main/MessageMainFragment.java`
- needs com.baidu.melvilix.iview.TimeSetView (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/MessageUpdateTimeView.java`
- needs com.baidu.melvilix.mobile.ui.FeedReportActivity (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/account/FeedAccountFragment.java`
- needs com.baidu.melvilix.presenter.InvoiceListPresenter (missing or left out):
- needs com.baidu.poly.widget.ProgressButton (missing or left out):
  - `001_com/src/main/java/com/baidu/poly/widget/sign/ApplySignView.java`
- needs com.baidu.umbrella.adapter.FunctionAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/CustomizedFunctionFragment.java`
- needs com.baidu.umbrella.adapter.MessageMainSettingAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/MessageCenterMainSettingActivity.java`
- needs com.baidu.umbrella.adapter.ProductAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/CustomizedDataFragment.java`
- needs com.baidu.umbrella.adapter.ProductListAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/main/PromotionManagerMainFragment.java`
- needs com.baidu.umbrella.adapter.p (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/VoicePayBankCardManagerActivity.java`
- needs com.baidu.umbrella.ui.fragment.main.BaiduFragment (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/base/UmbrellaBaseFragment.java`
- needs com.baidu.umbrella.ui.fragment.main.HomeProductFragment (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/adapter/ProductFragmentAdapter.java`
- needs com.baidu.umbrella.weex.WeexBaiduFactory (missing or left out):
- needs com.baidu.voicerecognition.android.VoiceRecognitionClient (missing or left out):
  - `001_com/src/main/java/com/baidu/commonlib/umbrella/controller/VoiceManager.java`
- needs com.baidu.wolf.sdk.compound.pinyin.P4jUtils (missing or left out):
  - `001_com/src/main/java/com/baidu/wolf/sdk/compound/search/NumberSearcher.java`
- needs com.baidu.zenvedor.adapter.ChatAdapter (missing or left out):
  - `001_com/src/main/java/com/baidu/zenvedor/widget/EmiRightMessageView.java`
- needs method getActivity:
  - `001_com/src/main/java/com/baidu/datacenter/presenter/ShowRankKVPresenter.java`
- needs request.CreativeAgreeRequest (missing or left out):
  - `001_com/src/main/java/com/baidu/feed/homepage/view/CreativeView.java`
- needs share.RecommendTitleContract (missing or left out):
  - `001_com/src/main/java/com/baidu/commonlib/util/ShareUtil.java`
- needs util.FileTypeUtil (missing or left out):
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/CustomReportActivity.java`
- needs variable ExpressUtil of ExpressionParser:
  - `001_com/src/main/java/com/baidu/businessbridge/expression/ExpressionParser.java`
- needs variable ExpressUtil of QuoteParser:
  - `001_com/src/main/java/com/baidu/businessbridge/expression/QuoteParser.java`
- needs variable PluginManager of PluginComponents:
  - `001_com/src/main/java/com/baidu/commonlib/fengchao/plugin/PluginComponents.java`
- needs variable PluginManager of PluginInstallVerifier:
  - `001_com/src/main/java/com/baidu/commonlib/fengchao/plugin/PluginInstallVerifier.java`
- needs variable TextSearcher of DadaMagician:
  - `001_com/src/main/java/com/baidu/wolf/sdk/compound/search/DadaMagician.java`
- package CouponList does not exist:
  - `001_com/src/main/java/com/baidu/poly/widget/coupon/CouponHelper.java`
- package ExpressUtil does not exist:
  - `001_com/src/main/java/com/baidu/businessbridge/expression/Express.java`
- package MarketItemView does not exist:
  - `001_com/src/main/java/com/baidu/poly/widget/hostmarket/MarketListenable.java`
- package android.support.v7.app does not exist:
- package ce does not exist:
  - `001_com/src/main/java/com/baidu/poly/widget/duvip/RightInfoView.java`
- package clue does not exist:
  - `001_com/src/main/java/com/baidu/feed/homepage/view/ClueView.java`
- package com.baidu.android.common.net does not exist:
  - `001_com/src/main/java/com/baidu/voicerecognition/android/DataUploader.java`
- package com.baidu.bainuo.socialshare.channel.result does not exist:
  - `001_com/src/main/java/com/baidu/bainuo/socialshare/channel/WeixinCallbackActivity.java`
- package com.baidu.businessbridge.callback does not exist:
  - `001_com/src/main/java/com/baidu/businessbridge/ui/activity/BusinessBridgeChatView.java`
- package com.baidu.businessbridge.state does not exist:
  - `001_com/src/main/java/com/baidu/umbrella/ui/fragment/LauncherFragment.java`
- package com.baidu.cloud.media.player does not exist:
  - `001_com/src/main/java/com/baidu/commonlib/umbrella/ui/activity/LiveActivity.java`
- package com.baidu.datacenter.callback does not exist:
  - `001_com/src/main/java/com/baidu/datacenter/fragment/CurveChartFragment.java`
- package com.baidu.datacenter.view does not exist:
  - `001_com/src/main/java/com/baidu/datacenter/fragment/RegionReportFragment.java`
- package com.baidu.feed.homepage.presenter does not exist:
  - `001_com/src/main/java/com/baidu/feed/homepage/FeedHomePageFragment.java`
- package com.baidu.feed.unit.a does not exist:
  - `001_com/src/main/java/com/baidu/feed/unit/FeedUnitDetailView.java`
- package com.baidu.fengchao.f does not exist:
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/PaySecondView.java`
- package com.baidu.lixianbao.adapter does not exist:
  - `001_com/src/main/java/com/baidu/lixianbao/fragment/CallListFragment.java`
- package com.baidu.lixianbao.widget does not exist:
  - `001_com/src/main/java/com/baidu/lixianbao/manager/PhoneFloatingManager.java`
- package com.baidu.picture.lib.util does not exist:
  - `001_com/src/main/java/com/baidu/picture/lib/PicturePlayAudioActivity.java`
- package com.baidu.ucrop.model does not exist:
  - `001_com/src/main/java/com/baidu/ucrop/view/widget/AspectRatioTextView.java`
- package com.baidu.umbrella.e does not exist:
  - `001_com/src/main/java/com/baidu/umbrella/ui/activity/AccountBalanceActivity.java`
- package com.taobao.weex.common does not exist:
- package croputil does not exist:
  - `001_com/src/main/java/com/baidu/ucrop/PictureMultiCuttingActivity.java`
- screen that nothing in the build opens and that needs more than small mends: the middle version's pay screens (PayView: IPayView members under other names, VoicePayBankCardManagerActivity and the old ChargeMore/ChargeSuccess/PaySecond screens; UpdateBankCollectingPwdView: PaymentView and BankPwdPresenter are in no file), the old search-term report (OldSearchKeyReportActivity, SearchkeyReportSelectorActivity: ui.adapter.SearchKeyReportAdapter, KeywordListFragment and CampaignListFragment in no file, SearchKeySelectBeanManager and RealTimeSearchWordPresenter members under other names), the rank-bid strategy add/detail screens (written against the commonlib strategy beans and callbacks while their presenters take the com.baidu.melvilix ones; RankBidStrategyPresenter, RankBidStrategyEditNameActivity and RankBidStrategyEditRatioActivity are in no file), FeedPlanTimeScheduleSettingView (FeedPlanPresenter, FeedBatchPresenter and ScheduleSettingCallback in no file), FeedReportActivity (the feed list fragments and FragmentTabHost, left out, and emishu's SecretaryTouchService, in no file), CustomizedActivity (umbrella's CustomizedDataFragment and CustomizedFunctionFragment, left out, and android.support.v4) and PDFActivity (calls the PDF viewer's obfuscated classes com.github.barteksc.pdfviewer.b.a_2/c/d, which no published version has):
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/PDFActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/FeedPlanTimeScheduleSettingView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/FeedReportActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/PayView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/UpdateBankCollectingPwdView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/rankbid/RankBidAddStrategyActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/rankbid/RankBidStrategyDetailActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/searchkeyreport/OldSearchKeyReportActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/searchkeyreport/SearchkeyReportSelectorActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/ui/CustomizedActivity.java`
- twin of a class of the same name that the build holds and the program uses (com.baidu.umbrella.ui.activity, com.baidu.umbrella.ui.forgetpassword, com.baidu.umbrella.ui.payrecord, com.baidu.feed.fragment, com.baidu.feed.base); nothing uses this copy, and it needs more than small mends (missing old-shell classes such as com.baidu.fengchao.bean.ForgetPasswordBaseResponse, com.baidu.umbrella.track, umbrellaRequestForTracker, the twin feed presenters):
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/AccountSecurityActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/AgreeActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/LearnActivity.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/RegionListView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/UnionPayEntranceView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/forgetpassword/ForgetPassFirstView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/forgetpassword/ForgetPassFourthView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/forgetpassword/ForgetPassSecondView.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/fragment/FeedMainFragment.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/fragment/FeedMainFragment_ViewBinding.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/fragment/FeedOverviewTabFragment.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/fragment/FeedUnitTabFragment.java`
  - `001_com/src/main/java/com/baidu/fengchao/mobile/ui/fragment/FeedUnitTabFragment_ViewBinding.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/AccountDetailActivity.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/base/FeedBaseTabFragment.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/forgetpassword/ForgetPassThirdView.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/fragment/FeedCreativeTabFragment.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/fragment/FeedCreativeTabFragment_ViewBinding.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/fragment/FeedOverviewTabFragment_ViewBinding.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/fragment/FeedPlanTabFragment.java`
  - `001_com/src/main/java/com/baidu/melvilix/mobile/ui/payrecord/PayRecordListActivity.java`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and ActionExtras, ActionCallback, ActionRequest and 3 more:
  - `001_com/src/main/java/app/landscape/DebugLandscapeConfigHandler.java`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and ActionExtras, PageLifecycle, SwanAppRuntime and 24 more:
  - `001_com/src/main/java/voice/llm/VoiceRecognitionApi.kt`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and BaseCallHandler:
  - `001_com/src/main/java/app/result/CallResultHandler.java`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and ResultCallback, SwanAppServices, SwanAppLauncherActivity:
  - `001_com/src/main/java/com/baidu/swan/apps/SwanAppPrivacyActivity.kt`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and controller.AppController, SwanAppSwipeFragment, SwanResponse and 11 more:
  - `001_com/src/main/java/app/swan/inline/InlineInputApi.java`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and runtime.SwanAppRuntime, ActionExtras, StatEvent and 21 more:
  - `001_com/src/main/java/obvalin/follow/FollowObvalinApi.java`
- handler, screen or plug-in of the mini-app host, still out (work left): it needs app.facade.SwanAppServices, the registry of the host services, which is out because it needs about 110 service classes that no file holds; and runtime.SwanAppRuntime, ActionExtras, controller.AppController and 37 more:
  - `001_com/src/main/java/com/baidu/swan/apps/core/fragment/LightFrameWebFragment.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs ActionExtras, SwanApiContext, SwanApi and 3 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/swan/lockscreen/LockScreenApi.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs ActionExtras, SwanAppRuntime, SwanResponse and 13 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/voice/llm/LlmApi.kt`
- handler, screen or plug-in of the mini-app host, still out (work left): needs DuMediaRemoteDataSource, ExtractorProvider, IRemoteExtractor and 2 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/media/extractor/RemoteExtractorProxy.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs DuMediaRemoteDataSource, IRemoteExtractor, com.baidu.cyberplayer.sdk.CyberLog and 3 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/media/extractor/RemoteExtractor.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs ImageDownloader, ShareCallback, ShareChannel and 13 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/share/channel/WeiboShareChannel.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs ImageDownloader, ShareCallback, ShareChannel and 3 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/share/channel/SmsShareChannel.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs ImageLoader, AppInfoSource, FileManagerImpl and 105 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/app/facade/SwanAppServices.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs LlmApi2, VoiceRecognitionApi, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/api/SwanApi$$LLMV8Module.java`
  - `001_com/src/main/java/com/baidu/swan/apps/api/SwanApi$$LLMWebviewModule.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs SwanAppBaseFragment, PageType, visibility and 33 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/core/fragment/AuthorityLogFragment.kt`
- handler, screen or plug-in of the mini-app host, still out (work left): needs SwanAppBaseFragment, SwanAppSwipeFragment, PageManager and 15 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/swan/embed/page/EmbedPageManager.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs cookieutil.CookieUtils, BaseCallHandler, cookieutil.SyncCookieNames, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/app/swan/cookie/HostCookieCall.java`
  - `001_com/src/main/java/app/swan/cookie/SwanCookieCall.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs p_2, ImageDownloader, ShareCallback and 10 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/share/channel/WeixinShareChannel.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs runtime.SwanAppRuntime, ActionExtras, controller.AppController and 10 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/app/orientation/PageOrientationApi.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs runtime.SwanAppRuntime, ActionExtras, controller.AppController and 6 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/core/fragment/PluginFunPageFragment.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs runtime.SwanAppRuntime, StatEvent, PageLifecycle and 12 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/app/webview/FacadeWebViewExt.java`
- handler, screen or plug-in of the mini-app host, still out (work left): needs runtime.SwanAppRuntime, SwanResponse, SwanApiContext and 3 more, which the build does not hold yet (types of the mini-app runtime and its host services, or files of this list):
  - `001_com/src/main/java/app/prefetch/PrefetchApi.java`
- handler, screen or plug-in of the mini-app host, still out (work left): uses files of this list:
  - `001_com/src/main/java/app/halfscreen/HalfScreenPlugin.java`
- can't be made to compile: a copy of Kotlin-stdlib or kotlinx.coroutines internals (internal or @PublishedApi members, which only the library itself may use); nothing calls it:
  - `001_com/src/main/java/app/base/FileSystemError.kt`
  - `001_com/src/main/java/app/base/FileSystemException.kt`
  - `001_com/src/main/java/app/base/IoUtils.kt`
  - `001_com/src/main/java/app/coroutine/CancellationExceptionsKt.kt`
  - `001_com/src/main/java/app/coroutines/SelectableDeferred.kt`
  - `001_com/src/main/java/app/exception/SuppressedExceptionsHelper.kt`
  - `001_com/src/main/java/app/time/DurationConversions.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ASN1Primitive, ASN1Dump and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/tq0/b_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ASN1Primitive, ASN1InputStream, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/tq0/c_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AbstractBceResponse, GetSessionTokenResponse and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/bce/sts/SessionTokenResponseHandler.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AbstractHttpManager, http.record.RequestRecorder and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/http/builder/hook/RecordingAnotherRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingDeleteRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingGenericRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingGetRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingHeadRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingOtherRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingPostBodyRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingPostFormRequestBuilder.java`
  - `001_com/src/main/java/http/builder/hook/RecordingPutBodyRequestBuilder.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AbstractHttpManager, http.record.RequestRecorder and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/http/builder/hook/RecordingPostStringRequestBuilder.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, ActionCallback and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/UiController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, ErrorInfo and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/scan/ForbiddenHandler.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, RequestParams and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/HttpRequestor.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, ServiceInfoHolder and 8 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/scan/SchemeHandler.java`
  - `001_com/src/main/java/swan/prefetch/SwanFileResPrefetchUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, SwanAppBaseFragment and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/reply/ReplyEditorManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, TitleInspirationDialog and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/swan/aot/SwanMasterJsAotUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActionExtras, log.SwanLog and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/pagefavorite/PageFavorHelper.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ActivityResultListener, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/share/channel/ShareDispatcher.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdElementInfo, AdBidInfo and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ads/AdCallbacks.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdElementInfo, AdStateListener and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ad/download/AdDownloadTracker.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdInfo, AdImageVIew, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/com/baidu/swan/game/ad/maxview/AdCriusPopView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdInfo, AdTouchInfo, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/ads/AdViewController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdInfo, SimpleDraweeView and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/game/ad/maxview/AdEnhanceButtonView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdInfo, SimpleDraweeView and 7 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/ad/video/AdVideoLayout.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdInfo, utils.ScreenUtils and 11 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/game/ad/maxview/MaxViewController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdScrollView, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/ad/dialog/AdAlertDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AdStateListener, Config and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/stub/DefaultConfig.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AppAuthInfo, BaseDao, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/dao/AppAuthDao.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AppContext, MediaTypes and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/media/MediaPermissions.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AppContext, ToppingInfo and 22 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/app/topping/ToppingDataManager.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: AppInfoSource, appinfo.AppInfoUtils, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/device/AppInfoProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BaseModel, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/sailor/SailorModel.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BaseNetworkFetcher, ByteRange and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/image/fetch/OkHttpNetworkFetcher.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BaseScroller, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/scroller/FlingScroller.java`
  - `001_com/src/main/java/scroller/LegacyFlingScroller.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BatchBalanceLoader, MccBalanceCallback and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/mcc/presenter/MccBalancePresenter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BdDbDataModel, CountCallback and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/database/request/DbHelper.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BdDbDataModel, OperationCallback and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/database/request/SelectRequest.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BdDbDataModel, OperationCallback, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/database/request/DbRequest.java`
  - `001_com/src/main/java/app/database/request/DeleteTask.java`
  - `001_com/src/main/java/app/database/request/InsertRequest.java`
  - `001_com/src/main/java/app/database/request/InsertTask.java`
  - `001_com/src/main/java/app/database/request/ReplaceTask.java`
  - `001_com/src/main/java/app/database/request/UpdateRequest.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: BuilderState, SelfProvider and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/bundle/BundleBuilder.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CacheProvider, NetworkProvider and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/config4/NullServiceProvider.java`
  - `001_com/src/main/java/core/contracts/ComponentFactory.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CipherException, CipherOperation and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/crypto/PasswordKeyProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CommonParamProvider, config.DebugConfig, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/device/DeviceInfoProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ComponentNameComparator, PackageReader and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/app/calsanex/PluginPackage.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ConfigAwareDialog, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/alertdialog/PickerDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CookieHandler, DefaultCookieHandler and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/cookie/adapter/CookieHandlerRegistry.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CookieManager, HttpRequestBuilder and 12 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/http/client/PmsHttpClient.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CookieManager, network.HttpClientManager, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/dorrario/DorrarioRequestConfig.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CreativeBaseView, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/model/factory/DefaultSourceFactory.java`
  - `001_com/src/main/java/node/NodeCacheConfig.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: CuidProvider, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/cuid/CuidHolder.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DHDomainParameters, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/crypto/keys/DHKeyWithParameters.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DPoint, BDLocation and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/location/geofence/GeoFenceUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DPoint, GeoFenceManager and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/geofence/callbacks/NearbyPoiFenceListener.java`
  - `001_com/src/main/java/geofence/callbacks/PoiFenceListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DataCallback, PayCallback, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/scan/PaymentBridge.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DecoderType, ErrorInfo and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/player/callbacks/DefaultPlayerListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DecoderType, MediaSource and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/player/callbacks/DefaultVideoListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DefaultParamsFactory, ParamsFactory, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/crypto/pbe/BaseParamsGenerator.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DoubleListActivity, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/ui/DoubleListWebClient.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DownloadCallback, ExecuteResult and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/sailor/GetSailorRequest.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DrawerFrame, RenderSource and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/render/drawer/SurfaceDrawer.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DrawerFrame, RenderSource and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/render/drawer/BufferDrawer.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: DrawerFrame, RenderSource and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/render/drawer/ExternalTexture.java`
  - `001_com/src/main/java/render/drawer/TextureDrawer.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ECDomainParameters, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/crypto/keys/ParametersHolder.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ECPointValue, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/crypto/keys/ECPublicKeyWithPoint.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: EncodedPrivateKeyInfo, EncodedPublicKeyInfo, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/crypto/keys/KeyProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: EventMessage, DataBinder and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/NightModeBase.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: EventMessage, SyncRequest and 10 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/abtest/AbTestDataProcessor.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: FetchCallback, SessionListener and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/DataBridge.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: FileLocator, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/storage/FileUtil2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: GameAudioMixer, GameEventQueue and 14 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/facade/GameServices.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: GeoFenceManager, AddressSearch, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/geofence/callbacks/LocationFenceListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: HeaderSet, ImageRequest2 and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/ShareActions.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: HostService, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/swan/host/HostProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ICloudSettingListener, com.baidu.webkit.internal.utils.ZeusInitConfigUtils and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/webkit/cloudsettings/CloudSettingBridge.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: IDbVersionManager, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/database/request/DbVersionInfo.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ImageLoader, ScopeInfo and 30 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/auth/scope/AuthScopePanel.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ImageLoaderController, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/ui/imageloader/PauseOnScrollListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: IocService, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/ioc/ServiceLocator.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: KeyGenEngine, KeyGenParams, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/crypto/pbe/BaseKeyGenerator.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: KeyParameters, AttributeValue, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/crypto/keys/BagAttributeStore.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: KeyParameters, EncodedKey and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/crypto/pbe/PbeSecretKey.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: KeyParameters, ObjectIdentifiers and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/crypto/keys/AlgorithmKeySizes.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: KeyParameters, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/crypto/signature/SignatureSource.java`
  - `001_com/src/main/java/app/crypto/signature/SignatureVerifier.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: LaunchParams, com.baidu.browser.sailor.BdSailorWebView and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/scan/SailorWebViewCallback.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: LifecycleCallbackImpl, SwanAppLifecycleEvent and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/swan/lifecycle/LifecycleEventDispatcher.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: LifecycleCallbackImpl, SwanAppLifecycleEvent, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/lannobex/LifecycleDispatcher.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: LogHandler, SLoggerDelegate and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/log/delegate/LoggerDelegate.java`
  - `001_com/src/main/java/log/delegate/LoggerDelegateProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: Logger, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/option/QueuePriorityOption.java`
  - `001_com/src/main/java/pms/store/PmsDbTransaction.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: LruCache2, app.core.AppContext, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/util/BitmapCache.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: MenuListener, PerfMark and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/prefetch2/PrefetchSession.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: MenuListener, RequestParams and 15 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/landscape/LandscapeDeviceDataManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: MenuListener, ResultCallback, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/prefetch2/PrefetchReporter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: MenuListener, SwanAppActionBar, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/document/ActionBarListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: MessageHandler, app.url.UrlConfig, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/scan/DefaultAppConfig.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: NativeLibInfo, BaseDao and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/dao/NativeLibDao.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: OnCancelListener, BdTimePicker, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/alertdialog/TimePickerDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: OnCancelListener, OnClickListener and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/alertdialog/AuthHoverDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: PayResult, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/rightinfo/DialogCallback.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: PayResultCallback, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/lannobex/PaymentChannel.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: PerfMark, PrefetchStage and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/prefetch2/PrefetchManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: PerfMark, PrefetchStage, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/prefetch2/PrefetchRecorder.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ProviderConfiguration, AlgorithmConfigurator, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/keystore/bcfks/BcFksKeyStore.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ProviderConfiguration, KeyGenEngine and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/crypto/salsa/SalsaProviders.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ProviderConfiguration, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/crypto/keys/KeyHandler.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: PublicKeyParameters, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/crypto/keys/DomainParameters.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: RecommendTitleContract, SwanAppHalfScreenConfig and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/halfscreen/HalfScreenController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: RecommendTitleContract, SyncCreative and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/pms/store/PmsDatabase.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: RequestContext, DorrarioMessage and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/session/SessionController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: RequestContext, DorrarioProtocol, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/dorrario/Dorrario.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: RequestParams, PolyParam and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/poly/pay/OrderStatusChecker.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: RequestParams, ResponseCallback and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/dorrario/DorrarioCommonRequest.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: Requester, RequesterResponse, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/http/OkHttpRequester.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ResponseCallback, AdBidInfo and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ads/AdRequestService.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ScopeInfo, ScopePresenterBase and 17 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/auth/scope/ScopeDetailPresenter.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ScopeInfo, ScopePresenterBase and 22 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/auth/scope/AgreementPresenter.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ServiceInfoHolder, ComponentInfo and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/ComponentFactory.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: Settings, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/stub/DefaultSettings.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SheetResult, DialogResult and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/DialogFactory.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SimpleDraweeView, ImageController and 7 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/publisher/PhotoAdapter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SingletonScope, AbilityProvider and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/ability/AbilityRegistrar.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SingletonScope, Flow and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/ubc/UbcStatImpl.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SingletonScope, HostStateProvider, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/ability/HostStateAbility.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SingletonScope, app.gate.FeatureGate and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/result/ResultSource.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, ResponseCallback and 20 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/autosign/AutoSignView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, SwanAppSwipeFragment and 13 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/obvalin/follow/ObvalinGuide.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, app.net.request.HttpRequest2 and 12 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/request/UrlConnectionRequester.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, b_2 and 10 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/lifecycle/PayLifecycleController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, b_2 and 8 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/poly/sign/PolySignDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, com.baidu.poly.widget.c_2 and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/pay/dialog/AbandonClickListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, com.baidu.poly.widget.c_2 and 7 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/pay/dialog/OrderTimeoutDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, com.baidu.poly.widget.c_2 and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/risk/RiskController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: StatEvent, stats.EventReporter and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/pay/stats/PayEventReporter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: Strictness, Inject, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/callback3/ResultCallback.java`
  - `001_com/src/main/java/ui/touch/TapClickDetector.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: Strictness, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/strict/StrictCheckable.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: Supplier, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/core/contracts/DefaultServiceProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppBaseFragment, RecommendTitleContract and 16 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/embed/view/SwanAppEmbedView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppBaseFragment, SwanAppSwipeFragment and 10 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/swan/input/InlineInputController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppBaseFragment, SwanAppSwipeFragment and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/landscape/LandscapeDeviceViewManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppBaseFragment, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/swan/embed/page/PageTransaction.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppRuntime, RecommendTitleContract and 8 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/rootsource/RootSourceManager.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppRuntime, RecommendTitleContract and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/garrano/GarraNoDebug.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppRuntime, RequestParams and 18 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/voice/llm/LLMRequest.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppRuntime, ResultCallback and 19 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/perf/PerfEvents.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppRuntime, SwanAppServices and 15 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/app/topping/ToppingHelper.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppServices, TitleInspirationDialog and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/document/util/FrescoUtils.kt`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanAppThumbnailAdapter, ThumbnailMoveListener, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/media/chooser/listener/SwanAppThumbnailTouchCallback.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SwanResponse, logging.SwanLog and 14 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/navigation/SmartProgramNavigator.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SyncCreative, AppChecker and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/subpackage/AppInfoLoader.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SyncCreative, SyncExtension and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/subpackage/IndependentAppLoader.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SyncCreative, SyncExtension and 15 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/sync/SyncHelper.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: SyncCreative, SyncExtension and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/pms/model/PMSAppInfo.java`
  - `001_com/src/main/java/pms/store/PmsLookup.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ThirdLibActivity, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/ui/ThirdLibWebClient.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: TraceRecord, com.baidu.android.ddmlib.tools.perflib.vmtrace.utils.Strings and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/trace/export/TraceTreeExporter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: VideoPlayer, PlayerListener and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/stub/DefaultPlayer.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: WebView, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/scan/ScrollGuard.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: ZeusPluginFactory, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/media/player/MediaPlayerControl.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: a2_2, uw0 and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ro0/q3_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.core.ContextProvider, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/util/Clipboard.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.document.util.MediaPathUtils, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/media/chooser/model/MediaModel.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.gate.FeatureGate, app.task.TaskScheduler and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/config6/AbTestManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.net.request.HttpRequest2, ResponseCallback2 and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/request/AsyncRequester.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.net.request.HttpRequest2, ResponseCallback2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/request/ForwardingCallback.java`
  - `001_com/src/main/java/request/RequestExecutor.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.net.request.HttpRequest2, ThrowableFormatter, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/request/FailureRunnable.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.support.AoApplyTask, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/locale/LocaleUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.swan.util.FileUtils, DownloadCallback and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/sailor/SailorDownloadCallback.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.swan.util.FileUtils, ZeusEngineInstaller and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/webview/zeus/ZeusEngineInstallManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: app.swan.util.SizeFormatUtils, media.ActivityResultListener and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/media/chooser/view/SwanAppChooseOriginBoxView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: b_2, LifecycleTask, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/lifecycle/LifecycleController.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: b_2, g and 8 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/commonlib/aiapps/extension/SwanAppRequestAction.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: c_2, ExtractorProvider and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/media/extractor/MediaExtractorFactory.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: com.baidu.browser.sailor.BdSailorWebView, PrefetchEvent and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/swan/prefetch/PrefetchCacheUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: com.baidu.poly.widget.c_2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/pay/dialog/AbandonButton.java`
  - `001_com/src/main/java/app/pay/dialog/ContinueButton.java`
  - `001_com/src/main/java/app/pay/dialog/ContinueClickListener.java`
  - `001_com/src/main/java/app/pay/dialog/PayAbandonDialog.java`
  - `001_com/src/main/java/app/pay/dialog/TimeoutOkButton.java`
  - `001_com/src/main/java/app/pay/dialog/TimeoutOkClickListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: com.baidu.swan.hide.api.bypass.BypassUtils, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/reflection/util/ReflectUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: com.meizu.cloud.pushsdk.base.h_2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/ui/push/PushLogger.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: commonnode, hostnode and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/node/NodeType.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: commonnode.CommonNodeFlags, updatecore, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/node/NodeManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: config.ServerConfig, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/obvalin/follow/ObvalinUrls.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: connectivity.NetworkUtils, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/network/NetworkMonitor.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: cookieutil.CookieUtils, CookieManager and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/cookie/WebViewCookieSync.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: debug.DebugConfig, ProviderConfig, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/json/ProviderFactory.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: debug.DebugConfig, Requester and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/http/HttpUrlConnectionClient.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: deviceinfo.DeviceHolder, DeviceProvider and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/util/TabletUtils.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: deviceinfo.DeviceHolder, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/swan/util/DeviceInfo2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: environment, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/facade/DefaultServices.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: executor.TaskExecutor, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/document/TaskDescriptionProvider.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: extras.ActionExtras, report.ErrorReport, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/bundle/BundleAccessors.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: feedmsg.FeedMsgManager, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/feed/FeedMsgTask.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: g, AgreementGuideInfo, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/risk/AgreementGuideManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: h_2, n_2 and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/postprocess/CircleCropPostprocessor.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: h_2, n_2 and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/postprocess/BlurPostprocessor.java`
  - `001_com/src/main/java/app/postprocess/NativeBlurPostprocessor.java`
  - `001_com/src/main/java/app/postprocess/RoundPostprocessor.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: h_2, p_2 and 7 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/drawee/DraweeControllerFactory.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: h_2, p_2 and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/drawee/DraweeBuilderSupplier.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: hostconfig.BrowserIds, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/swan/cookie/BrowserAdapterRegistry.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: image.ImageLoader2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/autosign/ChannelItemView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: imageloader.ImageLoader2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/stay/StayGuaranteeView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: kp0.t1_2, vv0 and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/crypto/ecdsa/EcdsaSignature.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: logging.SwanLog, actions.ActionExtras, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/app/sensor/GyroscopeManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: network.ServiceHolder, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/net/sydalor/PmsGetRequest.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: p_2, n_2 and 11 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/oq0/a_2.java`
  - `001_com/src/main/java/oq0/b_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: p_2, uw0 and 7 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ro0/p2_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: q_2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/rn0/m_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: q_2, zq0.r_2, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/oq0/d_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, ActionCallback and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/lite/LightFrameDebugHelper.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, ActionExtras and 8 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/pagefavorite/PageFavoriteManager.java`
  - `001_com/src/main/java/app/rtc/RoomPermissionHelper.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, ActionExtras and 9 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/swan/lockscreen/LockScreenHelper.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, ConfigAwareDialog and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/alertdialog/AppAlertDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, app.swan.util.FileUtils and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/webview/zeus/EngineInstallListener.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 12 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/talretia/TalreTiaCapture.java`
  - `001_com/src/main/java/obvalin/follow/ObvalinGuideApi.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 15 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/lite/LightFrameUtil.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 19 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/prefetch/PrefetchManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 22 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/swan/lightframe/LightFrameWebWidget.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 26 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/view/SwanAppHalfScreenView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 3 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/display2/DisplayInfo.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/com/baidu/swan/apps/landscapedevice/LandscapeDeviceForegroundView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, controller.AppController and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/orientation/PageOrientationManager.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, cookieutil.CookieUtils and 5 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/cookie/CookieSetter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: runtime.SwanAppRuntime, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/orientation/SwanPageRotator.java`
  - `001_com/src/main/java/com/baidu/swan/apps/landscapedevice/LandscapeDeviceHistoryAdapter.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: stats.EventReporter, account.AccountUtil2 and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/pay/params/PayParams.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: swan.config.DebugConfig, InfoApplier, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/swan/ext/ExtInfoApplier.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: swan.config.DebugConfig, InfoCollector, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/swan/ext/SwanExtVersionInfo.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: swanlog.SwanLog, CustomWebViewFactoryProvider and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/swan/cookie/WebViewFactoryHook.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: util.ImageLog, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/cache/bitmap/SizeLimitedBitmapCache.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: utils.DensityUtils, utils.TextFitter and 1 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/stay/StayCouponView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: utils.DensityUtils, utils.TextFitter, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/app/stay/StayDialog.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: utils.DensityUtils, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/autosign/SkeletonLoadingView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: utils.ScreenUtils, AdEvent and 2 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/app/ad/video/SwipeGuideView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: utils.ScreenUtils, AdImageVIew and 4 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ad/banner/BannerAdView.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: uw0, in0 and 7 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/ro0/i_2.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: v, g and 6 more, which the build does not hold (in no file, or in a file of this list):
  - `001_com/src/main/java/crypto/padding/PaddedBufferedCipher.java`
- nothing in the app calls it (at most other files of this list), it is no screen, command or handler, and it needs more than small mends: v, which the build does not hold (a type of the mini-app runtime or of a vendor library, with more types behind it, or a file of this list):
  - `001_com/src/main/java/crypto/padding/BlockPadding.java`
  - `001_com/src/main/java/crypto/padding/TbcPadding.java`
  - `001_com/src/main/java/crypto/padding/ZeroBytePadding.java`
- used by nothing in the build (at most by other files of this list), it is no screen, command or handler; it needs files of this list and comes in with them:
  - `001_com/src/main/java/app/ability/AbilityRegistrarHolder.java`
  - `001_com/src/main/java/app/ability/HostStateAbilityHolder.java`
  - `001_com/src/main/java/app/bundle/BundleValue.java`
  - `001_com/src/main/java/app/crypto/ModPowCache.java`
  - `001_com/src/main/java/app/crypto/keys/BigIntegerPrivateKey.java`
  - `001_com/src/main/java/app/crypto/keys/DHPrivateKeyValue.java`
  - `001_com/src/main/java/app/crypto/keys/DHPublicKeyValue.java`
  - `001_com/src/main/java/app/crypto/keys/DomainParametersProvider.java`
  - `001_com/src/main/java/app/crypto/keys/ParameterizedPrivateKey.java`
  - `001_com/src/main/java/app/crypto/keys/ParameterizedPublicKey.java`
  - `001_com/src/main/java/app/database/request/DbTask.java`
  - `001_com/src/main/java/app/device/AppInfoHolder.java`
  - `001_com/src/main/java/app/device/DeviceInfoHolder.java`
  - `001_com/src/main/java/app/landscape/LandscapeAppList.java`
  - `001_com/src/main/java/app/landscape/LandscapeViewConfig.java`
  - `001_com/src/main/java/app/model/TreeViewAdapter.java`
  - `001_com/src/main/java/app/pms/AppInfoCallback.java`
  - `001_com/src/main/java/app/presenter/HomeMainNewPresenter.java`
  - `001_com/src/main/java/app/result/ResultSourceHolder.java`
  - `001_com/src/main/java/app/rtc/TouchGestureHandler.java`
  - `001_com/src/main/java/app/statusbar/DarkIconHelper.java`
  - `001_com/src/main/java/app/statusbar/StatusBarHelper.java`
  - `001_com/src/main/java/app/swan/util/DownloadFlags.java`
  - `001_com/src/main/java/app/swan/util/Md5Utils.java`
  - `001_com/src/main/java/app/swan/util/StreamUtils.java`
  - `001_com/src/main/java/app/ubc/UbcStatHolder.java`
  - `001_com/src/main/java/app/util/ImageFilters.java`
  - `001_com/src/main/java/com/baidu/swan/apps/media/chooser/model/VideoModel.java`
  - `001_com/src/main/java/cookie/adapter/HostCookieSyncHelper.java`
  - `001_com/src/main/java/geofence/callbacks/FenceResultListener.java`
  - `001_com/src/main/java/net/sydalor/OkHttpResponse.java`
  - `001_com/src/main/java/net/sydalor/OkHttpResponseBody.java`
  - `001_com/src/main/java/node/NodeFactory.java`
  - `001_com/src/main/java/request/SuccessRunnable.java`
  - `001_com/src/main/java/scroller/HoneycombFlingScroller.java`
  - `001_com/src/main/java/swan/embed/page/TransactionExecutor.java`
  - `001_com/src/main/java/swan/scheme/SwanRuntimeInfoHolder.java`
  - `001_com/src/main/java/swan/scheme/SwanRuntimeInfoProvider.java`
  - `001_com/src/main/java/webview/zeus/InstallRetryTask.java`
<!-- left-out:end -->
