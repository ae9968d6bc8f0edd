/*
 * Checks that CameraSc.cameraAllowed leaves an activity running when its package name is this
 * app's, and finishes it when the name differs.
 */
package nice.camera.beauty.selfie.Preferences;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraScTest {

    /**
     * Reports a package name one letter off the real one, so the check sees a different app
     * without a second package being installed.
     */
    public static class OtherAppActivity extends Activity {
        @Override
        public String getPackageName() {
            return "nice.camera.beauty.selfix";
        }
    }

    @Test
    public void onlyThisAppStaysOpen() {
        Activity own = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSc.cameraAllowed(own);
        assertFalse(own.isFinishing());

        Activity other = Robolectric.buildActivity(OtherAppActivity.class).setup().get();
        CameraSc.cameraAllowed(other);
        assertTrue(other.isFinishing());
    }
}
