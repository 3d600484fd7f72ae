/*
 * Runs the main menu screen of a quiz game: it shows the player's profile, starts games, opens the
 * other screens, and sells a VIP status through an in-app store client. onCreate sets up audio and
 * the store connection, and asks for a saved account when the device file matches this device.
 * Each onResume rebuilds the screen. It reloads the profile from an encrypted file copy and an
 * encrypted preferences copy, then acts once on the "LINK" string that other screens leave in the
 * "PREF" preferences. The three game buttons set menuType and then run checkPrivacyConsent, which
 * either starts MenuWorker task 2 or goes through fadeOutAndStart.
 */
package evdador.strong_link;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import unnamed.FlowParamsBuilder;
import unnamed.StoreProduct;
import unnamed.CancelClickListener;
import unnamed.ProfileData;
import unnamed.ProductList;
import unnamed.StoreParams;
import unnamed.StateStore;
import unnamed.ProfileFileStore;
import unnamed.MenuWorker;
import unnamed.StoreOrder;
import unnamed.ComponentHolder;
import unnamed.OrderListener;
import unnamed.AvatarProfileManager;
import unnamed.ConnectListener;
import unnamed.AppServices;
import unnamed.ScheduledTask;
import unnamed.CryptoUtil;
import unnamed.FilterManager;
import unnamed.ArrayChecks;
import unnamed.StoreClientBuilder;
import unnamed.BitmapDecoder;
import unnamed.StoreClient;
import unnamed.ProductParams;
import unnamed.UpdateParams;
import unnamed.ListBase;
import unnamed.ActivityHelper;
import unnamed.FlowParams;
import unnamed.StoreErrors;
import unnamed.ResponseResult;
import unnamed.StringCodec;
import unnamed.Migrations;
import unnamed.DevRecord;

/**
 * Public fields hold state shared with the helper objects that receive this activity, such as
 * OrderListener, ConnectListener, ComponentHolder, MenuWorker and ScheduledTask.
 */
public class MenuActivity extends Activity
{
	/**
	 * The chosen league, 1 to 3, set by k_menu1, k_menu2 or k_menu3 just before
	 * checkPrivacyConsent runs.
	 */
	public int menuType = 1;
	/**
	 * Set to this in onCreate; the k_menu handlers use it as the Context for their toasts.
	 */
	public MenuActivity activity;
	/**
	 * The "SETTINGS" preferences; they hold the STYLE key read by applyStyleColors and the VED key
	 * read in onResume.
	 */
	public SharedPreferences settings;
	
	/**
	 * Created in onCreate, then closed and set to null in onDestroy, so each billing path checks
	 * it for null before use.
	 */
	public StoreClient billingClient;
	/**
	 * Needed by the "vip" link branch; while it is null, that branch only shows a billing error
	 * toast.
	 */
	public StoreProduct vipProductDetails;
	public boolean billingConnected = false;
	/**
	 * Must be true for queryInAppPurchases to send a query; onResume re-queries only while it is
	 * set.
	 */
	public boolean queryPurchases = false;
	/**
	 * Passed to Menu2Activity as the "realPrice" extra by openSubMenu; it stays "none" until
	 * something replaces it.
	 */
	public String realPrice = "none";
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before ActivityHelper.setup and before any findViewById
		// call.
		setContentView(R.layout.menu);
		
		ActivityHelper.setup(this);
		
		activity = this;
		
		Audio.getInstance().init(activity);
		
		settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		
		// Builds the store client with OrderListener for purchase updates, FilterManager(21) and
		// the enabled flag, then connects it with a ConnectListener tagged 11 that holds this
		// activity.
		OrderListener listener = new OrderListener(this);
		StoreClientBuilder builder = new StoreClientBuilder(this);
        builder.listener = listener;
		builder.filter = new FilterManager(21);
		builder.enabled = true;
		billingClient = builder.build();
		billingClient.connect(new ConnectListener(11, this));
		
		// AppServices is only initialised when it has no profile manager, so recreating the
		// activity does not initialise it again.
		if (AppServices.getInstance().profileManager == null) AppServices.getInstance().init(activity);
		
		// A default profile exists before any stored profile is read, so onResume always has a
		// current profile whose image it can copy.
		AppServices.getInstance().profileManager.createDefaultProfile();
		
		AvatarProfileManager profileManager = AppServices.getInstance().profileManager;
		
		// The device file gives the account id in first (cast to Long) and the device id in second
		// (cast to String). The account is requested only when that device id equals the current
		// Android ID, and the pending profile is cleared first.
		if (new File(profileManager.getDevFilePath()).exists())
		{
			DevRecord record = ProfileFileStore.readDevFile(profileManager.getDevFilePath());
			if (record != null && ((String) record.second).equals(AppServices.getInstance().profileManager.getAndroidId()))
			{
				long accountId = (Long) record.first;
				profileManager.pendingProfile = null;
				profileManager.client.requestProfile(0L, accountId);
			}
		}
		
		((TextView)findViewById(R.id.data_text)).setText("А вы знали что..?");
		
