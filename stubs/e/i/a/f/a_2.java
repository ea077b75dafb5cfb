// Stand-in for MagicFilter's result callback (gets the rendered bitmap, or any picked item).
package e.i.a.f;

public interface a_2 {
    void a(Object o);
}
