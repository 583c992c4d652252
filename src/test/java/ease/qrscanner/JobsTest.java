/*
 * Robolectric tests that drive the main screen, the scan flow and the web screen. Helpers start
 * the main activity, press the scan button and capture the intent it starts. They then feed a scan
 * result back through the shadow activity so the shown fragment handles it, and the next started
 * activity shows whether a web page was opened. A custom WebView shadow records post requests, so
 * the web screen's post branch can be checked alongside plain loads.
 */
package ease.qrscanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.*;

import com.google.zxing.client.android.Intents.Scan;

import ease.qrscanner.slidingmenu.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/** Records postUrl, which ShadowWebView leaves out */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String posted;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			posted = url + " " + new String(postData);
		}
	}

	private static MainActivity start() {
		// setup runs create, start and resume, so the home fragment is already committed when this
		// returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Fragment shown(Activity a) {
		return a.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private static Intent scan(Activity a) {
		a.findViewById(R.id.scan_button).performClick();
		// Takes the intent the button started off the queue, so later calls see only intents
		// started afterwards.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Delivers a scan result (null: cancelled) as Android does; returns what it starts */
	private static Intent deliver(Activity a, String content) {
		Intent data = new Intent().putExtra(Scan.RESULT, content).putExtra(Scan.RESULT_FORMAT, "QR_CODE");
		// Passing back the intent from a fresh scan ties the result to its request, and result
		// code 0 is RESULT_CANCELED.
		shadowOf(a).receiveResult(scan(a), content == null ? 0 : Activity.RESULT_OK, data);
		// Null when the result opened nothing, as for rejected or cancelled scans.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String lines(Activity a) {
		return ((TextView) a.findViewById(R.id.scan_format)).getText() + "|" + ((TextView) a.findViewById(R.id.scan_content)).getText();
	}

	private static ShadowWebView openWeb(String url, String post) {
		WebView web = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("url", url).putExtra("post", post)).setup().get().findViewById(R.id.webView);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		return Shadow.extract(web);
	}

	@Test
	public void startShowsHome() {
		assertTrue(shown(start()) instanceof HomeFragment);
	}

	private static void choose(Activity a, int position) {
		((ListView) a.findViewById(R.id.list_slidermenu)).performItemClick(null, position, position);
		// Idles the main looper so the fragment transaction the click committed has run before the
		// caller inspects the frame.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuShowsFaqPageAndHomeAgain() {
		MainActivity a = start();
		choose(a, 1);
		Fragment f = shown(a);
		// Detaching and reattaching with commitNow takes the fragment's view down and builds it
		// again before the WebView is inspected.
		a.getFragmentManager().beginTransaction().detach(f).commitNow();
		a.getFragmentManager().beginTransaction().attach(f).commitNow();
		WebView web = a.findViewById(R.id.webView);
		ShadowWebView page = shadowOf(web);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(a.getString(R.string.faqurl), page.getLastLoadedUrl());
		// Progress below 100 should show the loading title, and 100 should show the page title.
		page.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("Loading...", a.getTitle());
		page.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("FAQ", a.getTitle());
		page.getWebViewClient().onReceivedError(web, -2, "no host", "x");
		assertEquals("Oh no! no host", ShadowToast.getTextOfLatestToast());
		choose(a, 0);
		assertTrue(shown(a) instanceof HomeFragment);
	}

	@Test
	public void scanOpensCaptureScreenForQrCodes() {
		Intent scan = scan(start());
		assertEquals("QR_CODE", scan.getStringExtra(Scan.FORMATS));
		assertFalse(scan.getBooleanExtra(Scan.ORIENTATION_LOCKED, true));
		// The capture screen must accept the scan intent without finishing at once.
		assertFalse(Robolectric.buildActivity(CaptureActivityAnyOrientation.class, scan).setup().get().isFinishing());
	}

	@Test
	public void scannedLinkIsShownAndOpened() {
		MainActivity a = start();
		Intent web = deliver(a, "https://x.id/a");
		assertEquals("FORMAT: QR_CODE|CONTENT: https://x.id/a", lines(a));
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://x.id/a", web.getStringExtra("url"));
	}

	@Test
	public void easeCodeIsPostedOnlyWithSixFields() {
		MainActivity a = start();
		// Six comma-separated fields, where the fifth and sixth become qrno and passcode,
		// form-encoded so the space turns into + and & into %26.
		Intent web = deliver(a, "EASE,1,2,3,Q 7,p&w");
		assertEquals(a.getString(R.string.baseurl), web.getStringExtra("url"));
		assertEquals("qrno=Q+7&passcode=p%26w", web.getStringExtra("post"));
		// Five fields open nothing and show the error toast instead.
		assertNull(deliver(a, "EASE,1,2,3,Q7"));
		assertEquals("QR Code salah!", ShadowToast.getTextOfLatestToast());
		// Content that is neither a link nor an EASE code opens nothing.
		assertNull(deliver(a, "plain text"));
	}

	@Test
	public void cancelledScanSaysEmpty() {
		deliver(start(), null);
		assertEquals("Pindai data kosong!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void webPageLoadsUrlOrPostsPost() {
		assertEquals("https://x.id/a", openWeb("https://x.id/a", null).getLastLoadedUrl());
		PostingWebView posting = (PostingWebView) openWeb("http://x.id/", "qrno=1");
		assertEquals("http://x.id/ qrno=1", posting.posted);
	}

	@Test
	public void pageSignInIsStoredAndKeptAfterRestart() {
		MainActivity a = start();
		WebAppInterface bridge = (WebAppInterface) openWeb("http://x.id/", null).getJavascriptInterface("Android");
		bridge.signIn("u", "p");
		assertEquals("up", a.getUsername() + a.getPassword());
		// A second start reloads the values from shared preferences, so the check shows signIn
		// stored them and did not only set fields.
		start();
		assertEquals("up", bridge.getUsername() + bridge.getPassword());
	}

	@Test
	public void homeShowsItsScanAgainAfterRotation() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		deliver(c.get(), "http://x.id/b");
		// recreate destroys and rebuilds the activity, so the scan lines must be restored from the
		// fragment's saved state.
		c.recreate();
		assertEquals("FORMAT: QR_CODE|CONTENT: http://x.id/b", lines(c.get()));
	}
}
