// Stand-in for SimpleCropView's LoadCallback: told when loading from a Uri is over.
package e.f.a.c;

public interface c_2 {
    void a();
}
