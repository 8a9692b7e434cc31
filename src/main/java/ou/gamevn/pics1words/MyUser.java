package ou.gamevn.pics1words;

/**
 * Leaderboard entry. Id goes to ProfilePictureView, and Cauhoi is the value shown in each row.
 */
public class MyUser 
{	
	public String Id;
	public String FirstName;
	public int Score;
	public int Cauhoi;
	//Khi khai bao constructor thi mac dinh no k tu co constructor ko tham so
		//->> Neu khong co public MyUser(){} phai them
	public MyUser(){
		
	}
	public MyUser(String id, String firstname,int score, int cauhoi)
	{	
		Id=id;
		FirstName=firstname;
		Score=score;
		Cauhoi=cauhoi;
	}
}
