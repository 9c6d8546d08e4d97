/*
 * Lets a signed-in user change their Parse user name, password and profile photo, then leaves the
 * screen. onCreate fills the fields from the launching intent's extras, and a picked image comes
 * back through onActivityResult into profileBitmap. saveProfile then runs a chain of background
 * saves: the user first, then, only when a photo was picked, the file upload, the ProfilePhotos
 * lookup and that row's save. Any error in the chain ends in failed and the last success ends in
 * saved. Both dismiss the progress dialog that saveProfile created, so they must only be reached
 * through it.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obverix.yardsale.Utils.CommanMethod;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * Edits the user name, the password and the profile photo. The photo is kept in the user's one
 * ProfilePhotos row, named "ProfilePicture_" + the user's objectId, which the sale screens read.
 * typeSetting true means it was opened from the settings, which it returns to.
 */
public class EditScreen extends Activity implements OnClickListener {

	/**
	 * Request code of the image pick; onActivityResult ignores results that carry any other code.
	 */
	protected static final int SELECT_FILE = 2;
	private EditText editUserNameEditText, editPasswordEditText;
	private ImageView editProfileImage;
	private Button editSaveButton;
	private boolean settingIsTrue;
	/**
	 * Stays null until an image decodes, and while it is null, saving skips the whole photo chain.
	 */
	private Bitmap profileBitmap;
	/**
	 * Created and shown by saveProfile, then dismissed by saved or failed from inside the save
	 * callbacks.
	 */
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editscreen);
		editUserNameEditText = (EditText) findViewById(R.id.editUserName);
		editPasswordEditText = (EditText) findViewById(R.id.editUserPassword);
		editProfileImage = (ImageView) findViewById(R.id.editProfileImage);
		editSaveButton = (Button) findViewById(R.id.editSave);
		editProfileImage.setOnClickListener(this);
		editSaveButton.setOnClickListener(this);
		Bundle b = getIntent().getExtras();
		// The extras are read without checks, so typeSetting must be present, because unboxing a
		// missing value throws a NullPointerException. Settings passes an empty password, so the
		// field opens blank.
		editUserNameEditText.setText((String) b.get("name"));
		editPasswordEditText.setText((String) b.get("password"));
		settingIsTrue = (Boolean) b.get("typeSetting");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editProfileImage:
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
			break;
		case R.id.editSave:
			saveProfile();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the bitmap that was chosen earlier.
		if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
			try {
				// decodeStream returns null for content it cannot decode, which leaves
				// profileBitmap null and makes the save skip the photo step.
				profileBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				editProfileImage.setImageBitmap(profileBitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showMsg("Image Loading Failed");
			}
		}
	}

	private void saveProfile() {
		String name = editUserNameEditText.getText().toString();
		String password = editPasswordEditText.getText().toString();
		// The checks run in order: a blank name stops here with focus on that field, before the
		// connection is checked.
		if (name.trim().length() == 0) {
			Toast.makeText(getApplicationContext(),"Please Enter UserName", Toast.LENGTH_LONG).show();
			editUserNameEditText.requestFocus();
		} else if (!CommanMethod.isOnline(getApplicationContext())) {
			showMsg("Check Your Internet Connection");
		} else {
			mDialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();
			final ParseUser currentUser = ParseUser.getCurrentUser();
			currentUser.setUsername(name);
			// A blank password field leaves the stored password unchanged, for example when the
			// screen is opened from settings with the empty password extra.
			if (password.trim().length() != 0) {
				currentUser.setPassword(password);
			}
			currentUser.saveInBackground(new SaveCallback() {
				public void done(ParseException e) {
					if (e != null) {
						failed(e);
					} else if (profileBitmap != null) {
						saveProfilePhoto(currentUser.getObjectId());
					} else {
						saved();
					}
				}
			});
		}
	}

	// Uploads the photo, then writes it on the user's ProfilePhotos row, made when missing.
	private void saveProfilePhoto(String objectId) {
		final String imageName = "ProfilePicture_" + objectId;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The bitmap is compressed as JPEG at quality 40 on the 0 to 100 scale, and the file
		// upload must finish before any row can reference it.
		profileBitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
		final ParseFile file = new ParseFile(imageName + ".jpg", stream.toByteArray());
		file.saveInBackground(new SaveCallback() {
			public void done(ParseException e) {
				if (e != null) {
					failed(e);
					return;
				}
				ParseQuery<ParseObject> photoQuery = ParseQuery.getQuery("ProfilePhotos");
				photoQuery.whereEqualTo("imageName", imageName);
				photoQuery.getFirstInBackground(new GetCallback<ParseObject>() {
					public void done(ParseObject photoObject, ParseException e) {
						// When no row matches, the lookup returns OBJECT_NOT_FOUND with a null
						// object, and that is not treated as a failure: the first photo creates
						// the row, and later photos overwrite its imageFile.
						if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
							failed(e);
							return;
						}
						if (photoObject == null) {
							photoObject = new ParseObject("ProfilePhotos");
							photoObject.put("imageName", imageName);
						}
						photoObject.put("imageFile", file);
						photoObject.saveInBackground(new SaveCallback() {
							public void done(ParseException e) {
								if (e == null) {
									saved();
								} else {
									failed(e);
								}
							}
						});
					}
				});
			}
		});
	}

	private void saved() {
		mDialog.dismiss();
		// When opened from sign-up (typeSetting false), the screen goes on to the sale list; when
		// opened from settings, finishing alone returns to the settings screen underneath.
		if (!settingIsTrue) {
			Intent in = new Intent(EditScreen.this, YardSaleListOnMapView.class);
			startActivity(in);
		}
		finish();
	}

	private void failed(ParseException e) {
		mDialog.dismiss();
		showMsg(e.getMessage());
	}

	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
