// Stand-in for the HighLight guide library (not served by any registry): only the members this app calls.
package zhy.com.highlight.interfaces;

/**
 * Callback types of the guide overlay.
 */
public interface HighLightInterface {

    /**
     * Called when the user taps the overlay.
     */
    interface OnClickCallback {
        void onClick();
    }
}
