// Stand-in for the photo-filter library's Point (curve control point).
package e.j.a.a;

public class a_2 {
    public final float x;
    public final float y;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
