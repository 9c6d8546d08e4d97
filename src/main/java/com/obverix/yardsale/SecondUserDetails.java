/*
 * Shows one yard sale: its title, address, creator name, up to ten sign photos and the creator's
 * profile picture, all fetched from Parse and drawn into fixed views. onCreate reads the launching
 * extras. When the pin flag is set, getSaleDetails fetches one YSLocations row by id; otherwise
 * getDetailsOfUser scans the rows of the requested house type for those whose signCreator matches
 * the passed user id. Both paths load the photo URLs asynchronously through the shared
 * ImageLoader, mapping array index 0 to 9 onto slots 1 to 10, while getProfileImageOfUser runs
 * alongside them. Only the pin path records per-slot loaded flags and URLs in Preference, and
 * onClick needs those before it opens a full-size viewer; the same click handler also mails a
 * screenshot of the screen and offers sharing.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.obverix.yardsale.Utils.Preference;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the help icon, the share label and all ten photo
 * slots, and onClick dispatches on the view id.
 */
public class SecondUserDetails extends Activity implements View.OnClickListener {

	protected static final int REQUEST_CAMERA = 1;
	protected static final int SELECT_FILE    = 2;
	private static final String TAG="YardSaleUploadImage Activity";
	/**
	 * Photo slots 1 to 10 receive the sign photos at array indexes 0 to 9. The help view triggers
	 * the screenshot mail, and the profile view shows the creator's picture.
	 */
	private ImageView yarduploadImageView1,yarduploadImageView2,yarduploadImageView3; 
    private ImageView yarduploadImageView4,yarduploadImageView5,yarduploadImageView6; 
    private ImageView yarduploadImageView7,yarduploadImageView8,yarduploadImageView9; 
    private ImageView yarduploadImageView10,yardupSaleHelpView,yardupSaleProfileImage;
	ImageLoader imageLoader;
	/**
	 * Holds the objectid extra. In the non-pin path each row's signCreator user id is compared
	 * with it; in the pin path the same extra is also copied into rowObjectId.
	 */
	private String userObjectId;
	/**
	 * Suffix for the profile lookup: the ProfilePhotos row sought has imageName "ProfilePicture_"
	 * followed by this value.
	 */
	private String signCreator;
	/**
	 * Address extra; it is only used in the share message text.
	 */
	private String address;
	/**
	 * Per-slot descriptors in Parse's file JSON form, with __type, name and url. Each is rebuilt
	 * from scratch whenever that slot's photo finishes loading, so a later load replaces the
	 * earlier object.
	 */
	private JSONObject jsonObject1;private JSONObject jsonObject2;
	private JSONObject jsonObject3;private JSONObject jsonObject4;
	private JSONObject jsonObject5;private JSONObject jsonObject6;
	private JSONObject jsonObject7;private JSONObject jsonObject8;
	private JSONObject jsonObject9;private JSONObject jsonObject10;
	private TextView yardSaleAddress, yardSaleTitleUserName, yardSaleTitle,yardSaleDateTime,yardSaleShareView; 
	/**
	 * Placeholder labels over each slot, hidden once the slot's photo loads. The pin path makes
	 * them INVISIBLE and the other path makes them GONE, so only the latter releases the label's
	 * layout space.
	 */
	private TextView yardSaleNoImageAvailable1,yardSaleNoImageAvailable2,yardSaleNoImageAvailable3;
	private TextView yardSaleNoImageAvailable4,yardSaleNoImageAvailable5,yardSaleNoImageAvailable6;
	private TextView yardSaleNoImageAvailable7,yardSaleNoImageAvailable8,yardSaleNoImageAvailable9;
	private TextView yardSaleNoImageAvailable10; 
	/**
	 * Stores imageurl1 to imageurl10. The pin-path load callbacks write them and onClick reads
	 * them back; they persist beyond this activity instance.
	 */
	private Preference preference;
	/**
	 * Gets one map per sign_photos entry, with imageUrl and imageName keys. Entries past index 9
	 * are kept here even though no slot shows them.
	 */
	ArrayList<HashMap<String, String>> myHouseDetailsArrayList;
	/**
	 * Filter value for the typeHouse column, used only in the non-pin query.
	 */
	boolean houseTrue;
	/**
	 * Chooses the path: true fetches a single row by id, false scans rows by creator.
	 */
	private boolean pin;
	private String rowObjectId;
	/**
	 * Formatted by getSaleDetails before its UI runnable reads it; the non-pin path never sets it.
	 */
	private String saleDate;
	/**
	 * Shared index for both photo loops. The i==k slot checks run synchronously during each
	 * iteration, so the asynchronous callbacks never read this field.
	 */
	private int i;
	String[] monthNames  ={"January","February","March", "April","May","June","July","August","September","October","November","December"};
	 /**
	  * Used as the __type value of the slot descriptors, matching the JSON form Parse uses for a
	  * file reference.
	  */
	 private String value="File";
	 private boolean editable = false;
	 /**
	  * Per-slot "photo loaded" flags. Only the pin-path success callbacks set them, and onClick
	  * checks them before opening a viewer.
	  */
	 private boolean imageView1=false,imageView2=false,imageView3=false,
				imageView4=false,imageView5=false,imageView6=false,imageView7=false,imageView8=false,imageView9=false,imageView10=false	; 
	    
