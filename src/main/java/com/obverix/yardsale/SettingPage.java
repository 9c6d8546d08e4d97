/*
 * Settings screen with two actions: open EditScreen with the current user's name, or log out of
 * Parse and replace this screen with the login screen.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.parse.ParseUser;

/**
 * Settings: edit the profile, or log out to the login screen.
 */
public class SettingPage extends Activity implements OnClickListener {

	private Button settingEditProfile, settingLogOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingpage);
		settingEditProfile = (Button) findViewById(R.id.settingEditProfile);
		settingLogOut = (Button) findViewById(R.id.settingLogOut);
		settingEditProfile.setOnClickListener(this);
		settingLogOut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingEditProfile:
			Intent editIntent = new Intent(SettingPage.this, EditScreen.class);
			editIntent.putExtra("name", ParseUser.getCurrentUser().getUsername());
			// The empty password leaves EditScreen's password field blank, which keeps the current
			// password unless a new one is typed. typeSetting true makes EditScreen finish back to
			// this screen.
			editIntent.putExtra("password", "");
			editIntent.putExtra("typeSetting", true);
			startActivity(editIntent);
			break;
		case R.id.settingLogOut:
			// The current user is cleared before the login screen opens, and finish removes this
			// screen.
			ParseUser.logOut();
			Intent loginIntent = new Intent(SettingPage.this, LoginPage.class);
			startActivity(loginIntent);
			finish();
			break;
		default:
			break;
		}
	}
}
