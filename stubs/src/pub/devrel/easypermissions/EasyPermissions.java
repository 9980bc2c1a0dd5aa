/*
 * Stand-in for EasyPermissions (pub.devrel:easypermissions). The support-library releases the app
 * was written for (1.x/2.x) are not served by Maven Central, and the served 3.0.0 is AndroidX-only
 * and cannot live beside support library 28. Only the members the app calls are here, built on
 * ContextCompat.checkSelfPermission and ActivityCompat.requestPermissions.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    /**
     * Receives the permissions granted and denied for a request.
     */
    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Before Marshmallow every manifest permission is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. When all are held already, the result is dispatched to the
     * activity at once as granted. When any of them was denied before, the rationale is shown
     * first; declining it reports all of them denied.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... perms) {
        if (hasPermissions(activity, perms)) {
            int[] grantResults = new int[perms.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(requestCode, perms, grantResults, activity);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    /**
     * Splits the result into granted and denied permissions and hands each non-empty list to
     * every receiver that is a PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * A denied permission whose rationale the system no longer offers was denied with "never ask
     * again".
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
