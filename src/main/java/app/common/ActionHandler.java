/*
 * Provides a hook that takes an activity and an action string and does nothing with either.
 */
package app.common;

import android.app.Activity;

public class ActionHandler {

    public void handleAction(Activity context, String action){}
}
