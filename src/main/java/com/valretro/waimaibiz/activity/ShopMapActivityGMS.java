package com.valretro.waimaibiz.activity;

/**
 * The map screen used when MyApplication.MAP is Api.GOOGLE; with no map SDK it shows the place
 * the same way as ShopMapActivity.
 */
public class ShopMapActivityGMS extends ShopMapActivity {
}
