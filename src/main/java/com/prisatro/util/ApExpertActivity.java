/*
 * Base activity for the app's pages. Most of its state lives in static fields shared by every page
 * in the process: screen size, the device token, the parsed style and data JSON, cached bitmaps,
 * and the whole segmentation questionnaire. A page calls onCreate(int, Bundle) with its number,
 * which resets the per-page fields, measures the screen once, and then either registers with GCM
 * (page 0) or reads that page's styles through initJSON. The page then assigns its layouts and
 * calls setBackground, setHeader and setTabBar to apply the styles. moduleSegmentationActiver arms
 * a questionnaire dialog that moduleSegmentation builds, moduleSegmentationQuestion fills question
 * by question, and EnvoyerReponsesSegmentation posts to the server.
 */
package com.prisatro.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.jsonParsser.JSONParser;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything declared static is shared by all page instances in the process, so the JSON, the
 * bitmaps and the questionnaire progress survive from one page to the next. Instance fields hold
 * only the views of one page; they are reset in onCreate(int, Bundle) and released in onDestroy.
 */
public class ApExpertActivity extends FragmentActivity {

    /**
     * Single helper instance used for every conversion of a style string, through RetournerFloat,
     * RetourneRgB and degrdeCouleur.
     */
    protected static Utils   utils = new Utils();

	/* ##################################################################################################################################
	 * 
	 * Configuration de l'application
	 * 
	 * ##################################################################################################################################
	 * ##################################################################################################################################
	 */

	// Application
	protected static String  appNumber         = "7";
	/**
	 * appNumber is also sent as the "app" parameter of every segmentation POST.
	 */
	protected static String  appVersion        = "1.7";

	// Fichiers JSON
	protected static String  jsonUrl           = "http://api.example/json.php";
	/**
	 * Built once, when the class is initialised, from the fields declared above it. With the
	 * values shown, the suffix is "?app=7&version=1.7&req=content". Assigning new values to
	 * appNumber or appVersion later does not rebuild these URLs.
	 */
	protected static String  jsonContentUrl    = jsonUrl + "?app=" + appNumber + "&version=" + appVersion + "&req=content";
	protected static String  jsonStylesUrl     = jsonUrl + "?app=" + appNumber + "&version=" + appVersion + "&req=styles";

	// Options générales
	protected static boolean displayPageBackgroundImage  = true;
	protected static boolean displayBodyBackgroundImage  = true;
	/**
	 * When true, setBackground adds a small coloured square showing which JSON sources were
	 * flagged as backups.
	 */
	protected static boolean displayJsonIndicator        = false;
	protected static boolean displayHeaderLogo           = true;

	// Méthodes de gestion des marges et du padding
	public static int getHorizontalMargin ()              { return horizontalMargin; }
	/**
	 * Both margins default to 15. They are static fields declared further down, which Java allows
	 * a static method to read.
	 */
	public static int getVerticalMargin ()                { return verticalMargin; }

	/*
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 * Paramètres du device graphique
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */

	protected static int         screenWidth = 0, screenHeight = 0;
	/**
	 * Stays empty until a GCM registration id is known. It is sent as "devtoken" with each
	 * segmentation request. onCreate uses an empty value to decide that registration is still
	 * needed.
	 */
	protected static String      deviceToken = "";

	// Propriétés JSON
	protected static JSONObject  jsonStyles            = null, jsonData            = null;
	/**
	 * setBackground turns this pair into the indicator colour: both true gives red,
	 * jsonStylesBackup false gives blue, and styles true with data false gives green.
	 */
	protected static boolean     jsonStylesBackup      = false, jsonDataBackup       = false;
	/**
	 * Filled from jsonStyles the first time initJSON finds a "menu" key. initJSON never clears it,
	 * so later pages reuse the first menu object.
	 */
	protected static JSONObject  jsonMenu              = null;

	// Onglet de démarrage
	protected static int         pageDemarrage         = 0, ongletDemarrage        = 0;

	// Propriétés du menu et des marges
	protected static int  menuHeight = 0, horizontalMargin = 15, verticalMargin = 15;

	// Propriétés des images en cache
	protected static Bitmap bgPageBitmap = null, bgBodyBitmap = null, headLogoBitmap = null;
	/**
	 * Five static slots shared across pages.
	 */
	protected static Bitmap[] menuBitmap = new Bitmap [5];
	protected static Bitmap page3BackBitmap = null;
	protected static Bitmap qrcodeBitmap = null;
	protected static Bitmap editorBitmap = null;

	// Propriétés spécifiques au module de segmentation
	protected static JSONArray              jsonSegmentation               = null;
	/**
	 * The list of questions currently being asked. It starts as element 0 of jsonSegmentation and
	 * may be replaced by element 1 or 2 after the first answer in the three-form layout.
	 */
	protected static JSONArray              jsonQuestions                  = null;
	protected static JSONObject             jsonQuestion                   = null;
	protected static JSONArray              jsonReponses                   = null;
	/**
	 * 0 means the branching first form of the three-form layout, where no question number is
	 * shown. 1 or 2 means a numbered form.
	 */
	protected static int                    nFormulaire                    = 0;
	/**
	 * Index into jsonQuestions of the question on screen.
	 */
	protected static int                    nQuestion                      = 0;
	/**
	 * 1 means the questionnaire is armed. It is reset to 0 whenever the dialog closes through Plus
	 * tard, Jamais or the last answer.
	 */
	protected static int                    segmentationAfficher           = 0;
	protected static Dialog                 segmentationDialog             = null;
	protected static RelativeLayout         segmentationLayout             = null;
	protected static TextView               segmentationNumeroQuestion     = null;
	protected static TextView               segmentationPresentation       = null;
	protected static TextView               segmentationQuestion           = null;
	/**
	 * The five choice buttons, bound to R.id.segmentationReponse1 to 5 in moduleSegmentation.
	 * Answers past the fifth can never be displayed.
	 */
	protected static CompoundButton[]       segmentationReponses           = new CompoundButton [5];
	protected static EditText               segmentationReponseLibre       = null;
	protected static CompoundButton         segmentationCNIL               = null;
	protected static TextView               segmentationCGU                = null;
	protected static String                 segmentationUrlCGU             = "";
	/**
	 * Six answer slots. nReponse points at the next free slot, and answers given after the sixth
	 * are not stored.
	 */
	protected static String[]               segmentationReponsesQuestions  = {"", "", "", "", "", ""};
	protected static int                    nReponse                       = 0;
	protected static Button                 segmentationBoutonPlusTard     = null;
	protected static Button                 segmentationBoutonJamais       = null;
	protected static Button                 segmentationBoutonSuivant      = null;
	protected static AlertDialog.Builder    segmentationDialogPlusTard     = null;
	protected static AlertDialog.Builder    segmentationDialogJamais       = null;
	/**
	 * Style re-applied to Suivant each time exactly one answer is counted. The button is painted
	 * gray otherwise.
	 */
	protected static JSONObject             styleBoutonSuivant             = null;

