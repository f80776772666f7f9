/*
 * Hosts one payment screen, chosen by the payment way in the StartPaymentInfo intent extra, and
 * keeps the activity attached to the application's payment manager from onCreate until onDestroy.
 * Billing is connected only for ways other than MOB_SITE. Activity results go to the payment
 * manager with the user id added. Back navigation cancels the payment unless an AltPaymentFragment
 * consumes it. The application is told when this screen is visible.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.fragment.payment.AltPaymentFragment;
import com.galbeto.sdk.util.ScreenUtils;

import tn.network.core.models.data.payment.PaymentWay;

public class PaymentActivity
    extends BaseActivity {
  private Fragment currentFragment;

  @Override
  protected int getLayoutId () {
    return LayoutResources.activity_payment;
  }

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a logged-in session the activity closes at once and none of the setup below runs.
    if (!application.getServerManager().isLoggedIn()) {
      finish();
    } else {
      if (!ScreenUtils.isTablet(this)) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      StartPaymentInfo paymentInfo =
          getIntent().getParcelableExtra(StartPaymentInfo.class.getSimpleName());
      // On recreation the fragment manager restores the existing fragment, so a new one is added
      // only on first creation; currentFragment then stays null, which onBackPressed treats as
      // having no fragment to ask.
      if (savedInstanceState == null) {
        showPaymentFragment(paymentInfo);
      }
      // The MOB_SITE way is served by the mobile-site fragment, so Google billing is connected
      // only for the other ways.
      boolean isMobSite =
          paymentInfo.getPaymentVariant().getPaymentWay().equals(PaymentWay.MOB_SITE);
      application.getPaymentManager().attachActivity(this);
      if (!isMobSite) {
        application.getPaymentManager().connectBilling();
      }
      findViewById(ViewIds.app_bar_layout).setVisibility(View.GONE);
      Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
      toolbar.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null) {
      StartPaymentInfo paymentInfo =
          getIntent().getParcelableExtra(StartPaymentInfo.class.getSimpleName());
      if (paymentInfo != null) {
        // The user id comes from the launch intent, not from the result, so the payment manager
        // can tell whose payment the result belongs to.
        data.putExtra("user_id", paymentInfo.getUserId());
      }
      application.getPaymentManager().onActivityResult(requestCode, resultCode, data);
    }
  }

  private void showPaymentFragment (StartPaymentInfo info) {
    switch (info.getPaymentVariant().getPaymentWay()) {
      case MOB_SITE:
        currentFragment = application.getFragmentMediator().createMobSitePaymentFragment();
        break;
      case GOOGLE:
        currentFragment = new AltPaymentFragment();
        break;
    }
    // The fragment receives the same StartPaymentInfo under the same key that was used for the
    // intent extra.
    Bundle bundle = new Bundle();
    bundle.putParcelable(StartPaymentInfo.class.getSimpleName(), info);
    currentFragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction()
        .replace(ViewIds.content_container, currentFragment)
        .commit();
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item) {
    boolean ret = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        ret = super.onOptionsItemSelected(item);
        break;
    }
    return ret;
  }

  @Override
  public void onBackPressed () {
    AltPaymentFragment fragment = null;
    if (currentFragment instanceof AltPaymentFragment) {
      fragment = (AltPaymentFragment) currentFragment;
    }
    // The payment is cancelled and the activity closes only when there is no AltPaymentFragment or
    // its handleBack returns false; if handleBack returns true, the user stays on this screen.
    if (fragment == null || !fragment.handleBack()) {
      application.getPaymentManager().cancelPayment();
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    // Releases the link that attachActivity made in onCreate.
    application.getPaymentManager().detachActivity(this);
  }

  @Override
  protected void onResume () {
    super.onResume();
    // The flag is set here and cleared in onStop, so it stays true while the activity is paused
    // but not yet stopped.
    application.setPaymentActivityVisible(true);
  }

  @Override
  protected void onStop () {
    super.onStop();
    application.setPaymentActivityVisible(false);
  }
}
