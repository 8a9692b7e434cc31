/*
 * Caches one leaderboard row's widgets so myAdapter finds them once per inflated view.
 */
package ou.gamevn.pics1words;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;

public class view_Mot_O {
	TextView textview_stt,textview_FirstLastName,textview_cauhoi,textview_sodiem;	
	ImageView iv_huychuong;
	ProfilePictureView Profilepicture_i;
}
