/*
 * Runs a two-slot swipe deck that deals person, payment or remarketing cards into two containers,
 * which trade roles after every card. The presenter supplies the user list and indices through the
 * LikesView callbacks. The first card's animation slides the current container down from above the
 * screen. After that, the next card waits above with only a strip showing. The current card slides
 * out to the left, the waiting card moves in and its controls fade up, and swapCards exchanges the
 * container ids and builds a fresh next card. Listener and runnable helpers receive this fragment
 * and can reach its package-level methods; the animating flag and pendingAction hold back updates
 * that arrive mid-animation.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.RemarketingPlacementEvent;
import com.galbeto.sdk.likes.view.LikesView;
import com.galbeto.sdk.manager.LikeOrNotBannerPresenter;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.module.likeornot.hh.widget.Fadeable;
import com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotPaymentCard;
import com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotRemarketingCard;
import com.galbeto.sdk.module.likeornot.hh.widget.SwipeTouchListener;
import com.galbeto.sdk.module.likeornot.hh.widget.UserCard;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.util.ViewUtils;
import com.galbeto.sdk.util.images.LikeOrNotImagePreloader;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RequestRmBannerAction;

/**
 * Several LikesView callback names do not match their bodies, so go by each body: showError2
 * recomputes the current profile and hideError redraws the cards.
 */
public class LikeOrNotFragment extends BaseDrawerFragment implements LikesView {


    private static final String TAG = LikeOrNotFragment.class.getName();
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private final String keyCurrentUserIndex = "extras_current_user_index";
    private final String keyNextUserIndex = "extras_next_user_index";
    private final String keyCurrentCardIndex = "extras_current_card_index";
    private final String keyNextCardPayment = "extras_next_card_payment";
    /**
     * Index into users of the person on the current card.
     */
    private int currentUserIndex = 0;
    /**
     * Index of the person for the next card; -1 means none yet, which createCard treats as no
     * card.
     */
    private int nextUserIndex = -1;
    /**
     * Count of cards dealt since the last restartCards; swapCards and runRemarketingCheck raise
     * it, and it is handed to the image preloader.
     */
    private int cardPosition;
    /**
     * Id of the container showing the current card, with the next one below; swapCards exchanges
     * them, so either id may point at either layout view.
     */
    private int currentCardContainerId = ViewIds.current_card_container;
    private int nextCardContainerId = ViewIds.next_card_container;
    private View rootView, loadingView, emptyView;
    protected List<LikeOrNotUser> users = new ArrayList<LikeOrNotUser>();
    protected Profile currentProfile;
    private Profile preloadedProfile;
    /**
     * Height in pixels of the strip of the next card left visible while it waits.
     */
    private float nextCardVisibleHeight;
    /**
     * Set in onStop; cleared by the first later showCount that finds both cards present, which
     * then reveals nothing.
     */
    private boolean suppressNextUpdate;
    private LikeOrNotBannerPresenter likeOrNotManager;
    /**
     * Work deferred while animating; onCardsReady runs it instead of re-enabling the current card.
     */
    private Runnable pendingAction;
    protected LikeOrNotImagePreloader imagePreloader;
    private Runnable nextCardShownRunnable = new ShowCardRunnable(this);
    private Runnable cardShownRunnable = new StartAnimationTask(this);
    /**
     * True when the next card to deal must be a payment card; buildNextCard consumes it.
     */
    private boolean nextCardIsPayment = false;

    View nextCardView, currentCardView;
    ViewGroup currentCard, nextCard, savedCard;

    /**
     * When set, revealNextCard skips sliding the current card out and goes straight to moving the
     * next card in.
     */
    boolean pendingShowAnimation;
    /**
     * True while a remarketing card is due; buildNextCard consumes it, and the remarketing event
     * handlers act only while it is set.
     */
    boolean showingRemarketing;
    /**
     * Set when a card show or reveal starts; cleared by onCardsReady and on view creation.
     */
    boolean animating;

