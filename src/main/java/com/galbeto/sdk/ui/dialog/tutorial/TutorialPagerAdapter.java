/*
 * Supplies one inflated page per tutorial step to a ViewPager. Each page is a fresh view filled
 * from the step's colour, icon and text resources. That view is itself the page key: it is added
 * to the container on creation and removed on destroy.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {
    private DatingApplication app;
    protected LayoutInflater inflater;

    private List<TutorialStep> steps;

    public TutorialPagerAdapter(Context context, List<TutorialStep> steps) {
        // The list is kept as given, so getCount follows later changes to it.
        this.steps = steps;
        // The application context is used for resources, while the passed context drives
        // inflation.
        this.app = (DatingApplication) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when the key is that same view, as returned by
        // instantiateItem.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(LayoutResources.section_tutorial_step, container, false);

        TutorialStep step = steps.get(position);

        // Resolves the colour resource id to an actual colour value before it is applied as the
        // background.
        view.setBackgroundColor(app.getResources().getColor(step.getColorRes()));

        ImageView icon = (ImageView) view.findViewById(ViewIds.step_icon);
        TextView title = (TextView) view.findViewById(ViewIds.step_title);
        TextView description = (TextView) view.findViewById(ViewIds.step_description);

        icon.setImageResource(step.getIconRes());
        title.setText(step.getTitleRes());
        description.setText(step.getDescriptionRes());

        // The adapter must add the page to the container itself, because it was inflated with
        // attachToRoot set to false.
        container.addView(view);
        return view;
    }
}
