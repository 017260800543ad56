/*
 * ServiceConnection for TokenManager. When the service connects, it wraps the binder as a
 * PluginRegistry and copies the registry's name and entry into TokenManager's static fields. It
 * then calls startSingleSignOn with the owner's stored caller, options and request code, and calls
 * startDialogAuth when that returns false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class ServiceBinder implements ServiceConnection {
	final TokenManager owner;

	ServiceBinder(TokenManager owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder iBinder) {
		PluginRegistry registry = PluginRegistryStub.asInterface(iBinder);
        try {
            TokenManager.remoteName = registry.getName();
            TokenManager.remoteEntry = registry.getEntry();
            // fall back to the second path when the first one cannot be started
            if (!owner.startSingleSignOn(owner.caller, TokenManager.clientKey, owner.options, owner.requestCode)) {
                owner.startDialogAuth(owner.caller, owner.options);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Disconnecting leaves the copied static name and entry in place.
	 */
	@Override
	public void onServiceDisconnected(ComponentName className) {
	}
}
