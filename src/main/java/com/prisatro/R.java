package com.prisatro;

/** Application-specific resources. */
public final class R {

  public static final class anim {
    public static final int fade_in = 0x7f040000;
    public static final int fade_out = 0x7f040001;
    public static final int slide_down = 0x7f040002;
    public static final int slide_in_left = 0x7f040003;
    public static final int slide_in_right = 0x7f040004;
    public static final int slide_out_left = 0x7f040005;
    public static final int slide_out_right = 0x7f040006;
    public static final int slide_up = 0x7f040007;
  }

  public static final class attr {
    public static final int adSize = 0x7f010000;
    public static final int adUnitId = 0x7f010001;
    public static final int mapType = 0x7f010002;
    public static final int cameraBearing = 0x7f010003;
    public static final int cameraTargetLat = 0x7f010004;
    public static final int cameraTargetLng = 0x7f010005;
    public static final int cameraTilt = 0x7f010006;
    public static final int cameraZoom = 0x7f010007;
    public static final int uiCompass = 0x7f010008;
    public static final int uiRotateGestures = 0x7f010009;
    public static final int uiScrollGestures = 0x7f01000a;
    public static final int uiTiltGestures = 0x7f01000b;
    public static final int uiZoomControls = 0x7f01000c;
    public static final int uiZoomGestures = 0x7f01000d;
    public static final int useViewLifecycle = 0x7f01000e;
    public static final int zOrderOnTop = 0x7f01000f;
  }

  public static final class bool {
    public static final int ga_autoActivityTracking = 0x7f090000;
    public static final int ga_reportUncaughtExceptions = 0x7f090001;
  }

  public static final class color {
    public static final int common_action_bar_splitter = 0x7f050009;
    public static final int common_signin_btn_dark_text_default = 0x7f050000;
    public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
    public static final int common_signin_btn_dark_text_focused = 0x7f050003;
    public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
    public static final int common_signin_btn_default_background = 0x7f050008;
    public static final int common_signin_btn_light_text_default = 0x7f050004;
    public static final int common_signin_btn_light_text_disabled = 0x7f050006;
    public static final int common_signin_btn_light_text_focused = 0x7f050007;
    public static final int common_signin_btn_light_text_pressed = 0x7f050005;
    public static final int common_signin_btn_text_dark = 0x7f05000a;
    public static final int common_signin_btn_text_light = 0x7f05000b;
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f0a0000;
    public static final int activity_vertical_margin = 0x7f0a0001;
  }

  public static final class drawable {
    public static final int bandeau = 0x7f020000;
    public static final int body_bgimg = 0x7f020001;
    public static final int common_signin_btn_icon_dark = 0x7f020002;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f020003;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020004;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020005;
    public static final int common_signin_btn_icon_disabled_light = 0x7f020006;
    public static final int common_signin_btn_icon_focus_dark = 0x7f020007;
    public static final int common_signin_btn_icon_focus_light = 0x7f020008;
    public static final int common_signin_btn_icon_light = 0x7f020009;
    public static final int common_signin_btn_icon_normal_dark = 0x7f02000a;
    public static final int common_signin_btn_icon_normal_light = 0x7f02000b;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f02000c;
    public static final int common_signin_btn_icon_pressed_light = 0x7f02000d;
    public static final int common_signin_btn_text_dark = 0x7f02000e;
    public static final int common_signin_btn_text_disabled_dark = 0x7f02000f;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020010;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020011;
    public static final int common_signin_btn_text_disabled_light = 0x7f020012;
    public static final int common_signin_btn_text_focus_dark = 0x7f020013;
    public static final int common_signin_btn_text_focus_light = 0x7f020014;
    public static final int common_signin_btn_text_light = 0x7f020015;
    public static final int common_signin_btn_text_normal_dark = 0x7f020016;
    public static final int common_signin_btn_text_normal_light = 0x7f020017;
    public static final int common_signin_btn_text_pressed_dark = 0x7f020018;
    public static final int common_signin_btn_text_pressed_light = 0x7f020019;
    public static final int editor = 0x7f02001a;
    public static final int ic_plusone_medium_off_client = 0x7f02001b;
    public static final int ic_plusone_small_off_client = 0x7f02001c;
    public static final int ic_plusone_standard_off_client = 0x7f02001d;
    public static final int ic_plusone_tall_off_client = 0x7f02001e;
    public static final int icon_appli = 0x7f02001f;
    public static final int logo = 0x7f020020;
    public static final int maison = 0x7f020021;
    public static final int menu_1 = 0x7f020022;
    public static final int menu_2 = 0x7f020023;
    public static final int menu_3 = 0x7f020024;
    public static final int menu_4 = 0x7f020025;
    public static final int menu_5 = 0x7f020026;
    public static final int next = 0x7f020027;
    public static final int page_bgimg = 0x7f020028;
    public static final int prev = 0x7f020029;
    public static final int qrcode = 0x7f02002a;
    public static final int splash_screen = 0x7f02002b;
  }

