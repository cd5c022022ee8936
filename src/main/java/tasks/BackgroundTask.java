/*
 * Subclasses supply doInBackground and may override the two hooks. Each execute call starts a
 * fresh thread, so one instance can run several times at once; nothing cancels or orders those
 * runs.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * AsyncTask-like base: execute runs onPreExecute on the calling thread, doInBackground on a new
 * background thread, then onPostExecute with its result on the main thread.
 */
public abstract class BackgroundTask {

    protected abstract Object doInBackground(Object[] params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    public void execute(final Object... params) {
        onPreExecute();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here ends the background thread, and onPostExecute is then
                // never posted.
                final Object result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
