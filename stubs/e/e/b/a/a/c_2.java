// Stand-in for Google Mobile Ads' AdListener: every callback is a no-op for subclasses to override.
package e.e.b.a.a;

public abstract class c_2 {
    public void I() {
    }

    public void J() {
    }

    public void L() {
    }

    public void M() {
    }

    public void N() {
    }

    // Load failure with an error object.
    public void a(l error) {
    }

    // Load failure with an error code.
    public void b(int errorCode) {
    }
}
