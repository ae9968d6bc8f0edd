/*
 * Opens the system picker for any image as soon as the activity is created. It passes the chosen
 * image's URI as the "imageuri" extra to CropActivityV2 and closes itself whether or not a picture
 * was picked. The static bitmap is shared by every screen in the process.
 */
package nice.camera.beauty.selfie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import nice.camera.beauty.selfie.Preferences.CameraSc;

public class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until the setter is called, then holds the last bitmap set.
     */
    private static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraSc.cameraAllowed(this);
        // cameraAllowed can finish this activity, and returning here keeps the picker from opening
        // over a closing screen.
        if (isFinishing()) return;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(this, CropActivityV2.class).putExtra("imageuri", data.getData().toString()));
        }
        // Runs on every result, a cancelled pick included, so this empty screen is never left on
        // the back stack.
        finish();
    }
}
