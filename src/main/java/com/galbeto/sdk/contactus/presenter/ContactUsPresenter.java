/*
 * Presenter contract for the contact-us screen: start and stop bracket its lifecycle, sendMessage
 * submits the chosen category, subject and text, and getSelectedCategoryIndex reports which
 * category to preselect.
 */
package com.galbeto.sdk.contactus.presenter;

public interface ContactUsPresenter {
    void start();

    void sendMessage(String categoryTitle, String subjectTitle, String message);

    void stop();

    int getSelectedCategoryIndex();
}
