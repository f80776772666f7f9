/*
 * Runs a short swipe-card quiz: it marks the quiz as shown, builds a card stack of five random
 * questions and wires close, yes, no and skip buttons to the stack. The yes, no and skip buttons
 * discard the top card in different directions, and the card listener moves the progress bar
 * forward and finishes the quiz after the last card. Closing and the back button both post a
 * marker event instead of running their own navigation.
 */
package com.galbeto.sdk.module.quiz;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AppEventMarker;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.widget.cardstack.CardStack;
import com.galbeto.sdk.ui.widget.cardstack.CardStackListener;

import java.util.Random;

public class QuizFragment extends BaseDrawerFragment {
    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_quiz_cards;
    }

    private ImageButton closeButton;

    private ImageButton yesButton;

    private ImageButton noButton;

    private TextView skipButton;

    CardStack cardStack;

    ProgressBar progressBar;

    /**
     * Listener objects hold this fragment and reach cardStack and progressBar directly, which is
     * why those fields are package-private.
     */
    View.OnClickListener closeClickListener = new QuizCloseClickListener(this);

    View.OnClickListener noClickListener = new QuizTopLeftClickListener(this);

    View.OnClickListener yesClickListener = new QuizTopRightClickListener(this);

    View.OnClickListener skipClickListener = new QuizBottomLeftClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The quiz is recorded as shown as soon as it is built, before any card is answered.
        getDatingApplication().getUserPreferences().setQuizShown();
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) getView().findViewById(ViewIds.quiz_dummy_toolbar);
        progressBar = (ProgressBar) getView().findViewById(ViewIds.quiz_progressbar);
        closeButton = (ImageButton) getView().findViewById(ViewIds.btn_quiz_close);
        yesButton = (ImageButton) getView().findViewById(ViewIds.btn_quiz_yes);
        noButton = (ImageButton) getView().findViewById(ViewIds.btn_quiz_no);
        skipButton = (TextView) getView().findViewById(ViewIds.btn_quiz_skip);

        closeButton.setOnClickListener(closeClickListener);
        yesButton.setOnClickListener(yesClickListener);
        noButton.setOnClickListener(noClickListener);
        skipButton.setOnClickListener(skipClickListener);

        cardStack = (CardStack) getView().findViewById(ViewIds.card_container);
        cardStack.setStackMargin(0);
        cardStack.setAnimationDuration(500);
        cardStack.setContentResource(LayoutResources.quiz_card_layout);
        cardStack.setListener(cardListener);

        QuizQuestionAdapter adapter = new QuizQuestionAdapter(this, getContext());

        // five random questions from the resource array
        String[] questions = getResources().getStringArray(ArrayRes.quiz_texts);
        final Random random = new Random();
        for (int i = 0; i < 5; i++) {
            // Each of the five draws is independent; the questions reach the adapter in draw
            // order.
            adapter.add(questions[random.nextInt(questions.length - 1)]);
        }

        cardStack.setAdapter(adapter);

        // The maximum equals the card count, so after the last swipe the progress bar is full.
        progressBar.setMax(adapter.getCount());
    }

    /**
     * Created at construction, so it already exists when initViews attaches it.
     */
    private CardStackListener cardListener = new QuizCardListener(this, 200);

    @Override
    protected boolean isTopLevel() {
        return true;
    }

    @Override
    protected boolean shouldSkipTopInset() {
        return true;
    }

    @Override
    public boolean isEdgeToEdge() {
        return true;
    }

    private Toolbar toolbar;

    @Override
    public Toolbar getToolbar() {
        // Null until initViews runs and again after onDestroy.
        return toolbar;
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.QUIZ;
    }

    public void showBrowseMatchesDialog() {
        final BrowseMatchesDialog dialog = new BrowseMatchesDialog();
        getDatingApplication().getDialogHelper().showDialog(dialog, null);
    }

    @Override
    public boolean handleBackPress() {
        getEventBus().post(new AppEventMarker());
        // Always consumes the back press; leaving the quiz is left to whatever handles the marker
        // event.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toolbar = null;
        progressBar = null;
        cardStack = null;
        yesButton = null;
        noButton = null;
        skipButton = null;
    }
}
