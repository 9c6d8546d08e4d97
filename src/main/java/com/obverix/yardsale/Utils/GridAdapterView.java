/*
 * Grid adapter over GetSetYardSale items that shows each sale's address on a street or house
 * background, filtered by a seek bar value fixed at construction. Value 0 shows every sale. The
 * range 1 to 39 also shows every sale, since its two checks cover both false and true types. Rows
 * inflate yardsalelist_text once and are then recycled through a ViewHolder held in the view's
 * tag.
 */
package com.obverix.yardsale.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obverix.yardsale.R;

import java.util.ArrayList;

public class GridAdapterView extends BaseAdapter
{	
	public LayoutInflater inflater=null;
	public Activity activity;
	
	int seekProccess = 0;
	/**
	 * Upper and lower bounds for the seek bar ranges tested in getView.
	 */
	int streetSign = 40;
	int house = 60;
	int confirmed = 90;
	
	ArrayList<GetSetYardSale> arrayList = new ArrayList<GetSetYardSale>();
	
	public Resources res;
	
	Context context;
		
	public GridAdapterView(Activity a, ArrayList<GetSetYardSale> gridListHome, int seekBarProcess)
	{	
		activity = a;
		context = a;
		// The list is kept as given and may be null, which getCount reports as an empty grid.
		arrayList = gridListHome;
		
		this.seekProccess = seekBarProcess;
		
	}

	@Override
	public int getCount()
	{						
		// Reporting 0 for a null list means getView is never asked for a row in that case.
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position rather than the sale object.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder holder = null;
		if (row == null) 
		{
			// The context is the constructor's Activity, so this cast always holds.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// Inflated with no parent, so the grid supplies layout params when it adds the row.
			row = inflater.inflate(R.layout.yardsalelist_text, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
			row.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) row.getTag();
		}
		
		GetSetYardSale getSetYardSale = arrayList.get(position);
		  
		//getting values
		String saleAddress = getSetYardSale.getSaleAddress();
		boolean type = getSetYardSale.getSaleType();
		
		// Branches only set text and background, so a recycled row is cleared first.
		holder.txtTitle.setText("");
		holder.txtTitle.setBackgroundResource(0);
		
		// Value 0 shows every sale with the background that matches its type.
		if(seekProccess == 0)
		{
			holder.txtTitle.setText(saleAddress);
			
			if(!type)
			{
				holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
			}
			else
			{
				holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
			}
		}
		
		// For example, value 20 with a house sale fails this check but passes the next one, so
		// every sale shows in the range 1 to 39.
		if((seekProccess > 0 && seekProccess < streetSign) && arrayList.get(position).getSaleType() == false)
		{
			holder.txtTitle.setText(saleAddress);
			
			if(!type)
			{
				holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
			}
			else
			{
				holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
			}
		}
		
		// Covers house sales in the same low range, so together with the check above, no type is
		// filtered out there.
		if((seekProccess > 0 && seekProccess < streetSign) && type == true)
		{
			holder.txtTitle.setText(saleAddress);
			
			if(!type)
			{
				holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
			}
			else
			{
				holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
			}
		}
		
		// Range 41..89 shows house sales only. The values 40, 90 and above match no branch, so
		// their rows are left blank.
		if((seekProccess > streetSign && seekProccess < confirmed) && type == true)
		{
			holder.txtTitle.setText(saleAddress);
			
			if(!type)
			{
				holder.txtTitle.setBackgroundResource(R.drawable.street_list_img);
			}
			else
			{
				holder.txtTitle.setBackgroundResource(R.drawable.house_list_img);	
			}
		}
		
		return row;
		
	}
	static class ViewHolder 
    {
       TextView txtTitle;
    }
	
}
