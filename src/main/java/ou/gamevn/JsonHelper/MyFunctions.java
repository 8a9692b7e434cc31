/*
 * Wraps three game-server PHP endpoints for leaderboard data. Each method builds a list of
 * name-value pairs, empty for the two list fetches and four fields for the user update. It hands
 * that list with the matching URL to one shared JSONParser and returns the JSONObject it yields.
 */
package ou.gamevn.JsonHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyFunctions {

	Context context;
	
	String allproducturl="http://game-server.example/getuserlead4pics1word.php";
	String checkuser="http://game-server.example/checkandupdateU4pics1word.php";
	//tên file php lấy tất cả link cho game 4 pic 1 song
	String linkinstall="http://game-server.example/linkinstall4pic1song.php";
	/**
	 * Created once per MyFunctions and reused by all three request methods.
	 */
	JSONParser jsonparser=new JSONParser();
	public MyFunctions(Context context) {
		this.context=context;
	
	}

	  //Lay ve tat ca san phan
	public JSONObject getAllProducts(){
		List<NameValuePair>cacdoiso=new ArrayList<NameValuePair>();
		return jsonparser.getJSONFromUrl(allproducturl, cacdoiso);
	}
	
	/**
	 * Sends score and level as decimal strings, so level 3 is posted as "3".
	 */
	public JSONObject CheckUserUI(String id,String name,int score,int level){
		List<NameValuePair>cacdoiso=new ArrayList<NameValuePair>();
		cacdoiso.add(new BasicNameValuePair("id", id));
		cacdoiso.add(new BasicNameValuePair("name", name));
		cacdoiso.add(new BasicNameValuePair("score", String.valueOf(score)));
		cacdoiso.add(new BasicNameValuePair("level", String.valueOf(level)));
		return jsonparser.getJSONFromUrl(checkuser, cacdoiso);
	}
	
	 //Lay ve tat ca link
	public JSONObject getAllLink(){
		List<NameValuePair>cacdoiso=new ArrayList<NameValuePair>();
		return jsonparser.getJSONFromUrl(linkinstall, cacdoiso);
	}
    
}
