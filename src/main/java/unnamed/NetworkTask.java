/*
 * Background task whose work and result handling are chosen by a taskType fixed at construction.
 * doInBackground either checks connectivity by opening a socket, downloads a bitmap, or fetches a
 * string over HTTP GET. onPostExecute then runs on the UI thread and casts the result and the
 * payload to the types its branch expects, routing them to game start, profile building, photo
 * updates, game-server reply parsing, VIP code replies or a remote loader. Type 0 reads callback
 * instead of payload, so callback must be set before the task is executed.
 */
package unnamed;

import evdador.strong_link.Audio;
import evdador.strong_link.GameActivity;
import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkTask extends AsyncTask {
	/**
	 * Selects the branch in every lifecycle method: 0 connectivity, 1 profile photo, 2 photo
	 * reload, 3 game server, 4 VIP code; every other value takes the default branches.
	 */
	public final int taskType;
	/**
	 * Cast in onPostExecute to ProfileLoadRequest for type 1, PhotoLoader for 2, GameServerManager
	 * for 3, VipCodeActivator for 4 and RemoteLoader otherwise; type 0 does not read it.
	 */
	public Object payload;
	// The payload of kind 0 (an ActivityHolder2), set after construction.
	public Object callback;

	public NetworkTask(int taskType, Object payload) {
		super();
		this.taskType = taskType;
		this.payload = payload;
	}

	/**
	 * Gives type 0 with no payload; the caller supplies callback afterwards.
	 */
	public NetworkTask() {
		super();
		this.taskType = 0;
	}

	/** Where the connection check connects; the java system properties strong_link.check.host / .port replace it. */
	public static String checkHost = System.getProperty("strong_link.check.host", "8.8.8.8");
	public static int checkPort = Integer.getInteger("strong_link.check.port", 53);

	/**
	 * Being online means a TCP connect succeeds within 1500 ms; any IOException, timeouts
	 * included, reports offline, and try-with-resources closes the socket either way.
	 */
	private boolean isNetworkAvailable() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(checkHost, checkPort), 1500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Any failure, including a malformed URL, returns null; BitmapFactory.decodeStream also
	 * returns null for data it cannot decode, so callers test the bitmap for null.
	 */
	private Bitmap loadImage(String url) {
		try (InputStream stream = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(stream);
		} catch (Exception e) {
			Log.e("", "DownloadImageTask.RndProfileCreater: Ошибка передачи изображения, " + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns the body with its line breaks removed, since readLine strips them and lines are
	 * joined directly; on any error it returns an empty string, and the connection is disconnected
	 * in finally.
	 */
	private String httpGet(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			try (InputStream inputStream = connection.getInputStream()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String response = "";
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					response = (response + line);
				}
				// Progress is reported as {0, Content-Length}; getContentLength gives -1 when the
				// header is absent.
				publishProgress(new Integer[]{0, Integer.valueOf(connection.getContentLength())});
				return response;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return "";
	}

	/**
	 * Values come from httpGet as Integer[]; type 5 handles them here without calling the base
	 * implementation.
	 */
	@Override
	public void onProgressUpdate(Object[] values) {
		switch (this.taskType) {
			case 5:
				Integer[] progress = ((Integer[]) values);
				return;
			default:
				super.onProgressUpdate(values);
				return;
		}
	}

	private void prepare() {
	}

	/**
	 * For every type but 0, params must be a String[] whose first element is the URL; type 0
	 * ignores params.
	 */
	@Override
	public final Object doInBackground(Object[] params) {
		switch (this.taskType) {
			case 0:
				return isNetworkAvailable() ? Boolean.valueOf(true) : Boolean.valueOf(false);
			case 1:
				return loadImage(((String[]) params)[0]);
			case 2:
				return loadImage(((String[]) params)[0]);
			case 3:
				return httpGet(((String[]) params)[0]);
			case 4:
				return httpGet(((String[]) params)[0]);
			default:
				return httpGet(((String[]) params)[0]);
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (this.taskType) {
			case 0: {
				Boolean connected = ((Boolean) result);
				GameActivity activity = ((ActivityHolder2) this.callback).activity;
				// Offline: clears the first tip, shows the no-connection text, stops music and
				// moves the activity to phase 8.
				if (!connected.booleanValue()) {
					activity.tip1Text.setText("");
					activity.tip2Text.setText("Нет подключения к Интернету");
					Audio.getInstance().stopMusic();
					activity.gamePhase = 8;
				} else {
					// startGame receives 3 in VK-only mode and 2 otherwise, together with the
					// stored state and the activity's level.
					if (!activity.onlyVkMode) {
						AppServices.getInstance().matchController.startGame(2, AppServices.getStateStore(), activity.level);
					} else {
						AppServices.getInstance().matchController.startGame(3, AppServices.getStateStore(), activity.level);
					}
					activity.tip1Text.setText("");
					activity.tip2Text.setText("Ищем соперников: 0 из 5");
					// Two delayed tasks of kinds 5 and 6 start; only the kind-5 one is kept in
					// activity.countdown.
					activity.countdown = new DelayedTask(activity, 5).start();
					new DelayedTask(activity, 6).start();
				}
				return;
			}
			case 1: {
				Bitmap bitmap = ((Bitmap) result);
				// Each field goes through its own loadState/saveState round, so every change is
				// persisted before the next field is read; image is set on the object directly
				// rather than through saved state.
				StateStore profile = new StateStore();
				ProfileLoadRequest request = ((ProfileLoadRequest) this.payload);
				long id = Long.valueOf(request.info.uid);
				ProfileData state = profile.loadState();
				state.id = id;
				profile.saveState(state);
				String name = request.info.firstName;
				state = profile.loadState();
				state.name = StringCodec.decode(name);
				profile.saveState(state);
				profile.image = bitmap;
				String photoUrl = request.info.urlPhoto;
				state = profile.loadState();
				state.avatarUrl = StringCodec.decode(photoUrl);
				profile.saveState(state);
				int sex = request.info.sex;
				state = profile.loadState();
				state.sex = sex;
				profile.saveState(state);
				profile.setFotoType(1);
				profile.setProgress(0);
				VkUserInfo info = request.info;
				// Listeners get the profile even when the download failed; this flag tells them
				// whether a bitmap arrived.
				boolean loaded = bitmap != null;
				ArrayList listeners = request.listeners;
				int size = listeners.size();
				for (int i = 0; i < size; i++) {
					((ProfileListener) listeners.get(i)).onProfileLoaded(request, info, profile, loaded);
				}
				return;
			}
			case 2: {
				Bitmap bitmap = ((Bitmap) result);
				PhotoLoader loader = ((PhotoLoader) this.payload);
				// A failed download keeps the previous image, but listeners are still notified
				// with the success flag.
				if (bitmap != null) {
					loader.profile.image = bitmap;
				}
				loader.notifyListeners(loader.profile, bitmap != null);
				return;
			}
			case 3: {
				String response = ((String) result);
				super.onPostExecute(response);
				GameServerManager manager = ((GameServerManager) this.payload);
				ArrayList listeners = manager.listeners;
				Log.d("", "result=" + response);
				String decrypted;
				try {
					// The reply is decrypted with manager.m_s; if decryption throws, an empty
					// string is split instead.
					decrypted = CryptoUtil.decrypt(manager.m_s, response);
				} catch (Exception e) {
					e.printStackTrace();
					decrypted = "";
				}
				// Reply format: command | error code | data
				ArrayList parts = BitmapDecoder.split(decrypted, "|");
				// Replies that do not split into exactly three parts are dropped without notifying
				// anyone.
				if (parts.size() == 3) {
					String command = ((String) parts.get(0));
					int error;
					try {
						error = Integer.valueOf((String) parts.get(1));
					} catch (Exception e) {
						e.printStackTrace();
						// A non-numeric error code is treated as 0, the success value.
						error = 0;
					}
					String data = ((String) parts.get(2));
					Log.d("", command);
					Log.d("", String.valueOf(error));
					Log.d("", data);
					if (command.equals("saveProf")) {
						if (error != 0) {
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((GameCallback) listeners.get(i)).onProfileSaved(error, 0L);
							}
						} else {
							// On success the data part is the saved profile's id, passed to every
							// listener.
							long profileId = Long.valueOf(data);
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((GameCallback) listeners.get(i)).onProfileSaved(error, profileId);
							}
						}
					} else if (command.equals("loadProf")) {
						if (error != 0) {
							manager.notifyProfileLoaded(null, false, error);
						} else {
							// The exported profile is imported into a fresh store; if that works
							// the local loader continues with it, otherwise listeners get null
							// with the flag true.
							StateStore profile = new StateStore();
							if (profile.importState(data)) {
								manager.localLoader.startLoad(profile, true, true);
							} else {
								manager.notifyProfileLoaded(null, true, error);
							}
						}
					} else if (command.equals("getCountProf")) {
						if (error != 0) {
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((GameCallback) listeners.get(i)).getClass();
							}
						} else {
							Long.valueOf(data).longValue();
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((GameCallback) listeners.get(i)).getClass();
							}
						}
					} else if (command.equals("getOpps")) {
						// Both opponent commands hand the raw data and error code to the same
						// notifier.
						manager.notifyOpponents(error, data);
					} else if (command.equals("getOppsVk")) {
						manager.notifyOpponents(error, data);
					} else if (command.equals("getTop")) {
						if (error != 0) {
							manager.notifyTop(null, 0L, 0, "", 0L, 0L, error);
						} else {
							// Layout: player id~top type~date text~place~total~one exported
							// profile per entry; for example "7~1~d~3~120~A~B" gives two entries.
							// Fewer than five fields reports error 3.
							ArrayList fields = BitmapDecoder.split(data, "~");
							if (fields.size() < 5) {
								manager.notifyTop(null, 0L, 0, "", 0L, 0L, 3);
							} else {
								long playerId = Long.valueOf((String) fields.get(0));
								int topType = Integer.valueOf((String) fields.get(1));
								String dateText = ((String) fields.get(2));
								long place = Long.valueOf((String) fields.get(3));
								long total = Long.valueOf((String) fields.get(4));
								StateStore[] entries = new StateStore[fields.size() - 5];
								// Exactly five fields reports an empty array with error 0; if any
								// entry fails to import, listeners get null with error 1.
								if (fields.size() > 5) {
									Boolean failed = Boolean.FALSE;
									for (int i = 5; i < fields.size(); i++) {
										StateStore entry = new StateStore();
										entries[i - 5] = entry;
										if (!entry.importState((String) fields.get(i))) {
											failed = Boolean.TRUE;
										}
									}
									if (failed) {
										manager.notifyTop(null, 0L, 0, "", 0L, 0L, 1);
									} else {
										manager.notifyTop(entries, playerId, topType, dateText, place, total, 0);
									}
								} else {
									manager.notifyTop(entries, playerId, topType, dateText, place, total, 0);
								}
							}
						}
					} else if (command.equals("getCards")) {
						if (error != 0) {
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((GameCallback) listeners.get(i)).onCardsLoaded(null, error);
							}
						} else {
							// Each "~" item must split on "^" into exactly five fields: id, name,
							// price, buy count and bought flag (nonzero means bought). Items with
							// another count or a parse error leave a null slot, so the array keeps
							// one slot per item.
							ArrayList cardList = BitmapDecoder.split(data, "~");
							Card[] cards = new Card[cardList.size()];
							for (int i = 0; i < cardList.size(); i++) {
								Card card = new Card();
								ArrayList cardFields = BitmapDecoder.split((String) cardList.get(i), "^");
								if (cardFields.size() == 5) {
									try {
										card.setCardId(Integer.valueOf((String) cardFields.get(0)));
										card.setName((String) cardFields.get(1));
										card.setPrice(Long.valueOf((String) cardFields.get(2)));
										card.setCountBuy(Long.valueOf((String) cardFields.get(3)));
										card.setIsBuy(Integer.valueOf((String) cardFields.get(4)).intValue() != 0);
									} catch (Exception e) {
										e.printStackTrace();
										continue;
									}
									cards[i] = card;
								}
							}
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((GameCallback) listeners.get(i)).onCardsLoaded(cards, 0);
							}
						}
					} else if (command.equals("buyCard")) {
						ArrayList fields = BitmapDecoder.split(data, "~");
						int cardId;
						long accountId;
						long money;
						// Fields are account id~card id~money; any other count sends zeros
						// alongside the server's error code, and listeners are called whether or
						// not an error was reported.
						if (fields.size() != 3) {
							cardId = 0;
							accountId = 0L;
							money = 0L;
						} else {
							accountId = Long.valueOf((String) fields.get(0));
							cardId = Integer.valueOf((String) fields.get(1));
							money = Long.valueOf((String) fields.get(2));
						}
						int size = listeners.size();
						for (int i = 0; i < size; i++) {
							((GameCallback) listeners.get(i)).onCardBought(cardId, error, accountId, money);
						}
					} else if (command.equals("getTopOwnersCard")) {
						if (error != 0) {
							manager.notifyTopOwners(null, 0L, 0, "", 0L, 0L, error);
						} else {
							// Same header layout as getTop, except field 1 is a card id; each
							// entry splits on "§" into a profile string, purchase date and days
							// since purchase.
							ArrayList fields = BitmapDecoder.split(data, "~");
							if (fields.size() < 5) {
								manager.notifyTopOwners(null, 0L, 0, "", 0L, 0L, 3);
							} else {
								long playerId = Long.valueOf((String) fields.get(0));
								int cardId = Integer.valueOf((String) fields.get(1));
								String dateText = ((String) fields.get(2));
								long place = Long.valueOf((String) fields.get(3));
								long total = Long.valueOf((String) fields.get(4));
								OwnerCard[] entries = new OwnerCard[fields.size() - 5];
								if (fields.size() > 5) {
									Boolean failed = Boolean.FALSE;
									for (int i = 5; i < fields.size(); i++) {
										// Placeholders are set first; an entry counts as failed
										// unless all three parts parse, because only full success
										// reaches the continue.
										OwnerCard entry = new OwnerCard();
										entry.setProf(new Prof());
										entry.setDateBuy("");
										entry.setDaysPostBuy(0L);
										entries[i - 5] = entry;
										ArrayList entryFields = BitmapDecoder.split((String) fields.get(i), "§");
										if (entryFields.size() == 3) {
											try {
												Prof entryProfile = new Prof();
												if (entryProfile.fromString((String) entryFields.get(0))) {
													entry.setProf(entryProfile);
													entry.setDateBuy((String) entryFields.get(1));
													entry.setDaysPostBuy(Long.valueOf((String) entryFields.get(2)));
													continue;
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										failed = Boolean.TRUE;
									}
									if (failed) {
										manager.notifyTopOwners(null, 0L, 0, "", 0L, 0L, 1);
									} else {
										manager.notifyTopOwners(entries, playerId, cardId, dateText, place, total, 0);
									}
								} else {
									manager.notifyTopOwners(entries, playerId, cardId, dateText, place, total, 0);
								}
							}
						}
					}
				}
				return;
			}
			// Reply is Base64-decoded and AES-decrypted (mode 2 is Cipher.DECRYPT_MODE) using the
			// session id's bytes as the key, then read as UTF-8; any failure leaves an empty
			// string, which the JSON parse rejects and the method returns.
			case 4: {
				String response = ((String) result);
				super.onPostExecute(response);
				VipCodeActivator activator = ((VipCodeActivator) this.payload);
				String decrypted;
				try {
					byte[] keyBytes = activator.sessionId.getBytes();
					byte[] encrypted = Base64.decode(response, 0);
					SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
					Cipher cipher = Cipher.getInstance("AES");
					cipher.init(2, spec);
					byte[] plain = cipher.doFinal(encrypted);
					decrypted = new String(plain, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
					decrypted = "";
				}
				String command = null;
				try {
					JSONObject object = new JSONObject(decrypted);
					if (object.has("cmd")) {
						command = object.getString("cmd");
					}
					String receivedKey1 = object.has("key1") ? object.getString("key1") : "";
					String receivedKey2 = object.has("key2") ? object.getString("key2") : "";
					String receivedKey3 = object.has("key3") ? object.getString("key3") : "";
					// The reply must echo all three random keys the activator sent; a missing key
					// compares as "", and any mismatch drops the reply without touching the timer
					// or the pending code.
					if (!activator.randomKey1.equals(receivedKey1) || !activator.randomKey2.equals(receivedKey2) || !activator.randomKey3.equals(receivedKey3)) {
						return;
					}
					// Only activateVipCode and checkVipCode change activator state; other commands
					// return here.
					if (!"checkVipCode".equals(command)) {
						if ("activateVipCode".equals(command)) {
							try {
								JSONObject answer = new JSONObject(decrypted);
								if (answer.has("error")) {
									answer.getInt("error");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							activator.pendingCode = "";
							activator.timeoutTimer.cancel();
							ArrayList listeners = activator.listeners;
							int size = listeners.size();
							for (int i = 0; i < size; i++) {
								((VipCodeListener) listeners.get(i)).getClass();
							}
						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// Result of "checkVipCode"; stays 1 if the reply cannot be read
				int error = 1;
				try {
					JSONObject answer = new JSONObject(decrypted);
					// A reply without an "error" field counts as success, 0.
					error = answer.has("error") ? answer.getInt("error") : 0;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activator.pendingCode = "";
				activator.timeoutTimer.cancel();
				// The pending code is cleared and the timer cancelled before the result is passed
				// on with the activator's code.
				activator.handleActivationResult(error, activator.code);
				return;
			}
			default: {
				String response = ((String) result);
				RemoteLoader loader = ((RemoteLoader) this.payload);
				// A JSONException from parsing is delivered to the loader as a null result.
				if (response != null) {
					try {
						Log.d("", response);
						RemoteLoader.deliverResult(loader, RemoteLoader.parseResponse(loader, response));
					} catch (JSONException e) {
						RemoteLoader.deliverResult(loader, null);
					}
				}
				return;
			}
		}
	}

	/**
	 * Type 5 skips the base onPreExecute; every other type calls it.
	 */
	@Override
	public void onPreExecute() {
		switch (this.taskType) {
			case 5:
				break;
			case 3:
				super.onPreExecute();
				break;
			case 4:
				super.onPreExecute();
				break;
			default:
				super.onPreExecute();
				break;
		}
	}

}
