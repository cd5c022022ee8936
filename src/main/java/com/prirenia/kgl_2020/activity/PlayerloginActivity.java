/*
 * Logs a player in with a mobile number and a one-time code. onCreate binds the views, wires the
 * buttons and fetches the team list for two linked spinners. The login or resend control then
 * posts the number to the login service. A successful reply stores the player, match and team
 * details plus the returned OTP in AppPreferences, then opens a dialog that checks the typed code
 * against that stored OTP. On a match it records the login, opens MatchInfoActivity with flags
 * parsed from the reply, and finishes. Fields such as playingToday, todaysMatch and
 * scoreUpdateWebLink carry state from the network callback to the dialog.
 */
package com.prirenia.kgl_2020.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.NetworkUtil;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerloginActivity extends FragmentActivity {

	/**
	 * Shared entry point for the login button, the resend text and the dialog's resend button.
	 * Every call sends a fresh request, and a successful reply shows a fresh OTP dialog.
	 */
	static void retryLogin(PlayerloginActivity activity) {
		activity.sendLoginRequest();
	}

	/**
	 * Parsed in initViews from strings stored in AppPreferences; the width sets the back image's
	 * padding.
	 */
	public int screenHeight, screenWidth;
	Typeface boldFont, regularFont;
	AppPreferences sessionPrefs;
	EditText mobileNumberInput,passwordInput;
	Button loginButton;
	TextView resendOtpText, cancelText;
	ProgressDialog progressDialog;
	String mobileNumber,teamImage;
	String enteredOtp;
	String teamId;
	Spinner teamNameSpinner,teamIdSpinner;
	ArrayAdapter teamNameAdapter, teamIdAdapter;
	/**
	 * Replaced by every login reply, even a failed one, and empty when the key is absent. It is
	 * forwarded unchanged to MatchInfoActivity.
	 */
	String bothTeamParticipantSet="NO";
	/**
	 * Filled in onCreate only when "MyPrefsFile" holds a flagSave entry.
	 */
	String savedFlag="";

	/**
	 * Set by the login reply and read by the OTP dialog. Any value other than "YES" (ignoring
	 * case) counts as false there.
	 */
	String todaysMatch="", scoreUpdateWebLink="",playingToday="";

	/**
	 * Parallel lists filled in step from the team reply, so position i of names matches position i
	 * of IDs; the name spinner's listener relies on this. loadTeams appends without clearing them.
	 */
	ArrayList teamIds = new ArrayList();
	ArrayList teamNames = new ArrayList();

	// Send OTP
	private void sendLoginRequest() {

		try {


			// Offline, only a toast is shown and no request is sent.
			if (NetworkUtil.isNetworkAvailable(this)) {
				// Only the length is checked: any 10 characters pass, while 9 digits shows the
				// toast at the else branch.
				mobileNumber = "" + mobileNumberInput.getText().toString();

				if (mobileNumber.length() == 10) {
					// Both the success and the error listener dismiss this dialog, so every
					// request path closes it.
					progressDialog = new ProgressDialog(this);
					progressDialog.show();

					StringRequest request = new StringRequest(
							Request.Method.POST,
							"http://golf.example/TRGL2024/ws_main_login_v2.php",
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									handleResponse(response);
								}

								public void handleResponse(String jsonString) {

									try {
										// The response carries the OTP, so its body is not logged.
										AppUtils.logEvent("ws_main_login_v2 286 ", "response received");


										JSONObject jsonObject = new JSONObject(jsonString);
										String processStatus = jsonObject.optString("process_status");
										String processMessage = jsonObject.optString("process_message");
										String memberType = jsonObject.optString("member_type");
										// Assigned before process_status is checked, so a rejected
										// login also overwrites these fields.
										bothTeamParticipantSet = jsonObject.optString("both_team_participant_set");
										String adminStatus = jsonObject.optString("admin_status");
										playingToday = jsonObject.optString("playing_today");
										scoreUpdateWebLink = jsonObject.optString("score_update_weblink");
										String accessibleMessage = jsonObject.optString("accessible_message");

										// Stored before the status check, so a failed login still
										// updates the flag and the admin value.
										sessionPrefs.setFlag(
												jsonObject.optString("member_type"));
										sessionPrefs.setIsAdmin(
												jsonObject.optString("admin_status"));


										if (processStatus.equalsIgnoreCase("Yes")) {

											String dataKey = "participant_data";

											// Admins read captain_data when their member type is
											// "O" or "M"; every other combination reads
											// participant_data. For example, member_type "M" with
											// admin_status "N" reads participant_data.
											if (memberType.equalsIgnoreCase("O") && adminStatus.equalsIgnoreCase("Y") ) {
												dataKey = "captain_data";
											} else if (memberType.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase("Y") ) {
												dataKey = "captain_data";
											} else {
												dataKey = "participant_data";
											}


											// If the chosen key is missing, optString yields ""
											// and this constructor throws. The catch below then
											// skips the OTP dialog, but the progress dialog is
											// still dismissed.
											JSONObject playerDataObject = new JSONObject(
													jsonObject.optString(dataKey));

											todaysMatch = playerDataObject.optString("todays_match");


											sessionPrefs.setPlayerMemberName(
													playerDataObject.optString("member_name"));
											sessionPrefs.setPlayerMemberId(
													playerDataObject.optString("member_id"));
											sessionPrefs.setGameId(
													playerDataObject.optString("game_id"));
											sessionPrefs.setMatchId(
													playerDataObject.optString("match_id"));
											sessionPrefs.setPlayerTeamId(
													playerDataObject.optString("team_id"));
											sessionPrefs.setTeamImage(
													playerDataObject.optString("team_image"));

											// Captain team fields are filled from the same object
											// whatever the role.
											sessionPrefs.setCaptainTeamId(
													playerDataObject.optString("team_id"));
											sessionPrefs.setCaptainTeamName(
													playerDataObject.optString("team_name"));

											// The code arrives in this reply and is stored under
											// two keys; showOtpDialog compares input against
											// getOtp.
											String otp = jsonObject.optString("OTP");
											sessionPrefs.setOtp(otp);
											sessionPrefs.setPlayerOtp(otp);
											sessionPrefs.setAccessableMsg(accessibleMessage);





											// The top-level team_image overwrites the value stored
											// from the player object above, and is empty when the
											// reply lacks it.
											teamImage= ""+jsonObject.optString("team_image");
											sessionPrefs.setTeamImage(teamImage);
											teamId= ""+jsonObject.optString("team_id");
											sessionPrefs.setTeamId(teamId);

											showOtpDialog();
										} else {
											Toast.makeText(PlayerloginActivity.this, processMessage, Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Runs after the try/catch, so it covers success, rejection
									// and parse errors alike.
									progressDialog.dismiss();
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Every Volley error, including a server error reply, shows the
							// no-internet message.
							Toast.makeText(PlayerloginActivity.this,
                                  AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
							progressDialog.dismiss();
						}
					}) {
						@Override
						protected Map getParams() {
							Map params = new HashMap();
							params.put("username", mobileNumber);
							params.put("first_time_login", "YES");
							params.put("device_id", sessionPrefs.getDeviceId());
							params.put("reg_id", sessionPrefs.getRegistrationId());
							params.put("device_type", "ANDROID");
							return params;
						}
					};
					// Each call creates its own request queue.
					Volley.newRequestQueue(this).add(request);
				} else {
					Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Posts with no parameters and fills the spinners from team_data. Both adapters are rebuilt on
	 * every pass of the loop, so after the last item both spinners show the full lists. If
	 * team_data is missing or not an array, the exception is caught and the spinners keep their
	 * previous adapters.
	 */
	public void loadTeams() {

		StringRequest request = new StringRequest(Request.Method.POST,
				"http://golf.example/TRGL2024/ws_show_all_teams.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String jsonString) {

						try {


							JSONObject jsonObject = new JSONObject(jsonString);
							// The list is parsed whatever process_status says.
							String processStatus = jsonObject.optString("process_status");
							String processMessage = jsonObject.optString("process_message");

							String teamData = jsonObject.optString("team_data");
							JSONArray teamArray = new JSONArray(teamData);

							for (int i = 0; i < teamArray.length(); i++) {
								JSONObject data = teamArray.getJSONObject(i);
								String teamId = data.optString("team_id");
								String teamName = data.optString("team_name");
								teamIds.add(teamId);
								teamNames.add(teamName);
								teamNameAdapter = new ArrayAdapter<>(PlayerloginActivity.this,
										android.R.layout.simple_spinner_item,
										teamNames);
								teamNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								teamNameSpinner.setAdapter(teamNameAdapter);
								teamIdAdapter = new ArrayAdapter<>(PlayerloginActivity.this,
										android.R.layout.simple_spinner_item,
										teamIds);
								teamIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								teamIdSpinner.setAdapter(teamIdAdapter);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(PlayerloginActivity.this,
						AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			protected Map getParams() {
				Map params = new HashMap();

				return params;
			}
		};
		Volley.newRequestQueue(this).add(request);

	}

	public void initViews() {

		new ActionHandler().handleAction(this, "#135841");

		sessionPrefs = new AppPreferences(getApplicationContext());
		// sessionPrefs must exist before these lines. Integer.parseInt throws if the stored sizes
		// are not numeric.
		screenHeight = Integer.parseInt(sessionPrefs.getDeviceHeight());
		screenWidth = Integer.parseInt(sessionPrefs.getDeviceWidth());
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

		TextView whiteTitle = (TextView) findViewById(R.id.whiteTitle);
		whiteTitle.setText("Login");
		whiteTitle.setTypeface(regularFont);

		ImageView backimg = (ImageView) findViewById(R.id.backimg);
		// Left padding is 3% of the width using integer division; for example, 1080 * 3 / 100
		// gives 32 pixels.
		backimg.setPadding(screenWidth * 3 / 100, 0, 0, 0);

		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the soft keyboard before leaving the screen.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED, 0);

				onBackPressed();
			}
		});

		// Bind the widgets.
		mobileNumberInput = (EditText) findViewById(R.id.phoneNoInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		loginButton = (Button) findViewById(R.id.button1);
		teamNameSpinner = (Spinner) findViewById(R.id.teamName);
		teamIdSpinner =  (Spinner) findViewById(R.id.teamId);
		resendOtpText = (TextView) findViewById(R.id.textView2);
		cancelText = (TextView) findViewById(R.id.txtCancel);

	}

	public void setListeners() {

		teamNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the ID spinner at the same index as the chosen name, which depends on the
				// parallel lists.
				teamIdSpinner.setSelection(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		teamIdSpinner.setAdapter(teamIdAdapter);

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Resend and login do the same thing: both repeat the whole login request, which issues a
		// new code.
		resendOtpText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLogin(PlayerloginActivity.this);
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLogin(PlayerloginActivity.this);
			}
		});

	}

	/**
	 * Builds the OTP prompt and handles its buttons. OK accepts only a 4-character code that
	 * equals the stored OTP ignoring case; a wrong or short code shows a toast and opens a new
	 * dialog, because an AlertDialog closes once its button is pressed.
	 */
	public void showOtpDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_otp, null);
		builder.setView(view);
		builder.setCancelable(false);
		final EditText otpInput = (EditText) view.findViewById(R.id.otp);
		otpInput.setText("");
		AppUtils.toggleKeyboard(PlayerloginActivity.this);

		builder.setMessage("Enter OTP");

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				enteredOtp = otpInput.getText().toString();

				// For example, "12" fails the length check, while "1234" is compared with the
				// stored OTP.
				if (enteredOtp.length() == 4) {

					if (enteredOtp.equalsIgnoreCase(sessionPrefs.getOtp())) {
						try {

							sessionPrefs.setLoginFlagPlayer("true");
							sessionPrefs.setPlayerPhoneno(mobileNumberInput.getText().toString());


							Intent intent;


							// All branches open MatchInfoActivity. today_match_status is true only
							// when both playingToday and todaysMatch equal "YES" ignoring case;
							// otherwise it is false.
							if(playingToday.equalsIgnoreCase("YES"))
							{
								if(todaysMatch.equalsIgnoreCase("YES")) {
									intent = new Intent(PlayerloginActivity.this, MatchInfoActivity.class);
									intent.putExtra("score_update_weblink", scoreUpdateWebLink);
									intent.putExtra("today_match_status", true);
									intent.putExtra("both_team_participant_set", bothTeamParticipantSet);
									startActivity(intent);
								}
								else
								{
									intent = new Intent(PlayerloginActivity.this, MatchInfoActivity.class);
									intent.putExtra("score_update_weblink", scoreUpdateWebLink);
                                    intent.putExtra("today_match_status", false);
									intent.putExtra("both_team_participant_set", bothTeamParticipantSet);
									startActivity(intent);
								}
							}
							else
							{
								intent = new Intent(PlayerloginActivity.this, MatchInfoActivity.class);
								intent.putExtra("score_update_weblink",scoreUpdateWebLink);
                                intent.putExtra("today_match_status",false);
								intent.putExtra("both_team_participant_set", bothTeamParticipantSet);
								startActivity(intent);
							}
							// Finishing removes this screen, so Back from the match screen does
							// not return to login.
							finish();

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(getApplicationContext(), "Please enter valid OTP",
									   Toast.LENGTH_LONG).show();
						showOtpDialog();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Please enter 4 digit OTP",
								   Toast.LENGTH_LONG).show();
					showOtpDialog();
				}
			}
		});
		builder.setNegativeButton("Resend Otp", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				retryLogin(PlayerloginActivity.this);
			}
		});
		Dialog dialog = builder.create();
		// Overrides the builder's setCancelable(false), so Back or an outside touch can dismiss
		// this dialog.
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onBackPressed() {

		// Finishes without calling super.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
			// Forces the soft keyboard up as soon as the screen opens.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
		// Order matters: initViews binds the views and creates sessionPrefs, setListeners needs
		// those views, and loadTeams fills spinners that must already be bound.
		initViews();
		setListeners();
		loadTeams();

		try {

			SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

			// Because the key is checked first, the default is never returned.
			if(prefs.getString("flagSave", null)!=null)
			savedFlag = prefs.getString("flagSave", "No name defined");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