  public static final class id {
    public static final int none = 0x7f060000;
    public static final int normal = 0x7f060001;
    public static final int satellite = 0x7f060002;
    public static final int terrain = 0x7f060003;
    public static final int hybrid = 0x7f060004;
    public static final int ReltiveActualite = 0x7f060005;
    public static final int RelativetHead = 0x7f060006;
    public static final int imgHead = 0x7f060007;
    public static final int textHead = 0x7f060008;
    public static final int tempty = 0x7f060009;
    public static final int btnPrev = 0x7f06000a;
    public static final int btnNext = 0x7f06000b;
    public static final int obedevpanelpager = 0x7f06000c;
    public static final int tabar = 0x7f06000d;
    public static final int item1 = 0x7f06000e;
    public static final int buton1 = 0x7f06000f;
    public static final int icon1 = 0x7f060010;
    public static final int label1 = 0x7f060011;
    public static final int item2 = 0x7f060012;
    public static final int buton2 = 0x7f060013;
    public static final int icon2 = 0x7f060014;
    public static final int label2 = 0x7f060015;
    public static final int item3 = 0x7f060016;
    public static final int buton3 = 0x7f060017;
    public static final int icon3 = 0x7f060018;
    public static final int label3 = 0x7f060019;
    public static final int item4 = 0x7f06001a;
    public static final int buton4 = 0x7f06001b;
    public static final int icon4 = 0x7f06001c;
    public static final int label4 = 0x7f06001d;
    public static final int item5 = 0x7f06001e;
    public static final int buton5 = 0x7f06001f;
    public static final int icon5 = 0x7f060020;
    public static final int label5 = 0x7f060021;
    public static final int RaltiveAgenda = 0x7f060022;
    public static final int RelativDetaillAgenda = 0x7f060026;
    public static final int imgBorder = 0x7f060023;
    public static final int listBody = 0x7f060024;
    public static final int textEmpty = 0x7f060025;
    public static final int tdate = 0x7f060027;
    public static final int bback = 0x7f060028;
    public static final int ttitre = 0x7f060029;
    public static final int scrollView = 0x7f06002a;
    public static final int ttexte = 0x7f06002b;
    public static final int RaltiveLocalisation = 0x7f06002c;
    public static final int btbtab1 = 0x7f06002f;
    public static final int ttab1 = 0x7f060030;
    public static final int retab1 = 0x7f06002e;
    public static final int btbtab2 = 0x7f060032;
    public static final int ttab2 = 0x7f060033;
    public static final int retab2 = 0x7f060031;
    public static final int RelativTab = 0x7f06002d;
    public static final int Relativemap = 0x7f060034;
    public static final int map = 0x7f060035;
    public static final int RelativDetaillLocalisation = 0x7f060036;
    public static final int tnameAdresse = 0x7f060037;
    public static final int tadresse = 0x7f060038;
    public static final int ttelAdresse = 0x7f060039;
    public static final int tfaxAdresse = 0x7f06003a;
    public static final int temailAdresse = 0x7f06003b;
    public static final int twebAdresse = 0x7f06003c;
    public static final int tweb2Adresse = 0x7f06003d;
    public static final int tcomAdresse = 0x7f06003e;
    public static final int RaltiveNotification = 0x7f06003f;
    public static final int RelativDetaillNotif = 0x7f060040;
    public static final int RaltiveService = 0x7f060041;
    public static final int RelativDetaillService = 0x7f060042;
    public static final int tname = 0x7f060043;
    public static final int tmanager = 0x7f060044;
    public static final int ttel = 0x7f060045;
    public static final int tfaxe = 0x7f060046;
    public static final int temail = 0x7f060047;
    public static final int tweb = 0x7f060048;
    public static final int tweb2 = 0x7f060049;
    public static final int tcomm = 0x7f06004a;
    public static final int your_layout_id = 0x7f06004b;
    public static final int imgLogo = 0x7f06004c;
    public static final int Titre = 0x7f06004d;
    public static final int progress = 0x7f06004e;
    public static final int imgPub = 0x7f06004f;
    public static final int RelativeSplash = 0x7f060050;
    public static final int progressBar1 = 0x7f060051;
    public static final int info = 0x7f060052;
    public static final int imgMaison = 0x7f060053;
    public static final int RecepAgenda = 0x7f060054;
    public static final int txtDate = 0x7f060055;
    public static final int txtTitre = 0x7f060056;
    public static final int RecepNotif = 0x7f060058;
    public static final int reltiveIos = 0x7f060062;
    public static final int reltiveQR = 0x7f060059;
    public static final int tgsm = 0x7f060057;
    public static final int imgQrcodeAndroid = 0x7f06005b;
    public static final int reltiveAndroid = 0x7f06005a;
    public static final int imgAndroid = 0x7f060060;
    public static final int spaceRRRRR = 0x7f06005f;
    public static final int tmention = 0x7f06005d;
    public static final int relativeMention = 0x7f06005c;
    public static final int imgMention = 0x7f06005e;
    public static final int imgQrcode = 0x7f060061;
    public static final int segmentationLayout = 0x7f060063;
    public static final int segmentationNumeroQuestion = 0x7f060064;
    public static final int segmentationPresentation = 0x7f060065;
    public static final int segmentationQuestion = 0x7f060066;
    public static final int segmentationReponse1 = 0x7f060067;
    public static final int segmentationReponse2 = 0x7f060068;
    public static final int segmentationReponse3 = 0x7f060069;
    public static final int segmentationReponse4 = 0x7f06006a;
    public static final int segmentationReponse5 = 0x7f06006b;
    public static final int segmentationReponseLibre = 0x7f06006c;
    public static final int segmentationCNIL = 0x7f06006d;
    public static final int segmentationCGU = 0x7f06006e;
    public static final int segmentationBoutonPlusTard = 0x7f06006f;
    public static final int segmentationBoutonJamais = 0x7f060070;
    public static final int spaceTTT = 0x7f060073;
    public static final int turl = 0x7f060072;
    public static final int segmentationBoutonSuivant = 0x7f060071;
    public static final int action_settings = 0x7f060074;
  }

