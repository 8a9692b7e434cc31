/*
 * Runs the game's home screen. It picks a layout by screen size and restores three stored values
 * from the "MYSUGGET" preferences: the sound setting, the current question index and the encrypted
 * ruby score. It then grants a daily ruby bonus. Buttons toggle sound, open the store page, share
 * a store link when online, or open the leaderboard and free-ruby screens. The play button reloads
 * the stored question index and starts the puzzle screen only while that index is below the level
 * count, finishing this screen. Numbers are stored as strings encrypted with MCrypt under one
 * fixed key, and each reader falls back to a default when the decrypted text is not a number.
 */
package ou.gamevn.pics1words;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ou.gamevn.hanller.ConnectionDetector;
import ou.gamevn.hanller.MCrypt;

public class MainActivity extends Activity
{
	Button bt_play, bt_rating, bt_sharegame, bt_setsound, bt_hightscore, bt_earnruby;
	/**
	 * index is the next question's position read from preferences and tongsocauhoi is the level
	 * count, so play opens a puzzle only for index 0 to 249.
	 */
	int index=0,tongsocauhoi=250;
    String ngayshare="";
    MediaPlayer soundclick;
    TextView tv_appgame;
    Animation anim_appgame;
    int score =0;
    /**
     * Mirrors the KEY_ISSOUND preference; every click handler checks it before playing the click
     * sound.
     */
    Boolean issound =true;
    ConnectionDetector cd;
    /**
     * Today's date parts from Calendar; Thang is 0-based like Calendar.MONTH, which is what the
     * Date constructor in AddPointDaily expects.
     */
    private int Nam,Ngay,Thang;
    /**
     * Key passed to MCrypt for both the score and the question index; values saved under one key
     * can only be read back with the same key.
     */
    String key_AES="kiemtiencuoivo.colennao.ou.gamevn.pics1words";
    SimpleDateFormat dd;
    Date ngayhtai,ngaycu;  
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Cho full man hinh
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int hmax=metrics.heightPixels;
        int wmax=metrics.widthPixels;	
        // A width of exactly 320 px with a height from 401 to 499 px, for example a 320×480
        // screen, gets the small layout; every other size uses the default one.
        if((wmax==320)&&(hmax>400)&&(hmax<500))
        {
        	 setContentView(R.layout.activity_main_320_480);	
        }
        else
        {
        	setContentView(R.layout.activity_main);
        }
        // Views must be bound before LoadSound, which sets bt_setsound's background.
        bt_setsound=(Button)findViewById(R.id.button_settingsound);
        bt_play=(Button)findViewById(R.id.button_choinhanh);
        bt_sharegame=(Button)findViewById(R.id.button_sharegame);
        bt_rating=(Button)findViewById(R.id.button_rating);
        bt_hightscore=(Button)findViewById(R.id.button_hightscore);
        bt_earnruby=(Button)findViewById(R.id.button_earnruby);
        tv_appgame=(TextView)findViewById(R.id.tv_app_name);  
        // Load cau hoi hien tai tu bo nho
        Load_CauHoiTuBoNho();
        // One click player is shared by all buttons and released in onDestroy.
        soundclick=MediaPlayer.create(getApplicationContext(), R.raw.click);
         //Load Setting
   	     SharedPreferences laydl= this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
   	     // Defaults to sound on when the preference has never been written.
   	     issound=laydl.getBoolean("KEY_ISSOUND", true);
   	     //Load Sound
         LoadSound();
         //Add Points Daily
   	     AddPointDaily();
         cd = new ConnectionDetector(this);
         anim_appgame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_up_down);
         tv_appgame.startAnimation(anim_appgame);
        //Giao dien giao dien
        bt_setsound.setOnClickListener(new  View.OnClickListener() 
        {	
		// Turning sound off still plays the click once, since issound is true at that moment;
		// turning it on stays silent. The new value is committed so onResume and other screens
		// read it.
		public void onClick(View v) 
		{
		    //Am thanh
			
         	if(issound==true)
           	{  	           
           		    //tam dung
           	        if (soundclick.isPlaying())
	                    soundclick.seekTo(0);
	                    // Only seekTo depends on isPlaying; start runs whenever sound is on, so a
	                    // click during playback restarts the sound from the beginning.
	                    soundclick.start(); 		                 	   
           			issound=false;
           			bt_setsound.setBackgroundResource(R.drawable.bt_soundoff);		
           		 }
         	else
         	{         					
         		          issound=true;
           				  bt_setsound.setBackgroundResource(R.drawable.bt_soundon);			
         	   }
            SharedPreferences luuch= getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();
			editor.putBoolean("KEY_ISSOUND", issound);
			editor.commit(); 	
		}
	 });
	bt_rating.setOnClickListener(new  View.OnClickListener() 
    {    	
		// Plays the click, then opens this app's store page through launchMarket.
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
         	//Rating
			launchMarket();
			 	
		}
	 });
        
        bt_sharegame.setOnClickListener(new  View.OnClickListener() 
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
        		// Sharing needs a connection; offline an info dialog is shown instead, and any
        		// exception from shareAppLink is swallowed.
        		if(cd.isConnectingToInternet())
        		{
        			 try
                	 {
        				 shareAppLink();	 
    	        	 } 
        			catch(Exception e) {
    	              
    	        	}
        		}
        		else
        		{
        			AlertDialog.Builder alertDialogBuildertb1= new AlertDialog.Builder(MainActivity.this);  
   	     			 // Setting Dialog Title  
        			alertDialogBuildertb1.setTitle("News");   
   	     			 // Setting Dialog Message  
        			alertDialogBuildertb1.setIcon(R.drawable.icon_info);
        			alertDialogBuildertb1.setMessage("You need the Internet to used this function!")
        				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        			           public void onClick(DialogInterface dialog, int id) {
        			             
        			                // Cancel the dialog
        			                dialog.cancel();
        			             
        			           }
        	       });
      	                
        	     
      	               // Showing Alert Message 
        	           AlertDialog alertDialog = alertDialogBuildertb1.create();
        	           alertDialog.show();
        			
        		}
    		    
        	       
    		}
        });
        bt_hightscore.setOnClickListener(new  View.OnClickListener() 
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
			// Opens the leaderboard without finishing this screen, so back returns here.
			Intent i_xh= new Intent(getApplicationContext(),LearderBroadActivity.class);
			startActivity(i_xh); 
		}
	 }); 
        bt_earnruby.setOnClickListener(new  View.OnClickListener() 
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
			
			Intent i_earnruby= new Intent(getApplicationContext(),EarnFreeRubyActivity.class);
			startActivity(i_earnruby); 
		}
	 });
        bt_play.setOnClickListener(new  View.OnClickListener() 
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
        // Reloads the index so a value written to preferences since onCreate is used.
        Load_CauHoiTuBoNho();
        // For example, index 249 still opens the puzzle screen, while index 250 shows the
        // completion dialog and stays here.
        if(index<tongsocauhoi)
        {
 	       Intent i_option = new Intent(getApplicationContext(),PicsToWordActivity.class);
		   startActivity(i_option);
		   // Finishing removes the home screen from the back stack; ResultActivity's back handling
		   // starts a new one.
		   finish();
        }
        else
        {
        	AlertDialog.Builder alertDialogBuildertb1= new AlertDialog.Builder(MainActivity.this);  
	     	 // Setting Dialog Title  
			alertDialogBuildertb1.setTitle("Congratulations");   
	     	 // Setting Dialog Message  
			alertDialogBuildertb1.setIcon(R.drawable.icon_info);
			alertDialogBuildertb1.setMessage("You have completed all level. More level will update for new version!")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			             
			                // Cancel the dialog
			                dialog.cancel();
			             
			           }
	       });
	                
	     
	               // Showing Alert Message 
	           AlertDialog alertDialog = alertDialogBuildertb1.create();
	           alertDialog.show();
        }
	 }
});
    
}
    //Add Points Daily
    private void AddPointDaily()
    {
		// Today's date is built from Calendar fields, so its time is midnight, matching dates
		// parsed from the stored dd/MM/yyyy string.
		Calendar c = Calendar.getInstance();
		Nam=c.get(Calendar.YEAR);
		Thang=c.get(Calendar.MONTH);
		Ngay=c.get(Calendar.DAY_OF_MONTH);
		dd = new SimpleDateFormat();
		dd.applyPattern("dd/MM/yyyy");
		dd.setLenient(true);
        SharedPreferences laydl= this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
        // Null means no date has been stored yet: the first run only records today and grants no
        // bonus.
        String ngaylogin=laydl.getString("KEY_DAYLOGIN", null);
        

        //Lay diem trong nho, neu chua ghi thi mac dinh 100 score
        try 
        {
            String score_default;
            // The default is the encrypted "100", so a new player starts at 100 through the same
            // decrypt path as a stored value.
            score_default = MCrypt.encrypt(key_AES, "100");
            String score_laytushare= laydl.getString("KEY_LINKDOWMLOAD_ABC_KT", score_default);
            String score_giaima = MCrypt.decrypt(key_AES, score_laytushare);
            try 
            {
                // If the decrypted text is not a number, score falls back to 100; if MCrypt
                // throws, the outer catch leaves score at its previous value, which is 0 on a
                // fresh instance.
                score= Integer.parseInt(score_giaima.trim()); 
            }
            catch(Exception e)
            {
            	
            	String score_giaima_default = MCrypt.decrypt(key_AES, score_default);
            	 score= Integer.parseInt(score_giaima_default.trim()); 
            }
            
        } 
        catch (Exception e) { 
        	
        }

     
		// Date takes years since 1900 and a 0-based month, which is what Nam-1900 and
		// Calendar.MONTH supply.
		ngayhtai= new Date(Nam-1900,Thang, Ngay);
        if(ngaylogin==null)
        {
        	//Luu ngay,
    		SharedPreferences luuch= this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();
			editor.putString("KEY_DAYLOGIN", dd.format(ngayhtai));
			editor.commit(); 	
        	
        }
        else
        {
        	// A stored date that fails to parse, or any other exception in this block, skips the
        	// bonus and leaves the stored date unchanged.
        	try
        	{
        		//Lay ngay cu, tru ngay ,neu >1(1 ngay)
				Date ngaycu=dd.parse(ngaylogin);
				// biến chứa ngàydi
				long ndi=ngaycu.getTime();
				//biến chứa ngayden
				long nde=ngayhtai.getTime();
				//tinh so khoang 18h
				long sodung=((nde-ndi)/1000/60/60/18);
			    if(sodung>=1)
			    {
			    	// The award path adds 60, records today as the new login date, stores the
			    	// score both encrypted and as a plain int, resets KEY_LINKADS and commits
			    	// everything in one editor. If encryption throws, only the encrypted score
			    	// keeps its old value; the other keys are still committed.
			    	score=score + 60;
		    		SharedPreferences luuch= this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = luuch.edit();
					editor.putString("KEY_DAYLOGIN", dd.format(ngayhtai));
					 //Ma hoa
			        try 
			        {
			            String score_can_mahoa = String.valueOf(score);
			            String score_mahoa = MCrypt.encrypt(key_AES, score_can_mahoa);
			            editor.putString("KEY_LINKDOWMLOAD_ABC_KT", score_mahoa);
						       
			        } 
			        catch (Exception e) { 
			        }
					editor.putInt("KEY_RUBY_SCORE", score);
					//Dat lai link ads
					editor.putInt("KEY_LINKADS", 0);
					editor.commit(); 
			    	
			    	
			    	
					// Shown after each award; its button only closes the dialog.
					AlertDialog.Builder alertDialogBuildertb2= new AlertDialog.Builder(this);  
 	                // Setting Dialog Title  
					alertDialogBuildertb2.setTitle("Award Ruby Everyday!");   
 	                // Setting Dialog Message  
					alertDialogBuildertb2.setIcon(R.drawable.icon_info);
					alertDialogBuildertb2.setMessage("You have +60 Ruby awarded for playing the game today!")
 		                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
 		                    public void onClick(DialogInterface dialog, int id) {
 		                        // Cancel the dialog
 		                        dialog.cancel();
 		                    }
 		             });
 		                // Showing Alert Message 
 		            AlertDialog alertDialog = alertDialogBuildertb2.create();
 		            alertDialog.show();	
			    	
			    	
			    }
			    	
        	}
        	catch(Exception e) 
        	{
	             
	        	}		
        }
    }
    // Mo Market
    private boolean launchMarket() 
    {
	    // Opens the store listing for this package through the market: scheme; when no app handles
	    // it, a toast is shown and false is returned instead of the exception escaping.
	    Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	        startActivity(myAppLinkToMarket);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
	        return false;
	    }
	    return true;
    }
    
    // Mo share chia se
    private void shareAppLink() {
        try {
            // The shared text is a fixed web store link, and the chooser lets the user pick the
            // receiving app; any failure is swallowed here.
            String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.pics1words";
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            // Clears the chosen app's activity from this task when the task is reset from the
            // launcher.
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            // Add data to the intent, the receiving app will decide
            // what to do with it.
            share.putExtra(Intent.EXTRA_SUBJECT, "Play Game 4 Pics 1 Word with me!");
            share.putExtra(Intent.EXTRA_TEXT, urlToShare);
            startActivity(Intent.createChooser(share, "Share Game to your Friends !"));
         }
         catch (Exception e)
            {}
    }
	//Load Cau hoi gan nhat
    public void Load_CauHoiTuBoNho() 
    {
        // Reads the question index the same way AddPointDaily reads the score. The default is the
        // encrypted "0", a non-numeric decrypt falls back to 0, and an exception from MCrypt
        // leaves index unchanged.
        try
        {
        	SharedPreferences pref = this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
	        
	        
	            String index_default = MCrypt.encrypt(key_AES, "0");
	            String index_laytushare = pref.getString("KEY_LINKDOWMLOAD_XYZ_Q", index_default);
	            String index_giaima = MCrypt.decrypt(key_AES, index_laytushare);
	            try {
	                index= Integer.parseInt(index_giaima.trim()); 
	            }
	            catch(Exception e)
	            {
	            	
	            	String index_giaima_default = MCrypt.decrypt(key_AES, index_default);
	            	index= Integer.parseInt(index_giaima_default.trim()); 
	            }
	            
        
        } 
        catch (Exception e) { 
        	
        }
       
        
     }
    /**
     * Only sets the button icon from issound and plays nothing; it must run after bt_setsound is
     * bound.
     */
    private void LoadSound()
    {
    	
    	if(issound==true)
       	{  	           
       			//Load lai Icon voi sound on               		
               	bt_setsound.setBackgroundResource(R.drawable.bt_soundon); 
           		
       	}
     	else
     	{
     		//Load lai Icon voi sound off
               	bt_setsound.setBackgroundResource(R.drawable.bt_soundoff); 
               	
     	}
    }
	/**
	 * Rereads the sound flag when returning to this screen, so the click handlers follow a value
	 * committed while it was in the background.
	 */
	@Override
	protected void onResume() 
	{
		//Load lai sound game neu dang backlai.
		SharedPreferences laydl1= this.getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		issound=laydl1.getBoolean("KEY_ISSOUND", true);	
			super.onResume();
	}
	@Override
	protected void onDestroy() 
	{
		// Releases the shared click player; it must not be started after this.
		soundclick.release();
		super.onDestroy();
	}
}
