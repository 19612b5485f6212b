package com.valretro.waimaibiz.tagview;

/**
 * One tag of a tag view, as its click and delete listeners hand it on.
 */
public class Tag {
}
