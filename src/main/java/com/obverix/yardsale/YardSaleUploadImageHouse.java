/*
 * Android activity that shows one yard sale stored in the Parse YSLocations class, with up to ten
 * photo slots, and lets the signed-in user retitle it, replace photos, delete or share it.
 * onCreate reads the address, coordinates, type and pin flag from the launching intent. With pin
 * set it loads the row named by objectid; without it, it looks for a sale of the same type that
 * the user created today, and saving then creates a new row. Each slot N has a jsonObjectN field
 * that server loading, camera capture and gallery picking all write, and both save paths collect
 * the non-null ones into sign_photos. The Edit button must be pressed before a slot tap picks a
 * new image; outside edit mode a tap opens the slot's loaded URL in ShowImage.
 */
package com.obverix.yardsale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.obverix.yardsale.Utils.Preference;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SendCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: findViewById registers it on the buttons, the share
 * text, the help image and the ten image slots, and onClick switches on the clicked view's id.
 */
@SuppressLint("SimpleDateFormat") public class YardSaleUploadImageHouse extends Activity implements View.OnClickListener {

	/**
	 * Each NoImageAvailable label belongs to the image slot with the same number. getSaleDetails
	 * makes a label invisible once that slot's server image has loaded, and entering edit mode
	 * hides all ten with GONE.
	 */
	private TextView yardSaleTitle, yardSaleAddress, yardSaleTitleUserName,
			yardSaleNoImageAvailable1, yardSaleNoImageAvailable2,
			yardSaleNoImageAvailable3, yardSaleNoImageAvailable4,
			yardSaleNoImageAvailable5, yardSaleNoImageAvailable6,
			yardSaleNoImageAvailable7, yardSaleNoImageAvailable8,
			yardSaleNoImageAvailable9, yardSaleNoImageAvailable10;
	private Button yardSaleDeleteButton, yardSaleSave, editSaleDetails;
	private TextView yardSaleShareView;
	private ImageView yardupSaleHelpView;
	private ImageView yardupSaleProfileImage;
	private ImageView yarduploadImageView1, yarduploadImageView2,
			yarduploadImageView3, yarduploadImageView4, yarduploadImageView5,
			yarduploadImageView6, yarduploadImageView7, yarduploadImageView8,
			yarduploadImageView9, yarduploadImageView10;
	/**
	 * Each imageUrlN is set only when a new upload to slot N succeeds. The save paths read
	 * jsonObjectN rather than these fields, so here they feed the log lines written after each
	 * upload.
	 */
	private String imageUrl1 = null, imageUrl2 = null, imageUrl3 = null,
			imageUrl4 = null, imageUrl5 = null, imageUrl6 = null,
			imageUrl7 = null, imageUrl8 = null, imageUrl9 = null,
			imageUrl10 = null;