	/**
	 * Order matters here: the layout is set before the view fields are bound, and the views are
	 * bound before any query whose callbacks write into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seconduserdetails);
		preference = Preference.getInstance(this);
		myHouseDetailsArrayList = new ArrayList<>();
		findViewById();
		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		address=(String) b.get("address");
		// The extras bundle must exist and must hold typeHouse and pin as Booleans; casting and
		// unboxing a missing value throws NullPointerException here.
		houseTrue = (Boolean) b.get("typeHouse");
		userObjectId=b.getString("objectid");
		signCreator=b.getString("signCreator");
	    pin=(Boolean) b.get("pin");
		// The objectid extra means a YSLocations row id when pin is set and a user id otherwise,
		// which is why it is copied into rowObjectId only on this branch.
		if (pin) {
			rowObjectId=(String) b.get("objectid");
			getSaleDetails(); 
		}else{
			getDetailsOfUser();
		}
		// Runs on both paths, so its progress dialog can stack with the one the detail fetch
		// shows.
		getProfileImageOfUser();	  
	}
	
	/**
	 * Fetches the YSLocations row named by rowObjectId, formats its sale date, starts one image
	 * load per sign photo and then fills the text views. The outer dialog stays up until the text
	 * is set or the fetch fails.
	 */
	private void getSaleDetails() {
		try {
			// Non-cancelable, so the user cannot close it; each callback branch below dismisses it
			// itself.
			final ProgressDialog dialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			// Show Progress Dialog
			dialog.show();
			ParseQuery<ParseObject> saledetails = ParseQuery.getQuery("YSLocations");
			// Returns at once with the result delivered to done. The surrounding try/catch covers
			// only setting up this request, not exceptions raised later inside the callback.
			saledetails.getInBackground(rowObjectId, new GetCallback<ParseObject>() {
				@Override
				public void done(ParseObject detailsObject, ParseException e) {
					if (e == null) { 						
						final String userAddress=detailsObject.getString("address"); 
						final String UserName=detailsObject.getString("creatorName"); 
						final String YardSaleTitle=detailsObject.getString("title"); 
						JSONArray signPhotosJsonArray=detailsObject.getJSONArray("sign_photos"); 
						
						//Date finding
						Date createdAt=detailsObject.getDate("saledatetime");
						// The deprecated Date getters read fields in the device's default time
						// zone. The day of month runs from 1 to 31 and the hour from 0 to 23. The
						// row is expected to carry saledatetime, since its getters are called
						// directly.
						int crdate2=createdAt.getDate();
						// getMonth is zero-based, so it indexes monthNames directly: 0 gives
						// "January", 11 gives "December".
						int crmonth=createdAt.getMonth();
						int crhours=createdAt.getHours();
						int crminutes=createdAt.getMinutes();
						// Day, hour and minute are each padded to two digits by prefixing "0" to
						// values of 9 or less.
						String strDate;
						if (crdate2<=9) { 
							strDate="0"+crdate2;
						}else{
							strDate=Integer.toString(crdate2);
						}
						String strHours;
						if (crhours<=9) { 
							strHours="0"+crhours;
						}else{
							strHours=Integer.toString(crhours); 
						} 
						String strMinutes;
						if (crminutes<=9) {
							strMinutes="0"+crminutes;
						}else{
							strMinutes=Integer.toString(crminutes); 
						}
						// Example: day 5, month index 2, hour 9 and minute 7 give "05 March,
						// 09:07".
						saleDate=strDate+" "+monthNames[crmonth]+", "+strHours+":"+strMinutes;

						// A row without sign_photos skips all image work and leaves every
						// placeholder label showing.
						if (signPhotosJsonArray!=null) {
							// Index k fills slot k+1. With 12 entries, slots 1 to 10 load, and
							// indexes 10 and 11 only reach myHouseDetailsArrayList.
							for (i = 0; i < signPhotosJsonArray.length(); i++) {
								HashMap<String, String>map = new HashMap<String, String>();
								JSONObject jsonObject;
								try {
									// If an entry lacks url or name, the JSONException ends this
									// iteration's try block, so no load starts for it; the partly
									// filled map is still added below.
									jsonObject = signPhotosJsonArray.getJSONObject(i);
									map.put("imageUrl",jsonObject.getString("url"));
									map.put("imageName",jsonObject.getString("name"));
									if (i==0) {
										// Each slot gets its own non-cancelable dialog. It shadows
										// the outer dialog, so this load's callbacks dismiss only
										// their own; up to ten can stack above the outer one.
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										// The listener receives the decoded Bitmap rather than a
										// bound view, so the callback copies it into the slot view
										// and sets the scale type itself.
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												try {
													// The descriptor is built only on success, so a
													// failed load leaves this slot's field unchanged.
													jsonObject1=new JSONObject();
													jsonObject1.put("__type", value);	
													jsonObject1.put("name", jsonObject.getString("name"));
													jsonObject1.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
												yardSaleNoImageAvailable1.setVisibility(View.INVISIBLE); 
												yarduploadImageView1.setImageBitmap(loadedImage);
												yarduploadImageView1.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss();
												// The flag and the stored URL together make the slot
												// clickable in onClick. The key is per slot number,
												// so a newer load into the same slot overwrites the
												// URL.
												imageView1=true;
												preference.putString("imageurl1",imageUri);
											}
											// On failure a toast appears and the slot dialog
											// closes, but the flag stays false, so tapping the
											// slot does nothing.
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {	
												showMsg("Image1 Loading Failed");
												dialog.dismiss();
											}
										});  
									}		

									// Slots 2 to 10 repeat the slot 1 handling with their own
									// views, flag, preference key and descriptor field. Only the
									// order of steps inside onLoadingComplete differs, with the
									// descriptor built last.
									if (i==1) { 
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable2.setVisibility(View.INVISIBLE); 
												yarduploadImageView2.setImageBitmap(loadedImage);
												yarduploadImageView2.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView2=true;
												preference.putString("imageurl2",imageUri); 
												try {
													jsonObject2=new JSONObject();
													jsonObject2.put("__type", value);	
													jsonObject2.put("name", jsonObject.getString("name"));
													jsonObject2.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image2 Loading Failed");
												dialog.dismiss();
											}
										});  
									}		

									if (i==2) {
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable3.setVisibility(View.INVISIBLE); 
												yarduploadImageView3.setImageBitmap(loadedImage);
												yarduploadImageView3.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView3=true;
												preference.putString("imageurl3",imageUri); 
												try {
													jsonObject3=new JSONObject();
													jsonObject3.put("__type", value);	
													jsonObject3.put("name", jsonObject.getString("name"));
													jsonObject3.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {	
												showMsg("Image3 Loading Failed");
												dialog.dismiss();
											}
										});  
									}		
									if (i==3) {
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable4.setVisibility(View.INVISIBLE); 
												yarduploadImageView4.setImageBitmap(loadedImage);
												yarduploadImageView4.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView4=true;
												preference.putString("imageurl4",imageUri); 
												try {
													jsonObject4=new JSONObject();
													jsonObject4.put("__type", value);	
													jsonObject4.put("name", jsonObject.getString("name"));
													jsonObject4.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image4 Loading Failed");
												dialog.dismiss();
											}
										});  
									}		
									if (i==4) {
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable5.setVisibility(View.INVISIBLE); 
												yarduploadImageView5.setImageBitmap(loadedImage);
												yarduploadImageView5.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView5=true;
												preference.putString("imageurl5",imageUri); 
												try {
													jsonObject5=new JSONObject();
													jsonObject5.put("__type", value);	
													jsonObject5.put("name", jsonObject.getString("name"));
													jsonObject5.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image5 Loading Failed");
												dialog.dismiss();
											}
										});  
									}			
									if (i==5) {
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable6.setVisibility(View.INVISIBLE); 
												yarduploadImageView6.setImageBitmap(loadedImage);
												yarduploadImageView6.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView6=true;
												preference.putString("imageurl6",imageUri); 
												try {
													jsonObject6=new JSONObject();
													jsonObject6.put("__type", value);	
													jsonObject6.put("name", jsonObject.getString("name"));
													jsonObject6.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image6 Loading Failed");
												dialog.dismiss();
											}
										});  
									}			
									if (i==6) {
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable7.setVisibility(View.INVISIBLE); 
												yarduploadImageView7.setImageBitmap(loadedImage);
												yarduploadImageView7.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView7=true;
												preference.putString("imageurl7",imageUri); 
												try {
													jsonObject7=new JSONObject();
													jsonObject7.put("__type", value);	
													jsonObject7.put("name", jsonObject.getString("name"));
													jsonObject7.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image7 Loading Failed");
												dialog.dismiss();
											}
										});  
									}			
									if (i==7) { 
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable8.setVisibility(View.INVISIBLE); 
												yarduploadImageView8.setImageBitmap(loadedImage);
												yarduploadImageView8.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView8=true;
												preference.putString("imageurl8",imageUri); 
												try {
													jsonObject8=new JSONObject();
													jsonObject8.put("__type", value);	
													jsonObject8.put("name", jsonObject.getString("name"));
													jsonObject8.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image8 Loading Failed");
												dialog.dismiss();
											}
										});  
									}			
									if (i==8) { 
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable9.setVisibility(View.INVISIBLE); 
												yarduploadImageView9.setImageBitmap(loadedImage);
												yarduploadImageView9.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView9=true;
												preference.putString("imageurl9",imageUri); 
												try {
													jsonObject9=new JSONObject();
													jsonObject9.put("__type", value);	
													jsonObject9.put("name", jsonObject.getString("name"));
													jsonObject9.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
												showMsg("Image9 Loading Failed"); 
												dialog.dismiss();
											}
										});  
									}			
									if (i==9) {
										final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
										dialog.setMessage("Please wait...");
										dialog.setCancelable(false);
										// Show Progress Dialog
										dialog.show();
										ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
												yardSaleNoImageAvailable10.setVisibility(View.INVISIBLE); 
												yarduploadImageView10.setImageBitmap(loadedImage);
												yarduploadImageView10.setScaleType(ScaleType.FIT_XY);
												dialog.dismiss(); 
												imageView10=true;
												preference.putString("imageurl10",imageUri); 
												try {
													jsonObject10=new JSONObject();
													jsonObject10.put("__type", value);	
													jsonObject10.put("name", jsonObject.getString("name"));
													jsonObject10.put("url", jsonObject.getString("url"));	
												} catch (JSONException e) {e.printStackTrace();}
											}
											@Override
											public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
												showMsg("Image10 Loading Failed");
												dialog.dismiss();
											}
										});  
									}			
								} catch (JSONException e1) {e1.printStackTrace();}
								// Added even when the try above failed, so the list can hold maps
								// that lack one or both keys.
								myHouseDetailsArrayList.add(map);
							}
						}
						Log.i(TAG,userAddress+"\n"+UserName+"\n"+YardSaleTitle);
						// Moves the text updates onto the UI thread and closes the outer dialog
						// there. The per-slot dialogs close on their own as each load ends, so
						// photos can still be loading after this runs.
						runOnUiThread(new Runnable() {
							public void run() { 
								yardSaleAddress.setText(userAddress); 
								yardSaleTitleUserName.setText(UserName); 
								yardSaleTitle.setText(YardSaleTitle); 
								yardSaleDateTime.setText(saleDate); 
								dialog.dismiss(); 
							}
						});
					}else{
						// A failed fetch shows a short toast and leaves every view empty.
						showMsg("Fail");
						dialog.dismiss();
					} 
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			showMsg("Network Problem");
		}
	}
	/**
	 * Finds the first ProfilePhotos row whose imageName is "ProfilePicture_" plus signCreator,
	 * fetches that row again by its objectId, then loads its imageFile URL into the profile view.
	 */
	private void getProfileImageOfUser() {
		try {
			final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			// Show Progress Dialog
			dialog.show();
			ParseQuery<ParseObject> profilePhotoQuery = ParseQuery.getQuery("ProfilePhotos"); 
			// Example: with signCreator "abc" the match is imageName "ProfilePicture_abc". A null
			// signCreator concatenates to "ProfilePicture_null".
			profilePhotoQuery.whereEqualTo("imageName", "ProfilePicture_"+signCreator);
			profilePhotoQuery.getFirstInBackground(new GetCallback<ParseObject>() {
				// getFirstInBackground reports an error when no row matches, so a creator without
				// a picture ends in the else branch, which only closes the dialog and shows
				// nothing.
				@Override
				public void done(ParseObject photoObject, ParseException e) {
					if (e==null) {
						ParseQuery<ParseObject> query = ParseQuery.getQuery("ProfilePhotos");
						// The second fetch returns the same row by id, and the image is read only
						// from that result.
						query.getInBackground(photoObject.getObjectId(), new GetCallback<ParseObject>() {
							@Override
							public void done(ParseObject imageObject, ParseException e) {
								if (e == null) {
									// The stored file's URL goes to the shared loader. The bitmap
									// lands in the profile view with no scale type change and
									// without touching any slot state.
									ImageLoader.getInstance().loadImage(imageObject.getParseFile("imageFile").getUrl(),new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
											yardupSaleProfileImage.setImageBitmap(loadedImage); 
											dialog.dismiss(); 
										}
										@Override
										public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
											showMsg("Profile Image Loading Failed"); 
											dialog.dismiss();
										}
									}); 
								}else{
									dialog.dismiss();
								}
							}
						});		
					}else{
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
	 * Non-pin path. Queries all YSLocations rows whose typeHouse equals houseTrue and keeps, on
	 * the client, those whose signCreator user id equals userObjectId, filling the text views and
	 * photo slots from each match.
	 */
	private void getDetailsOfUser() {
		try {
			final ProgressDialog dialog = new ProgressDialog(SecondUserDetails.this,ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			// Show Progress Dialog
			dialog.show();
			ParseQuery<ParseObject> typeHouseDetailsQuery = ParseQuery.getQuery("YSLocations");
			// Both branches set the same constraint, typeHouse equal to houseTrue.
			if (houseTrue) {
				typeHouseDetailsQuery.whereEqualTo("typeHouse", true);
			}else{
				typeHouseDetailsQuery.whereEqualTo("typeHouse", false);
			}
			// No setLimit is applied, so the result is one page of Parse's default size, and the
			// creator filter then runs only over that page.
			typeHouseDetailsQuery.findInBackground(new FindCallback<ParseObject>() {
				@Override
				public void done(List<ParseObject> DetailsYardSale, ParseException e) {
					if (e == null) {
						// The dialog closes as soon as the list arrives, before any photo loads.
						// Later dismiss calls in this method act on a dialog that is already
						// closed.
						dialog.dismiss();
						for (ParseObject detailsObject : DetailsYardSale) {
							// Each row is expected to carry a signCreator pointer, since its
							// objectId is read directly.
							ParseUser creatorUser=detailsObject.getParseUser("signCreator");
							String objectId=creatorUser.getObjectId() ; 
							// With several matching rows, each pass rewrites the same text views
							// and slots. The last matching row processed sets the text, and for
							// each slot the photo whose load completes last stays shown.
							if (userObjectId.equals(objectId)) {							 
								final String userAddress=detailsObject.getString("address"); 
								final String UserName=detailsObject.getString("creatorName"); 
								final String YardSaleTitle=detailsObject.getString("title"); 
								JSONArray signPhotosJsonArray=detailsObject.getJSONArray("sign_photos"); 
								if (signPhotosJsonArray!=null) {
									// Uses the same index-to-slot mapping as getSaleDetails, but
									// shows no per-slot dialog and sets no flag or stored URL, so
									// tapping these slots opens nothing.
									for (i = 0; i < signPhotosJsonArray.length(); i++) {
										HashMap<String, String>map = new HashMap<>();
										JSONObject jsonObject;
										try {
											jsonObject = signPhotosJsonArray.getJSONObject(i);
											map.put("imageUrl",jsonObject.getString("url"));
											map.put("imageName",jsonObject.getString("name"));
											if (i==0) { 
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														// GONE rather than INVISIBLE, so the label no longer
														// takes space once the photo is shown.
														yardSaleNoImageAvailable1.setVisibility(View.GONE); 
														try {
															jsonObject1=new JSONObject();
															jsonObject1.put("__type", value);	
															jsonObject1.put("name", jsonObject.getString("name"));
															jsonObject1.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
														yarduploadImageView1.setImageBitmap(loadedImage);
														yarduploadImageView1.setScaleType(ScaleType.FIT_XY);
													}
													// Load failures here are ignored, so the placeholder
													// label stays visible for that slot.
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}		

											if (i==1) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable2.setVisibility(View.GONE); 
														yarduploadImageView2.setImageBitmap(loadedImage);
														yarduploadImageView2.setScaleType(ScaleType.FIT_XY);
														try {
															jsonObject2=new JSONObject();
															jsonObject2.put("__type", value);	
															jsonObject2.put("name", jsonObject.getString("name"));
															jsonObject2.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}		
											if (i==2) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable3.setVisibility(View.GONE); 
														yarduploadImageView3.setImageBitmap(loadedImage);
														yarduploadImageView3.setScaleType(ScaleType.FIT_XY);
														try {
															jsonObject3=new JSONObject();
															jsonObject3.put("__type", value);	
															jsonObject3.put("name", jsonObject.getString("name"));
															jsonObject3.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}		
											if (i==3) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable4.setVisibility(View.GONE); 
														yarduploadImageView4.setImageBitmap(loadedImage);
														yarduploadImageView4.setScaleType(ScaleType.FIT_XY);
														try {
															jsonObject4=new JSONObject();
															jsonObject4.put("__type", value);	
															jsonObject4.put("name", jsonObject.getString("name"));
															jsonObject4.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}	
											if (i==4) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable5.setVisibility(View.GONE); 
														yarduploadImageView5.setImageBitmap(loadedImage);
														yarduploadImageView5.setScaleType(ScaleType.FIT_XY);
														try {
															jsonObject5=new JSONObject();
															jsonObject5.put("__type", value);	
															jsonObject5.put("name", jsonObject.getString("name"));
															jsonObject5.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}	
											if (i==5) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable6.setVisibility(View.GONE); 
														yarduploadImageView6.setImageBitmap(loadedImage);
														yarduploadImageView6.setScaleType(ScaleType.FIT_XY);
														try {
															jsonObject6=new JSONObject();
															jsonObject6.put("__type", value);	
															jsonObject6.put("name", jsonObject.getString("name"));
															jsonObject6.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													// Only slot 6's failure handler calls dismiss. The
													// dialog was already dismissed when the results
													// arrived, so this changes nothing on screen.
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														dialog.dismiss();
													}
												});  
											}	
											if (i==6) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable7.setVisibility(View.GONE); 
														yarduploadImageView7.setImageBitmap(loadedImage);
														yarduploadImageView7.setScaleType(ScaleType.FIT_XY);
														// Slot 7 is the only success handler that calls
														// dismiss, again on the already closed dialog.
														dialog.dismiss(); 

														try {
															jsonObject7=new JSONObject();
															jsonObject7.put("__type", value);	
															jsonObject7.put("name", jsonObject.getString("name"));
															jsonObject7.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();dialog.dismiss();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}	
											if (i==7) { 
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable8.setVisibility(View.GONE); 
														yarduploadImageView8.setImageBitmap(loadedImage);
														yarduploadImageView8.setScaleType(ScaleType.FIT_XY);		
														try {
															jsonObject8=new JSONObject();
															jsonObject8.put("__type", value);	
															jsonObject8.put("name", jsonObject.getString("name"));
															jsonObject8.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}	
											if (i==8) { 
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable9.setVisibility(View.GONE); 
														yarduploadImageView9.setImageBitmap(loadedImage);
														yarduploadImageView9.setScaleType(ScaleType.FIT_XY);														try {
															jsonObject9=new JSONObject();
															jsonObject9.put("__type", value);	
															jsonObject9.put("name", jsonObject.getString("name"));
															jsonObject9.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}	
											if (i==9) {
												ImageLoader.getInstance().loadImage(jsonObject.getString("url"),new SimpleImageLoadingListener() {
													@Override
													public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
														yardSaleNoImageAvailable10.setVisibility(View.GONE); 
														yarduploadImageView10.setImageBitmap(loadedImage);
														yarduploadImageView10.setScaleType(ScaleType.FIT_XY);														try {
															jsonObject10=new JSONObject();
															jsonObject10.put("__type", value);	
															jsonObject10.put("name", jsonObject.getString("name"));
															jsonObject10.put("url", jsonObject.getString("url"));	
														} catch (JSONException e) {e.printStackTrace();}
													}
													@Override
													public void onLoadingFailed(String imageUri,View view, FailReason failReason) {		
														
													}
												});  
											}	
										} catch (JSONException e1) {e1.printStackTrace();}
										myHouseDetailsArrayList.add(map);
									}
								}
								Log.i(TAG,userAddress+"\n"+UserName+"\n"+YardSaleTitle);
								// Sets address, creator name and title only; yardSaleDateTime is
								// not updated on this path because no date is formatted here.
								runOnUiThread(new Runnable() {
									public void run() { 
										yardSaleAddress.setText(userAddress); 
										yardSaleTitleUserName.setText(UserName); 
										yardSaleTitle.setText(YardSaleTitle); 
										dialog.dismiss(); 
									}
								}); 
							}
						}
					}else{
						// Query failure shows a short toast and closes the dialog; the views keep
						// their layout contents.
						showMsg("Failed"); 
						dialog.dismiss();
					} 
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			showMsg("Network Problem");
		}
	}

	/**
	 * Starts the map list activity with CLEAR_TOP: if it is already in the task, the activities
	 * above it are finished and it comes forward. This activity then finishes too, so back never
	 * returns here.
	 */
	@Override	   
	public void onBackPressed(){
		Intent intent = new Intent(this, YardSaleListOnMapView.class);	  
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * No-argument helper that shares its name with Activity.findViewById(int). It binds every view
	 * field and registers this activity as the click listener for the help icon, the share label
	 * and the ten slots.
	 */
	private void findViewById() {

		yarduploadImageView1 = (ImageView) findViewById(R.id.secondYardSaleUploadImage1); 
		yarduploadImageView2 = (ImageView) findViewById(R.id.secondYardSaleUploadImage2); 
		yarduploadImageView3 = (ImageView) findViewById(R.id.secondYardSaleUploadImage3);  
		yarduploadImageView4 = (ImageView) findViewById(R.id.secondYardSaleUploadImage4); 
		yarduploadImageView5 = (ImageView) findViewById(R.id.secondYardSaleUploadImage5);
		yarduploadImageView6 = (ImageView) findViewById(R.id.secondYardSaleUploadImage6);
		yarduploadImageView7 = (ImageView) findViewById(R.id.secondYardSaleUploadImage7);
		yarduploadImageView8 = (ImageView) findViewById(R.id.secondYardSaleUploadImage8);
		yarduploadImageView9 = (ImageView) findViewById(R.id.secondYardSaleUploadImage9); 
		yarduploadImageView10 = (ImageView) findViewById(R.id.secondYardSaleUploadImage10); 
		yardupSaleHelpView = (ImageView) findViewById(R.id.secondYardSaleImageViewHelp); 
		yardupSaleProfileImage = (ImageView) findViewById(R.id.secondYardSaleProfileImage); 
		yardSaleNoImageAvailable1 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable1);
		yardSaleNoImageAvailable2 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable2);
		yardSaleNoImageAvailable3 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable3);
		yardSaleNoImageAvailable4 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable4);
		yardSaleNoImageAvailable5 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable5);
		yardSaleNoImageAvailable6 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable6);
		yardSaleNoImageAvailable7 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable7);
		yardSaleNoImageAvailable8 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable8);
		yardSaleNoImageAvailable9 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable9);
		yardSaleNoImageAvailable10 = (TextView) findViewById(R.id.secondYardSaleUploadImageNoImageAvailable10);
		yardSaleShareView = (TextView) findViewById(R.id.secondYardSaleShare);
		yardSaleTitle = (TextView) findViewById(R.id.secondYardSaleTextViewTitle); 
		yardSaleAddress = (TextView) findViewById(R.id.secondYardSaleAddressText); 
		yardSaleTitleUserName = (TextView) findViewById(R.id.secondYardSaleTitleUserName); 
		yardSaleDateTime = (TextView) findViewById(R.id.secondYardSaleDateTime); 
		yardupSaleHelpView.setOnClickListener(this);
		yardSaleShareView.setOnClickListener(this);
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

	@Override
	public void onClick(View arg0) {

		// Only the help icon, the share label and the ten slots have this listener, so every id
		// that reaches here matches one case.
		switch (arg0.getId()) {
		
			case R.id.secondYardSaleUploadImage1:
				// The flag keeps a tap inert until this slot's photo has loaded in the pin path.
				// The URL comes from Preference under imageurl1, the key the load callback wrote,
				// and is passed to ShowImage as the "url" extra.
				if (imageView1) {
					String image1=preference.getString("imageurl1");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image1);
	                startActivity(showImageIntent);
				}
				break;
				
			// Slots 2 to 10 follow the slot 1 pattern with their own flag and preference key.
			case R.id.secondYardSaleUploadImage2:
				if (imageView2) {
					String image2=preference.getString("imageurl2");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image2);
	               	startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage3:
				if (imageView3) {
					String image3=preference.getString("imageurl3");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image3);
	                startActivity(showImageIntent);
					}break;
					
			case R.id.secondYardSaleUploadImage4:
				if (imageView4) {
					String image4=preference.getString("imageurl4");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image4);
	               	startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage5:
				if (imageView5) {
					String image5=preference.getString("imageurl5");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image5);
	                startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage6:
				if (imageView6) {
					String image6=preference.getString("imageurl6");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image6);
	                startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage7:
				if (imageView7) {
					String image7=preference.getString("imageurl7");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image7);
	                startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage8:
				if (imageView8) {
					String image8=preference.getString("imageurl8");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image8);
	                startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage9:
				if (imageView9) {
					String image9=preference.getString("imageurl9");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image9);
	                startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleUploadImage10:
				if (imageView10) {
					String image10=preference.getString("imageurl10");
					Intent showImageIntent = new Intent(this, ShowImage.class);
	                showImageIntent.putExtra("url", image10);
	                startActivity(showImageIntent);
				}break;
				
			case R.id.secondYardSaleImageViewHelp:	
				// Captures the whole content view through its drawing cache, which reflects what
				// is currently drawn, and hands the bitmap to saveBitmap; that method also opens
				// the mail chooser.
				View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
				v1.setDrawingCacheEnabled(true); 
				Bitmap myBitmap = v1.getDrawingCache();
				saveBitmap(myBitmap); 
				break;
				
			case R.id.secondYardSaleShare:	
				// Opens the share menu built in YardSaleShare.
				YardSaleShare();
				break;
		} 
	}

	//bitmap to png
	public void saveBitmap(Bitmap bitmap) { 
		// Always the same file under the external Pictures folder, so each capture overwrites the
		// previous screenshot.
		String imagePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/screenshot.png";
		File imagePathToFile = new File(imagePath); 
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imagePathToFile);
			// PNG is lossless, so the encoder ignores the quality value of 100 and writes the full
			// bitmap.
			bitmap.compress(CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			// The mail step runs only after the stream is flushed and closed, so the attachment is
			// complete when another app reads it.
			sendMail(imagePath);
			System.out.println(imagePath);
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "FAILED File NOT Found", Toast.LENGTH_LONG).show();
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) { 
			// On a write or flush failure the stream is closed before the error is reported,
			// releasing the file handle; a failure to close is only logged.
			try {
				fos.close();
			} catch (IOException closeFailure) {
				Log.e("GREC", closeFailure.getMessage(), closeFailure);
			}
			Toast.makeText(this, "FAILED Fileout", Toast.LENGTH_LONG).show();
			Log.e("GREC", e.getMessage(), e);
		}
	}

	public void sendMail(String stringImage){ 
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Yard Sale Watch");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello Support Team, Plz find this Yard Sale attached that i found incomplete or not looking good. ");
		emailIntent.setType("image/png");
		Uri myUri = Uri.parse("file://" + stringImage);
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, myUri);
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}
	//Yard sale share via Facebook, Twitter, mail or SMS
	private void YardSaleShare() {
		// Expects a logged-in Parse user, since the username goes straight into the message. The
		// message combines that username with the address extra passed in by the caller.
		ParseUser currentUser=ParseUser.getCurrentUser();
		String username=currentUser.getUsername();
		final String bodyString="i found this Yard Sale by "+username+" at this location "+address+" check it out at Yard Sale Watch link";
		// The items are matched by their text in the click handler below, so renaming one means
		// changing its equals check too.
		final CharSequence[] items = {"Facebook", "Twitter", "Mail","SMS","Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			// Each branch builds its own intent from the shared message body and closes the item
			// dialog once it has acted.
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("SMS")) {
					Uri smsUri = Uri.parse("tel:123456");
					// A VIEW intent typed for the messaging app, with the message placed in the
					// sms_body extra for the composer.
					Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
					intent.putExtra("sms_body", bodyString);
					intent.setType("vnd.android-dir/mms-sms");
					startActivity(intent);
					dialog.dismiss();
				} else if (items[item].equals("Mail")) {  
					// Plain-text send with a fixed subject and the share body, shown through a
					// chooser so the user picks the mail app.
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_EMAIL, "");
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Yard Sale Watch");
					intent.putExtra(android.content.Intent.EXTRA_TEXT, bodyString);
					startActivity(Intent.createChooser(intent,"Send Email"));
					dialog.dismiss();
				} else if (items[item].equals("Facebook")) {  
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
					sharingIntent.setType("text/plain");

					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,bodyString);

					// Lists the activities that accept a text/plain ACTION_SEND, takes the first
					// whose package name starts with the Facebook app's prefix, and makes the
					// intent explicit for that activity so no chooser appears.
					PackageManager packManager = getPackageManager();
					List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sharingIntent,PackageManager.MATCH_DEFAULT_ONLY);

					boolean resolved = false;
					for(ResolveInfo resolveInfo: resolvedInfoList){
						if(resolveInfo.activityInfo.packageName.startsWith("com.facebook.katana")){
							sharingIntent.setClassName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name );
							resolved = true;
							break;
						}
					}
					// Without a match, an OK-only warning dialog appears instead of falling back
					// to a generic chooser.
					if(resolved){
						startActivity(sharingIntent);
					}else{ 
						AlertDialog.Builder alert = new AlertDialog.Builder(SecondUserDetails.this);
						alert.setTitle("Warning");
						alert.setMessage("Facebook App not found");
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});
						alert.show();  
					}
					dialog.dismiss(); 
				} else if (items[item].equals("Twitter")){
					Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
					tweetIntent.setType("text/plain");
					tweetIntent.putExtra(android.content.Intent.EXTRA_TEXT,bodyString);
					// Same lookup as the Facebook branch with the Twitter app's package prefix.
					// When nothing matches, a long toast is shown instead of a dialog.
					PackageManager packManager = getPackageManager();
					List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,PackageManager.MATCH_DEFAULT_ONLY);
					boolean resolved = false;
					for(ResolveInfo resolveInfo: resolvedInfoList){
						if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
							tweetIntent.setClassName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name);
							resolved = true;
							break;
						}
					}
					if(resolved){
						startActivity(tweetIntent);
					}else{
						Toast.makeText(SecondUserDetails.this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
				} else if (items[item].equals("Cancel")){
					dialog.dismiss(); 
				}
			}
		});
		builder.show();
	}

	/**
	 * Short toast with this activity as context; it reports every fetch and load error on this
	 * screen.
	 */
	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
