package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote sign-on service of the client app: the package name and the activity that performs the
 * sign-on (ServiceBinder).
 */
public interface PluginRegistry extends IInterface {
	String getName() throws RemoteException;

	String getEntry() throws RemoteException;
}
