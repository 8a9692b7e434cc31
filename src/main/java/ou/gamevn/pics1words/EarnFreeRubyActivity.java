/*
 * Runs a screen where the player earns ruby by watching AdColony or Unity Ads videos, sharing a
 * store link, inviting Facebook friends or installing a promoted game. Each reward adds to score
 * after it has been read from storage, persists it with Save_RubyXuongBoNho, and tv_ruby is
 * redrawn through Update_Ruby from a dialog button, the Unity finish callback or onResume.
 * Counters, dates and links all live in the MYSUGGET SharedPreferences file, which methods re-read
 * instead of trusting the fields. The install reward spans two calls: InstallGame opens the market
 * link and sets trangthai to 1, then the next onResume runs AddRubyInstallApp to check the
 * package. A background AsynTaskLinkInstallGame fetches the promoted link and then redraws the
 * install button.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ou.gamevn.JsonHelper.MyFunctions;
import ou.gamevn.hanller.ConnectionDetector;
import ou.gamevn.hanller.MCrypt;

public class EarnFreeRubyActivity extends Activity {

	Button bt_install, bt_sharegame, bt_reward_adcolony, bt_reward_unityads, bt_invited_friends;
	TextView tv_ruby;

	// Ruby save in data
	int score = 0;

	// dinh nghia bien share game
	private int Nam;
	/**
	 * Filled from Calendar each time a date is built; Thang holds the zero-based Calendar.MONTH
	 * value, which the Date(int, int, int) constructor also expects.
	 */
	private int Ngay;
	private int Thang;
	/**
	 * Set to the dd/MM/yyyy pattern both when the share date is saved under "songay" and when it
	 * is parsed back, so the two must keep the same pattern.
	 */
	SimpleDateFormat dd;
	Date ngayhtai, ngaycu;

	// tinh ngay share game
	String ngayshare;
	/**
	 * Holds only the most recently started award timer; onDestroy cancels this one.
	 */
	CountDownTimer checkgio;

	// 1. LiknkApp
	String linkapp = "";
	/**
	 * linkapp stays empty until AsynTaskLinkInstallGame fills it, while linklaytudata is the link
	 * stored under KEY_LINKAPP when an install was rewarded, or macdinh when none was.
	 */
	String linklaytudata = "";
	MyFunctions myfunctions;

	// Install va sound
	Boolean installapp = false;
	ConnectionDetector cd;
	MediaPlayer soundclick;
	Boolean issound = true;
	/**
	 * Mirrors KEY_LINKADS, the count of finished Unity videos; a Unity video is offered only while
	 * this is below 15.
	 */
	int viewadsunity = 0;

	// 2. Invite Friends
	int number_iv = 0;
	/**
	 * Receives the results forwarded by onActivityResult, which is how the invite dialog's
	 * FacebookCallback gets called.
	 */
	private CallbackManager callbackManager;

	// 3. Dinh nghia ven luu vao bo nho
	int trangthai = 0;
	/**
	 * Passed to MCrypt for both encrypting and decrypting the stored ruby value, so load and save
	 * must use the same key.
	 */
	String key_AES = "kiemtiencuoivo.colennao.ou.gamevn.pics1words";
	/**
	 * Fallback link when KEY_LINKAPP has never been written.
	 */
	String macdinh = "market://details?id=ou.gamevn.MusicQuiz4pics1song";

	// Unity ads
	static final String UNITY_ID = "YOUR_UNITY_GAME_ID";
	/**
	 * Passed to UnityAds.initialize; its onUnityAdsFinish is where Unity video rewards are
	 * granted.
	 */
	private final UnityAdsListener unityAdsListener = new UnityAdsListener();

	// AdColony
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	/**
	 * Used both when AdColony is configured and when each AdColonyV4VCAd is created, so the two
	 * must name the same zone.
	 */
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FB
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		// requestWindowFeature has to run before setContentView or Android throws, which is why
		// the title and fullscreen settings come before the layout is chosen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;

		int width = metrics.widthPixels;

		// Xac dinh loai man hinh
		if (width == 320 && height > 400 && height < 500) {

			// Only a screen exactly 320 px wide and 401 to 499 px tall gets the compact layout:
			// 320×480 matches, while 320×500 or 480×800 use the default one.
			setContentView(R.layout.activity_earn_free_ruby_320_480);

		} else {

			setContentView(R.layout.activity_earn_free_ruby);

		}

		// Unity ads
		UnityAds.initialize(this, UNITY_ID, unityAdsListener);

		// AdColony
		AdColony.configure(EarnFreeRubyActivity.this,
				"version:1.0,store:google", APP_ID, ZONE_ID);

		// The views must be looked up before the background methods below, which call
		// setBackgroundResource on them.
		bt_install = (Button) findViewById(R.id.button_install_game);
		bt_sharegame = (Button) findViewById(R.id.button_sharegame);

		bt_reward_adcolony = (Button) findViewById(R.id.button_reward_adcolony);
		bt_reward_unityads = (Button) findViewById(R.id.button_reward_unityads);

		bt_invited_friends = (Button) findViewById(R.id.button_invite_friend);

		tv_ruby = (TextView) findViewById(R.id.tv_ruby);

		// keep linkapp
		SharedPreferences pref = getSharedPreferences("MYSUGGET",
				Context.MODE_PRIVATE);
		// Whether an install was already rewarded, and for which link, decides the install
		// button's look in SetBackgroundInstallapp.
		installapp = pref.getBoolean("KEY_INSTALLAPP", false);
		linklaytudata = pref.getString("KEY_LINKAPP", macdinh);

		// Sound click
		issound = pref.getBoolean("KEY_ISSOUND", true);
		// Created once and released in onDestroy; each button click restarts it when KEY_ISSOUND
		// allows sound.
		soundclick = MediaPlayer.create(getApplicationContext(),
				R.raw.click);

		// The AdColony, Unity, share and invite paths use cd to show a connection message instead
		// of acting when offline; the install button does not.
		cd = new ConnectionDetector(this);

		// 1. Load ruby tu bo nho
		Load_RubyTuBoNho();

		// 2. update ruby len view lan dau
		tv_ruby.setText(String.valueOf(score));

		// 3. tinh ngay khi share game
		TinhNgaySetBackground();

		// 4. dat background nut install game
		SetBackgroundInstallapp();

		// 5. dat background nut invite friends
		TinhNgaySetBackgroundIV();

		// A reward is granted only when reward.success() is true; score is reloaded first so the
		// +15 applies to the stored value, and the label is refreshed only when the user presses
		// OK.
		AdColonyV4VCListener listener = new AdColonyV4VCListener() {

			@Override
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {

				if (reward.success()) {
					// Reward user
					// Load ruby tu bo nho
					Load_RubyTuBoNho();

					score = score + 15;
					Save_RubyXuongBoNho();
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							EarnFreeRubyActivity.this);
					alertDialogBuildertb1.setTitle("Award Ruby");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1

							.setMessage(
									"You have received +15 RUBY for watch video 1")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
											Update_Ruby();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					// show alert
					alertDialog.show();

				}

			}
		};
		// Registering here means a completed video reaches the listener above no matter which
		// click started it.
		AdColony.addV4VCListener(listener);

		// 1. Lay linkapp install game tu server
		try {

			// The fetch runs off the main thread; its onPostExecute redraws the install button
			// once linkapp may have changed.
			new AsynTaskLinkInstallGame().execute();

		} catch (Exception e) {

		}

		bt_reward_adcolony.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound click
				if (issound == true) {
					// A playing click sound is rewound before start so that rapid taps restart it.
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);

					}
					soundclick.start();

				}

				if (cd.isConnectingToInternet()) {

					// A fresh ad object is made per tap; if the zone has nothing ready, the user
					// gets the "no video" dialog instead.
					AdColonyV4VCAd ad = new AdColonyV4VCAd(ZONE_ID);
					if (ad.isReady()) {

						ad.show();

					} else {

						AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
								EarnFreeRubyActivity.this);
						alertDialogBuildertb2.setTitle("Watch Video !");
						alertDialogBuildertb2.setIcon(R.drawable.icon_info);
						alertDialogBuildertb2

								.setMessage(
										"Sorry, there is no video to watch right now, please come back later.")
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

											}
										});
						AlertDialog alertDialog = alertDialogBuildertb2
								.create();
						// show alert
						alertDialog.show();

					}

				} else {

					AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
							EarnFreeRubyActivity.this);
					alertDialogBuildertb2.setTitle("Watch Video !");
					alertDialogBuildertb2.setIcon(R.drawable.icon_info);
					alertDialogBuildertb2

							.setMessage(
									"Sorry, Please make sure you can connect to internet")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb2.create();
					// show alert
					alertDialog.show();

				}

			}
		});

		bt_reward_unityads.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound click
				if (issound == true) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);

					}
					soundclick.start();

				}
				// so lan da xem video unity lay tu bo nho

				SharedPreferences pref = getSharedPreferences("MYSUGGET",
						Context.MODE_PRIVATE);
				// The view count is re-read from storage on every tap so that a count saved by
				// onUnityAdsFinish is seen right away.
				viewadsunity = pref.getInt("KEY_LINKADS", 0);

				if (cd.isConnectingToInternet()) {

					// After 15 finished videos KEY_LINKADS holds 15, and 15 < 15 is false, so the
					// "no video" dialog shows even when Unity has an ad ready.
					if (UnityAds.isReady() && viewadsunity < 15) {

						UnityAds.show(EarnFreeRubyActivity.this);

					} else {

						AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
								EarnFreeRubyActivity.this);
						alertDialogBuildertb2.setTitle("Watch Video !");
						alertDialogBuildertb2.setIcon(R.drawable.icon_info);
						alertDialogBuildertb2

								.setMessage(
										"Sorry, there is no video to watch right now, please come back later.")
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

											}
										});
						AlertDialog alertDialog = alertDialogBuildertb2
								.create();
						// show alert
						alertDialog.show();
					}

				} else {

					AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
							EarnFreeRubyActivity.this);
					alertDialogBuildertb2.setTitle("Watch Video !");
					alertDialogBuildertb2.setIcon(R.drawable.icon_info);
					alertDialogBuildertb2

							.setMessage(
									"Sorry, Please make sure you can connect to internet")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb2.create();
					// show alert
					alertDialog.show();

				}

			}
		});

		bt_sharegame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound click
				if (issound == true) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);

					}

					soundclick.start();

				}
				if (cd.isConnectingToInternet()) {

					Calendar c = Calendar.getInstance();
					Nam = c.get(Calendar.YEAR);
					Thang = c.get(Calendar.MONTH);
					Ngay = c.get(Calendar.DAY_OF_MONTH);
					// khoi tao SimpleDateFormat
					// chuoi phan tach
					dd = new SimpleDateFormat();
					dd.applyPattern("dd/MM/yyyy");
					dd.setLenient(true);
					// Date takes years since 1900, so this yields today at local midnight; only
					// the day matters in the comparison below.
					ngayhtai = new Date(Nam - 1900, Thang, Ngay);

					// lay du lieu cu tu bo nho
					SharedPreferences laydl = getSharedPreferences(
							"MYSUGGET", Context.MODE_PRIVATE);

					// "songay" holds the last rewarded share date as dd/MM/yyyy text, or null if
					// the player has never shared.
					ngayshare = laydl.getString("songay", null);
					// Load ruby tu bo nho
					Load_RubyTuBoNho();

					if (ngayshare == null) {
						// The 100 ruby and today's date are saved before the chooser opens, so the
						// reward does not wait on what the user does in the share sheet.
						score = score + 100;
						Save_RubyXuongBoNho();

						SharedPreferences luuch = getSharedPreferences(
								"MYSUGGET", Context.MODE_PRIVATE);

						SharedPreferences.Editor editor = luuch.edit();
						editor.putString("songay", dd.format(ngayhtai));
						editor.commit();

						// Show Share Dialog
						shareAppLink();
						// The award dialog appears 3 seconds later, after the chooser has had time
						// to open; the ticks do nothing, and OK redraws both the share button and
						// the label.
						checkgio = new CountDownTimer(3000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {

							}

							@Override
							public void onFinish() {

								AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
										EarnFreeRubyActivity.this);
								alertDialogBuildertb1.setTitle("Award Ruby");
								alertDialogBuildertb1
										.setIcon(R.drawable.icon_info);
								alertDialogBuildertb1

										.setMessage(
												"You have received +100 RUBY for share game")
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														dialog.cancel();
														TinhNgaySetBackground();
														Update_Ruby();

													}
												});
								AlertDialog alertDialog = alertDialogBuildertb1
										.create();
								// show alert
								alertDialog.show();

							}
						};
						checkgio.start();

					} else {
						try {
							// If the stored text cannot be parsed, the catch below swallows it and
							// the tap gives no reward and no dialog.
							Date ngaycu = dd.parse(ngayshare);
							long ndi = ngaycu.getTime();
							long nde = ngayhtai.getTime();

							// khoang cach tinh theo moc 14 gio
							// lay khoang cach chia cho 1000 tuc la ra giay

							if ((nde - ndi) / 1000 / 60 / 60 / 14 >= 1) {
								// Reached when the whole-hour gap divided by 14 is at least 1: a
								// share on the previous day gives 86,400,000 ms, that is 24 h, and
								// 24 / 14 = 1, while a same-day share gives 0, so a share pays
								// once per calendar day.
								score = score + 100;
								Save_RubyXuongBoNho();

								SharedPreferences luuch = getSharedPreferences(
										"MYSUGGET", Context.MODE_PRIVATE);

								SharedPreferences.Editor editor = luuch.edit();
								editor.putString("songay", dd.format(ngayhtai));
								editor.commit();

								// Show Share Dialog
								shareAppLink();

								checkgio = new CountDownTimer(3000, 1000) {

									@Override
									public void onTick(long millisUntilFinished) {

									}

									@Override
									public void onFinish() {
										AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
												EarnFreeRubyActivity.this);
										alertDialogBuildertb1
												.setTitle("Award Ruby");
										alertDialogBuildertb1
												.setIcon(R.drawable.icon_info);
										alertDialogBuildertb1

												.setMessage(
														"You have received +100 RUBY for share game")
												.setPositiveButton(
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {

																dialog.cancel();
																TinhNgaySetBackground();
																Update_Ruby();

															}
														});
										AlertDialog alertDialog = alertDialogBuildertb1
												.create();
										// show alert
										alertDialog.show();

									}
								};

								checkgio.start();

							} else {

								// Same-day case: the gap is 0 hours, so no ruby is given.
								AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
										EarnFreeRubyActivity.this);
								alertDialogBuildertb2
										.setTitle("Share Game");
								alertDialogBuildertb2
										.setIcon(R.drawable.icon_info);
								alertDialogBuildertb2

										.setMessage(
												"Today, You have compledted. Please come back tomorrow")
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();

													}
												});
								AlertDialog alertDialog = alertDialogBuildertb2
										.create();
								// show alert
								alertDialog.show();
							}

						} catch (Exception e) {

						}

					}

				} else {

					// check ket noi mang
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							EarnFreeRubyActivity.this);
					alertDialogBuildertb1
							.setTitle("Share Game");
					alertDialogBuildertb1
							.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1

							.setMessage(
									"Sorry, Please make sure you can connect to internet")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1
							.create();
					// show alert
					alertDialog.show();

				}

			}
		});

		// Unlike the other reward buttons, this one does not check connectivity first; InstallGame
		// handles a missing market app itself.
		bt_install.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound click
				if (issound == true) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);

					}
					soundclick.start();

				}
				InstallGame();
			}
		});

		// Invite Friends
		bt_invited_friends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound click
				if (issound == true) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);

					}
					soundclick.start();

				}
				Invite_Friend_Click();

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass the result to callbackManager so the invite dialog callback runs
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	// InviteFB
	private void InviteFbFriends() {
		// Load ruby tu bo nho
		Load_RubyTuBoNho();

		// The invite count is read before the dialog opens, so onSuccess compares against the
		// stored total.
		SharedPreferences pref1 = getSharedPreferences("MYSUGGET",
				Context.MODE_PRIVATE);
		number_iv = pref1.getInt("KEY_IVFRIENDS", 0);

		String appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
		String previewImageUrl = "https://cdn.example/img_4pics1word.png";

		// When the invite dialog cannot be shown, the method returns with no dialog and no
		// message.
		if (AppInviteDialog.canShow()) {
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(appLinkUrl)
					.setPreviewImageUrl(previewImageUrl).build();
			AppInviteDialog appInviteDialog = new AppInviteDialog(this);
			appInviteDialog.registerCallback(callbackManager,
					new FacebookCallback<AppInviteDialog.Result>() {

						@Override
						public void onSuccess(AppInviteDialog.Result result) {
							// Counts 0 to 3 earn a reward and the fourth success stores 4, so at
							// most four invites pay 20 each, 80 in all, before the limit dialog
							// appears.
							if (number_iv < 4) {

								// score still holds the value loaded when InviteFbFriends started;
								// the label is refreshed later by onResume's Update_Ruby.
								score = score + 20;
								number_iv++;

								// Luu ruby giam dc xuong bo nho

								SharedPreferences luuch = getSharedPreferences(
										"MYSUGGET", Context.MODE_PRIVATE);

								SharedPreferences.Editor editor = luuch.edit();

								editor.putInt("KEY_IVFRIENDS", number_iv);
								editor.commit();
								Save_RubyXuongBoNho();

								AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
										EarnFreeRubyActivity.this);
								alertDialogBuildertb1.setTitle("Award Ruby");
								alertDialogBuildertb1
										.setIcon(R.drawable.icon_info);
								alertDialogBuildertb1

										.setMessage(
												"You have received +20 RUBY for invite your friends play this game")
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														dialog.cancel();
														// Redraws the invite button, which turns to its
														// finished look once the stored count reaches 4.
														TinhNgaySetBackgroundIV();

													}
												});
								AlertDialog alertDialog = alertDialogBuildertb1
										.create();
								// show alert
								alertDialog.show();

							} else {

								AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
										EarnFreeRubyActivity.this);
								alertDialogBuildertb1
										.setTitle("Invite Friends");
								alertDialogBuildertb1
										.setIcon(R.drawable.icon_info);
								alertDialogBuildertb1

										.setMessage(
												"Invite friends daily limit. Please come back tomorrow!")
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														dialog.cancel();
														bt_invited_friends
																.setBackgroundResource(R.drawable.bt_earnruby_option_invite_end);

													}
												});
								AlertDialog alertDialog = alertDialogBuildertb1
										.create();
								// show alert
								alertDialog.show();

							}

						}

						@Override
						public void onCancel() {
							// A cancelled invite only shows a toast; errors are ignored in onError
							// below.
							Toast.makeText(
									getApplicationContext(),
									"You don't have complete Invite your friends. Try Again!",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(FacebookException error) {

						}
					});

			AppInviteDialog.show(this, content);
		}

	}

	// Method invite friend click
	public void Invite_Friend_Click() {

		// Only gates the invite on connectivity; the reward logic is in InviteFbFriends.
		if (cd.isConnectingToInternet()) {

			InviteFbFriends();

		} else {
			// check ket noi mang
			AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
					EarnFreeRubyActivity.this);
			alertDialogBuildertb1.setTitle("Invite Friends");
			alertDialogBuildertb1.setIcon(R.drawable.icon_info);
			alertDialogBuildertb1
					.setMessage(
							"Sorry, Please make sure you can connect to internet!")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.cancel();

								}
							});
			AlertDialog alertDialog = alertDialogBuildertb1.create();
			// show alert
			alertDialog.show();

		}

	}

	// Dat background nut invite friend theo so lan da moi
	private void TinhNgaySetBackgroundIV() {
		// Applies the same limit of 4 as the invite callback, so the button shows its finished
		// look exactly when a further invite would be refused.
		SharedPreferences pref1 = getSharedPreferences("MYSUGGET",
				Context.MODE_PRIVATE);
		number_iv = pref1.getInt("KEY_IVFRIENDS", 0);

		if (number_iv < 4) {
			bt_invited_friends
					.setBackgroundResource(R.drawable.button_invite_friends_effect);

		} else {
			bt_invited_friends
					.setBackgroundResource(R.drawable.bt_earnruby_option_invite_end);

		}

	}

	// Dat background nut install game
	private void SetBackgroundInstallapp() {

		// No install rewarded yet: the button is active. Once one has been, it stays active only
		// when the fetched link differs from the rewarded one, which means a new game is being
		// promoted.
		if (installapp == false) {

			bt_install.setBackgroundResource(R.drawable.button_install_effect);

		} else {
			// Check xem da lay duoc linkapp chua
			if (!"".equals(linkapp)) {

				// Neu key trong database = key trong bo nho

				if (linklaytudata.equalsIgnoreCase(linkapp)) {

					bt_install.setBackgroundResource(R.drawable.bt_installgame_end);

					// key database <> linklaytudata

				} else {

					bt_install.setBackgroundResource(R.drawable.button_install_effect);

				}

			} else {

				// The fetched link is not known yet, so the stored link stands in for it and the
				// button shows as done until the fetch finishes and this runs again.
				linkapp = linklaytudata;
				bt_install.setBackgroundResource(R.drawable.bt_installgame_end);
			}

		}

	}

	// tinh ngay depend depend ngay khi vao Activity
	private void TinhNgaySetBackground() {

		// Repeats the share click's date and 14-hour rule so that the button's look matches what a
		// tap would do.
		Calendar c = Calendar.getInstance();
		Nam = c.get(Calendar.YEAR);
		Thang = c.get(Calendar.MONTH);
		Ngay = c.get(Calendar.DAY_OF_MONTH);
		// khoi tao SimpleDateFormat
		// chuoi phan tach
		dd = new SimpleDateFormat();
		dd.applyPattern("dd/MM/yyyy");
		dd.setLenient(true);
		ngayhtai = new Date(Nam - 1900, Thang, Ngay);

		// lay du lieu cu tu bo nho
		SharedPreferences laydl = getSharedPreferences("MYSUGGET",
				Context.MODE_PRIVATE);

		ngayshare = laydl.getString("songay", null);

		if (ngayshare == null)

		{

			bt_sharegame
					.setBackgroundResource(R.drawable.button_sharegame_effect);

		} else {
			try {
				Date ngaycu = dd.parse(ngayshare);
				long ndi = ngaycu.getTime();
				long nde = ngayhtai.getTime();
				// khoang cach tinh theo moc 14 gio
				// lay khoang cach chia cho 1000 tuc la ra giay
				if ((nde - ndi) / 1000 / 60 / 60 / 14 >= 1) {

					bt_sharegame
							.setBackgroundResource(R.drawable.button_sharegame_effect);
				} else {
					bt_sharegame
							.setBackgroundResource(R.drawable.bt_sharegame_end);

				}

			} catch (Exception e) {

			}

		}
	}

	// share game
	private void shareAppLink() {
		// Shares the store page of this game, not the promoted install link.
		String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.pics1words";
		// This opens the system share chooser with plain text.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// FLAG_ACTIVITY_NEW_DOCUMENT lets the share open as its own entry in the recent apps list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"Play Game 4 Pics 1 Word with me!");
		intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
		startActivity(Intent.createChooser(intent,
				"Share Game to your Friends !"));
	}

	// Kiem tra package sau dau "=" trong link da duoc cai dat chua
	private Boolean CheckInstallGame(String linkapp) {
		int equalsIndex = linkapp.lastIndexOf("=");
		String packageName = linkapp.substring(equalsIndex + 1);
		packageName = packageName.trim();

		Intent mIntent = getPackageManager().getLaunchIntentForPackage(
				packageName);
		// A non-null launch intent means an app with that package, having a launcher entry, is
		// installed.
		if (mIntent != null) {

			return true;
		}
		return false;
	}

	// Mo trang cai dat game tren market
	private void InstallGame() {

		// Stored state is re-read so that a reward given in an earlier onResume is taken into
		// account.
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		installapp = pref.getBoolean("KEY_INSTALLAPP", false);
		linklaytudata = pref.getString("KEY_LINKAPP", macdinh);

		// Load ruby tu bo nho
		Load_RubyTuBoNho();

		// Chua lay duoc linkapp
		// dung linkapp luu trong bo nho
		if ("".equals(linkapp)) {
			// If the server link has not arrived yet, the link saved from the last rewarded
			// install, or macdinh, is used.
			linkapp = linklaytudata;
		}

		if (installapp == false) {
			Uri uri = Uri.parse(linkapp);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}

			// Marks an install as pending so that the next onResume checks the package and pays
			// the reward.
			trangthai = 1;

		} else {
			// Trong bo nho da install link nay
			// Neu key trong database = key trong bo nho
			if (linklaytudata.equalsIgnoreCase(linkapp)) {

				// The promoted link is the one already rewarded, so the market is not opened and
				// trangthai stays unchanged.
				AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
						EarnFreeRubyActivity.this);
				alertDialogBuildertb1.setTitle("Install Game");
				alertDialogBuildertb1
						.setIcon(R.drawable.icon_info);
				alertDialogBuildertb1

						.setMessage("You have done Install Game. Please come back later with new game.")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										dialog.cancel();

									}
								});
				AlertDialog alertDialog = alertDialogBuildertb1.create();
				// show alert
				alertDialog.show();
				bt_install.setBackgroundResource(R.drawable.bt_installgame_end);

			} else {
				// key database <> linklaytudata

				Uri uri = Uri.parse(linkapp);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);

				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, " unable to find market app",
							Toast.LENGTH_LONG).show();
				}

				trangthai = 1;

			}

		}

	}

	// add ruby when completed install game
	public void AddRubyInstallApp() {

		// Checks the package named in linkapp, which is the link InstallGame last opened unless
		// the fetch has replaced it since.
		if (CheckInstallGame(linkapp)) {

			score = score + 100;
			Save_RubyXuongBoNho();

			SharedPreferences luuch = getSharedPreferences("MYSUGGET",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();

			// Storing the flag and the link lets SetBackgroundInstallapp and InstallGame treat
			// this link as done until a different one is fetched.
			editor.putBoolean("KEY_INSTALLAPP", true);
			editor.putString("KEY_LINKAPP", linkapp);
			editor.commit();
			// The reward is given, so a later resume does not give it again.
			trangthai = 0;

			// The award dialog is delayed by 2 seconds; its OK button marks the install button as
			// done and refreshes the label.
			checkgio = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {

					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							EarnFreeRubyActivity.this);
					alertDialogBuildertb1.setTitle("Award Ruby");
					alertDialogBuildertb1
							.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1

							.setMessage(
									"You have received +100 RUBY for Install Game")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

											bt_install
													.setBackgroundResource(R.drawable.bt_installgame_end);
											Update_Ruby();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					// show alert
					alertDialog.show();

				}
			};

			checkgio.start();

		} else {

			// trangthai is left at 1 here, so every later resume checks again and repeats this
			// toast until the game is installed.
			Toast.makeText(getApplicationContext(),
					"Sorry, You must completed Install The Game. Try Again!",
					Toast.LENGTH_SHORT).show();
		}

	}

	// load ruby tu bo nho (da ma hoa)
	public void Load_RubyTuBoNho() {

		// A missing entry decrypts the encrypted default, so a new player starts at 100; if MCrypt
		// throws, the outer catch leaves score unchanged.
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET",
					Context.MODE_PRIVATE);

			String score_default = MCrypt.encrypt(key_AES, "100");

			String score_laytushare = pref.getString("KEY_LINKDOWMLOAD_ABC_KT",
					score_default);

			String score_giaima = MCrypt.decrypt(key_AES, score_laytushare);

			try {

				// The decrypted text is trimmed before parsing because padding around the digits
				// would make parseInt fail.
				score = Integer.parseInt(score_giaima.trim());

			} catch (Exception e) {

				// Stored text that decrypts to something other than a number resets score to the
				// default of 100.
				score_giaima = MCrypt.decrypt(key_AES, score_default);

				score = Integer.parseInt(score_giaima.trim());

			}

		} catch (Exception e) {

		}

	}

	// Save_RubyXuongBoNho
	public void Save_RubyXuongBoNho() {
		SharedPreferences luuch = getSharedPreferences("MYSUGGET",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = luuch.edit();

		String score_mahoa;
		try {
			String score_can_mahoa = String.valueOf(score);
			score_mahoa = MCrypt.encrypt(key_AES, score_can_mahoa);
			// If encryption throws, the encrypted entry keeps its old value, while KEY_RUBY_SCORE
			// below is still updated.
			editor.putString("KEY_LINKDOWMLOAD_ABC_KT", score_mahoa);

		} catch (Exception e) {

		}
		// A plain integer copy is kept alongside the encrypted one; Load_RubyTuBoNho reads only
		// the encrypted entry.
		editor.putInt("KEY_RUBY_SCORE", score);
		editor.commit();

	}

	// update ruby to view when achivement ruby
	private void Update_Ruby() {

		// load ruby tu bo nho

		Load_RubyTuBoNho();

		// Update_Ruby reloads before drawing, so the label shows the stored value even when score
		// was changed elsewhere without saving.
		tv_ruby.setText(String.valueOf(score));
	}

	// resume when achivement ruby
	@Override
	protected void onResume() {
		// bien trang thai
		if (trangthai == 1) {
			// Runs when the user comes back from the market page opened by InstallGame.
			AddRubyInstallApp();

		}
		// The label and both button looks are recomputed on each return, since rewards and
		// counters may have changed while the screen was hidden.
		Update_Ruby();
		SetBackgroundInstallapp();
		TinhNgaySetBackgroundIV();

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A pending award dialog is not shown on a closed screen.
		if (checkgio != null)
			checkgio.cancel();
		// The click player is released here because onCreate creates it once for the life of the
		// screen.
		soundclick.release();
		super.onDestroy();
	}

	// lay linkapp
	public class AsynTaskLinkInstallGame extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// MyFunctions is created on the worker thread, so its network work does not block
				// the UI.
				myfunctions = new MyFunctions(EarnFreeRubyActivity.this);

				// If the request or the "linkpics1words" lookup throws, linkapp keeps its previous
				// value, usually empty, and the stored link is used instead.
				linkapp = myfunctions.getAllLink().getString(
						"linkpics1words");

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the main thread, so it can update the install button for the new linkapp.
			SetBackgroundInstallapp();

			super.onPostExecute(result);
		}
	}

	// unityads
	private class UnityAdsListener implements IUnityAdsListener {

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

			// The count is re-read from storage because the field may be stale when Unity calls
			// back.
			SharedPreferences pref = getSharedPreferences("MYSUGGET",
					Context.MODE_PRIVATE);
			viewadsunity = pref.getInt("KEY_LINKADS", 0);

			// reward ruby
			// Load ruby tu bo nho
			Load_RubyTuBoNho();

			// Every finish call, whatever its FinishState, counts one view and adds 15: a player
			// at 100 ruby with 3 views ends at 115 ruby with 4 views.
			viewadsunity++;
			score = score + 15;

			// Luu ruby giam dc xuong bo nho

			SharedPreferences luuch = getSharedPreferences("MYSUGGET",
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = luuch.edit();

			editor.putInt("KEY_LINKADS", viewadsunity);
			editor.commit();
			Save_RubyXuongBoNho();
			// The label is refreshed here directly, since this path shows a toast rather than a
			// dialog with an OK button.
			Update_Ruby();
			Toast.makeText(getApplicationContext(),
					"You have received +15 RUBY for watch video",
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onUnityAdsReady(String placementId) {

		}

		@Override
		public void onUnityAdsStart(String placementId) {

		}
	}

}
