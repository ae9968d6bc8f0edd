/*
 * Stores a preference directory named "aisPreferece" under the app's external files directory,
 * converts bitmaps to and from PNG bytes, and deletes entries there as ".txt" files. The context
 * and directory are static and shared by every caller. The constructor and getInstance both
 * reassign them, so the last context passed wins.
 */
package nice.camera.beauty.selfie.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    private static Context context;
    static File prefFile;
    static AISPreference aisPreference;

    public AISPreference(Context newContext) {
        context = newContext;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * Keeps one shared instance but still replaces the static context and recreates the directory
     * on every call. The returned object therefore always writes to the latest caller's external
     * files directory.
     */
    public static AISPreference getInstance(Context newContext) {
        context = newContext;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    /**
     * Each key maps to "key.txt" in the directory. Keys with no file are skipped without error.
     */
    public void remove(String... keys) {
        for (String key : keys) {
            File file = new File(prefFile, key+ ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes every entry in the directory, whatever its name, not only the ".txt" files.
     */
    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
