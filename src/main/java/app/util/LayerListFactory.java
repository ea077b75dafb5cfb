/*
 * Starts a mutable text buffer from a given string for callers to extend.
 */
package app.util;

public class LayerListFactory {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
