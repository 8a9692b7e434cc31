/*
 * Adapts a list of MyUser to leaderboard rows. Each row shows the rank (position+1), the first
 * name, the Cauhoi value and a profile picture loaded from the user's Id. New rows are inflated
 * once and their widgets cached in a view_Mot_O stored as the view's tag, so recycled rows skip
 * the lookups.
 */
package ou.gamevn.pics1words;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;

import java.util.ArrayList;

public class myAdapter extends BaseAdapter{

	ArrayList<MyUser> arrUser= new ArrayList<MyUser>();
	Context context;
	MyUser userhientai;
	
	/**
	 * Keeps the caller's list itself, so later edits appear once the adapter is notified; the
	 * Context must be an Activity because getView casts it.
	 */
	myAdapter(ArrayList <MyUser> arr, Context c)
	{
		context= c;
		arrUser=arr;
	}
	
	
	@Override
	public int getCount() 
	{
		return arrUser.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return arrUser.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inf= ((Activity) context).getLayoutInflater();
		view_Mot_O mot_o;
		if(convertView==null)
		{
			mot_o= new view_Mot_O();
			convertView=inf.inflate(R.layout.listview_item,null);
			
			//Moi phan tu
			mot_o.textview_stt = (TextView) convertView.findViewById(R.id.textView_stt);
			mot_o.Profilepicture_i=(ProfilePictureView) convertView.findViewById(R.id.profilePicture_i);
			mot_o.textview_FirstLastName=(TextView)convertView.findViewById(R.id.textView_name);
			mot_o.textview_sodiem = (TextView)convertView.findViewById(R.id.textView_diem);
			
			convertView.setTag(mot_o);
		}
		else
		{
			//Lay
			mot_o=(view_Mot_O)convertView.getTag();
		}
		
		mot_o.textview_stt.setText(""+(position+1));
		mot_o.textview_FirstLastName.setText(arrUser.get(position).FirstName);
		mot_o.textview_sodiem.setText(""+arrUser.get(position).Cauhoi);
		mot_o.Profilepicture_i.setProfileId(arrUser.get(position).Id);
		
		return convertView;
		
		
	}

}
