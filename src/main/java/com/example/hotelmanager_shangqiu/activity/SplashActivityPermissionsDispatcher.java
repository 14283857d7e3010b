package com.example.hotelmanager_shangqiu.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Maps the state of the four splash permissions onto SplashActivity's callbacks. It has only
 * static members and cannot be instantiated.
 */
final class SplashActivityPermissionsDispatcher {

  /**
   * Only results carrying this code are handled; any other request code is ignored.
   */
  private static final int REQUEST_NEEDSPERMISSION = 0;

  /**
   * Checked as one group: hasSelfPermissions is true only when every entry is granted. Must match
   * permissionArr in SplashActivity.
   */
  private static final String[] PERMISSION_NEEDSPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  /**
   * Checks the permission and react to the current state.
   *
   * <ul>
   * <li>If the permission has been granted, {@link SplashActivity#needsPermission} is invoked</li>
   * <li>If permission has not been granted yet and should be shown with rationale,
   * {@link SplashActivity#showRationale(PermissionRequest)} is invoked.</li>
   * <li>If the permission has not been granted and should not be shown with rationale,
   * this method requests it to be granted by invoking
   * {@link ActivityCompat#requestPermissions(Activity, String[], int)} method immediately.</li>
   * </ul>
   *
   * @param target
   * 		target instance implementing {@link SplashActivity} features
   */
  static void needsPermissionWithPermissionCheck(@NonNull SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
        target.showRationale(new SplashActivityNeedsPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
      }
    }
  }

  /**
   * Handle changes for permission results.
   *
   * <ul>
   * <li>If the permission has been granted, {@link SplashActivity#needsPermission} is invoked</li>
   * <li>If the permission was not granted but has been requested by the system to show rationale,
   * it is denied via {@link SplashActivity#permissionDenied()}.</li>
   * <li>If the permission has been denied previously and has been set to "Never ask again",
   * {@link SplashActivity#neverAskAgain()} is invoked </li>
   * </ul>
   *
   * @param requestCode	code sent with the request
   * @param grantResults	results of the permission request
   * @param target		target instance implementing {@link SplashActivity} features
   */
  static void onRequestPermissionsResult(@NonNull SplashActivity target, int requestCode,
	  int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
        // An empty result array, as from a cancelled request, does not count as granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPermission();
        } else {
          // After a denial, no rationale flag means the user chose never ask again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
            target.neverAskAgain();
          } else {
            target.permissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending request does not keep a destroyed screen alive. Both
   * actions do nothing once it is collected.
   */
  private static final class SplashActivityNeedsPermissionPermissionRequest implements PermissionRequest {

    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityNeedsPermissionPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
