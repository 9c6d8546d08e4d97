/*
 * Sign-up screen that reads a username, password and confirmation, checks them locally, and
 * creates a Parse user whose fbUsername copies the username and whose intro flag is true. A
 * non-cancelable progress dialog shows while signing up. On success the stored agree preference
 * decides whether the next screen is the profile editor or the warning screen; either one gets
 * name, password and typeSetting false. Parse failures are shown as a toast with the server
 * message.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obverix.yardsale.Utils.CommanMethod;
import com.obverix.yardsale.Utils.Preference;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class SignUpPage extends Activity implements OnClickListener {

	private Button signupJoinPageButton;
	private String signupNameString, signupPasswordString;
	private EditText signupUserNameEditText;
	private EditText signupUserPasswordEditText;
	private EditText signupUserConfirmPasswordEditText;
	public String signupConfirmPasswordString;
	private Preference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signuppage);
		findViewById();
		preference = Preference.getInstance(this);

	}

	private void findViewById() {
		signupJoinPageButton = (Button) findViewById(R.id.signUpJoinHere);
		signupUserPasswordEditText = (EditText) findViewById(R.id.signupUserPassword);
		signupUserConfirmPasswordEditText = (EditText) findViewById(R.id.signupConfirmPassword);
		signupUserNameEditText = (EditText) findViewById(R.id.signupUserName);
		signupJoinPageButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signUpJoinHere:
			SignUp();
			break;
		default:
			break;
		}
	}
	public void SignUp() {
		// Read before validation, so validation's match check compares these snapshots, while its
		// blank checks reread and trim the views.
		signupNameString = signupUserNameEditText.getText().toString();
		signupPasswordString = signupUserPasswordEditText.getText().toString();
		signupConfirmPasswordString = signupUserConfirmPasswordEditText.getText().toString();
		try {
			boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
			if (isIntenet) {
				boolean valid = validation();
				if (valid) {
					final ParseUser user = new ParseUser();
					user.setUsername(signupNameString);
					user.setPassword(signupPasswordString);
					user.put("fbUsername", signupNameString);
					user.put("intro", true);
					// Non-cancelable, so the user stays in the wait state until the callback
					// dismisses it.
					final ProgressDialog mDialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					Runnable runnable = new Runnable() {
						public void run() {
							user.signUpInBackground(new SignUpCallback() {
										public void done(ParseException e) {
											if (e == null) {
												mDialog.dismiss();
												// A stored true for agree skips the warning screen
												// and goes straight to the editor.
												boolean warningAgree = preference.getBolean("agree");
												if (warningAgree == true) {
													Intent in = new Intent(SignUpPage.this,EditScreen.class);
													in.putExtra("name",signupNameString);
													in.putExtra("password",signupPasswordString);
													in.putExtra("typeSetting",false);
													startActivity(in);
													finish();
												} else {
													Intent in = new Intent(SignUpPage.this,WarningScreenAfterSignUpPage.class);
													in.putExtra("name",signupNameString);
													in.putExtra("password",signupPasswordString);
													in.putExtra("typeSetting",false);
													startActivity(in);
													finish();
												}

											} else {
												showMsg(e.getMessage());
												mDialog.dismiss();
											}
										}

									});

						}
					};
					Thread t = new Thread(runnable);
					t.start();
					mDialog.show();
				}
			} else {
				showMsg("Check Your Internet Connection");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

	}

	/**
	 * Checks in order that username, password and confirmation are each non-blank after trimming,
	 * then that the passwords match exactly. Only the first failing check shows a toast and takes
	 * focus, and true means all checks passed. Example: "abc" and "abc " pass the blank checks but
	 * fail the match, since equals compares untrimmed text.
	 */
	private boolean validation() {
		boolean valid = false;
		if (signupUserNameEditText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),"Please Enter UserName", Toast.LENGTH_LONG).show();
			signupUserNameEditText.requestFocus();
		} else if (signupUserPasswordEditText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),"Please Enter password", Toast.LENGTH_LONG).show();
			signupUserPasswordEditText.requestFocus();
		} else if (signupUserConfirmPasswordEditText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),"Please Enter Confirm Password", Toast.LENGTH_LONG).show();
			signupUserConfirmPasswordEditText.requestFocus();

		} else {
			if (!signupPasswordString.equals(signupConfirmPasswordString)) {
				Toast.makeText(getApplicationContext(),"Password Not Match", Toast.LENGTH_LONG).show();
			} else {
				valid = true;
			}

		}
		return valid;
	}
}
