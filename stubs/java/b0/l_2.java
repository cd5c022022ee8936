// Stand-in for Volley's toolbox Volley under its obfuscated name b0.l_2 (a = newRequestQueue, queue.a = add): hands on to
// the served com.android.volley.toolbox.Volley.
package b0;

import a0.m_2;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class l_2 {
    public static Queue a(Context context) {
        return new Queue(Volley.newRequestQueue(context));
    }

    public static class Queue {
        private final RequestQueue queue;

        Queue(RequestQueue queue) {
            this.queue = queue;
        }

        public void a(m_2 request) {
            queue.add(request);
        }
    }
}
