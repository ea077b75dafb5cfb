// Stand-in for SimpleCropView's CropCallback: told when a crop is done (CropImageView.getCroppedBitmap() has it).
package e.f.a.c;

public interface b_2 {
    void a();
}