	/**
	 * Shared by every upload started from setPic and onActivityResult. Each new upload replaces
	 * it, and the upload callbacks read the field when they finish, so a callback dismisses
	 * whichever dialog was created last, not necessarily its own.
	 */
	private ProgressDialog mDialog;
	private static final String TAG = "YardSaleUploadImage Activity";
	/**
	 * Indexed with Date.getMonth(), which counts from zero, so index 0 is January and index 11 is
	 * December.
	 */
	String[] monthNames = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };
	/**
	 * rowObjectId is set only when pin is true, and editLaterSale and deleteSalte fetch the row by
	 * it. saleTitle is read from the edit box when Save is pressed.
	 */
	private String address, rowObjectId, saleTitle, saleDate;
	String picturePath;
	private Bitmap thumbnail, bitmap;
	private EditText editTitle;
	/**
	 * Taken from the intent extras. They are stored in the new row's latLong field and used as the
	 * centre of the push notification radius.
	 */
	private double Lat, Long;
	private JSONArray jsonArray;
	private Preference preference;
	private TextView saledatetime;
	/**
	 * Slot N's entry in the name/url/__type shape stored in sign_photos. Null means the slot adds
	 * nothing on save. The server load fills them and a finished upload overwrites them. Both save
	 * methods append the non-null ones in slot order, so empty slots leave no gaps in the saved
	 * array.
	 */
	private JSONObject jsonObject1, jsonObject2, jsonObject3, jsonObject4,
			jsonObject5, jsonObject6, jsonObject7, jsonObject8, jsonObject9,
			jsonObject10;
	/**
	 * index is the slot, 0 to 9, that the next camera or gallery result fills, and onClick sets
	 * it. photoIndex is the loop counter over a loaded sign_photos array; the image callbacks
	 * capture their own entry and do not read it.
	 */
	private int index, photoIndex;
	/**
	 * onActivityResult tells a camera result from a gallery pick by comparing the request code
	 * with this value and with SELECT_FILE.
	 */
	protected static final int REQUEST_CAMERA = 1;
	private String mCurrentPhotoPath, imageName1, imageName2, imageName3, imageName4,
			imageName5, imageName6, imageName7, imageName8, imageName9,
			imageName10;
	/**
	 * Each photo entry gets "__type": "File" alongside name and url, which is the JSON form Parse
	 * uses for a file reference.
	 */
	private String value = "File";
	/**
	 * Both loaders add one map per sign_photos entry, holding its imageUrl and imageName. If
	 * reading the entry's url or name throws, the map is still added but lacks the keys that
	 * failed.
	 */
	ArrayList<HashMap<String, String>> myHouseDetailsArrayList;
	/**
	 * Read from the typeHouse extra. It filters the search in getDetailsOfUser and is written as
	 * typeHouse on every new row.
	 */
	boolean houseTrue;
	/**
	 * editable is set by Edit and cleared by Save, and it decides whether a slot tap picks an
	 * image or views one. pin chooses between updating an existing row and creating one.
	 * imageViewN becomes true once slot N's server image has loaded, which enables tap-to-view for
	 * that slot.
	 */
	private boolean editable = false, pin, imageView1 = false,
			imageView2 = false, imageView3 = false, imageView4 = false,
			imageView5 = false, imageView6 = false, imageView7 = false,
			imageView8 = false, imageView9 = false, imageView10 = false;
	/**
	 * The calls go through imageLoader.getInstance(), a static method of the image loader library,
	 * so they reach the library's shared loader whatever this field holds.
	 */
	ImageLoader imageLoader;
	/**
	 * Request code for the gallery picker started in selectImage; onActivityResult tells it apart
	 * from REQUEST_CAMERA.
	 */
	protected static final int SELECT_FILE = 2;

	/**
	 * The views must be bound before either loader starts, because the loader callbacks write into
	 * them. The extras are cast and unboxed into primitive fields, so the launching intent must
	 * supply Lat, Long, typeHouse and pin; a missing one fails with a NullPointerException during
	 * creation.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yardsaleimagelist);
		myHouseDetailsArrayList = new ArrayList<HashMap<String, String>>();
		preference = Preference.getInstance(YardSaleUploadImageHouse.this);

		findViewById();

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		address = (String) extras.get("address");
		Lat = (Double) extras.get("Lat");
		Long = (Double) extras.get("Long");
		houseTrue = (Boolean) extras.get("typeHouse");
		pin = (Boolean) extras.get("pin");

		// With pin the screen edits an existing sale identified by its row id. Otherwise it
		// prepares a new sale and reuses photos from one the user already created today.
		if (pin == true) {

			rowObjectId = (String) extras.get("objectid");
			getSaleDetails();

		} else {

			getDetailsOfUser();
		}

		// The profile image loads in both cases, at the same time as the sale data and behind its
		// own progress dialog.
		getProfileImageOfUser();
	}

	/**
	 * Fetches row rowObjectId, formats its saledatetime into saleDate, and stores the title in the
	 * Preference store. It then walks sign_photos: entries 0 to 9 each start an image load that
	 * fills slot N's view, label, imageViewN flag, imageurlN preference and jsonObjectN. Title,
	 * address, user name and date are set last on the UI thread. An exception while starting the
	 * query shows Network Problem; an error reported by the fetch shows Fail.
	 */
	private void getSaleDetails() {

		try {

			// Non-cancelable, so the user cannot dismiss it with back; only the fetch callback
			// closes it, on both the success and the error branch.
			final ProgressDialog dialog = new ProgressDialog(this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();

			ParseQuery<ParseObject> saledetails = ParseQuery
					.getQuery("YSLocations");
			saledetails.getInBackground(rowObjectId,
					new GetCallback<ParseObject>() {

						@SuppressLint("SimpleDateFormat")
						public void done(ParseObject detailsObject,
								ParseException e) {
							// A null exception means the row was found. The code that follows
							// expects the row to have a saledatetime, because createdAt is
							// dereferenced without a check.
							if (e == null) {

								final String userAddress = detailsObject
										.getString("address");
								final String UserName = detailsObject
										.getString("creatorName");
								final String YardSaleTitle = detailsObject
										.getString("title");

								// The displayed date comes from the saledatetime field, which
								// yardSaleTitleUpdate sets to the moment of saving. It is not the
								// row's createdAt.
								Date createdAt = detailsObject
										.getDate("saledatetime");

								// The deprecated Date getters use the device's default time zone,
								// so the same stored instant can show a different day or hour on
								// devices set to different zones. getMonth is zero-based and
								// indexes monthNames directly.
								int crdate2 = createdAt.getDate();
								int crmonth = createdAt.getMonth();
								int crhours = createdAt.getHours();
								int crminutes = createdAt.getMinutes();

								// The day, hours and minutes are padded to two digits, so 5 March,
								// 9:07 gives "05 March, 09:07".
								String makeDate = crdate2 <= 9 ? "0" + crdate2 : "" + crdate2;
								String makeHours = crhours <= 9 ? "0" + crhours : "" + crhours;
								String makeMinute = crminutes <= 9 ? "0" + crminutes : "" + crminutes;
								saleDate = makeDate + " " + monthNames[crmonth] + ", "
										+ makeHours + ":" + makeMinute;

								// Keeps the loaded title under the key title in the app's
								// Preference store.
								preference.putString("title", YardSaleTitle);

								// getJSONArray returns null when the row has no sign_photos, and
								// the null check skips the loop in that case. An array longer than
								// ten still adds a map for every entry, but only positions 0 to 9
								// start an image load, so the extra entries are dropped at the
								// next save.
								JSONArray signPhotosJsonArray = detailsObject
										.getJSONArray("sign_photos");

								if (signPhotosJsonArray != null) {

									// Array position decides the slot: entry 0 goes to slot 1,
									// entry 1 to slot 2, and so on. This is why the save methods
									// pack the non-null slots in order.
									for (photoIndex = 0; photoIndex < signPhotosJsonArray
											.length(); photoIndex++) {

										HashMap<String, String> map = new HashMap<String, String>();

										try {

											// getJSONObject, or either getString below, throws
											// JSONException for a missing key. The catch around
											// this block then skips this entry's image load, but
											// its map is still added.
											final JSONObject jsonObject = signPhotosJsonArray
													.getJSONObject(photoIndex);
											map.put("imageUrl",
													jsonObject.getString("url"));
											map.put("imageName",
													jsonObject.getString("name"));

											// The ten blocks below differ only in slot number.
											// Each shows its own non-cancelable dialog, and that
											// entry's success or failure callback dismisses it.
											// Because all loads start together, up to ten dialogs
											// can be stacked over the screen.
											if (photoIndex == 0) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												// The listener captures the final jsonObject for
												// this entry. Each callback therefore writes the
												// entry it was started for, even though the loop has
												// already moved photoIndex on.
												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {

																		try {
																			// The server's existing name and url are copied back
																			// into jsonObjectN, as on a failed load. A later
																			// save then resubmits every photo of the sale, not
																			// just the new ones.
																			jsonObject1 = new JSONObject();
																			jsonObject1
																					.put("__type",
																							value);
																			jsonObject1
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject1
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																		// A successful load hides slot 1's placeholder
																		// label, shows the bitmap stretched to the view with
																		// FIT_XY, and sets imageView1 so that a tap outside
																		// edit mode can open it.
																		yardSaleNoImageAvailable1
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView1
																				.setImageBitmap(loadedImage);
																		yarduploadImageView1
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView1 = true;
																		// imageUri is the URL this load was started with.
																		// Saving it under imageurl1 lets onClick pass it to
																		// ShowImage without keeping the loaded bitmap.
																		preference
																				.putString(
																						"imageurl1",
																						imageUri);
																	}

																	// On failure imageView1 stays false, so tapping slot
																	// 1 outside edit mode does nothing. The raw server
																	// entry is still kept for the next save.
																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image1 Loading Failed");
																		// The photo stays in the sale, though its thumbnail failed.
																		jsonObject1 = jsonObject;
																		dialog1.dismiss();
																	}
																});
											}

											// Slot 2 follows the same steps as slot 1, except that
											// the view update comes before jsonObject2 is rebuilt.
											// The result is the same, because both steps run in
											// the one callback.
											if (photoIndex == 1) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable2
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView2
																				.setImageBitmap(loadedImage);
																		yarduploadImageView2
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView2 = true;
																		preference
																				.putString(
																						"imageurl2",
																						imageUri);
																		try {
																			jsonObject2 = new JSONObject();
																			jsonObject2
																					.put("__type",
																							value);
																			jsonObject2
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject2
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		// Like every failure branch below, this stores the
																		// server's own JSONObject rather than a rebuilt
																		// copy, so any extra keys on that entry are resent
																		// when the sale is saved.
																		showMsg("Image2 Loading Failed");
																		jsonObject2 = jsonObject;
																		dialog1.dismiss();
																	}
																});

											}

											if (photoIndex == 2) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable3
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView3
																				.setImageBitmap(loadedImage);
																		yarduploadImageView3
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();

																		imageView3 = true;
																		preference
																				.putString(
																						"imageurl3",
																						imageUri);
																		try {
																			jsonObject3 = new JSONObject();
																			jsonObject3
																					.put("__type",
																							value);
																			jsonObject3
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject3
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image3 Loading Failed");
																		jsonObject3 = jsonObject;
																		dialog1.dismiss();
																	}
																});

											}

											if (photoIndex == 3) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable4
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView4
																				.setImageBitmap(loadedImage);
																		yarduploadImageView4
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView4 = true;
																		preference
																				.putString(
																						"imageurl4",
																						imageUri);
																		try {
																			jsonObject4 = new JSONObject();
																			jsonObject4
																					.put("__type",
																							value);
																			jsonObject4
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject4
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image4 Loading Failed");
																		jsonObject4 = jsonObject;
																		dialog1.dismiss();
																	}
																});

											}

											if (photoIndex == 4) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable5
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView5
																				.setImageBitmap(loadedImage);
																		yarduploadImageView5
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView5 = true;
																		preference
																				.putString(
																						"imageurl5",
																						imageUri);
																		try {
																			jsonObject5 = new JSONObject();
																			jsonObject5
																					.put("__type",
																							value);
																			jsonObject5
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject5
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image5 Loading Failed");
																		jsonObject5 = jsonObject;
																		dialog1.dismiss();
																	}
																});
											}

											if (photoIndex == 5) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable6
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView6
																				.setImageBitmap(loadedImage);
																		yarduploadImageView6
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView6 = true;
																		preference
																				.putString(
																						"imageurl6",
																						imageUri);
																		try {
																			jsonObject6 = new JSONObject();
																			jsonObject6
																					.put("__type",
																							value);
																			jsonObject6
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject6
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image6 Loading Failed");
																		jsonObject6 = jsonObject;
																		dialog1.dismiss();
																	}
																});
											}

											if (photoIndex == 6) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable7
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView7
																				.setImageBitmap(loadedImage);
																		yarduploadImageView7
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView7 = true;
																		preference
																				.putString(
																						"imageurl7",
																						imageUri);
																		try {
																			jsonObject7 = new JSONObject();
																			jsonObject7
																					.put("__type",
																							value);
																			jsonObject7
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject7
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image7 Loading Failed");
																		jsonObject7 = jsonObject;
																		dialog1.dismiss();
																	}
																});

											}

											if (photoIndex == 7) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable8
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView8
																				.setImageBitmap(loadedImage);
																		yarduploadImageView8
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView8 = true;
																		preference
																				.putString(
																						"imageurl8",
																						imageUri);
																		try {
																			jsonObject8 = new JSONObject();
																			jsonObject8
																					.put("__type",
																							value);
																			jsonObject8
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject8
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image8 Loading Failed");
																		jsonObject8 = jsonObject;
																		dialog1.dismiss();
																	}
																});

											}

											if (photoIndex == 8) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable9
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView9
																				.setImageBitmap(loadedImage);
																		yarduploadImageView9
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView9 = true;
																		preference
																				.putString(
																						"imageurl9",
																						imageUri);
																		try {
																			jsonObject9 = new JSONObject();
																			jsonObject9
																					.put("__type",
																							value);
																			jsonObject9
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject9
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image9 Loading Failed");
																		jsonObject9 = jsonObject;
																		dialog1.dismiss();
																	}
																});

											}

											if (photoIndex == 9) {

												final ProgressDialog dialog1 = new ProgressDialog(
														YardSaleUploadImageHouse.this,
														ProgressDialog.THEME_HOLO_LIGHT);
												dialog1.setMessage("Please wait...");
												dialog1.setCancelable(false);
												dialog1.show();

												imageLoader.getInstance()
														.loadImage(
																jsonObject
																		.getString("url"),
																new SimpleImageLoadingListener() {
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		yardSaleNoImageAvailable10
																				.setVisibility(View.INVISIBLE);
																		yarduploadImageView10
																				.setImageBitmap(loadedImage);
																		yarduploadImageView10
																				.setScaleType(ImageView.ScaleType.FIT_XY);
																		dialog1.dismiss();
																		imageView10 = true;
																		preference
																				.putString(
																						"imageurl10",
																						imageUri);
																		try {
																			jsonObject10 = new JSONObject();
																			jsonObject10
																					.put("__type",
																							value);
																			jsonObject10
																					.put("name",
																							jsonObject
																									.getString("name"));
																			jsonObject10
																					.put("url",
																							jsonObject
																									.getString("url"));
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		showMsg("Image10 Loading Failed");
																		jsonObject10 = jsonObject;
																		dialog1.dismiss();
																	}
																});
											}

										} catch (JSONException imageurl) {
											imageurl.printStackTrace();
										}

										// Every entry adds its map, including those past position
										// 9 and those whose fields failed to parse.
										myHouseDetailsArrayList.add(map);
									}
								}

								// Logs the address, creator name and title, one per line, under
								// the class tag.
								Log.i(TAG, userAddress + "\n" + UserName
										+ "\n" + YardSaleTitle);

								// The text views are updated on the UI thread. The outer dialog
								// closes here, so it can disappear while the per-photo dialogs are
								// still showing.
								YardSaleUploadImageHouse.this
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												yardSaleAddress
														.setText(userAddress);
												yardSaleTitleUserName
														.setText(UserName);
												yardSaleTitle
														.setText(YardSaleTitle);

												// saleDate was built from saledatetime earlier in
												// this callback, with the day, hours and minutes
												// padded to two digits.
												saledatetime.setText(saleDate);
												dialog.dismiss();
											}
										});

							} else {
								// The slot fields stay as they were. A later save through
								// editLaterSale then finds no entries and changes only the title,
								// leaving sign_photos on the server untouched.
								showMsg("Fail");
								dialog.dismiss();
							}
						}
					});
		} catch (Exception e) {

			// Only exceptions thrown while building and starting the query land here. Errors from
			// the background fetch arrive in the callback as e instead.
			e.printStackTrace();
			showMsg("Network Problem");
		}

	}

	/**
	 * Finds the current user's ProfilePhotos row by imageName "ProfilePicture_" plus the user's
	 * objectId. It then fetches that row again by its id and loads its imageFile URL into the
	 * profile view. With no matching row, getFirstInBackground reports an error and the dialog is
	 * closed with no image. A missing current user throws inside the try and is reported as
	 * Network Problem.
	 */
	private void getProfileImageOfUser() {

		try {

			final ProgressDialog dialog = new ProgressDialog(this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();

			ParseQuery<ParseObject> profilePhotoQuery = ParseQuery
					.getQuery("ProfilePhotos");
			// The match is on the name string alone, so the profile row must have been saved under
			// exactly this name for the image to appear.
			profilePhotoQuery.whereEqualTo("imageName",
					"ProfilePicture_" + ParseUser.getCurrentUser().getObjectId());

			// getFirstInBackground returns at most one row. When several rows share the name, only
			// one of them is used.
			profilePhotoQuery
					.getFirstInBackground(new GetCallback<ParseObject>() {

						@Override
						public void done(ParseObject imageObject,
								ParseException e) {
							if (e == null) {

								ParseQuery<ParseObject> query = ParseQuery
										.getQuery("ProfilePhotos");
								// Re-reads by objectId the same object the first query returned.
								// The profile image is only loaded after this second fetch
								// succeeds.
								query.getInBackground(imageObject
										.getObjectId(),
										new GetCallback<ParseObject>() {

											@Override
											public void done(
													ParseObject imageObject,
													ParseException e) {
												if (e == null) {

													// The row must carry an imageFile field. If it does
													// not, getParseFile returns null and getUrl throws
													// inside the callback.
													imageLoader
															.getInstance()
															.loadImage(
																	imageObject
																			.getParseFile(
																					"imageFile")
																			.getUrl(),
																	new SimpleImageLoadingListener() {
																		public void onLoadingComplete(
																				String imageUri,
																				View view,
																				Bitmap loadedImage) {

																			yardupSaleProfileImage
																					.setImageBitmap(loadedImage);
																			dialog.dismiss();
																		}

																		// A failed load leaves the profile view as the
																		// layout set it and closes the dialog after the
																		// message.
																		public void onLoadingFailed(
																				String imageUri,
																				View view,
																				FailReason failReason) {
																			showMsg("Profile Image Loading Failed");
																			dialog.dismiss();
																		}
																	});

												} else {

													dialog.dismiss();
												}
											}
										});

							} else {

								// Reached when no row matches the name or the lookup fails. The
								// profile view keeps its layout image.
								dialog.dismiss();
							}
						}
					});

		} catch (Exception e) {

			e.printStackTrace();
			showMsg("Network Problem");
		}

	}

	/**
	 * Runs when the screen is opened without pin. It finds the current user's YSLocations rows of
	 * the requested type and, for each one created on today's date, copies its first ten
	 * sign_photos entries into jsonObject1 to jsonObject10, so that the new row saved later
	 * carries those photos. Unlike getSaleDetails, it sets no text and fills no image views; the
	 * image loads only decide how each entry is copied. When several rows match today they all
	 * write the same slot fields, so the last load to finish wins.
	 */
	private void getDetailsOfUser() {

		try {

			final ProgressDialog dialog = new ProgressDialog(this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();

			// The typeHouse filter and the signCreator filter are combined, so only the current
			// user's rows of the requested type are returned.
			ParseQuery<ParseObject> typeHouseDetailsQuery = ParseQuery
					.getQuery("YSLocations");
			// Both branches filter on typeHouse and differ only in the value, which equals
			// houseTrue.
			if (houseTrue == true) {

				typeHouseDetailsQuery.whereEqualTo("typeHouse", true);
			} else {

				typeHouseDetailsQuery.whereEqualTo("typeHouse", false);
			}
			// The pointer match needs a signed-in user. Rows saved by yardSaleTitleUpdate carry
			// the same pointer in signCreator.
			typeHouseDetailsQuery.whereEqualTo("signCreator",
					ParseUser.getCurrentUser());
			typeHouseDetailsQuery
					.findInBackground(new FindCallback<ParseObject>() {

						@Override
						public void done(List<ParseObject> detailsList,
								ParseException e) {

							if (e == null) {
								// The dialog closes as soon as the results arrive. The later
								// dismiss calls on the same dialog have no further effect.
								dialog.dismiss();
								for (ParseObject detailsObject : detailsList) {

									// Rows are scanned in the order the query returns them, and
									// every row whose creation day is today is processed, not just
									// the first.
									Date createdAt = detailsObject
											.getCreatedAt();

									// getCreatedAt here is the object's creation time, not
									// saledatetime, and it is compared as year/month/day, so only
									// a sale created today matches.
									int date = createdAt.getDate();
									int month = createdAt.getMonth();
									// getMonth counts from zero, so one is added to match the MM
									// field of the yyyy/MM/dd pattern used below.
									month = month + 1;
									String date1, month2, resultDate;
									if (date <= 9) {

										date1 = "0" + date;

									} else {
										date1 = "" + date;

									}
									if (month <= 9) {

										month2 = "0" + month;

									} else {
										month2 = "" + month;

									}

									// Both sides use zero-padded yyyy/MM/dd, so string equality
									// works. For example, creation on 4 July 2026 gives
									// "2026/07/04", which equals df.format of the same date.
									resultDate = (createdAt.getYear() + 1900) + "/" + month2 + "/" + date1;
									DateFormat df = new SimpleDateFormat(
											"yyyy/MM/dd");
									// SimpleDateFormat and the deprecated Date getters both use
									// the device's default time zone, so "today" is the local
									// calendar day on both sides of the comparison.
									String date2 = df.format(new Date());

									// Prints both date strings to standard output for debugging;
									// the comparison does not depend on it.
									System.out.println(resultDate + "\n" + date2);

									// An exact string match, so a row created just before local
									// midnight no longer matches a minute later.
									if (resultDate.equals(date2)) {
										dialog.dismiss();
										final String userAddress = detailsObject
												.getString("address");
										final String UserName = detailsObject
												.getString("creatorName");
										final String YardSaleTitle = detailsObject
												.getString("title");

										// Null when the row has no photos. The loop is then
										// skipped, and the row contributes nothing to the slot
										// fields.
										final JSONArray signPhotosJsonArray = detailsObject
												.getJSONArray("sign_photos");

										if (signPhotosJsonArray != null) {

											for (photoIndex = 0; photoIndex < signPhotosJsonArray
													.length(); photoIndex++) {

												HashMap<String, String> map = new HashMap<String, String>();

												try {

													final JSONObject jsonObject = signPhotosJsonArray
															.getJSONObject(photoIndex);
													map.put("imageUrl",
															jsonObject
																	.getString("url"));
													map.put("imageName",
															jsonObject
																	.getString("name"));

													// Same slot mapping as getSaleDetails: array
													// position 0 writes jsonObject1, position 9 writes
													// jsonObject10, and positions past 9 are ignored.
													if (photoIndex == 0) {

														// Another dismiss of the same dialog, which already
														// closed when the results arrived.
														dialog.dismiss();

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {

																				try {
																					jsonObject1 = new JSONObject();
																					jsonObject1
																							.put("__type",
																									value);
																					jsonObject1
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject1
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}

																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				// Either way jsonObject1 ends up holding this entry.
																				// A successful load stores a rebuilt copy with
																				// __type File, name and url, and a failed load
																				// stores the server object as it is.
																				jsonObject1 = jsonObject;
																			}
																		});
													}

													// Slots 2 to 10 repeat slot 1's pattern with their
													// own jsonObjectN. A few of them also dismiss the
													// dialog again, which has no further effect.
													if (photoIndex == 1) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject2 = new JSONObject();
																					jsonObject2
																							.put("__type",
																									value);
																					jsonObject2
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject2
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject2 = jsonObject;
																			}
																		});

													}

													if (photoIndex == 2) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject3 = new JSONObject();
																					jsonObject3
																							.put("__type",
																									value);
																					jsonObject3
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject3
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject3 = jsonObject;
																			}
																		});
													}

													if (photoIndex == 3) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject4 = new JSONObject();
																					jsonObject4
																							.put("__type",
																									value);
																					jsonObject4
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject4
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject4 = jsonObject;
																			}
																		});
													}

													if (photoIndex == 4) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject5 = new JSONObject();
																					jsonObject5
																							.put("__type",
																									value);
																					jsonObject5
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject5
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject5 = jsonObject;
																			}
																		});
													}

													if (photoIndex == 5) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject6 = new JSONObject();
																					jsonObject6
																							.put("__type",
																									value);
																					jsonObject6
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject6
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject6 = jsonObject;
																			}
																		});
													}

													if (photoIndex == 6) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject7 = new JSONObject();
																					jsonObject7
																							.put("__type",
																									value);
																					jsonObject7
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject7
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject7 = jsonObject;
																			}
																		});

													}

													if (photoIndex == 7) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				try {
																					jsonObject8 = new JSONObject();
																					jsonObject8
																							.put("__type",
																									value);
																					jsonObject8
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject8
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject8 = jsonObject;
																			}
																		});

													}

													if (photoIndex == 8) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {

																				try {
																					jsonObject9 = new JSONObject();
																					jsonObject9
																							.put("__type",
																									value);
																					jsonObject9
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject9
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				// Slot 9's failure branch and slot 10's success
																				// branch also call dismiss; the dialog is already
																				// closed by then.
																				jsonObject9 = jsonObject;

																				dialog.dismiss();
																			}
																		});

													}

													if (photoIndex == 9) {

														imageLoader
																.getInstance()
																.loadImage(
																		jsonObject
																				.getString("url"),
																		new SimpleImageLoadingListener() {
																			public void onLoadingComplete(
																					String imageUri,
																					View view,
																					Bitmap loadedImage) {
																				// Dismisses before rebuilding jsonObject10. The
																				// catch below dismisses again, which also has no
																				// further effect.
																				dialog.dismiss();
																				try {
																					jsonObject10 = new JSONObject();
																					jsonObject10
																							.put("__type",
																									value);
																					jsonObject10
																							.put("name",
																									jsonObject
																											.getString("name"));
																					jsonObject10
																							.put("url",
																									jsonObject
																											.getString("url"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																					dialog.dismiss();
																				}
																			}

																			public void onLoadingFailed(
																					String imageUri,
																					View view,
																					FailReason failReason) {
																				jsonObject10 = jsonObject;
																			}
																		});
													}

												} catch (JSONException imageurl) {
													imageurl.printStackTrace();
												}

												// The map is added even when this row's entry failed
												// to parse, as in getSaleDetails.
												myHouseDetailsArrayList
														.add(map);
											}
										}

										Log.i(TAG, userAddress + "\n"
												+ UserName + "\n"
												+ YardSaleTitle);

										// Posted to the UI thread for each matching row. It only
										// closes the dialog, which is already closed.
										YardSaleUploadImageHouse.this
												.runOnUiThread(new Runnable() {

													@Override
													public void run() {
														dialog.dismiss();
													}
												});
									}
								}

							} else {
								// A query error shows Failed and leaves all slot fields null, so
								// the new row is saved without photos unless the user adds some.
								showMsg("Failed");
								dialog.dismiss();
							}
						}
					});
		} catch (Exception e) {

			e.printStackTrace();
			showMsg("Network Problem");
		}

	}

	/**
	 * Back always goes to YardSaleListOnMapView with FLAG_ACTIVITY_CLEAR_TOP, which clears any
	 * activities above an existing instance of it, and then finishes this screen.
	 */
	public void onBackPressed() {
		Intent in1 = new Intent(YardSaleUploadImageHouse.this,
				YardSaleListOnMapView.class);
		// With CLEAR_TOP, if the map list is already in the task, the activities above it are
		// closed and it comes to the front.
		in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in1);
		finish();
	}

	/**
	 * Binds the views from yardsaleimagelist and registers click handling. This overload takes no
	 * arguments, unlike Activity.findViewById(int), which it calls.
	 */
	private void findViewById() {

		yarduploadImageView1 = (ImageView) findViewById(R.id.yardSaleUploadImage1);
		yarduploadImageView2 = (ImageView) findViewById(R.id.yardSaleUploadImage2);
		yarduploadImageView3 = (ImageView) findViewById(R.id.yardSaleUploadImage3);
		yarduploadImageView4 = (ImageView) findViewById(R.id.yardSaleUploadImage4);
		yarduploadImageView5 = (ImageView) findViewById(R.id.yardSaleUploadImage5);
		yarduploadImageView6 = (ImageView) findViewById(R.id.yardSaleUploadImage6);
		yarduploadImageView7 = (ImageView) findViewById(R.id.yardSaleUploadImage7);
		yarduploadImageView8 = (ImageView) findViewById(R.id.yardSaleUploadImage8);
		yarduploadImageView9 = (ImageView) findViewById(R.id.yardSaleUploadImage9);
		yarduploadImageView10 = (ImageView) findViewById(R.id.yardSaleUploadImage10);
		yardupSaleHelpView = (ImageView) findViewById(R.id.yardSaleImageViewHelp);
		yardupSaleProfileImage = (ImageView) findViewById(R.id.yardSaleProfileImage);

		yardSaleDeleteButton = (Button) findViewById(R.id.yardSaleWishList);
		yardSaleShareView = (TextView) findViewById(R.id.yardSaleShare);
		yardSaleTitle = (TextView) findViewById(R.id.yardSaleTextViewTitle);
		editTitle = (EditText) findViewById(R.id.yardSaleEditTitle);
		yardSaleSave = (Button) findViewById(R.id.yardSaleEditSave);
		yardSaleAddress = (TextView) findViewById(R.id.yardSaleAddressText);
		editSaleDetails = (Button) findViewById(R.id.yardSaleEdit);
		saledatetime = (TextView) findViewById(R.id.yardSaleDateTime);
		yardSaleTitleUserName = (TextView) findViewById(R.id.yardSaleTitleUserName);
		yardSaleNoImageAvailable1 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable1);
		yardSaleNoImageAvailable2 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable2);
		yardSaleNoImageAvailable3 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable3);
		yardSaleNoImageAvailable4 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable4);
		yardSaleNoImageAvailable5 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable5);
		yardSaleNoImageAvailable6 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable6);
		yardSaleNoImageAvailable7 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable7);
		yardSaleNoImageAvailable8 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable8);
		yardSaleNoImageAvailable9 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable9);
		yardSaleNoImageAvailable10 = (TextView) findViewById(R.id.yardSaleUploadImageNotAvailable10);

		// Every view registered here must have a case in onClick; a view without one is simply
		// ignored there.
		yardupSaleHelpView.setOnClickListener(this);
		yardSaleDeleteButton.setOnClickListener(this);
		yardSaleShareView.setOnClickListener(this);
		yardSaleSave.setOnClickListener(this);
		editSaleDetails.setOnClickListener(this);

		// All ten slots share this listener, and onClick tells them apart by their layout ids.
		yarduploadImageView1.setOnClickListener(this);
		yarduploadImageView2.setOnClickListener(this);
		yarduploadImageView3.setOnClickListener(this);
		yarduploadImageView4.setOnClickListener(this);
		yarduploadImageView5.setOnClickListener(this);
		yarduploadImageView6.setOnClickListener(this);
		yarduploadImageView7.setOnClickListener(this);
		yarduploadImageView8.setOnClickListener(this);
		yarduploadImageView9.setOnClickListener(this);
		yarduploadImageView10.setOnClickListener(this);

	}

	/**
	 * Edit and Save switch the screen between view and edit mode. The ten slot cases either pick
	 * an image or show the loaded one. Help, delete and share each call their own method.
	 */
	public void onClick(View arg0) {

		switch (arg0.getId()) {

		// Edit mode hides the title, address, date and Edit button, shows the title box and Save,
		// and hides all ten placeholder labels. Setting editable makes the slot taps pick images.
		case R.id.yardSaleEdit:
			editTitle.setVisibility(View.VISIBLE);
			yardSaleSave.setVisibility(View.VISIBLE);
			yardSaleTitle.setVisibility(View.GONE);
			yardSaleAddress.setVisibility(View.GONE);
			editSaleDetails.setVisibility(View.GONE);
			saledatetime.setVisibility(View.GONE);
			yardSaleNoImageAvailable1.setVisibility(View.GONE);
			yardSaleNoImageAvailable2.setVisibility(View.GONE);
			yardSaleNoImageAvailable3.setVisibility(View.GONE);
			yardSaleNoImageAvailable4.setVisibility(View.GONE);
			yardSaleNoImageAvailable5.setVisibility(View.GONE);
			yardSaleNoImageAvailable6.setVisibility(View.GONE);
			yardSaleNoImageAvailable7.setVisibility(View.GONE);
			yardSaleNoImageAvailable8.setVisibility(View.GONE);
			yardSaleNoImageAvailable9.setVisibility(View.GONE);
			yardSaleNoImageAvailable10.setVisibility(View.GONE);

			// Stays true until Save is pressed. Until then every slot tap opens the picker instead
			// of the viewer.
			editable = true;
			break;

		// Save does not wait for pending photo uploads. A slot whose upload has not finished yet
		// contributes its earlier entry, or nothing if it had none.
		case R.id.yardSaleEditSave:

			editTitle.setVisibility(View.GONE);
			yardSaleSave.setVisibility(View.GONE);
			yardSaleTitle.setVisibility(View.VISIBLE);
			yardSaleAddress.setVisibility(View.VISIBLE);
			editSaleDetails.setVisibility(View.VISIBLE);
			saledatetime.setVisibility(View.VISIBLE);
			editTitle.clearFocus();
			editable = false;
			// The edit box is not filled with the current title, so saving without typing anything
			// writes an empty title to the row.
			saleTitle = editTitle.getText().toString();
			yardSaleTitle.setText(saleTitle);
			try {
				// pin decides whether the existing row is updated or a new row is created. Both
				// methods are called on the main thread and finish their work in background
				// callbacks.
				if(pin)
				{

					editLaterSale();
				}
				else
				{
					
					yardSaleTitleUpdate();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// index is set after selectImage returns. That still works because selectImage only shows
		// a dialog, and the chosen image arrives later in onActivityResult, which reads index
		// then.
		case R.id.yardSaleUploadImage1:
			if (editable) {

				selectImage();
				index = 0;

			} else {
				// Outside edit mode the tap only responds when slot 1's server image loaded in
				// this session, which is what sets imageView1.
				if (imageView1) {

					// The imageView1 guard ensures imageurl1 was written by this screen's own
					// load, not left over in the Preference store from an earlier sale.
					String image1 = preference.getString("imageurl1");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		// Slots 2 to 10 repeat the slot 1 case: slot N sets index to N minus 1 and reads the
		// preference key imageurlN.
		case R.id.yardSaleUploadImage2:
			if (editable) {
				selectImage();
				index = 1;

			} else {

				if (imageView2) {

					String image1 = preference.getString("imageurl2");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage3:
			if (editable) {

				selectImage();
				index = 2;

			} else {

				if (imageView3) {

					String image1 = preference.getString("imageurl3");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage4:
			if (editable) {
				selectImage();
				index = 3;

			} else {

				if (imageView4) {

					String image1 = preference.getString("imageurl4");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage5:
			if (editable) {

				selectImage();
				index = 4;

			} else {

				if (imageView5) {

					String image1 = preference.getString("imageurl5");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage6:
			if (editable) {

				selectImage();
				index = 5;

			} else {

				if (imageView6) {

					String image1 = preference.getString("imageurl6");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage7:
			if (editable) {

				selectImage();
				index = 6;

			} else {

				if (imageView7) {

					String image1 = preference.getString("imageurl7");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage8:
			if (editable) {

				selectImage();
				index = 7;

			} else {

				if (imageView8) {

					String image1 = preference.getString("imageurl8");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage9:
			if (editable) {

				selectImage();
				index = 8;

			} else {

				if (imageView9) {

					String image1 = preference.getString("imageurl9");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		case R.id.yardSaleUploadImage10:
			if (editable) {

				selectImage();
				index = 9;

			} else {

				if (imageView10) {

					String image1 = preference.getString("imageurl10");
					Intent showImage = new Intent(YardSaleUploadImageHouse.this,
							ShowImage.class);
					showImage.putExtra("url", image1);
					startActivity(showImage);

				}
			}
			break;

		// Takes a picture of the whole content view through its drawing cache, writes it as a PNG
		// with saveBitmap, and then opens a mail chooser with it attached.
		case R.id.yardSaleImageViewHelp:
			View v1 = getWindow().getDecorView().findViewById(
					android.R.id.content);
			// The drawing cache must be enabled before getDrawingCache, which captures the view as
			// it is currently drawn.
			v1.setDrawingCacheEnabled(true);
			Bitmap myBitmap = v1.getDrawingCache();
			saveBitmap(myBitmap);
			break;

		// deleteSalte fetches by rowObjectId, which only the pin path sets.
		case R.id.yardSaleWishList:
			// Despite its id, this action deletes the loaded sale.
			deleteSalte();
			break;

		// Opens a list of share targets built around the sale's address and the current user's
		// name.
		case R.id.yardSaleShare:
			YardSaleShare();
			break;

		}

	}
	
	/**
	 * Updates the pinned row: it fetches it again by rowObjectId, replaces sign_photos with the
	 * non-null slot entries in slot order when there is at least one, always sets the title, and
	 * saves. When no slot has an entry, the stored sign_photos is left untouched. A successful
	 * save returns to the map list; a save error only leaves this screen open.
	 */
	private void editLaterSale()
	{

		final ProgressDialog dialog = new ProgressDialog(YardSaleUploadImageHouse.this,
				ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.show();

		// The row is fetched again rather than reused from getSaleDetails, so the save applies to
		// the current server copy of the row.
		ParseQuery<ParseObject> saledetails = ParseQuery
				.getQuery("YSLocations");
		saledetails.getInBackground(rowObjectId,
				new GetCallback<ParseObject>() {
					public void done(
							final ParseObject saleObject,
							ParseException e) {
						if (e == null) {

							// The dialog closes once the row is fetched, so the save below runs
							// with no progress shown.
							dialog.dismiss();

							// For example, with slots 1 and 3 filled and all others null, the
							// array is [entry1, entry3]. Slot 3's photo is then stored second and
							// shows in slot 2 the next time the sale loads.
							jsonArray = new JSONArray();

							if (jsonObject1 != null) {
								jsonArray.put(jsonObject1);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject2 != null) {
								jsonArray.put(jsonObject2);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject3 != null) {
								jsonArray.put(jsonObject3);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject4 != null) {
								jsonArray.put(jsonObject4);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject5 != null) {
								jsonArray.put(jsonObject5);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject6 != null) {
								jsonArray.put(jsonObject6);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject7 != null) {
								jsonArray.put(jsonObject7);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject8 != null) {
								jsonArray.put(jsonObject8);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject9 != null) {
								jsonArray.put(jsonObject9);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}
							if (jsonObject10 != null) {
								jsonArray.put(jsonObject10);
								Log.i(TAG, "jsonArray = "
										+ jsonArray);
							}

							// The two branches differ only in sign_photos. With an empty array the
							// stored photo list is kept rather than being cleared.
							if (jsonArray.length() > 0) {

								saleObject.put("sign_photos",
										jsonArray);
								saleObject.put("title",
										saleTitle);

								saleObject
										.saveInBackground(new SaveCallback() {
											public void done(
													ParseException e) {
												if (e == null) {

													Intent in1 = new Intent(
															YardSaleUploadImageHouse.this,
															YardSaleListOnMapView.class);
													in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(in1);
													finish();

												}
											}
										});
							} else {

								// Only the title changes here, and it is written even when empty.
								saleObject.put("title",
										saleTitle);

								saleObject
										.saveInBackground(new SaveCallback() {
											public void done(
													ParseException e) {
												if (e == null) {

													Intent in1 = new Intent(
															YardSaleUploadImageHouse.this,
															YardSaleListOnMapView.class);
													in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(in1);
													finish();

												}
											}
										});

							}

						} else {

							// A failed fetch only prints the trace and closes the dialog; the user
							// stays on this screen.
							e.printStackTrace();
							dialog.dismiss();

						}
					}
				});
	}

	/**
	 * Fetches the row by rowObjectId, starts its deletion in the background, and returns to the
	 * map list right away without waiting for the delete to finish. If the fetch fails, nothing
	 * happens.
	 */
	private void deleteSalte() {

		ParseQuery<ParseObject> saledelete = ParseQuery
				.getQuery("YSLocations");
		saledelete.getInBackground(rowObjectId,
				new GetCallback<ParseObject>() {
					public void done(ParseObject deleteRow,
							ParseException e) {
						if (e == null) {
							// deleteInBackground is given no callback, so a failed delete is not
							// reported, and the list screen may still show the row when it opens.
							deleteRow.deleteInBackground();
							Intent in1 = new Intent(
									YardSaleUploadImageHouse.this,
									YardSaleListOnMapView.class);
							in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in1);
							finish();
						}
					}
				});
	}

	/**
	 * Writes the bitmap as a PNG to a fixed path under external storage and hands that path to
	 * sendMail. Each capture overwrites the previous one. A missing directory or missing write
	 * access ends in FileNotFoundException and a toast, and then no mail is offered.
	 */
	public void saveBitmap(Bitmap bitmap) {
		// The path is the external storage root, a separator, then Pictures/screenshot.png. The
		// Pictures directory must already exist, because nothing here creates it.
		String filePath = Environment.getExternalStorageDirectory()
				+ File.separator + "Pictures/screenshot.png";
		File imagePath = new File(filePath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imagePath);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			sendMail(filePath);
			System.out.println(filePath);
		} catch (FileNotFoundException e) {
			Toast.makeText(YardSaleUploadImageHouse.this,
					"FAILED File NOT Found", Toast.LENGTH_LONG).show();
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			// The stream is closed again because the IOException may have come from compress or
			// flush, after the stream was opened.
			try {
				fos.close();
			} catch (IOException closeFailure) {
				Log.e("GREC", closeFailure.getMessage(), closeFailure);
			}
			Toast.makeText(YardSaleUploadImageHouse.this, "FAILED Fileout",
					Toast.LENGTH_LONG).show();
			Log.e("GREC", e.getMessage(), e);
		}

	}

	/**
	 * Opens a chooser for an ACTION_SEND with the PNG attached as a file Uri, a fixed subject and
	 * body, and an empty recipient for the user to fill in.
	 */
	public void sendMail(String path) {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		// EXTRA_EMAIL takes a String array, and here it holds a single empty address.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Yard Sale Watch");
		emailIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Hello Support Team, Please find the attached Yard Sale that I found incomplete or not looking good. ");
		// The image/png type lets the chooser list only apps that accept a PNG attachment.
		emailIntent.setType("image/png");
		Uri myUri = Uri.parse("file://" + path);
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, myUri);

		// createChooser makes the system show the app picker every time, even when a default app
		// has been set.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Builds a share text from the current user's name and the address extra, then shows a
	 * five-item list. Each item builds its own intent, and the chosen branch closes the list.
	 */
	private void YardSaleShare() {
		String username = ParseUser.getCurrentUser().getUsername();

		// address is the intent extra from onCreate, so the text names the location the screen was
		// opened with, even after the title has been edited.
		final String bodyString = "I found this Yard Sale by " + username
				+ " at this location - " + address
				+ ". Check it out at Yard Sale Watch link";

		// The handler below compares these labels as strings, so renaming an item means changing
		// its branch too.
		final CharSequence[] items = { "Facebook", "Twitter", "Mail", "SMS",
				"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// items[item] maps the tapped position back to its label. The labels are unique,
				// so only one branch runs.
				if (items[item].equals("SMS")) {

					// Intent.setType clears the Uri passed to the constructor, so this intent is
					// resolved by the mms-sms type alone and carries the text in the sms_body
					// extra.
					Uri smsUri = Uri.parse("tel:123456");
					Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
					intent.putExtra("sms_body", bodyString);
					intent.setType("vnd.android-dir/mms-sms");
					startActivity(intent);
					dialog.dismiss();

				} else if (items[item].equals("Mail")) {

					// A plain-text ACTION_SEND wrapped in a chooser, so any app that accepts text
					// can receive the share text.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Yard Sale Watch");
					emailIntent.putExtra(Intent.EXTRA_TEXT, bodyString);
					startActivity(Intent.createChooser(emailIntent,
							"Send Email"));
					dialog.dismiss();

				} else if (items[item].equals("Facebook")) {

					// A text share that is aimed at the named app below by setting its class
					// explicitly.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Yard Sale Watch");
					sharingIntent.putExtra(Intent.EXTRA_TITLE, "Hi");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, bodyString);
					// Lists the activities that can take this text share, and picks the first
					// whose package name starts with the expected prefix.
					PackageManager packManager = getPackageManager();
					List<ResolveInfo> resolvedInfoList = packManager
							.queryIntentActivities(sharingIntent,
									PackageManager.MATCH_DEFAULT_ONLY);

					boolean resolved = false;
					// The loop stops at the first match. setClassName then makes the intent
					// explicit, so no chooser appears.
					for (ResolveInfo resolveInfo : resolvedInfoList) {
						if (resolveInfo.activityInfo.packageName
								.startsWith("com.facebook.katana")) {
							sharingIntent.setClassName(
									resolveInfo.activityInfo.packageName,
									resolveInfo.activityInfo.name);
							resolved = true;
							break;
						}
					}

					// When no installed app matches, a warning dialog is shown instead of falling
					// back to a chooser.
					if (resolved) {
						startActivity(sharingIntent);
					} else {

						AlertDialog.Builder alert = new AlertDialog.Builder(
								YardSaleUploadImageHouse.this);
						alert.setTitle("Warning");
						alert.setMessage("Facebook App not found");
						alert.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});

						alert.show();
					}

					// Closes the share list in both cases. The warning dialog, if shown, stays
					// open until OK is pressed.
					dialog.dismiss();

				} else if (items[item].equals("Twitter")) {
					// Same explicit-target approach as the previous branch, with a different
					// package prefix, and a toast instead of a dialog when no app matches.
					Intent tweetIntent = new Intent(Intent.ACTION_SEND);
					tweetIntent.setType("text/plain");
					tweetIntent.putExtra(Intent.EXTRA_TEXT, bodyString);

					PackageManager packManager = getPackageManager();
					List<ResolveInfo> resolvedInfoList = packManager
							.queryIntentActivities(tweetIntent,
									PackageManager.MATCH_DEFAULT_ONLY);

					// resolved stays false when no package matches, which leads to the toast
					// below.
					boolean resolved = false;
					for (ResolveInfo resolveInfo : resolvedInfoList) {
						if (resolveInfo.activityInfo.packageName
								.startsWith("com.twitter.android")) {
							tweetIntent.setClassName(
									resolveInfo.activityInfo.packageName,
									resolveInfo.activityInfo.name);
							resolved = true;
							break;
						}
					}

					// The explicit intent opens the matched app directly, without a chooser.
					if (resolved) {
						startActivity(tweetIntent);
					} else {
						Toast.makeText(YardSaleUploadImageHouse.this,
								"Twitter app isn't found", Toast.LENGTH_LONG)
								.show();
					}

					dialog.dismiss();

				} else if (items[item].equals("Cancel")) {
					// Cancel only closes the list, and no intent is started.
					dialog.dismiss();
				}

			}
		});
		builder.show();

	}

	/**
	 * Sends a push to every installation whose user's userLocation lies within 50 miles of this
	 * sale's Lat and Long, with a message naming the current user and the address. Installations
	 * are matched through their user field by a nested user query. Only yardSaleTitleUpdate calls
	 * it, after a new row has been saved.
	 */
	private void pushNotification() {

		String username = ParseUser.getCurrentUser().getUsername();

		// Built from the intent's coordinates, the same values stored in latLong.
		ParseGeoPoint parseGeoPoint = new ParseGeoPoint(Lat, Long);

		ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
		// Users with no userLocation cannot match a distance query, so they receive nothing.
		userQuery.whereWithinMiles("userLocation", parseGeoPoint, 50.0);

		ParseQuery<ParseInstallation> pushQuery = ParseInstallation.getQuery();
		// whereMatchesQuery keeps the installations whose user pointer is among the users found by
		// the query above.
		pushQuery.whereMatchesQuery("user", userQuery);

		ParsePush push = new ParsePush();
		push.setQuery(pushQuery);
		push.setMessage(username + "  Post a yard sale at " + address);
		// The callback is empty, so a failed send is neither retried nor reported.
		push.sendInBackground(new SendCallback() {
			public void done(ParseException e) {
			}
		});

	}

	/**
	 * Creates a new YSLocations row from the intent's address and coordinates, the current user's
	 * name and pointer, the typed title, the type flag and the current time. The non-null slot
	 * entries go in as sign_photos when there is at least one. A successful save sends the push
	 * and returns to the map list. The dialog closes right after the save starts, not when it
	 * ends.
	 */
	private void yardSaleTitleUpdate() throws JSONException {

		// This local mDialog shadows the field. Upload callbacks still running keep using the
		// field and never touch this dialog.
		final ProgressDialog mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
				ProgressDialog.THEME_HOLO_LIGHT);
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);
		mDialog.show();

		// The packing is the same as in editLaterSale: non-null slots in slot order. For example,
		// slots 2 and 5 filled give a two-entry array.
		jsonArray = new JSONArray();

		if (jsonObject1 != null) {
			jsonArray.put(jsonObject1);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject2 != null) {
			jsonArray.put(jsonObject2);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject3 != null) {
			jsonArray.put(jsonObject3);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject4 != null) {
			jsonArray.put(jsonObject4);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject5 != null) {
			jsonArray.put(jsonObject5);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject6 != null) {
			jsonArray.put(jsonObject6);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject7 != null) {
			jsonArray.put(jsonObject7);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject8 != null) {
			jsonArray.put(jsonObject8);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject9 != null) {
			jsonArray.put(jsonObject9);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}
		if (jsonObject10 != null) {
			jsonArray.put(jsonObject10);
			Log.i(TAG, "jsonArray = " + jsonArray);
		}

		// The sale time is the moment of saving. getSaleDetails later formats this value as the
		// sale date.
		Date date = new Date();

		// latLong is stored as a nested JSON object with Latitude and Longitude keys, not as a
		// Parse geo point.
		JSONObject myObject = new JSONObject();
		try {
			myObject.put("Latitude", Lat);
			myObject.put("Longitude", Long);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Every field below depends on the signed-in user: the name, the signCreator pointer, and
		// the file names of the photos uploaded earlier.
		final ParseUser currentUser = ParseUser.getCurrentUser();
		String username = ParseUser.getCurrentUser().getUsername();

		if (currentUser != null) {

			// The two branches build the same row, except that the empty case leaves out
			// sign_photos.
			if (jsonArray.length() > 0) {

				ParseObject saleObject = new ParseObject("YSLocations");
				saleObject.put("latLong", myObject);
				saleObject.put("address", address);
				saleObject.put("creatorName", username);
				saleObject.put("sign_photos", jsonArray);
				saleObject.put("saledatetime", date);
				if (houseTrue == true) {

					saleObject.put("typeHouse", true);
				} else {

					saleObject.put("typeHouse", false);
				}

				saleObject.put("signCreator", ParseUser.getCurrentUser());
				saleObject.put("title", saleTitle);

				// Success sends the push before leaving. A save error only leaves the screen open,
				// with the dialog already gone.
				saleObject.saveInBackground(new SaveCallback() {
					public void done(ParseException e) {
						if (e == null) {

							// The push goes out once the new row is saved, and its result is
							// ignored.
							pushNotification();
							Intent in1 = new Intent(
									YardSaleUploadImageHouse.this,
									YardSaleListOnMapView.class);
							in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in1);
							finish();

						}
					}
				});

				Log.i(TAG, "YardSale Upload Content = " + myObject + "\n "
						+ address + "\n " + username + "\n " + jsonArray + "\n "
						+ saleTitle);

				// Runs right after the save is started, not after it has finished.
				mDialog.dismiss();

			} else {
				// Without photos the new row has no sign_photos, so getSaleDetails later skips its
				// photo loop.
				ParseObject saleObject = new ParseObject("YSLocations");
				saleObject.put("latLong", myObject);
				saleObject.put("address", address);
				saleObject.put("creatorName", username);
				saleObject.put("saledatetime", date);

				if (houseTrue == true) {

					saleObject.put("typeHouse", true);
				} else {

					saleObject.put("typeHouse", false);
				}

				saleObject.put("signCreator", ParseUser.getCurrentUser());
				saleObject.put("title", saleTitle);
				saleObject.saveInBackground(new SaveCallback() {
					public void done(ParseException e) {
						if (e == null) {

							pushNotification();
							Intent in1 = new Intent(
									YardSaleUploadImageHouse.this,
									YardSaleListOnMapView.class);
							in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in1);
							finish();

						}
					}
				});
				Log.i(TAG, "YardSale Upload Content = " + myObject + "\n "
						+ address + "\n " + username + "\n \n " + saleTitle);

				mDialog.dismiss();

			}
		}

	}

	/**
	 * A short toast in this activity's context. The Parse and image loader callbacks above call it
	 * with their error messages.
	 */
	protected void showMsg(String msg) {

		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Shows a three-item dialog. The camera item calls dispatchTakePictureIntent, the library item
	 * starts a gallery pick, and Cancel only closes the dialog. The target slot is not passed
	 * along; the result handlers read the index field that onClick sets.
	 */
	private void selectImage() {

		final CharSequence[] items = { "Take from Camera",
				"Choose from Library", "Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Choices are matched by their label strings, as in YardSaleShare.
				if (items[item].equals("Take from Camera")) {
					dispatchTakePictureIntent();

				} else if (items[item].equals("Choose from Library")) {

					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent, "Select File"),
							SELECT_FILE);

				} else if (items[item].equals("Cancel")) {
					// Cancel starts nothing, so onActivityResult is never called and the slot
					// keeps what it had.
					dialog.dismiss();
				}

			}
		});
		builder.show();
	}

	/**
	 * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE and the output file
	 * could be named. The full-size photo is written to that file, and setPic reads it back
	 * through mCurrentPhotoPath. With no camera app, or if naming fails, nothing happens.
	 */
	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			// createImageFile also records mCurrentPhotoPath, which setPic needs once the camera
			// returns.
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				ex.printStackTrace();
				// Error occurred while creating the File

			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// With EXTRA_OUTPUT set, the camera writes the full image to this file. The camera
				// branch of onActivityResult therefore ignores the returned intent and reads the
				// file instead.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, REQUEST_CAMERA);
			}
		}
	}

	/**
	 * Names a new JPEG in a picupload folder under external storage and records its path in
	 * mCurrentPhotoPath. The file itself is not created here; the camera app writes it.
	 */
	@SuppressLint("SimpleDateFormat") private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The name is JPEG_, then the year, month and day as eight digits, an underscore, then
		// hours, minutes and seconds as six digits and a final underscore. Two captures within the
		// same second therefore get the same path.
		String imageFileName = "JPEG_" + timeStamp + "_";

		// The folder sits directly under the external storage root.
		String storageDir = Environment.getExternalStorageDirectory()
				+ "/picupload";

		File dir = new File(storageDir);

		// mkdir creates only the last folder level, and its result is ignored. If it fails, the
		// camera cannot write the file and setPic has nothing to decode.
		if (!dir.exists())
			dir.mkdir();

		// The .jpg suffix is added here; it is not part of imageFileName.
		File image = new File(storageDir + "/" + imageFileName + ".jpg");

		// Stored on the activity so that setPic, which runs in a later callback, can find the
		// captured photo.
		mCurrentPhotoPath = image.getAbsolutePath();
		Log.i(TAG, "photo path = " + mCurrentPhotoPath);

		return image;
	}

	/**
	 * Decodes the captured photo at a reduced size, rotates it upright from its EXIF orientation,
	 * shows a copy stretched to the slot's size in the slot chosen by index, and uploads the
	 * rotated bitmap as JPEG quality 40. A successful upload sets that slot's imageUrlN,
	 * imageNameN and jsonObjectN. Every size is measured from slot 1's view, so all ten slots are
	 * treated as equal in size.
	 */
	private void setPic() {

		// Get the dimensions of the View
		int targetW = yarduploadImageView1.getWidth();
		// Slot 1's measured size is used as the target size for every slot.
		int targetH = yarduploadImageView1.getHeight();

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight, so the photo's size is read without decoding its pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

		// Decode the image file into a Bitmap sized to fill the View
		bmOptions.inJustDecodeBounds = false;
		// inSampleSize is the width/height ratio, so the decode is no coarser than the view needs.
		// For example, a 3264x2448 photo shown in a 400x300 view gives min(8, 8) = 8, which
		// decodes to 408x306.
		bmOptions.inSampleSize = scaleFactor;
		// When the photo is smaller than the view, for example 300x200 in a 400x300 view,
		// scaleFactor is min(0, 0) = 0. The decoder treats any value below 1 as 1 and decodes at
		// full size.
		Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

		Matrix mtx = new Matrix();
		// The orientation is read from the file, because the decoded bitmap does not carry it. A
		// failed read leaves the matrix unrotated.
		try {
			ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Only the three plain rotations are handled. Mirrored orientations fall to default
			// and the photo stays as stored.
			switch (rotation) {
			case ExifInterface.ORIENTATION_NORMAL:
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				mtx.postRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				mtx.postRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				mtx.postRotate(270);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With an unrotated matrix, createBitmap can return the source bitmap itself, which is why
		// it is recycled only when a new bitmap came back.
		Bitmap rotatedBMP = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), mtx, true);
		// From here on the local bitmap and rotatedBMP refer to the same image, and the original
		// decode is no longer used.
		if (rotatedBMP != bitmap) {
			bitmap.recycle();
			// the original is recycled, so the rotated copy is uploaded
			bitmap = rotatedBMP;
		}
		// createScaledBitmap to the exact view size stretches the image, so a 4:3 photo in a
		// square slot is squeezed sideways.
		thumbnail = Bitmap.createScaledBitmap(rotatedBMP,
				yarduploadImageView1.getWidth(), yarduploadImageView1
						.getHeight(), true);

		// The ten branches differ only in the target view and the slot's imageUrlN, imageNameN and
		// jsonObjectN fields. index 0 to 9 maps to slot 1 to 10.
		if (index == 0) {

			yarduploadImageView1.setImageBitmap(thumbnail);
			// Assigned to the field mDialog, so a second upload started before this one finishes
			// replaces the dialog that this callback will dismiss.
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			// Without a signed-in user the upload is skipped, and the slot shows the new thumbnail
			// while jsonObject1 keeps its earlier value.
			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The upload is compressed from the sampled, rotated bitmap, not from the
				// thumbnail, so its size follows the sampling factor above. The name passed to
				// ParseFile is Photo_, the user's objectId, an underscore and the index, so slot 4
				// ends in _3.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					// Only a successful upload sets jsonObjectN, which is what the save methods
					// collect. If the upload fails, the dialog closes with a message and the slot
					// keeps its previous entry.
					public void done(ParseException e) {
						if (e == null) {

							imageUrl1 = file.getUrl();
							imageName1 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl1 + imageName1);

							jsonObject1 = new JSONObject();
							try {
								jsonObject1.put("__type", value);
								jsonObject1.put("name", imageName1);
								jsonObject1.put("url", imageUrl1);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject1);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 1) {

			// Slot 2: the same steps as slot 1, with imageUrl2, imageName2 and jsonObject2, and a
			// file name ending in _1.
			yarduploadImageView2.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl2 = file.getUrl();
							imageName2 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl2 + imageName2);

							jsonObject2 = new JSONObject();
							try {
								jsonObject2.put("__type", value);
								jsonObject2.put("name", imageName2);
								jsonObject2.put("url", imageUrl2);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject2);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 2) {

			// Slot 3: the same steps, with jsonObject3 and a file name ending in _2.
			yarduploadImageView3.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl3 = file.getUrl();
							imageName3 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl3 + imageName3);

							jsonObject3 = new JSONObject();
							try {
								jsonObject3.put("__type", value);
								jsonObject3.put("name", imageName3);
								jsonObject3.put("url", imageUrl3);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject3);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 3) {

			// Slot 4: the same steps, with jsonObject4 and a file name ending in _3.
			yarduploadImageView4.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl4 = file.getUrl();
							imageName4 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl4 + imageName4);

							jsonObject4 = new JSONObject();
							try {
								jsonObject4.put("__type", value);
								jsonObject4.put("name", imageName4);
								jsonObject4.put("url", imageUrl4);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject4);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 4) {

			// Slot 5: the same steps, with jsonObject5 and a file name ending in _4.
			yarduploadImageView5.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl5 = file.getUrl();
							imageName5 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl5 + imageName5);

							jsonObject5 = new JSONObject();
							try {
								jsonObject5.put("__type", value);
								jsonObject5.put("name", imageName5);
								jsonObject5.put("url", imageUrl5);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject5);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 5) {

			// Slot 6: the same steps, with jsonObject6 and a file name ending in _5.
			yarduploadImageView6.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl6 = file.getUrl();
							imageName6 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl6 + imageName6);

							jsonObject6 = new JSONObject();
							try {
								jsonObject6.put("__type", value);
								jsonObject6.put("name", imageName6);
								jsonObject6.put("url", imageUrl6);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject6);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 6) {

			// Slot 7: the same steps, with jsonObject7 and a file name ending in _6.
			yarduploadImageView7.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl7 = file.getUrl();
							imageName7 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl7 + imageName7);

							jsonObject7 = new JSONObject();
							try {
								jsonObject7.put("__type", value);
								jsonObject7.put("name", imageName7);
								jsonObject7.put("url", imageUrl7);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject7);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 7) {

			// Slot 8: the same steps, with jsonObject8 and a file name ending in _7.
			yarduploadImageView8.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl8 = file.getUrl();
							imageName8 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl8 + imageName8);

							jsonObject8 = new JSONObject();
							try {
								jsonObject8.put("__type", value);
								jsonObject8.put("name", imageName8);
								jsonObject8.put("url", imageUrl8);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject8);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 8) {

			// Slot 9: the same steps, with jsonObject9 and a file name ending in _8.
			yarduploadImageView9.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl9 = file.getUrl();
							imageName9 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl9 + imageName9);

							jsonObject9 = new JSONObject();
							try {
								jsonObject9.put("__type", value);
								jsonObject9.put("name", imageName9);
								jsonObject9.put("url", imageUrl9);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject9);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

		else if (index == 9) {

			// Slot 10: the same steps, with jsonObject10 and a file name ending in _9. Any index
			// outside 0 to 9 matches no branch, and nothing is shown or uploaded.
			yarduploadImageView10.setImageBitmap(thumbnail);
			mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();

			final ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser != null) {

				String objectid = currentUser.getObjectId();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				byte[] dataByte = stream.toByteArray();

				// Create the ParseFile
				final ParseFile file = new ParseFile("Photo_" + objectid + "_"
						+ index, dataByte);

				// Upload the image into Parse Cloud
				file.saveInBackground(new SaveCallback() {

					public void done(ParseException e) {
						if (e == null) {

							imageUrl10 = file.getUrl();
							imageName10 = file.getName();

							mDialog.dismiss();

							Log.i(TAG, "photo URL = " + imageUrl10 + imageName10);

							jsonObject10 = new JSONObject();
							try {
								jsonObject10.put("__type", value);
								jsonObject10.put("name", imageName10);
								jsonObject10.put("url", imageUrl10);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							Log.i(TAG, "jsonObject = " + jsonObject10);

						} else {
							mDialog.dismiss();
							showMsg("Image Upload Failed");
						}
					}

				});

			}

		}

	}

	/**
	 * Turns a picked image's Uri into a file path. It asks the content resolver for the MediaStore
	 * DATA column and returns that value. If the query gives no cursor or throws, it falls back to
	 * uri.getPath(), which for a file Uri is the file path itself. A null Uri returns null.
	 */
	@SuppressLint("NewApi") private String getPath(Uri uri) {
		String path = null;
		// A null Uri returns null at once. decodeFile(null) then yields no bitmap, and
		// onActivityResult reports the failure.
		if (uri == null) {
			return null;
		} else {
			try {
				String[] projection = { MediaStore.Images.Media.DATA };
				// Only the DATA column is requested. Its value can be null for some providers,
				// which again leads to the failure toast in onActivityResult.
				Cursor cursor = getContentResolver().query(uri, projection,
						null, null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// On an empty cursor moveToFirst returns false, and the getString that follows
					// throws. The catch then leads to the uri.getPath() fallback.
					cursor.moveToFirst();
					path = cursor.getString(column_index);
					cursor.close();
					return path;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when the resolver returned no cursor or the query failed, so a file Uri
			// still gives a usable path.
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * Cancelled or failed results are ignored, and the slot keeps what it had. A camera result
	 * goes to setPic, which reads mCurrentPhotoPath. A gallery result is decoded here at full size
	 * and then uploaded to the slot given by index, the same way setPic uploads.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_CANCELED from either picker skips everything below.
		if (resultCode == Activity.RESULT_OK) {

			// The camera branch ignores data, because the photo was written to the EXTRA_OUTPUT
			// file.
			if (requestCode == REQUEST_CAMERA) {

				setPic();
			}

			else if (requestCode == SELECT_FILE) {

				// data is the intent returned by the picker, and getData holds the chosen image's
				// Uri.
				Uri selectedImage = data.getData();
				
				try {

					picturePath = getPath(selectedImage);
					// decodeFile returns null for an unreadable path. The catch then tells so and
					// stops before the slot or the upload uses it.
					bitmap = BitmapFactory.decodeFile(picturePath);
					// bitmap here is the field, and the gallery image is decoded at full size with
					// no sampling. A very large image is therefore held whole in memory until
					// upload.
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// As in setPic, slot 1's view size is the target for every slot.
					int targetW = yarduploadImageView1.getWidth();
					int targetH = yarduploadImageView1.getHeight();
					
					// Each axis is scaled on its own, so the thumbnail fills the slot exactly. For
					// example, a 1200x900 image into a 300x300 view scales by 0.25 and about 0.333
					// and comes out stretched to 300x300.
					float scaleWidth = ((float) targetW) / width;
					float scaleHeight = ((float) targetH) / height;
					// creating Matrix for manipulation
					Matrix matrix = new Matrix();
					// resizing of bitmap
					matrix.postScale(scaleWidth, scaleHeight);
					// re creating bitmap
					thumbnail = Bitmap.createBitmap(bitmap, 0, 0, width, height,
							matrix, true);
					Log.w("path of image from gallery....******************....",
							picturePath + "");

				} catch (Exception e) {
					e.printStackTrace();
					showMsg("Image Loading Failed");
					return;
				}
				

				// Same ten-way slot dispatch as setPic. Here the field bitmap, at the full decoded
				// size, is compressed at quality 40 for upload.
				if (index == 0) {

					yarduploadImageView1.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// The JPEG is made from the full gallery bitmap, not the thumbnail, so the
						// uploaded file keeps the picked image's pixel size.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl1 = file.getUrl();
									imageName1 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl1
											+ imageName1);

									jsonObject1 = new JSONObject();
									try {
										jsonObject1.put("__type", value);
										jsonObject1.put("name", imageName1);
										jsonObject1.put("url", imageUrl1);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject1);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 1) {

					// Slots 2 to 10 repeat the slot 1 branch with their own view and fields. The
					// file names end in _1 to _9, following index.
					yarduploadImageView2.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl2 = file.getUrl();
									imageName2 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl2
											+ imageName2);

									jsonObject2 = new JSONObject();
									try {
										jsonObject2.put("__type", value);
										jsonObject2.put("name", imageName2);
										jsonObject2.put("url", imageUrl2);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject2);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 2) {

					yarduploadImageView3.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl3 = file.getUrl();
									imageName3 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl3
											+ imageName3);

									jsonObject3 = new JSONObject();
									try {
										jsonObject3.put("__type", value);
										jsonObject3.put("name", imageName3);
										jsonObject3.put("url", imageUrl3);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject3);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 3) {

					yarduploadImageView4.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl4 = file.getUrl();
									imageName4 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl4
											+ imageName4);

									jsonObject4 = new JSONObject();
									try {
										jsonObject4.put("__type", value);
										jsonObject4.put("name", imageName4);
										jsonObject4.put("url", imageUrl4);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject4);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 4) {

					yarduploadImageView5.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl5 = file.getUrl();
									imageName5 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl5
											+ imageName5);

									jsonObject5 = new JSONObject();
									try {
										jsonObject5.put("__type", value);
										jsonObject5.put("name", imageName5);
										jsonObject5.put("url", imageUrl5);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject5);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 5) {

					yarduploadImageView6.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl6 = file.getUrl();
									imageName6 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl6
											+ imageName6);

									jsonObject6 = new JSONObject();
									try {
										jsonObject6.put("__type", value);
										jsonObject6.put("name", imageName6);
										jsonObject6.put("url", imageUrl6);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject6);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 6) {

					yarduploadImageView7.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl7 = file.getUrl();
									imageName7 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl7
											+ imageName7);

									jsonObject7 = new JSONObject();
									try {
										jsonObject7.put("__type", value);
										jsonObject7.put("name", imageName7);
										jsonObject7.put("url", imageUrl7);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject7);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 7) {

					yarduploadImageView8.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl8 = file.getUrl();
									imageName8 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl8
											+ imageName8);

									jsonObject8 = new JSONObject();
									try {
										jsonObject8.put("__type", value);
										jsonObject8.put("name", imageName8);
										jsonObject8.put("url", imageUrl8);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject8);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 8) {

					yarduploadImageView9.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl9 = file.getUrl();
									imageName9 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl9
											+ imageName9);

									jsonObject9 = new JSONObject();
									try {
										jsonObject9.put("__type", value);
										jsonObject9.put("name", imageName9);
										jsonObject9.put("url", imageUrl9);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject9);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}

				}

				else if (index == 9) {

					// The last slot. A successful upload here sets jsonObject10, which both save
					// paths append at the end of sign_photos.
					yarduploadImageView10.setImageBitmap(thumbnail);
					mDialog = new ProgressDialog(YardSaleUploadImageHouse.this,
							ProgressDialog.THEME_HOLO_LIGHT);
					mDialog.setMessage("Please wait...");
					mDialog.setCancelable(false);
					mDialog.show();

					final ParseUser currentUser = ParseUser.getCurrentUser();
					if (currentUser != null) {

						String objectid = currentUser.getObjectId();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
						byte[] dataByte = stream.toByteArray();

						// Create the ParseFile
						final ParseFile file = new ParseFile("Photo_"
								+ objectid + "_" + index, dataByte);

						// Upload the image into Parse Cloud
						file.saveInBackground(new SaveCallback() {

							public void done(ParseException e) {
								if (e == null) {

									imageUrl10 = file.getUrl();
									imageName10 = file.getName();

									mDialog.dismiss();

									Log.i(TAG, "photo URL = " + imageUrl10
											+ imageName10);

									jsonObject10 = new JSONObject();
									try {
										jsonObject10.put("__type", value);
										jsonObject10.put("name", imageName10);
										jsonObject10.put("url", imageUrl10);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

									Log.i(TAG, "jsonObject = " + jsonObject10);

								} else {
									mDialog.dismiss();
									showMsg("Image Upload Failed");
								}
							}

						});

					}
				}
			}
		}
	}

}
