/*
 * Builds a smart-banner AdView, adds it to the activity's ad container and requests an ad once,
 * during construction. The host activity's lifecycle calls resume, pause and destroy, and pause
 * also hides the container.
 */
package com.dorberia.bottle.shooting.games;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdHelper {

   private final AdView adView;
   private final LinearLayout parent;

   private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

   public AdHelper(Activity activity) {

      // Create an ad.
      adView = new AdView(activity);
      adView.setAdSize(AdSize.SMART_BANNER);
      adView.setAdUnitId(AD_UNIT_ID);
      // The activity layout must contain a LinearLayout with id ad. Otherwise the assignment or
      // addView fails.
      parent = activity.findViewById(R.id.ad);
      parent.addView(adView);

      AdRequest adRequest = new AdRequest.Builder().build();
      // The container is made visible and raised above its sibling views before the ad loads, so
      // the banner is not covered.
      parent.setVisibility(View.VISIBLE);
      parent.bringToFront();
      adView.loadAd(adRequest);
      adView.setBackgroundColor(Color.TRANSPARENT);

   }

   public void resume() {
      parent.setVisibility(View.VISIBLE);
      adView.resume();
   }

   public void pause() {
      parent.setVisibility(View.GONE);
      adView.pause();
   }

   public void destroy() {
      adView.destroy();
   }

}