    /**
     * Kept so that a new slide can end the previous one first.
     */
    private Animator runningAnimator;

    RemarketingManager remarketingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bundle the defaults start at the first person with no next person.
        if (savedInstanceState != null) {
            nextCardIsPayment = savedInstanceState.getBoolean(keyNextCardPayment, false);
            currentUserIndex = savedInstanceState.getInt(keyCurrentUserIndex);
            nextUserIndex = savedInstanceState.getInt(keyNextUserIndex);
            cardPosition = savedInstanceState.getInt(keyCurrentCardIndex);
        }
        likeOrNotManager = (LikeOrNotBannerPresenter) getDatingApplication().getLikeOrNotPresenter();
        // The presenter restores its own state from the same bundle, which may be null.
        likeOrNotManager.restoreState(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_like_or_not_hh;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindViews(view);
        likeOrNotManager.setView(this);
        // A container left invisible is shown again, and animating is reset so the new view
        // accepts updates.
        if (currentCard != null && currentCard.getVisibility() == View.INVISIBLE)
            currentCard.setVisibility(View.VISIBLE);
        animating = false;
    }

    protected void bindViews(View view) {
        currentCardView = view.findViewById(currentCardContainerId);
        nextCardView = view.findViewById(nextCardContainerId);
        loadingView = view.findViewById(ViewIds.loading_view);
        emptyView = view.findViewById(ViewIds.empty_view);
        childFragmentManager = getChildFragmentManager();
        nextCardVisibleHeight = getDatingApplication().getResources().getDimension(DimenResIds.LikeOrNot_NextCard_Visible_Height);
        remarketingManager = getDatingApplication().getRemarketingManager();
        CardSwipeCallbacks cardSwipeCallbacks = new CardSwipeCallbacks(this);
        // One callbacks object serves both containers, since swaps move the current card between
        // them.
        currentCardView.setOnTouchListener(new SwipeTouchListener(currentCardView, currentCardView, cardSwipeCallbacks));
        nextCardView.setOnTouchListener(new SwipeTouchListener(nextCardView, nextCardView, cardSwipeCallbacks));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading)
            loadingView.setVisibility(View.VISIBLE);
        else
            loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showCount(int userIndex) {
        // With no cards at all, deal a first card: payment if its banner is up, else remarketing,
        // else the person at userIndex. With only a current card, build and attach the next one.
        // With both, reveal the next card.
        if (currentCard == null && nextCard == null) {
            currentUserIndex = userIndex;
            if (likeOrNotManager.isPaymentBannerVisible()) {
                nextCardIsPayment = false;
                showPaymentCard();
            } else if (likeOrNotManager.isRemarketingBannerVisible()){
                showingRemarketing = false;
                showRemarketingCard();
            } else
                showCardForCurrentIndex();
        } else if (nextCard == null)
            layoutCards();
        else if (!suppressNextUpdate) {
            if (animating && userIndex == currentUserIndex)
                return; // the reveal under way already brings this person
            if (!likeOrNotManager.isPaymentBannerVisible()) // the payment card takes no person's place
                currentUserIndex = userIndex;
            revealNextCard();
        } else suppressNextUpdate = false;
    }

    @Override
    public void removeUserAt(int userIndex) {
        // Only moves the index; nothing is redrawn until a later call uses it.
        currentUserIndex = userIndex;
    }

    private void revealNextCard() {
        // Input on the current card stays disabled until onCardsReady re-enables it.
        animating = true;
        ViewUtils.setChildrenEnabled((ViewGroup) currentCardView, false);
        if (pendingShowAnimation) {
            pendingShowAnimation = false;
            advanceCard();
        } else slideOutCurrentCard();
    }

