package ease.qrscanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/** JavaScript bridge exposing the stored sign-in data to the web page */
public class WebAppInterface {
	Context mContext;
	
	/** Instantiate the interface and set the context */
	public WebAppInterface(Context c) {
		mContext = c;
	}
	
	/** Store the credentials from the web page and pass them to the main activity */
	@JavascriptInterface
	public void signIn(String username, String password) {
		MainActivity activity = (MainActivity) MainActivity.getMainActivity();
		SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.preference_name), 0);
		SharedPreferences.Editor ed = pref.edit();
		ed.clear();
		ed.putString("username", username);
		ed.putString("password", password);
		ed.commit();
		
		activity.setUsername(username);
		activity.setPassword(password);
	}
	
	@JavascriptInterface
	public String getUsername() {
		MainActivity activity = (MainActivity) MainActivity.getMainActivity();
		return activity.getUsername();
	}
	

	@JavascriptInterface
	public String getPassword() {
		MainActivity activity = (MainActivity) MainActivity.getMainActivity();
		return activity.getPassword();
	}

}
