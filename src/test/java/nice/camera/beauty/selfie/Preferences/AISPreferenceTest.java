/*
 * These Robolectric tests check that a bitmap turned into bytes and back keeps its 30 by 20 size,
 * and that null bytes come back as null. They also check that remove and clear delete files in the
 * preference folder under the app's external files directory.
 */
package nice.camera.beauty.selfie.Preferences;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapComesBackFromItsBytes() {
        AISPreference preference = AISPreference.getInstance(context);
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removeAndClearDeleteFilesInItsFolder() throws Exception {
        AISPreference preference = AISPreference.getInstance(context);
        // The folder name has to match the one AISPreference uses, because the files are created
        // here directly and not through the preference.
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        new File(folder, "a.txt").createNewFile();
        new File(folder, "b.txt").createNewFile();
        // Removing key "a" deletes only a.txt, so each key is kept as a file named after it with a
        // .txt ending.
        preference.remove("a");
        assertArrayEquals(new String[]{"b.txt"}, folder.list());
        // Clear empties the folder but leaves the folder itself, since list() still returns an
        // array.
        preference.clear();
        assertEquals(0, folder.list().length);
    }
}
