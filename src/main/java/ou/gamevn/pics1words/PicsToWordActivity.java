package ou.gamevn.pics1words;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ou.gamevn.databasehelper.CauHoi;
import ou.gamevn.databasehelper.QuanlyCauHoi;
import ou.gamevn.hanller.MCrypt;
import ou.gamevn.hanller.TextViewAndButton;

public class PicsToWordActivity extends Activity {
	TableRow tbr1;
	TableRow tbr2;
	TableRow tbr3;
	TableRow tbr4;
	MediaPlayer soundclick;
	MediaPlayer soundwin;
	MediaPlayer soundloss;
	CountDownTimer checkgio;
	// version database
	int version = 1;

	TextView tv_score;
	TextView tv_cauhoi;
	ImageView ivhinh1;
	ImageView ivhinh2;
	ImageView ivhinh3;
	ImageView ivhinh4;
	Button bt_goiy;
	Button bt_removekitusai;
	Button bt_quaylai;
	Button bt_chiase;
	int score = 0;
	String[] arrdapan;
	String[] arrSaveSuggest;
	String[] arrTaoThemKiTuDapAn = new String[14];
	String[] arrTaoKiTuButonRanDom = new String[14];
	CauHoi cauhientai;
	List<CauHoi> ds_cauhoi;
	ArrayList<Button> arrBT;
	ArrayList<TextView> arrTV;
	ArrayList<TextViewAndButton> arrTandB = new ArrayList<TextViewAndButton>();
	ArrayList<String> arrKyTuSai = new ArrayList<String>();
	ArrayList<String> arrKyTuDung = new ArrayList<String>();
	int index = 0;
	int chiso = 0;
	Boolean isSuggest = false;
	Boolean issound = true;
	Animation animhoatHinh;
	String image = "";

	File imagePath;

	// Thi viet van an cau tra loi
	String[] traloisaiNN = { "Sorry, your answer was incorrect.",
			"Your answer is wrong.",
			"You're wrong, you should use the Hint method!",
			"You can't solve it? Need some help? Get the Asks Facebook." }; // nhung cau tra loi sai

	int min = 0; // min random cau tra loi sai
	int maxi = 3; // max random cau tra loi sai

	String key_AES = "kiemtiencuoivo.colennao.ou.gamevn.pics1words";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Lay do phan giai cua screen & load layout tuong ung
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels; // lay chieu cao
		int width = metrics.widthPixels; // lay chieu rong
		// Layouts are picked by exact pixel size: 320 wide with height 401–499, or 480 wide with
		// height 700–899. Every other screen gets the general layout.
		if (width == 320 && height > 400 && height < 500) {
			setContentView(R.layout.activity_pics_to_word_320_480);
		} else {
			if (width == 480 && height >= 700 && height < 900) {
				setContentView(R.layout.activity_pics_to_word_480_800);
			} else // config chung
			{
				setContentView(R.layout.activity_pics_to_word);
			}
		}

		// Anh xa table row
		tbr1 = (TableRow) findViewById(R.id.tableRow1); // tableRow1
		tbr2 = (TableRow) findViewById(R.id.tableRow2); // tableRow2
		tbr3 = (TableRow) findViewById(R.id.tableRow3); // tableRow3
		tbr4 = (TableRow) findViewById(R.id.tableRow4); // tableRow4

		// Anh xa cac button chuc nang
		bt_goiy = (Button) findViewById(R.id.bt_goiy); // Button goi y
		bt_removekitusai = (Button) findViewById(R.id.bt_reload); // Button xoa 1 ky tu sai
		bt_quaylai = (Button) findViewById(R.id.button_quayve); // Button quay lai menu chinh
		bt_chiase = (Button) findViewById(R.id.button_facebook); // la button chia se

		// Anh xa cac TextView loai 1
		tv_cauhoi = (TextView) findViewById(R.id.tv_cauhoi);
		tv_score = (TextView) findViewById(R.id.tvdiemso);

		// Anh xa cac ImageView
		ivhinh1 = (ImageView) findViewById(R.id.imageView_hinhanh1);
		ivhinh2 = (ImageView) findViewById(R.id.imageView_hinhanh2);
		ivhinh3 = (ImageView) findViewById(R.id.imageView_hinhanh3);
		ivhinh4 = (ImageView) findViewById(R.id.imageView_hinhanh4);

		// Lay du lieu tu bo nho
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		issound = pref.getBoolean("KEY_ISSOUND", true);

