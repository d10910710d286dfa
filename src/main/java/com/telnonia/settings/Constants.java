/*
 * Holds application-wide values as public static fields and has no methods. The values fall into a
 * few kinds: lookup keys whose text mostly equals the field name, numeric section codes kept as
 * strings, query fragments of the form wn=N, server addresses, ad unit identifiers, and pixel
 * widths. Most fields are static final constants, which Java copies into every class that reads
 * them, so changing one means recompiling those readers. Nine fields are not final: mainQuizData,
 * noData1, noData2, screenHeight, screenWidthType, insideBasquet, insideBasquetManagers,
 * quizCurrentQuestion and question. Any code can overwrite these, and every reader then sees the
 * new value for the rest of the process.
 */
package com.telnonia.settings;

/**
 * Class for defining all constants for whole application.
 *
 */
public class Constants {

    /**
     * This field is not final, so it is not a compile-time constant. Readers fetch whatever value
     * it holds at the moment, and any class can replace the address at runtime. The path ends in
     * .gz, so the resource it names is a gzip file rather than plain text.
     */
    public static String mainQuizData = "https://www.sportscontent.example/esports/content/special/club/quiz/MeritumQuizQuestions.gz";


    // Key for maintenance mode
    public static final String MSG_KEY_APP_MAINTENANCE_MODE = "app_maintenance_mode";

    //════════════════════════════════════════════════════════

    // App version protection
    public static final int APP_VERSION_PROTECT = 1;

    /**
     * This is the name text for the version protection entry, kept apart from the int level
     * APP_VERSION_PROTECT = 1 above it. Changing the text changes the key itself, while renaming
     * the field does not.
     */
    public static final String MSG_KEY_APP_VERSION_PROTECT = "app_version_protect";

    //════════════════════════════════════════════════════════

    public static final String APP_ID = "22";

    /**
     * From here on, most String fields hold text identical to their own name. The field can be
     * renamed freely, but editing the quoted value changes the key that any matching code sees.
     */
    public static final String managerses = "managerses";
    public static final String hashmapManagers = "hashmapManagers";
    public static final String hashmapBasquetManagers = "hashmapBasquetManagers";
    public static final String adapter = "adapter";
    /**
     * These codes are held as String, not int, so code that compares them with text it receives
     * must use equals rather than ==. The five values here (200, 510, 620, 740, 700) are all
     * distinct.
     */
    public static final String MANAGERS = "200";
    public static final String GIVEAWAY = "510";
    public static final String PREDICITONS = "620";
    public static final String RANKINGS = "740";
    public static final String SPORTS_RADAR_FRAGMENT = "700";
    /**
     * The values are uppercase Spanish month names. They are declared alphabetically by English
     * month name, not in calendar order, so no code may rely on declaration order to get January
     * to December.
     */
    public static final String APRIL_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "ABRIL";
    public static final String AUGUST_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "AGOSTO";
    public static final String DECEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "DICIEMBRE";
    public static final String FEBRUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "FEBRERO";
    public static final String JANUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "ENERO";
    public static final String JULY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "JULIO";
    public static final String JUNE_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "JUNIO";
    public static final String MARCH_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "MARZO";
    public static final String MAY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "MAYO";
    public static final String NOVEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "NOVIEMBRE";
    public static final String OCTOBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "OCTUBRE";
    public static final String SEPTEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "SEPTIEMBRE";
    //Widget parameters
    public static final String statistics = "wn=4";
    /**
     * The value has the name=value form of a URL query parameter. The wn values in this class are
     * statistics 4 and news_sports 1 here, then headToHead 6, commentary 5, main 0 and lineUps 7
     * further down, and no two fields share a number.
     */
    public static final String news_sports = "wn=1";
    //Home images sizes
    public static final int NEWS_PICTURE_WIDTH_FIRST = 768;
    /**
     * These widths are in pixels and rise from 768 (FIRST) through 1080 and 1280 to 1536 (FOURTH).
     * The largest is exactly twice the smallest: 2 × 768 = 1536.
     */
    public static final int NEWS_PICTURE_WIDTH_SECOND = 1080;
    public static final int NEWS_PICTURE_WIDTH_THIRT = 1280;
    public static final int NEWS_PICTURE_WIDTH_FOURTH = 1536;
    //Tutorial images sizes
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_FIRST = 320;
    /**
     * Each width is a multiple of the first: 320 × 2 = 640, 320 × 3 = 960 and 320 × 4 = 1280. The
     * FOURTH value, 1280, equals NEWS_PICTURE_WIDTH_THIRT.
     */
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_SECOND = 640;
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_THIRD = 960;
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_FOURTH = 1280;
    //Ranking
    public static final String rankMonth = "rankMonth";
    /**
     * rankMonth and rankWeeks are two distinct key strings, each equal to its field name.
     */
    public static final String rankWeeks = "rankWeeks";
    /**
     * Code values overlap across the sets in this class. NORMAL_NEWS and HOME are both "1", so a
     * code only identifies something within the set it is compared against.
     */
    public static final String LIVESCORES = "50";
    public static final String NEWS = "10";
    /**
     * The news kind codes are 1, 3 and 2, declared out of numeric order. Only the value tells the
     * three kinds apart, so reordering the lines changes nothing.
     */
    public static final String NORMAL_NEWS = "1";
    public static final String YOUTUBE_NEWS = "3";
    public static final String FACEBOOK_NEWS = "2";

