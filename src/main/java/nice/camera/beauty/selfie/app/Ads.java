package nice.camera.beauty.selfie.app;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the ad service, which is not rebuilt here: it shows no ad and opens the given intent at once. */
public class Ads {
    private final Context context;

    public Ads(Context context) {
        this.context = context;
    }

    /**
     * Opens the next screen at once from the context given to the constructor.
     */
    public void showInterstitial(Intent intent) {
        context.startActivity(intent);
    }
}
