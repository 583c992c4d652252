/*
 * Hosts a drawer menu and swaps the chosen screen into the frame container: position 0 gives the
 * home screen and any other position gives the FAQ screen. On creation it publishes itself through
 * a static accessor and loads the stored username and password from shared preferences. Other code
 * reads and replaces those values through the getters and setters. Results of activities started
 * from here are forwarded to whichever fragment is in the frame.
 */
package ease.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ease.qrscanner.slidingmenu.FAQFragment;
import ease.qrscanner.slidingmenu.HomeFragment;

/** Main screen: the sliding menu and the chosen screen; holds the stored sign-in data. */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate, so it points to the most recently created instance and stays null until one
	 * is created.
	 */
	private static Activity mainActivity;

	private String username;
	private String password;

	public static Activity getMainActivity() {
		return mainActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		setContentView(R.layout.activity_main);

		// Mode 0 is private mode, and both keys read as null until something has been saved.
		SharedPreferences pref = getSharedPreferences(getString(R.string.preference_name), 0);
		username = pref.getString("username", null);
		password = pref.getString("password", null);

		ListView menu = findViewById(R.id.list_slidermenu);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.menu_items)));
		menu.setOnItemClickListener(this);
		// Position 0 is selected only on a fresh start, because after recreation the fragment
		// manager restores the previous screen by itself.
		if (savedInstanceState == null)
			onItemClick(menu, null, 0, 0);
	}

	/** Shows the screen chosen in the menu and closes it */
	public void onItemClick(AdapterView<?> menu, View view, int position, long id) {
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, position == 0 ? new HomeFragment() : new FAQFragment()).commit();
		((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(menu);
	}

	/** Hands the scan result on to the screen shown */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getFragmentManager().findFragmentById(R.id.frame_container).onActivityResult(requestCode, resultCode, data);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