    /**
     * VIDEO is "20", next to NEWS "10", MAGAZINE "30" and PARTNERS "70" among the two-digit codes.
     */
    public static final String VIDEO = "20";

    /**
     * GALLERY "261" and WALLPAPERS "260" differ only in the last digit, so swapping the two values
     * would make each code match the other section.
     */
    public static final String PLAYERS = "190";
    public static final String STORE = "300";
    public static final String GALLERY = "261";
    public static final String WALLPAPERS = "260";
    /**
     * The one-digit codes here are COMMERCIAL 4, QUIZ 5, MOBILE_ADS 6 and HOME 1. HOME repeats the
     * value of NORMAL_NEWS, but they belong to separate groups.
     */
    public static final String COMMERCIAL = "4";
    /**
     * The four social codes step by ten: 210, 220, 230, 240.
     */
    public static final String SOCIAL_FACEBOOK = "210";
    public static final String SOCIAL_TWITTER = "220";
    public static final String SOCIAL_INSTAGRAM = "230";
    public static final String SOCIAL_YOUTUBE = "240";
    public static final String QUIZ = "5";
    public static final String MOBILE_ADS = "6";
    public static final String HOME = "1";
    /**
     * TICKET is "340". MAGAZINE and PARTNERS below are two-digit codes distinct from every
     * three-digit one.
     */
    public static final String TICKET = "340";
    public static final String MAGAZINE = "30";
    public static final String PARTNERS = "70";
    //REDOWNLOAD
    public static final String redownloadData = "redownloadData";
    /**
     * Together with redownloadData, these are two separate keys with text equal to their names.
     */
    public static final String redownloadStarted = "redownloadStarted";
    //Bonus
    //Title
    public static final String bonusTitle = "bonusTitle";
    //Message
    public static final String bonusMessage = "bonusMessage";
    /**
     * Each of these dialog and notification keys is spelled exactly as its field name, and
     * comparisons on them are case-sensitive.
     */
    public static final String shareFile = "shareFile";
    public static final String helpTxt = "helpTxt";
    public static final String passBtn = "passBtn";
    public static final String sendBtn = "sendBtn";
    public static final String notificationHeight = "notificationHeight";
    public static final String textSizeNotification = "textSizeNotification";
    //POPUP
    public static final String popInfoTitle = "popInfoTitle";
    /**
     * The popup keys cover title, sponsor button, sponsor message, the three outcome texts and
     * history. Each is a distinct string.
     */
    public static final String popInfoSponsorBtn = "popInfoSponsorBtn";
    public static final String popInfoSponsorMsg = "popInfoSponsorMsg";
    public static final String popInfoWin = "popInfoWin";
    public static final String popInfoDraw = "popInfoDraw";
    public static final String popInfoLost = "popInfoLost";
    public static final String popInfoHistory = "popInfoHistory";
    //Homepage
    public static final String logoHome = "logoHome";
    //popup draw, win, lost
    public static final String btnProceed = "btnProceed";
    /**
     * The value keeps the spelling whoWillWinn with a double n. Matching text must use that exact
     * spelling.
     */
    public static final String whoWillWinn = "whoWillWinn";
    //Leagues
    public static final String leaguesTxt = "leaguesTxt";
    //Matches
    public static final String matchesPageSelectAdapter = "matchesPageSelectAdapter";
    /**
     * matchesTxt and the adapter key before it are independent keys with no shared prefix value.
     */
    public static final String matchesTxt = "matchesTxt";
    //Livegames
    public static final String liveGames = "liveGames";
    /**
     * liveGames and livescoreGames are different strings despite the similar names.
     */
    public static final String livescoreGames = "livescoreGames";
    //Upcoming Games
    public static final String upcomingGames = "upcomingGames";
    /**
     * Although it sits under the upcoming games heading, this is a wn= query fragment like main
     * and lineUps, not a name-equal key.
     */
    public static final String headToHead = "wn=6";
    //Rankings
    public static final String rankingsTxt = "rankingsTxt";
    /**
     * The rank*T keys keep their values equal to their names. rankingsTxt, rankingsTitle,
     * rankingDetailTitle and rankingLeagueTitle are four separate keys.
     */
    public static final String rankingsTitle = "rankingsTitle";
    public static final String rankOverallT = "rankOverallT";
    public static final String rankHomeT = "rankHomeT";
    public static final String rankAwayT = "rankAwayT";
    public static final String rankTotalT = "rankTotalT";
    public static final String rankPointsT = "rankPointsT";
    public static final String rankPlayedT = "rankPlayedT";
    public static final String rankWonT = "rankWonT";
    public static final String rankDrawT = "rankDrawT";
    public static final String rankLostT = "rankLostT";
    public static final String rankScoredT = "rankScoredT";
    public static final String rankDifferenceT = "rankDifferenceT";
    public static final String rankingDetailTitle = "rankingDetailTitle";
    public static final String quitTxt = "quitTxt";
    public static final String rankPositionT = "rankPositionT";
    public static final String rankConcededT = "rankConcededT";
    public static final String rankingLeagueTitle = "rankingLeagueTitle";
    public static final String teamRank = "teamRank";
    public static final String player_name = "player_name";
    public static final String player_number = "player_number";
    public static final String player_age = "player_age";
    /**
     * The value is "players_goals" with an s, not the field name player_goals. Anything looked up
     * with this field uses the plural text.
     */
    public static final String player_goals = "players_goals";
    public static final String players_yellow_cards = "players_yellow_cards";
    public static final String players_red_cards = "players_red_cards";
    /**
     * The value is "player_past_clubs", which differs from the field name player_played. Searching
     * the code for the value will not find this field by name.
     */
    public static final String player_played = "player_past_clubs";
    public static final String player_weight = "player_weight";
    public static final String player_height = "player_height";
    public static final String player_nationality = "player_nationality";
    public static final String player_origin = "player_origin";
    public static final String players_participations = "players_participations";
    public static final String players_assists = "players_assists";
    public static final String player_position = "player_position";
    public static final String player_birth = "player_birth";
    public static final String player_titles = "player_titles";
    /**
     * These keys name player collections. playerArrayList and allPlayerSections have counterparts,
     * allBasquetPlayerArrayList and allBasquetPlayerSection, and the last one is singular while
     * allPlayerSections is plural.
     */
    public static final String playerArrayList = "playerArrayList";
    public static final String allPlayerSections = "allPlayerSections";
    public static final String allBasquetPlayerArrayList = "allBasquetPlayerArrayList";
    public static final String allBasquetPlayerSection = "allBasquetPlayerSection";
    /**
     * bestPictureIndex and bestPLayerPictureIndex are separate keys. The capital L in the second
     * is part of its value, and comparisons are case-sensitive.
     */
    public static final String bestPictureIndex = "bestPictureIndex";
    public static final String bestPLayerPictureIndex = "bestPLayerPictureIndex";
    /**
     * The value is wn=5, one of the query fragments listed at news_sports.
     */
    public static final String commentary = "wn=5";
    /**
     * Neither value matches its field name: sponsorText holds "betCrisSponsorTxt", and
     * sponsorTitle holds "betCrisSponsortitle" with a lowercase t in title.
     */
    public static final String sponsorText = "betCrisSponsorTxt";
    public static final String sponsorTitle = "betCrisSponsortitle";
    //BetResult
    public static final String betWin = "betWin";
    /**
     * The four bet result keys (betWin, betPush, betLost, betPending) are distinct strings equal
     * to their names.
     */
    public static final String betPush = "betPush";
    public static final String betLost = "betLost";
    public static final String betPending = "betPending";
    //Fragments
    public static final String fragment = "fragment";
    /**
     * fragment and fragmentManager are plain text keys. They hold no fragment objects, only the
     * name strings.
     */
    public static final String fragmentManager = "fragmentManager";
    /**
     * betUnregular is a name-equal key grouped here under the fragments heading.
     */
    public static final String betUnregular = "betUnregular";
    //myAccount
    public static final String registerBetuser = "registerBetuser";
    //Login
    public static final String loginUser = "loginUser";
    /**
     * loginTitle sits next to loginUser. Both are name-equal keys.
     */
    public static final String loginTitle = "loginTitle";
    //logoutBetUser
    public static final String logoutUser = "logoutUser";
    //BetConfirmation
    public static final String betConfirmationTitle = "betConfirmationTitle";
    /**
     * These are the bet confirmation keys. betDraw here is separate from the betWin/betLost result
     * group above.
     */
    public static final String betCancel = "betCancel";
    public static final String betConfirm = "betConfirm";
    public static final String betMatchIds = "betMatchIds";
    public static final String betDraw = "betDraw";
    public static final String betVerificationTitle = "betVerificationTitle";
    public static final String betVerificationText = "betVerificationText";
    //Bet dialogs
    public static final String betDlgTitle = "betDlgTitle";
    /**
     * These bet dialog keys equal their names, except for the two that follow the betDlgWell pair.
     */
    public static final String betDlgText = "betDlgText";
    public static final String betDlgBtnGame = "betDlgBtnGame";
    public static final String betDlgBtnReal = "betDlgBtnReal";
    public static final String betDlgWellTitle = "betDlgWellTitle";
    public static final String betDlgWellText = "betDlgWellText";
    /**
     * Field names and values differ here: bet_dialog_hedear holds "betDlg24Title" and
     * bet_dialog_body holds "betDlg24Text".
     */
    public static final String bet_dialog_hedear = "betDlg24Title";
    public static final String bet_dialog_body = "betDlg24Text";
    /**
     * main is wn=0, the lowest of the wn fragments in this class.
     */
    public static final String main = "wn=0";

