/*
 * Shows a leaderboard screen with Facebook login and a banner ad. A login callback and a profile
 * tracker both route a signed-in profile to displayMessage, which shows the name and stored level
 * and then starts AsynTaskCheckUser. That task sends id, name, score and level to the server, and
 * when it finishes it starts AsynTaskLeaderbroad, which downloads the user list. The list replaces
 * ds_user on the UI thread, the rank is recomputed and the ListView is refilled. Level index and
 * score are read from encrypted SharedPreferences on the main thread and again in the background.
 */
package ou.gamevn.pics1words;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ou.gamevn.JsonHelper.MyFunctions;
import ou.gamevn.hanller.MCrypt;

public class LearderBroadActivity extends Activity {

	/**
	 * Scratch reference reused for each user parsed in AsynTaskLeaderbroad.
	 */
	MyUser u;
	/**
	 * Kept in server order: position i is shown as rank i+1. It starts empty and is swapped whole,
	 * never edited in place.
	 */
	ArrayList<MyUser> ds_user=new ArrayList<MyUser>();
	MyFunctions myfunctions;
	ProgressDialog pg_dialog;
	/**
	 * Set in the background task only when a profile exists, so with no profile the previous
	 * values, or null, are sent.
	 */
	String id;
	String name;
	private AdView adview_4pics1word_bxh;
	int score=0;
	 /**
	  * Zero-based level read from preferences; it is shown and sent as index+1, so a stored 4
	  * appears as "Level: 5".
	  */
	 int index=0;
	 /**
	  * Passed to MCrypt both to encrypt the defaults and to decrypt the stored values.
	  */
	 String key_AES="kiemtiencuoivo.colennao.ou.gamevn.pics1words";
	private LoginButton loginButton;
	private CallbackManager callbackManager;
	Profile profile;
	private ProfileTracker profileTracker;
	private AccessTokenTracker accessTokenTracker;
	private TextView greeting,tv_ruby,tv_top;
	private ListView lv;
	private ProfilePictureView profilePictureView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_learder_broad);
		loginButton = (LoginButton) findViewById(R.id.login_button);
		profilePictureView=(ProfilePictureView) findViewById(R.id.profilePicture);
		 greeting = (TextView) findViewById(R.id.greeting);
		 lv=(ListView)findViewById(R.id.listView_leaderbroad);
		 tv_ruby=(TextView)findViewById(R.id.tv_ruby);
		 tv_top=(TextView)findViewById(R.id.tv_top);
		 // Loads level and score before the trackers start, so the first displayMessage already
		 // has them.
		 Load_CauHoiTuBoNho();
		 Load_RubyTuBoNho();
		 // Only a null new token, i.e. sign-out, is handled; it clears the picture and the three
		 // texts.
		 accessTokenTracker = new AccessTokenTracker() {
	            @Override
	            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
	               //Khi đăng xuất Facbook
	            	if (newAccessToken == null) {
	            	profilePictureView.setProfileId("");
	            	greeting.setText("");
	            	tv_ruby.setText("");
	            	tv_top.setText("");
	            	}
	            }
	        };
		
	        profileTracker = new ProfileTracker() {
	           
	        	@Override
				 protected void onCurrentProfileChanged(Profile oldProfile,
							Profile newProfile) {
	        		 // A null newProfile is ignored by displayMessage.
	        		 displayMessage(newProfile);
				}//onProfileChange
	        };//profiletrack

	        
	        accessTokenTracker.startTracking();
	        profileTracker.startTracking();
	        loginButton.setReadPermissions("user_friends");
	        loginButton.registerCallback(callbackManager, callback);
	        adview_4pics1word_bxh = (AdView) findViewById(R.id.adView_4pics1word_bxh);
			AdRequest adRequest  = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			adview_4pics1word_bxh.loadAd(adRequest);
	}
	private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			loginResult.getAccessToken();
			// The current profile can still be null right after login. displayMessage then does
			// nothing, and the ProfileTracker shows it once it is set.
			profile = Profile.getCurrentProfile();
			displayMessage(profile);
		}
		@Override
		public void onCancel() {
			
		}
		
		@Override
		public void onError(FacebookException error) {
			
		}
	};
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what delivers the login result to callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


	protected void onResume() {
		
		adview_4pics1word_bxh.resume();
		super.onResume();
		// Every resume with a signed-in profile repeats the whole server round trip through
		// displayMessage.
		profile = Profile.getCurrentProfile();
		if (profile != null) {
			 displayMessage(profile);			
		}else{
			profilePictureView.setProfileId("");
        	greeting.setText("");
        	tv_ruby.setText("");
        	tv_top.setText("");
		}
		
	}
	
	protected void onDestroy() {
		adview_4pics1word_bxh.destroy();
		super.onDestroy();
	}
	protected void onPause() {
		adview_4pics1word_bxh.pause();

		super.onPause();
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The trackers stopped in onStop follow sign-in and sign-out again.
		accessTokenTracker.startTracking();
		profileTracker.startTracking();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stopped here and restarted in onRestart; onCreate starts them the first time.
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
	}
	@SuppressWarnings("deprecation")
	private void displayMessage(Profile profile) {
      if (profile != null) {
          profilePictureView.setProfileId(profile.getId());         
          // Rereads the level so the label shows progress saved since onCreate.
          Load_CauHoiTuBoNho();
          greeting.setText("Name: "+profile.getName());
          tv_ruby.setText("Level: "+(index+1));
          try
			{
				 new AsynTaskCheckUser().execute();
			} catch (Exception e) {
			}
          // Runs against the list already held. On the first call it is empty and tv_top stays
          // unchanged until AsynTaskLeaderbroad updates it.
          GetTopByUser();
      }
	}
	public void GetTopByUser(){
		// Linear search comparing ids case-insensitively; the first match wins. If the player's id
		// is at position 2 the text becomes "Top: 3". With no match, the old text stays.
		for(int i=0;i<ds_user.size();i++)
		{
			if((profile!=null)&&(ds_user.get(i).Id.equalsIgnoreCase(profile.getId())))
			{
				tv_top.setText("Top: "+(i+1));
				break;
			}
			
		}
	}
	public void Load_CauHoiTuBoNho() {
		try {
			// Both loaders share this preferences file and differ only in the key and the default.
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			// Stands in for the stored value when the key is absent, so index falls back to 0.
			String index_default=MCrypt.encrypt(key_AES, "0");
			String index_laytushare = pref.getString("KEY_LINKDOWMLOAD_XYZ_Q", index_default);
			String index_giaima = MCrypt.decrypt(key_AES, index_laytushare);
				
			// If the decrypted text is not an integer, the encrypted default is decrypted instead.
			// If MCrypt itself throws, the outer catch leaves index unchanged.
			try {
				index = Integer.parseInt(index_giaima.trim());
			} catch (Exception e) {
				String index_giaima_default=MCrypt.decrypt(key_AES, index_default);
				index = Integer.parseInt(index_giaima_default.trim());
			}
		} catch (Exception e) {
		}

	}
	public void Load_RubyTuBoNho() {
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			// Same scheme as the level, with 100 as the default score.
			String score_default=MCrypt.encrypt(key_AES, "100");
			String score_laytushare = pref.getString("KEY_LINKDOWMLOAD_ABC_KT", score_default);
			String score_giaima = MCrypt.decrypt(key_AES, score_laytushare);
			try {
				score = Integer.parseInt(score_giaima.trim());
			} catch (Exception e) {
				String score_giaima_default=MCrypt.decrypt(key_AES, score_default);
				score = Integer.parseInt(score_giaima_default.trim());
			}
		} catch (Exception e) {
		}

	}
	/**
	 * Returns the server's "thanhcong" value, or 0 if the request or parsing fails. onPostExecute
	 * ignores that value.
	 */
	public class AsynTaskCheckUser extends AsyncTask<Void, Void,Integer> {
		
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

		@Override
		protected Integer doInBackground(Void... params) {
			// Reloaded off the main thread so the values sent match the latest stored ones.
			Load_CauHoiTuBoNho();
			Load_RubyTuBoNho();
			if(profile!=null){
				 id=profile.getId();
				 name=profile.getName();
			}
			 Integer thanhcong=0;
			try {
				//load chuc nang ve product
				myfunctions = new MyFunctions(getApplicationContext());	
				//thục hiển kiem tra cap nhat va luu moi		
				JSONObject json = myfunctions.CheckUserUI(id,name, score, index+1);
				
				// A null response or a missing key throws, is logged, and leaves the result at 0.
				thanhcong = json.getInt("thanhcong");
				

			} catch (Exception e) {
				Log.d("loi", "khong tao json duoc, khong dang ki duoc " + e.toString());
			}
			//tra ve ket qua
			return thanhcong;
		}
		@Override
		protected void onPostExecute(Integer thanhcong) {
			super.onPostExecute(thanhcong);
			try
			{
				// Chained here so the list is fetched only after the update request returns,
				// whatever its result.
				new AsynTaskLeaderbroad().execute();
			} catch (Exception e) {
				//co loi
			} 
			
		}
		
	}
	public class AsynTaskLeaderbroad extends AsyncTask<Void, Void,Void> {
		// Filled in the background and handed to the list only on the UI thread.
		ArrayList<MyUser> ds_moi=new ArrayList<MyUser>();

		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

		@Override
		protected Void doInBackground(Void... params) {
			try {
				//load chuc nang ve product
				myfunctions = new MyFunctions(LearderBroadActivity.this);	
				JSONObject json = myfunctions.getAllProducts();
				
				// Read as a string and parsed. Only 1 fills the list; any other value leaves it
				// empty.
				int thanhcong = Integer.parseInt(json.getString("thanhcong"));
				if(thanhcong==1)
				{
					JSONArray mangsanpham = json.getJSONArray("sanpham");
				
					// A missing field in any element aborts the loop through the catch, keeping
					// the users already added.
					for (int i = 0; i < mangsanpham.length(); i++) 
					{
						// tạo mot array chua object
					JSONObject c = mangsanpham.getJSONObject(i);
					// lấy các gia tri trong object
					String Id = c.getString("id");
					String FirstName = c.getString("name");
					int Cauhoi = c.getInt("level");
						u=new MyUser();
						u.Id=Id;
						u.FirstName=FirstName;
						u.Cauhoi=Cauhoi;
						ds_moi.add(u);
					}		
				}
			} catch (Exception e) {
				
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Assigned even when the download failed, so a failed load empties the displayed
			// leaderboard.
			ds_user=ds_moi;
			// Rank is recomputed against the new list before the adapter is replaced.
			GetTopByUser();
			lv.setAdapter(new myAdapter(ds_user,LearderBroadActivity.this));
			super.onPostExecute(result);
		}
		
	}
}
