/*
 * Runs the libGDX game inside an Android activity and connects it to Android UI, sign-in and
 * sharing. onCreate prepares prefs, the database, the referrer, animation quality, the asset
 * folder and the Google+ client before and after handing BirdGame to initialize. The game then
 * calls back into this activity to show numbered dialogs, wait dialogs and the share or sign-in
 * flows. showDialogWithArgs stores a Bundle in dialogArgs, and onCreateDialog and onPrepareDialog
 * read it; when the state a dialog needs is not ready, they ask for the same id again 100 ms later
 * through showDialogDelayed. onActivityResult routes the Facebook connect (request 2), sharing
 * (1), Google+ (0 and 9000) and billing (5) results back into the game.
 */
package com.taldetor.android.game.fishadventure.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.GooglePlusUtil;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.heyzap.sdk.HeyzapLib;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.toppanel.TopPanel;
import com.taldetor.android.view.flingview.Titled;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.birdland.ParrotItem;
import garteto.birdland.ShopItem;
import garteto.download.CacheDownloader;
import garteto.db.GameDatabase;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.data.RewardNotifier;
import garteto.data.ShopManager;
import garteto.scene.AquariumScreen;
import garteto.shop.AdLauncher;
import garteto.shop.BendDialog;
import garteto.dialog.CagesDialog;
import garteto.shop.GiftListDialog;
import garteto.shop.GiftPickDialog;
import garteto.shop.ItemDialog;
import garteto.shop.NoticeDialog;
import garteto.shop.PetLabPanel;
import garteto.shop.PreviewDialog;
import garteto.shop.ShopDialog;
import garteto.shop.StyledAlertDialog;
import garteto.shop.ThemeDialog;
import garteto.shop.WaitDialog;
import garteto.util.Analytics;
import garteto.util.Config;
import garteto.util.FontLoader;
import garteto.util.ToastUtil;

/**
 * Registers itself as the PlusClient's connection, failure and person-loaded listener, so
 * onConnected, onConnectionFailed and onPersonLoaded below receive the Google+ events.
 */
public class MainActivity extends AndroidApplication implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, PlusClient.OnPersonLoadedListener {

	protected static final String NULL_TEXT = null;

	public BirdGame game;

	/**
	 * Used only in onActivityResult request 2, which sets state 1 on it when no session exists; it
	 * may stay null, so that use is null-checked.
	 */
	FacebookStateListener facebookStateListener;

	/**
	 * Must be set before dialog 23 is prepared, since onPrepareDialog reads the gift type and the
	 * chosen item or fish from it.
	 */
	public GiftPickDialog giftPickDialog;
	/**
	 * Null until dialog 23 is first created; onPrepareDialog case 23 and setDialogImage both work
	 * on this same instance.
	 */
	StyledAlertDialog itemDialog = null;

	/**
	 * Read by dialog 26 for the chosen pet and by dialog 27 for the chosen gift; it must be set
	 * before either is shown.
	 */
	public GiftListDialog basketGiftDialog;

	StyledAlertDialog snailDialog = null;

	/**
	 * Bundle of the latest showDialogWithArgs call, shared by every numbered dialog, so a newer
	 * call replaces the args that an earlier delayed retry would read.
	 */
	Bundle dialogArgs;

	/**
	 * queueDialog only shows dialog 11 when this list grows from empty to one entry; later entries
	 * only wait in the list.
	 */
	ArrayList pendingDialogArgs = new ArrayList();

	/**
	 * Runs the 100 ms dialog retries and the 5 s delays; onCreate replaces it with a new Handler
	 * made on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Set through setPlusOneButton; onResume and request 0 in onActivityResult initialize it again
	 * so it reflects the current client.
	 */
	private PlusOneButton plusOneButton = null;

	/**
	 * Becomes true only after a resolution activity for request 9000 returns OK; onPersonLoaded
	 * links the account to the server only while it is true.
	 */
	private boolean resolvingError = false;
	/**
	 * True only for build "2" on Froyo or later; it gates every connect and disconnect of
	 * plusClient.
	 */
	public boolean plusEnabled = false;