    /**
     * guestContext is a name-equal key placed before the quiz group.
     */
    public static final String guestContext = "guestContext";
    /**
     * The quiz keys run from download through answer feedback to the already-played notice. Each
     * value equals its field name.
     */
    public static final String quizDownload = "quizDownload";
    public static final String quizNext = "quizNext";
    public static final String quizAnswer = "quizAnswer";
    public static final String quizNotif = "quizNotif";
    public static final String quizQuit = "quizQuit";
    public static final String quizClose = "quizClose";
    public static final String quizCompleted = "quizCompleted";
    public static final String quizCorrectAnswer = "quizCorrectAnswer";
    public static final String quizWrongAnswer = "quizWrongAnswer";
    public static final String quizTryAgain = "quizTryAgain";
    public static final String quizAlreadyPlayed = "quizAlreadyPlayed";

    /**
     * The three numbered result keys differ only by their trailing digit, so each must be written
     * out in full. They cannot be built by a loop without concatenating "quizResult" and the
     * number 1 to 3.
     */
    public static final String quizResult1 = "quizResult1";
    public static final String quizResult2 = "quizResult2";
    public static final String quizResult3 = "quizResult3";
    public static final String quizPlayAgain = "quizPlayAgain";
    public static final String quizPlay = "quizPlay";

