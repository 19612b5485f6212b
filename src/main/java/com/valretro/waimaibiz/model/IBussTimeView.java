/*
 * View side of the business-hours flow: TimePresenter calls showLoading, then showBussTime with
 * the result.
 */
package com.valretro.waimaibiz.model;


public interface IBussTimeView {
    void showLoading();

    void showBussTime(BussTimeMode data);

}
