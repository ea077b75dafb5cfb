/*
 * Receivers must test the Object's runtime type, and null, themselves.
 */
package app.util;

/**
 * One-object callback: a chosen background id, a tapped sticker item, or a decoded bitmap (null
 * when decoding failed).
 */
public interface BackgroundSelectListener {
    void onSelected(Object o);
}
