/*
 * These Robolectric tests drive BaseActivity through its picker round trip. Setup launches the
 * image picker, and the test feeds back either a picked content URI or a cancellation through the
 * shadow activity. On success they check that the crop screen is started with that URI, that
 * BaseActivity finishes, and that the crop screen built from the forwarded intent shows its
 * cropper.
 */
package nice.camera.beauty.selfie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import nice.camera.beauty.selfie.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void pickedPictureOpensInCropScreen() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The first queued intent is the picker launched in onCreate. getNextStartedActivity
        // removes it from the queue, so the next call returns the crop intent.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 40 by 20 PNG is registered behind the content URI, so CropActivityV2 can decode
        // it when it is started from the forwarded intent.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://nice.camera.beauty.selfie.test/photo.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri.toString(), crop.getStringExtra("imageuri"));
        assertTrue(activity.isFinishing());
        // Starting the crop screen from the exact forwarded intent shows the URI string can be
        // opened there, not just passed along.
        assertEquals(View.VISIBLE, CropActivityV2Test.start(crop).findViewById(R.id.rl_cropper_layout).getVisibility());
    }

    @Test
    public void cancelledPickStartsNothingAndFinishes() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The null data intent is not read, because BaseActivity reads data only on RESULT_OK.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Null means no crop screen was queued after the picker.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
