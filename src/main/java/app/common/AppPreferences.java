/*
 * Stores the app's login, team, player, version and device settings as key/value pairs in one
 * private SharedPreferences file, with a getter and setter per key. The constructor opens the file
 * and one Editor that every setter reuses. Each setter puts one value and commits at once, so a
 * later getter on any instance sees it. Getters fall back to a fixed default when a key was never
 * written, and the defaults differ by key ("1", "0", "", "true", "N", "DISABLED", "null",
 * "dummy"). Phone numbers are the one set-valued entry, built up in a set that belongs to each
 * instance.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AppPreferences {
	
	Context context;

	/**
	 * prefs serves every getter and editor every setter; both are bound to the file opened in the
	 * constructor, so a value put through editor becomes visible through prefs once it is
	 * committed.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Grows across savePhoneNumbers calls on one instance and is never cleared, so a number added
	 * once is written again by every later save on the same object.
	 */
	Set savedPhoneNumbers = new HashSet();

	public AppPreferences(Context context) {
		this.context = context;
		// getSharedPreferences hands back one shared object per file name within a process, so
		// every AppPreferences instance reads and writes the same "OGL2023" store. Changing this
		// name would make every key start over at its default.
		prefs = context.getSharedPreferences("OGL2023", Context.MODE_PRIVATE);

		// One Editor serves the object's whole life: a put from one setter stays pending until a
		// commit, and the next commit from any method writes every pending put together.
		editor = prefs.edit();
	}

	/**
	 * Each key's stored text equals its constant's name; changing that text leaves values saved
	 * under the old text unreachable, and getters return their defaults instead.
	 */
	private static final String KEY_SET_RESULT_NEW_VERSION = "KEY_SET_RESULT_NEW_VERSION";

	public void setResultNewVersion(String KeyResultNewVersion) {
		editor.putString(KEY_SET_RESULT_NEW_VERSION,KeyResultNewVersion);
		// commit writes to storage before returning, so every setter blocks the calling thread for
		// the write; its boolean result is not checked.
		editor.commit();
	}

	public String getResultNewVersion() {
		// Version getters return "1" when the key was never written, so a fresh install reads
		// version "1" for results, schedule, team and leaderboard.
		return prefs.getString(KEY_SET_RESULT_NEW_VERSION, "1");
	}

	private static final String KEY_SET_RESULT_OLD_VERSION = "KEY_SET_RESULT_OLD_VERSION";

	public void setResultOldVersion(String KeyResultOldVersion) {
		editor.putString(KEY_SET_RESULT_OLD_VERSION,KeyResultOldVersion);
		editor.commit();
	}

	public String getResultOldVersion() {
		return prefs.getString(KEY_SET_RESULT_OLD_VERSION, "1");
	}

	private static final String KEY_SET_SCHEDULE_OLD_VERSION = "KEY_SET_SCHEDULE_OLD_VERSION";

	public void setScheduleOldVersion(String KeyScheduleOldVersion) {
		editor.putString(KEY_SET_SCHEDULE_OLD_VERSION,KeyScheduleOldVersion);
		editor.commit();
	}

	public String getScheduleNewVersion() {
		// Reads the schedule new-version key, which is declared just below; a class's static
		// constants may be used in a method body before their declaration, as many getters here
		// do.
		return prefs.getString(KEY_SET_SCHEDULE_NEW_VERSION, "1");
	}
	private static final String KEY_SET_SCHEDULE_NEW_VERSION = "KEY_SET_SCHEDULE_NEW_VERSION";


	private static final String KEY_SET_SELECTED_HOLE_NO = "KEY_SET_SELECTED_HOLE_NO";

	public void setSelectedHoleNo(int KeySelectedHoleNo) {
		// Stored with putInt, so it must be read back with getInt; reading this key with getString
		// would throw ClassCastException.
		editor.putInt(KEY_SET_SELECTED_HOLE_NO,KeySelectedHoleNo);
		editor.commit();
	}

	public int getSelectedHoleNo() {
		// Returns 0 when no hole was ever selected.
		return prefs.getInt(KEY_SET_SELECTED_HOLE_NO, 0);
	}

	private static final String KEY_SET_SPONSOR_NEW_VERSION = "KEY_SET_SPONSOR_NEW_VERSION";

	public void setSponsorNewVersion(String KeySponsorNewVersion) {
		editor.putString(KEY_SET_SPONSOR_NEW_VERSION, KeySponsorNewVersion);
		editor.commit();
	}

	public String getSponsorNewVersion() {
		return prefs.getString(KEY_SET_SPONSOR_NEW_VERSION, "1");
	}

	private static final String KEY_SET_SPONSOR_OLD_VERSION = "KEY_SET_SPONSOR_OLD_VERSION";

	public void setSponsorOldVersion(String sponsorOldVersion) {
		editor.putString(KEY_SET_SPONSOR_OLD_VERSION, sponsorOldVersion);
		editor.commit();
	}

	public String getSponsorOldVersion() {
		// Defaults to "0" while getSponsorNewVersion defaults to "1", so on a fresh install the
		// old and new sponsor versions differ. In every other old/new pair shown, both defaults
		// are "1".
		return prefs.getString(KEY_SET_SPONSOR_OLD_VERSION, "0");
	}

	private static final String KEY_SET_COMPANY_NAME = "KEY_SET_COMPANY_NAME";

	public void setCompanyName(String keyCompanyName) {
		editor.putString(KEY_SET_COMPANY_NAME, keyCompanyName);
		editor.commit();
	}

	private static final String KEY_SET_COMPANY_PROFILE = "KEY_SET_COMPANY_PROFILE";

	public void setCompanyProfile(String keyCompanyProfile) {
		editor.putString(KEY_SET_COMPANY_PROFILE, keyCompanyProfile);
		editor.commit();
	}

	public String getCompanyProfile() {
		// Empty string when unset, so an empty result cannot tell "never stored" apart from a
		// stored empty profile.
		return prefs.getString(KEY_SET_COMPANY_PROFILE, "");
	}

	private static final String KEY_SET_CONTACT_NAME= "KEY_SET_CONTACT_NAME";

	public void setContactName(String KeyContactName) {
		editor.putString(KEY_SET_CONTACT_NAME,KeyContactName );
		editor.commit();
	}

	public String getSponsor() {
		return prefs.getString(KEY_SET_SPONSOR, "");
	}
	private static final String KEY_SET_SPONSOR= "KEY_SET_SPONSOR";

	private static final String KEY_SET_CONTACT_NO= "KEY_SET_CONTACT_NO";

	public void setContactNo(String KeyContactNo) {
		editor.putString(KEY_SET_CONTACT_NO,KeyContactNo);
		editor.commit();
	}

	public String getWebsite() {
		return prefs.getString(KEY_SET_WEBSITE, "");
	}

	private static final String KEY_SET_WEBSITE = "KEY_SET_WEBSITE";

	private static final String KEY_SET_DESCRIPTION = "KEY_SET_DESCRIPTION";

	public void setDescription(String KeyDescription) {
		editor.putString(KEY_SET_DESCRIPTION, KeyDescription);
		editor.commit();
	}

	public String getDescription() {
		return prefs.getString(KEY_SET_DESCRIPTION, "");
	}

	private static final String KEY_SET_TEAM_NEW_VERSION = "KEY_SET_TEAM_NEW_VERSION";

	public void setTeamNewVersion(String KeyTeamNewVersion) {
		editor.putString(KEY_SET_TEAM_NEW_VERSION,KeyTeamNewVersion);
		editor.commit();
	}

	public String getTeamNewVersion() {
		return prefs.getString(KEY_SET_TEAM_NEW_VERSION, "1");
	}

	private static final String KEY_SET_SPONSOR_DESIGNATION = "KEY_SET_SPONSOR_DESIGNATION";

	public void setSponsorDesignation(String KeySponsorDesignation) {
		editor.putString(KEY_SET_SPONSOR_DESIGNATION,KeySponsorDesignation );
		editor.commit();
	}

	private static final String KEY_SET_TEAM_OLD_VERSION = "KEY_SET_TEAM_OLD_VERSION";

	public void setTeamOldVersion(String KeyTeamOldVersion) {
		editor.putString(KEY_SET_TEAM_OLD_VERSION,KeyTeamOldVersion );
		editor.commit();
	}

	public String getTeamOldVersion() {
		return prefs.getString(KEY_SET_TEAM_OLD_VERSION, "1");
	}

	public void setSponsor(String KeySponsor) {
		editor.putString(KEY_SET_SPONSOR,KeySponsor);
		editor.commit();
	}

	private static final String KEY_SET_VALUE_TEAM = "KEY_SET_VALUE_TEAM";

	public void setValueTeam(String KeyValueTeam) {
		editor.putString(KEY_SET_VALUE_TEAM,KeyValueTeam);
		editor.commit();
	}

	public String getValueTeam() {
		// Defaults to the four-letter text "null", not a null reference, so a missing value never
		// reads as null and must be told apart by its text.
		return prefs.getString(KEY_SET_VALUE_TEAM, "null");
	}

	private static final String KEY_SET_PHONE = "KEY_SET_PHONE";

	public void setPhone(String KeyPhone) {
		editor.putString(KEY_SET_PHONE,KeyPhone);
		editor.commit();
	}

	private static final String KEY_SET_TEAM_ID = "KEY_SET_TEAM_ID";

	public void setTeamId(String KeyTeamId) {
		editor.putString(KEY_SET_TEAM_ID,KeyTeamId);
		editor.commit();
	}

	public String getTeamId() {
		return prefs.getString(KEY_SET_TEAM_ID, "");
	}

	private static final String KEY_SET_TEAM_IMAGE = "KEY_SET_TEAM_IMAGE";

	public void setWebsite(String Keywebsite) {
		editor.putString(KEY_SET_WEBSITE, Keywebsite);
		editor.commit();
	}

	private static final String KEY_SET_TEAM_NAME = "KEY_SET_TEAM_NAME";

	public String getTeamImage() {
		return prefs.getString(KEY_SET_TEAM_IMAGE, "");
	}

	private static final String KEY_SET_USER_SELECT_MODE = "KEY_SET_USER_SELECT_MODE";

	public void setTeamImage(String KeyTeamImage) {
		editor.putString(KEY_SET_TEAM_IMAGE,KeyTeamImage);
		editor.commit();
	}

	public String getTeamName() {
		return prefs.getString(KEY_SET_TEAM_NAME, "");
	}

	private static final String KEY_SET_APP_RUN_FIRST_TIME = "KEY_SET_APP_RUN_FIRST_TIME";

	public void setTeamName(String KeyTeamName) {
		editor.putString(KEY_SET_TEAM_NAME, KeyTeamName);
		editor.commit();
	}

	public String getUserSelectMode() {
		// Returns "DISABLED" until a mode has been stored.
		return prefs.getString(KEY_SET_USER_SELECT_MODE, "DISABLED");
	}

	public void setUserSelectMode(String KeyUserSelectMode) {
		editor.putString(KEY_SET_USER_SELECT_MODE, KeyUserSelectMode);
		editor.commit();
	}

	private static final String KEY_SET_ACCESSABLE_MSG = "KEY_SET_ACCESSABLE_MSG";

	public String getAppRunFirstTime() {
		// An empty string means the first-run marker was never stored.
		return prefs.getString(KEY_SET_APP_RUN_FIRST_TIME, "");
	}

	private static final String KEY_SET_RESULT_SEND_FROM = "KEY_SET_RESULT_SEND_FROM";

	public String getResultSendFrom() {
		return prefs.getString(KEY_SET_RESULT_SEND_FROM, "");
	}

	private static final String KEY_SET_CAPTAIN_TEAM_ID = "KEY_SET_CAPTAIN_TEAM_ID";

	public void setAppRunFirstTime(String KeyAppRunFirstTime) {
		editor.putString(KEY_SET_APP_RUN_FIRST_TIME, KeyAppRunFirstTime);
		editor.commit();
	}

	private static final String KEY_SET_CAPTAIN_TEAM_NAME = "KEY_SET_CAPTAIN_TEAM_NAME";

	public void setAccessableMsg(String KeyAccessableMsg) {
		editor.putString(KEY_SET_ACCESSABLE_MSG,KeyAccessableMsg);
		editor.commit();
	}

	private static final String KEY_SET_TOTAL_PLAYED_BY_THE_TEAM = "KEY_SET_TOTAL_PLAYED_BY_THE_TEAM";

	public void setResultSendFrom(String KeyResultSendFrom) {
		editor.putString(KEY_SET_RESULT_SEND_FROM,KeyResultSendFrom);
		editor.commit();
	}

	private static final String KEY_SET_FLAG = "KEY_SET_FLAG";

	public String getTotalPlayedByTheTeam() {
		// Values like this count are kept as Strings; callers that need a number have to parse the
		// text.
		return prefs.getString(KEY_SET_TOTAL_PLAYED_BY_THE_TEAM, "");
	}

	public void setCaptainTeamId(String KeyCaptainTeamId) {
		editor.putString(KEY_SET_CAPTAIN_TEAM_ID,KeyCaptainTeamId);
		editor.commit();
	}

	public String getFlag() {
		return prefs.getString(KEY_SET_FLAG, "");
	}

	private static final String KEY_SET_DEVICE_HEIGHT = "KEY_SET_DEVICE_HEIGHT";

	public void setFlag(String KeyFlag) {
		editor.putString(KEY_SET_FLAG,KeyFlag);
		editor.commit();
	}

	private static final String KEY_SET_VALUE_COMMITTEE = "KEY_SET_VALUE_COMMITTEE";

	public void setCaptainTeamName(String KeyCaptainTeamName) {
		editor.putString(KEY_SET_CAPTAIN_TEAM_NAME,KeyCaptainTeamName);
		editor.commit();
	}

	private static final String KEY_SET_DEVICE_WIDTH = "KEY_SET_DEVICE_WIDTH";

	public void setTotalPlayedByTheTeam(String KeyTotalPlayedByTheTeam) {
		editor.putString(KEY_SET_TOTAL_PLAYED_BY_THE_TEAM,KeyTotalPlayedByTheTeam);
		editor.commit();
	}

	private static final String KEY_SET_DEVICE_ID = "KEY_SET_DEVICE_ID";

	public void setValueCommittee(String KeyValueCommittee) {
		editor.putString(KEY_SET_VALUE_COMMITTEE,KeyValueCommittee);
		editor.commit();
	}

	private static final String KEY_SET_GAME_ID = "KEY_SET_GAME_ID";

	public String getCaptainTeamId() {
		return prefs.getString(KEY_SET_CAPTAIN_TEAM_ID, "");
	}

	private static final String KEY_SET_MATCH_ID = "KEY_SET_MATCH_ID";

	public void setDeviceHeight(String KeyDeviceHeight) {
		editor.putString(KEY_SET_DEVICE_HEIGHT,KeyDeviceHeight);
		editor.commit();
	}

	private static final String KEY_SET_LOGIN_FLAG = "KEY_SET_LOGIN_FLAG";

	public String getCaptainTeamName() {
		return prefs.getString(KEY_SET_CAPTAIN_TEAM_NAME, "");
	}

	private static final String KEY_SET_LEADER_BOARD_NEW_VERSION = "KEY_SET_LEADER_BOARD_NEW_VERSION";

	public void setDeviceId(String KeyDeviceId) {
		editor.putString(KEY_SET_DEVICE_ID,KeyDeviceId);
		editor.commit();
	}

	private static final String KEY_SET_LEADER_BOARD_OLD_VERSION = "KEY_SET_LEADER_BOARD_OLD_VERSION";

	public String getDeviceHeight() {
		return prefs.getString(KEY_SET_DEVICE_HEIGHT, "");
	}

	private static final String KEY_SET_REGISTRATION_ID = "KEY_SET_REGISTRATION_ID";

	public void setDeviceWidth(String KeyDeviceWidth) {
		editor.putString(KEY_SET_DEVICE_WIDTH,KeyDeviceWidth);
		editor.commit();
	}

	private static final String KEY_SET_PLAYER_TEAM_ID = "KEY_SET_PLAYER_TEAM_ID";

	public String getDeviceId() {
		return prefs.getString(KEY_SET_DEVICE_ID, "");
	}

	private static final String KEY_SET_PLAYER_TEAM_NAME = "KEY_SET_PLAYER_TEAM_NAME";

	public void setFirstvisitLeaderboardPage(String keyFirstvisitLeaderboardPage) {
		editor.putString(KEY_SET_FIRSTVISIT_LEADERBOARD_PAGE, keyFirstvisitLeaderboardPage);
		editor.commit();
	}

	private static final String KEY_SET_PLAYER_TEAM_IMAGE = "KEY_SET_PLAYER_TEAM_IMAGE";

	public String getDeviceWidth() {
		return prefs.getString(KEY_SET_DEVICE_WIDTH, "");
	}

	private static final String KEY_SET_PLAYER_PHONENO = "KEY_SET_PLAYER_PHONENO";

	public void setFirstvisitMemberDetailsPage(String keyFirstvisitMemberDetailsPage) {
		editor.putString(KEY_SET_FIRSTVISIT_MEMBER_DETAILS_PAGE, keyFirstvisitMemberDetailsPage);
		editor.commit();
	}

	private static final String KEY_SET_PLAYER_OTP = "KEY_SET_PLAYER_OTP";

	public String getFirstvisitLeaderboardPage() {
		// Each first-visit getter returns the text "true" until its setter stores something else;
		// it is a String, not a boolean, so it has to be compared as text.
		return prefs.getString(KEY_SET_FIRSTVISIT_LEADERBOARD_PAGE, "true");
	}

	private static final String KEY_SET_OTP = "KEY_SET_OTP";

	public void setFirstvisitTeamPage(String keyFirstvisitTeamPage) {
		editor.putString(KEY_SET_FIRSTVISIT_TEAM_PAGE, keyFirstvisitTeamPage);
		editor.commit();
	}

	private static final String KEY_SET_PLAYER_MEMBER_NAME = "KEY_SET_PLAYER_MEMBER_NAME";

	public String getFirstvisitMemberDetailsPage() {
		return prefs.getString(KEY_SET_FIRSTVISIT_MEMBER_DETAILS_PAGE, "true");
	}

	private static final String KEY_SET_PLAYER_MEMBER_ID = "KEY_SET_PLAYER_MEMBER_ID";

	public void setGameId(String KeyGameId) {
		editor.putString(KEY_SET_GAME_ID,KeyGameId);
		editor.commit();
	}

	public String getFirstvisitTeamPage() {
		return prefs.getString(KEY_SET_FIRSTVISIT_TEAM_PAGE, "true");
	}

	private static final String KEY_SET_FIRSTVISIT_TEAM_PAGE = "KEY_SET_FIRSTVISIT_TEAM_PAGE";

	public void setIsAdmin(String KeyIsAdmin) {
		editor.putString(KEY_SET_isAdmin,KeyIsAdmin);
		editor.commit();
	}

	private static final String KEY_SET_FIRSTVISIT_MEMBER_DETAILS_PAGE = "KEY_SET_FIRSTVISIT_MEMBER_DETAILS_PAGE" ;

	public String getGameId() {
		return prefs.getString(KEY_SET_GAME_ID, "");
	}

	private static final String KEY_SET_FIRSTVISIT_LEADERBOARD_PAGE = "KEY_SET_FIRSTVISIT_LEADERBOARD_PAGE";

	public void setLeaderBoardNewVersion(String KeyLeaderboardNewVersion) {
		editor.putString(KEY_SET_LEADER_BOARD_NEW_VERSION,KeyLeaderboardNewVersion);
		editor.commit();
	}

	public String getIsAdmin() {
		// Returns "N" when admin status was never stored.
		return prefs.getString(KEY_SET_isAdmin, "N");
	}

	private static final String KEY_SET_isAdmin = "KEY_SET_isAdmin";

	public void setLeaderBoardOldVersion(String KeyLeaderboardOldVersion) {
		editor.putString(KEY_SET_LEADER_BOARD_OLD_VERSION,KeyLeaderboardOldVersion);
		editor.commit();
	}

	public String getLeaderBoardNewVersion() {
		return prefs.getString(KEY_SET_LEADER_BOARD_NEW_VERSION, "1");
	}

	public void setValueLeaderboard(String KeyValueLeaderboard) {
		editor.putString(KEY_SET_VALUE_LEADERBOARD,KeyValueLeaderboard);
		editor.commit();
	}

	private static final String KEY_SET_VALUE_LEADERBOARD = "KEY_SET_VALUE_LEADERBOARD";

	public String getLeaderBoardOldVersion() {
		return prefs.getString(KEY_SET_LEADER_BOARD_OLD_VERSION, "1");
	}

	private static final String KEY_SET_VALUE_MEMBER = "KEY_SET_VALUE_MEMBER";

	public void setLoginFlag(String KeyLoginFlag) {
		editor.putString(KEY_SET_LOGIN_FLAG,KeyLoginFlag);
		editor.commit();
	}

	public String getValueLeaderboard() {
		// Like getValueTeam, falls back to the text "null" rather than a null reference.
		return prefs.getString(KEY_SET_VALUE_LEADERBOARD, "null");
	}

	public void setLoginFlagPlayer(String KeyLoginFlagPlayer) {
		editor.putString(KEY_SET_LOGIN_FLAG_PLAYER,KeyLoginFlagPlayer);
		editor.commit();
	}
	/**
	 * Unlike the other keys, this one is a package-visible, non-final instance field. Instance
	 * field initializers run before the constructor body, so it is already set when any method
	 * reads it.
	 */
	String KEY_SET_LOGIN_FLAG_PLAYER = "KEY_SET_LOGIN_FLAG_PLAYER";

	public String getLoginFlag() {
		return prefs.getString(KEY_SET_LOGIN_FLAG, "");
	}

	public void setMatchId(String keyMatchid) {
		editor.putString(KEY_SET_MATCH_ID,keyMatchid);
		editor.commit();
	}

	public String getLoginFlagPlayer() {
		return prefs.getString(KEY_SET_LOGIN_FLAG_PLAYER, "");
	}

	public void setValueMember(String KeyValueMember) {
		editor.putString(KEY_SET_VALUE_MEMBER,KeyValueMember);
		editor.commit();
	}

	public String getMatchId() {
		return prefs.getString(KEY_SET_MATCH_ID, "");
	}

	public void setOtp(String KeyOtp) {
		editor.putString(KEY_SET_OTP,KeyOtp);
		editor.commit();
	}

	public String getValueMember() {
		// Also falls back to the text "null" when unset.
		return prefs.getString(KEY_SET_VALUE_MEMBER, "null");
	}

	public String getOtp() {
		return prefs.getString(KEY_SET_OTP, "");
	}

	/**
	 * Adds the numbers to this instance's set and writes the whole set; duplicates collapse.
	 * Because the set starts empty for each new AppPreferences, the stored set is replaced rather
	 * than merged. For example, with {A, B} stored, a new instance saving [C] leaves {C}. Elements
	 * must be Strings, since putStringSet expects a Set<String>. An empty set removes the stored one,
	 * so getPhoneNumbers gives null again when no number is marked.
	 */
	public void savePhoneNumbers(ArrayList phoneNumber) {

		savedPhoneNumbers.addAll(phoneNumber);

		// putStringSet requires Set<String>, but the field is a raw Set, so a non-String element
		// passed in through the ArrayList is only caught when the set is written or read back.
		editor.putStringSet(KEY_SET_PHONENO_LIST, savedPhoneNumbers.isEmpty() ? null : savedPhoneNumbers);

		editor.commit();

	}

	/**
	 * Returns null, not an empty set, when nothing is stored. The set comes from SharedPreferences
	 * itself and should be copied before it is changed.
	 */
	public Set getPhoneNumbers() {

		return prefs.getStringSet(KEY_SET_PHONENO_LIST, null);
	}

	private static final String KEY_SET_PHONENO_LIST = "KEY_SET_PHONENO_LIST";

	public void setPlayerMemberId(String KeyReferralMemberId) {
		editor.putString(KEY_SET_PLAYER_MEMBER_ID,KeyReferralMemberId );
		editor.commit();
	}

	public String getPlayerMemberId() {
		return prefs.getString(KEY_SET_PLAYER_MEMBER_ID, "");
	}

	public void setPlayerMemberName(String KeyReferralMemberName) {
		editor.putString(KEY_SET_PLAYER_MEMBER_NAME,KeyReferralMemberName);
		editor.commit();
	}

	public String getPlayerMemberName() {
		return prefs.getString(KEY_SET_PLAYER_MEMBER_NAME, "");
	}

	public void setPlayerOtp(String KeyReferralOtp) {
		editor.putString(KEY_SET_PLAYER_OTP,KeyReferralOtp);
		editor.commit();
	}

	public String getPlayerOtp() {
		return prefs.getString(KEY_SET_PLAYER_OTP, "");
	}

	public void setPlayerPhoneno(String KeyReferralPhoneno) {
		editor.putString(KEY_SET_PLAYER_PHONENO,KeyReferralPhoneno);
		editor.commit();
	}

	public String getPlayerPhoneno() {
		return prefs.getString(KEY_SET_PLAYER_PHONENO, "");
	}

	public void setPlayerTeamId(String KeyReferralTeamId) {
		editor.putString(KEY_SET_PLAYER_TEAM_ID,KeyReferralTeamId);
		editor.commit();
	}

	public String getPlayerTeamId() {
		return prefs.getString(KEY_SET_PLAYER_TEAM_ID, "");
	}

	public void setPlayerTeamImage(String KeyReferralTeamImage) {
		editor.putString(KEY_SET_PLAYER_TEAM_IMAGE,KeyReferralTeamImage);
		editor.commit();
	}

	public String getPlayerTeamName() {
		return prefs.getString(KEY_SET_PLAYER_TEAM_NAME, "");
	}

	public void setPlayerTeamName(String KeyReferralTeamName) {
		editor.putString(KEY_SET_PLAYER_TEAM_NAME,KeyReferralTeamName);
		editor.commit();
	}

	public String getRegistrationId() {
		// Returns the text "dummy" until a registration id is stored, so callers see a non-empty
		// value even before registration.
		return prefs.getString(KEY_SET_REGISTRATION_ID, "dummy");
	}

	public void setRegistrationId(String KeyRegistrationId) {
		editor.putString(KEY_SET_REGISTRATION_ID,KeyRegistrationId);

		// Like every setter, this commits at once rather than waiting for commitChanges.
		editor.commit();
	}

	/**
	 * Every setter here already commits, so this writes nothing new unless puts were made directly
	 * on the package-visible editor field.
	 */
	public void commitChanges() {
		editor.commit();
	}
	
}
