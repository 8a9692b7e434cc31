/*
 * Shows the success screen after a solved puzzle: a random praise word, the answer read from the
 * KEY_ANWSER preference, and a banner ad. The AdMob banner loads first. Its listener hides it on
 * failure, reveals the container holding a Facebook banner and loads that banner only then, or
 * hides that container on success. Buttons start the puzzle screen again or share the store link,
 * and back returns to the home screen; play and back finish this activity. Only the AdMob banner
 * is paused and resumed with the activity, while both banners and the click player are released on
 * destroy.
 */
package ou.gamevn.pics1words;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ResultActivity extends Activity 
{
	    Button bt_choitiep,bt_khoeban;
	    TextView  tv_congdiem, tv_dapan, tv_loichuc; 
	    /**
	     * Six entries, matching the indices 0 to 5 picked with min and maxi.
	     */
	    String[] loichucNN = {"EXCELLENT", "COOL", "CONGRATULATION", "PERFECT", "EXACTLY", "OH MY GOD!"};
	    String dapan="";
	    Boolean issound=true;
	    Animation animhoatHinh;
	    MediaPlayer soundclick;
	    /**
	     * Inclusive bounds of the random praise index; maxi must stay at most loichucNN.length-1.
	     */
	    int min=0,maxi=5;
	    //ads         
	    RelativeLayout adViewContainer_4pics1word_kq;
	    private AdView adview_4pics1word_kq;
	    private com.facebook.ads.AdView fadview_4pics1word_kq;    
		@Override
	    protected void onCreate(Bundle savedInstanceState) 
		{
	        super.onCreate(savedInstanceState);
			//Cho full man hinh
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.activity_result);
			bt_choitiep=(Button)findViewById(R.id.bt_choitiep);
			bt_khoeban=(Button)findViewById(R.id.bt_khoeban);
			tv_loichuc=(TextView)findViewById(R.id.tvloichuc);
			tv_dapan=(TextView)findViewById(R.id.tv_dapancuoicung);
			soundclick=MediaPlayer.create(getApplicationContext(), R.raw.click);
	     		//Load cau tra loi cuoi cung va cai dat am thanh
	     		 SharedPreferences pref= this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		         // An empty string is shown when no answer has been stored.
		         dapan=pref.getString("KEY_ANWSER", "");
		         issound=pref.getBoolean("KEY_ISSOUND", true);	
		         //Tra loi dung
		         
		         int random = min+(int)(Math.random()*(maxi-min+1));
		         tv_loichuc.setText(loichucNN[random]);
		         tv_dapan.setText(dapan);	
		         animhoatHinh=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);
		         tv_loichuc.startAnimation(animhoatHinh);
		         //admod
		         adview_4pics1word_kq = (AdView)this.findViewById(R.id.adView_4pics1word_ketqua);
		         adViewContainer_4pics1word_kq = (RelativeLayout) findViewById(R.id.adViewContainer_4pics1word_ketqua);
		         // Facebook Ads
		         fadview_4pics1word_kq = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_320_50);
		         adViewContainer_4pics1word_kq.addView(fadview_4pics1word_kq);
		         // The request marks the emulator as a test device; the result arrives through the
		         // listener set just below.
		         adview_4pics1word_kq.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
		         
		         adview_4pics1word_kq.setAdListener(new AdListener(){
		        	 @Override
		        	 public void onAdFailedToLoad(int errorCode) 
		        	 {
		        		 // Swaps the visible banner: the failed AdMob view is hidden and the
		        		 // Facebook container is shown before its ad loads.
		        		 adview_4pics1word_kq .setVisibility(View.GONE);
		        		 adViewContainer_4pics1word_kq .setVisibility(View.VISIBLE);
		        		 fadview_4pics1word_kq.loadAd();	                
		        		super.onAdFailedToLoad(errorCode);
		        	 }
		        	 @Override
		        	 public void onAdLoaded() 
		        	 {
		        		 // On success the Facebook container stays hidden, so only one banner is
		        		 // visible.
		        		 adViewContainer_4pics1word_kq .setVisibility(View.GONE);
		        		 adview_4pics1word_kq .setVisibility(View.VISIBLE);
						super.onAdLoaded();
					}	        	 
		         });
		    //Giao dien giao dien
	    bt_choitiep.setOnClickListener(new  View.OnClickListener() 
	         {
			
			public void onClick(View v) 
			{
			   
				//Am thanh
	        	if(issound==true)
		       	{  	           
		       		    //tam dung
		       	        if (soundclick.isPlaying())
			                    soundclick.seekTo(0);
			                    soundclick.start(); 	                 		                 	   		       	
		       	}
			   
				 // Starts the next puzzle and finishes, so back from the puzzle does not return to
				 // this result screen.
				 Intent i_choitiep = new Intent(getApplicationContext(),PicsToWordActivity.class);
				 startActivity(i_choitiep);
				 //Xoa activity
				 finish();
				 	
			}
		 }); 
	    bt_khoeban.setOnClickListener(new  View.OnClickListener() 
	         {
			
			public void onClick(View v) 
			{
			   
				//Am thanh
	        	if(issound==true)
		       	{  	           
		       		    //tam dung
		       	        if (soundclick.isPlaying())
			                    soundclick.seekTo(0);
			                    soundclick.start(); 	                 		                 	   		       	
		       	}
			   
				// Exceptions from sharing are swallowed; unlike the home screen, there is no
				// connectivity check first.
				try
		   	 	{
					shareAppLink();	 
	        	} 
				catch(Exception e) {
	              
	        	}
				
			}
		 }); 
		    
	}
	    // Mo share chia se
	    private void shareAppLink() {
	         
	            String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.pics1words";
	            Intent share = new Intent(android.content.Intent.ACTION_SEND);
	            share.setType("text/plain");
	            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

	            // Add data to the intent, the receiving app will decide
	            // what to do with it.
	            share.putExtra(Intent.EXTRA_SUBJECT, "Play Game 4 Pics 1 Word with me!");
	            share.putExtra(Intent.EXTRA_TEXT, urlToShare);
	            startActivity(Intent.createChooser(share, "Share Game to your Friends !"));
	      
	    }
	
		@Override
	    public void onBackPressed() 
		{
	        //Back ve man hinh chinh
			 Intent i_backpress = new Intent(getApplicationContext(),MainActivity.class);
			 // Starts a new home screen and finishes this one, so the home screen's onCreate runs
			 // again, including its daily-bonus check.
			 startActivity(i_backpress);
			 finish();
			 super.onBackPressed();
	    }
		
		  /** Called when returning to the activity */
		  @Override
		  protected void onResume() {
		    // Only the AdMob banner is resumed and paused; the Facebook banner is just destroyed
		    // in onDestroy.
		    adview_4pics1word_kq.resume();
		    super.onResume();
		  }

		  /** Called when leaving the activity */
		  @Override
		  protected void onPause() {
		    adview_4pics1word_kq.pause();
		    super.onPause();
		  }

		  /** Called before the activity is destroyed */
		  @Override
		  protected void onDestroy() {
		    // Both banners and the click sound are released here.
		    adview_4pics1word_kq.destroy();
		    fadview_4pics1word_kq.destroy();
		    soundclick.release();
		    super.onDestroy();
		    
		  }
}
