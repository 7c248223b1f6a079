/*
 * Permission gate for scanning in DeviceConnectActivity. When both location permissions are held,
 * startDevScanWithPermissionCheck scans at once; otherwise it shows the activity's rationale
 * dialog or requests them under request code 0. The activity forwards its permission results here:
 * a full grant starts the scan, and a denial with no rationale to show calls
 * onLocationNeverAskAgain. The rationale request holds the activity weakly, so proceeding after
 * the activity is gone does nothing.
 */
package com.jieli.btfastconnecthelper.ui.connect;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DeviceConnectActivityPermissionsDispatcher {

	private static final int REQUEST_STARTDEVSCAN = 0;

	/**
	 * Both permissions are requested together, and the scan needs every one of them granted.
	 */
	private static final String[] PERMISSION_STARTDEVSCAN = new String[] {
			android.Manifest.permission.ACCESS_COARSE_LOCATION, 
			android.Manifest.permission.ACCESS_FINE_LOCATION};

	private DeviceConnectActivityPermissionsDispatcher() {
	}

	static void startDevScanWithPermissionCheck(DeviceConnectActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTDEVSCAN)) {
			target.startDevScan();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTDEVSCAN)) {
				target.showLocationRationaleDialog(new DeviceConnectActivityStartDevScanPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_STARTDEVSCAN, REQUEST_STARTDEVSCAN);
			}
		}
	}

	static void onRequestPermissionsResult(DeviceConnectActivity target, int requestCode,
			int[] grantResults) {
		switch (requestCode) {
		case REQUEST_STARTDEVSCAN:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.startDevScan();
			} else {
				// If no rationale can be shown after a denial, the user has chosen not to be asked
				// again.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTDEVSCAN)) {
					target.onLocationNeverAskAgain();
				}
			}
			break;
		default:
			break;
		}
	}

	private static final class DeviceConnectActivityStartDevScanPermissionRequest implements PermissionRequest {
		private final WeakReference<DeviceConnectActivity> weakTarget;

		private DeviceConnectActivityStartDevScanPermissionRequest(DeviceConnectActivity target) {
			this.weakTarget = new WeakReference<DeviceConnectActivity>(target);
		}

		@Override
		public void proceed() {
			DeviceConnectActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_STARTDEVSCAN, REQUEST_STARTDEVSCAN);
		}

		@Override
		public void cancel() {
		}
	}
}
