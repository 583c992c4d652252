package ease.qrscanner;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Web page of a scanned link or posted EASE code, with the sign-in bridge.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_secrure);

		WebView myWebView = findViewById(R.id.webView);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.addJavascriptInterface(new WebAppInterface(this), "Android");

		String url = getIntent().getStringExtra("url");
		String post = getIntent().getStringExtra("post");
		if (post != null)
			myWebView.postUrl(url, post.getBytes());
		else
			myWebView.loadUrl(url);
	}
}
