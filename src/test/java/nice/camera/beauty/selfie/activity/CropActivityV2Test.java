/*
 * These Robolectric tests cover CropActivityV2. One writes a 400 by 200 PNG to the cache folder,
 * opens it, picks the 1:1 ratio, saves, and follows the started intent into EditActivity. The
 * other opens a path with no file behind it. The cropped bitmap reaches EditActivity only through
 * BaseActivity's static field.
 */
package nice.camera.beauty.selfie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import nice.camera.beauty.selfie.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {

    /**
     * Idling the main looper runs the tasks posted during create and resume, so the cropper's
     * visibility is settled before the caller checks it.
     */
    static CropActivityV2 start(Intent intent) {
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Passes a file path or a URI string unchanged as the imageuri extra, the same key
     * BaseActivity uses.
     */
    static CropActivityV2 start(String imageuri) {
        return start(new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class).putExtra("imageuri", imageuri));
    }

    @Test
    public void cropsToChosenRatioAndOpensEditor() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivityV2 activity = start(file.getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        // The activity deletes the source file once it has opened it, so the test writes the file
        // fresh on each run.
        assertFalse(file.exists());

        View square = activity.findViewById(R.id.rl_ration_1_1);
        square.performClick();
        assertEquals("1:1", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Selection shows as the chosen ratio's first child card turning black_87.
        assertEquals(ContextCompat.getColor(activity, R.color.black_87),
                ((CardView) ((ViewGroup) square).getChildAt(0)).getCardBackgroundColor().getDefaultColor());

        activity.findViewById(R.id.saveBtn).performClick();
        Bitmap cropped = BaseActivity.getFinalCropedImage();
        // With a 1:1 ratio the saved crop is square even though the source is 2:1.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(activity.isFinishing());
        // The editor intent is taken from the application shadow's queue of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        // assertSame checks that the editor shows the very bitmap stored at save time, not an
        // equal copy.
        assertSame(cropped, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void missingPictureLeavesCropperHiddenAndCloseFinishes() {
        // A path with no file leaves the cropper GONE, and the close button must still finish the
        // activity.
        CropActivityV2 activity = start("/no/such/photo.png");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
