/*
 * Drives WebActivity under Robolectric and calls the WebJsBridge object registered on its web view
 * under the name "tanker", as an H5 page would. Bridge calls get a handler from page(), which
 * records each JSON answer in replies, and assertReply checks the resCode and resMsg of the latest
 * one. Some answers come back right away. Others arrive later through waitFor, after an
 * EventBusBean post, or once the main looper is idled. Each test starts a fresh backend and clears
 * the stored token and the FileProvider root cache first, and stops the backend afterwards.
 */
package com.zalronia.tanker.business.web;

import static com.zalronia.tanker.JobsTestSupport.findList;
import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.pay.PayActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/** H5 pages in WebActivity and every call the page makes through WebJsBridge ("tanker" namespace). */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private static final String MOBILE = "13812340013";
    /**
     * Shared by the intents, the token prefs, the package manager shadow and the TelephonyManager
     * used below.
     */
    private final Application app = TankerApp.getApplication();
    /**
     * Holds every JSON answer given through page(), in arrival order. JUnit builds a new instance
     * for each test, so the list starts empty every time.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // login() needs this backend running. tearDown stops it after every test.
        backend = startBackend();
        // An empty token means each test starts logged out, which getTokenWhenNotLoggedInFails
        // relies on.
        PrefsStore.put(app, "U_CACHE_TOKEN", "");
        // FileProvider caches its roots for the life of the process; each test here gets a new external storage dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField throws if the support library has no field of this name, and then every
        // test fails in setUp.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so the URL is already loaded
     * when this returns. fromWhere decides who handles the back key: 3000 keeps it in the
     * activity, while 2001 leaves it to the system.
     */
    private WebActivity open(String url, int fromWhere) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("WEB_INTENT_URL", url).putExtra("FROM_WHERE_TO_WEB", fromWhere);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static DWebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf(webView(activity));
    }

    private static WebJsBridge bridge(Activity activity) {
        // Looks up the interface by its namespace name. The cast fails if something else was
        // registered under "tanker".
        return (WebJsBridge) web(activity).getJavascriptInterface("tanker");
    }

    /**
     * Only complete(Object) is recorded, and it casts to JSONObject, so a non-JSON answer throws
     * here instead of failing an assertion.
     */
    private CompletionHandler<Object> page() {
        return new CompletionHandler<Object>() {
            @Override public void complete(Object retValue) { replies.add((JSONObject) retValue); }
            @Override public void complete() { }
            @Override public void setProgressData(Object value) { }
        };
    }

    private JSONObject lastReply() {
        // Throws IndexOutOfBoundsException when no answer has come yet.
        return replies.get(replies.size() - 1);
    }

    private void assertReply(String code, String msg) throws Exception {
        // getString throws JSONException when a key is missing, so a reply without resCode or
        // resMsg fails here.
        assertEquals(code, lastReply().getString("resCode"));
        assertEquals(msg, lastReply().getString("resMsg"));
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void pageOpensWithItsUrlAndTokenAndTheBridge() throws Exception {
        String token = login(backend, MOBILE).getToken();
        // The page must receive this URL unchanged, with the token in its query string.
        String url = ApiConfig.purseUrl + "?token=" + token;
        WebActivity activity = open(url, 0);
        assertEquals(url, web(activity).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getUserAgentString().endsWith(";tanker"));

        // getToken takes no arguments, so null is passed. A logged-in user gets resCode "000000",
        // an empty message and the token under data.
        bridge(activity).getToken(null, page());
        assertReply("000000", "");
        assertEquals(token, lastReply().getJSONObject("data").getString("token"));

        // a push opens another page in the running screen
        activity.onNewIntent(new Intent(app, WebActivity.class).putExtra("WEB_INTENT_URL", ApiConfig.messageUrl));
        assertEquals(ApiConfig.messageUrl, web(activity).getLastLoadedUrl());
    }

    @Test
    public void getTokenWhenNotLoggedInFails() throws Exception {
        // The token was cleared in setUp, so the bridge answers with the not-logged-in failure.
        bridge(open(ApiConfig.orderUrl, 0)).getToken(null, page());
        assertReply("999999", "用户未登录");
        // A failure reply carries no data object at all.
        assertFalse(lastReply().has("data"));
    }

    @Test
    public void backKeyGoesBackInThePageThenHome() {
        WebActivity activity = open(ApiConfig.depositUrl, 3000);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        View title = activity.findViewById(R.id.rlyout_title_layout);

        // With canGoBack true, each press calls goBack once. The first press also hides the title
        // bar, so two presses give two invocations and the activity stays open.
        web(activity).setCanGoBack(true);
        title.setVisibility(View.VISIBLE);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.GONE, title.getVisibility());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(2, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, the press starts HomeActivity with NEW_INTENT_FLAG 2 and finishes
        // this screen.
        web(activity).setCanGoBack(false);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("NEW_INTENT_FLAG", 0));
        assertTrue(activity.isFinishing());

        // opened from elsewhere: the key is left to the system
        WebActivity other = open(ApiConfig.orderUrl, 2001);
        // The return value is not checked. Only the absence of a started activity is.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void failedLoadShowsNoNetworkAndReloads() {
        WebActivity activity = open(ApiConfig.orderUrl, 0);
        DWebView webView = webView(activity);
        View noNet = activity.findViewById(R.id.llyout_no_net_work);
        // Code -2 on the main frame swaps in the no-network layout and hides both the web view and
        // the spinner.
        web(activity).getWebViewClient().onReceivedError(webView, mainFrame(), error(-2));
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.spin_kit).getVisibility());

        // Reload loads orderUrl again and restores the web view.
        activity.findViewById(R.id.tv_reload).performClick();
        assertEquals(ApiConfig.orderUrl, web(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, noNet.getVisibility());

        // another error (not a failed DNS look-up) keeps the page
        web(activity).getWebViewClient().onReceivedError(webView, mainFrame(), error(-8));
        assertEquals(View.GONE, noNet.getVisibility());
    }

    private static WebResourceRequest mainFrame() {
        // A main-frame GET of orderUrl, the kind of request the error paths here are driven with.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(ApiConfig.orderUrl); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError error(final int code) {
        // Only the code matters to the tests. The description is just "error " followed by the
        // code.
        return new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            @Override public CharSequence getDescription() { return "error " + code; }
        };
    }

    @Test
    public void goPageOpensTheNamedScreen() throws Exception {
        WebActivity activity = open(ApiConfig.orderUrl, 0);
        // "home" starts HomeActivity with NEW_INTENT_FLAG 2 and finishes the web screen, like the
        // last back press.
        bridge(activity).goPage(json("{\"page\":\"home\"}"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("NEW_INTENT_FLAG", 0));
        assertTrue(activity.isFinishing());

        activity = open(ApiConfig.orderUrl, 0);
        // "payment" passes the order number on to PayActivity and keeps the web screen open
        // beneath it.
        bridge(activity).goPage(json("{\"page\":\"payment\",\"orderNo\":\"O1001\"}"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INTENT_TAG_WEB_PAY", next.getStringExtra("PayActivity_INTENT"));
        assertEquals("O1001", next.getStringExtra("PAY_ACTIVITY_INTENT_ORDER"));
        assertFalse(activity.isFinishing());

        // Each page name gets a freshly opened activity, because the previous one has already
        // finished. Both names just close the screen.
        for (String page : new String[]{"menu", "login"}) {
            activity = open(ApiConfig.orderUrl, 0);
            bridge(activity).goPage(json("{\"page\":\"" + page + "\"}"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }

        activity = open(ApiConfig.orderUrl, 0);
        // "authentication" starts IDAuthorTipsActivity and also closes the web screen.
        bridge(activity).goPage(json("{\"page\":\"authentication\"}"));
        assertEquals(IDAuthorTipsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openLoginIsAnsweredWithTheTokenAfterLogin() throws Exception {
        WebActivity activity = open(ApiConfig.orderUrl, 0);
        // openLogin starts LoginActivity and keeps the handler. Nothing is answered until a
        // LOGIN_SUCCESS event arrives.
        bridge(activity).openLogin(null, page());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(replies.isEmpty());

        String token = login(backend, MOBILE).getToken();
        EventBusBean.post("LOGIN_SUCCESS");
        // Runs the work the post queued on the main looper, so the stored handler has answered
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertReply("000000", "success");
        assertEquals(token, lastReply().getJSONObject("data").getString("token"));
    }

    @Test
    public void getDeviceNumAnswersTheImei() throws Exception {
        WebJsBridge bridge = bridge(open(ApiConfig.orderUrl, 0));
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is granted so the bridge can read the device id. Without a device id set,
        // the answer is a failure with an empty deviceNum.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // no device number to be had
        bridge.getDeviceNum(null, page());
        assertReply("999999", "fail");
        assertEquals("", lastReply().getJSONObject("data").getString("deviceNum"));

        // Once an id is set, the same call succeeds and returns it as deviceNum.
        shadowOf(tm).setDeviceId("861234567890123");
        bridge.getDeviceNum(null, page());
        assertReply("000000", "success");
        assertEquals("861234567890123", lastReply().getJSONObject("data").getString("deviceNum"));
    }

    @Test
    public void getLocationAnswersTheLastFix() throws Exception {
        WebJsBridge bridge = bridge(open(ApiConfig.orderUrl, 0));
        // The answer repeats TankerApp's cached longitude and latitude. The last assertion pins
        // that longitude to within 0.01 of 121.4737.
        bridge.getLocation(null, page());
        assertReply("000000", "success");
        assertEquals(TankerApp.getLongitude(), lastReply().getJSONObject("data").getDouble("lon"), 1e-9);
        assertEquals(TankerApp.getLatitude(), lastReply().getJSONObject("data").getDouble("lat"), 1e-9);
        assertEquals(121.4737, TankerApp.getLongitude(), 0.01);
    }

    @Test
    public void navigationOpensTheChosenMapApp() throws Exception {
        WebActivity activity = open(ApiConfig.orderUrl, 0);
        bridge(activity).navigation(json("{\"start\":{\"lon\":121.47,\"lat\":31.23,\"name\":\"人民广场\"},"
                + "\"end\":{\"lon\":121.50,\"lat\":31.24,\"name\":\"外滩\"}}"), page());
        // The map choice dialog lists two entries. Item 0 is the one that needs the
        // com.autonavi.minimap package.
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, items.getAdapter().getCount());

        // With that package absent, the tap only shows a toast and starts no activity.
        items.performItemClick(null, 0, 0);
        assertEquals("您未安装高德地图", textOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Once the package is installed, the same tap starts an intent aimed at it. This time the
        // start point has no name.
        shadowOf(app.getPackageManager()).installPackage(amap);
        Thread.sleep(510); // the list ignores a second tap within 500 ms
        bridge(activity).navigation(json("{\"start\":{\"lon\":121.47,\"lat\":31.23},\"end\":{\"lon\":121.50,\"lat\":31.24,\"name\":\"外滩\"}}"), page());
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The end point becomes the query: lat 31.24 gives "dlat=31.24", and lon 121.50, read as a
        // double, prints as "121.5", so the check is for "dlon=121.5".
        assertTrue(nav.getDataString().contains("dlat=31.24") && nav.getDataString().contains("dlon=121.5"));
    }

    private static String textOfLatestToast() {
        // Idling first lets a posted toast be shown. Text is read from the toast's own view, and
        // ShadowToast's text is used only when that view holds no non-empty TextView.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view instanceof TextView ? (TextView) view : findText(view);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static TextView findText(View view) {
        // Depth-first search that returns the first TextView with text. Empty TextViews are
        // skipped, and null means none was found.
        if (view instanceof TextView && ((TextView) view).length() > 0) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void alipayAnswersThePageWithTheResult() throws Exception {
        WebJsBridge bridge = bridge(open(ApiConfig.orderUrl, 0));
        // Source "6" sends the payment through PayTask, which reports the preset result. The
        // answer comes later, so waitFor polls until the number of replies grows.
        PayTask.setNextResult("9000", "ok", "");
        bridge.pay(json("{\"source\":\"6\",\"tn\":\"alipay-order-1\"}"), page());
        waitFor(() -> replies.size() == 1);
        assertReply("000000", "success");

        // No result is preset this time, and the run is answered with 600001.
        bridge.pay(json("{\"source\":\"6\",\"tn\":\"alipay-order-1\"}"), page()); // the user leaves the pay sheet
        waitFor(() -> replies.size() == 2);
        assertReply("600001", "支付取消");

        // A "4000" status with a memo is answered as a failure, 999999.
        PayTask.setNextResult("4000", "", "系统繁忙");
        bridge.pay(json("{\"source\":\"6\",\"tn\":\"alipay-order-1\"}"), page());
        waitFor(() -> replies.size() == 3);
        assertReply("999999", "支付失败");
    }

    @Test
    public void wechatPayIsAnsweredByThePayEvent() throws Exception {
        WebJsBridge bridge = bridge(open(ApiConfig.orderUrl, 0));
        String tn = "weixin://pay?appId=wx0000&partnerId=1900000109&prepayId=wx201410272009395522657a690389285100"
                + "&nonceStr=5K8264ILTKCH16CQ&timeStamp=1412000000&sign=C380BEC2BFD727A4B6845133519F3AD6";
        bridge.pay(json("{\"source\":\"7\",\"tn\":\"" + tn + "\"}"), page());
        assertTrue(replies.isEmpty());

        // The same handler answers each event, and every assertion is made straight after a post
        // with no looper idle. Code -2 gives the cancel reply, -1 the failure reply.
        EventBusBean.post("WX_PAY_FAILED", -2);
        assertReply("600001", "支付取消");
        EventBusBean.post("WX_PAY_FAILED", -1);
        assertReply("999999", "fail");
        EventBusBean.post("WX_PAY_SUCCESS");
        assertReply("000000", "success");
    }

    @Test
    public void shareGoesToTheChosenPlatformAndAnswersItsOutcome() throws Exception {
        WebActivity activity = open(ApiConfig.recommendUrl, 0);
        // ways "4" picks WEIXIN_CIRCLE, and the title and url are put into the shared media.
        bridge(activity).share(json("{\"ways\":\"4\",\"title\":\"邀请好友\",\"desc\":\"送用车券\",\"url\":\""
                + ApiConfig.recommendUrl + "\",\"image\":\"\"}"), page());
        ShareAction share = ShareAction.getPendingShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals(ApiConfig.recommendUrl, share.getMedia().getUrl());
        assertEquals("邀请好友", share.getMedia().getTitle());

        // The three outcomes map to 000000, 500001 and 999999, and each answer is added to
        // replies.
        share.getCallback().onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        assertReply("000000", "分享成功");
        share.getCallback().onCancel(SHARE_MEDIA.WEIXIN_CIRCLE);
        assertReply("500001", "分享取消");
        share.getCallback().onError(SHARE_MEDIA.WEIXIN_CIRCLE, new RuntimeException("no app"));
        assertReply("999999", "分享失败");

        // no way given: nothing is shared
        bridge(activity).share(json("{\"ways\":\"\"}"), page());
        // assertSame proves that no new share was created for the empty ways.
        assertSame(share, ShareAction.getPendingShare());
        // ways "7" picks QQ.
        bridge(activity).share(json("{\"ways\":\"7\",\"url\":\"" + ApiConfig.recommendUrl + "\"}"), page());
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getPendingShare().getPlatform());
    }

    @Test
    public void openWindowShowsTitleBarAndItsArrowGoesBack() throws Exception {
        WebActivity activity = open(ApiConfig.orderUrl, 0);
        bridge(activity).openWindow(json("{\"title\":\"计费规则\",\"url\":\"" + ApiConfig.priceRuleUrl + "\"}"));
        // The title bar and load are only seen after idling, because openWindow posts its work to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        View title = activity.findViewById(R.id.rlyout_title_layout);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("计费规则", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ApiConfig.priceRuleUrl, web(activity).getLastLoadedUrl());

        web(activity).setCanGoBack(true);
        // The up arrow acts like a back press in the page: it hides the title bar and calls goBack
        // once.
        activity.findViewById(R.id.iv_up_arrow).performClick();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(1, web(activity).getGoBackInvocations());
    }

    @Test
    public void authenticationGoesThroughAlipay() throws Exception {
        WebJsBridge bridge = bridge(open(ApiConfig.orderUrl, 0));
        PayTask.setNextResult("9000", "ok", "");
        // Runs through PayTask as well. Unlike pay, a "4000" status here gives 999999 with the
        // cancel message.
        bridge.authentication(json("{\"orderStr\":\"auth-order-1\"}"), page());
        waitFor(() -> replies.size() == 1);
        assertReply("000000", "success");

        PayTask.setNextResult("4000", "", "");
        bridge.authentication(json("{\"orderStr\":\"auth-order-1\"}"), page());
        waitFor(() -> replies.size() == 2);
        assertReply("999999", "支付取消");
    }

    @Test
    public void goRatePageOpensTheMarket() throws Exception {
        bridge(open(ApiConfig.orderUrl, 0)).goRatePage(null);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zalronia.tanker", market.getDataString());
    }

    @Test
    public void fileChooserGetsThePictureTakenOrChosen() throws Exception {
        WebActivity activity = open(ApiConfig.userServiceUrl, 0);
        WebChromeClient chrome = web(activity).getWebChromeClient();
        // Arrays let the anonymous callback write its results. answered tells "called with null"
        // apart from "never called".
        final Uri[][] chosen = new Uri[1][];
        final boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> input = new ValueCallback<Uri[]>() {
            @Override public void onReceiveValue(Uri[] value) { chosen[0] = value; answered[0] = true; }
        };

        // <input type=file accept=image/* capture>: the camera writes to a file shared through the app's provider
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Gives ACTION_IMAGE_CAPTURE a handler in the package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chrome.onShowFileChooser(webView(activity), input, params("image/*", true));
        // The camera is started for a result. Its output URI comes from the app's provider
        // authority.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalronia.tanker.provider", photo.getAuthority());
        // Request code 100 with null data still answers the page with the URI made before launch,
        // because the camera writes into that file.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(photo, chosen[0][0]);

        // without capture: the gallery, up to 3 pictures
        chrome.onShowFileChooser(webView(activity), input, params("image/*", false));
        // Without capture, a PictureSelector request is left pending, holding this activity,
        // request code 188 and a limit of 3 pictures.
        assertSame(activity, PictureSelector.getPendingRequest().getActivity());
        assertEquals(188, PictureSelector.getPendingRequest().getRequestCode());
        assertEquals(3, PictureSelector.getPendingRequest().getMaxSelectNum());
        // The chosen path lies under external storage. It comes back as a provider URI, which is
        // why setUp clears the provider's root cache.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/car.jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        activity.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        assertEquals("com.zalronia.tanker.provider", chosen[0][0].getAuthority());
        assertTrue(chosen[0][0].getPath().endsWith("car.jpg"));

        // the user backs out of the camera: the page gets nothing
        answered[0] = false;
        chrome.onShowFileChooser(webView(activity), input, params("image/*", true));
        // On a cancel the callback is still called, with null, so the page is released. answered
        // shows that the call happened.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(chosen[0]);
    }

    private static WebChromeClient.FileChooserParams params(final String accept, final boolean capture) {
        // Only the accept type and the capture flag vary between calls.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{accept}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }
}
