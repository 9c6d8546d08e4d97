/*
 * String key constants shared across the app, for user name, password and signup fields, address
 * and location, and yard sale map fields. The map fields include type, creator, visit,
 * coordinates, title, likes and the two user id lists.
 */
package com.obverix.yardsale.Utils;

public class TagClass {
	public final static String KEY_USERNAME = "name";
	public final static String KEY_USERPASSWORD = "password";  
	public final static String KEY_USERSIGNUP = "signup"; 
	
	/**
	 * KEY_ADDRESS and KEY_MAPADDRESS hold the same string, so both names reach the same key.
	 */
	public final static String KEY_ADDRESS = "address";
	public final static String KEY_LOCATION = "location";
	 
	public final static String KEY_MAPTYPEHOUSE = "typeHouse";
	public final static String KEY_MAPSIGNCREATOR = "signCreator";
	public final static String KEY_MAPCREATORNAME = "creatorName";
	public final static String KEY_MAPVISIT = "visit";
	/**
	 * These two keys start with a capital letter, unlike the others, and must be spelled exactly
	 * this way wherever they are used.
	 */
	public final static String KEY_MAPLAT = "Latitude";
	public final static String KEY_MAPLONG = "Longitude";
	public final static String KEY_MAPLATLONG = "latLong";
	public final static String KEY_MAPADDRESS = "address";
	public final static String KEY_MAPTITLE = "title";
	public final static String KEY_MAPLIKE = "like";
	public final static String KEY_MAPLIKEDUSERIDS = "likedUserIds";
	public final static String KEY_MAPVISITEDUSERIDS = "visitedUserIds";
	
	public final static String KEY_YSLOCATION = "YSLocations";
}
