/*
 * Turns a bound IBinder into a PluginRegistry: asInterface hands back the service object itself
 * when it lives in this process, otherwise a Proxy whose two getters each send one parcel
 * transaction and read one string reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the remote sign-on service: turns the bound IBinder into a PluginRegistry.
 */
public class PluginRegistryStub {
	static final String DESCRIPTOR = "unnamed.PluginRegistry";
	/**
	 * These codes must match the order the service side assigns: getName first, getEntry one after
	 * it.
	 */
	static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_getEntry = IBinder.FIRST_CALL_TRANSACTION + 1;

	public static PluginRegistry asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof PluginRegistry) {
			return (PluginRegistry) local;
		}
		return new Proxy(binder);
	}

	private static class Proxy implements PluginRegistry {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public String getName() throws RemoteException {
			return call(TRANSACTION_getName);
		}

		@Override
		public String getEntry() throws RemoteException {
			return call(TRANSACTION_getEntry);
		}

		private String call(int code) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(code, data, reply, 0);
				// Rethrows an exception that the service wrote into the reply, before the string
				// is read.
				reply.readException();
				return reply.readString();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
}
