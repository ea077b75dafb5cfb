// Stand-in for Google Mobile Ads' native ad loader builder: keeps the parts; c1() builds the loader from them.
package e.e.b.a.g.a;

import android.os.RemoteException;

public class il2 {
    public j5 nativeListener;
    public p2 options;
    public xj2 adListener;

    public void a(j5 listener) throws RemoteException {
        this.nativeListener = listener;
    }

    public void a(p2 options) throws RemoteException {
        this.options = options;
    }

    public void a(xj2 listener) throws RemoteException {
        this.adListener = listener;
    }

    public il2 c1() throws RemoteException {
        return this;
    }
}
