// Stand-in for Material's SnackbarManager: shows a bar's message through the bar's callback.
package e.e.b.b.t;

public class h {
    private static final h instance = new h();

    public static h b() {
        return instance;
    }

    public void a(int duration, Callback callback) {
        callback.a(duration);
    }

    public interface Callback {
        // Show for the given duration.
        void a(int duration);
    }
}
