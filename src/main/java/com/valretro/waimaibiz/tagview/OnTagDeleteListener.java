/*
 * Callback fired after a tag is deleted, with its position and Tag.
 */
package com.valretro.waimaibiz.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(int position, Tag tag);
}