		// Lay score diem so tu bo nho
		Load_RubyTuBoNho();

		// Lay cau hoi hien tai
		Load_CauHoiTuBoNho();

		// Khoi tao cac doi tuong
		soundclick = MediaPlayer.create(getApplicationContext(), R.raw.click);

		// These lists must exist before getAllTextViewAndButton fills them, and be filled before
		// EventTextview and EventButton attach listeners to each entry.
		arrTV = new ArrayList<TextView>();
		arrBT = new ArrayList<Button>();
		// Cac ham xu ly
		getAllTextViewAndButton(); // ham Lay tat ca textview & bt fix cung
		EventTextview(); // ham moi textview click using event
		EventButton(); // ham moi button click using event

		// Lay database cau hoi
		QuanlyCauHoi db = new QuanlyCauHoi(this);

		// A failure here is ignored and the question list is read anyway.
		try {
			db.createDataBase(version);
		} catch (IOException e) {
		}

		ds_cauhoi = db.layNCauHoi();
		// An index at or past the list size means every question has been solved, so the
		// completion dialog is shown instead of a question.
		if (index < ds_cauhoi.size()) {
			HienThi(index);
		} else // thong bao hoan thanh lvl
		{
			AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
					PicsToWordActivity.this);
			alertDialogBuildertb1.setTitle("Congratulations");
			alertDialogBuildertb1.setIcon(R.drawable.icon_info);
			alertDialogBuildertb1
					.setMessage(
							"You have completed all level. More level will update for new version!")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									Intent i_main = new Intent(
											getApplicationContext(),
											MainActivity.class);
									startActivity(i_main);

