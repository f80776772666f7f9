/*
 * Shows the membership plans for one payment variant as a vertical list, with a prompt that
 * depends on where the payment flow was opened. onCreate reads a StartPaymentInfo from the
 * arguments. onViewCreated prepares the RecyclerView. Data is loaded in onActivityCreated if the
 * payment zone is already loaded; otherwise it loads when a PaymentZoneAction arrives while the
 * fragment is registered with the network manager, between onStart and onStop. Loading sets the
 * prompt, builds the stock list through PaymentManager and installs a MembershipStockAdapter. An
 * empty stock list leads to an alert whose positive button finishes the activity. Row taps go to
 * MembershipItemClickListener, which reads the package-private adapter and paymentInfo fields.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.adapter.MembershipStockAdapter;
import com.galbeto.sdk.ui.decoration.DividerItemDecoration;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.Logger;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class AltMembershipPaymentFragment extends AppFragment {

    /**
     * Created when the field is initialised, so it holds this fragment from construction on; the
     * same instance is handed to the adapter for every row.
     */
    private View.OnClickListener itemClickListener = new MembershipItemClickListener(this);
    private List<Stock> stocks;

    /**
     * Package-private so MembershipItemClickListener can mark the tapped row. It stays null until
     * setupAdapter finds at least one stock.
     */
    MembershipStockAdapter adapter;
    /**
     * Read by MembershipItemClickListener when it starts the payment.
     */
    StartPaymentInfo paymentInfo;

    private TextView promptView;
    private RecyclerView paymentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The caller must store the parcel under the simple class name of StartPaymentInfo. If
        // there are no arguments, getArguments returns null and this line throws.
        this.paymentInfo = (StartPaymentInfo) args.getParcelable(StartPaymentInfo.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_pay_alt_membership, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promptView = (TextView) view.findViewById(ViewIds.payment_prompt);
        paymentList = (RecyclerView) view.findViewById(ViewIds.payment_list);
        paymentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers between rows take their size from the Payment_Divider dimension.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DimenResIds.Payment_Divider);
        paymentList.addItemDecoration(decoration);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads at once if the payment zone is already available. If it is not, onServerAction
        // does the loading when the PaymentZoneAction event arrives.
        if(getDatingApplication().getNetworkManager().isPaymentZoneLoaded()) {
            loadPaymentData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering is what lets onServerAction receive events. Because of the matching
        // unregister in onStop, events that arrive while the fragment is stopped are not delivered
        // here.
        getDatingApplication().getNetworkManager().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregister(this);
    }

    /**
     * An adapter is only created for a non-empty stock list, so a null adapter means nothing has
     * been shown yet. Repeated events therefore retry a failed or pending load and leave a filled
     * list alone.
     */
    public void onServerAction(PaymentZoneAction event) {
        if(adapter == null || adapter.getItemCount() == 0) {
            loadPaymentData();
        }
    }

    /**
     * The order is prompt text, then stock list, then a tracking event that is sent only when
     * getGoogleSkus returns a non-null, non-empty list.
     */
    private void loadPaymentData() {
        setPromptForVia(paymentInfo.getPaymentVariant().getVia());
        initStocks();
        List<String> googleSkus = getDatingApplication().getPaymentManager().getGoogleSkus();
        if(googleSkus != null && !googleSkus.isEmpty()) {
            getDatingApplication().getTrackingManager().trackEvent(GATracking.CustomEvent.PAYMENT_HAS_PURCHASED_ITEMS);
        }
    }

    /**
     * A null via returns early and leaves the prompt text as the layout set it. A via that maps to
     * a zone without a case, or an unknown via that does not start with "chat_read", sets an empty
     * prompt.
     */
    private void setPromptForVia(String via) {
        if(via == null) {
            return;
        }

        String formattedString = "";
        // Stays empty when the info has no user id or no profile is found for it, so prompts that
        // take a name are formatted with an empty string.
        String userName = "";
        if(!TextUtils.isEmpty(paymentInfo.getUserId())) {
            Profile profile = getDatingApplication().getUserManager().getProfile(paymentInfo.getUserId());
            if(profile != null) {
                userName = profile.getLogin();
            }
        }

        // valueByVia can return null; the else branch then falls back to a prefix check on the raw
        // via.
        PaymentZone feature = PaymentZone.valueByVia(via);
        if(feature != null) {
            // Some prompts take the user name as a format argument and others take none.
            // MY_SETTINGS reuses the side-menu prompt.
            switch (feature) {
                case SEARCH:
                    formattedString = getString(StringIds.payment_prompt_from_search);
                    break;
                case LIKE_OR_NOT:
                    formattedString = getString(StringIds.payment_prompt_from_like_or_not);
                    break;
                case MAIL_COMPOSE:
                    formattedString = getString(StringIds.payment_prompt_from_chat_write, userName);
                    break;
                case CHAT_PRIVATE:
                    formattedString = getString(StringIds.payment_prompt_from_chat, userName);
                    break;
                case VIEW_BIG_PHOTO:
                    formattedString = getString(StringIds.payment_prompt_from_big_photo, userName);
                    break;
                case USER_PROFILE_MORE_PHOTO:
                    formattedString = getString(StringIds.payment_prompt_from_more_photo, userName);
                    break;
                case LOOKING_FOR:
                    formattedString = getString(StringIds.payment_prompt_from_looking_for, userName);
                    break;
                case SIDE_MENU:
                    formattedString = getString(StringIds.payment_prompt_from_side_menu);
                    break;
                case MAIL_READ:
                    formattedString = getString(StringIds.payment_prompt_from_chat_read, userName);
                    break;
                case VIEW_SENT_PHOTOS:
                    formattedString = getString(StringIds.payment_prompt_from_photo_read, userName);
                    break;
                case SEND_PHOTOS:
                    formattedString = getString(StringIds.payment_prompt_from_photo_send, userName);
                    break;
                case VIEW_SENT_VIDEOS:
                    formattedString = getString(StringIds.payment_prompt_from_video_read, userName);
                    break;
                case SEND_VIDEOS:
                    formattedString = getString(StringIds.payment_prompt_from_video_send, userName);
                    break;
                case PROFILE_VIDEO:
                    formattedString = getString(StringIds.payment_prompt_from_profile_video, userName);
                    break;
                case WHO_LIKED_ME:
                    formattedString = getString(StringIds.payment_prompt_from_who_liked_me);
                    break;
                case MY_SETTINGS:
                    formattedString = getString(StringIds.payment_prompt_from_side_menu);
                    break;
                case SAFE_MODE:
                    formattedString = getString(StringIds.payment_prompt_from_safe_mode, userName);
                    break;
            }
        } else {
            // An unrecognised via that only begins with "chat_read" still gets the chat-read
            // prompt.
            if (via.startsWith("chat_read")) {
                formattedString = getString(StringIds.payment_prompt_from_chat_read, userName);
            }
        }

        // The resource text is parsed as HTML, so prompt strings may carry markup.
        promptView.setText(Html.fromHtml(formattedString));
    }

    private void initStocks() {
        PaymentVariantData paymentVariant = paymentInfo.getPaymentVariant();
        PaymentManager paymentManager = getDatingApplication().getPaymentManager();
        // Intro-day data is parsed from the variant's actions into the payment manager before
        // prepareStocks builds the stocks from the same variant.
        paymentManager.parseIntroDays(paymentVariant.getActions());
        stocks = getDatingApplication().getPaymentManager().prepareStocks(paymentVariant);
        setupAdapter();
    }

    private void setupAdapter() {
        // The preselected stock is the first one flagged as default, or the first stock if none is
        // flagged. For example, in [A, B(default), C(default)] B is chosen, because the loop stops
        // at the first match.
        if (stocks.size() > 0) {
            Stock defaultStock = stocks.get(0);

            for (int i = 0; i < stocks.size(); i++) {
                Stock stock = stocks.get(i);
                if (stock.isDefault()) {
                    defaultStock = stock;
                    break;
                }
            }
            adapter = new MembershipStockAdapter(stocks, defaultStock, getDatingApplication(), itemClickListener);
            paymentList.setAdapter(adapter);
        } else {
            // The exception goes to crash reporting only in non-debug builds where the
            // fabric_enabled boolean resource is true.
            if(!Logger.isDebug()) {
                boolean fabric = getDatingApplication().getResources().getBoolean(BoolRes.fabric_enabled);
                if(fabric) {
                    Crashlytics.getInstance().core.logException(new Exception("Empty payment items"));
                }
            }
            // The alert is shown whether or not the crash report was sent; confirming it finishes
            // the host activity.
            getDatingApplication().getDialogHelper().showAlertDialog("Empty items", new FinishActivityCallback(this),
                    "Can not initialize payment data. Please try again later");
        }
    }

}
