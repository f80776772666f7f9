/*
 * View contract for the contact-us screen: it shows category titles with their subject lists,
 * opens the category picker, and is told when a message is sent.
 */
package com.galbeto.sdk.contactus.view;

import java.util.List;

public interface ContactUsView {
    void showCategories(List<String> categories, List<List<String>> subjects);
    void showCategoryPicker();
    void onMessageSent();
}
