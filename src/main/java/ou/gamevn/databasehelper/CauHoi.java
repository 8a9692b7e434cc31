/*
 * Holds one record: an id, two strings and a count, set field by field or through the
 * four-argument constructor.
 */
package ou.gamevn.databasehelper;

public class CauHoi {
	public int _id;
	public String dapan;
	public String kitu;	
	public int soluongkt;
		
	
	public CauHoi(){
		
	}
	public CauHoi(int _id,String dapan,String kitu,int sltb){
		 this._id=_id;
		 this.dapan=dapan;
		 this.kitu=kitu;
		 this.soluongkt=sltb;
	}
	
}
