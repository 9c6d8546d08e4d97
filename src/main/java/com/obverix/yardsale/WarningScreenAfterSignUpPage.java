/*
 * Warning screen shown after sign-up. The checkbox state is stored as the agree preference, then
 * the profile editor opens with the name, password and typeSetting extras passed on unchanged, and
 * this screen finishes.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;

import com.obverix.yardsale.Utils.Preference;

public class WarningScreenAfterSignUpPage extends Activity {
	private CheckBox iagreeBox;
	private Button iAgreeButton;
	private Preference preference;
	String name,password;
	boolean settingIsTrue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warningscreen_aftersignup);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		iagreeBox = (CheckBox) findViewById(R.id.signcheckBoxAgree);
		iAgreeButton = (Button) findViewById(R.id.signwarningAgree);
		preference = Preference.getInstance(this);
		Intent iin = getIntent();
		// Expects name, password and typeSetting extras; b is null when there are no extras, and a
		// missing typeSetting unboxes null, so either case throws.
		Bundle b = iin.getExtras();
		name = (String) b.get("name");
		password = (String) b.get("password");
		settingIsTrue = (Boolean) b.get("typeSetting");
		iAgreeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox only decides the stored agree value; both outcomes continue to the
				// editor.
				if (iagreeBox.isChecked()) {
					preference.putBolean("agree", true);
					Intent in = new Intent(WarningScreenAfterSignUpPage.this,EditScreen.class);
					in.putExtra("name",name);
					in.putExtra("password",password);
					in.putExtra("typeSetting",settingIsTrue);
					startActivity(in);
					finish();

				} else {
					preference.putBolean("agree", false);
					Intent in = new Intent(WarningScreenAfterSignUpPage.this,EditScreen.class);
					in.putExtra("name",name);
					in.putExtra("password",password);
					in.putExtra("typeSetting",settingIsTrue);
					startActivity(in);
					finish();
				}

			}
		});
	}
}
