/*
 * Gathers static helpers for the app's screens: month abbreviations, a persisted device key, phone
 * number checks, keyboard and network queries, call and alert dialogs, and one-decimal rounding.
 * It also holds process-wide mutable state in public static fields that any screen can read or
 * overwrite. Only getOrCreateDeviceKey touches storage, through AppPreferences. The two dialog
 * helpers catch and print every exception instead of passing it on.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AppUtils {

    /**
     * These static fields live as long as the process and are shared by every caller; nothing in
     * this class resets them, so values carry over from screen to screen until overwritten.
     */
    public static boolean ownersChanged = false;
    public static boolean isRefreshing = false;
    public static String NO_INTERNET_MESSAGE = "No internet connection";
    public static String webPageUrl = "";
    public static String webPageTitle = "";
    public static String selectedId = "";
    public static String PRIMARY_COLOR = "#1d4094";
    /**
     * The four hole lists are raw ArrayLists shared by reference, so clearing or filling one
     * changes what every other reader sees.
     */
    public static ArrayList opponentOtherPlayerHoles = new ArrayList();
    public static ArrayList opponentFirstPlayerHoles = new ArrayList();
    public static ArrayList myOtherPlayerHoles = new ArrayList();
    public static ArrayList myFirstPlayerHoles = new ArrayList();

    /**
     * Takes a 1-based month: 3 gives "MAR", 12 gives "DEC", and anything outside 1 to 12, such as
     * 0 or 13, gives "".
     */
    public static String getMonthAbbreviation(int month){
        switch(month){
            case 1:return "JAN";
            case 2:return "FEB";
            case 3:return "MAR";
            case 4:return "APR";
            case 5:return "MAY";
            case 6:return "JUN";
            case 7:return "JUL";
            case 8:return "AUG";
            case 9:return "SEP";
            case 10:return "OCT";
            case 11:return "NOV";
            case 12:return "DEC";
        }
        return "";
    }

    /**
     * Has an empty body, so calls such as the one in roundToOneDecimal have no effect.
     */
    public static void logEvent(String eventName, String eventValue){}

    public static String getOrCreateDeviceKey(Activity mContext) {
        AppPreferences mPreferences = new AppPreferences(mContext);
        try {
            // trim().matches("") is true only for an empty or all-whitespace stored id, so an id
            // that already exists is never replaced.
            if (mPreferences.getDeviceId().trim().matches("")) {
                // SSSSSSS prints milliseconds zero-padded to seven digits (45 ms becomes
                // "0000045"), giving a 21-digit key built from the current time.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSSSSS",Locale.getDefault());
                mPreferences.setDeviceId(df.format(new Date()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Read again after the try, so if generating the key threw, the caller gets whatever is
        // stored, which may be "".
        return mPreferences.getDeviceId();
    }
    public static boolean isValidPhoneNumber(String number){
        // A null number throws NullPointerException here. An all-letter string is rejected first;
        // anything else must be exactly ten digits with the first in 6 to 9: "9876543210" passes,
        // while "5876543210" and "98765" fail.
        if (!Pattern.matches("[a-zA-Z]+", number)) {
            if(number.matches("[6-9][0-9]{9}")) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity mContext){
        View v = mContext.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is focused, so there is no window to hide the keyboard from
        if (v == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void toggleKeyboard(Activity mContext){
        try{
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the keyboard: it opens it when hidden and closes it when shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same check as isNetworkConnected but typed to take an Activity; a missing active network
     * counts as not available.
     */
    public static boolean isNetworkAvailable(Activity mContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showCallDialog(Activity mContext, final String phoneNumber) {
        try {
            // Numbers of nine characters or fewer show no dialog at all; a null number throws here
            // and is printed by the catch.
            if(phoneNumber.length()>9) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Alert");
                builder.setMessage("Do you want to call " + phoneNumber);

                // "Yes" is the dialog's only button, placed in the negative slot; dismissing by
                // back or outside tap does nothing.
                builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri number = Uri.parse("tel:" + phoneNumber);
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                        // rather than placing the call, so no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW, number);
                        mContext.startActivity(callIntent);
                    }
                });

                AlertDialog alert = builder.create();
                alert.setCancelable(true);
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String roundToOneDecimal(String value){
        try{
            logEvent("oneDigitRoundOff",String.format("%.1f", Double.parseDouble(value)));
            // Parses the text again and formats it with the default locale: "3.14159" gives "3.1",
            // and in a locale with a decimal comma the result uses a comma instead of a point.
            return String.format("%.1f", Double.parseDouble(value));
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only when parsing or formatting threw, so input that is not a number, such as
        // "abc", comes back unchanged.
        return value;
    }

    public static void showAlert(Activity mContext, String message, final boolean isFinish){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Alert");
            builder.setMessage(message);

            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (isFinish) {
                        mContext.finish();
                    }
                }
            });

            AlertDialog alert = builder.create();
            // When isFinish is true the dialog cannot be dismissed by back or outside tap, so "Ok"
            // is the only way out and it finishes the activity; otherwise "Ok" just closes the
            // dialog.
            alert.setCancelable(!isFinish);
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