    /**
     * These nickname validation keys cover invalid characters, an accepted name, a ten-character
     * case and an empty case. Each value equals its name.
     */
    public static final String quizFutebol = "quizFutebol";
    public static final String quizQuote = "quizQuote";
    public static final String nickNameGuest = "nickNameGuest";
    public static final String regQuote = "regQuote";
    public static final String nickNameCharacters = "nickNameCharacters";
    public static final String nickNameGood = "nickNameGood";
    public static final String nickName10Chars = "nickName10Chars";
    public static final String nickNameEmpty = "nickNameEmpty";
    public static final String quizLoading = "quizLoading";

    //Title

    public static final String quizTitle1 = "quizTitle1";
    /**
     * quizRegisterTxt, gallRegTxt and fantasyRegTxt below are separate registration prompt keys
     * for different sections.
     */
    public static final String quizRegisterTxt = "quizRegisterTxt";
    public static final String gallRegTxt = "gallRegTxt";
    public static final String quizHighScore = "quizHighScore";
    public static final String quizCurrentScore = "quizCurrentScore";
    //FANTASY
    public static final String fantasyRegTxt = "fantasyRegTxt";
    /**
     * These are the login screen keys. errLogin1 to errLogin5 are five numbered error keys whose
     * values repeat their names.
     */
    public static final String titlePassword = "titlePassword";
    public static final String titleUsername = "titleUsername";
    public static final String titleLogin = "titleLogin";
    public static final String buttonLogin = "buttonLogin";
    public static final String errLogin1 = "errLogin1";
    public static final String errLogin2 = "errLogin2";
    public static final String errLogin3 = "errLogin3";
    public static final String errLogin4 = "errLogin4";
    public static final String errLogin5 = "errLogin5";
    //MyAccount
    public static final String myAccount = "myAccount";
    //mainscreen
    public static final String accountTxt = "accountTxt";
    //Bets list
    public static final String betInsertNickName = "betInsertNickName";
    /**
     * betNickName and betInsertNickName are distinct keys. betuserslist is all lowercase, which
     * matters because matching is case-sensitive.
     */
    public static final String betNickName = "betNickName";
    public static final String betuserslist = "betuserslist";
    public static final String userBets = "userBets";
    public static final String betHistory = "betHistory";
    public static final String noBetsYet = "noBetsYet";
    /**
     * homeScreenArrayList and lvHomeScreenNews are key strings, not lists.
     */
    public static final String homeScreenArrayList = "homeScreenArrayList";
    public static final String lvHomeScreenNews = "lvHomeScreenNews";
    public static final String topNews = "topNews";
    public static final String mostReadNews = "mostReadNews";
    //REGISTER
    public static final String regAccount = "regAccount";
    /**
     * The registration keys start with an uppercase letter (Reg1, Reg2), unlike most keys here.
     * Their values copy that capitalisation exactly.
     */
    public static final String regEmail = "regEmail";
    public static final String regFB = "regFB";
    public static final String Reg1Title = "Reg1Title";
    public static final String Reg1FirstName = "Reg1FirstName";
    public static final String Reg1LastName = "Reg1LastName";
    public static final String Reg1Email = "Reg1Email";
    public static final String Reg1Mobile = "Reg1Mobile";
    public static final String Reg1Pass = "Reg1Pass";
    public static final String Reg1OptionText = "Reg1OptionText";
    public static final String Reg1Btn = "Reg1Btn";
    public static final String Reg2Add1 = "Reg2Add1";
    public static final String Reg2Add2 = "Reg2Add2";
    public static final String Reg2City = "Reg2City";
    public static final String Reg2Province = "Reg2Province";
    /**
     * The Log1 keys follow the same capitalised pattern as the Reg1 keys above.
     */
    public static final String Log1Email = "Log1Email";
    public static final String Log1Pass = "Log1Pass";
    public static final String mandatoryFields = "mandatoryFields";
    //PopupRegister
    public static final String regGuest = "regGuest";
    //News keys
    public static final String latestNews = "latestNews";
    /**
     * banners and noData are final keys equal to their names.
     */
    public static final String banners = "banners";
    public static final String noData = "noData";
    /**
     * noData1 and noData2 are not final, so their key text can be reassigned at runtime, unlike
     * noData above.
     */
    public static String noData1 = "noData1";
    public static String noData2 = "noData2";
    public static final String teamTerms = "teamTerms";
    /**
     * This int joins a family of small distinct codes: teamCategory1 = 1, teamTerms1 = 2,
     * torunamentTerms1 = 3, appTerms1 = 4 and tournamentUnique = 5.
     */
    public static final int torunamentTerms1 = 3;
    public static final String teamCategories = "teamCategories";
    /**
     * lineUps is wn=7, the highest wn fragment here.
     */
    public static final String lineUps = "wn=7";
    public static final String topNewsHeader = "topNewsHeader";
    public static final String topNewsList = "topNewsList";
    public static final String readMore = "readMore";

