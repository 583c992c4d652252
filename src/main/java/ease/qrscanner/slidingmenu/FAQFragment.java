/*
 * Shows the FAQ page in a web view that is loaded from the FAQ address in resources, with
 * JavaScript turned on. While the page loads, progress shows in the host activity's title and
 * progress bar, and any load error appears as a short toast. The chrome client keeps the title at
 * a loading text until progress reaches 100, then sets it to the FAQ title.
 */
package ease.qrscanner.slidingmenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ease.qrscanner.R;

/**
 * Fragment showing the FAQ page in a web view.
 */
public class FAQFragment extends Fragment {


	private WebView myWebView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout rl = (RelativeLayout) inflater.inflate(
				R.layout.fragment_secrure, container, false);
		
		myWebView = rl.findViewById(R.id.webView);
		
		myWebView.setWebChromeClient(new WebChromeClient() {
			  public void onProgressChanged(WebView view, int progress)   
			  {
			    getActivity().setTitle("Loading...");
			    // WebView reports progress from 0 to 100, and multiplying by 100 maps it onto the
			    // activity's 0 to 10000 progress scale, so 50 becomes 5000.
			    getActivity().setProgress(progress * 100);
			    if(progress == 100) {
			      getActivity().setTitle("FAQ");
			    }
			  }
			});
		
		myWebView.setWebViewClient(new WebViewClient() {
			  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			    Toast.makeText(getActivity().getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
			  }
			});
		
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadUrl(getString(R.string.faqurl));
		
		return rl;
	}
}