									// đóng Activiy này lại
									finish();
								}
							});
			AlertDialog alertDialog = alertDialogBuildertb1.create();
			alertDialog.show();
		}
		db.close();

		adview_4pics1word = (AdView) this.findViewById(R.id.adView_4pics1word);

		adViewContainer_4pics1word = (RelativeLayout) this
				.findViewById(R.id.adViewContainer_4pics1word);
		fadview_4pics1word = new com.facebook.ads.AdView(this,
				getString(R.string.facebook_banner_id), AdSize.BANNER_320_50);
		adViewContainer_4pics1word.addView(fadview_4pics1word);
		// Init Google & Facebook advertise
		adview_4pics1word.loadAd(new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
		// Neu Google Advertise khong hien thi -> Load Facebook Advertise
		adview_4pics1word.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {

				// Hide Google Advertise
				adview_4pics1word.setVisibility(View.GONE);
				// Show Facebook Advertise
				adViewContainer_4pics1word.setVisibility(View.VISIBLE);
				fadview_4pics1word.loadAd();
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {

				// Hide Facebook Advertise
				adViewContainer_4pics1word.setVisibility(View.GONE);
				// Show Google Advertise
				adview_4pics1word.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// Interstitial
		// ****************************************************************************************
		// Interstitial google
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Interstitial google
		AdRequest adRequest = new AdRequest.Builder().build(); // bat dau load quang cao google
		interstitial.loadAd(adRequest);

		// Begin loading your interstitial
		LoadInterstitialAd();

		// Other button
		// ****************************************************************************************

		// events if you click ruby token
		tv_score.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sound
				if (issound == true) {
					// if mediaplayer is playing, rewind it
					if (soundclick.isPlaying() == true) {
						soundclick.seekTo(0);
					}

					soundclick.start();
				}
				isSuggest = false;
				// Khoi tao 1 activity
				Intent i_earnruby = new Intent(getApplicationContext(),
						EarnFreeRubyActivity.class);
				// Chuyen sang activity khac
				startActivity(i_earnruby);
			}

		});

		// events click back
		bt_quaylai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound
				if (issound == true) {
					// if mediaplayer is playing, rewind it
					if (soundclick.isPlaying() == true) {
						soundclick.seekTo(0);
					}

					soundclick.start();
				}
				Intent i_quayve = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i_quayve);
				// dong activity lai
				finish();
			}

		});

		// events when bt_chiase is click
		bt_chiase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sound
				if (issound == true) {
					// if mediaplayer is playing, rewind it
					if (soundclick.isPlaying() == true) {
						soundclick.seekTo(0);
					}

					soundclick.start();
				}
				isSuggest = false;

				Bitmap bitmap = takeScreenshot();

				saveBitmap(bitmap);
				ChiaSe();
			}

		});

		// Event when pressing bt_goiy
		bt_goiy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sound
				if (issound == true) {
					// if mediaplayer is playing, rewind it
					if (soundclick.isPlaying() == true) {
						soundclick.seekTo(0);
					}

					soundclick.start();
				}

				// Load lai bo nho
				Load_RubyTuBoNho();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						PicsToWordActivity.this);

				// set title
				alertDialogBuilder.setTitle("Use hint");
				alertDialogBuilder.setIcon(R.drawable.icon_info);

				// set dialog message
				alertDialogBuilder
						.setMessage("Use 15 Ruby to open one correct crossword!")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Having 15 Ruby only switches on hint mode here. The 15
										// are taken in setSuggest when a slot is actually
										// revealed.
										if (score >= 15) {

											for (int i = 0; i < arrTV.size(); i++) {
												animhoatHinh = AnimationUtils
														.loadAnimation(
																getApplicationContext(),
																R.anim.shake);
												arrTV.get(i).startAnimation(
														animhoatHinh);
											}
											Toast.makeText(
													getApplicationContext(),
													"Please choise the crossword you want open ",
													Toast.LENGTH_SHORT).show();
											isSuggest = true;
										} else {
											dialog.cancel();

											AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
													PicsToWordActivity.this);
											alertDialogBuildertb2
													.setTitle("Earn Free Ruby!");
											alertDialogBuildertb2
													.setIcon(R.drawable.icon_info);
											alertDialogBuildertb2
													.setMessage(
															"You don't have enough Ruby to open the crossword! You can get free RUBY!")
													.setPositiveButton(
															"Earn Now",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	Intent i_earnruby = new Intent(
																			getApplicationContext(),
																			EarnFreeRubyActivity.class);

																	startActivity(i_earnruby);
																}
															});

											AlertDialog alertDialog = alertDialogBuildertb2
													.create();
											alertDialog.show();

										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();

									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();

			}

		});

		// Event when press bt_removekitusai
		bt_removekitusai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sound
				if (issound == true) {
					// if mediaplayer is playing, rewind it
					if (soundclick.isPlaying() == true) {
						soundclick.seekTo(0);
					}

					soundclick.start();
				}
				isSuggest = false;
				// Load score lai bo nho
				Load_RubyTuBoNho();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						PicsToWordActivity.this);

				// set title
				alertDialogBuilder.setTitle("Remove Incorrect Letters");
				alertDialogBuilder.setIcon(R.drawable.icon_info);

				// set dialog message
				alertDialogBuilder
						.setMessage("Use 5 Ruby to remove one incorrect letters?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										if (score >= 5) {
											// With no wrong letters left, Yes does nothing and
											// nothing is charged.
											if (arrKyTuSai.size() != 0
													&& RemoveButtonPress()) {
												score -= 5; // tru diem khi xoa 1 ky tu sai

												tv_score.setText(String
														.valueOf(score));
												Save_RubyXuongBoNho();
												SaveSugget();
											}
										} else {
											dialog.cancel();

											AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
													PicsToWordActivity.this);
											alertDialogBuildertb2
													.setTitle("Earn Free Ruby!");
											alertDialogBuildertb2
													.setIcon(R.drawable.icon_info);
											alertDialogBuildertb2
													.setMessage(
															"You don't have enough Ruby to remove one letter. GET FREE RUBY")
													.setPositiveButton(
															"Earn Now",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	Intent i_earnruby = new Intent(
																			getApplicationContext(),
																			EarnFreeRubyActivity.class);

																	startActivity(i_earnruby);
																}
															});

											AlertDialog alertDialog = alertDialogBuildertb2
													.create();
											alertDialog.show();

										}
									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();

									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();

			}

		});

	}

	public Bitmap takeScreenshot() {
		// Only reached from a click, so the root view is already laid out with a non-zero size,
		// which createBitmap requires.
		View rootView = findViewById(android.R.id.content).getRootView();
		Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(),
				rootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		rootView.draw(canvas);
		return bitmap;

	}

	public void ChiaSe() {
		Toast.makeText(getApplicationContext(),
				"Take screenshot completed. Please share this to your friends.",
				Toast.LENGTH_SHORT).show();

		try {
			// Insert Intend in button click event
			String imageurl = imagePath.toString();
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + imageurl));
			startActivity(shareIntent);

		} catch (Exception e) {
		}
	}

	public void saveBitmap(Bitmap bitmap) {

		// For External storage : use it when you want ur folder should be
		// visible to user
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/4Pics1Words/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The same file name is reused, so each share overwrites the previous screenshot.
			imagePath = new File(dir + "/hint_aksfriends.jpg");
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(imagePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
			}
		}
	}

	// load score & ruby
	public void Load_RubyTuBoNho() {
		try {
			// The balance is stored encrypted under this key. The default of 100 is encrypted
			// first so that it passes through the same decrypt path.
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			String score_default = MCrypt.encrypt(key_AES, "100"); // Cho 100 ruby mac dinh
			String score_laytushare = pref.getString("KEY_LINKDOWMLOAD_ABC_KT",
					score_default); // default value
			String score_giaima = MCrypt.decrypt(key_AES, score_laytushare); // giai ma
			try {
				// If the decrypted text is not a number, the balance falls back to the default
				// 100. If encrypt or decrypt throws, score keeps its previous value.
				score = Integer.parseInt(score_giaima.trim()); // loi ham parseint do ki tu nhap nham
			} catch (Exception ex) {
				String score_giaima_default = MCrypt.decrypt(key_AES,
						score_default);
				score = Integer.parseInt(score_giaima_default.trim());
			}
		} catch (Exception ex) {
		}
	}

	public void Save_RubyXuongBoNho() {
		SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		Editor editor = luuch.edit();
		/****************************** Ma hoa ruby ******************************************************/
		try {
			String score_can_mahoa = String.valueOf(score);
			String score_mahoa = MCrypt.encrypt(key_AES, score_can_mahoa);
			editor.putString("KEY_LINKDOWMLOAD_ABC_KT", score_mahoa);// luu
		} catch (Exception ex) {
		}

		/******************************* Khong ma hoa ruby ******************************************/
		editor.putInt("KEY_RUBY_SCORE", score);
		editor.commit();
	}

	public void Load_CauHoiTuBoNho() {
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			String index_default = MCrypt.encrypt(key_AES, "0"); // cau hoi dau tien
			String index_laytushare = pref.getString("KEY_LINKDOWMLOAD_XYZ_Q",
					index_default); // default value
			String index_giaima = MCrypt.decrypt(key_AES, index_laytushare); // giai ma
			try {
				// Same scheme as the balance. Unreadable text falls back to question 0.
				index = Integer.parseInt(index_giaima.trim()); // loi ham parseint do ki tu nhap nham
			} catch (Exception ex) {
				String index_giaima_default = MCrypt.decrypt(key_AES,
						index_default);
				index = Integer.parseInt(index_giaima_default.trim());
			}
		} catch (Exception ex) {
		}
	}

	public void Save_CauHoiXuongBoNho() {
		SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		Editor editor = luuch.edit();
		/****************************** Ma hoa cau hoi ******************************************************/
		try {
			String index_can_mahoa = String.valueOf(index);
			String index_mahoa = MCrypt.encrypt(key_AES, index_can_mahoa);
			editor.putString("KEY_LINKDOWMLOAD_XYZ_Q", index_mahoa);// luu
		} catch (Exception ex) {
		}

		/******************************* Khong ma hoa cau hoi ******************************************/
		editor.putInt("KEY_CAUHOI", index);
		editor.commit();
	}

	// Lay tat ca textview va button fix load vao arraylist
	public void getAllTextViewAndButton() {
		int i;
		// Rows 1 and 2 hold the answer slots, which start hidden and empty. Rows 3 and 4 must
		// together hold at least 14 letter buttons, because SetTextButton fills 14.
		for (i = 0; i < tbr1.getChildCount(); i++) {
			TextView tv = (TextView) tbr1.getChildAt(i);
			tv.setVisibility(View.GONE);
			tv.setText("");
			arrTV.add(tv); // arrTV la arraylist chua TextView
		}
		for (i = 0; i < tbr2.getChildCount(); i++) {
			TextView tv = (TextView) tbr2.getChildAt(i);
			tv.setVisibility(View.GONE);
			tv.setText("");
			arrTV.add(tv); // arrTV la arraylist chua TextView
		}
		for (i = 0; i < tbr3.getChildCount(); i++) {
			Button bt = (Button) tbr3.getChildAt(i);
			bt.setVisibility(View.VISIBLE);
			arrBT.add(bt); // arrBT la arraylist chua Button
		}
		for (i = 0; i < tbr4.getChildCount(); i++) {
			Button bt = (Button) tbr4.getChildAt(i);
			bt.setVisibility(View.VISIBLE);
			arrBT.add(bt); // arrBT la arraylist chua Button
		}
	}

	// Ham Hien thi cau hoi
	public void HienThi(int vitri) {
		cauhientai = ds_cauhoi.get(vitri);
		// Shown 1-based, so index 0 displays "1".
		tv_cauhoi.setText(String.valueOf(index + 1));
		tv_score.setText(String.valueOf(score));
		try {
			// Images are read from assets as pics/h<_id>_<n>.jpg. For example, _id 7 loads
			// pics/h7_1.jpg through pics/h7_4.jpg.
			ivhinh1.setImageBitmap(getBitmapFromAssets("h" + cauhientai._id
					+ "_1.jpg"));
			ivhinh2.setImageBitmap(getBitmapFromAssets("h" + cauhientai._id
					+ "_2.jpg"));
			ivhinh3.setImageBitmap(getBitmapFromAssets("h" + cauhientai._id
					+ "_3.jpg"));
			ivhinh4.setImageBitmap(getBitmapFromAssets("h" + cauhientai._id
					+ "_4.jpg"));
		} catch (Exception e) {
		}
		TaoDapAnNgauNhien(); // Chuyen sang ham tao dap an ngau nhien
	}

	// Load Bitmap tu assets
	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open("pics/" + fileName);
		} catch (Exception e) {
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (Exception e) {
		}
		return bitmap;
	}

	// Hien thi dap an ngau nhien
	public void TaoDapAnNgauNhien() {
		// Lay ki tu dap an
		String[] arrtemp = cauhientai.kitu.split("_");
		// khoi tao mang dap an duoc xao tron voi ky tu them vao cho ngau nhien
		int lenght = arrtemp.length;
		arrdapan = new String[lenght];
		int i;
		// The answer letters fill the first slots of the 14-slot pool, so kitu must split into at
		// most 14 parts.
		for (i = 0; i < arrtemp.length; i++) {
			// Lenh nay bo sung them
			arrTaoThemKiTuDapAn[i] = arrtemp[i];
		}
		Random random = new Random();
		for (i = lenght; i < arrTaoThemKiTuDapAn.length; i++) {
			// nextInt(26) gives 0..25, so asci is 65..90, 'A'..'Z'. For example, 2 + 65 = 67 =
			// 'C'. A filler letter may repeat an answer letter.
			int asci = random.nextInt(26) + 65;// Tao ngau nhien ky tu
			arrTaoThemKiTuDapAn[i] = String.valueOf((char) asci);// them vao vitri tiep theo
		}

		// TAO KY TU NGAU NHIEN CHO BUTTON
		Random rd = new Random();
		// danh sach luu cac vi tri duoc lay
		ArrayList<Integer> number = new ArrayList<Integer>();
		int count = 0;
		// xao tron: moi ky tu duoc dat vao mot vi tri ngau nhien chua dung
		while (count != arrTaoKiTuButonRanDom.length) {
			int n = rd.nextInt(arrTaoThemKiTuDapAn.length);
			if (!number.contains(n)) {
				number.add(n);
				// gán từ arrTaoThemKiTuDapAn to arrTaoKiTuButonRanDom;
				arrTaoKiTuButonRanDom[n] = arrTaoThemKiTuDapAn[count];
				count++;
			}
		}
		// danh sach cac ky tu dung
		arrKyTuDung.clear();
		// The first soluongkt pool entries are taken as the correct letters. This holds only while
		// soluongkt equals the number of parts in kitu.
		for (i = 0; i < cauhientai.soluongkt; i++) {
			arrKyTuDung.add(arrTaoThemKiTuDapAn[i]);
		}

		// danh sach chi so cac ky tu goi y tam - MANG CHO CAC TEXTVIEW
		arrSaveSuggest = new String[arrKyTuDung.size()];
		for (i = 0; i < arrSaveSuggest.length; i++) {
			// A single space marks an unrevealed slot. An empty string would be lost, because
			// split drops trailing empty strings.
			arrSaveSuggest[i] = " ";
		}

		// danh sach cac ky tu sai
		arrKyTuSai.clear();
		// Everything after the correct letters counts as a wrong letter for the remove-letter
		// action.
		for (i = cauhientai.soluongkt; i < 14; i++) {
			arrKyTuSai.add(arrTaoThemKiTuDapAn[i]);
		}

		// Lenh goi cac ham
		SetTextButton(); // ham hien thi button
		ShowTextView(); // ham hien thi textview
		LoadSuggest(); // ham tai ve goi y tra ve
	}

	// Ham gan text vao button
	public void SetTextButton() {
		for (int i = 0; i < arrTaoKiTuButonRanDom.length; i++) {
			String s = arrTaoKiTuButonRanDom[i];
			arrBT.get(i).setText(s);
		}
	}

	// Ham hien thi textview
	public void ShowTextView() {
		// arrTandB lines up with arrTV by position only because this runs once per activity
		// instance on an empty list. Each solved question finishes the activity.
		for (int i = 0; i < cauhientai.soluongkt; i++) {
			arrTV.get(i).setVisibility(View.VISIBLE);
			TextViewAndButton tb = new TextViewAndButton();
			tb.textview = arrTV.get(i);
			arrTandB.add(tb);
		}
	}

	// Lay lai ky tu goi y tu lan truoc (trong activity nay)
	public void LoadSuggest() {
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		String suggest = pref.getString("KEYSUGGEST_CH", "");
		if (suggest.equals("") == false) {
			// One entry per answer slot, joined by "_". For example, "A_ _C" splits into "A", " ",
			// "C", so slots 0 and 2 are revealed again.
			arrSaveSuggest = suggest.split("_");
			for (int i = 0; i < arrSaveSuggest.length; i++) {
				if (arrSaveSuggest[i].equals(" ") == false) {
					TextViewAndButton item = arrTandB.get(i);
					// isSuggest is false at this point, so restored hints are shown again without
					// charging Ruby.
					HintButtonPress(i, item);
				}
			}
		}
	}

	// Ham luu chuoi goi y tam
	public void SaveSugget() {
		String sg = arrSaveSuggest[0];
		for (int i = 1; i < arrSaveSuggest.length; i++) {
			sg = sg + "_" + arrSaveSuggest[i];
		}
		// lưu vào shareprefenrence
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("KEYSUGGEST_CH", sg);
		edit.commit();
	}

	/*
	 * Ham event khi button duoc goi y Tim button phu hop
	 * khong tim thay button tim textview
	 */
	public void HintButtonPress(int indx, TextViewAndButton tandb) {
		String st = arrKyTuDung.get(indx).toLowerCase();
		int i;
		// Find Button
		for (i = 0; i < arrBT.size(); i++) {
			Button bt = arrBT.get(i);
			// Only a visible button can supply the letter. Buttons already placed in a slot are
			// INVISIBLE.
			String s = bt.getText().toString().toLowerCase().trim();
			if (bt.getVisibility() == View.VISIBLE
					&& s.equalsIgnoreCase(st.trim()) == true) {
				setSuggest(bt, tandb);
				break;
			}
		}
		// khong tim thay button -> tim textview dang giu ky tu nay
		if (i >= arrBT.size()) {
			for (int j = 0; j < arrTandB.size(); j++) {
				TextViewAndButton obj = arrTandB.get(j);
				String str = arrTandB.get(j).textview.getText().toString();
				// Revealed slots are disabled by setSuggest, so this check keeps one hint from
				// taking another hint's letter.
				if (obj.textview.isEnabled() == true
						&& st.equalsIgnoreCase(str.trim()) == true
						&& obj.isconnect == true) {
					obj.textview.setText("");
					obj.textview.setTextColor(Color.BLACK);
					obj.textview.setEnabled(true);

					obj.isconnect = false;
					obj.button.setVisibility(View.VISIBLE);

					// The emptied slot no longer counts. setSuggest adds one back for the hinted
					// slot.
					chiso--;
					tandb.isconnect = false;
					setSuggest(obj.button, tandb);
					return;
				}
			}
		}
	}

	void setSuggest(Button bt, TextViewAndButton tandb) {
		if (tandb.isconnect == false) {
			tandb.button = bt;
			tandb.isconnect = true;

			// INVISIBLE rather than GONE keeps the other buttons in their row positions.
			bt.setVisibility(View.INVISIBLE);

			tandb.textview.setText(bt.getText());
			// A disabled slot no longer performs clicks, so a revealed letter cannot be cleared by
			// tapping it.
			tandb.textview.setEnabled(false);
			tandb.textview.setTextColor(Color.parseColor("#3eaa36"));
			chiso++;
			// A charge applies only in hint mode, so restored hints are free.
			if (score >= 15 && isSuggest == true) {
				score -= 15;
				tv_score.setText(String.valueOf(score));
				Save_RubyXuongBoNho();
			}
			// One purchase reveals one slot. Hint mode ends after each reveal.
			isSuggest = false;
		}
	}

	// Ham xy ly khi ton tai cac ky tu sai
	public boolean RemoveButtonPress() {
		Random rd = new Random();
		// vi tri random
		int index = rd.nextInt(arrKyTuSai.size());
		// A wrong letter placed in a slot has no visible button, so the next one is tried.
		for (int k = 0; k < arrKyTuSai.size(); k++) {
			String st = arrKyTuSai.get((index + k) % arrKyTuSai.size());
			for (int i = 0; i < arrBT.size(); i++) {
				if (arrBT
						.get(i)
						.getText()
						.toString()
						.toLowerCase()
						.equalsIgnoreCase(st.toLowerCase())
						&& arrBT.get(i).isShown()) {
					arrBT.get(i).setVisibility(View.INVISIBLE);
					arrKyTuSai.remove(st);
					return true;
				}
			}
		}
		return false;
	}

	// Ham khi nguoi dung click vao textview
	public void EventTextview() {
		for (int i = 0; i < arrTV.size(); i++) {
			TextView tv = arrTV.get(i);
			final int temp = i;
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sound
					if (issound == true) {
						if (soundclick.isPlaying() == true)
							soundclick.seekTo(0);
						soundclick.start();
					}

					TextViewAndButton tandb = arrTandB.get(temp);
					// The slot is emptied first, because setSuggest fills only a slot that is not
					// connected.
					if (tandb.isconnect == true) // neu button da gan
					{
						tandb.textview.setText("");
						tandb.isconnect = false;
						tandb.button.setVisibility(View.VISIBLE);

						arrTandB.set(temp, tandb);
						chiso--;
					}

					// A hint can fill the last empty slot, so the answer is checked here as well
					// as in EventButton.
					if (isSuggest == true) {
						HintButtonPress(temp, tandb);
						arrSaveSuggest[temp] = tandb.textview.getText()
								.toString();
						SaveSugget();
						if (chiso == cauhientai.soluongkt) {
							XyLyKetQua();// ham Xu ly ket qua
						}
					}

					// Any tap ends the shake started when hint mode was switched on.
					for (int i = 0; i < arrTV.size(); i++) {
						arrTV.get(i).clearAnimation();
					}
				}

			});

		}
	}

	// ham Xu ly ket qua
	public void XyLyKetQua() {
		String[] data = cauhientai.kitu.split("_");
		String tempDataBase = "";
		int k;
		for (k = 0; k < data.length; k++) {
			tempDataBase += data[k];
		}

		String temp = "";
		for (k = 0; k < arrTV.size(); k++) {
			temp = temp + arrTV.get(k).getText();
		}

		// All slots are joined, and hidden ones add nothing. The comparison ignores case.
		if (temp.toLowerCase().trim()
				.equalsIgnoreCase(tempDataBase.toLowerCase()) == true) // neu la dap an dung
		{
			// The stored balance, which other screens may have changed, is reloaded so that the
			// +10 builds on it.
			Load_RubyTuBoNho(); // load lai ruby moi nhat
			// The index is advanced before saving, so the next activity starts on the following
			// question.
			index++;
			score += 10; // cong diem khi hoan thanh
			Save_RubyXuongBoNho();
			Save_CauHoiXuongBoNho();

			// Goi y khi dung phai reset lai
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			Editor edit = pref.edit();
			// Saved hints belong to the solved question and are cleared so they do not replay on
			// the next one.
			edit.putString("KEYSUGGEST_CH", "");
			edit.putString("KEY_ANWSER", cauhientai.dapan);
			edit.commit();

			for (int l = 0; l < arrTV.size(); l++) {
				arrTV.get(l).setTextColor(Color.parseColor("#3eaa36"));
				animhoatHinh = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.shakewin);
				arrTV.get(l).startAnimation(animhoatHinh);
			}
			if (issound == true) {
				// create returns a prepared player, so it is started here.
				soundwin = MediaPlayer.create(getApplicationContext(),
						R.raw.win);
				soundwin.start();

			}
			// Su kien de load ket qua
			checkgio = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					// soundwin is created only when sound is on. Checking issound first skips it
					// when it was never created.
					if (issound == true && soundwin.isPlaying() == true) {
						soundwin.stop();
					}
					Intent i = new Intent(getApplicationContext(),
							ResultActivity.class);
					startActivity(i);
					// index was already advanced, so an interstitial comes after the 3rd, 6th,
					// 9th... solved question. Google is tried first, then Facebook.
					if (index % 3 == 0) {
						if (interstitial.isLoaded())
							interstitial.show();
						else {
							if (finterstitialAd.isAdLoaded()) {
								finterstitialAd.show();
							}
						}
					}

					// This screen closes after ResultActivity is started, so the next question is
					// built in a fresh instance.
					finish();
				}
			}.start();

		} else // neu la dap an sai
		{
			for (int l = 0; l < arrTV.size(); l++) {
				animhoatHinh = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.shakewin);
				arrTV.get(l).startAnimation(animhoatHinh);
			}
			if (issound == true) {
				// The player of an earlier wrong answer is released before a new one is made.
				if (soundloss != null)
					soundloss.release();
				soundloss = MediaPlayer.create(getApplicationContext(),
						R.raw.over);
				soundloss.start();

			}
			// Su kien de load ket qua sai
			int random = min + (int) (Math.random() * ((maxi - min) + 1)); // random cau tra loi sai
			Toast.makeText(getApplicationContext(), traloisaiNN[random],
					Toast.LENGTH_SHORT).show(); // Hien thi cau tra loi sai
			checkgio = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					// soundloss exists only when sound is on, so issound is checked before it.
					if (issound == true && soundloss.isPlaying() == true) {
						soundloss.stop();
					}
				}
			}.start();
		}
	}

	// Su kien cho cac button
	public void EventButton() {
		for (int i = 0; i < arrBT.size(); i++) {
			final Button bt = arrBT.get(i);
			bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sound
					if (issound == true) {
						// if mediaplayer is playing, rewind it
						if (soundclick.isPlaying() == true) {
							soundclick.seekTo(0);
						}
						soundclick.start();
					}

					// Letter buttons are ignored while hint mode is on, so the next tap has to
					// choose a slot.
					if (isSuggest == false) {
						for (int i = 0; i < arrTandB.size(); i++) {
							TextViewAndButton tandb = arrTandB.get(i);
							// A tapped letter goes into the first empty slot from the left.
							if (tandb.isconnect == false) {
								tandb.button = bt;
								tandb.isconnect = true;

								bt.setVisibility(View.INVISIBLE);

								tandb.textview.setText(bt.getText());

								arrTandB.set(i, tandb);

								chiso++;
								// chiso counts filled slots. The answer is checked only when all
								// soluongkt slots are filled.
								if (chiso == cauhientai.soluongkt) {
									XyLyKetQua();// xy ly ket qua
								}
								break;

							}
						}
					}

				}

			});
		}
	}

	@Override
	public void onBackPressed() {
		Intent i_main = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i_main);

		// đóng Activiy này lại
		finish();
		super.onBackPressed();
	}

	// Advertise
	// -----------------------------------------------------------------------------
	RelativeLayout adViewContainer_4pics1word;
	private AdView adview_4pics1word;

	private com.facebook.ads.AdView fadview_4pics1word;
	private com.facebook.ads.InterstitialAd finterstitialAd;
	private com.google.android.gms.ads.InterstitialAd interstitial;

	@Override
	protected void onResume() {
		// Load tu bo nho
		Load_RubyTuBoNho();
		// Set cho ruby
		tv_score.setText(String.valueOf(score));
		// The balance is reloaded on every return so that Ruby earned on another screen shows up.
		adview_4pics1word.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		adview_4pics1word.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adview_4pics1word.destroy();
		fadview_4pics1word.destroy();
		// Checked for null because this ad is created late in onCreate.
		if (finterstitialAd != null) {
			finterstitialAd.destroy();
		}
		// The sound timer is cancelled so that it does not touch the released players.
		if (checkgio != null)
			checkgio.cancel();
		soundclick.release();
		if (soundwin != null)
			soundwin.release();
		if (soundloss != null)
			soundloss.release();
		super.onDestroy();

	}

	// quang cao fb
	private void LoadInterstitialAd() {
		finterstitialAd = new com.facebook.ads.InterstitialAd(this,
				getString(R.string.facebook_fullscreen_id));
		finterstitialAd.loadAd();
	}
}