    /**
     * noDataList and diagonalInches are name-equal keys.
     */
    public static final String noDataList = "noDataList";
    public static final String diagonalInches = "diagonalInches";
    /**
     * INSIDE_ROW and INSIDE_HOME_PAGE are both 0, so an int holding one of them cannot tell the
     * two apart.
     */
    public static final int INSIDE_ROW = 0;
    public static final int INSIDE_HOME_PAGE = 0;

    /**
     * INSIDE_CELL and INSIDE_YOUTUBE are both 1. INSIDE_PLAYERS 2, INSIDE_MANAGMENT 3 and
     * INSIDE_NEWS 4 are each unique within the INSIDE group.
     */
    public static final int INSIDE_CELL = 1;
    public static final String teamCategory = "teamCategory";
    public static final int teamCategory1 = 1;
    /**
     * teamIconUrl holds key text, not an address, unlike the address fields further down.
     */
    public static final String teamIconUrl = "teamIconUrl";
    public static final int INSIDE_YOUTUBE = 1;
    public static final int INSIDE_PLAYERS = 2;
    public static final int INSIDE_MANAGMENT = 3;
    public static final int INSIDE_NEWS = 4;
    public static final int appTerms1 = 4;
    /**
     * These terms keys pair by name with the int codes above. torunamentTerms and
     * tournamentTermses are spelled differently and are separate keys.
     */
    public static final String torunamentTerms = "torunamentTerms";
    public static final String appTerms = "appTerms";
    public static final String tournamentTermses = "tournamentTermses";
    public static final String teamTermses = "teamTermses";
    public static final int teamTerms1 = 2;
    public static final int tournamentUnique = 5;
    /**
     * tournamentUniqueId and tournamentIconURL are name-equal keys related to tournamentUnique =
     * 5.
     */
    public static final String tournamentUniqueId = "tournamentUniqueId";
    public static final String tournamentIconURL = "tournamentIconURL";
    /**
     * This base address has no trailing slash or query. Being final, it is copied into each class
     * that reads it.
     */
    public static final String mainData = "http://sportscontent.example/esports/content/main_data_new";
    public static final String mainTerms = "http://www.sportscontent.example/esports/content/terms";
    /**
     * The placeholder and picture keys here are name-equal strings.
     */
    public static final String placeHolderPlayers = "placeHolderPlayers";
    public static final String standingsLivescorePlaceholder = "standingsLivescorePlaceholder";
    public static final String standingsLivescoreTopLayoutPicture = "standingsLivescoreTopLayoutPicture";
    public static final String placeholderHeightForNewsPictures = "placeholderHeightForNewsPictures";
    /**
     * The address ends with a slash, so a relative path can be appended to it without adding a
     * separator.
     */
    public static final String wallpapersLink = "http://www.sportscontent.example/esports/";
    public static final String wallHeader = "wallHeader";
    public static final String allLinks = "allLinks";
    public static final String liveMatchBet = "liveMatchBet";
    public static final String gallHeader = "gallHeader";
    /**
     * This address names a single server script, unlike the directory-style addresses above.
     */
    public static final String galleryLink = "http://www.sportscontent.example/esports/service/gallery_user_like.php";
    public static final String wParser = "wParser";
    /**
     * screenHeight and screenWidthType are not final, so their key text can be changed at runtime,
     * while screenWidth between them is final.
     */
    public static String screenHeight = "screenHeight";
    public static final String screenWidth = "screenWidth";
    public static String screenWidthType = "screenWidthType";
    /**
     * This is a fraction of the screen width. For example, 1080 px × 0.75 = 810 px.
     */
    public static final float SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG = 0.75F;
    /**
     * test and test1 are distinct name-equal keys.
     */
    public static final String test = "test";
    public static final String test1 = "test1";
    /**
     * These three amount validation keys cover a value above the wallet, a value above a limit,
     * and an empty amount.
     */
    public static final String amountBiggerWallet = "amountBiggerWallet";
    public static final String amountBiggerValue = "amountBiggerValue";
    public static final String amountEmpty = "amountEmpty";
    public static final String logoutQuestion = "logoutQuestion";

    /**
     * homeMatchOdds and homeGameBetInfo are name-equal keys.
     */
    public static final String homeMatchOdds = "homeMatchOdds";
    public static final String homeGameBetInfo = "homeGameBetInfo";

