/*
 * Stand-in for the native part of the photo-filter library (libNativeImageProcessor).
 * The pixel work is done in Java by the stand-in ImageProcessor, so this library only has to load.
 */
int native_image_processor_loaded(void) { return 1; }