	/**
	 * POST target used by EnvoyerReponsesSegmentation.
	 */
	protected static String                 segmentationEnvoiURL           = "http://api.example/segmentation.php";

    /*
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 * Gestion de l'appel de la page
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */

	protected int       page, onglet, headHeight;
    /**
     * jsonPage is the "pageN" object of jsonStyles, and jsonHead is its "head" child. Both are
     * filled by initJSON.
     */
    protected JSONObject jsonPage, jsonHead;
	/**
	 * onCreate leaves these null. The page must assign them, with layout params already in place,
	 * before the set* methods run. Otherwise those methods stop at the first null access inside
	 * their try block.
	 */
	protected RelativeLayout pageLayout, headLayout, tabLayout;
	private ImageView   bgPage, bgBody, jsonIndicator;
	protected ImageView tabBorder, headLogo;

	protected TextView  headTitle;
	/**
	 * One slot for each of the two tabs, indexed 0 and 1 for JSON keys "item1" and "item2".
	 */
	protected RelativeLayout[]  tabButtonLayout;
	protected Button[]  tabButton;
	protected TextView[]  tabLabel;

	/**
	 * Overload of onCreate that takes the page number. It calls the framework onCreate and
	 * prepares state in a fixed order: page fields, then the screen size, then either registration
	 * or style loading.
	 */
	protected void onCreate (int pageNumber, Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Variables de la page

		page = pageNumber;
        // Because these are set to null here, the check below is always true, and initJSON runs
        // for every page other than 0.
        jsonPage = null;
        jsonHead = null;

		onglet = 0;
		headHeight = 0;
		pageLayout = null;
		bgPage = null;
		bgBody = null;
		headLayout = null;
		headLogo = null;
		headTitle = null;
		tabLayout = null;
		tabBorder = null;

		// Fresh two-slot arrays for each instance. onDestroy iterates over them, so it relies on
		// this method having run.
		tabButtonLayout = new RelativeLayout [2];
		tabButton = new Button [2];
		tabLabel = new TextView [2];
		for (int t = 0; t < 2; ++t) {
			tabButtonLayout[t] = null;
			tabButton[t] = null;
			tabLabel[t] = null;
		}

		// Taille de l'écran

		if (screenWidth == 0 || screenHeight == 0) {
			// Measured only while either value is 0. Since the fields are static, the first page's
			// measurement is kept for the life of the process.
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		}

		// Page 0 never calls initJSON here, so jsonPage and jsonHead stay null. setBackground,
		// setHeader and setTabBar then apply nothing unless initJSON is called separately.
		if (page == 0) {

			// Enregistrement du device avec GCM

			if (deviceToken.length() == 0) {
				// Both checks run before the stored registration id is read.
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				// getRegistrationId gives an empty string when the device is not yet registered.
				// register only starts the asynchronous request, so deviceToken stays empty during
				// this call.
				deviceToken = GCMRegistrar.getRegistrationId(this);
				if (deviceToken.length() == 0) {
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				}
			}
		}
		else {

			// Récupération des propriétés des images et des textes de la page

			if (jsonPage == null || jsonHead == null) {
				initJSON();
			}
		}
	}

    /**
     * Resets the start-tab and size values, reads "demarrage" from jsonData and "menu", "pageN"
     * and "head" from jsonStyles, and then fills in defaults. An exception partway through stops
     * the reading, but the defaults after the catch still apply.
     */
    protected void initJSON() {

        // Onglet de démarrage

        pageDemarrage = ongletDemarrage = onglet = 0;
        menuHeight = 0;
        headHeight = 0;

        try {

            // Onglet de démarrage

            if (jsonData != null && !jsonData.isNull("demarrage")) {
                JSONObject jsonDemarrage = jsonData.getJSONObject("demarrage");
                if (jsonDemarrage != null) {
                    if (!jsonDemarrage.isNull("page")) {
                        pageDemarrage = jsonDemarrage.getInt("page");
                    }
                    if (!jsonDemarrage.isNull("onglet")) {
                        ongletDemarrage = jsonDemarrage.getInt("onglet");
                    }
                }
            }
            if (jsonStyles != null) {
                if (jsonMenu == null && !jsonStyles.isNull("menu")) {
                    jsonMenu = jsonStyles.getJSONObject("menu");
                }
                if (jsonMenu != null) {
                    // The height string goes through utils.RetournerFloat and is truncated to int.
                    // A missing key gives 50.
                    menuHeight = (!jsonMenu.isNull("height") ? (int) utils.RetournerFloat(jsonMenu.getString("height")) : 50);
                }
                // The key is built from the page number, for example page 3 reads "page3".
                if (!jsonStyles.isNull("page" + page)) {
                    jsonPage = jsonStyles.getJSONObject("page" + page);
                    if (jsonPage != null && !jsonPage.isNull("head")) {
                        jsonHead = jsonPage.getJSONObject("head");
                        if (jsonHead != null) {
                            // A missing head height gives 90.
                            headHeight = (!jsonHead.isNull("height") ? (int) utils.RetournerFloat(jsonHead.getString("height")) : 90);
                        }
                    }
                }
            }
        }
        catch (Exception e) {}

        // A missing value and an explicit 0 are treated alike: both become 1, which keeps page and
        // tab numbering 1-based.
        if (pageDemarrage == 0) { pageDemarrage = 1; }
        if (ongletDemarrage == 0) { ongletDemarrage = 1; }
        // Only the configured start page opens on the configured tab. Example: with demarrage
        // {page:2, onglet:2}, page 2 gets onglet 2 and page 3 gets onglet 1.
        onglet = (pageDemarrage == page ? ongletDemarrage : 1);
        // Also covers a height that was present but parsed to 0.
        if (menuHeight == 0) { menuHeight = 50; }
        if (headHeight == 0) { headHeight = 90; }
    }