    /**
     * The password recovery keys mix underscore names (pass_recover_sent) and camel case
     * (forgotPass). Each value matches its own name exactly.
     */
    public static final String passRecTitle = "passRecTitle";
    public static final String pass_recover_sent = "pass_recover_sent";
    public static final String err_wrong_emailpass = "err_wrong_emailpass";
    public static final String forgotPass = "forgotPass";
    public static final String err_enter_userpass = "err_enter_userpass";
    public static final String retryTxt = "retryTxt";
    /**
     * These are the network and error message keys. noInternet1 and noInternet2 are separate
     * entries.
     */
    public static final String networkProblem = "networkProblem";
    public static final String noInternet1 = "noInternet1";
    public static final String noInternet2 = "noInternet2";
    public static final String basicErrorTxt = "basicErrorTxt";
    public static final String realMoneyPopupText = "realMoneyPopupText";
    public static final String realMoneySecondPopUpText = "realMoneySecondPopUpText";
    /**
     * The menu keys include numbered variants (menuSocio1, menuHistory1, menuClub1, menuClub2).
     * Each is distinct from its unnumbered form.
     */
    public static final String menuAbout = "menuAbout";
    public static final String menuAnthem = "menuAnthem";
    public static final String menuContact = "menuContact";
    public static final String menuManag = "menuManag";
    public static final String menuSocio = "menuSocio";
    public static final String menuSocio1 = "menuSocio1";
    public static final String menuClub = "menuClub";
    public static final String menuHistory = "menuHistory";
    public static final String menuHistory1 = "menuHistory1";
    public static final String menuTitles = "menuTitles";
    public static final String menuStadium = "menuStadium";
    public static final String menuWallpapers = "menuWallpapers";
    public static final String menuLive = "menuLive";
    public static final String menuTshirt = "menuTshirt";
    public static final String menuPlayers = "menuPlayers";
    public static final String menuPhoto = "menuPhoto";
    public static final String menuNews = "menuNews";
    public static final String menuGallery = "menuGallery";
    public static final String menuBetPredictions = "menuBetPredictions";
    public static final String menuHome = "menuHome";
    public static final String menuAcademy = "menuAcademy";
    public static final String menuClub1 = "menuClub1";
    public static final String menuVideo = "menuVideo";
    public static final String menuClub2 = "menuClub2";
    public static final String menuBetPicks = "menuBetPicks";
    public static final String menuBetRank = "menuBetRank";

    /**
     * These are the bet slip keys. canceltxt is all lowercase, unlike betCancel above.
     */
    public static final String betAmountTxt = "betAmountTxt";
    public static final String betOnTeam = "betOnTeam";
    public static final String toWinTxt = "toWinTxt";
    public static final String oddTxt = "oddTxt";
    public static final String canceltxt = "canceltxt";
    public static final String betClose = "betClose";
    public static final String walletTxt = "walletTxt";
    public static final String inPlayTxt = "inPlayTxt";
    public static final String oddWithChance = "oddWithChance";
    public static final String betPlaced = "betPlaced";
    public static final String completedTournamentses = "completedTournamentses";
    public static final String betWelcomeBonus = "betWelcomeBonus";
    /**
     * These are four typeface keys: regular, bold, bold italic and italic.
     */
    public static final String bariol = "bariol";
    public static final String bariolBold = "bariolBold";
    public static final String bariolBoldItalic = "bariolBoldItalic";
    public static final String bariolItalic = "bariolItalic";
    public static final String managerItems = "managerItems";
    public static final String over_18_msg = "over_18_msg";
    public static final String loginTwtError = "loginTwtError";
    public static final String loginFBError = "loginFBError";
    public static final String aboutToStart = "aboutToStart";
    /**
     * The value is "basquetManagerser", ending in r, so it matches neither its field name nor
     * hashmapBasquetManagers.
     */
    public static final String basquetManagerses = "basquetManagerser";
    public static final String newses = "newses";
    public static final String playerItems = "playerItems";
    public static final String quizName = "quizName";
    public static final String fbLocation = "fbLocation";
    public static final String fbGender = "fbGender";
    public static final String fbBirthday = "fbBirthday";
    public static final String fbNameSurname = "fbNameSurname";
    /**
     * These keys cover a shown-game flag, greetings for guest and user, and bet messages. Each
     * equals its name.
     */
    public static final String gameShowed = "gameShowed";
    public static final String holaGuest = "holaGuest";
    public static final String holaUser = "holaUser";
    public static final String noBetsHist = "noBetsHist";
    public static final String betVSTxt = "betVSTxt";
    public static final String betAlreadyExists = "betAlreadyExists";
    public static final String noOddToBet = "noOddToBet";
    /**
     * youtubeNews, youtubeHome and facebookHome are separate keys from the numeric news codes
     * YOUTUBE_NEWS and FACEBOOK_NEWS.
     */
    public static final String youtubeNews = "youtubeNews";
    public static final String youtubeHome = "youtubeHome";
    public static final String facebookHome = "facebookHome";
    /**
     * Tutorial 1 has title, text and subtitle keys, and tutorial 4 has title, text and button
     * keys. Tutorials 2 and 3 have only title keys.
     */
    public static final String tutorial1Title = "tutorial1Title";
    public static final String tutorial2Title = "tutorial2Title";
    public static final String tutorial3Title = "tutorial3Title";
    public static final String tutorial4Title = "tutorial4Title";
    public static final String tutorial1Text = "tutorial1Text";
    public static final String tutorial1Subtitle = "tutorial1Subtitle";
    public static final String tutorial4Text = "tutorial4Text";
    public static final String tutorial4Btn = "tutorial4Btn";
    /**
     * These five button keys share the cris prefix, each with its own suffix.
     */
    public static final String crisBetSlipBtn = "crisBetSlipBtn";
    public static final String crisLiveBtn = "crisLiveBtn";
    public static final String crisExitBtn = "crisExitBtn";
    public static final String crisCasinoBtn = "crisCasinoBtn";
    public static final String crisCashierBtn = "crisCashierBtn";
    /**
     * The spelling commingFromSportsRadar is kept in the value, so matching text must use the
     * double m.
     */
    public static final String commingFromSportsRadar = "commingFromSportsRadar";
    public static final String allMyBets = "allMyBets";

