/*
 * A PathShape with no blur and no mask, plus a rotation in degrees.
 */
package app.preframe;

/**
 * A scrapbook layer: a photo box in template units, turned by rotation degrees about its centre.
 */
public class CollageLayer extends PathShape {
    public float rotation;

    public CollageLayer(float x, float y, float width, float height, float rotation) {
        super(x, y, width, height, false, null);
        this.rotation = rotation;
    }
}