	@Override
	protected void onStart() {
		// EasyTracker.activityStart is paired with activityStop in onStop.
		super.onStart();

		// Analytics de Google

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Analytics de Google

		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Detaches the background images this page added to pageLayout and drops all view references.
	 * The static bitmaps stay cached for other pages. The loops read the array lengths, so this
	 * requires the arrays allocated in onCreate(int, Bundle).
	 */
	@Override
	protected void onDestroy() {

		// Variables de la page

        jsonPage = null;
        jsonHead = null;

		if (pageLayout != null) {
			if (bgPage != null) {
				pageLayout.removeView(bgPage);
				bgPage = null;
			}
			if (bgBody != null) {
				pageLayout.removeView(bgBody);
				bgBody = null;
			}
			pageLayout = null;
		}

		headLayout = null;
		headLogo = null;
		headTitle = null;

		tabLayout = null;
		tabBorder = null;

		for (int t = 0; t < tabButtonLayout.length; ++t) { tabButtonLayout[t] = null; }
		for (int t = 0; t < tabButton.length; ++t) { tabButton[t] = null; }
		for (int t = 0; t < tabLabel.length; ++t) { tabLabel[t] = null; }
		tabButtonLayout = null;
		tabButton = null;
		tabLabel = null;

		// Fin

		super.onDestroy();
	}

	/*
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 * Méthodes de configuration de la page
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */

	protected void setBackground() {
		// Any exception, such as a JSON type mismatch or a null pageLayout, silently skips
		// everything after the failing step.
		try {

			if (jsonPage == null) { return; }

			// Couleur ou dégradé de fond

			if (!jsonPage.isNull("background-color")) {
				String backgroundColor = jsonPage.getString("background-color");
				if (backgroundColor.length() > 0) {
					// A value without "-" is one colour passed to utils.RetourneRgB. A value
					// containing "-" goes whole to utils.degrdeCouleur, whose result is used as
					// the background drawable.
					if (backgroundColor.contains("-")==false) {
						pageLayout.setBackgroundColor(utils.RetourneRgB(backgroundColor));
					}
					else {
						pageLayout.setBackgroundDrawable(utils.degrdeCouleur(backgroundColor));
					}
				}
			}

			// Image de fond de la page

			if (displayPageBackgroundImage && !jsonPage.isNull("background-image")) {
				// The JSON string only decides whether an image is shown. The picture itself is
				// the static bgPageBitmap, loaded elsewhere, and nothing is added while that
				// bitmap is null.
				if (jsonPage.getString("background-image").length() > 0) {
					bgPage = new ImageView (this);
					if (bgPage != null) {
						if (bgPageBitmap != null) {
							bgPage.setImageBitmap(bgPageBitmap);
							bgPage.setPadding(0, 0, 0, 0);
							// Index 0 places the page image behind every other child of
							// pageLayout.
							pageLayout.addView(bgPage, 0);
						}
					}
				}
			}

			// Image de fond de la zone de données

			if (displayBodyBackgroundImage && !jsonPage.isNull("body")) {
				JSONObject jsonObject = jsonPage.getJSONObject("body");
                if (!jsonObject.isNull("background-image")) {
                    if (jsonObject.getString("background-image").length() > 0) {
                        bgBody = new ImageView (this);
                        if (bgBody != null) {
                            if (bgBodyBitmap != null) {
                                bgBody.setImageBitmap(bgBodyBitmap);
                                // The top and bottom padding keep the body image between the
                                // header and the menu. With the defaults, that is 90 px at the top
                                // and 50 px at the bottom.
                                bgBody.setPadding(0, headHeight, 0, menuHeight);
                                // Index 1 stacks the body image just above the page background.
                                pageLayout.addView(bgBody, 1);
                            }
                        }
                    }
                }
			}

			// Indicateur de raffraichissement des Json

			if (displayJsonIndicator) {
			    jsonIndicator = new ImageView (this);
			    if (jsonIndicator != null) {
                    if (jsonStylesBackup && jsonDataBackup) { jsonIndicator.setBackgroundColor(Color.rgb(192, 0, 0)); }
                    else if (!jsonStylesBackup) { jsonIndicator.setBackgroundColor(Color.rgb(0, 64, 192)); }
                    else { jsonIndicator.setBackgroundColor(Color.rgb(0, 160, 0)); }
                    // The square's side is 0.5% of the screen width, truncated. For example, 1080
                    // px gives 5.
                    int width = (int) (screenWidth * 0.005);
                    // Left padding of screenWidth minus the side, and bottom padding of
                    // screenHeight minus the side, push the square toward the top-right corner.
                    jsonIndicator.setPadding(screenWidth - width, 0, 0, screenHeight - width);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (width, width);
                    jsonIndicator.setLayoutParams(layoutParams);
                    pageLayout.addView(jsonIndicator, 2);
                }
            }
		}
		catch (Exception e) {}
	}

	/**
	 * Sizes the header and fills its logo and title from jsonHead. Any exception aborts the
	 * remaining steps.
	 */
	protected void setHeader() {
		try {

			// Hauteur du head

	    	if (headLayout != null && headHeight > 0) {
	    		// Changes the existing layout params in place, so headLayout must already have
	    		// params, for example from inflation.
	    		headLayout.getLayoutParams().height = headHeight;
			}

			// Bloc d'en tête

            if (jsonHead != null) {

                // Logo

				if (displayHeaderLogo && headLogo != null && !jsonHead.isNull("logo")) {
					JSONObject jsonLogo = jsonHead.getJSONObject("logo");
                    if (jsonLogo != null && !jsonLogo.isNull("src")) {
						String logoSRC = jsonLogo.getString("src");
                        if (logoSRC.length() > 0) {
							// Loaded once from the app's private file "page1-logo.png" whatever
							// "src" contains, then kept in the static field for every page. "src"
							// only has to be non-empty.
							if (headLogoBitmap == null) {
								headLogoBitmap = loadBitmap("page1-logo.png");
							}
                            if (headLogoBitmap != null) {
								headLogo.setImageBitmap(headLogoBitmap);
								// Size and position come from the "logo" object itself, with
								// defaults of 100 x 50 at 0, 0.
								setSizeAndPostion(headLogo, jsonLogo);
							}
						}
					}
				}

				// Texte

                if (headTitle != null && !jsonHead.isNull("title")) {
                	JSONObject jsonTitle = jsonHead.getJSONObject("title");
                    if (jsonTitle != null && !jsonTitle.isNull("label")) {
                    	String titleLabel = jsonTitle.getString("label");
                    	if (titleLabel.length() > 0) {
                        	// true centres the title text.
                        	setTextView(headTitle, titleLabel, jsonTitle, true);
                    	}
                    }
                }
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Lays out the tab bar and its two items from jsonPage.tab. The currently selected tab
	 * (onglet) takes its colours from "selected". Any exception stops the remaining items.
	 */
	protected void setTabBar() {
		try {
			if (jsonPage == null || jsonPage.isNull("tab")) { return; }
			JSONObject jsonTab = jsonPage.getJSONObject("tab");
			if (jsonTab == null) { return; }

			// Tab

			int height = (!jsonTab.isNull("height") ? (int) utils.RetournerFloat(jsonTab.getString("height")) : 0);
			int x = (!jsonTab.isNull("x") ? (int) utils.RetournerFloat(jsonTab.getString("x")) : 0);
			int y = (!jsonTab.isNull("y") ? (int) utils.RetournerFloat(jsonTab.getString("y")) : 0);
			int bbwidth = (!jsonTab.isNull("border-bottom-width") ? (int) utils.RetournerFloat(jsonTab.getString("border-bottom-width")) : 0);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The width is forced to the screen width, replacing the MATCH_PARENT passed to the
			// constructor.
			layoutParams.width = screenWidth;
			layoutParams.height = height + bbwidth;
			layoutParams.setMargins(x, y, 0, 0);
			tabLayout.setLayoutParams(layoutParams);

			// Bordure inférieur

			if (bbwidth > 0 && !jsonTab.isNull("border-bottom-color")) {
				// The border is sized and coloured only when both a positive width and a colour
				// key are present.
				tabBorder.getLayoutParams().height = bbwidth;
				String bordercolor = jsonTab.getString("border-bottom-color");
				if (bordercolor.length() > 0) {
					tabBorder.setBackgroundColor(utils.RetourneRgB(bordercolor));
				}
			}

			// Objets enfants

			JSONObject jsonItem, jsonSelected = (!jsonTab.isNull("selected") ? jsonTab.getJSONObject("selected") : null);
			for (int t = 0; t < tabButtonLayout.length; ++t) {
				if (!jsonTab.isNull("item" + (t + 1))) {
					jsonItem = jsonTab.getJSONObject("item" + (t + 1));
					if (jsonItem == null) { continue; }
					JSONObject jsonCurrent = jsonItem;
					// Example: with onglet 2, item2 takes its colours from selected.item2, while
					// item1 keeps its own.
					if (onglet == t + 1 && jsonSelected != null && !jsonSelected.isNull("item" + (t + 1))) {
						jsonCurrent = jsonSelected.getJSONObject("item" + (t  + 1));
					}

					// Label

					if (!jsonItem.isNull("label")) {
						// The label text and its size and position always come from jsonItem. Only
						// the text and background colours below come from jsonCurrent.
						String itemLabel = jsonItem.getString("label");
						if (itemLabel.length() > 0) {
							setTextView(tabLabel[t], itemLabel, jsonItem, true);
						}
					}
					if (!jsonCurrent.isNull("color")) {
						String borderbottomcolor = jsonCurrent.getString("color");
						if (borderbottomcolor.length() > 0) {
							tabLabel[t].setTextColor(utils.RetourneRgB(borderbottomcolor));
						}
					}
					if (!jsonCurrent.isNull("background-color")) {
						String borderbottomcolor = jsonCurrent.getString("background-color");
						if (borderbottomcolor.length() > 0) {
							tabButton[t].setBackgroundColor(utils.RetourneRgB(borderbottomcolor));
						}
					}
					int width = (!jsonItem.isNull("width") ? (int) utils.RetournerFloat(jsonItem.getString("width")) : 0);
					// Reuses the tab-level height and x variables, which were already applied to
					// tabLayout above.
					height = (!jsonItem.isNull("height") ? (int) utils.RetournerFloat(jsonItem.getString("height")) : 0);
					x = (!jsonItem.isNull("x") ? (int) utils.RetournerFloat(jsonItem.getString("x")) : 0);

					// Layout du bouton

					tabButton[t].getLayoutParams().width = width;
					tabButton[t].getLayoutParams().height = height;
					layoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.width = width;
					layoutParams.height = height;
					layoutParams.setMargins(x, 0, 0, 0);
					tabButtonLayout[t].setLayoutParams(layoutParams);
				}
			}
		}
		catch (Exception e) {}
	}

	/*
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 * Méthodes de dimensionnement et positionnement des objets graphiques
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */

	protected void setSizeAndPostion (View viewObject, JSONObject jsonObject) {
		// Missing width and height default to 100 and 50. A non-positive size leaves the view
		// untouched. x and y become the left and top margins of new RelativeLayout params,
		// replacing any the view had.
		try {
			if (jsonObject == null) { return; }
			int width = (!jsonObject.isNull("width") ? (int) utils.RetournerFloat(jsonObject.getString("width")) : 100);
			int height = (!jsonObject.isNull("height") ? (int) utils.RetournerFloat(jsonObject.getString("height")) : 50);
			if (width <= 0 || height <= 0) { return; }
			int x = (!jsonObject.isNull("x") ? (int) utils.RetournerFloat(jsonObject.getString("x")) : 0);
			int y = (!jsonObject.isNull("y") ? (int) utils.RetournerFloat(jsonObject.getString("y")) : 0);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = width;
			layoutParams.height = height;
			layoutParams.setMargins(x, y, 0, 0);
			viewObject.setLayoutParams(layoutParams);
		}
		catch (Exception e) {}
	}

	/**
	 * Applies each optional key independently. Empty strings are skipped, the font size is set in
	 * sp, and the font comes from Typefaces.get. A null jsonObject throws at the first access,
	 * which is caught, so nothing is applied.
	 */
	protected void setTextViewStyle (TextView textViewObject, JSONObject jsonObject) {
		try {
			if (!jsonObject.isNull("background-color")) {
				String backgroundColor = jsonObject.getString("background-color");
				if (backgroundColor.length() > 0) {
					textViewObject.setBackgroundColor(utils.RetourneRgB(backgroundColor));
				}
			}
			if (!jsonObject.isNull("color")) {
				String color = jsonObject.getString("color");
				if (color.length() > 0) {
					textViewObject.setTextColor(utils.RetourneRgB(color));
				}
			}
			if (!jsonObject.isNull("font-family")) {
				String fontFamily = jsonObject.getString("font-family");
				if (fontFamily.length() > 0) {
					textViewObject.setTypeface(Typefaces.get(this, fontFamily));
				}
			}
			if (!jsonObject.isNull("font-size")) {
				String fontSize = jsonObject.getString("font-size");
				if (fontSize.length() > 0) {
					textViewObject.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSize));
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Styles, sizes and positions the view from the same JSON object, then sets the label parsed
	 * as HTML. Without width and height keys the view still becomes 100 x 50.
	 */
	protected void setTextView (TextView textViewObject, String textLabel, JSONObject jsonObject, boolean textAlign) {
		try {
			setTextViewStyle (textViewObject, jsonObject);
			setSizeAndPostion (textViewObject, jsonObject);
			if (textAlign) { textViewObject.setGravity(Gravity.CENTER); }
			textViewObject.setText(Html.fromHtml(textLabel));
		}
		catch (Exception e) {}
	}

	/*
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 * Module de segmentation
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */

	protected boolean moduleSegmentationBoutonSuivantActif (CompoundButton reponse) {
		// Counts the current answers and enables Suivant only when the count is exactly 1. Free
		// text counts 1 when non-empty. Otherwise each checked visible choice counts 1. A visible,
		// unchecked CNIL box subtracts 1. Example: one choice checked with CNIL unchecked gives 1
		// - 1 = 0, so the button stays gray and false is returned.
		boolean result = false;
		int nombreReponses = 0;
		if (segmentationReponseLibre.getVisibility() == View.GONE) {
			for (int i = 0; i < segmentationReponses.length; ++i) {
				if (segmentationReponses[i] == null) { continue; }
				// Given the clicked button, every other choice is unchecked, which makes the
				// choices act as a single selection. A null argument only counts.
				if (reponse != null && segmentationReponses[i] != reponse) { segmentationReponses[i].setChecked(false); }
				if (segmentationReponses[i].isChecked() == true) { ++nombreReponses; }
			}
		}
		else if (segmentationReponseLibre.getText().toString().length() > 0) { ++nombreReponses; }
		if (segmentationCNIL.getVisibility() == View.VISIBLE && segmentationCNIL.isChecked() == false) { --nombreReponses; }
		if (nombreReponses == 1) {
			// If styleBoutonSuivant is null, setTextViewStyle applies nothing and the button keeps
			// its previous colour, yet true is still returned.
			setTextViewStyle(segmentationBoutonSuivant, styleBoutonSuivant);
			result = true;
		}
		else {
			segmentationBoutonSuivant.setBackgroundColor(Color.GRAY);
		}
		return result;
	}

	protected void moduleSegmentationActiver () {
		// Only arms the questionnaire. It is shown by the next moduleSegmentation call.
		segmentationAfficher = 1;
	}

	/**
	 * Builds and shows the questionnaire dialog. It returns silently when not armed, when
	 * "segmentation" is absent, when the array length is neither 1 nor 3, when the first list is
	 * empty, or when a required view is missing. A length of 1 is one numbered form. A length of 3
	 * is a branching first form followed by form 1 or 2.
	 */
	protected void moduleSegmentation() {
		try {

			// Contrôle de l'utilisation du module

			if (segmentationAfficher != 1 || jsonData.isNull("segmentation")) { return; }

			jsonSegmentation = jsonData.getJSONArray("segmentation");
			if (jsonSegmentation == null || (jsonSegmentation.length() != 1 && jsonSegmentation.length() != 3)) { return; }
			jsonQuestions = jsonSegmentation.getJSONArray(0);
			if (jsonQuestions == null || jsonQuestions.length() <= 0) { return; }
			// Three forms start on the unnumbered branching form 0, and a single form starts as
			// form 1.
			nFormulaire = (jsonSegmentation.length() == 3 ? 0 : 1);

			// Dialog de segmentation

			segmentationDialog = new Dialog (this);
			if (segmentationDialog == null) { return; }
			segmentationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			segmentationDialog.setContentView(R.layout.segmentation_dialog);

			ColorDrawable fond = new ColorDrawable (Color.WHITE);
			// Alpha 229 of 255 gives roughly 90% opacity.
			fond.setAlpha(229);
			segmentationDialog.getWindow().setBackgroundDrawable(fond);

			segmentationNumeroQuestion = (TextView) segmentationDialog.findViewById(R.id.segmentationNumeroQuestion);
			if (segmentationNumeroQuestion == null) { return; }
			segmentationPresentation = (TextView) segmentationDialog.findViewById(R.id.segmentationPresentation);
			if (segmentationPresentation == null) { return; }
			segmentationQuestion = (TextView) segmentationDialog.findViewById(R.id.segmentationQuestion);
			if (segmentationQuestion == null) { return; }
			segmentationReponseLibre = (EditText) segmentationDialog.findViewById(R.id.segmentationReponseLibre);
			if (segmentationReponseLibre == null) { return; }
			segmentationCNIL = (CompoundButton) segmentationDialog.findViewById(R.id.segmentationCNIL);
			if (segmentationCNIL == null) { return; }
			segmentationCGU = (TextView) segmentationDialog.findViewById(R.id.segmentationCGU);
			if (segmentationCGU == null) { return; }
			segmentationBoutonPlusTard = (Button) segmentationDialog.findViewById(R.id.segmentationBoutonPlusTard);
			if (segmentationBoutonPlusTard == null) { return; }
			segmentationBoutonJamais = (Button) segmentationDialog.findViewById(R.id.segmentationBoutonJamais);
			if (segmentationBoutonJamais == null) { return; }
			segmentationBoutonSuivant = (Button) segmentationDialog.findViewById(R.id.segmentationBoutonSuivant);
			if (segmentationBoutonSuivant == null) { return; }

			LinearLayout segmentationLayout = (LinearLayout) segmentationDialog.findViewById(R.id.segmentationLayout);
			// 90% of the screen in each direction. For example, 1080 x 1920 gives 972 x 1728.
			segmentationLayout.getLayoutParams().width=(int)(screenWidth*0.9);
			segmentationLayout.getLayoutParams().height=(int)(screenHeight*0.9);

			segmentationNumeroQuestion.setText("");
			segmentationNumeroQuestion.setBackgroundColor(Color.WHITE);
			segmentationNumeroQuestion.setTextColor(Color.BLACK);
			segmentationNumeroQuestion.setGravity(Gravity.CENTER);
			segmentationNumeroQuestion.setVisibility(View.GONE);
			segmentationPresentation.setText("");
			segmentationPresentation.setTextColor(Color.BLACK);
			segmentationQuestion.setText("");
			segmentationQuestion.setTextColor(Color.BLACK);
			for (int i = 0; i < segmentationReponses.length; ++i) {
				// Maps index 1 to 4 onto Reponse2 to Reponse5. Index 0 falls through to Reponse1.
				int id = (i == 1 ? R.id.segmentationReponse2 : i == 2 ? R.id.segmentationReponse3 : i == 3 ? R.id.segmentationReponse4 : i == 4 ? R.id.segmentationReponse5 : R.id.segmentationReponse1);
				segmentationReponses[i] = (CompoundButton) segmentationDialog.findViewById(id);
				if (segmentationReponses[i] == null) { continue; }
				segmentationReponses[i].setChecked(false);
				segmentationReponses[i].setTextColor(Color.BLACK);
				segmentationReponses[i].setText("");
				segmentationReponses[i].setVisibility(View.GONE);
				// checkedChanged
				segmentationReponses[i].setOnClickListener(new OnClickListener () {
					@Override
					public void onClick(View v){ moduleSegmentationBoutonSuivantActif((CompoundButton) v); }
				});
			}
			segmentationReponseLibre.setText("");
			segmentationReponseLibre.setVisibility(View.GONE);
			// Every edit of the free-text field re-evaluates the Suivant state.
			segmentationReponseLibre.addTextChangedListener(new TextWatcher () {
				public void afterTextChanged(Editable s) { moduleSegmentationBoutonSuivantActif(null); }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
			});
			segmentationCNIL.setChecked(false);
			segmentationCNIL.setTextColor(Color.BLACK);
			segmentationCNIL.setText("");
			// The consent box is visible only until the first accepted answer, after which Suivant
			// hides it for the rest of the questionnaire.
			segmentationCNIL.setVisibility(View.VISIBLE);
			segmentationCNIL.setOnClickListener(new OnClickListener () {
				@Override
				public void onClick(View v){ moduleSegmentationBoutonSuivantActif(null); }
			});
			segmentationCGU.setText("");
			segmentationCGU.setTextColor(Color.BLACK);
			segmentationCGU.setGravity(Gravity.CENTER);
			segmentationCGU.setVisibility(View.GONE);

			// Boutons de formulaire

			segmentationBoutonPlusTard.setWidth((int)(screenWidth*0.9*0.3));
			segmentationBoutonPlusTard.setBackgroundColor(Color.BLACK);
			segmentationBoutonPlusTard.setTextColor(Color.WHITE);
			segmentationBoutonPlusTard.setText("Plus tard");
			segmentationBoutonPlusTard.setVisibility(View.GONE);
			segmentationBoutonPlusTard.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	segmentationDialogPlusTard = new AlertDialog.Builder(ApExpertActivity.this);
	            	segmentationDialogPlusTard.setMessage("Voulez-vous vraiment abandonner ce questionnaire ?");
	            	segmentationDialogPlusTard.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	// Sends only the "plustard" status. The answers collected so far in
		                	// segmentationReponsesQuestions are not included in this request. The
		                	// dialog then closes and the module is disarmed.
		                	new EnvoyerReponsesSegmentation("plustard").execute();
		                	segmentationDialog.dismiss();
		                	segmentationAfficher = 0;
		                }
		            });
	            	segmentationDialogPlusTard.setNegativeButton("Non", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
	            	segmentationDialogPlusTard.show();
	            }
	        });
			segmentationBoutonJamais.setWidth((int)(screenWidth*0.9*0.25));
			segmentationBoutonJamais.setBackgroundColor(Color.BLACK);
			segmentationBoutonJamais.setTextColor(Color.WHITE);
			segmentationBoutonJamais.setText("Jamais");
			// Jamais is offered only when jsonData.segmentation_jamais equals 1. Otherwise the
			// button stays hidden and gets no listener.
			if (jsonData.isNull("segmentation_jamais") || jsonData.getInt("segmentation_jamais") != 1) {
				segmentationBoutonJamais.setVisibility(View.GONE);
			}
			else {
				segmentationBoutonJamais.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	segmentationDialogJamais = new AlertDialog.Builder(ApExpertActivity.this);
		            	segmentationDialogJamais.setMessage("Voulez-vous vraiment abandonner définitivement ce questionnaire ?");
		            	segmentationDialogJamais.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	new EnvoyerReponsesSegmentation("jamais").execute();
			                	segmentationDialog.dismiss();
			                	segmentationAfficher = 0;
			                }
			            });
		            	segmentationDialogJamais.setNegativeButton("Non", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                    dialog.cancel();
			                }
			            });
		            	segmentationDialogJamais.show();
		            }
				});
			}
			segmentationBoutonSuivant.setWidth((int)(screenWidth*0.9*0.3));
			segmentationBoutonSuivant.setBackgroundColor(Color.BLACK);
			segmentationBoutonSuivant.setTextColor(Color.WHITE);
			segmentationBoutonSuivant.setText("Suivant");
			segmentationBoutonSuivant.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {

	            	// Contrôle de l'activation

	            	if (moduleSegmentationBoutonSuivantActif(null) == false) { return; }

	            	// Activation et désactivation de la CNIL

					segmentationCNIL.setVisibility(View.GONE);
					segmentationCGU.setVisibility(View.GONE);
					segmentationBoutonJamais.setVisibility(View.GONE);

					// Mémorisation de la réponse

					int nReponseSelection = 0;
					String reponseCourante = "";
					// A choice question stores the 1-based position of the first checked button as
					// text, for example "3". A question with no choices stores the typed text.
					if (jsonReponses.length() > 0) {
						for (int i = 0; i < segmentationReponses.length && nReponseSelection <= 0; ++i) {
							if (segmentationReponses[i] == null) { continue; }
							if (segmentationReponses[i].isChecked() == true) {
								nReponseSelection = i + 1;
								reponseCourante = String.valueOf(nReponseSelection);
							}
						}
					}
					else {
						reponseCourante = segmentationReponseLibre.getText().toString();
					}

					boolean continuer = false;
					if (reponseCourante.length() > 0) {
						if (nReponse < segmentationReponsesQuestions.length) {
							segmentationReponsesQuestions[nReponse++] = reponseCourante;
						}
						// The form branches only on the first answer of the three-form layout, and
						// only when that answer is choice 1 or 2. Example: answer 2 makes
						// jsonQuestions element 2 and nFormulaire 2, while nQuestion stays 0, so
						// form 2 starts at its first question. Answer 3 instead advances to
						// question 1 of element 0.
						if (nQuestion != 0 || nReponse != 1 || jsonSegmentation.length() != 3 || (nReponseSelection != 1 && nReponseSelection != 2)) {
							++nQuestion;
							continuer = true;
						}
						else {

							// Changement du formulaire en fonction de la première réponse

							try {
								nFormulaire = nReponseSelection;
								jsonQuestions = jsonSegmentation.getJSONArray(nReponseSelection);
								continuer = true;
							}
							catch (Exception e3) {}
						}
					}
					if (continuer == true) {

						// Fin de la saisie des questions

						if (nQuestion >= jsonQuestions.length()) {
							segmentationDialog.dismiss();
							segmentationAfficher = 0;
							for (int i = 0; i < segmentationReponsesQuestions.length; ++i) {
								Log.e("ApExpertActivity", "reponses[" + i + "] = " + segmentationReponsesQuestions[i]);
							}
							new EnvoyerReponsesSegmentation("reponses").execute();
							return;
						}

						// Changement de question

						moduleSegmentationQuestion();
					}
	            }
	        });

			// Propriétés JSON

			if (!jsonStyles.isNull("segmentation")) {
				// Optional styling from jsonStyles.segmentation. Each sub-object targets one
				// widget or group of widgets.
				JSONObject jsonObject1, jsonObject2 = jsonStyles.getJSONObject("segmentation");
				if (jsonObject2 != null) {
					if (!jsonObject2.isNull("background-color")) {
						String value = jsonObject2.getString("background-color");
						if (value.length() > 0) {
							// Replaces the default white with the configured colour at the same
							// 229 alpha.
							fond = new ColorDrawable (utils.RetourneRgB(value));
							fond.setAlpha(229);
							segmentationDialog.getWindow().setBackgroundDrawable(fond);
						}
					}
					if (!jsonObject2.isNull("numquestion")) {
						jsonObject1 = jsonObject2.getJSONObject("numquestion");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationNumeroQuestion, jsonObject1);
							if (!jsonObject1.isNull("background-color")) {
								String value = jsonObject1.getString("background-color");
								if (value.length() > 0) {
									segmentationNumeroQuestion.setBackgroundColor(utils.RetourneRgB(value));
								}
							}
						}
					}
					if (!jsonObject2.isNull("presentation")) {
						jsonObject1 = jsonObject2.getJSONObject("presentation");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationPresentation, jsonObject1);
						}
					}
					if (!jsonObject2.isNull("question")) {
						jsonObject1 = jsonObject2.getJSONObject("question");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationQuestion, jsonObject1);
						}
					}
					if (!jsonObject2.isNull("reponse")) {
						jsonObject1 = jsonObject2.getJSONObject("reponse");
						if (jsonObject1 != null) {
							for (int i = 0; i < segmentationReponses.length; ++i) {
								if (segmentationReponses[i] == null) { continue; }
								setTextViewStyle(segmentationReponses[i], jsonObject1);
							}
						}
					}
					if (!jsonObject2.isNull("cnil")) {
						jsonObject1 = jsonObject2.getJSONObject("cnil");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationCNIL, jsonObject1);
							// The CNIL label is set whenever the key exists, even if it is empty.
							if (!jsonObject1.isNull("label")) { segmentationCNIL.setText(Html.fromHtml(jsonObject1.getString("label"))); }
						}
					}
					if (!jsonObject2.isNull("cgu")) {
						jsonObject1 = jsonObject2.getJSONObject("cgu");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationCGU, jsonObject1);
							if (!jsonObject1.isNull("label")) {
								String value = jsonObject1.getString("label");
								if (value.length() > 0) {
									segmentationCGU.setText(Html.fromHtml(value));
									segmentationCGU.setVisibility(View.VISIBLE);
								}
							}
							if (!jsonObject1.isNull("href")) {
								segmentationUrlCGU = jsonObject1.getString("href");
								if (segmentationUrlCGU.length() > 0) {
									// The URL is read from the static field at click time and
									// opened with a browsable ACTION_VIEW intent.
									segmentationCGU.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
							                final Intent intent = new Intent ();
							                intent.setAction(Intent.ACTION_VIEW);
							                intent.addCategory(Intent.CATEGORY_BROWSABLE);
							                intent.setData(Uri.parse(segmentationUrlCGU));
							                startActivity(intent);
										}
									});
								}
							}
						}
					}
					if (!jsonObject2.isNull("bouton")) {
						jsonObject1 = jsonObject2.getJSONObject("bouton");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationBoutonPlusTard, jsonObject1);
							setTextViewStyle(segmentationBoutonJamais, jsonObject1);
							setTextViewStyle(segmentationBoutonSuivant, jsonObject1);
							// The shared "bouton" style is saved for activation, but Suivant
							// starts gray because no answer is selected yet.
							segmentationBoutonSuivant.setBackgroundColor(Color.GRAY);
							styleBoutonSuivant = jsonObject1;
						}
					}
					if (!jsonObject2.isNull("boutonPlusTard")) {
						jsonObject1 = jsonObject2.getJSONObject("boutonPlusTard");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationBoutonPlusTard, jsonObject1);
							if (!jsonObject1.isNull("label")) {
								String value = jsonObject1.getString("label");
								if (value.length() > 0) {
									segmentationBoutonPlusTard.setText(Html.fromHtml(value));
								}
							}
						}
					}
					if (!jsonObject2.isNull("boutonJamais")) {
						jsonObject1 = jsonObject2.getJSONObject("boutonJamais");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationBoutonJamais, jsonObject1);
							if (!jsonObject1.isNull("label")) {
								String value = jsonObject1.getString("label");
								if (value.length() > 0) {
									segmentationBoutonJamais.setText(Html.fromHtml(value));
								}
							}
						}
					}
					// "boutonSuivant" is read after "bouton", so its style replaces the shared one
					// for Suivant's activated look.
					if (!jsonObject2.isNull("boutonSuivant")) {
						jsonObject1 = jsonObject2.getJSONObject("boutonSuivant");
						if (jsonObject1 != null) {
							setTextViewStyle(segmentationBoutonSuivant, jsonObject1);
							segmentationBoutonSuivant.setBackgroundColor(Color.GRAY);
							styleBoutonSuivant = jsonObject1;
							if (!jsonObject1.isNull("label")) {
								String value = jsonObject1.getString("label");
								if (value.length() > 0) {
									segmentationBoutonSuivant.setText(Html.fromHtml(value));
								}
							}
						}
					}
				}
			}

			// Counters and slots must be reset before moduleSegmentationQuestion, which reads
			// nQuestion and nReponse.
			nQuestion = 0;
			nReponse = 0;
			for (int i = 0; i < segmentationReponsesQuestions.length; ++i) { segmentationReponsesQuestions[i] = ""; }
			moduleSegmentationQuestion();
			segmentationDialog.show();
		}
		catch (Exception e) {}
	}

	/**
	 * Shows question nQuestion of jsonQuestions. It returns without changes when the index is out
	 * of range, the question has no "reponses" key, or all six answer slots are used. An exception
	 * leaves the screen partly updated.
	 */
	protected void moduleSegmentationQuestion() {
		try {

			// Mise à jour de l'interface

			if (jsonQuestions == null || jsonQuestions.length() <= 0 || nQuestion >= jsonQuestions.length()) { return; }
			jsonQuestion = jsonQuestions.getJSONObject(nQuestion);
			if (jsonQuestion == null) { return; }
			if (jsonQuestion.isNull("reponses")) { return; }
			jsonReponses = jsonQuestion.getJSONArray("reponses");
			if (jsonReponses == null || nReponse >= segmentationReponsesQuestions.length) { return; }

			// Numéro de question

			if (nFormulaire > 0) {
				// Example: index 1 of four questions shows "2 / 4". The branching form 0 shows no
				// number.
				segmentationNumeroQuestion.setText(String.valueOf(nQuestion + 1) + " / " + String.valueOf(jsonQuestions.length()));
				segmentationNumeroQuestion.setVisibility(View.VISIBLE);
			}
			else {
				segmentationNumeroQuestion.setVisibility(View.GONE);
			}

			// Présentation visible uniquement s'il y a une présentation

			String value;
			// The assignment inside the condition runs only when the key exists. An empty value
			// hides the view.
			if (jsonQuestion.isNull("presentation") || (value = jsonQuestion.getString("presentation")).length() <= 0) {
				segmentationPresentation.setText("");
				segmentationPresentation.setVisibility(View.GONE);
			}
			else {
				segmentationPresentation.setText(Html.fromHtml(value));
				segmentationPresentation.setVisibility(View.VISIBLE);
			}

			// Question visible uniquement s'il y a une question

			if (jsonQuestion.isNull("question") || (value = jsonQuestion.getString("question")).length() <= 0) {
				segmentationQuestion.setText("");
				segmentationQuestion.setVisibility(View.GONE);
			}
			else {
				segmentationQuestion.setText(Html.fromHtml(value));
				segmentationQuestion.setVisibility(View.VISIBLE);
			}

			// Réponses

			if (jsonReponses.length() > 0) {

				// Visibilité des choix de réponse

				JSONObject jsonReponse;
			    for (int i = 0; i < segmentationReponses.length; ++i) {
			    	if (segmentationReponses[i] == null) { continue; }
			    	segmentationReponses[i].setChecked(false);
			    	// Button i is shown only when answer i exists and has a non-empty "reponse".
			    	// Missing or empty entries hide the button.
			    	if (i >= jsonReponses.length() || (jsonReponse = jsonReponses.getJSONObject(i)) == null ||
			    	    jsonReponse.isNull("reponse") || (value = jsonReponse.getString("reponse")).length() <= 0) {
				    	segmentationReponses[i].setText("");
			    		segmentationReponses[i].setVisibility(View.GONE);
			    	}
			    	else {
				    	segmentationReponses[i].setText(Html.fromHtml(value));
			    		segmentationReponses[i].setVisibility(View.VISIBLE);
			    	}
			    }
			    segmentationReponseLibre.setText("");
			    segmentationReponseLibre.setVisibility(View.GONE);
			}
			else {

				// Texte libre de saisie de la réponse

			    for (int i = 0; i < segmentationReponses.length; ++i) {
			    	if (segmentationReponses[i] == null) { continue; }
			    	segmentationReponses[i].setChecked(false);
			    	segmentationReponses[i].setText("");
			    	segmentationReponses[i].setVisibility(View.GONE);
			    }
			    segmentationReponseLibre.setText("");
			    segmentationReponseLibre.setVisibility(View.VISIBLE);
			}

			// Bouton de fin

			if (nFormulaire > 0 && nQuestion == jsonQuestions.length() - 1 ) {
				segmentationBoutonSuivant.setText("Fin");
			}
			else {
				segmentationBoutonSuivant.setText("Suivant");
			}
			// Gray until moduleSegmentationBoutonSuivantActif counts exactly one answer.
			segmentationBoutonSuivant.setBackgroundColor(Color.GRAY);

			// Bouton plus tard

			if (nFormulaire == 0 || (nFormulaire > 0 && nQuestion == jsonQuestions.length() - 1)) {
				segmentationBoutonPlusTard.setVisibility(View.VISIBLE);
			}
			else {
				segmentationBoutonPlusTard.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e) {}
	}

	/*
	 * ##################################################################################################################################
	 * 
	 * Méthodes générales pour récupérer et stocker les données JSON et graphique
	 * 
	 * ##################################################################################################################################
	 * ##################################################################################################################################
	 */

	/*
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 * Méthodes pour se charger de télécharger et de sauvegarder les images qui doivent etre téléchargées
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */

	protected Bitmap retrieveBitmap (String filename, String filepath, boolean testFileExists) {
		// When testFileExists is true, the private file is tried first. On a miss or skip, the
		// image is downloaded from filepath and saved under filename, so the next call with the
		// flag finds it. A failed save is ignored, and a failed download returns null.
		Bitmap bitmap = null;
		if (testFileExists) { bitmap = loadBitmap(filename); }
		if (bitmap == null) {
			bitmap = getBitmapFromURL(filepath);
			if (bitmap != null) { saveBitmap(bitmap, filename); }
		}
		return bitmap;
	}

	protected Bitmap getBitmapFromURL (String stringURL) {
		Bitmap bitmap = null;
		try {
			// Performs blocking network I/O, which Android rejects on the main thread. Any failure
			// is caught and gives null.
			URL url = new URL (stringURL);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream yields null when the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		}
		catch (Exception e) {}
		return bitmap;
	}

	/**
	 * Writes a PNG to app-private storage, replacing any file with the same name. The quality
	 * value does not affect PNG, which is lossless. It returns false on any exception.
	 */
	protected boolean saveBitmap (Bitmap bitmap, String filename) {
		boolean result = false;
		try {
			// Returns true only after the compressed data was written and the stream closed.
			FileOutputStream stream = openFileOutput(filename, Context.MODE_PRIVATE);
			if (stream != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.close();
				result = true;
			}
		}
		catch (Exception e) {}
		return result;
	}

	/**
	 * Returns null when the file is missing or cannot be decoded, because the exception is caught.
	 */
	protected Bitmap loadBitmap (String filename) {
		Bitmap bitmap = null;
		try {
			FileInputStream stream = openFileInput(filename);
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		}
		catch (Exception e) {}
		return bitmap;
	}

	// Méthodes d'accès à la largeur et à la hauteur de l'écran

	public static int getScreenWidth () { return screenWidth; }
	/**
	 * Both are 0 until the first onCreate(int, Bundle) measures the screen.
	 */
	public static int getScreenHeight () { return screenHeight; }

	// Méthodes d'accès aux propriétés JSON

	public static JSONObject getJsonStyles () { return jsonStyles; }
	/**
	 * Null until set elsewhere.
	 */
	public static JSONObject getJsonData () { return jsonData; }

	// Méthodes d'accès au QR Code

	public static Bitmap getQrcodeBitmap () { return qrcodeBitmap; }

	// Méthode d'accès à l'image de l'éditeur

	public static Bitmap getEditorBitmap () { return editorBitmap; }

    /*
     * ##################################################################################################################################
	 * 
	 * Classe d'envoi des réponses au questionnaire de segmentation
	 * 
	 * ##################################################################################################################################
	 * ##################################################################################################################################
	 */

	class EnvoyerReponsesSegmentation extends AsyncTask<String, String, String> {
		/**
		 * The status selects the parameters to send. Comparison is by reference, so callers pass
		 * the literals "reponses", "plustard" or "jamais", as this class does.
		 */
		protected String reponse;
		protected ProgressDialog segmentationEnvoiDialog;

		EnvoyerReponsesSegmentation (String texte) {
			super ();
			reponse = texte;
		}

        @Override
        protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request starts, and can be cancelled by the user.
			segmentationEnvoiDialog = new ProgressDialog (ApExpertActivity.this);
			if (segmentationEnvoiDialog == null) { return; }
			segmentationEnvoiDialog.setMessage("Veuillez patienter quelques instants...");
			segmentationEnvoiDialog.setIndeterminate(false);
			segmentationEnvoiDialog.setCancelable(true);
			segmentationEnvoiDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

        	// Création des paramètres de requête

    		List<NameValuePair> params = new ArrayList<NameValuePair>();
        	// Every request carries app and devtoken. For "reponses", each non-empty slot i is
        	// sent as reponseI: slots "2", "1", "" give reponse0=2 and reponse1=1. Plus tard and
        	// Jamais send one "plustard" parameter carrying the status.
        	params.add(new BasicNameValuePair("app", appNumber));
        	params.add(new BasicNameValuePair("devtoken", deviceToken));
        	if (reponse == "reponses") {
	    		for (int i=0; i<segmentationReponsesQuestions.length; i=i+1) {
	            	if (segmentationReponsesQuestions[i].length() > 0) {
	                	params.add(new BasicNameValuePair("reponse" + i, segmentationReponsesQuestions[i]));
	            	}
	    		}
        	}
        	else if (reponse == "plustard" || reponse == "jamais") {
            	params.add(new BasicNameValuePair("plustard", reponse));
        	}

        	// Envoi de la requete

        	JSONParser jsonParser = new JSONParser ();
        	try {
        		// The JSON reply's "result" is read but not used, a JSONException is swallowed,
        		// and the task always returns null.
        		JSONObject jsonObject = jsonParser.makeHttpRequest(segmentationEnvoiURL, "POST", params);
        		jsonObject.getInt("result");
        	}
        	catch(JSONException e) {}
        	return null;
        }

        @Override
        protected void onPostExecute(String resultat) {
            super.onPostExecute(resultat);
            // Logged at error level on every completion, then the progress dialog is dismissed.
            Log.e("ApExpertActivity", "onPostExecute");
			if (segmentationEnvoiDialog != null) {
				segmentationEnvoiDialog.dismiss();
			}
        }
    }
}
