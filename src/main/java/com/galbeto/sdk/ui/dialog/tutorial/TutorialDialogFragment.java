/*
 * Shows a full-screen, frameless tutorial as a swipeable pager of steps, with a tab indicator and
 * skip, next and ok buttons. After the activity is created, the step list is filled and the views
 * are wired to it. NextClickListener, SkipClickListener and TutorialTabSelectedListener receive
 * this fragment and act on its package-visible button and pager fields. Dismissing the dialog by
 * any route posts an AppEventMarker on the application's event bus.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AppEventMarker;
import com.galbeto.sdk.ui.widget.TutorialTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TutorialDialogFragment extends DialogFragment {
    private DatingApplication app;

    /**
     * Filled by addSteps and handed to the pager adapter by reference, so its order is the page
     * order.
     */
    protected List<TutorialStep> steps = new ArrayList<>();

    View skipButton;
    View nextButton;
    View okButton;

    ViewPager stepsPager;
    private TutorialTabLayout indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run before the dialog is created, so it comes ahead of super.onCreate.
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = StyleResources.DialogFullScreen;
        setStyle(style, theme);

        super.onCreate(savedInstanceState);

        // Stored so that onDismiss can reach the event bus and the adapter can resolve resources.
        app = (DatingApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.dialog_tutorial, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Steps must exist before setupViews builds the adapter, because the adapter reads the
        // list's size for its page count.
        addSteps();
        setupViews();
    }

    private void addSteps() {
        TutorialStep communicateFree = new TutorialStep(
                ColorResourceIds.Tutorial_Step_CommunicateFree_Bg,
                DrawableResources.ic_tutorial_communicate_free,
                StringIds.tutorial_step_communicate_free_title,
                StringIds.tutorial_step_communicate_free_description
        );

        TutorialStep powerfulSearch = new TutorialStep(
                ColorResourceIds.Tutorial_Step_PowerfulSearch_Bg,
                DrawableResources.ic_tutorial_powerful_search,
                StringIds.tutorial_step_powerful_search_title,
                StringIds.tutorial_step_powerful_search_description
        );

        // Adding order sets page order: communicateFree is page 0 and powerfulSearch is page 1.
        steps.add(communicateFree);
        steps.add(powerfulSearch);
    }

    private void setupViews() {
        stepsPager = (ViewPager) getView().findViewById(ViewIds.steps_pager);
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(app, steps);
        stepsPager.setAdapter(adapter);
        // Starts on the first step, at index 0.
        stepsPager.setCurrentItem(0);

        indicator = (TutorialTabLayout) getView().findViewById(ViewIds.indicator);
        // The indicator builds its tabs from the pager's adapter, so this call needs the adapter
        // set first.
        indicator.setupWithViewPager(stepsPager);
        indicator.setOnTabSelectedListener(new TutorialTabSelectedListener(this));

        SkipClickListener skipListener = new SkipClickListener(this);

        skipButton = getView().findViewById(ViewIds.skip_button);
        skipButton.setOnClickListener(skipListener);

        nextButton = getView().findViewById(ViewIds.next_button);
        nextButton.setOnClickListener(new NextClickListener(this));

        okButton = getView().findViewById(ViewIds.ok_button);
        // The ok button shares the skip listener, so both simply dismiss the dialog.
        okButton.setOnClickListener(skipListener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's dismissal handling, for skip, ok, back or any other
        // dismissal.
        app.getEventBus().post(new AppEventMarker());
    }

}