    /**
     * This is a key string naming a map, not a map itself.
     */
    public static final String stringTournamentUniqueLinkedHashMap = "stringTournamentUniqueLinkedHashMap";
    /**
     * The four conf keys are text, email, ok and err. The err_ keys that follow are separate
     * messages.
     */
    public static final String conf_text = "conf_text";
    public static final String conf_email = "conf_email";
    public static final String conf_ok = "conf_ok";
    public static final String conf_err = "conf_err";
    /**
     * The err_ keys equal their names, including the mixed forms err_user_notf and
     * err_acc_youhave.
     */
    public static final String err_not_confirmed = "err_not_confirmed";
    public static final String err_acc_exist = "err_acc_exist";
    public static final String err_acc_youhave = "err_acc_youhave";
    public static final String err_wrong_email = "err_wrong_email";
    public static final String err_conf_email = "err_conf_email";
    public static final String err_wrong_confirmation = "err_wrong_confirmation";
    public static final String err_user_notf = "err_user_notf";
    public static final String err_create_user = "err_create_user";
    public static final String err_mandatory = "err_mandatory";
    public static final String err_pass_alpha = "err_pass_alpha";
    public static final String err_pass_format = "err_pass_format";
    public static final String err_insertPlayer = "err_insertPlayer";
    public static final String err_updatePlayer = "err_updatePlayer";
    public static final String err_deletePlayer = "err_deletePlayer";
    /**
     * The ok_ keys mirror err_insertPlayer, err_updatePlayer and err_deletePlayer one for one.
     */
    public static final String ok_insertPlayer = "ok_insertPlayer";
    public static final String ok_updatePlayer = "ok_updatePlayer";
    public static final String ok_deletePlayer = "ok_deletePlayer";

    /**
     * The modifier order here is static public final, which Java treats the same as public static
     * final.
     */
    static public final String loadingPage = "loadingPage";

    /**
     * The contact form keys are title, name, email and message.
     */
    static public final String contactTitle = "contactTitle";
    static public final String contactName = "contactName";
    static public final String contactEmail = "contactEmail";
    static public final String contactMessage = "contactMessage";
    static public final String app_permission_title = "app_permission_title";
    /**
     * The value keeps the spelling app_permisison_refused, which differs from app_permission_title
     * and app_permission_text.
     */
    static public final String app_permisison_refused = "app_permisison_refused";
    static public final String app_permission_text = "app_permission_text";

    // Counter of clicks before an interstitial ad is shown
    public static final String clickInterstitialAdCounter = "clickInterstitialAdCounter";

    // Login service
    public static final String userLogin = "https://www.sportscontent.example/esports/service/user_login.php";
    /**
     * This fixed value is held beside the login address. As a compile-time constant it is copied
     * into reading classes, so changing it needs those classes recompiled.
     */
    public static final String userLoginScriptKey = "USER_LOGIN_SCRIPT_KEY_PLACEHOLDER";

    // Sports radar widget
    public static final String widget = "http://www.sportscontent.example/esports/service/sportsradar.php?";
    /**
     * This value ends with '&' and widget ends with '?', so widget + widgetKey + main gives an
     * address ending in ?key=...&wn=0.
     */
    public static final String widgetKey = "key=WIDGET_KEY_PLACEHOLDER&";

