// Stand-in for DialogUI's DialogUIItemListener (com.dou361.dialogui.listener), not served by any
// registry here.
package com.dou361.dialogui.listener;

/**
 * Told which row of a DialogUIUtils sheet was tapped, or that its bottom button was.
 */
public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
