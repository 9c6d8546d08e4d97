/*
 * Warning screen reached from the splash when no agreement is stored. When online, the agree
 * button saves the checkbox state as the agree preference and finishes this screen. The user then
 * goes to the map if a Parse user is logged in, or to login if not. Offline, it only shows a toast
 * and stays.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obverix.yardsale.Utils.CommanMethod;
import com.obverix.yardsale.Utils.Preference;
import com.parse.ParseUser;

public class WarningScreenAfterSplash extends Activity {
	private CheckBox iagreeBox;
	private Button iAgreeButton;
	private Preference preference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warningscreen_afterslash_screen);
		iagreeBox = (CheckBox) findViewById(R.id.checkBoxAgree);
		preference = Preference.getInstance(this);
		iAgreeButton = (Button) findViewById(R.id.warningAgree);
		iAgreeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
				if(isIntenet){
					// The checked and unchecked paths differ only in the stored value; an
					// unchecked box stores false, so the splash shows this screen again on the
					// next launch.
					if(iagreeBox.isChecked()){
						preference.putBolean("agree", true);
						ParseUser currentUser = ParseUser.getCurrentUser();
						if (currentUser != null) {
							Intent in = new Intent(WarningScreenAfterSplash.this, YardSaleListOnMapView.class);
							startActivity(in);
							finish();
						} else {
							Intent in = new Intent(WarningScreenAfterSplash.this,LoginPage.class);
							startActivity(in);
							finish();
						}
						
					} else {
						preference.putBolean("agree", false);
						ParseUser currentUser = ParseUser.getCurrentUser();
						if (currentUser != null) {
							Intent in = new Intent(WarningScreenAfterSplash.this, YardSaleListOnMapView.class);
							startActivity(in);
							finish();
						} else {
							Intent in = new Intent(WarningScreenAfterSplash.this,LoginPage.class);
							startActivity(in);
							finish();
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "Please connect your internet", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});

	}

	
}
