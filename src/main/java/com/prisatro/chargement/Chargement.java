/*
 * Shows a black loading screen while a background task fetches the app's content JSON and style
 * JSON by POST, falls back to copies saved in SharedPreferences, and fills inherited fields:
 * jsonData, jsonStyles, the start page and tab, and the menu, page and icon bitmaps. onCreate
 * starts ChargementJson, whose doInBackground does all the network, preference, file and bitmap
 * work on a worker thread. onPostExecute then either calls startNextActivity or shows an error
 * text. The task and the UI methods share state only through those inherited fields. Once the next
 * screen covers this one, onPause cancels the task and finishes the activity.
 */
package com.prisatro.chargement;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.actualite.Actualite;
import com.prisatro.agenda.Agenda;
import com.prisatro.jsonParsser.JSONParser;
import com.prisatro.loaderImageUrl.Utility;
import com.prisatro.localisation.Localisation;
import com.prisatro.notification.Notification;
import com.prisatro.services.Services;
import com.prisatro.util.ApExpertActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Classe pour l'ecran de chargement
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Chargement extends ApExpertActivity {

	/**
	 * loadingLayout is made visible by the task's onPreExecute; progress and txt are changed only
	 * when loading fails.
	 */
	RelativeLayout loadingLayout, rSplash;
	TextView txt;
	ImageView logoImg, pub;
	String pub_src;
	Handler mHandler;
	ProgressBar progress;

	ImageView imgLoad;

	String urlWait;
	String model;
	String nameDevice;
	String ApiLevel;

	String srcIcon1, srcIcon2, srcIcon3, srcIcon4, srcIcon5, srcBack, srcIos,
			srcAndroid, srcQRios, srcQRAndroid, srcMentionLegal;

	Utility uts = new Utility();

	AsyncTask<Void, Void, Void> ChargementImage;
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Kept in a field so onPause can cancel the running load.
	 */
	ChargementJson chargementJson;


	/** Fonction de création principale lors du lancement de l'écran */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(0, savedInstanceState);
		setContentView(R.layout.activity_chargement);

		loadingLayout = (RelativeLayout) findViewById(R.id.your_layout_id);
		rSplash = (RelativeLayout) findViewById(R.id.RelativeSplash);
		txt = (TextView) findViewById(R.id.Titre);
		progress = (ProgressBar) findViewById(R.id.progress);
		logoImg = (ImageView) findViewById(R.id.imgLogo);
		pub = (ImageView) findViewById(R.id.imgPub);

		mHandler = new Handler();
		loadingLayout.setBackgroundColor(Color.BLACK);

		// Recuperation du type du terminal dans l'object build du systeme
		this.model = android.os.Build.MODEL;
		// model and ApiLevel are read before the task starts because doInBackground sends them as
		// the devtype and devos POST parameters.
		this.ApiLevel = String.valueOf(android.os.Build.VERSION.SDK_INT);

		chargementJson = new ChargementJson();
		// execute() runs onPreExecute on the UI thread at once, then doInBackground on a worker
		// thread.
		chargementJson.execute();

	}

	/**
	 * Methode qui detruit l'activite en cours et demarre l'activite suivante
	 */
	protected void startNextActivity() {

		// The target is chosen from pageDemarrage, which doInBackground sets from "demarrage.page"
		// or defaults to 1: 1 gives Notification, 3 Agenda, 4 Services, 5 Localisation, and any
		// other value (for example 2 or 0) gives Actualite.
		Intent i;
		// On instancie l'Intent de l'activité de la page de démarrage puis on le lance
		if (pageDemarrage == 1) {
			i = new Intent(getApplicationContext(), Notification.class);
		} else if (pageDemarrage == 3) {
			i = new Intent(getApplicationContext(), Agenda.class);
		} else if (pageDemarrage == 4) {
			i = new Intent(getApplicationContext(), Services.class);
		} else if (pageDemarrage == 5) {
			i = new Intent(getApplicationContext(), Localisation.class);
		} else {
			i = new Intent(getApplicationContext(), Actualite.class);
		}
		// If the target screen is already in the back stack, the activities above it are removed
		// and that screen is brought to the front.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			finalize();
		} catch (Throwable e) {
		}
		// Starting the next screen pauses this one, and onPause then finishes it.
		startActivity(i);

	}

	/** Charge le menu de l'écran de chargement */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chargement, menu);
		return true;
	}

	/** Fonction pour vider les objets lors d'une pause */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			finalize();
		} catch (Throwable e) {
		}
		// These references are released on the UI thread before the task is cancelled below. A
		// cancelled AsyncTask calls onCancelled instead of onPostExecute, so the cleared progress
		// and txt are not touched afterwards.
		loadingLayout = null;
		rSplash = null;
		txt = null;
		logoImg = null;
		pub_src = null;
		progress = null;
		mHandler = null;
		imgLoad = null;
		urlWait = null;
		model = null;
		nameDevice = null;
		ApiLevel = null;

		srcIcon1 = null;
		srcIcon2 = null;
		srcIcon3 = null;
		srcIcon4 = null;
		srcIcon5 = null;
		srcBack = null;
		srcIos = null;
		srcAndroid = null;
		srcQRios = null;
		srcQRAndroid = null;
		srcMentionLegal = null;

		ChargementImage = null;
		mRegisterTask = null;
		// The splash screen finishes as soon as it loses focus, so it is not shown again when the
		// user comes back, and its loading task no longer opens the next screen.
		chargementJson.cancel(false);
		finish();
	}

	/** Fonction pour vider les objets lors de la destruction */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause always runs before this and has already finished the activity, so these fields
		// are normally null already.
		loadingLayout = null;
		rSplash = null;
		txt = null;
		logoImg = null;
		progress = null;
		mHandler = null;
		imgLoad = null;
		urlWait = null;
		model = null;
		nameDevice = null;
		ApiLevel = null;
		pub_src = null;

		srcIcon1 = null;
		srcIcon2 = null;
		srcIcon3 = null;
		srcIcon4 = null;
		srcIcon5 = null;
		srcBack = null;
		srcIos = null;
		srcAndroid = null;
		srcQRios = null;
		srcQRAndroid = null;
		srcMentionLegal = null;

		ChargementImage = null;
		mRegisterTask = null;
	}

	/** Class interne pour lancer une activité asynchrone */
	class ChargementJson extends AsyncTask<Void, Void, JSONObject> {
		// Gestionnaire de dialogue
		ProgressDialog progressDialog;

		// Fonction de préchargement pour afficher la vue de chargement
		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground starts, so the loading view is shown
			// while the requests are in flight.
			loadingLayout.setVisibility(View.VISIBLE);

		}

		// Fonction qui charge les données JSON et les styles
		@Override
		protected JSONObject doInBackground(Void... args) {
			// maj decides the path: 1 means the styles are refreshed, every stored file is deleted
			// and images are fetched again; 0 means the saved styles and cached images are reused.
			int maj = 0;

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The same five parameters (screen size, device token, model, API level) are posted to
			// both the content URL and the styles URL.
			params.add(new BasicNameValuePair("width", String
					.valueOf(screenWidth)));
			params.add(new BasicNameValuePair("height", String
					.valueOf(screenHeight)));
			params.add(new BasicNameValuePair("devtoken", deviceToken));
			params.add(new BasicNameValuePair("devtype", model));
			params.add(new BasicNameValuePair("devos", ApiLevel));

			// Récupération du fichier JSON
			jsonStyles = null;
			// Together with clearing jsonStyles just above, this makes each run decide afresh
			// whether data and styles come from the network or from the saved copies.
			jsonStylesBackup = false;
			jsonDataBackup = false;

			JSONParser jsonParser = new JSONParser();

			// The preference file name is scoped by appNumber, so each
			// app number keeps its own saved JSON.
			SharedPreferences settings = getApplicationContext()
					.getSharedPreferences("ApExpert" + appNumber, Context.MODE_PRIVATE);

			try {
				Log.e("Chargement", jsonContentUrl);
				// jsonContentUrl is requested by POST. jsonData is an inherited field, so the
				// result stays visible to onPostExecute and to the screens opened afterwards.
				jsonData = jsonParser.makeHttpRequest(jsonContentUrl,
						"POST", params);

				// A response is saved only if it has a "notifications" key, so a reply without it
				// never overwrites the saved copy. commit() writes synchronously, and this runs on
				// the worker thread.
				if (jsonData != null && !jsonData.isNull("notifications")) {
					settings.edit().putString("jsonData_a", jsonData.toString()).commit();
				}
			} catch (Exception e) {
				// A failed request leaves jsonData null, which forces the fallback below.
				jsonData = null;
				Log.e("Chargement", "JSON request failed (" + jsonContentUrl
						+ ")");
			}

			// En cas d'échec on reprend les données sauvegardées
			if (jsonData == null || jsonData.isNull("notifications")) {
				// The fallback also runs when the reply lacked "notifications". If the saved
				// string cannot be parsed, the exception is swallowed and jsonData keeps its
				// previous value, which may be that reply. jsonDataBackup becomes true only when
				// parsing succeeds.
				try {
					Log.e("Chargement", "Load JSON data");
					jsonData = new JSONObject(settings.getString("jsonData_a", ""));
					if (jsonData != null)
						jsonDataBackup = true;
				} catch (Exception e) {
				}
			}

			// Example: {"majstyles":{"maj":0},"demarrage":{"page":3}} gives maj 0, pageDemarrage 3
			// and ongletDemarrage 1, so the Agenda screen opens. With no data at all, maj is 0 and
			// both stay 1.
			maj = jsonData == null ? 0 : 1;
			pageDemarrage = 1;
			ongletDemarrage = 1;
			try {
				if (jsonData != null) {
					if (!jsonData.isNull("majstyles")) {
						JSONObject majstyles = jsonData
								.getJSONObject("majstyles");
						// A "majstyles" object without a "maj" key counts as an update (1).
						maj = !majstyles.isNull("maj") ? majstyles
								.getInt("maj") : 1;
					}
					if (!jsonData.isNull("demarrage")) {
						JSONObject demarrage = jsonData
								.getJSONObject("demarrage");
						// If getInt throws on a non-numeric value, the shared catch skips the
						// rest. A field not yet assigned keeps its default of 1.
						pageDemarrage = !demarrage.isNull("page") ? demarrage
								.getInt("page") : 1;
						ongletDemarrage = !demarrage.isNull("onglet") ? demarrage
								.getInt("onglet") : 1;
					}
				}
			} catch (Exception e) {
			}

			// With no update requested, the saved styles are tried first. If none can be parsed,
			// jsonStyles stays null and the network block below fetches them.
			if (maj == 0) {
				try {
					Log.e("Chargement", "Load JSON styles");
					jsonStyles = new JSONObject(settings.getString(
							"jsonStyles_a", ""));
					if (jsonStyles != null)
						jsonStylesBackup = true;
				} catch (Exception e) {
				}
			}

			// Only the "styles" object of the reply is kept and saved. A reply without it leaves
			// jsonStyles null for the last fallback.
			if (maj == 1 || jsonStyles == null) {
				try {
					Log.e("Chargement", jsonStylesUrl);
					jsonStylesBackup = false;
					JSONObject json = jsonParser.makeHttpRequest(
							jsonStylesUrl, "POST", params);
					if (json != null && !json.isNull("styles")) {
						jsonStyles = json.getJSONObject("styles");
						if (jsonStyles != null) {
							settings.edit().putString("jsonStyles_a", jsonStyles.toString()).commit();
							// maj can go from 0 to 1 here. For example, when nothing was saved
							// yet: maj 0, saved styles missing, fetch succeeds, maj becomes 1, so
							// the stored files are wiped and images are downloaded again.
							maj = 1;
						}
					}
				} catch (Exception e) {
				}
			}

			// If the styles could not be fetched, the saved copy is used with the cached images.
			if (jsonStyles == null) {
				try {
					jsonStyles = new JSONObject(settings.getString("jsonStyles_a", ""));
					jsonStylesBackup = true;
					// maj is forced to 0 so that every retrieveBitmap call below is told to use
					// the cache, since the styles themselves are not fresh.
					maj = 0;
				} catch (Exception e) {
				}
			}

			Log.e("Chargement", "maj = " + maj);
			Log.e("Chargement", "pageChargement = " + pageDemarrage);
			Log.e("Chargement", "ongletChargement = " + ongletDemarrage);
			Log.e("Chargement", "jsonDataBackup = " + jsonDataBackup);
			Log.e("Chargement", "jsonStylesBackup = " + jsonStylesBackup);

			// Mise à jour : on vide les fichiers en cache puis on resauvegarde les données
			if (maj == 1) {
				try {
					Context context = getApplicationContext();
					String[] fileList = context.fileList();
					// context.fileList() lists every file in the app's internal storage, so all of
					// them are deleted, not only the image files named below.
					for (int i = 0; i < fileList.length; i++) {
						context.deleteFile(fileList[i]);
						Log.e("Chargement", "Delete file " + fileList[i]);
					}
					// Both JSON copies are saved again after the wipe. jsonData is saved here even
					// when it came from the fallback.
					settings = getApplicationContext()
							.getSharedPreferences("ApExpert" + appNumber, Context.MODE_PRIVATE);
					if (settings != null) {
						if (jsonData != null)
							settings.edit().putString("jsonData_a", jsonData.toString()).commit();
						if (jsonStyles != null)
							settings.edit().putString("jsonStyles_a", jsonStyles.toString()).commit();
					}
				} catch (Exception e) {
				}
			}

			if (jsonStyles != null) {
				// The previous bitmaps are released before each slot is refilled from the new
				// styles. A slot whose key is absent from the styles stays null.
				jsonMenu = null;
				if (bgPageBitmap != null) {
					bgPageBitmap.recycle();
					bgPageBitmap = null;
				}
				if (bgBodyBitmap != null) {
					bgBodyBitmap.recycle();
					bgBodyBitmap = null;
				}
				if (headLogoBitmap != null) {
					headLogoBitmap.recycle();
					headLogoBitmap = null;
				}
				// Every menu slot is cleared, so an item missing from the new "menu" object leaves
				// its slot null.
				for (int j = 0; j < menuBitmap.length; j++) {
					if (menuBitmap[j] != null) {
						menuBitmap[j].recycle();
						menuBitmap[j] = null;
					}
				}
				if (page3BackBitmap != null) {
					page3BackBitmap = null;
				}
				if (qrcodeBitmap != null) {
					qrcodeBitmap = null;
				}
				if (editorBitmap != null) {
					editorBitmap = null;
				}
				// One try covers all image loading. The first exception stops the remaining
				// images, but the task still goes on to moduleSegmentationActiver and returns.
				try {
					String resText = "";
					String filename = "";
					boolean useDefault = false;
					// Sans mise à jour, les images sont reprises du cache
					boolean fromCache = (maj == 0);

					// The menu is read before the pages because menuHeight, set here, is used to
					// size the body background of page 1.
					if (!jsonStyles.isNull("menu")) {
						jsonMenu = jsonStyles.getJSONObject("menu");
						if (jsonMenu != null) {
							// Keys item1..item5 fill menuBitmap[0..4], so menuBitmap must hold
							// at least five entries.
							for (int j = 1; j <= 5; j++) {
								if (!jsonMenu.isNull("item" + j)) {
									JSONObject itemMenu = jsonMenu
											.getJSONObject("item" + j);
									if (itemMenu != null) {
										if (!itemMenu.isNull("icon")) {
											JSONObject iconMenu = itemMenu
													.getJSONObject("icon");
											if (iconMenu != null
													&& !iconMenu.isNull("src")) {
												resText = iconMenu
														.getString("src");
												if (resText.length() > 0) {
													// The height is set only when an item has a
													// non-empty icon src; otherwise the previous value
													// of menuHeight is kept.
													menuHeight = 0;
													if (!jsonMenu
															.isNull("height")) {
														menuHeight = (int) utils
																.RetournerFloat(jsonMenu
																		.getString("height"));
													}

													// The value "default" selects a bundled drawable.
													// Any other non-empty src is passed to
													// retrieveBitmap with a fixed file name, for example
													// item 2 gives "menu-2.png".
													if (!resText.equals("default")
															&& !useDefault) {
														filename = ("menu-" + j + ".png");
														menuBitmap[j - 1] = retrieveBitmap(
																filename,
																resText,
																fromCache);
													} else {
														if (menuBitmap[j - 1] == null) {
															// Item j maps to drawable menu_j, so item 4 gets
															// R.drawable.menu_4.
															int idImg = R.drawable.menu_1;
															if (j == 1) {
																idImg = R.drawable.menu_1;
															} else if (j == 2) {
																idImg = R.drawable.menu_2;
															} else if (j == 3) {
																idImg = R.drawable.menu_3;
															} else if (j == 4) {
																idImg = R.drawable.menu_4;
															} else if (j == 5) {
																idImg = R.drawable.menu_5;
															}
															menuBitmap[j - 1] = BitmapFactory
																	.decodeResource(
																			getResources(),
																			idImg);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}

					Bitmap tmpBitmap = null;

					// Only page1 (page background, body background, head logo), page3 (back icon)
					// and page5 (QR code and editor icons) load images. Keys page2 and page4 are
					// read but nothing is taken from them.
					for (int j = 1; j <= 5; j++) {
						if (!jsonStyles.isNull("page" + j)) {
							JSONObject pageStyle = jsonStyles
									.getJSONObject("page" + j);
							if (pageStyle != null) {
								if (j == 1
										&& !pageStyle
												.isNull("background-image")) {
									resText = pageStyle
											.getString("background-image");
									if (resText.length() > 0) {
										if (!resText.equals("default") && !useDefault) {
											filename = ("page" + j + "-bgimg.png");
											bgPageBitmap = retrieveBitmap(
													filename, resText,
													fromCache);
										} else {
											if (bgPageBitmap == null) {
												tmpBitmap = BitmapFactory
														.decodeResource(
																getResources(),
																R.drawable.page_bgimg);
												// The bundled page background is scaled to the full
												// screen size.
												bgPageBitmap = Bitmap
														.createScaledBitmap(
																tmpBitmap,
																screenWidth,
																screenHeight,
																true);
											}
										}
									}
								}
								if (j == 1 && !pageStyle.isNull("body")) {
									JSONObject bodyStyle = pageStyle
											.getJSONObject("body");
									if (bodyStyle != null
											&& !bodyStyle
													.isNull("background-image")) {
										resText = bodyStyle
												.getString("background-image");
										if (resText.length() > 0) {
											// headHeight is reset only when the body has a
											// background image, and it stays 0 if there is no
											// "head.height".
											headHeight = 0;
											// jsonHead is stored in an inherited field as well as
											// being read for its height.
											if (!pageStyle.isNull("head")) {
												jsonHead = pageStyle
														.getJSONObject("head");
												if (jsonHead != null
														&& !jsonHead.isNull("height")) {
													headHeight = (int) utils
															.RetournerFloat(jsonHead
																	.getString("height"));
												}
											}

											if (!resText.equals("default")
													&& !useDefault) {
												filename = ("page" + j + "-body-bgimg.png");
												bgBodyBitmap = retrieveBitmap(
														filename, resText,
														fromCache);
											} else {
												if (bgBodyBitmap == null) {
													tmpBitmap = BitmapFactory
															.decodeResource(
																	getResources(),
																	R.drawable.body_bgimg);
													// The body background fills the screen minus the
													// head and menu. For example, with a screen height
													// of 1280, a headHeight of 100 and a menuHeight of
													// 120 it is 1060 pixels high. A height of zero or
													// less makes createScaledBitmap throw, which ends
													// image loading through the outer catch.
													bgBodyBitmap = Bitmap
															.createScaledBitmap(
																	tmpBitmap,
																	screenWidth,
																	screenHeight
																			- headHeight
																			- menuHeight,
																	true);
												}
											}
										}
									}
								}
								if (j == 1 && !pageStyle.isNull("head")) {
									JSONObject headStyle = pageStyle
											.getJSONObject("head");
									if (headStyle != null
											&& !headStyle.isNull("logo")) {
										JSONObject logoStyle = headStyle
												.getJSONObject("logo");
										if (logoStyle != null
												&& !logoStyle.isNull("src")) {
											resText = logoStyle
													.getString("src");
											if (resText.length() > 0) {
												if (!resText.equals("default")
														&& !useDefault) {
													// Saved under "page1-logo.png". The bundled fallback
													// is R.drawable.logo.
													filename = ("page" + j + "-logo.png");
													headLogoBitmap = retrieveBitmap(
															filename, resText,
															fromCache);
												} else {
													if (headLogoBitmap == null) {
														headLogoBitmap = BitmapFactory
																.decodeResource(
																		getResources(),
																		R.drawable.logo);
													}
												}
											}
										}
									}
								}
								// Page 3 reads only sheet.back.icon.src, stored as
								// "page3-back.png" or, for "default", R.drawable.prev.
								if (j == 3) {
									if (!pageStyle.isNull("sheet")) {
										JSONObject sheetStyle = pageStyle
												.getJSONObject("sheet");
										if (sheetStyle != null
												&& !sheetStyle.isNull("back")) {
											JSONObject backStyle = sheetStyle
													.getJSONObject("back");
											if (backStyle != null
													&& !backStyle
															.isNull("icon")) {
												JSONObject navbackStyle = backStyle
														.getJSONObject("icon");
												if (navbackStyle != null
														&& !navbackStyle
																.isNull("src")) {
													resText = navbackStyle
															.getString("src");
													if (resText.length() > 0) {
														if (!resText.equals("default")
																&& !useDefault) {
															filename = ("page"
																	+ j + "-back.png");
															page3BackBitmap = retrieveBitmap(
																	filename,
																	resText,
																	fromCache);
														} else {
															if (page3BackBitmap == null) {
																page3BackBitmap = BitmapFactory
																		.decodeResource(
																				getResources(),
																				R.drawable.prev);
															}
														}
													}
												}
											}
										}
									}
								} else if (j == 5) {
									// Page 5 reads qrcode.icon.src into "page5-qrcode.png"; for
									// "default" it uses R.drawable.qrcode.
									if (!pageStyle.isNull("qrcode")) {
										JSONObject qrcodeStyle = pageStyle
												.getJSONObject("qrcode");
										if (qrcodeStyle != null
												&& !qrcodeStyle.isNull("icon")) {
											JSONObject navbackStyle = qrcodeStyle
													.getJSONObject("icon");
											if (navbackStyle != null
													&& !navbackStyle
															.isNull("src")) {
												resText = navbackStyle
														.getString("src");
												if (resText.length() > 0) {
													if (!resText.equals("default")
															&& !useDefault) {
														filename = ("page" + j + "-qrcode.png");
														qrcodeBitmap = retrieveBitmap(
																filename,
																resText,
																fromCache);
													} else {
														if (qrcodeBitmap == null) {
															qrcodeBitmap = BitmapFactory
																	.decodeResource(
																			getResources(),
																			R.drawable.qrcode);
														}
													}
												}
											}
										}
									}
									// Checked separately from the qrcode block, so page5 may set
									// either icon, both or neither.
									if (!pageStyle.isNull("editor")) {
										JSONObject editorStyle = pageStyle
												.getJSONObject("editor");
										if (editorStyle != null
												&& !editorStyle.isNull("src")) {
											resText = editorStyle
													.getString("src");
											if (resText.length() > 0) {
												if (!resText.equals("default")
														&& !useDefault) {
													filename = ("page" + j + "-editor.png");
													editorBitmap = retrieveBitmap(
															filename, resText,
															fromCache);
												} else {
													if (editorBitmap == null) {
														editorBitmap = BitmapFactory
																.decodeResource(
																		getResources(),
																		R.drawable.editor);
													}
												}
											}
										}
									}
								}
							}
						}
					}

				} catch (Exception e) {
				}
			}

			// Called on the worker thread whether or not the data and styles were loaded.
			moduleSegmentationActiver();

			// onPostExecute ignores this returned value and checks the inherited fields instead.
			return jsonData;
		}

		// Fonction qui gère la suite du traitement
		@Override
		protected void onPostExecute(JSONObject json) {
			// Si les données et les styles sont chargés on passe à l'activité suivante
			if (jsonData != null && jsonStyles != null) {
				// Both the data and the styles must be present, whether fetched or restored from
				// SharedPreferences.
				startNextActivity();
			} else {
				// On failure the spinner is hidden and the message asks the user to check the
				// connection and restart the app. The screen stays open with no retry.
				progress.setVisibility(View.GONE);
				txt.setText("Chargement impossible. Vérifiez votre connexion puis relancez l'application.");
			}
		}

	}

}