		// Starts the menu track; onDestroy stops it.
		Audio.getInstance().playMusic("mMenu");
	}
	
	@Override
	public final void onDestroy()
	{
		// Billing flags and product details are cleared before the client is closed and set to
		// null, so no later path uses a closed client.
		billingConnected = false;
		queryPurchases = false;
		vipProductDetails = null;
		
		if (billingClient != null)
		{
			billingClient.close();
			billingClient = null;
		}
		
		Audio.getInstance().stopMusic();
		super.onDestroy();
	}
	
	@Override
	public final void onPause() 
	{
		super.onPause();
		// Passing zero for both animations turns off the transition when the activity leaves the
		// screen.
		overridePendingTransition(0,0);
		
		// onResume adds the activity back, so the manager's activities list holds it only while it
		// is in the foreground.
		AppServices.getInstance().profileManager.activities.remove(this);
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only successful results are handled, and super.onActivityResult is called only in that
		// case.
		if (resultCode == RESULT_OK)
		{
			// 1001 is the request code used when the "vip"… "vk" link starts VKAuthActivity.
			if (requestCode == 1001)
			{
				StateStore state = AppServices.getStateStore();
				// The returned "token" extra is stored encoded through StringCodec, and the photo
				// type is then set to 1.
				String hashid = intent.getStringExtra("token");
				ProfileData profile = state.loadState();
				profile.token = StringCodec.encode(hashid);
				state.saveState(profile);
				AppServices.getStateStore().setFotoType(1);
				
				// The state is loaded again after the token save, so setting accountId to 0 keeps
				// the new token.
				StateStore state2 = AppServices.getStateStore();
				ProfileData profile2 = state2.loadState();
				profile2.accountId = 0;
				state2.saveState(profile2);
				
				AvatarProfileManager profileManager = AppServices.getInstance().profileManager;
				// The profile is written to files before the account for the returned uid is
				// loaded. Long.valueOf throws NumberFormatException if the "uid" extra is missing
				// or is not a number.
				profileManager.saveProfileToFiles();
				long uid = Long.valueOf(intent.getStringExtra("uid"));
				profileManager.pendingProfile = null;
				profileManager.loader.load(uid);
				new MenuWorker(this, 1).start();
			}
			
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public final void onResume() 
	{
		super.onResume();
		
		// Purchases are re-queried on return only when a client exists and the query flag is set.
		if (billingClient != null)
		{
			if (queryPurchases)
			{
				queryInAppPurchases();
			}
		}
		
		AppServices.getInstance().profileManager.activities.add(this);
		
		Button btn1 = (Button) findViewById(R.id.menu1);
		Button btn2 = (Button) findViewById(R.id.menu2);
		Button btn3 = (Button) findViewById(R.id.menu3);
		ImageView m1 = (ImageView) findViewById(R.id.m1);
		ImageView m2 = (ImageView) findViewById(R.id.m2);
		ImageView m3 = (ImageView) findViewById(R.id.m3);
		ImageView m4 = (ImageView) findViewById(R.id.m4);
		ImageView m5 = (ImageView) findViewById(R.id.m5);
		ImageView ava = (ImageView) findViewById(R.id.my_ava);
		ImageView mess = (ImageView) findViewById(R.id.my_mess);
		
		// Restores the pressed looks that the click handlers set: grey buttons, "_on" icons and
		// half-transparent avatar and message icons.
		btn1.setBackgroundResource(R.drawable.buttonyellow);
		btn1.setTextColor(Color.parseColor("#2c2c2a"));
		btn2.setBackgroundResource(R.drawable.buttonyellow);
		btn2.setTextColor(Color.parseColor("#2c2c2a"));
		btn3.setBackgroundResource(R.drawable.buttonyellow);
		btn3.setTextColor(Color.parseColor("#2c2c2a"));
		
		m1.setImageResource(R.drawable.m1);
		m2.setImageResource(R.drawable.m2);
		m3.setImageResource(R.drawable.m3);
		m4.setImageResource(R.drawable.m4);
		m5.setImageResource(R.drawable.m5);
		
		ava.setAlpha(1f);
		mess.setAlpha(1f);
		
		// Called once here to show the current state, and again after the stored copies and avatar
		// are reloaded.
		updateProfileViews();
		
		// Получение ссылки на преф
		SharedPreferences prefs = getSharedPreferences("PREF", MODE_PRIVATE);
		
		// --------------------------------------- Ссылки
		
		String link = prefs.getString("LINK", "0");
		// "0" is the default and means that no action is pending.
		Log.d("t24", "LINK = " + link);
		
		// Загрузка профиля
		AvatarProfileManager profileManager = AppServices.getInstance().profileManager;
		// prof.dat lives in the app's private files directory.
		ProfileFileStore fileStore = profileManager.fileStore;
		Context context = profileManager.context;
		String profPath = context.getFileStreamPath("prof.dat").getPath();
		
		// До трёх попыток чтения профиля из файла
		int fileAttempt = 0;
		// Up to three reads: each one reads a length-prefixed UTF string, decrypts it with
		// ProfileFileStore.getKey() and imports it into a new StateStore. Any exception or a
		// failed import leaves null and triggers another try, so a missing file ends as null after
		// three attempts.
		StateStore fileState;
		do
		{
			try (RandomAccessFile file = new RandomAccessFile(profPath, "r"))
			{
				String data = file.readUTF();
				String decoded = CryptoUtil.decrypt(ProfileFileStore.getKey(), data);
				fileState = new StateStore();
				if (!fileState.importState(decoded)) fileState = null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				fileState = null;
			}
			fileAttempt++;
		}
		while (fileState == null && fileAttempt < 3);
		
		// До трёх попыток чтения профиля из настроек
		int prefAttempt = 0;
		// The preferences copy uses the same key and retry loop. A missing "prof" entry yields an
		// empty string, which still goes through decrypt and import, and a failure there leaves
		// null.
		StateStore prefState;
		do
		{
			try
			{
				String data = fileStore.context.getSharedPreferences("prof.pref", MODE_PRIVATE).getString("prof", "");
				Log.d("jk", "load_PreferencesProfData: length=" + data.length());
				String decoded = CryptoUtil.decrypt(ProfileFileStore.getKey(), data);
				prefState = new StateStore();
				if (!prefState.importState(decoded)) prefState = null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				prefState = null;
			}
			prefAttempt++;
		}
		while (prefState == null && prefAttempt < 3);
		
		// profileLoaded is false only when neither copy could be read. Whichever copy is adopted
		// first takes the image held by the current profile, so the loaded state keeps the avatar
		// already in memory.
		boolean profileLoaded;
		if (fileState == null && prefState == null)
		{
			profileLoaded = false;
		}
		else
		{
			if (fileState != null && prefState == null)
			{
				fileState.image = profileManager.profile.image;
				profileManager.profile = fileState;
				profileManager.saveProfileToFiles();
			}
			else if (fileState == null && prefState != null)
			{
				prefState.image = profileManager.profile.image;
				profileManager.profile = prefState;
				profileManager.saveProfileToFiles();
			}
			else
			{
				// Есть обе копии - берётся та, где больше побед
				StateStore current = profileManager.profile;
				// Both copies were read, so the one with more wins is adopted. For example, 12
				// file wins against 15 preference wins adopts the preference copy and saves it.
				// With 15 against 15, the file copy is adopted and nothing is saved.
				fileState.image = current.image;
				prefState.image = current.image;
				
				if (fileState.loadState().wins == prefState.loadState().wins)
				{
					profileManager.profile = fileState;
				}
				else
				{
					// This runs only when the win counts differ, so the >= acts as a strict
					// comparison here.
					if (fileState.loadState().wins >= prefState.loadState().wins)
					{
						profileManager.profile = fileState;
					}
					else
					{
						profileManager.profile = prefState;
					}
					profileManager.saveProfileToFiles();
				}
			}
			profileLoaded = true;
		}
		
		// Загрузка аватара
		String avaPath = context.getFileStreamPath("prof.png").getPath();
		// Up to three attempts to read prof.png. decodeStream returns null for data it cannot
		// decode, and that also triggers another attempt.
		int avaAttempt = 0;
		Bitmap bitmap;
		do
		{
			if (avaPath != null)
			{
				try
				{
					FileInputStream stream = new FileInputStream(avaPath);
					bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
					bitmap = null;
				}
			}
			else
			{
				bitmap = null;
			}
			avaAttempt++;
		}
		while (bitmap == null && avaAttempt < 3);
		
		boolean avatarLoaded;
		// When no stored avatar could be decoded, the asset ava/0.jpg becomes the profile image.
		// avatarLoaded is false only if that asset also fails.
		if (bitmap == null)
		{
			// Аватар по умолчанию
			try (InputStream in = context.getAssets().open("ava/0.jpg"))
			{
				Bitmap defaultAva = BitmapFactory.decodeStream(in);
				if (defaultAva != null)
				{
					profileManager.profile.image = defaultAva;
					avatarLoaded = true;
				}
				else
				{
					avatarLoaded = false;
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				avatarLoaded = false;
			}
		}
		else
		{
			profileManager.profile.image = bitmap;
			avatarLoaded = true;
		}
		
		Log.d("jk", "loadProfFromDev: b1=" + String.valueOf(profileLoaded) + ", b2=" + String.valueOf(avatarLoaded));
		updateProfileViews();
		
		// The first-run screen "menu_start" opens if the profile or avatar failed to load, or if
		// the stored device id differs from this device's Android ID. This also requires that
		// there is no device file and no pending link. The early return skips the rest of the link
		// handling and the style refresh.
		if (!profileLoaded || !avatarLoaded || !profileManager.profile.loadState().deviceId.equals(profileManager.getAndroidId()))
		{
			if (!new File(AppServices.getInstance().profileManager.getDevFilePath()).exists() && link.equals("0"))
			{
				openSubMenu("menu_start");
				return;
			}
		}
		
		if (link.equals("exit"))
		{
			// For "exit", LINK is reset before finish() is requested.
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("LINK", "0"); 
			ed.commit();
			
			this.finish();
		}
		
		// ---------------------------------------------------------- В профиль
		
		if (link.equals("prof"))
		{
			// The "prof" link opens the profile screen.
			Intent intent = new Intent();
			intent.setClass(this, ProfActivity.class);
			startActivity(intent);
		}
		
		// ---------------------------------------------------------- Загрузка прафиля
		
		if (link.equals("load_prof"))
		{
			// The spinner stays visible because updateProfileViews, which hides it, has already
			// run above.
			ProgressBar prof_load = (ProgressBar) findViewById(R.id.my_ava_progress);
			prof_load.setVisibility(View.VISIBLE);
		}
		
		// ---------------------------------------------------------- VK
		
		if (link.equals("vk"))
		{
			// The result comes back in onActivityResult under request code 1001.
			Intent auth = new Intent(this, VKAuthActivity.class);
			startActivityForResult(auth, 1001);
		}
		
		// --------------------------------------------------- Оплата
		
		if (link.equals("vip"))
		{
			// A stored vip value of 1 means VIP is already active, so no purchase flow starts.
			if (AppServices.getStateStore().loadState().vip == 1)
			{
				showToast("VIP - статус уже активирован");
			}
			else
			{
				// Активировать VIP
				StoreProduct productDetails;
				
				// A purchase starts only when the store is connected, the client exists and the
				// VIP product details are known. The assignment inside the condition copies the
				// details into a local variable.
				if (billingConnected && billingClient != null && (productDetails = vipProductDetails) != null)
				{
					try
					{
						// DevRecord(4) is used as a builder here: first holds the product, and
						// second holds the offer token when the product has an offer that carries
						// one.
						DevRecord paramsBuilder = new DevRecord(4);
						paramsBuilder.first = productDetails;
						
						if (productDetails.getOffer() != null)
						{
							String offerToken = productDetails.getOffer().offerToken;
							
							if (offerToken != null)
								paramsBuilder.second = offerToken;
						}
						
						if ((StoreProduct) paramsBuilder.first == null)
							throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
						
						// The product parameters are wrapped into a one-element list after a check
						// that no element is null.
						ProductParams detailsParams = new ProductParams(paramsBuilder);
						ListBase sharedList = Migrations.shared;
						Object[] items = {detailsParams};
						ArrayChecks.requireNonNullElements(1, items);
						ProductList productList = Migrations.ofArray(1, items);
						
						// Flow parameters combine update parameters with the enabled flag set and
						// a copy of the product list.
						FlowParamsBuilder flowBuilder = new FlowParamsBuilder(2, false);
						UpdateParams updateParams = new UpdateParams();
						updateParams.enabled = true;
						flowBuilder.updateParams = updateParams;
						flowBuilder.productParams = new ArrayList<>(productList);
						FlowParams flowParams = flowBuilder.build();
						
						ResponseResult billingResult = billingClient.launchFlow(this, flowParams);
						int responseCode = billingResult.responseCode;
						
						// Any nonzero response code means the purchase window did not open. Code 7
						// triggers a fresh purchase query instead of the "not completed" toast.
						if (responseCode != 0)
						{
							Log.d("t24", "Не удалось открыть окно покупки. Код: " + responseCode);
							
							if (responseCode == 7)
							{
								queryInAppPurchases();
							}
							else
							{
								showToast("Покупка не совершена");
							}
						}
					}
					catch (Exception ex)
					{
						// Any exception while building or launching the flow is logged and shown
						// as a billing error.
						Log.d("t24", "Ошибка запуска биллинга", ex);
						showToast("Ошибка биллинга");
					}
				}
				else
				{
					showToast("Ошибка биллинга");
				}
			}
		}
		
		if (link.equals("act_vip"))
		{
			// "act_vip" schedules ScheduledTask 19 on the main thread.
			postUiUpdate();
		}
		
		// --------------------------------------- Начало игры
		
		if (link.equals("game") || link.equals("review"))
		{
			// Returning from a game undoes fadeOutAndStart by setting music volume back to 1 and
			// making the three faded layouts fully opaque again. "review" then also opens the
			// review sub-menu.
			Audio.getInstance().volMusic(1);
			Audio.getInstance().playMusic("mMenu");
			
			LinearLayout fon_g = (LinearLayout) findViewById(R.id.game);
			LinearLayout fon_t = (LinearLayout) findViewById(R.id.top_panel_end);
			LinearLayout menu = (LinearLayout) findViewById(R.id.menu_end);
			
			fon_g.setAlpha(1f);
			fon_t.setAlpha(1f);
			menu.setAlpha(1f);
			
			if (link.equals("review"))
			{
				openSubMenu("menu_review");
			}
		}
		
		// ---------------------------------------------------- Удаление профиля
		
		if (link.equals("del_prof"))
		{
			// After a profile is deleted, the first-run sub-menu opens.
			openSubMenu("menu_start");
		}
		
		// --------------------------------------- GDPR
		
		if (link.equals("GDPR_ok"))
		{
			// Any stored PRIV value other than "0" makes checkPrivacyConsent skip the consent step
			// next time. Both answers go straight on to fadeOutAndStart.
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("PRIV", "ok"); 
			ed.commit();
			
			fadeOutAndStart();
		}
		
		if (link.equals("GDPR_no"))
		{
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("PRIV", "no"); 
			ed.commit();
			
			fadeOutAndStart();
		}
		
		if (link.equals("GDPR_close"))
		{
			// Ничего не делаем
		}
		
		// Очистка ссылки
		SharedPreferences.Editor ed = prefs.edit();
		// LINK is reset so that each action runs only on the first resume after it is set.
		ed.putString("LINK", "0"); 
		ed.commit();
		
		settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		
		applyStyleColors();
		
		LinearLayout ved = (LinearLayout) findViewById(R.id.ved);
		ved.setAlpha(1f);
		
		// Only VED values "1" to "3" change the background; any other value leaves the background
		// as it was.
		if (settings.getString("VED", "1").equals("1")) ved.setBackgroundResource(R.drawable.ved1);
		if (settings.getString("VED", "1").equals("2")) ved.setBackgroundResource(R.drawable.ved2);
		if (settings.getString("VED", "1").equals("3")) ved.setBackgroundResource(R.drawable.ved3);
		
		String city = AppServices.getStateStore().loadState().city;
		String job = AppServices.getStateStore().loadState().job;
		String message = AppServices.getStateStore().loadState().message;
		
		// The message icon uses its dialog_m_no_er variant only when city, job and message are all
		// empty strings.
		if (city.equals("") && job.equals("") && message.equals(""))
		{
			mess.setImageResource(R.drawable.dialog_m_no_er);
		}
		else
		{
			mess.setImageResource(R.drawable.dialog_m_no);
		}
		
		// Content descriptions give accessibility labels to the image-only and button views.
		ava.setContentDescription("Ваш профиль");
		mess.setContentDescription("Ваши сообщения");
		btn1.setContentDescription("Юниор-клуб - начать игру");
		btn2.setContentDescription("Кубок профи - начать игру");
		btn3.setContentDescription("Высшая лига - начать игру");
		m1.setContentDescription("Рейтинги");
		m2.setContentDescription("VIP-cтатус");
		m3.setContentDescription("Магазин");
		m4.setContentDescription("Помощь");
		m5.setContentDescription("Настройки");
	}
	
	public static final int NO_FLAG = 0;
	
	// Биллинг
	
	public final void queryInAppPurchases()
	{
		// The client is read into a local variable. Nothing is sent when there is no client or
		// when queryPurchases is false.
		StoreClient localBillingClient = billingClient;
		if (localBillingClient == null || !queryPurchases) return;
		
		StoreParams params = new StoreParams();
		// Only "inapp" orders are queried; ComponentHolder tagged 12, holding this activity,
		// receives the result.
		params.value = "inapp";
		
		localBillingClient.queryOrders(params.build(), new ComponentHolder(12, this));
	}
	
	/**
	 * Acts only on orders whose products include "buy_vip"; other products are only logged.
	 */
	public final void handlePurchase(StoreOrder purchase, boolean showMessage)
	{
		if (purchase.getProducts().contains("buy_vip"))
		{
			// A missing purchaseState counts as 1. State 4 goes to the waiting branch, which shows
			// a toast only when showMessage is true.
			if (purchase.json.optInt("purchaseState", 1) != 4)
			{
				// A missing "acknowledged" field counts as acknowledged, so no acknowledge call is
				// sent for it.
				if (!purchase.json.optBoolean("acknowledged", true))
				{
					// The acknowledge request carries the purchase token, and an OrderListener
					// holding this activity gets the reply. A null token is reported through
					// StoreErrors instead.
					String purchaseToken = purchase.getToken();
					if (purchaseToken != null)
					{
						StoreParams acknowledgePurchaseParams = new StoreParams();
						acknowledgePurchaseParams.value = purchaseToken;
						
						OrderListener listener = new OrderListener(this);
						billingClient.acknowledge(acknowledgePurchaseParams, listener);
					}
					else
					{
						StoreErrors.report("Purchase token must be set");
					}
				}
				else if (AppServices.getStateStore().loadState().vip == 0)
				{
					// The purchase is already acknowledged but the stored vip flag is still 0, so
					// the UI update task is scheduled.
					postUiUpdate();
				}
			}
			else if (purchase.json.optInt("purchaseState", 1) != 4)
			{
				Log.d("t24", "Нет регистрации в Google Play");
			}
			else
			{
				Log.d("t24", "Покупка еще не зарегистрирована в Google Play");
				if (showMessage) showToast("Ожидаем окончания транзакции...");
			}
		}
		else
		{
			Log.d("t24", "Получена покупка неизвестного товара");
		}
	}
	
	public final void postUiUpdate()
	{
		// Posting to the main looper runs ScheduledTask 19 on the UI thread whichever thread calls
		// this.
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.post(new ScheduledTask(19, this));
	}
	
	public final void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Styles the backgrounds, panels, name colours and indicator icon from the STYLE setting. The
	 * default is "0", and the other values handled are "VIP" and "MATERIAL"; any other value
	 * leaves the views unchanged.
	 */
	public final void applyStyleColors()
	{
		LinearLayout fon = (LinearLayout) findViewById(R.id.fon);
		LinearLayout panelTop = (LinearLayout) findViewById(R.id.panel_top);
		LinearLayout panelBot = (LinearLayout) findViewById(R.id.panel_bot);
		TextView myName = (TextView) findViewById(R.id.my_name);
		TextView myTitle = (TextView) findViewById(R.id.my_title);
		TextView p1_name = (TextView) findViewById(R.id.p1_name);
		TextView p2_name = (TextView) findViewById(R.id.p2_name);
		TextView p3_name = (TextView) findViewById(R.id.p3_name);
		TextView p5_name = (TextView) findViewById(R.id.p5_name);
		TextView p6_name = (TextView) findViewById(R.id.p6_name);
		ImageView my_ind = (ImageView) findViewById(R.id.my_ava_ind);
		
		// --------------------------------------- Задний фон
		
		// Обычный ===========================
		
		if (settings.getString("STYLE", "0").equals("0"))
		{
			fon.setBackgroundResource(R.drawable.fon);
			panelTop.setBackgroundResource(R.drawable.panel_top);
			panelBot.setBackgroundResource(R.drawable.panel_bot);
			myName.setTextColor(Color.parseColor("#2c2c2a"));
			myTitle.setTextColor(Color.parseColor("#657297"));
			p1_name.setTextColor(Color.parseColor("#2c2c2a"));
			p2_name.setTextColor(Color.parseColor("#2c2c2a"));
			p3_name.setTextColor(Color.parseColor("#2c2c2a"));
			p5_name.setTextColor(Color.parseColor("#2c2c2a"));
			p6_name.setTextColor(Color.parseColor("#2c2c2a"));
			my_ind.setImageResource(R.drawable.ico_ind);
		}
		
		// VIP ===============================
		
		if (settings.getString("STYLE", "0").equals("VIP"))
		{
			fon.setBackgroundResource(R.drawable.fon_vip);
			panelTop.setBackgroundResource(R.drawable.panel_top_vip);
			panelBot.setBackgroundResource(R.drawable.panel_bot_vip);
			myName.setTextColor(Color.parseColor("#ffffff"));
			myTitle.setTextColor(Color.parseColor("#657297"));
			p1_name.setTextColor(Color.parseColor("#b3b3b3"));
			p2_name.setTextColor(Color.parseColor("#b3b3b3"));
			p3_name.setTextColor(Color.parseColor("#b3b3b3"));
			p5_name.setTextColor(Color.parseColor("#b3b3b3"));
			p6_name.setTextColor(Color.parseColor("#b3b3b3"));
			my_ind.setImageResource(R.drawable.ico_ind_vip);
		}
	
		// MATERIAL ==========================
		
		if (settings.getString("STYLE", "0").equals("MATERIAL"))
		{
			fon.setBackgroundResource(R.drawable.fon_material);
			panelTop.setBackgroundResource(R.drawable.panel_top_material);
			panelBot.setBackgroundResource(R.drawable.panel_bot_material);
			myName.setTextColor(Color.parseColor("#ffc000"));
			myTitle.setTextColor(Color.parseColor("#ffffff"));
			p1_name.setTextColor(Color.parseColor("#ffffff"));
			p2_name.setTextColor(Color.parseColor("#ffffff"));
			p3_name.setTextColor(Color.parseColor("#ffffff"));
			p5_name.setTextColor(Color.parseColor("#ffffff"));
			p6_name.setTextColor(Color.parseColor("#ffffff"));
			my_ind.setImageResource(R.drawable.ico_ind_material);
		}
	}

	/**
	 * Fills the header from the state store: avatar, name, wins, money and a recognition percent
	 * that starts with "≈" while isFull() is false. It also shows the VIP label unless vip is 0,
	 * sets the wins title and hides the loading spinner. For example, 37 wins is at least 20 but
	 * below 50, so the title is "Магистр".
	 */
	public final void updateProfileViews()
	{
		ImageView my_ava = (ImageView) findViewById(R.id.my_ava);
		TextView my_name = (TextView) findViewById(R.id.my_name);
		TextView my_win = (TextView) findViewById(R.id.my_win);
		TextView my_money = (TextView) findViewById(R.id.my_money);
		TextView my_uz = (TextView) findViewById(R.id.my_uz);
		TextView my_title = (TextView) findViewById(R.id.my_title);
		TextView my_vip = (TextView) findViewById(R.id.my_vip);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.my_ava_progress);
		
		Bitmap avatarBitmap = BitmapDecoder.decode(AppServices.getStateStore().image);
		my_ava.setImageBitmap(avatarBitmap);
		my_name.setText(AppServices.getStateStore().loadState().name);
		progressBar.setVisibility(View.INVISIBLE);
		
		// Вывод очков
		my_win.setText(String.valueOf(AppServices.getStateStore().loadState().wins));
		my_money.setText(String.valueOf(AppServices.getStateStore().loadState().money) + "Ⓜ");
		
		// Вывод узнаваемости
		if (AppServices.getStateStore().isFull())
			my_uz.setText(String.valueOf(AppServices.getStateStore().getProgressPercent()) + "%");
		else
			my_uz.setText("≈" + AppServices.getStateStore().getProgressPercent() + "%");
		
		// VIP
		if (AppServices.getStateStore().loadState().vip == 0) my_vip.setVisibility(View.INVISIBLE); else 		{my_vip.setVisibility(View.VISIBLE);}
		
		// Установка титулов
		if (AppServices.getStateStore().loadState().wins >= 1000) my_title.setText("Высший разум");
		else
			if (AppServices.getStateStore().loadState().wins >= 500) my_title.setText("Гений");
		else
			if (AppServices.getStateStore().loadState().wins >= 250) my_title.setText("Оракул");
		else
			if (AppServices.getStateStore().loadState().wins >= 100) my_title.setText("Мудрец");
		else
			if (AppServices.getStateStore().loadState().wins >= 50) my_title.setText("Гуру");
		else
			if (AppServices.getStateStore().loadState().wins >= 20) my_title.setText("Магистр");
		else
			if (AppServices.getStateStore().loadState().wins >= 10) my_title.setText("Профи");
		else
			if (AppServices.getStateStore().loadState().wins >= 5) my_title.setText("Студент");
		else
			if (AppServices.getStateStore().loadState().wins >= 1) my_title.setText("Ученик");
		else
			if (AppServices.getStateStore().loadState().wins >= 0) my_title.setText("Новичок");
	}
	
	/**
	 * A non-VIP player whose PRIV is still "0" first gets MenuWorker task 2; everyone else goes
	 * straight to fadeOutAndStart.
	 */
	public final void checkPrivacyConsent()
	{
		SharedPreferences prefs = getSharedPreferences("PREF", MODE_PRIVATE);
		String privStatus = prefs.getString("PRIV", "0");
		
		if (AppServices.getStateStore().loadState().vip == 0 && privStatus.equals("0"))
		{
			new MenuWorker(this, 2).start();
		}
		else
		{
			fadeOutAndStart();
		}
	}
	
	/**
	 * Mutes the music and fades the three game layouts to transparent over 1000 ms, then starts
	 * MenuWorker task 3. The "game" or "review" link restores volume and opacity later.
	 */
	public final void fadeOutAndStart()
	{
		LinearLayout fon_g = (LinearLayout) findViewById(R.id.game);
		LinearLayout fon_t = (LinearLayout) findViewById(R.id.top_panel_end);
		LinearLayout menu = (LinearLayout) findViewById(R.id.menu_end);
		
		Audio.getInstance().volMusic(0);
		
		ObjectAnimator.ofFloat(fon_g, "Alpha", 0).setDuration(1000).start();
		ObjectAnimator.ofFloat(fon_t, "Alpha", 0).setDuration(1000).start();
		ObjectAnimator.ofFloat(menu, "Alpha", 0).setDuration(1000).start();
		
		new MenuWorker(this, 3).start();
	}
	
	/**
	 * Every sub-menu opens Menu2Activity with its type in the "TypeMenu" extra and the current
	 * realPrice.
	 */
	public final void openSubMenu(String type)
	{
		Intent intent = new Intent();
		intent.putExtra("TypeMenu", type);
		intent.putExtra("realPrice", this.realPrice);
		intent.setClass(this, Menu2Activity.class);
		startActivity(intent);
	}
	
	// ---------------------------------------------------- Ссылки
	
	public void k_ava(View v) 
	{
		// Half opacity marks the avatar as pressed until onResume restores it.
		ImageView ava = (ImageView) findViewById(R.id.my_ava);
		ava.setAlpha(0.5f);
		
		Intent intent = new Intent();
		intent.setClass(this, ProfActivity.class);
		startActivity(intent);
		
		Audio.getInstance().playSound("sButton");
	}
	
	public void k_data(View v) 
	{
		Audio.getInstance().playSound("sButton");
		
		Intent intent = new Intent();
		intent.setClass(this, InfoActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Uses the same win thresholds as updateProfileViews and also tells how many wins remain
	 * before the next title. For example, 37 wins gives "Магистр" and 50 − 37 = 13 wins remaining.
	 */
	public void k_win(View v) 
	{
		String s = "";
		String title = "";
		
		if (AppServices.getStateStore().loadState().wins >= 1000)
		{
			title = "Высший разум";
			s = "Это наивысший титул в игре";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 500)
		{
			title = "Гений";
			s = "До следующего титула \"Высший разум\" осталось " + (1000 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 250)
		{
			title = "Оракул";
			s = "До следующего титула \"Гений\" осталось " + (500 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 100)
		{
			title = "Мудрец";
			s = "До следующего титула \"Оракул\" осталось " + (250 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 50)
		{
			title = "Гуру";
			s = "До следующего титула \"Мудрец\" осталось " + (100 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 20)
		{
			title = "Магистр";
			s = "До следующего титула \"Гуру\" осталось " + (50 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 10)
		{
			title = "Профи";
			s = "До следующего титула \"Магистр\" осталось " + (20 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 5)
		{
			title = "Студент";
			s = "До следующего титула \"Профи\" осталось " + (10 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 1)
		{
			title = "Ученик";
			s = "До следующего титула \"Студент\" осталось " + (5 - AppServices.getStateStore().loadState().wins) + " побед";
		}
		else
		if (AppServices.getStateStore().loadState().wins >= 0)
		{
			title = "Новичок";
			s = "Выиграй 1 победу, чтобы получить титул \"Ученик\"";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Ты - \"" + title + "\"")
			   .setMessage(s)
			   .setCancelable(false)
			   .setNegativeButton("ОК", new CancelClickListener(2));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void k_ved(View v) 
	{
		startActivity(new Intent(this, VedActivity.class));
	}
	
	public void k_mess(View v) 
	{
		ImageView mess = (ImageView) findViewById(R.id.my_mess);
		// Half opacity marks the message icon as pressed until onResume restores it.
		mess.setAlpha(0.5f);
		
		Intent intent = new Intent();
		intent.setClass(this, MessActivity.class);
		startActivity(intent);
		
		Audio.getInstance().playSound("sButton");
	}
	
	// Меню
	
	public void k_menu1(View v)
	{
		// A profile is needed to play: when both accountId and id are 0, only a toast is shown.
		// Otherwise the button turns grey, menuType becomes 1 and the consent check runs.
		Button btn1 = (Button) findViewById(R.id.menu1);
		
		if (AppServices.getStateStore().loadState().accountId == 0 && AppServices.getStateStore().loadState().id == 0)
		{
	    	Toast.makeText(activity, "Создайте профиль!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			btn1.setBackgroundResource(R.drawable.buttongrey);
			btn1.setTextColor(Color.parseColor("#ffffff"));
		
			Audio.getInstance().playSound("sButton");
		
			menuType = 1;
			
			checkPrivacyConsent();
		}
	}
	
	/**
	 * Same profile check as k_menu1; league 2 also needs at least 10 wins, and below that only a
	 * toast is shown.
	 */
	public void k_menu2(View v)
	{
		Button btn2 = (Button) findViewById(R.id.menu2);
		
		if (AppServices.getStateStore().loadState().accountId == 0 && AppServices.getStateStore().loadState().id == 0)
		{
	    	Toast.makeText(activity, "Создайте профиль!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if (AppServices.getStateStore().loadState().wins >= 10)
			{
				btn2.setBackgroundResource(R.drawable.buttongrey);
				btn2.setTextColor(Color.parseColor("#ffffff"));
			
				Audio.getInstance().playSound("sButton");
			
				menuType = 2;
				
				checkPrivacyConsent();
			}
			else
			{
		    	Toast.makeText(activity, "Необходим титул \"Профи\" (10 побед)", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Same profile check; league 3 also needs at least 50 wins.
	 */
	public void k_menu3(View v) 
	{
		Button btn3 = (Button) findViewById(R.id.menu3);
		
		if (AppServices.getStateStore().loadState().accountId == 0 && AppServices.getStateStore().loadState().id == 0)
		{
	    	Toast.makeText(activity, "Создайте профиль!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if (AppServices.getStateStore().loadState().wins >= 50)
			{
				btn3.setBackgroundResource(R.drawable.buttongrey);
				btn3.setTextColor(Color.parseColor("#ffffff"));
			
				Audio.getInstance().playSound("sButton");
			
				menuType = 3;
				
				checkPrivacyConsent();
			}
			else
			{
		    	Toast.makeText(activity, "Необходим титул \"Гуру\" (50 побед)", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// Вторая строка
	
	public void k_m1(View v) 
	{
		// Opens the ratings screen with TypeTop 0; the "_on" icon is reset in onResume.
		ImageView m1 = (ImageView) findViewById(R.id.m1);
		m1.setImageResource(R.drawable.m1_on);
		
		Intent intent = new Intent();
		intent.putExtra("TypeTop", 0);
		intent.setClass(this, TopActivity.class);
		startActivity(intent);
		
		Audio.getInstance().playSound("sButton");
	}
	
	public void k_m2(View v) 
	{
		// Opens the VIP sub-menu, which is given the current realPrice.
		ImageView m2 = (ImageView) findViewById(R.id.m2);
		m2.setImageResource(R.drawable.m2_on);
		
		openSubMenu("menu_vip");
		
		Audio.getInstance().playSound("sButton");
	}
	
	public void k_m3(View v) 
	{
		ImageView m3 = (ImageView) findViewById(R.id.m3);
		m3.setImageResource(R.drawable.m3_on);
		
		Intent intent = new Intent();
		intent.setClass(this, ShopActivity.class);
		startActivity(intent);
		
		Audio.getInstance().playSound("sButton");
	}
	
	public void k_m4(View v) 
	{
		// Opens the info sub-menu; the "_on" icon is reset in onResume.
		ImageView m4 = (ImageView) findViewById(R.id.m4);
		m4.setImageResource(R.drawable.m4_on);
		
		openSubMenu("menu_info");
		
		Audio.getInstance().playSound("sButton");
	}
	
	public void k_m5(View v) 
	{
		// Opens the settings sub-menu. When the player returns, onResume re-reads the SETTINGS
		// preferences, so a changed style or VED value is applied.
		ImageView m5 = (ImageView) findViewById(R.id.m5);
		m5.setImageResource(R.drawable.m5_on);
		
		openSubMenu("menu_settings");
		
		Audio.getInstance().playSound("sButton");
	}
}
