/*
 * Grid adapter that shows each yard sale as its address on a street or house background, filtered
 * by a seek bar value fixed at construction. Value 0 shows every sale. Values 1 to 44 show only
 * street sales (saleType false), and 46 to 84 only house sales. Values 86 and above show only
 * sales whose signCreator equals the logged-in Parse user's object id. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.obverix.yardsale.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obverix.yardsale.R;
import com.parse.ParseUser;

import java.util.ArrayList;

public class CustomGridViewAdapter extends BaseAdapter 
{
	/**
	 * The constructor replaces this with the caller's list reference, and getCount and getView
	 * read it directly.
	 */
	ArrayList<GetSetYardSaleList> setYardSales = new ArrayList<GetSetYardSaleList>();
	
	/**
	 * Seek bar value, set once in the constructor. It picks which filter branch in getView
	 * applies, and a negative value matches none.
	 */
	int seekProccess = 0;
	
	Context context;
	int layoutResourceId;   
	
	/**
	 * Seek bar thresholds. Values exactly equal to 45 or 85 match no branch below, so every row is
	 * left blank.
	 */
	int streetSign = 45;
	int house = 60;
	int viewMyPost = 85;
	
	// constructor  
	public CustomGridViewAdapter(Context context, int layoutResourceId,
			ArrayList<GetSetYardSaleList> setYardSales, int seekBarProcess) 
	{
	  super();
	  this.context = context;
	
	  this.layoutResourceId = layoutResourceId;
	  this.setYardSales = setYardSales;
	  
	  this.seekProccess = seekBarProcess;
	  
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
	  View row = convertView;
	  ViewHolder holder = null;
	
	  if (row == null) {
	     // The cast means this adapter must be built with an Activity as its context.
	     LayoutInflater inflater = ((Activity) context).getLayoutInflater();  
	     
	     // Passing the parent with attachToRoot false applies its layout params without adding the
	     // row, since the grid adds it itself.
	     row = inflater.inflate(layoutResourceId, parent, false);
	     
	     holder = new ViewHolder();
		 holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
	    
	     row.setTag(holder);
	  } 
	  else 
	  {
		 holder = (ViewHolder) row.getTag();
	  }
	  
	  GetSetYardSaleList getSetYardSale = setYardSales.get(position);
	  
	  String saleAddress = getSetYardSale.getSaleAddress();
	  boolean saleType = getSetYardSale.getSaleType();	
	  
	  String signCreator = getSetYardSale.getSignCreator();
	  
	  // The user id is read for every row, although only the branch for values above 85 compares
	  // it.
	  String currentObjectId = ParseUser.getCurrentUser().getObjectId();
	  
	  // Branches only set text and background, so the row is cleared first. A recycled row that
	  // fails a filter is left blank, not showing its previous sale.
	  holder.txtTitle.setText("");
	  holder.txtTitle.setBackgroundResource(0);
	  
	  // For example, value 30 skips this branch and enters the next one, where a house sale fails
	  // the type check and stays blank.
	  if(seekProccess == 0)
	  {   	  
		holder.txtTitle.setText(saleAddress);  
		
		if(!saleType)
		{
			holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
		}
		else
		{
			holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
		}
	  }
	  
	  if((seekProccess > 0 && seekProccess < streetSign))
	  {
		  if(setYardSales.get(position).getSaleType() == false)
		  {
			  holder.txtTitle.setText(saleAddress);
			  
			  if(!saleType)
				{
					holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
				}
				else
				{
					holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
				}
		  }  
	  }
	  
	  // For example, value 60 lets a house sale through, while a street sale fails the check and
	  // stays blank.
	  if(seekProccess > streetSign && seekProccess < viewMyPost)
	  {
		  if(saleType == true)
		  {
			  holder.txtTitle.setText(saleAddress);	
			  if(!saleType)
				{
					holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
				}
				else
				{
					holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
				}
		  }  
	  }
	  
	  
	  // Together the two checks show any sale created by the current user, street or house, and
	  // the inner if/else picks the background from the type.
	  if(seekProccess > viewMyPost)
	  {
		  if(saleType == true && currentObjectId.equals(signCreator))
		  {
			  holder.txtTitle.setText(saleAddress);	  	
			  if(!saleType)
				{
					holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
				}
				else
				{
					holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
				}			  
		  }
		  
		  if(saleType == false && currentObjectId.equals(signCreator) )
		  {
			  holder.txtTitle.setText(saleAddress);	  	
			  if(!saleType)
				{
					holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
				}
				else
				{
					holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
				}			  
		  }  
	  }
	  
	  return row;
	}
	
	static class ViewHolder {
       TextView txtTitle;      
	}
	
	@Override
	public int getCount() {
	  return setYardSales.size();
	}

	@Override
	public Object getItem(int position) {
	  // Returns the position itself rather than the sale, so callers must index the list
	  // themselves.
	  return position;
	}

	@Override
	public long getItemId(int position) {
	  return position;
	}
	
	
}
