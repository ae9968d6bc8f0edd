/*
 * Crop screen: it loads the image named by the "imageuri" extra and scales it to fit main_layout.
 * Five bottom buttons choose a free or fixed aspect ratio. Save hands the cropped bitmap to
 * BaseActivity.setFinalCropedImage and passes an EditActivity intent to the interstitial ad
 * helper. initCrop must bind the views and loader before anything else touches them.
 * selectBottomBack keeps rl_selected_view pointing at the highlighted ratio button.
 */
package nice.camera.beauty.selfie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;

import nice.camera.beauty.selfie.R;
import nice.camera.beauty.selfie.app.Ads;
import nice.camera.beauty.selfie.constants.Constants;

public class CropActivityV2 extends AppCompatActivity {

    public DisplayImageOptions options = Constants.options;
    View.OnClickListener cropListener;
    private ImageLoader imageLoader;
    private RelativeLayout ration_16_9,ration_3_2,ration_1_1,ration_9_16,ration_free;
    CropImageView iv_cropimage;
    RelativeLayout main_layout, rl_cropper_layout, btnSave;
    ImageView btnClose;
    Bitmap origBitmap;
    View rl_selected_view;
    TextView tv_title;
    private Ads ads;
    RelativeLayout rl_cropresize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // Must run first: imageLoader and every view field are null until initCrop assigns them.
        initCrop();
        ads = new Ads(getApplicationContext());
        imageLoader.init(ImageLoaderConfiguration.createDefault(CropActivityV2.this));

        // rl_selected_view is still null here, so only the new button is highlighted and free
        // cropping starts selected.
        selectBottomBack(findViewById(R.id.rl_ratio_free), rl_selected_view);

        cropListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sets a fixed ratio by default, so the 3:2, 16:9 and 9:16 cases only need to set
                // the ratio. The free case turns it off again.
                iv_cropimage.setFixedAspectRatio(true);
                switch (v.getId()) {

                    case R.id.rl_ratio_free:
                        // Identity check against the found view skips restyling when the tapped
                        // button is already selected.
                        if (rl_selected_view != findViewById(R.id.rl_ratio_free)) {
                            selectBottomBack(findViewById(R.id.rl_ratio_free), rl_selected_view);
                        }
                        tv_title.setText("Free");
                        iv_cropimage.setFixedAspectRatio(false);
                        break;
                    case R.id.rl_ration_1_1:
                        if (rl_selected_view != findViewById(R.id.rl_ration_1_1)) {
                            selectBottomBack(findViewById(R.id.rl_ration_1_1), rl_selected_view);
                        }
                        tv_title.setText("1:1");
                        iv_cropimage.setFixedAspectRatio(true);
                        iv_cropimage.setAspectRatio(1, 1);
                        break;
                    case R.id.rl_ration_3_2:
                        if (rl_selected_view != findViewById(R.id.rl_ration_3_2)) {
                            selectBottomBack(findViewById(R.id.rl_ration_3_2), rl_selected_view);
                        }
                        tv_title.setText("3:2");
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case R.id.rl_ration_16_9:
                        if (rl_selected_view != findViewById(R.id.rl_ration_16_9)) {
                            selectBottomBack(findViewById(R.id.rl_ration_16_9), rl_selected_view);
                        }
                        tv_title.setText("16:9");
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                    case R.id.rl_ration_9_16:
                        if (rl_selected_view != findViewById(R.id.rl_ration_9_16)) {
                            selectBottomBack(findViewById(R.id.rl_ration_9_16), rl_selected_view);
                        }
                        tv_title.setText("9:16");
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                    default:
                        break;
                }
            }
        };

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null crop closes the screen without storing anything or opening the editor.
                if(iv_cropimage.getCroppedImage() == null){
                    finish();
                    return;
                }
                try
                {
                    // If cropping throws IllegalArgumentException, the screen closes the same way.
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                } catch (IllegalArgumentException illegal)
                {
                    finish();
                    return;
                }
                final Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The editor intent goes to the ad helper instead of a direct startActivity call,
                // so the launch timing is up to Ads.
                ads.showInterstitial(intent);
                // Finishes immediately, so the crop screen is not left on the back stack behind
                // the editor.
                finish();

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ration_free.setOnClickListener(cropListener);
        ration_1_1.setOnClickListener(cropListener);
        ration_3_2.setOnClickListener(cropListener);
        ration_16_9.setOnClickListener(cropListener);
        ration_9_16.setOnClickListener(cropListener);

        String imagePath = getIntent().getStringExtra("imageuri");

        if(imagePath.contains("content")) {
            origBitmap = imageLoader.loadImageSync(imagePath, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imagePath, options);
        }
        setCropLayout(origBitmap);

        // The source file is deleted after loading, so the bitmap in memory is the only copy. A
        // content URI string is not a real path, so delete fails and "file not deleted" is logged.
        File file = new File(imagePath);
        if ( file.exists() ) {
            if(file.delete()) Log.i("filedeletion", "file deleted");
            else Log.i("filedeletion", "file not deleted");
        }
        else {
            if(file.delete()) Log.i("filedeletion", "file deleted");
            else Log.i("filedeletion", "file not deleted");
        }
    }

    /**
     * The work is posted to main_layout so it runs after layout, when its width and height are
     * known. A null bitmap does nothing, and the cropper stays hidden.
     */
    private void setCropLayout(final Bitmap bitmap){
        if(bitmap != null) {
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    float bitmapRatio = bitmap.getWidth() * 1f / bitmap.getHeight();
                    float layoutRatio = main_layout.getWidth() * 1f / main_layout.getHeight();
                    int h = main_layout.getHeight(), w;
                    // Fits the bitmap inside the layout. With a 1080x1600 layout (ratio 0.675) and
                    // a 1000x2000 bitmap (0.5), the height limits: h=1600, w=1600*1000/2000=800. A
                    // 2000x1000 bitmap (2.0) is width-limited: w=1080, h=1080*1000/2000=540.
                    if (layoutRatio > bitmapRatio) {
                        h = main_layout.getHeight();
                        // Zero sizes are rejected before dividing, since integer division by zero
                        // would throw.
                        if(h == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        w = h * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        w = main_layout.getWidth();
                        if(w == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        h = w * bitmap.getHeight() / bitmap.getWidth();
                    }

                    // Integer truncation can still produce zero. For example, a 5000x1 bitmap in a
                    // 1080-wide layout gives h=1080*1/5000=0, and createScaledBitmap rejects zero
                    // sizes.
                    if (w == 0 || h == 0) {
                        finish();
                        return;
                    }

                    // filter=false scales without bilinear filtering.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);

                    // The crop container is sized exactly to the scaled image and centered, so the
                    // crop frame cannot extend past the picture.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(lp);

                    iv_cropimage.setImageBitmap(scaledBitmap);
                    // The cropper is shown only once the scaled bitmap is set, then raised above
                    // its sibling views.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();

                }
            });
        }

    }

    public void initCrop() {
        // ImageLoader is a process-wide singleton. onCreate initialises it with default
        // configuration after this.
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        rl_cropper_layout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);
        btnClose = (ImageView) findViewById(R.id.closeBtn);
        btnSave = (RelativeLayout) findViewById(R.id.saveBtn);
        ration_free = (RelativeLayout)findViewById(R.id.rl_ratio_free);
        ration_1_1 = (RelativeLayout)findViewById(R.id.rl_ration_1_1);
        ration_3_2 = (RelativeLayout)findViewById(R.id.rl_ration_3_2);
        ration_16_9 = (RelativeLayout)findViewById(R.id.rl_ration_16_9);
        ration_9_16 = (RelativeLayout)findViewById(R.id.rl_ration_9_16);
        rl_cropresize = (RelativeLayout)findViewById(R.id.rl_cropresize);
        tv_title = (TextView)findViewById(R.id.tv_title);
    }

    /**
     * Each ratio button must be a ViewGroup whose first child is a CardView. The CardView's first
     * child must be a ViewGroup holding the icon ImageView first, or the casts throw. The old
     * button gets a black_02 card and black_87 icon, the new one a black_87 card and white icon.
     * Both get a 24dp icon and 65dp width, so only the colours mark the selection.
     */
    private void selectBottomBack(View new_selected_view, View old_selected_view) {
        if (old_selected_view != null) {
            CardView cv_old = (CardView) ((ViewGroup) old_selected_view).getChildAt(0);
            cv_old.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black_02));

            ImageView img_old = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) old_selected_view).getChildAt(0)).getChildAt(0)).getChildAt(0);
            img_old.setColorFilter(ContextCompat.getColor(this, R.color.black_87));
            ViewGroup.LayoutParams old_layout_params = img_old.getLayoutParams();
            old_layout_params.width = EditActivity.dpToPx(24, this);
            old_layout_params.height = EditActivity.dpToPx(24, this);
            img_old.setLayoutParams(old_layout_params);

            ViewGroup.LayoutParams old_rl_params = old_selected_view.getLayoutParams();
            old_rl_params.width = EditActivity.dpToPx(65, this);
            old_selected_view.setLayoutParams(old_rl_params);
        }
        // Reassigning the parameter only reuses the local. rl_selected_view is what records the
        // new selection for the next call.
        old_selected_view = new_selected_view;
        rl_selected_view = old_selected_view;

        if (old_selected_view != null) {
            CardView cv_new = (CardView) ((ViewGroup) old_selected_view).getChildAt(0);
            cv_new.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black_87));

            ImageView img_new = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) (old_selected_view)).getChildAt(0)).getChildAt(0)).getChildAt(0);
            img_new.setColorFilter(ContextCompat.getColor(this, R.color.white));
            ViewGroup.LayoutParams new_layout_params = img_new.getLayoutParams();
            new_layout_params.width = EditActivity.dpToPx(24, this);
            new_layout_params.height = EditActivity.dpToPx(24, this);
            img_new.setLayoutParams(new_layout_params);

            ViewGroup.LayoutParams new_rl_params = old_selected_view.getLayoutParams();
            new_rl_params.width = EditActivity.dpToPx(65, this);
            old_selected_view.setLayoutParams(new_rl_params);
        }

    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
