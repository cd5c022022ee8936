/*
 * Sends one request to the url given in the constructor through NetworkUtil and reports the text
 * reply to a ResultCallback. sendRequest uses NetworkUtil.request when no parameter list was
 * passed in, and requestWithParams otherwise. handleResult then sends a non-empty reply to
 * onSuccess and a null or empty one to onFailure, then dismisses any progress dialog.
 * setResultListener must be called before the result arrives, or handleResult throws
 * NullPointerException.
 */
package app.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.List;

import tasks.BackgroundTask;

public class RequestTask extends BackgroundTask {
	private ResultCallback listener;

	private List params = null;

	private String url = "";

	private ProgressDialog progressDialog;

	private String progressMessage = "";

	private Context context;

	public RequestTask(Context context) {
		this.context = context;
	}

	public RequestTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public RequestTask(Context context, String url, List params) {
		this.context = context;
		this.url = url;
		this.params = params;
	}

	@Override
	public Object doInBackground(Object[] params) {
		// The execution arguments are cast to String[] and passed on, but sendRequest ignores them
		// and uses the url and params fields.
		return sendRequest((String[]) params);
	}

	@Override
	public void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	public void onPreExecute() {
		// The progress dialog is shown only when a non-empty message is set; with the default ""
		// no dialog appears.
		if (progressMessage != null && !progressMessage.equals("")) {
			progressDialog = ProgressDialog.show(
					context, "", progressMessage);
		}

		super.onPreExecute();
	}

	public String sendRequest(String... params) {

		if (this.params == null) {
			return NetworkUtil.request(context, url);
		} else {
			return NetworkUtil.requestWithParams(context, url, this.params);
		}
	}

	public void handleResult(String result) {
		Log.v("result----", "" + result + ">>>");

		// A null or empty reply reaches onFailure unchanged, so onFailure may receive null.
		if (result != null && !result.equals("")) {
			listener.onSuccess(result);
		} else {
			listener.onFailure(result);
		}

		// The dialog is dismissed only after the callback returns, so it stays visible while
		// onSuccess or onFailure runs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void setResultListener(ResultCallback listener) {
		this.listener = listener;
	}

	public interface ResultCallback {
		public void onSuccess(String result);
		public void onFailure(String result);
	}
}
