/*
 * Callbacks for a smoothing and whitening edit screen: start, completion, and float slider
 * changes.
 */
package nice.camera.beauty.selfie.Interface;

public interface SmoothImageFragmentListener {
    void OnEditCompleted();
    void onSmoothChanged(float f);
    void onWhiteChanged(float f);
    void onEditStarted();
}
