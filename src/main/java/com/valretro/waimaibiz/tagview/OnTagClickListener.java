/*
 * Callback for a tag click, receiving its position and the Tag.
 */
package com.valretro.waimaibiz.tagview;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);

}
