/*
 * Checks the two fields, then the connection, then logs in through ParseUser in the background
 * behind a progress dialog that cannot be cancelled. On success it opens the sale list and
 * finishes, so Back does not return to the login. On a server error it shows the server's message
 * and stays.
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
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Log-in with Parse; on success it opens the sale list. "Join here" leads to sign-up.
 */
public class LoginPage extends Activity implements OnClickListener {

	private Button loginButton, loginJoinHereButton;
	private EditText loginUserNameEditText;
	private EditText loginUserPasswordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginpage);
		findViewById();
	}

	/**
	 * Shares only its name with the Activity method; it binds the views and click listeners and
	 * must run after setContentView.
	 */
	private void findViewById() {
		loginButton = (Button) findViewById(R.id.loginButton);
		loginJoinHereButton = (Button) findViewById(R.id.loginJoinHere);
		loginUserNameEditText = (EditText) findViewById(R.id.loginUserName);
		loginUserPasswordEditText = (EditText) findViewById(R.id.loginUserPassword);
		loginButton.setOnClickListener(this);
		loginJoinHereButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginButton:
			LogIn();
			break;
		case R.id.loginJoinHere:
			Intent in = new Intent(LoginPage.this, SignUpPage.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	public void LogIn() {
		// validation shows its own toast, so a false result needs no message here.
		if (validation()) {
			boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
			if (isIntenet) {
				final ProgressDialog mDialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
				mDialog.setMessage("Please wait...");
				mDialog.setCancelable(false);
				mDialog.show();
				// The typed text is sent untrimmed; only the blank checks trim it.
				ParseUser.logInInBackground(loginUserNameEditText.getText().toString(),
						loginUserPasswordEditText.getText().toString(), new LogInCallback() {
					public void done(ParseUser user, ParseException e) {
						// The dialog is closed first, whichever way the login ends.
						mDialog.dismiss();
						if (e == null) {
							Intent in = new Intent(LoginPage.this, YardSaleListOnMapView.class);
							startActivity(in);
							finish();
						} else {
							showMsg(e.getMessage());
						}
					}
				});
			} else {
				showMsg("Check Your Internet Connection");
			}
		}
	}

	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	// Stops at the first blank field, as sign-up does.
	private boolean validation() {
		boolean valid = false;
		// The text is trimmed, so "  " counts as blank. When both fields are blank, only the
		// user-name toast appears and that field gets focus.
		if (loginUserNameEditText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),"Please Enter UserName", Toast.LENGTH_LONG).show();
			loginUserNameEditText.requestFocus();
		} else if (loginUserPasswordEditText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),"Please Enter password", Toast.LENGTH_LONG).show();
			loginUserPasswordEditText.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}
}