	/**
	 * External files are read from the storage root, where CacheDownloader and BirdGame write the
	 * cache ("/Android/data/<package>/.cache/..."), not from the app's own external files folder.
	 */
	@Override
	protected AndroidFiles createFiles() {
		return new DefaultAndroidFiles(getAssets(), this, true) {
			@Override
			protected String initExternalFilesPath(ContextWrapper context) {
				return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The static default "2" is replaced by the build string resource here; sdkEnabled
		// compares it with "5" ignoring case, while initTapjoy and initAds use an exact match.
		buildType = getResources().getString(R.string.build);
		sdkEnabled = !buildType.equalsIgnoreCase("5");
		if (sdkEnabled){
			// The Heyzap SDK is loaded only when sdkEnabled is true.
			HeyzapLib.load(this);
		}

		this.typeface = FontLoader.load(this);

		// GamePrefs must be initialized first, because setLastIn and the first-launch checks below
		// read and write it.
		GamePrefs.getInstance().init(this);

		GamePrefs.getInstance().setLastIn(System.currentTimeMillis());

		// A failed database setup is ignored so the game still starts; onDestroy ignores a failed
		// close the same way.
		try {
			GameDatabase.getInstance().init(this.getApplicationContext());
		} catch (Exception e) {
		}

		try {
			// On the first launch the flag is cleared before the referrer is read, and the catch
			// clears it too, so a bad referrer cannot make this run again. The referrer comes from
			// the default shared prefs key "referrer"; an empty string means none, and only its
			// "user_id" parameter is kept.
			if (GamePrefs.getInstance().isFirstTime()) {
				GameSession.referred = true;

				GamePrefs.getInstance().setFirstTime(false); 
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
				String referrer = prefs.getString("referrer", "");
				
				if (!referrer.equals("")) {
					HashMap referrerParams = ToastUtil.parseReferrer(referrer);
					
					if (referrerParams != null) {
						GameSession.referrerUserId = (String) referrerParams.get("user_id");
					}
				}
			}
		} catch (Exception e) {
			GamePrefs.getInstance().setFirstTime(false);
		}

		ToastUtil.init(this.getApplicationContext());

		//check quality
		Config.animQuality = GamePrefs.getInstance().getAnimQuality(1);

		if (Config.animQuality == 2) {
			Config.animQualityName = "low";
		} else {
			Config.animQualityName = "high";
		}

		Config.debugMode = false;

		this.handler = new Handler();
		// The game is created and handed to initialize with accelerometer and compass off, the
		// screen kept awake and GLES 3 off.
		this.game = new BirdGame(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.useWakelock = true;
		cfg.useGL30 = false;
		initialize(this.game, cfg);

		// The screen size is copied into Config after initialize; it chooses the asset folder
		// below.
		int[] sl = ToastUtil.getScreenSize(this);
		Config.screenSize[0] = sl[0];
		Config.screenSize[1] = sl[1];

		// Only widths 320 and 480 pick an asset folder. Other widths leave Config.platform and
		// Config.assetDir at their previous values.
		if (Config.screenSize[0] == 320) {
			Config.platform = "low";
			Config.assetDir = "gfx/res_320_480/";
		} else if (Config.screenSize[0] == 480) {
			Config.platform = "medium";
			Config.assetDir = "gfx/res_480_800/";
		}

		DebugLog.log("width: " + Config.screenSize[1] + " height: " + Config.screenSize[0]);

		game.setSceneEnabledAsync(false);

		// Google+ is used only on build "2" and API level 8 or later; on other builds the client
		// below is built but never connected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && buildType.equals("2")) {
			plusEnabled = true;
		}

		// Requests the login and profile scopes and the AddActivity moment type; this activity
		// receives the connection and failure callbacks.
		plusClient = new PlusClient.Builder(this, this, this)
		.setScopes("https://www.googleapis.com/auth/plus.login", "https://www.googleapis.com/auth/plus.me")
		.setVisibleActivities("http://schemas.google.com/AddActivity")
		.build();

		// Shown by resolveGooglePlusError while sign-in is pending; onConnectionFailed uses
		// isShowing to decide whether to start a resolution, and onPersonLoaded dismisses it.
		signInProgress = new ProgressDialog(this);
		signInProgress.setMessage("Signing in...");
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Needs a current GameSession with userData, since the user id is passed to Tapjoy right after
	 * it connects; nothing runs on build "5".
	 */
	public void initTapjoy() {
		if (!buildType.equals("5")) {
			if (DebugLog.enabled) {
				com.tapjoy.t.a(true);
			}
			com.tapjoy.e.a(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");

			com.tapjoy.e.a().a(GameSession.getCurrent().userData.userId);
		}
	}

	/**
	 * Shows the AdLauncher on every build except "5".
	 */
	public void initAds() {
		if (!buildType.equals("5")) {
			AdLauncher al = new AdLauncher(this);
			al.show();
		}
	}

	@Override
	protected void onResume() {
		DebugLog.log("MainActivity onResume");

		// The aquarium camera zoom returns to 1 on every resume.
		if (AquariumScreen.instance != null) {
			AquariumScreen.instance.getGameState().camera.zoom = 1.0F;
		}

		// If the game singleton is gone, the activity finishes instead of resuming; otherwise the
		// game's context is pointed back at this instance before libGDX resumes in super.onResume.
		if (BirdGame.getInstance() == null) {
			finish();
		} else {
			BirdGame.getInstance().stopped = false;

			BirdGame.getInstance().context = this;
		}

		super.onResume();

		// The +1 button is initialized again on each resume with request code 0, so its count and
		// state stay current.
		if(plusOneButton != null) {
			Log.d("my", "MainActivity onResume");
			plusOneButton.initialize(plusClient, "https://market.android.com/details?id=com.taldetor.android.game.fishadventure", 0);
		}
	}

	private LoadingDialog loadingDialog;

	/**
	 * Keeps one LoadingDialog for the activity; while it is showing, repeated calls do nothing, so
	 * taps neither reload it nor count twice in analytics. load starts after show.
	 */
	public void showLoadingDialog()  {
		if(loadingDialog == null || !loadingDialog.isShowing()) {
			if(loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			loadingDialog.load();
			Analytics.trackShop();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (TopPanel.instance != null) {
			TopPanel.instance.refresh();
		}

		return true;
	}

	@Override
	protected void onPause() {
		DebugLog.log("MainActivity-onPause");
		if (BirdGame.getInstance() != null) {
			BirdGame.getInstance().stopped = false;
		}

		GamePrefs.getInstance().saveUserData();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DebugLog.log("MainActivity-onDestroy");

		try {
			GameDatabase.getInstance().close();
		} catch (Exception e) {
		}

		GamePrefs.getInstance().saveUserData();

		if (this.game != null && this.game.billing != null) {
			this.game.billing.dispose();
			this.game.billing.release();
		}

		if (plusEnabled) {    
			plusClient.disconnect();     
		}

		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (plusEnabled) {    
			Log.d("my", "onStart connect");        
			plusClient.connect();     
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (plusEnabled) {    
			plusClient.disconnect();     
		}
		Log.d("my", "onStop");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d;

		switch (id) {
		case 1:

			d = new PreviewDialog(this, R.style.DialogTheme);

			break;

		case 2:

			d = new StyledAlertDialog(this);

			break;

		case 3: {
			// Dialog for renaming a fish
			final Dialog renameDialog = new Dialog(this, R.style.DialogTheme);
			d = renameDialog;
			Typeface font = Typeface.createFromAsset(getAssets(), "impressbt.ttf");
			renameDialog.setContentView(R.layout.dialog_rename);
			((TextView) renameDialog.findViewById(R.id.rename_title_text)).setText(R.string.rename_title);
			((TextView) renameDialog.findViewById(R.id.rename_title_text)).setTypeface(font);

			if (dialogArgs == null) {
				break;
			}

			renameDialog.findViewById(R.id.rename_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					renameDialog.dismiss();
				}
			});
			renameDialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog(3);
				}
			});

			break;
		}

		case 4:

			d = new ItemDialog(this);

			break;

		case 5:

			// OK starts a coin purchase through billing; without a game or billing it only closes
			// the dialog.
			d = new StyledAlertDialog(this).setTitleResource(R.string.not_enough_buy_more_seashells).setIconResource(R.drawable.cancel).setMessageResource(R.string.not_enough_seashells_desc)
					.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							if (game == null || game.billing == null) {
								dialog.dismiss();
								return;
							}

							game.billing.addCoinsPlayer();
						}
					});

			break;

		case 6: {
			// The not-connected notice cannot be cancelled, and OK shows it again 5 s later, so it
			// returns after each OK.
			StyledAlertDialog st = new StyledAlertDialog(this);
			st.setCancelable(false);
			st.setMessageResource(R.string.you_are_not_connected);
			d = st.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int whichButton) {
					final Handler h = new Handler();

					h.postDelayed(new Runnable() {
						@Override
						public void run() {
							showDialogWithArgs(6, new Bundle());
						}
					}, 5000);
				}
			});

			break;
		}

		case 7: {

			StyledAlertDialog df = new StyledAlertDialog(this);
			d = df;
			df.setCancelable(false);

			// Without args at creation it asks for dialog 7 again in 100 ms. Error 0 shows wrong
			// username or password, 1 asks to enter them, 2 says try later, 3 gives the cannot-try
			// reason, 4 says connection lost; any other code sets no message.
			if (dialogArgs == null) {
				this.showDialogDelayed(7);
				break;
			}

			final int error = dialogArgs.getInt("error");

			if (error == 1) {
				df.setMessageResource(R.string.error_try_enter_username_password);
			} else if (error == 2) {
				df.setMessageResource(R.string.error_try_later);
			} else if (error == 3) {
				df.setMessageResource(R.string.error_cannot_try_reason);
			} else if (error == 0) {
				df.setMessageResource(R.string.WrongUsernameOrPassword);
			} else if (error == 4) {
				Log.d("NetworkConnectivityListener", "ERROR_CODE_CONNECTION_LOST");
				df.setMessageResource(R.string.connection_lost);
			}

			d = df.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int whichButton) {
					onBackPressed();

				}
			});

			break;
		}

		case 8: {

			// The title, subtitle, message and icon are fixed here; onPrepareDialog case 8 sets
			// the level footer and the close button on each showing.
			StyledAlertDialog facebookDialog = new StyledAlertDialog(this);
			d = facebookDialog;
			facebookDialog.setTitleResource(R.string.connected_with_fb);
			facebookDialog.setSubtitleResource(R.string.fb_connected_subtitle);
			facebookDialog.setMessage(getResources().getString(R.string.fb_name_will_be_the_same_all));
			facebookDialog.setIconResource(R.drawable.facebook_icon);
			facebookDialog.setNeutralButtonResource(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();

				}
			});

			break;
		}

		case 9: {
			StyledAlertDialog googleDialog = new StyledAlertDialog(this);
			d = googleDialog;
			// The names need a current session; without one the dialog is returned without content
			// and a retry is scheduled, and onPrepareDialog case 9 fills the message again on each
			// showing.
			if (GameSession.getCurrent() != null) {
				googleDialog.setTitleResource(R.string.connected_with_google);
				googleDialog.setMessage(String.format(getResources().getString(R.string.name_will_be_google), GameSession.getCurrent().getFirstName(), GameSession.getCurrent().getLastName()));
				googleDialog.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();

					}
				});
				break;
			}

			this.showDialogDelayed(9);

			break;
		}

		case 10: {
			StyledAlertDialog langDialog = new StyledAlertDialog(this);
			d = langDialog;
			langDialog.setMessageResource(R.string.lang);
			break;
		}

		case 11: {

			StyledAlertDialog infoDialog = new StyledAlertDialog(this);
			d = infoDialog;
			// OK only writes a log line; it has no other effect.
			infoDialog.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DebugLog.log("CLICKED");
				}
			});

			break;
		}

		case 12: {

			StyledAlertDialog logDialog = new StyledAlertDialog(this);
			d = logDialog;

			// Logout confirmation with a cancel that does nothing; dialog 24 shows the same
			// message without cancel and cannot be cancelled.
			logDialog.setPositiveButtonResource(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AquariumScreen.instance.logout();
				}
			}).setNegativeButtonResource(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).setMessageResource(R.string.logout_confirm);

			break;
		}

		case 13: {
			StyledAlertDialog readmeDialog = new StyledAlertDialog(this);
			d = readmeDialog;

			readmeDialog.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				}
			}).setMessageResource(R.string.readmefirst);

			break;
		}

		case 14:
			d = new CagesDialog(this, R.style.DialogTheme);
			break;

		case 15:
			d = new ThemeDialog(this, R.style.DialogTheme);
			break;

		case 17:
			d = new StyledAlertDialog(this);
			break;

		case 18:
			d = new BendDialog(this, R.style.DialogTheme);
			break;

		case 20:
			d = new NoticeDialog(this);
			break;

		case 21:

			// The text is formatted once at creation from the player's level and the pet's name,
			// so it needs a current session. OK clears isPetsAdvice and refreshes the pets lab
			// tab.
			d = new StyledAlertDialog(this).setTitleResource(R.string.first_time_title).setIconResource(R.drawable.pets_lab).setMessage(
					String.format(getResources().getString(R.string.pet_lab_description), String.valueOf(GameSession.getCurrent().userData.player.level), GameSession.getCurrent().userData.pet.name))
					.setNeutralButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {

							GameSession.getCurrent().isPetsAdvice = false;

							AquariumScreen.instance.updatePetsLabTab();
						}
					});

			break;

		case 22:
			d = new StyledAlertDialog(this);
			break;

		case 23:

			// Kept in the itemDialog field so onPrepareDialog case 23 and setDialogImage can reach
			// it.
			itemDialog = new StyledAlertDialog(this);

			d = itemDialog;

			break;

		case 24: {

			StyledAlertDialog logoutDialog = new StyledAlertDialog(this);
			d = logoutDialog;
			logoutDialog.setCancelable(false);
			logoutDialog.setPositiveButtonResource(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AquariumScreen.instance.logout();
				}
			}).setMessageResource(R.string.logout_confirm);

			break;
		}

		case 25:
			d = new PetLabPanel(this);
			break;

		case 26:

			// Kept in snailDialog so onPrepareDialog case 26 can fill it.
			snailDialog = new StyledAlertDialog(this);

			d = snailDialog;

			break;

		case 27:
			d = new StyledAlertDialog(this);
			break;

		default:
			d = super.onCreateDialog(id);
			break;
		}

		return d;
	}

	/**
	 * While AquariumScreen.instance is null, nothing is stored and nothing is shown. The args are
	 * stored before showDialog because showDialog runs onCreateDialog and onPrepareDialog right
	 * away, and both read dialogArgs.
	 */
	public void showDialogWithArgs(int id, Bundle args) {
		if (AquariumScreen.instance != null) {
			dialogArgs = args;

			showDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:

			// The preview takes the bitmap the game left in game.bitmap and clears it, so each
			// showing needs a new bitmap; without one, the dialog is asked for again every 100 ms
			// until it arrives.
			if (this.game != null && this.game.bitmap != null) {
				((PreviewDialog) dialog).setPreview(this.game.bitmap);

				this.game.bitmap = null;

				break;
			}

			showDialogDelayed(1);

			break;

		case 2: {

			StyledAlertDialog fishDialog = (StyledAlertDialog) dialog;

			if (AquariumScreen.instance != null && dialogArgs != null) {
				// The fish comes from the id under "user.fish.id" and is cast to FishHook. The
				// message is formatted with its name and sell price, e.g. "Bubbles" and 120.
				final FishHook fsh = (FishHook) AquariumScreen.instance.findFishById(dialogArgs.getString("user.fish.id"));

				if (fsh != null) {
					// Yes, no and cancel all put the fish back to state 0, so the fish is released
					// whichever way the dialog closes. Yes also sells it: once the server took it,
					// the game thread drops it from the tank and the cage and pays reward 7.
					fishDialog.setNegativeButtonResource(android.R.string.yes, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {
							fsh.setState(0);
							// The scene is changed through queueTask on the game thread once the
							// server confirms the sale. On error nothing more happens, so the fish
							// stays in the tank with state 0.
							FishApi.sellParrot(fsh.fishData.userParrotId, new ResponseCallback() {
								@Override
								public void onSuccess(JSONObject json) {
									BirdGame.getInstance().queueTask(new Runnable() {
										@Override
										public void run() {
											AquariumScreen.instance.removeFishById(fsh.fishData.userParrotId);
											AquariumScreen.instance.removeParrot(fsh.fishData.userParrotId);
											RewardNotifier.getInstance().showRewardWith(7, fsh.fishData, true);
										}
									});
								}

								@Override
								public void onError(String message, Exception exception) {
								}
							});
						}
					}).setNeutralButtonResource(android.R.string.no, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {
							fsh.setState(0);
						}
					}).setMessage(String.format(getResources().getString(R.string.dialog_fish_text), fsh.fishData.name, Integer.valueOf(fsh.fishData.sellPriceCoins)))
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(final DialogInterface d) {
							fsh.setState(0);
						}
					});
				}

				break;
			}

			showDialogDelayed(2);

			break;
		}

		case 3: {

			if (dialogArgs == null) {
				showDialogDelayed(3);
				break;
			}

			// The hint shows the fish's current name, and the field is cleared on each showing so
			// text typed for an earlier fish does not carry over.
			String fishId = dialogArgs.getString("user.fish.id");
			FishActor fish = AquariumScreen.instance.findFishById(fishId);
			EditText text = (EditText) dialog.findViewById(R.id.rename_text);
			text.setHint(fish.fishData.name);
			text.setText("");

			break;
		}

		case 4:

			final ItemDialog itemInfoDialog = (ItemDialog) dialog;

			if (AquariumScreen.instance != null && dialogArgs != null) {
				// The item is found by the "user.item.id" arg, and its data goes to the dialog
				// together with that same id.
				itemInfoDialog.setItem(AquariumScreen.instance.findItemById(dialogArgs.getString("user.item.id")).data, dialogArgs.getString("user.item.id"));
				break;
			}

			showDialogDelayed(4);

			break;

		case 8:

			if (GameSession.getCurrent() != null
					&& (GameSession.getCurrent() == null || GameSession.getCurrent().userData != null)) {
				((StyledAlertDialog) dialog).setFooter("" + GameSession.getCurrent().userData.level);

				if (plusEnabled && plusClient.isConnected()) {
					((StyledAlertDialog) dialog).setCloseListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
					break;
				}

				((StyledAlertDialog) dialog).hideCloseButton();
				break;
			}

			showDialogDelayed(8);

			break;

		case 9:

			if (GameSession.getCurrent() == null) {
				showDialogDelayed(9);

				break;
			}

			((StyledAlertDialog) dialog).setMessage(String.format(getResources().getString(R.string.name_will_be_google), GameSession.getCurrent().getFirstName(), GameSession.getCurrent().getLastName()));

			if (plusEnabled && plusClient.isConnected()) {
				((StyledAlertDialog) dialog).setCloseListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closing links the Google+ account to the server before going back.
						syncGooglePlusAccount();

						onBackPressed();

					}
				});
				break;
			}

			((StyledAlertDialog) dialog).hideCloseButton();
			break;

		case 11:

			if (dialogArgs == null) {
				showDialogDelayed(11);
				break;
			}

			try {
				final StyledAlertDialog sa = (StyledAlertDialog) dialog;
				// The title and message use the fish found by "user.fish.id"; if that lookup or
				// any other step throws, the outer catch asks for dialog 11 again in 100 ms.
				FishActor fh = AquariumScreen.instance.findFishById(dialogArgs.getString("user.fish.id"));
				sa.setTitleResource(R.string.share_google_plus).setMessage(String.format(getResources().getString(R.string.share_entry), fh.fishData.name));
				String.format(BirdGame.getInstance().activity.getResources().getString(R.string.share_entry), fh.fishData.name);
				// The fish picture is read from the cache file named by the hash of its URL,
				// downloaded first when needed; the icon is set on the UI thread. If this fails,
				// the trace is printed and the dialog keeps its earlier icon.
				String image = Config.serverUrl + "assets/apps/fishgame/fishes/" + fh.fishData.parrotId + ".png";

				try {
					File file = CacheDownloader.getOrDownloadFile(image, "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/" + ToastUtil.hashName(image), null);

					FileInputStream in = new FileInputStream(file);
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();

					BirdGame.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							sa.setIconBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Close is offered only while Google+ is connected; otherwise the close button is
				// hidden.
				if (plusEnabled && plusClient.isConnected()) {
					sa.setCloseListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
					break;
				}

				((StyledAlertDialog) dialog).hideCloseButton();
				break;
			} catch (Exception e) {
				showDialogDelayed(11);
				break;
			}

		case 14:

			// Needs the session, its userData, the aquarium screen and its tankData; if any is
			// missing, the dialog is asked for again in 100 ms.
			if (GameSession.getCurrent() != null && GameSession.getCurrent().userData != null && AquariumScreen.instance != null && AquariumScreen.instance.tankData != null) {
				// The pet is shown only when Config.viewMode is 2 and a pet id exists. Otherwise
				// the cage is shown with the player's level.
				if (2 == Config.viewMode && GameSession.getCurrent().userData.pet.petId != null) {
					((CagesDialog) dialog).setCage(GameSession.getCurrent().userData.pet.petId, false, -1, AquariumScreen.instance.tankData.maxParrot, GameSession.getCurrent().userData.player.cages.size());
					break;
				}

				((CagesDialog) dialog).setCage(GameSession.getInstance().getCurrentCage().userCageId, true, GameSession.getInstance().userData.level, AquariumScreen.instance.tankData.maxParrot, GameSession.getInstance().userData.cages.size());
				break;
			}

			showDialogDelayed(14);

			break;

		case 17: {

			StyledAlertDialog shareDialog = (StyledAlertDialog) dialog;

			if (AquariumScreen.instance != null && dialogArgs != null) {
				final FishHook fsh = (FishHook) AquariumScreen.instance.findFishById(dialogArgs.getString("user.fish.id"));

				if (fsh != null) {
					// Yes opens FacebookActivity with method "shareSpin" under request 1; after an
					// OK result, onActivityResult shares the app 5 s later. No and cancel put the
					// fish back to state 0. The message shows the roulette spin count.
					shareDialog.setNegativeButtonResource(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent fb = new Intent(MainActivity.this, FacebookActivity.class);
							fb.putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
							fb.putExtra("method", "shareSpin");
							fb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							startActivityForResult(fb, 1);
						}
					}).setPositiveButtonResource(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fsh.setState(0);
						}
					}).setMessage(String.format(getResources().getString(R.string.share_fb_game_spin), Integer.valueOf(GamePrefs.getInstance().getRouletteSpinsCount()))).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							fsh.setState(0);
						}
					});
				}

				break;
			}

			showDialogDelayed(17);

			break;
		}

		case 18:

			// Dialog 18 is asked for again only while the game does not exist; otherwise it needs
			// no preparation.
			if (this.game == null) {
				this.showDialogDelayed(18);
			}

			break;

		case 19:

			// Dialogs 19 and 20 are closed at once when there is no game.
			if (this.game == null) {
				this.dismissDialog(19);
			}

			break;

		case 20:

			if (this.game == null) {
				this.dismissDialog(20);
			}

			break;

		case 22: {

			StyledAlertDialog featherDialog = (StyledAlertDialog) dialog;

			if (AquariumScreen.instance == null) {
				showDialogDelayed(22);

				break;
			}

			// Yes and cancel set state 4 on the dialog; no does nothing. The message shows the
			// player's reward amount.
			featherDialog.setNegativeButtonResource(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((StyledAlertDialog) dialog).setState(4);
				}
			}).setPositiveButtonResource(android.R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).setMessage(String.format(getResources().getString(R.string.dialog_feather_message), Integer.valueOf(GameSession.getCurrent().userData.player.rewardAmount))).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					((StyledAlertDialog) dialog).setState(4);
				}
			});

			break;
		}

		case 23: {

			// The shown name depends on the gift type. An item takes the selected item's name; a
			// fish takes the title of the last fish the loops examined, which is the matched one
			// after a match; coins and feathers use the config amount, e.g. giftCoins 50 gives "50
			// coins".
			if (game == null) {
				showDialogDelayed(23);
			}

			String name = "";
			ParrotItem fishItem = null;
			Titled giftItem = null;

			if (giftPickDialog.gift.type.equalsIgnoreCase("item")) {
				name = giftPickDialog.selectedItem.name;

				ShopItem item = null;
				boolean isFind = false;

				// Food items are searched first and decor items only if nothing matched. giftItem is
				// set only on a match.
				for (int i = 0; i < ShopManager.getInstance().foodItems.size(); i++) {
					item = (ShopItem) ShopManager.getInstance().foodItems.get(i);

					if (giftPickDialog.selectedItem.itemId.equalsIgnoreCase(item.getItemId())) {
						isFind = true;
						break;
					}
				}

				// When the food loop ends without a match, item still holds the last food item, so
				// it is reset to null here, and that null is what starts the decor search.
				if (!isFind) {
					item = null;
				}

				if (item == null) {
					for (int i = 0; i < ShopManager.getInstance().decorItems.size(); i++) {
						item = (ShopItem) ShopManager.getInstance().decorItems.get(i);

						if (giftPickDialog.selectedItem.itemId.equalsIgnoreCase(item.getItemId())) {
							isFind = true;
							break;
						}
					}
				}

				if (isFind) {
					giftItem = item;
				}
			} else if (giftPickDialog.gift.type.equalsIgnoreCase("fish")) {
				boolean isFind = false;

				// Fishes are searched first, then creatures; name is updated on each fish
				// examined, so it ends on the matched fish when there is one.
				for (int i = 0; i < ShopManager.getInstance().fishes.size(); i++) {
					fishItem = (ParrotItem) ShopManager.getInstance().fishes.get(i);

					name = fishItem.getTitle2();

					if (giftPickDialog.selectedFish.parrotId.equalsIgnoreCase(fishItem.getParrotId())) {
						isFind = true;
						break;
					}
				}

				if (!isFind) {
					for (int i = 0; i < ShopManager.getInstance().creatures.size(); i++) {
						// creatures also holds the producer items, which are no fish
						if (!(ShopManager.getInstance().creatures.get(i) instanceof ParrotItem))
							continue;
						fishItem = (ParrotItem) ShopManager.getInstance().creatures.get(i);

						name = fishItem.getTitle2();

						if (giftPickDialog.selectedFish.parrotId.equalsIgnoreCase(fishItem.getParrotId())) {
							break;
						}
					}
				}
			} else if (giftPickDialog.gift.type.equalsIgnoreCase("coin")) {
				name = GameSession.getInstance().userData.gameConfig.giftCoins + " coins";

				this.itemDialog.setIconResource(R.drawable.seashell_icon);
			} else if (giftPickDialog.gift.type.equalsIgnoreCase("feather")) {
				name = GameSession.getInstance().userData.gameConfig.giftFeathers + " seashells";

				this.itemDialog.setIconResource(R.drawable.feathers_icon);
			}

			itemDialog.setMessage(String.format(getResources().getString(R.string.win), name));

			// For item gifts, giftItem comes from the shop search; for fish gifts it is the
			// fishItem the loops ended on. The icon is then read from the cache file named by the
			// hash of that item's getTitle value, and with no item the default gift icon is shown.
			if (giftPickDialog.gift.type.equalsIgnoreCase("item") || giftPickDialog.gift.type.equalsIgnoreCase("fish")) {
				if (giftItem == null) {
					if (fishItem != null) {
						giftItem = fishItem;
					}
				}

				if (giftItem != null) {
					try {
						String fileName = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/" + ToastUtil.hashName(giftItem.getTitle());
						File file = CacheDownloader.getOrDownloadFile(giftItem.getTitle(), fileName, null);

						FileInputStream in = new FileInputStream(file);
						final Bitmap icon = BitmapFactory.decodeStream(in);
						in.close();

						BirdGame.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								itemDialog.setIconBitmap(icon);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					itemDialog.setIconResource(R.drawable.gift_default_icon);
				}
			}

			// OK puts the default icon back for the next gift and updates the Tapjoy points.
			itemDialog.setNegativeButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					itemDialog.setIconResource(R.drawable.gift_default_icon);
					AquariumScreen.instance.getGameState().tapjoyUpdatePoints();
				}
			});

			break;
		}

		case 25: {

			if (GameSession.getCurrent() == null) {
				showDialogDelayed(25);
			}

			break;

		}

		case 26: {

			if (game == null) {
				showDialogDelayed(26);
			}

			// The message always names "Cute Snail"; the icon follows the basket's selected pet.
			snailDialog.setMessage(String.format(getResources().getString(R.string.win), "Cute Snail"));

			// A fish gift shows the fish's picture; any other gift the default icon.
			if (this.basketGiftDialog.selectedPet != null) {
				String image = Config.serverUrl + "assets/apps/fishgame/fishes/" + this.basketGiftDialog.selectedPet.parrotId + ".png";

				try {
					String fileName = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/" + ToastUtil.hashName(image);
					File file = CacheDownloader.getOrDownloadFile(image, fileName, null);

					FileInputStream in = new FileInputStream(file);
					final Bitmap icon = BitmapFactory.decodeStream(in);
					in.close();

					BirdGame.getInstance().activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							snailDialog.setIconBitmap(icon);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				snailDialog.setIconResource(R.drawable.gift_default_icon);
			}

			// OK puts back the default icon and updates the Tapjoy points.
			snailDialog.setNegativeButtonResource(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					snailDialog.setIconResource(R.drawable.gift_default_icon);
					AquariumScreen.instance.getGameState().tapjoyUpdatePoints();
				}
			});

			break;

		}

		case 27: {

			StyledAlertDialog rewardDialog = (StyledAlertDialog) dialog;

			if (AquariumScreen.instance == null) {
				showDialogDelayed(27);

				break;
			}

			// Yes and cancel both set state 4. No leaves the state unchanged.
			// Yes also takes the reward: the basket's chosen gift is opened, and the server pays it.
			rewardDialog.setNegativeButtonResource(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((StyledAlertDialog) dialog).setState(4);
					// The chosen basket gift is fetched with 0 as its second argument.
					basketGiftDialog.fetchItem(basketGiftDialog.selectedGift, 0);
				}
			}).setPositiveButtonResource(android.R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).setMessage(String.format(getResources().getString(R.string.dialog_reward_message), Integer.valueOf(GameSession.getCurrent().userData.player.rewardAmount))).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					((StyledAlertDialog) dialog).setState(4);
				}
			});

			break;
		}

		default:
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Posts showDialog on the handler after 100 ms and only logs any exception, so a failing retry
	 * cannot crash the activity. Because onPrepareDialog calls this again while its state is
	 * missing, a dialog keeps retrying every 100 ms until that state is ready.
	 */
	private void showDialogDelayed(final int dialogId) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					showDialog(dialogId);
				} catch (Exception e) {
					DebugLog.log(e.getMessage());
				}
			}
		}, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.log("MainActivity requestCode: " + requestCode + " resultCode: " + resultCode);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0: {
				Log.d("my", "onActivityForRes");
				if (plusOneButton != null) {
					Log.d("my", "mPlusOneButton is not null");
					// After the +1 flow returns, the button is initialized with a listener that
					// starts its intent under request 0 again.
					plusOneButton.initialize(plusClient, "https://market.android.com/details?id=com.taldetor.android.game.fishadventure", new PlusOneButton.OnPlusOneClickListener() {
						@Override
						public void onPlusOneClick(Intent intent) {
							startActivityForResult(intent, 0);
						}
					});
				}
				break;
			}

			case 1:
				// After a Facebook share, the app share offer follows 5 s later.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ToastUtil.shareAppInspace(MainActivity.this);
					}
				}, 5000);
				break;

			case 2: {
				// Only a result with "newToken" set is handled. With a session, the Facebook id is
				// stored on userData and sent to the server with FacebookConnectListener, and a
				// wait dialog covers the request; without one, the listener gets state 1 and any
				// wait dialog is closed.
				if (data != null && data.getBooleanExtra("newToken", false)) {
					String id = data.getStringExtra("userId");
					String name = data.getStringExtra("userName");
					String link = data.getStringExtra("userProfileUrl");
					String email = data.getStringExtra("userEmail");
					data.getStringExtra("accessToken");

					if (GameSession.getCurrent() != null) {
						GameSession.getInstance().userData.fbId = id;
						FishApi.connectFacebook(id, name, link, email, new FacebookConnectListener(this, id));
					} else {
						if (facebookStateListener != null) {
							facebookStateListener.setState(1);
						}

						dismissWaitDialog();
						break;
					}

					// The wait dialog is shown while the connect request above runs.
					showWaitDialog("");
				}

				break;
			}

			case REQUEST_CODE_RESOLVE_ERR: {
				// The resolution finished: the stored result is cleared, resolvingError is set so
				// onPersonLoaded links the account, and the client reconnects.
				Log.d("my", "REQUEST_CODE_RESOLVE_ERR onActivityResult");
				this.connectionResult = null;
				resolvingError = true;
				plusClient.connect();
				break;
			}

			default:
				break;
			}
		}

		if (requestCode == 5) {
			BirdGame.getInstance().billing.handleActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (AquariumScreen.instance != null) {
				AquariumScreen.instance.syncTankToServer();

				if (TopPanel.instance != null && TopPanel.instance.isShowing()) {
					TopPanel.instance.setVisible(false);
				} else {
					showDefaultDialog();
				}
			} else {
				showDefaultDialog();
			}

			return true;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set in onCreate from buildType; it is false only for build "5".
	 */
	public static boolean sdkEnabled = true;

	/**
	 * Offline, it shows the internet error toast on the game context's UI thread. Online, it
	 * starts FacebookActivity with method "fbConnect" under request 2, which onActivityResult
	 * handles.
	 */
	public void connectFacebook() {
		if (!BirdGame.getInstance().isConnected()) {
			BirdGame.getInstance().context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showInternetErrorMsg();
				}
			});
		} else {
			Intent fb = new Intent(this, FacebookActivity.class);
			fb.putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
			fb.putExtra("method", "fbConnect");
			fb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivityForResult(fb, 2);
		}
	}

	public void queueDialog(Bundle args) {
		this.pendingDialogArgs.add(args);

		if (this.pendingDialogArgs.size() == 1) {
			this.showDialogWithArgs(11, args);
		}
	}

	private Dialog defaultDialog;

	/**
	 * ToastUtil.createDialog is called once, and later back presses show the same dialog.
	 */
	final void showDefaultDialog() {
		if (this.defaultDialog == null) {
			this.defaultDialog = ToastUtil.createDialog(this);
		}

		this.defaultDialog.show();
	}

	private Typeface typeface;

	/**
	 * Each call creates a new WaitDialog that cannot be cancelled and whose key listener consumes
	 * every key, back included, so only dismissWaitDialog closes it. The field holds only the
	 * newest one, and that is the one dismissWaitDialog closes.
	 */
	public void showWaitDialog(String msg) {
		this.waitDialog = new WaitDialog(this);
		this.waitDialog.setCancelable(false);
		this.waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		waitDialog.show();
	}

	/**
	 * With true the dialog is posted to the UI thread; with false the caller must already be on
	 * the UI thread.
	 */
	public void showWaitDialogOnUi(final String msg, boolean onUiThread) {
		if (onUiThread) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showWaitDialog(msg);
				}
			});
		} else {
			showWaitDialog(msg);
		}
	}

	/**
	 * itemDialog exists only after dialog 23 has been created once.
	 */
	public void setDialogImage(Bitmap bitmap) {
		itemDialog.setIconBitmap(bitmap);
	}

	private WaitDialog waitDialog = null;

	/**
	 * The exception is swallowed, which covers the case where no wait dialog was ever shown and
	 * the field is still null.
	 */
	public void dismissWaitDialog() {
		try {
			this.waitDialog.dismiss();
		} catch (Exception e) {

		}
	}

	/**
	 * The wait dialog stands behind every "loading" and "progress" call. These run on request and
	 * game threads too, so they go through the UI thread.
	 */
	public void showProgress(String msg) {
		showWaitDialogOnUi(msg, true);
	}

	public void showLoading(String msg) {
		showWaitDialogOnUi(msg, true);
	}

	public void setLoadingText(String msg) {
		showWaitDialogOnUi(msg, true);
	}

	/**
	 * The gifts dialog clears the status ("") as it closes, before it opens a gift or the friends
	 * dialog. No request waits on it, so it shows no wait dialog: it ends one that is up.
	 */
	public void setStatusText(String msg) {
		refreshView(false);
	}

	/**
	 * Both end the wait dialog without refreshing the top panel.
	 */
	public void hideProgress() {
		refreshView(false);
	}

	public void hideLoading() {
		refreshView(false);
	}

	/**
	 * Called when a purchase's reply arrives and when a tank is filled: the loading is over.
	 */
	public void showLoading() {
		refreshView(false);
	}

	/**
	 * Ends the loading and shows the new balances in the top panel.
	 */
	public void refreshView() {
		refreshView(true);
	}

	/**
	 * Posted to the UI thread so game and request threads can call it. It closes the wait dialog
	 * and refreshes the top panel only when asked and when a panel exists.
	 */
	private void refreshView(final boolean topPanel) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissWaitDialog();
				if (topPanel && TopPanel.instance != null) {
					TopPanel.instance.refresh();
				}
			}
		});
	}

	/**
	 * Lets a task queued for the game thread run on the next frame.
	 */
	public void requestRender() {
		com.badlogic.gdx.Gdx.graphics.requestRendering();
	}

	/**
	 * The shop button: the shop opens once its catalog is loaded.
	 */
	public void dismissLoading() {
		showLoadingDialog();
	}

	/**
	 * The special-offer button: the shop of the offer's package.
	 */
	public void setName(String name) {
		// The shop lists the packageItems from the session's game config.
		new ShopDialog(this, GameSession.getInstance().userData.gameConfig.packageItems).show();
	}

	/**
	 * Same as showDialogWithArgs, so nothing is shown while AquariumScreen.instance is null.
	 */
	public void sendMessage(int id, Bundle args) {
		showDialogWithArgs(id, args);
	}

	/**
	 * A fish just hatched: dialog 3 offers to name it.
	 */
	public void openFishProfile(Bundle args) {
		showDialogWithArgs(3, args);
	}

	/**
	 * Dialog 20 is shown with no args and through the base showDialog, so it does not wait for the
	 * aquarium screen.
	 */
	public void showTips() {
		showDialog(20);
	}

	/**
	 * Holds "2" until onCreate reads the build string resource.
	 */
	public static String buildType = "2";

	public void setPlusOneButton(PlusOneButton plusOneButton) {
		this.plusOneButton = plusOneButton;
	}

	/**
	 * Request code under which Google Play services resolutions return to onActivityResult.
	 */
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
	public PlusClient plusClient;
	/**
	 * The last failure from onConnectionFailed; it is cleared when a resolution returns or when
	 * its intent cannot be sent.
	 */
	public ConnectionResult connectionResult;

	/**
	 * Filled by onPersonLoaded; syncGooglePlusAccount does nothing while plusUserId is null.
	 */
	public String plusUserId;
	public String plusDisplayName;
	public int plusGender;
	public ProgressDialog signInProgress;

	/**
	 * A recoverable stored error shows the Play services dialog under request 9000. If the client
	 * is not connected and no result is stored yet, only the progress dialog is shown, and
	 * onConnectionFailed then starts the resolution because the dialog is showing. If a result is
	 * stored, its resolution starts directly, and a failed send clears it and reconnects. When
	 * connected with no recoverable error, nothing happens.
	 */
	public void resolveGooglePlusError() {

		if (connectionResult != null && GooglePlayServicesUtil.isUserRecoverableError(connectionResult.getErrorCode())) {         
			// Show the appropriate error dialog             
			GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, REQUEST_CODE_RESOLVE_ERR).show();      
		} else if (!plusClient.isConnected()) {
			if (connectionResult == null){         
				signInProgress.show();    
			} else {         
				try {             
					Log.d("my","startResolutionForResult");                         
					connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);          
				} catch(IntentSender.SendIntentException e) {     
					Log.d("my","catch SendIntentException");          
					e.printStackTrace();              
					connectionResult = null;             
					plusClient.connect();
				}      
			}
		}
	}

	public void signOutGooglePlus() {
		if (plusClient.isConnected()){     
			Log.d("my","signOutGooglePlus");   

			// The default account is cleared before the reconnect, so the client reconnects
			// without a chosen account; nothing happens when not connected.
			plusClient.clearDefaultAccount();
			plusClient.disconnect();
			plusClient.connect();
		} 
	} 

	@Override
	public void onConnected(Bundle connectionHint) {   
		Log.d("my","onConnected");       
		// Every connect loads the signed-in person, and the answer arrives in onPersonLoaded.
		plusClient.loadPerson(this, "me");
	}

	@Override
	public void onDisconnected() {   
		Log.d("my","onDisconnected");      
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("my","onConnectionFailed:" + "resultCode=" + result.getErrorCode()); 
		// Save the result so that the resolution can be started when the user signs in.
		connectionResult = result; 

		// A resolution starts right away only when the user asked to sign in, seen by the progress
		// dialog showing; otherwise the result only waits for resolveGooglePlusError.
		if (signInProgress.isShowing()){ 
			if (result.hasResolution()) { 
				// Start an Activity that tries to resolve the error 
				try { 
					Log.d("my","result.hasResolution"); 
					result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
				} catch (IntentSender.SendIntentException e) { 
					plusClient.connect(); 
				} 
			} 
		}       
	}

	final void sharePlusPost(String sharedText, String url) {
		// 0 is the library's success code for the Google+ app being present. The post carries the
		// deep link, the text as both title and description, and the URL, and goes only to the
		// Google+ app under request 0, whose OK result initializes the +1 button again. Any other
		// code shows the library's error dialog.
		int av = GooglePlusUtil.checkGooglePlusApp(this);

		if (av == 0) {
			Intent shareIntent = new PlusShare.Builder(this).setType("text/plain").setContentDeepLinkId("/+/gamestudio/fishadventure/", sharedText, sharedText, Uri.parse(url)).getIntent()
					.setPackage("com.google.android.apps.plus");

			startActivityForResult(shareIntent, 0);
		} else {
			GooglePlusUtil.getErrorDialog(av, this, 0).show();
		}

	}

	// the name the tank's goal panel uses
	public boolean isAppInstalled(String packagename) {
		return isPackageInstalled(packagename);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; that case
	 * prints the trace and returns false.
	 */
	public boolean isPackageInstalled(String packagename) {
		boolean res = false;

		try {
			if (getPackageManager().getPackageInfo(packagename, 0) != null) {
				res = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}

	@Override
	public void onPersonLoaded(ConnectionResult status, Person personn) {
		if (status.getErrorCode() == ConnectionResult.SUCCESS) {
			Log.d("my","Display Name: " + personn.getDisplayName());
			plusUserId = personn.getId();
			plusDisplayName = personn.getDisplayName();
			plusGender = personn.getGender();
 
			if ((GameSession.getCurrent() != null) && resolvingError) { 
				Toast.makeText(this, personn.getDisplayName() + " is connected.", Toast.LENGTH_LONG).show();
				signInProgress.dismiss();
				syncGooglePlusAccount();
			}
		}     
	}

	public void syncGooglePlusAccount() {
		// The Google+ id goes onto the session's userData before the server call, which needs that
		// userData to exist; GooglePlusConnectListener handles the reply.
		if (plusUserId != null) {
			GameSession.getInstance().userData.googlePlusId = plusUserId;
			FishApi.connectGooglePlus(plusUserId, plusDisplayName, plusGender, new GooglePlusConnectListener(this));
		}         
	}

}
