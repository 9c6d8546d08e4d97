/*
 * Data holder for one sale in the list that CustomGridViewAdapter renders. It has the same fields
 * and accessors as GetSetYardSale but is a separate type, so the two do not convert into each
 * other. The adapter reads the address and type flag for each row, and reads the signCreator to
 * compare with the logged-in user.
 */
package com.obverix.yardsale.Utils;

import org.json.JSONArray;

public class GetSetYardSaleList {
	
	private String saleAddress;
	private String saleName;
	/**
	 * Only setSaleTitle fills this, and getSaleTitle returns it; the full constructor leaves it
	 * null.
	 */
	private String saleUserName;
	private String saleLat;
	private String saleLong;
	/**
	 * CustomGridViewAdapter filters on this flag: false rows pass the street range, and true rows
	 * pass the house range.
	 */
	private boolean salehouseType;
	/**
	 * Compared against the current Parse user's object id when the seek bar is above 85.
	 */
	private String signCreator;
	private String visit;
	private String rowObjectId;
	private String like;
	private JSONArray visitedUserObjectIds;
	/**
	 * The arrays are kept as given, with no copy, so edits made through the getters change this
	 * object's data.
	 */
	private JSONArray likedUserObjectIds;
	
	public GetSetYardSaleList()
	{
		
	}
	
	/**
	 * The UserName argument is never assigned, so saleUserName stays null after this constructor.
	 */
	public GetSetYardSaleList(String saleAddress, String saleName,  String UserName, String latitude, 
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
	 * Named with a lower-case v, unlike the other setters.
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
	
	public void setSaleType(boolean housetype) {
		this.salehouseType = housetype;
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
