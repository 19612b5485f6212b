// Stand-in for MultiImageSelector (me.nereo.multi_image_selector), not served by any registry
// here.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Builder that opens MultiImageSelectorActivity, which lets the user pick images through the
 * system's picker and returns their local file paths under "select_result".
 */
public class MultiImageSelector {

    private boolean multi = true;
    private int count = 9;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Several images may be picked, up to count. */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The most images that may be picked. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** The picked paths come back to activity's onActivityResult for requestCode. */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // Only the count is sent; the library also sends a select mode and a camera flag.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
