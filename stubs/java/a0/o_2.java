// Stand-in for Volley's Response under its obfuscated name a0.o_2: only the nested listener types this app calls.
package a0;

public class o_2 {
    // Response.Listener
    public interface b_2<T> {
        void a(T response);
    }

    // Response.ErrorListener
    public interface a_2 {
        void a(t_2 error);
    }
}