    //ads
    /* AdMob app id*/
    public static final String appAdMobId = "ADMOB_APP_ID_PLACEHOLDER";
    /* Home Screen header banner  id*/
    public static final String homeHeaderBannerId = "HOME_HEADER_BANNER_ID_PLACEHOLDER";
    /*News Screen banner ids*/
    public static final String newsSixthPlaceLargeBannerId = "NEWS_SIXTH_BANNER_ID_PLACEHOLDER";
    /**
     * Each news screen slot has its own unit id field: sixth, ninth and video, with the
     * fourth-place id declared further down.
     */
    public static final String newsNinthPlaceLargeBannerId = "NEWS_NINTH_BANNER_ID_PLACEHOLDER";
    public static final String newsVideoBannerId = "NEWS_VIDEO_BANNER_ID_PLACEHOLDER";
    /*Videos Screen banner ids*/
    public static final String videoSixthPlaceLargeBannerId = "VIDEO_SIXTH_BANNER_ID_PLACEHOLDER";
    /**
     * The video screen has its own fourth, sixth, ninth and video ids, separate from the news and
     * home ones.
     */
    public static final String videoFourthPlaceLargeBannerId = "VIDEO_FOURTH_BANNER_ID_PLACEHOLDER";
    public static final String videoNinthPlaceLargeBannerId = "VIDEO_NINTH_BANNER_ID_PLACEHOLDER";
    public static final String videoVideoBannerId = "VIDEO_VIDEO_BANNER_ID_PLACEHOLDER";
    /**
     * homeVideoBannerId sits among the video screen ids but belongs to the home screen group.
     */
    public static final String homeVideoBannerId = "HOME_VIDEO_BANNER_ID_PLACEHOLDER";
    public static final String newsFourthPlaceLargeBannerId = "NEWS_FOURTH_BANNER_ID_PLACEHOLDER";
    public static final String homeFourthPlaceLargeBannerId = "HOME_FOURTH_BANNER_ID_PLACEHOLDER";
    /**
     * The two sports radar ids are for interstitial and small banners. The click interstitial id
     * comes two lines later.
     */
    public static final String sportsRadarInterstitialBannerId = "SPORTS_RADAR_INTERSTITIAL_BANNER_ID_PLACEHOLDER";
    public static final String sportsRadarSmallBannerId = "SPORTS_RADAR_SMALL_BANNER_ID_PLACEHOLDER";
    /**
     * liveScoresDetailsInterstitialBannerId and liveScoreDetailsInterstitialClickBannerId further
     * down differ in Scores versus Score and in Click. They are separate fields.
     */
    public static final String liveScoresDetailsInterstitialBannerId = "LIVE_SCORES_DETAILS_INTERSTITIAL_BANNER_ID_PLACEHOLDER";
    public static final String sportRadarInterstitialClickBannerId = "SPORT_RADAR_INTERSTITIAL_CLICK_BANNER_ID_PLACEHOLDER";
    /**
     * These complete the home screen set alongside header, fourth and video.
     */
    public static final String homeSixthPlaceLargeBannerId = "HOME_SIXTH_BANNER_ID_PLACEHOLDER";
    public static final String homeNinthPlaceLargeBannerId = "HOME_NINTH_BANNER_ID_PLACEHOLDER";
    /* Live scores details screen interstitial banner id when user click into news/bet text*/
    public static final String liveScoreDetailsInterstitialClickBannerId = "LIVE_SCORE_DETAILS_INTERSTITIAL_CLICK_BANNER_ID_PLACEHOLDER";
    /* Live scores screen header banner id*/
    public static final String liveScoresHeaderBannerId = "LIVE_SCORES_HEADER_BANNER_ID_PLACEHOLDER";
    /* Live scores screen fourth place banner id*/
    public static final String liveScoresFourthBannerId = "LIVE_SCORES_FOURTH_BANNER_ID_PLACEHOLDER";
    /* Live scores screen video ad banner id*/
    public static final String liveScoresVideoBannerId = "LIVE_SCORES_VIDEO_BANNER_ID_PLACEHOLDER";
    /* Live scores screen Sixth place banner id*/
    public static final String liveScoresSixthBannerId = "LIVE_SCORES_SIXTH_BANNER_ID_PLACEHOLDER";
    /* Live scores screen Ninth place banner id*/
    public static final String liveScoresNinthBannerId = "LIVE_SCORES_NINTH_BANNER_ID_PLACEHOLDER";
    /*Live scores screen upcoming matches banner*/
    public static final String liveScoresDetailsUpcomingBannerId = "LIVE_SCORES_DETAILS_UPCOMING_BANNER_ID_PLACEHOLDER";
    /**
     * The ranking screen has five ids, one each for header, fourth, sixth, ninth and video.
     */
    public static final String rankingHeaderBannerId = "RANKING_HEADER_BANNER_ID_PLACEHOLDER"; // header
    public static final String rankingFourthBannerId = "RANKING_FOURTH_BANNER_ID_PLACEHOLDER"; // fourth
    public static final String rankingSixthBannerId = "RANKING_SIXTH_BANNER_ID_PLACEHOLDER"; // sixth
    public static final String rankingNinthBannerId = "RANKING_NINTH_BANNER_ID_PLACEHOLDER"; // ninth
    public static final String rankingVideoBannerId = "RANKING_VIDEO_BANNER_ID_PLACEHOLDER"; // video
    /**
     * This int has no initializer, so it starts at 0. Any code may set it, and every reader shares
     * the one value for the whole process.
     */
    public static int insideBasquet;
    /**
     * Like insideBasquet, this is a mutable int that starts at 0.
     */
    public static int insideBasquetManagers;
    /**
     * Not final, so this key text can be reassigned at runtime.
     */
    public static String quizCurrentQuestion = "quizCurrentQuestion";

    /**
     * Not final, like quizCurrentQuestion, and it starts out holding its own name.
     */
    public static String question = "question";
}
