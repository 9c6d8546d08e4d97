/*
 * Plain data holder for one yard sale, with no logic beyond getters and setters. It carries the
 * address, name, a title string, latitude and longitude as strings, a house/street flag, the
 * creator's id, visit and like values as strings, a row object id, and two JSONArrays of user ids.
 * GridAdapterView reads the address and the flag to choose each row's text and background.
 */
package com.obverix.yardsale.Utils;

import org.json.JSONArray;

public class GetSetYardSale {
	private String saleAddress;
	private String saleName;
	/**
	 * Read by getSaleTitle and written by setSaleTitle; the full constructor does not fill it.
	 */
	private String saleUserName;
	private String saleLat;
	private String saleLong;
	/**
	 * True selects the house background in GridAdapterView, and false selects the street one.
	 */
	private boolean salehouseType;
	private String signCreator;
	private String visit;
	private String rowObjectId;
	private String like;
	/**
	 * Stored by reference, so changes made through the getter's array affect this holder too.
	 */
	private JSONArray visitedUserObjectIds;
	private JSONArray likedUserObjectIds;
	
	/**
	 * Leaves every reference field null and the house flag false until setters fill them.
	 */
	public GetSetYardSale()
	{
		
	}
	
	/**
	 * The UserName argument is not stored, so the title stays null until setSaleTitle is called.
	 */
	public GetSetYardSale(String saleAddress, String saleName,  String UserName, String latitude, 
			String longitude, boolean typeHouse, String signCreator, String visit, String rowObjectId, String like,
			JSONArray visitedObjectedId, JSONArray likedObjectedId)
	{
		this.saleAddress = saleAddress;
		this.saleName = saleName;
		this.saleLat = latitude;
		this.saleLong = longitude;
		this.salehouseType = typeHouse;
		this.signCreator = signCreator;
		this.visit = visit;
		this.rowObjectId = rowObjectId;
		this.like = like;
		this.visitedUserObjectIds = visitedObjectedId;
		this.likedUserObjectIds = likedObjectedId;
	}
	public JSONArray getLikedUserIds() {
		return likedUserObjectIds;
	}
	
	public void setLikedUserIds(JSONArray likedUserObjecId) {
		this.likedUserObjectIds = likedUserObjecId;
	}
	
	public JSONArray getVisitedUserIds() {
		return visitedUserObjectIds;
	}
	
	public void setVisitedUserIds(JSONArray visitedUserObjecId) {
		this.visitedUserObjectIds = visitedUserObjecId;
	}
	public String getLike() {
		return like;
	}
	
	public void setLike(String like) {
		this.like = like;
	}
	
	public String getRowObjectId() {
		return rowObjectId;
	}
	
	public void setRowObjectId(String rowObjectId) {
		this.rowObjectId = rowObjectId;
	}
	
	public String getVisit() {
		return visit;
	}
	
	/**
	 * The lower-case v differs from the other setters, so callers must use this exact name.
	 */
	public void setvisit(String visit) {
		this.visit = visit;
	}
	
	public String getSignCreator() {
		return signCreator;
	}
	
	public void setSignCreator(String signCreator) {
		this.signCreator = signCreator;
	}
	
	public boolean getSaleType() {
		return salehouseType;
	}
	
	public void setSaleType(boolean saleType) {
		this.salehouseType = saleType;
	}
	
	public String getSaleLat() {
		return saleLat;
	}
	
	public void setSaleLat(String latitude) {
		this.saleLat = latitude;
	}
	
	public String getSaleLong() {
		return saleLong;
	}
	
	public void setSaleLong(String longitude) {
		this.saleLong = longitude;
	}
	
	public String getSaleTitle() {
		return saleUserName;
	}
	
	public void setSaleTitle(String saleUserName) {
		this.saleUserName = saleUserName;
	}
	
	public String getSaleName() {
		return saleName;
	}
	
	public void setSaleName(String saleName) {
		this.saleName = saleName;
	}

	public String getSaleAddress() {
		return saleAddress;
	}
	
	public void setSaleAddress(String saleAddress) {
		this.saleAddress = saleAddress;
	}

}
