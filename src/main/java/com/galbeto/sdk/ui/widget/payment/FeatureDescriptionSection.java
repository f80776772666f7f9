/*
 * Builds a collapsible list of feature titles and descriptions from two string-array resources and
 * lets the header toggle it open and closed. The constructor inflates the layout, then
 * populateFeatures fills the list container with one row per title. The header's click goes to
 * FeatureToggleClickListener, which reads and writes this view's package-visible triangle,
 * expanded and descriptionContainer fields. Those fields must be set before the first click, which
 * setupViews does.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class FeatureDescriptionSection extends FrameLayout {

    ImageView triangle;
    /**
     * Starts false, so the first header click takes the expand branch and shows the list.
     */
    boolean expanded;
    LinearLayout descriptionContainer;
    /**
     * Created at field initialisation, before the constructor body runs setupViews, so it exists
     * when it is attached to the title.
     */
    private View.OnClickListener headerClickListener = new FeatureToggleClickListener(this);
    private String[] titles;
    private String[] descriptions;

    public FeatureDescriptionSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {

        inflate(getContext(), LayoutResources.section_expandable_feature_description, this);
        // Software rendering is forced for the bottom divider view only; the rest of the section
        // keeps its default layer type.
        findViewById(ViewIds.bottom_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        titles = getResources().getStringArray(ArrayRes.feature_titles);
        descriptions = getResources().getStringArray(ArrayRes.feature_descriptions);
        // Must run after both arrays are loaded, because it reads titles and descriptions.
        populateFeatures();
        triangle = (ImageView) findViewById(ViewIds.triangle);
        findViewById(ViewIds.title).setOnClickListener(headerClickListener);
    }


    /**
     * Rows are appended in array order; the descriptions array must have at least as many entries
     * as titles, since it is indexed by title position.
     */
    private void populateFeatures() {
        descriptionContainer = (LinearLayout) findViewById(android.R.id.list);
        for (int i = 0; i < titles.length; i++) {
            // Inflated with a null parent so the row is not attached yet; addView attaches it
            // below.
            View v = inflate(getContext(), LayoutResources.item_pay_description, null);
            TextView title = (TextView) v.findViewById(ViewIds.title);
            TextView description = (TextView) v.findViewById(ViewIds.text);
            title.setText(titles[i]);
            description.setText(descriptions[i]);
            descriptionContainer.addView(v);
        }

    }
}