    private UserCard createCard(int userIndex) {
        // Returns null for -1, an index past the end or a null entry, so callers must accept a
        // missing card.
        return userIndex != -1 && userIndex < users.size() && users.get(userIndex) != null
                ? new UserCard(getDatingApplication(),
                getDatingApplication().getUserManager().toCachedProfile(users.get(userIndex))) : null;
    }

    private void prepareCards() {
        // Fills only empty slots. The current slot prefers payment, then remarketing, then the
        // person at currentUserIndex; the next slot follows the pending flags rather than the
        // banners.
        if (currentCard == null) {
            if (likeOrNotManager.isPaymentBannerVisible()) {
                currentCard = createPaymentCard();
            } else if (likeOrNotManager.isRemarketingBannerVisible()) {
                currentCard = createRemarketingCard();
            } else {
                currentCard = createCard(currentUserIndex);
            }
        }
        if (nextCard == null) {
            if (nextCardIsPayment) {
                nextCard = createPaymentCard();
            } else if(showingRemarketing) {
                nextCard = createRemarketingCard();
            } else {
                nextCard = createCard(nextUserIndex);
            }
        }
    }

    final boolean hasRemarketingBanner(){
        // Needs both a banner for this placement and a non-empty URL on it.
        return remarketingManager.hasBanners(RemarketingManager.RemarketingPlacement.LIKE_OR_NOT)
                && !remarketingManager.getLikeOrNotBanner("likeOrNot").getRaw().getUrl().isEmpty();
    }

    private void buildNextCard() {
        // Picks the card from the pending flags, clearing the one it uses. Any card found starts
        // with its controls faded to 0, which the advance animation raises to 1. The field ends up
        // null when no person follows.
        ViewGroup nextCard = null;
        if (showingRemarketing) {
            nextCard = savedCard;
            showingRemarketing = false;
        } else if (nextCardIsPayment) {
            nextCard = new LikeOrNotPaymentCard(getDatingApplication());
            nextCardIsPayment = false;
        } else {
            loadNextProfile(currentUserIndex);
            if (preloadedProfile != null)
                nextCard = new UserCard(getDatingApplication(), preloadedProfile);
        }
        if (nextCard != null)
            ((Fadeable) nextCard).fadeTo(0.0f);
        this.nextCard = nextCard;
    }

    private void loadNextProfile(int userIndex) {
        Profile preloadedProfile = null;
        // Loads the person after userIndex only when one exists: with 3 users, index 1 yields
        // index 2, while index 2 yields no profile and leaves nextUserIndex unchanged.
        if (users.size() > userIndex && users.size() > (userIndex + 1)) {
            LikeOrNotUser user = users.get(userIndex + 1);
            Profile profile = getDatingApplication().getUserManager().toCachedProfile(user);
            nextUserIndex = userIndex + 1;
            preloadedProfile = profile;
        }
        this.preloadedProfile = preloadedProfile;
    }

    private void attachNextCard() {
        // nextCardShownRunnable is posted once the next card is in its container.
        attachCard(nextCardContainerId, nextCard, nextCardShownRunnable);
    }

    private void attachCard(int cardId, ViewGroup nextCard) {
        attachCard(cardId, nextCard, null);
    }

    private void attachCard(int cardId, ViewGroup nextCard, Runnable callback) {
        // Does nothing once the fragment has no view.
        View view = getView();
        if (view != null) {
            // A view can have only one parent, so the card leaves any old container first; the
            // target is emptied so it holds just this card.
            ViewParent nextCardParent = nextCard.getParent();
            if (nextCardParent != null)
                ((ViewGroup) nextCardParent).removeView(nextCard);
            ViewGroup parent = (ViewGroup) view.findViewById(cardId);
            parent.removeAllViews();
            parent.addView(nextCard);
            // Posting defers the callback to a later pass of the UI thread's message queue, after
            // the view has been added.
            if (callback != null)
                parent.post(new PostedRunnable(this, callback));
        }
    }

