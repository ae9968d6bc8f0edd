/*
 * Checks the running package name and closes the calling Activity if it does not match values
 * decoded at runtime.
 */
package nice.camera.beauty.selfie.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] bytes = Base64.decode("bmljZS5jYW1lcmE=", 0);
        byte[] bytes2 = Base64.decode("LmNhbWVyYS5iZWE=", 0);
        byte[] bytes3 = Base64.decode("cmEuYmVhdXR5LnNlbGZpZQ==", 0);
        String lowerCase = context.getPackageName().toLowerCase(Locale.getDefault());
        // The check fails if the lower-cased package name's length differs from the decoded
        // number, or if it lacks any of the three decoded substrings. A failing check finishes the
        // activity, so the context must be an Activity or the cast throws.
        if (lowerCase.length() != Integer.valueOf(new String(Base64.decode("MjU=", 0))).intValue() ||!lowerCase.contains(new String(bytes3).toLowerCase(Locale.getDefault())) ||!lowerCase.contains(new String(bytes).toLowerCase(Locale.getDefault())) ||!lowerCase.contains(new String(bytes2).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