  public static final class integer {
    public static final int google_play_services_version = 0x7f080000;
  }

  public static final class layout {
    public static final int activite_actualite = 0x7f030000;
    public static final int activite_agenda = 0x7f030001;
    public static final int activite_localisation = 0x7f030002;
    public static final int activite_notification = 0x7f030003;
    public static final int activite_service = 0x7f030004;
    public static final int activity_chargement = 0x7f030005;
    public static final int marker = 0x7f030006;
    public static final int recepiecell_agenda = 0x7f030007;
    public static final int recepiecell_localisation = 0x7f030008;
    public static final int recepiecell_notification = 0x7f030009;
    public static final int recepiecell_qrcode = 0x7f03000a;
    public static final int recepiecell_service = 0x7f03000b;
    public static final int segmentation_dialog = 0x7f03000c;
    public static final int viewpageractualite = 0x7f03000d;
  }

  public static final class menu {
    public static final int chargement = 0x7f0c0000;
  }

  public static final class string {
    public static final int app_name = 0x7f070021;
    public static final int action_settings = 0x7f070022;
    public static final int auth_client_using_bad_version_title = 0x7f070014;
    public static final int auth_client_needs_enabling_title = 0x7f070015;
    public static final int auth_client_needs_installation_title = 0x7f070016;
    public static final int auth_client_needs_update_title = 0x7f070017;
    public static final int auth_client_play_services_err_notification_msg = 0x7f070018;
    public static final int auth_client_requested_by_msg = 0x7f070019;
    public static final int com_prisatro_chargement_Chargement = 0x7f07001b;
    public static final int com_prisatro_notification_Notification = 0x7f07001c;
    public static final int com_prisatro_actualite_Actualite = 0x7f07001d;
    public static final int com_prisatro_agenda_Agenda = 0x7f07001e;
    public static final int com_prisatro_services_Services = 0x7f07001f;
    public static final int com_prisatro_localisation_Localisation = 0x7f070020;
    public static final int ga_trackingId = 0x7f07001a;
    public static final int common_signin_button_text = 0x7f070012;
    public static final int common_signin_button_text_long = 0x7f070013;
    public static final int common_google_play_services_enable_button = 0x7f070006;
    public static final int common_google_play_services_enable_text = 0x7f070005;
    public static final int common_google_play_services_enable_title = 0x7f070004;
    public static final int common_google_play_services_install_button = 0x7f070003;
    public static final int common_google_play_services_install_text_phone = 0x7f070001;
    public static final int common_google_play_services_install_text_tablet = 0x7f070002;
    public static final int common_google_play_services_install_title = 0x7f070000;
    public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
    public static final int common_google_play_services_invalid_account_title = 0x7f07000b;
    public static final int common_google_play_services_network_error_text = 0x7f07000a;
    public static final int common_google_play_services_network_error_title = 0x7f070009;
    public static final int common_google_play_services_unknown_issue = 0x7f07000d;
    public static final int common_google_play_services_unsupported_text = 0x7f07000f;
    public static final int common_google_play_services_unsupported_title = 0x7f07000e;
    public static final int common_google_play_services_unsupported_date_text = 0x7f070010;
    public static final int common_google_play_services_update_button = 0x7f070011;
    public static final int common_google_play_services_update_text = 0x7f070008;
    public static final int common_google_play_services_update_title = 0x7f070007;
  }

  public static final class style {
    public static final int AppBaseTheme = 0x7f0b0000;
    public static final int AppTheme = 0x7f0b0001;
  }

  public static final class styleable {
    public static final int[] AdsAttrs = {
      0x7f010000, 0x7f010001
    };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adUnitId = 1;
    public static final int[] MapAttrs = {
      0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
      0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
      0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
      0x7f01000e, 0x7f01000f
    };
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_uiCompass = 6;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int MapAttrs_zOrderOnTop = 13;
  };
}
