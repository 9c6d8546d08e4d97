/*
 * Robolectric tests of LoginPage and SignUpPage that drive the screens through the TestSupport
 * helpers and check toasts, focus, the next started screen and the Parse current user. Accounts
 * are made with fresh names and PASSWORD. Server results are awaited with waitUntil, because the
 * Parse calls answer in the background.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obverix.yardsale.Utils.Preference;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log-in and sign-up with Parse, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Starts a fresh login screen on each call, so each attempt begins from empty fields.
	 */
	private LoginPage logIn(String name, String password) {
		LoginPage login = start(LoginPage.class);
		type(login, R.id.loginUserName, name);
		type(login, R.id.loginUserPassword, password);
		click(login, R.id.loginButton);
		return login;
	}

	@Test
	public void fromTheWarningALoggedOutUserLogsInToTheSaleList() throws Exception {
		String name = newName("login");
		signUp(name);
		// Logging out after sign-up leaves no current user, so the login has to set one.
		ParseUser.logOut();
		// The warning must lead to the login only after its agree box is ticked and agree is
		// pressed.
		WarningScreenAfterSplash warning = start(WarningScreenAfterSplash.class);
		((CheckBox) warning.findViewById(R.id.checkBoxAgree)).setChecked(true);
		click(warning, R.id.warningAgree);
		LoginPage login = (LoginPage) follow(warning);
		type(login, R.id.loginUserName, name);
		type(login, R.id.loginUserPassword, PASSWORD);
		click(login, R.id.loginButton);
		assertEquals(YardSaleListOnMapView.class, follow(login).getClass());
		// A finishing login screen keeps Back from returning to it.
		assertTrue(login.isFinishing());
		assertEquals(name, ParseUser.getCurrentUser().getUsername());
	}

	@Test
	public void logInToldOfBlankFieldsAndAWrongPassword() throws Exception {
		// " " trims to blank, so the name check fires and that field takes focus; next, a blank
		// password fires the second check.
		LoginPage login = logIn(" ", "x");
		assertEquals("Please Enter UserName", toast());
		assertTrue(login.findViewById(R.id.loginUserName).hasFocus());
		logIn("someone", "");
		assertEquals("Please Enter password", toast());

		String name = newName("wrong");
		signUp(name);
		ParseUser.logOut();
		login = logIn(name, "not-the-password");
		// A wrong password gets the server's own message, starts no screen and leaves no user
		// logged in.
		waitUntil("the server's answer", () -> "Invalid username/password.".equals(toast()));
		assertNull(started(login));
		assertNull(ParseUser.getCurrentUser());
	}

	@Test
	public void logInOfflineIsTold() {
		offline();
		LoginPage login = logIn("someone", PASSWORD);
		assertEquals("Check Your Internet Connection", toast());
		assertNull(started(login));
	}

	@Test
	public void joinHereOpensSignUp() {
		LoginPage login = start(LoginPage.class);
		click(login, R.id.loginJoinHere);
		// Only the started intent is checked; the sign-up screen is never brought up.
		assertEquals(SignUpPage.class.getName(), started(login).getComponent().getClassName());
	}

	private SignUpPage signUpWith(String name, String password, String confirm) {
		SignUpPage signUp = start(SignUpPage.class);
		type(signUp, R.id.signupUserName, name);
		type(signUp, R.id.signupUserPassword, password);
		type(signUp, R.id.signupConfirmPassword, confirm);
		click(signUp, R.id.signUpJoinHere);
		return signUp;
	}

	@Test
	public void signUpCreatesTheUserAndShowsTheWarningFirst() throws Exception {
		String name = newName("signup");
		Activity next = follow(signUpWith(name, PASSWORD, PASSWORD));
		assertEquals(WarningScreenAfterSignUpPage.class, next.getClass());
		assertEquals(name, next.getIntent().getStringExtra("name"));
		assertEquals(name, ParseUser.getCurrentUser().getUsername());
		// With no agreement stored, sign-up shows the warning with the name extra and sets the new
		// user's intro flag.
		assertTrue(ParseUser.getCurrentUser().getBoolean("intro"));
	}

	@Test
	public void signUpWithTheWarningAgreedGoesToTheEditScreen() {
		Preference.getInstance(app()).putBolean("agree", true);
		Activity next = follow(signUpWith(newName("agreed"), PASSWORD, PASSWORD));
		// Once the warning has been agreed, sign-up skips it and opens EditScreen on the sign-up
		// path, so its save goes on to the sale list.
		assertEquals(EditScreen.class, next.getClass());
		assertFalse(next.getIntent().getBooleanExtra("typeSetting", true));
	}

	@Test
	public void signUpChecksBlankFieldsInOrderThenTheMatch() {
		signUpWith("", "", "");
		assertEquals("Please Enter UserName", toast());
		signUpWith("ann", " ", "");
		assertEquals("Please Enter password", toast());
		signUpWith("ann", PASSWORD, "");
		assertEquals("Please Enter Confirm Password", toast());
		// The trailing space makes the confirmation differ, so the match check does not trim the
		// way the blank checks do.
		SignUpPage signUp = signUpWith("ann", PASSWORD, PASSWORD + " ");
		assertEquals("Password Not Match", toast());
		assertNull(started(signUp));
	}

	@Test
	public void signUpOfATakenNameShowsTheServerMessage() throws Exception {
		String name = newName("taken");
		signUp(name);
		ParseUser.logOut();
		SignUpPage signUp = signUpWith(name, PASSWORD, PASSWORD);
		// The server rejects a taken name, and nothing is started.
		waitUntil("the server's answer", () -> "Account already exists for this username.".equals(toast()));
		assertNull(started(signUp));
	}
}
