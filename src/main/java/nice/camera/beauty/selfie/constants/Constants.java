/*
 * Shares one set of Universal Image Loader display options, built with the library's simple
 * defaults.
 */
package nice.camera.beauty.selfie.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    public static DisplayImageOptions options = DisplayImageOptions.createSimple();
}
