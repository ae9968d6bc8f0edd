/*
 * Shows the bitmap last stored in BaseActivity's static field, in a single ImageView built in code
 * without a layout resource.
 */
package nice.camera.beauty.selfie.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class EditActivity extends AppCompatActivity {

    /**
     * Scales by display density and rounds to the nearest pixel; for example, 10 dp at density 2.5
     * gives 25 px.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BaseActivity.getFinalCropedImage());
        setContentView(imageView);
    }
}