    final void playSlideOutAnimation() {
        // A still-running slide is jumped to its end values before a new one starts, so two slides
        // never drive the container at once.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.end();
            runningAnimator = null;
        }
        runningAnimator = createSlideAnimatorSet();
        runningAnimator.start();
    }

    private AnimatorSet createSlideAnimatorSet() {
        // Move and rotation play together under one interpolator, and ResetCardListener hears when
        // the set finishes.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(createMoveAnimator(), createRotateAnimator());
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.addListener(new ResetCardListener(this));
        return animatorSet;
    }

    protected Animator createRotateAnimator() {
        // The next container swings from -45 degrees to upright about its bottom-left corner while
        // it moves down.
        Animator rotateAnim = ObjectAnimator.ofFloat(nextCardView, "rotation", -45, 0);
        int duration = getDatingApplication().getResources().getInteger(IntegerRes.LikeOrNot_NextCard_PrepareAnimation_Rotate_Duration);
        nextCardView.setPivotX(0);
        nextCardView.setPivotY(nextCardView.getHeight());
        rotateAnim.setDuration(duration);
        return rotateAnim;
    }

    protected Animator createMoveAnimator() {
        int screenHeight = getView().getHeight();
        int duration = getDatingApplication().getResources().getInteger(IntegerRes.LikeOrNot_NextCard_PrepareAnimation_Move_Duration);
        int statusBarHeight = ViewUtils.getStatusBarHeight(getDatingApplication());
        // Starts the container above the screen: with a view 1800 px tall and a 60 px status bar,
        // yFrom is -1740.
        int yFrom = -(screenHeight - statusBarHeight);
        float yTo = getSlideOffset();
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(nextCardView, "translationY", yFrom, yTo);
        moveAnim.setDuration(duration);
        return moveAnim;
    }

    // Offset that leaves only the visible strip of the next card on screen.
    final float getSlideOffset() {
        // With a view 1800 px tall and a 120 px strip, the offset is -1680, leaving the
        // container's bottom 120 px on screen.
        int viewHeight = getView().getHeight();
        return -(viewHeight - nextCardVisibleHeight);
    }

    private void advanceToNextCard() {
        if (getView() == null)
            return;
        // No next card means the deck has run out, so the empty view takes over.
        if (nextCard == null)
            showEmptyView();
        else {
            // Moves the waiting card into place, then fades its controls in; FadeInListener
            // receives both this fragment and the set.
            AnimatorSet cardShowAnimSet = createAdvanceAnimatorSet();
            cardShowAnimSet.addListener(new FadeInListener(this, cardShowAnimSet));
            cardShowAnimSet.start();
            animating = true;
        }
    }

    private AnimatorSet createAdvanceAnimatorSet() {
        AnimatorSet cardShowAnimSet = new AnimatorSet();
        cardShowAnimSet.playSequentially(createMoveInAnimator(), createNextCardFadeAnimator());
        return cardShowAnimSet;
    }

    private Animator createMoveInAnimator() {
        // Starts where playSlideOutAnimation left the next container and ends at rest.
        float offset = getSlideOffset();
        Animator slideInAnim = ObjectAnimator.ofFloat(nextCardView, "translationY", offset, 0);
        slideInAnim.setDuration(getDatingApplication().getResources().getInteger(IntegerRes.LikeOrNot_NextCard_PrepareAnimation_Move_Duration));
        slideInAnim.setInterpolator(new FastOutSlowInInterpolator());
        slideInAnim.addListener(new RemarketingShowListener(this));
        return slideInAnim;
    }

    public void onServerAction(RequestRmBannerAction event) {
        // Acts only while a remarketing card is pending. If no usable banner remains, the flag is
        // dropped so buildNextCard deals another card instead; the deck then advances with
        // swapCards.
        if (!showingRemarketing)
            return;
        if (!hasRemarketingBanner())
            showingRemarketing = false;
        getDatingApplication().getBannerManager().requestBanner("Connection");
        swapCards();
        // Unlike onEvent, this path also brings the new current card's controls to full opacity.
        if (currentCard != null)
            ((Fadeable) currentCard).fadeTo(1.0f);
    }

    public void onEvent(RemarketingPlacementEvent event) {
        if (!showingRemarketing)
            return;
        if (!hasRemarketingBanner())
            showingRemarketing = false;
        getDatingApplication().getBannerManager().requestBanner("Connection");
        swapCards();
    }

    private Animator createNextCardFadeAnimator() {
        // With one target value, the start is the card's controlsAlpha when the animator starts,
        // which is after the move-in because the set plays in sequence.
        Animator nextShowAnim = ObjectAnimator.ofFloat(nextCard, "controlsAlpha", 1.0f);
        nextShowAnim.setDuration(getDatingApplication().getResources().getInteger(IntegerRes.LikeOrNot_NextCard_PrepareAnimation_Move_Duration));
        nextShowAnim.setInterpolator(new DecelerateInterpolator());
        return nextShowAnim;
    }

    private void showCardForCurrentIndex() {
        // selectUser also fixes currentProfile, and nextUserIndex when no next card exists;
        // currentUserIndex must lie within users, since that entry is read.
        selectUser(currentUserIndex);
        if (users.get(currentUserIndex) != null) {
            currentCard = new UserCard(getDatingApplication(),
                    getDatingApplication().getUserManager().toCachedProfile(users.get(currentUserIndex)));
            // cardShownRunnable runs after attachment; animating stays set until the deck reports
            // ready.
            attachCard(currentCardContainerId, currentCard, cardShownRunnable);
            animating = true;
        }
    }

    private void showPaymentCard() {
        currentCard = createPaymentCard();
        attachCard(currentCardContainerId, currentCard, cardShownRunnable);
        animating = true;
    }

    private LikeOrNotPaymentCard createPaymentCard() {
        return new LikeOrNotPaymentCard(getDatingApplication());
    }

    private void showRemarketingCard() {
        currentCard = createRemarketingCard();
        attachCard(currentCardContainerId, currentCard, cardShownRunnable);
        animating = true;
    }

    private LikeOrNotRemarketingCard createRemarketingCard() {
        return new LikeOrNotRemarketingCard(getDatingApplication());
    }

    final Animator createFirstCardShowAnimator() {
        // Same start as the next card's move: with a view 1800 px tall and a 60 px status bar, the
        // current container slides from -1740 to 0.
        int screenHeight = getView().getHeight();
        int duration = getDatingApplication().getResources().getInteger(IntegerRes.LikeOrNot_FirstCard_ShowAnimation_Move_Duration);
        int statusBarHeight = ViewUtils.getStatusBarHeight(getDatingApplication());
        int startingY = -(screenHeight - statusBarHeight);
        Animator moveAnim = ObjectAnimator.ofFloat(currentCardView, "translationY", startingY, 0);
        moveAnim.setInterpolator(new FastOutSlowInInterpolator());
        moveAnim.setDuration(duration);
        moveAnim.addListener(new FirstAnimEndListener(this));
        return moveAnim;
    }

    private void selectUser(int index) {
        currentUserIndex = index;
        showError2();
    }

    @Override
    public void showError2() {
        // Turns the person at currentUserIndex into the profile held for the current card.
        LikeOrNotUser user = users.get(currentUserIndex);
        currentProfile = getDatingApplication().getUserManager().toCachedProfile(user);
        if (nextCard == null) // a next card already dealt (a person's or the payment card) keeps its place
            nextUserIndex = currentUserIndex + 1;
    }

    @Override
    public void hideError() {
        refreshCards();
    }

    final void restartCards() {
        // Counts from zero again, deals a new next card and tells the preloader the new position.
        cardPosition = 0;
        layoutCards();
        imagePreloader.onUserChanged(cardPosition);
    }

    private void layoutCards() {
        buildNextCard();
        // With no next card there is nothing to animate, so the deck is marked ready at once.
        if (nextCard != null)
            attachNextCard();
        else
            onCardsReady();
    }

    private void slideOutCurrentCard() {
        Animator hideAnimator = createSlideOutAnimator();
        hideAnimator.start();
    }

    private Animator createSlideOutAnimator() {
        int duration = getDatingApplication().getResources().getInteger(IntegerRes.LikeOrNot_Current_HideAnimation_Move_Duration);
        int startX = 0;
        // Moves the card left by its right edge so it ends fully off screen: x 40 and width 1000
        // give -1040.
        int endX = -getViewRight(currentCardView);
        Animator hideAnimator = ObjectAnimator.ofFloat(currentCardView, "translationX", startX, endX);
        hideAnimator.setDuration(duration);
        hideAnimator.setInterpolator(new FastOutSlowInInterpolator());
        hideAnimator.addListener(new SecondAnimEndListener(this));
        return hideAnimator;
    }

    private int getViewRight(View view) {
        return (int) (view.getX() + view.getWidth());
    }

    final void advanceCard() {
        advanceToNextCard();
    }

    final void swapCards() {
        // The outgoing container is reset horizontally and parked one root height above the
        // screen, where it waits as the next container.
        currentCardView.setTranslationX(0);
        currentCardView.setTranslationY(-rootView.getHeight());
        // the two containers swap roles after each card
        currentCardContainerId = currentCardContainerId == ViewIds.current_card_container ? ViewIds.next_card_container : ViewIds.current_card_container;
        nextCardContainerId = nextCardContainerId == ViewIds.next_card_container ? ViewIds.current_card_container : ViewIds.next_card_container;
        currentCardView = rootView.findViewById(currentCardContainerId);
        nextCardView = rootView.findViewById(nextCardContainerId);
        currentCard = nextCard;
        ++cardPosition;
        // Takes over the preloaded profile and its index only when nextUserIndex is not behind
        // currentUserIndex; otherwise both keep their values.
        if (currentUserIndex <= nextUserIndex) {
            currentProfile = preloadedProfile;
            currentUserIndex = nextUserIndex;
        }
        // A new next card is built for the new position before the preloader is told of it.
        layoutCards();
        imagePreloader.onUserChanged(cardPosition);
    }

    final void onCardsReady() {
        // When a deferred action exists it runs in place of re-enabling input on the current card.
        animating = false;
        if (pendingAction != null)
            pendingAction.run();
        else if (currentCardView != null)
            ViewUtils.setChildrenEnabled((ViewGroup) currentCardView, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(keyCurrentUserIndex, currentUserIndex);
        outState.putInt(keyNextUserIndex, nextUserIndex);
        outState.putInt(keyCurrentCardIndex, cardPosition);
        // Only whether the next card is a payment card is kept; the cards themselves are rebuilt
        // after recreation.
        outState.putBoolean(keyNextCardPayment, nextCard instanceof LikeOrNotPaymentCard);
        likeOrNotManager.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preloader gets the fragment's own users list.
        imagePreloader = new LikeOrNotImagePreloader(getDatingApplication(), users);
        imagePreloader.setAvatarUrlMode(true);
        imagePreloader.stopAllPreloads();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refreshes before the cards are rebound to the current views.
        likeOrNotManager.refresh();
        refreshCards();
    }

    public void refreshCards() {
        // Needs bound containers and at least one user.
        if (currentCardView == null || nextCardView == null || users.size() <= 0)
            return;
        prepareCards();
        bindCardsToContainers();
        // When both containers share one vertical offset, TranslateCardTask is posted on the root
        // view to run after this pass.
        if (currentCardView.getTranslationY() == nextCardView.getTranslationY())
            postCardSettle();
        ViewUtils.setChildrenEnabled((ViewGroup) currentCardView, true);
    }

    private void bindCardsToContainers() {
        // The next card is attached before the current one; photos are refreshed only for person
        // cards.
        if (nextCard != null) {
            attachCard(nextCardContainerId, nextCard);
            if (nextCard instanceof UserCard)
                ((UserCard) nextCard).refreshPhotos();
        }
        if (currentCard != null) {
            attachCard(currentCardContainerId, currentCard);
            if (currentCard instanceof UserCard)
                ((UserCard) currentCard).refreshPhotos();
        }
        // A payment card that blocks touches is replaced by a fresh one and shown again with its
        // entry runnable.
        if (currentCard instanceof LikeOrNotPaymentCard && ((LikeOrNotPaymentCard) currentCard).getTouchBlocked())
            showPaymentCard();
    }

    private void postCardSettle() {
        rootView.post(new TranslateCardTask(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also stops image preloads.
        suppressNextUpdate = true;
        imagePreloader.stopAllPreloads();
        // Only view animations set on the containers are cancelled here, not the Animator objects;
        // each listener is removed first so cancelling calls nothing back.
        if (currentCardView != null && currentCardView.getAnimation() != null) {
            currentCardView.getAnimation().setAnimationListener(null);
            currentCardView.getAnimation().cancel();
        }
        if (nextCardView != null && nextCardView.getAnimation() != null) {
            nextCardView.getAnimation().setAnimationListener(null);
            nextCardView.getAnimation().cancel();
        }

    }

    @Override
    public void addUser(LikeOrNotUser user) {
        // Assumes the current card is a person card; its photo switcher is passed along with the
        // profile of the given user.
        View photoView = ((UserCard) currentCard).getPhotoSwitcher();
        getFragmentMediator().showUserProfile(getDatingApplication().getUserManager().toCachedProfile(user), photoView); // the person the presenter shows
    }

    @Override
    public void showRefreshing() {
        // Reveals the next card as showCount does, without touching currentUserIndex.
        revealNextCard();
    }

    @Override
    public void showUsers(List<LikeOrNotUser> users) {
        // Refilled in place, so the list instance the preloader was given stays the same.
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public void setRefreshing(boolean loading) {
        // Progress show and hide events carry this class name as their tag.
        if (loading)
            getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
        else
            getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
    }

    @Override
    public void setListEnabled(boolean empty) {
        // The flag means the list is empty.
        if (empty)
            showEmptyView();
        else
            hideEmptyView();
    }

    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        // Dropping both cards sends the next showCount down its first-card path.
        currentCard = null;
        nextCard = null;
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setBusy(boolean isPayment) {
        // A payment flag only queues a payment card for buildNextCard; any other value reveals the
        // next card at once.
        nextCardIsPayment = isPayment;
        if (!nextCardIsPayment)
            revealNextCard();
    }

    @Override
    public void setEmptyVisible(boolean remarketingVisible) {
        // True queues a remarketing card and waits for the remarketing events; false reveals the
        // next card.
        showingRemarketing = remarketingVisible;
        if (!showingRemarketing)
            revealNextCard();
    }

    @Override
    public void refreshList() {
        // Ignored while a remarketing card is pending; during an animation an UpdateCardTask is
        // left for onCardsReady to run.
        if (showingRemarketing)
            return;
        if (animating)
            pendingAction = new UpdateCardTask(this);
        else {
            pendingAction = null;
            runRemarketingCheck();
        }
    }

    final void runRemarketingCheck() {
        pendingAction = null;
        // A remarketing card in the current slot is passed by advancing; one in the next slot is
        // replaced by a freshly built next card, and the position is counted.
        if (currentCard instanceof LikeOrNotRemarketingCard)
            advanceToNextCard();
        else if (nextCard instanceof LikeOrNotRemarketingCard) {
            ++cardPosition;
            layoutCards();
        }
    }

    @Override
    public String getTitle() {
        return getString(StringIds.side_navigation_like_or_not);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.LIKE_OR_NOT;
    }

}
