/*
 * Gates Oscilloscope's two storage file actions behind runtime permissions. Each WithCheck method
 * either calls the gated activity method at once, or stores its arguments in a static pending
 * request and asks the system for the permission. Oscilloscope forwards onRequestPermissionsResult
 * here. The request code then selects which pending request to grant, or routes to the denied or
 * never-ask-again handler, and the pending slot is then cleared.
 */
package com.callezo.android.oscilloscope;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class OscilloscopePermissionsDispatcher
{
    /**
     * Permission set and request code for importing. Code 0 is how onRequestPermissionsResult
     * tells this flow apart from the save flow.
     */
    private static final String[] PERMISSION_OPENSIGNALFROMFILEPERMISSIONCHECK = new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE };
    private static final int REQUEST_OPENSIGNALFROMFILEPERMISSIONCHECK = 0;

    private OscilloscopePermissionsDispatcher() { }

    /**
     * Fast path when the permission is already held: the file picker opens and no pending state is
     * created.
     */
    static void openSignalFromFilePermissionCheckWithCheck(Oscilloscope target, int requestCode, String mimeType) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSIGNALFROMFILEPERMISSIONCHECK)) {
            target.openSignalFromFilePermissionCheck(requestCode, mimeType);
        } else {
            // Stores the caller's requestCode and mimeType so they can be replayed after the user
            // answers. A second call before the answer replaces the first.
            PENDING_OPENSIGNALFROMFILEPERMISSIONCHECK = new OpenSignalFromFilePermissionCheckPermissionRequest(target, requestCode, mimeType);
            ActivityCompat.requestPermissions(target, PERMISSION_OPENSIGNALFROMFILEPERMISSIONCHECK, REQUEST_OPENSIGNALFROMFILEPERMISSIONCHECK);
        }
    }

    /**
     * Holds at most one waiting open request. It is set before the permission prompt and reset to
     * null after the result.
     */
    private static GrantableRequest PENDING_OPENSIGNALFROMFILEPERMISSIONCHECK;

    /**
     * Keeps only a weak reference to the activity, so a pending request does not hold it in
     * memory. Each method does nothing if the activity has been collected.
     */
    private static final class OpenSignalFromFilePermissionCheckPermissionRequest implements GrantableRequest {
        private final WeakReference<Oscilloscope> weakTarget;
        private final int requestCode;
        private final String mimeType;

        private OpenSignalFromFilePermissionCheckPermissionRequest(Oscilloscope target, int requestCode, String mimeType) {
            this.weakTarget = new WeakReference<Oscilloscope>(target);
            this.requestCode = requestCode;
            this.mimeType = mimeType;
        }

        /**
         * Asks for the permission again with the same request code.
         */
        @Override
        public void proceed() {
            Oscilloscope target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENSIGNALFROMFILEPERMISSIONCHECK, REQUEST_OPENSIGNALFROMFILEPERMISSIONCHECK);
        }

        /**
         * Treated as a plain denial.
         */
        @Override
        public void cancel() {
            Oscilloscope target = weakTarget.get();
            if (target == null) return;
            target.readPermissionDenied();
        }

        /**
         * Replays the stored arguments into the gated open method.
         */
        @Override
        public void grant() {
            Oscilloscope target = weakTarget.get();
            if (target == null) return;
            target.openSignalFromFilePermissionCheck(requestCode, mimeType);
        }
    }

    /**
     * Write permission and request code 1 for the save flow, which mirrors the open flow.
     */
    private static final String[] PERMISSION_SAVESIGNALTOFILEPERMISSIONCHECK = new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final int REQUEST_SAVESIGNALTOFILEPERMISSIONCHECK = 1;

    static void saveSignalToFilePermissionCheckWithCheck(Oscilloscope target, int requestCode, String mimeType, String defaultFilename) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVESIGNALTOFILEPERMISSIONCHECK)) {
            target.saveSignalToFilePermissionCheck(requestCode, mimeType, defaultFilename);
        } else {
            // Also keeps defaultFilename, so the create-document title survives the permission
            // prompt.
            PENDING_SAVESIGNALTOFILEPERMISSIONCHECK = new SaveSignalToFilePermissionCheckPermissionRequest(target, requestCode, mimeType, defaultFilename);
            ActivityCompat.requestPermissions(target, PERMISSION_SAVESIGNALTOFILEPERMISSIONCHECK, REQUEST_SAVESIGNALTOFILEPERMISSIONCHECK);
        }
    }

    private static GrantableRequest PENDING_SAVESIGNALTOFILEPERMISSIONCHECK;

    /**
     * Same weak-reference pattern as the open request, with the extra filename.
     */
    private static final class SaveSignalToFilePermissionCheckPermissionRequest implements GrantableRequest {
        private final WeakReference<Oscilloscope> weakTarget;
        private final int requestCode;
        private final String mimeType;
        private final String defaultFilename;

        private SaveSignalToFilePermissionCheckPermissionRequest(Oscilloscope target, int requestCode, String mimeType, String defaultFilename) {
            this.weakTarget = new WeakReference<Oscilloscope>(target);
            this.requestCode = requestCode;
            this.mimeType = mimeType;
            this.defaultFilename = defaultFilename;
        }

        @Override
        public void proceed() {
            Oscilloscope target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SAVESIGNALTOFILEPERMISSIONCHECK, REQUEST_SAVESIGNALTOFILEPERMISSIONCHECK);
        }

        @Override
        public void cancel() {
            Oscilloscope target = weakTarget.get();
            if (target == null) return;
            target.writePermissionDenied();
        }

        @Override
        public void grant() {
            Oscilloscope target = weakTarget.get();
            if (target == null) return;
            target.saveSignalToFilePermissionCheck(requestCode, mimeType, defaultFilename);
        }
    }

    /**
     * Routes a permission result by request code. Codes other than 0 and 1 are ignored.
     */
    static void onRequestPermissionsResult(Oscilloscope target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENSIGNALFROMFILEPERMISSIONCHECK:
                // For a target SDK below 23, the grant array is not used. If the permission is
                // still missing, the result counts as a denial and the method returns early,
                // before the pending slot is cleared.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSIGNALFROMFILEPERMISSIONCHECK)) {
                    target.readPermissionDenied();
                    return;
                }
                // verifyPermissions requires every entry to be granted. A grant with no pending
                // request does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_OPENSIGNALFROMFILEPERMISSIONCHECK != null) {
                        PENDING_OPENSIGNALFROMFILEPERMISSIONCHECK.grant();
                    }
                } else {
                    // A denial with no rationale to show is read as never ask again; any other
                    // denial is an ordinary one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENSIGNALFROMFILEPERMISSIONCHECK)) {
                        target.neverAskAgainReadPermission();
                    } else {
                        target.readPermissionDenied();
                    }
                }
                // Cleared on every path that reaches here, so a stale request cannot be granted by
                // a later result.
                PENDING_OPENSIGNALFROMFILEPERMISSIONCHECK = null;
                break;
            case REQUEST_SAVESIGNALTOFILEPERMISSIONCHECK:
                // Same checks for the save flow, ending in the write handlers.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVESIGNALTOFILEPERMISSIONCHECK)) {
                    target.writePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SAVESIGNALTOFILEPERMISSIONCHECK != null) {
                        PENDING_SAVESIGNALTOFILEPERMISSIONCHECK.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVESIGNALTOFILEPERMISSIONCHECK)) {
                        target.neverAskAgainWritePermission();
                    } else {
                        target.writePermissionDenied();
                    }
                }
                PENDING_SAVESIGNALTOFILEPERMISSIONCHECK = null;
                break;
            default:
                break;
        }
    }
}
