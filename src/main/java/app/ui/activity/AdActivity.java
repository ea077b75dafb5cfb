/*
 * An activity that loads Google Mobile Ads into containers that callers pass in, and that handles
 * one options menu shared by its screens. onCreate requests an interstitial ad. trackActivityStart
 * counts calls in Application.counter and, when the count reaches 1, shows the held interstitial
 * and requests the next one. The native and banner loaders each take a ViewGroup and set it
 * VISIBLE or GONE from their ad callbacks. The native path keeps one UnifiedNativeAd in a field,
 * destroying it when a new ad replaces it and again in onDestroy. onCreateOptionsMenu stores four
 * menu items so the setXxxItemVisible methods can toggle them later, and onOptionsItemSelected
 * opens confirm dialogs for fragments tagged by class name, the way showFragment adds them.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.collage.ui.ClearConfirmListener;
import app.collage.ui.EditFragment;
import app.collage.ui.GalleryFragment;
import app.preframe.PathShape;

import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.Application;
import co.valtator.underware.selfiecamera.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.internal.Preconditions;

import e.e.b.a.d.p.d_2;
import e.e.b.a.g.a.al2;
import e.e.b.a.g.a.il2;
import e.e.b.a.g.a.j5;
import e.e.b.a.g.a.kn2;
import e.e.b.a.g.a.lb;
import e.e.b.a.g.a.p2;
import e.e.b.a.g.a.xj2;
import e.e.b.a.g.a.z4;

public class AdActivity extends AppCompatActivity {
    public static PathShape sharedSettings;

    public static int sharedCounter = 0;
    /**
     * Assigned in onCreateOptionsMenu and null until the menu exists, which is why every
     * setXxxItemVisible method checks for null first.
     */
    public MenuItem doneItem;
    public MenuItem homeItem;
    public MenuItem resetItem;
    public MenuItem deleteItem;

    /**
     * The one native ad now on screen. loadNativeAd's listener destroys it before replacing it,
     * and onDestroy destroys it at the end.
     */
    public UnifiedNativeAd nativeAd;


    /**
     * Binds each asset view of the inflated admob_native_ad layout to the ad, then fills it.
     * Optional text assets and the rating that are null become INVISIBLE and keep their layout
     * space, while a missing icon becomes GONE and frees its space. The headline is set with no
     * null check.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));


        // All asset views are registered and filled before setNativeAd at the end, which is the
        // order the Google Mobile Ads native API expects.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Example: an ad with no body text leaves the body view INVISIBLE, so the views laid out
        // after it do not move.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        // The icon is read through field c of z4, so the ad passed in must be a z4; any other ad
        // throws ClassCastException here.
        z4 nativeAdImpl = (z4) nativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // getStarRating returns a Double, and floatValue converts it for the RatingBar; a rating
        // of 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);


        // The lifecycle callback is attached only when the ad carries video; its onVideoEnd does
        // nothing.
        VideoController videoController = nativeAd.getVideoController();


        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                }
            });
        }
    }

    /**
     * Configures builder in a fixed order (the loaded-ad listener, then the native options, then
     * the AdListener), then builds one AdLoader and sends a single request. Every call creates a
     * new builder, a new set of listeners and a new loader. container must be non-null, because it
     * is made visible before any ad work starts.
     */
    public void loadNativeAd(final ViewGroup container) {

        // The ad unit id comes from string resources, so each build flavour or locale can supply
        // its own.
        String NATIVE_AD_ID = getResources().getString(R.string.admob_native);
        Preconditions.checkNotNull(AdActivity.this, "context cannot be null");
        il2 builder = al2.j.b.a(
                AdActivity.this, NATIVE_AD_ID , new lb());

        // The container is shown before loading starts and hidden again from onAdFailedToLoad(int)
        // on failure.
        container.setVisibility(View.VISIBLE);
        OnUnifiedNativeAdLoadedListener listener = new OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The previously held ad is destroyed before the field is overwritten, so only
                // the newest ad is held; onDestroy does the same for the last one.
                if (AdActivity.this.nativeAd != null) {
                    AdActivity.this.nativeAd.destroy();
                }
                AdActivity.this.nativeAd = nativeAd;

                // Inflated with a null parent, so layout params on the root of admob_native_ad are
                // not applied; addView below gives it the container's default params.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_native_ad, null);
                populateNativeAdView(nativeAd, adView);
                // The old views are removed first, so the container holds exactly one ad view
                // after each load.
                container.removeAllViews();
                container.addView(adView);
            }
        };
        try {
            // Never runs; keeps the RemoteException handler valid for the compiler.
            if (false) {
                throw (RemoteException) null;
            }
            builder.a(new j5(listener));
        } catch (RemoteException e) {
            d_2.c("Failed to add google native ad listener", e);
        }


        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in native ads starts with sound instead of muted.
        videoOptionsBuilder.startMuted = false;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions adOptions = adOptionsBuilder.build();

        try {
            if (false) {
                throw (RemoteException) null;
            }
            builder.a(new p2(adOptions));
        } catch (RemoteException e) {
            d_2.c("Failed to specify native ad options", e);
        }


        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only hides the container; nothing here retries, so the space stays
                // collapsed until reloadNativeAd is called again.
                container.setVisibility(View.GONE);
            }
        };
        try {
            if (false) {
                throw (RemoteException) null;
            }
            builder.a(new xj2(adListener));
        } catch (RemoteException e) {
            d_2.c("Failed to set AdListener.", e);
        }

        AdLoader adLoader = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader = new AdLoader(AdActivity.this, builder.c1());
        } catch (RemoteException e) {
            d_2.b("Failed to build AdLoader.", e);
        }
        // A single request is made, and the result arrives through the listeners attached above.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Routes menu clicks. Reset and delete show confirm dialogs for their fragments, home and done
     * return to MainActivity, the toolbar Up button runs onBackPressed, and every other item goes
     * to super.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();

        // The reset and delete branches return true even when their fragment is absent or isVisible() is
        // false, so the item never reaches super.
        if (i == R.id.action_reset) {
            // Fragments are looked up by class name as the tag, which matches showFragment: it
            // uses the same string both as the tag and as the class to instantiate.
            EditFragment editFragment = (EditFragment)getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
            if (editFragment != null && editFragment.isVisible()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(editFragment.getActivity());
                // The dialog is set up by writing straight into builder.P instead of through
                // setters. The negative button has a null listener, so Cancel just dismisses the
                // dialog.
                builder.P.mTitle = editFragment.getString(R.string.do_you_want_to_reset_all_changes);
                builder.P.mMessage = editFragment.getString(R.string.all_changes_will_be_deleted);
                AlertController.AlertParams params = builder.P;
                params.mNegativeButtonText = editFragment.getString(R.string.cancel);
                AlertController.AlertParams cancelParams = builder.P;
                cancelParams.mNegativeButtonListener = null;
                String okText = editFragment.getString(R.string.ok);
                ClearConfirmListener clearConfirmListener = new ClearConfirmListener(editFragment);
                AlertController.AlertParams okParams = builder.P;
                okParams.mPositiveButtonText = okText;
                // OK hands control to ClearConfirmListener, which is built around the edit
                // fragment that was found.
                okParams.mPositiveButtonListener = clearConfirmListener;
                builder.create().show();
            }
            return true;

        } else if (i == R.id.action_delete) {
            final GalleryFragment galleryFragment = (GalleryFragment)getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
            if (galleryFragment != null && galleryFragment.isVisible()) {
                // This branch uses the framework android.app.AlertDialog, while the reset branch
                // uses the appcompat one.
                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(galleryFragment.getActivity());
                builder2.setTitle(galleryFragment.getString(R.string.do_you_want_to_delete));
                builder2.setMessage(galleryFragment.getString(R.string.this_photo_will_deleted_permanently));
                builder2.setNegativeButton(galleryFragment.getString(R.string.cancel), null);
                builder2.setPositiveButton(galleryFragment.getString(R.string.ok),  galleryFragment.new DeleteConfirmListener());
                builder2.show();
            }
            return true;

        } else if (i != R.id.action_home && i != R.id.action_done) {
            if (i == android.R.id.home) {
                onBackPressed();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        } else {
            Intent intent = new Intent(AdActivity.this, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished and it comes to the front instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AdActivity.this.startActivity(intent);
            return true;
        }
    }

    /**
     * Null until the first interstitial load succeeds, then replaced only by later successful
     * loads.
     */
    public InterstitialAd interstitialAd;

    /**
     * interstitialAd is assigned only inside the listener's onAdLoaded(), never here, so right
     * after this call the field still holds the earlier ad or null.
     */
    public void loadInterstitialAd() {

        // The completion listener is empty and is not awaited, so the interstitial request below
        // starts at once.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        kn2.c().a(this, null, initializationListener);

        InterstitialAd interstitial= new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_intrestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only an ad that loaded successfully is stored, so showInterstitialAd never sees
                // one that failed.
                AdActivity.this.interstitialAd = interstitial;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
    /**
     * Shows the held ad if there is one, and in every case starts a new load, so a newer ad can
     * take its place once it arrives.
     */
    public void showInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }


    /**
     * tag is also the fragment class name passed to Fragment.instantiate. Any fragment already
     * under that tag is removed in its own transaction first, then a new instance is added to
     * R.id.content_main. If tagBackStack is non-null, the add goes on the back stack under that
     * name, so pressing Back undoes it.
     */
    public void showFragment(String tag, String tagBackStack, Bundle extras) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        Fragment newFrag;
        if (fragment != null) {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            removeTransaction.remove(fragment);
            removeTransaction.commit();
        }

        // Fragment.instantiate builds the fragment by reflection from the class name and needs a
        // public no-arg constructor; extras become its arguments.
        newFrag = Fragment.instantiate(this, tag, extras);
        if (tagBackStack != null) {
            FragmentTransaction backStackTransaction = getSupportFragmentManager().beginTransaction();
            backStackTransaction.add(R.id.content_main, newFrag, tag);
            // Sets mAddToBackStack and mName directly, after the same allowed check that
            // addToBackStack performs, so the effect matches addToBackStack(tagBackStack).
            if (!backStackTransaction.mAllowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            } else {
                backStackTransaction.mAddToBackStack = true;
                backStackTransaction.mName = tagBackStack;
                // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add
                // may be lost if the activity is later restored.
                backStackTransaction.commitAllowingStateLoss();
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_main, newFrag, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A static helper for any Activity; it does nothing below API 21. It makes the status and
     * navigation bars transparent and sets the statusbar drawable as the window background that
     * shows behind them.
     */
    @TargetApi(21)
    public static void setTransparentStatusBar(Activity targetActivity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = targetActivity.getWindow();
            Drawable background = targetActivity.getResources().getDrawable(R.drawable.statusbar);

            // This flag must be set for setStatusBarColor and setNavigationBarColor to have any
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(targetActivity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(targetActivity.getResources().getColor(android.R.color.transparent));

            window.setBackgroundDrawable(background);
        }
    }



    /**
     * Appends a new AdView on each call without removing earlier ones; reloadBannerAd clears the
     * container first. The container is hidden on failure and shown again on a successful load.
     */
    public void loadBannerAd(ViewGroup container) {

        // A final copy, so the anonymous listener below can capture the container.
        final ViewGroup mContainer = container;
        AdView adView = new AdView(this);
        // MATCH_PARENT is -1, which AdSize treats as full width; the height is 60 dp.
        adView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(adView, adParams);

        // Container visibility follows the ad: GONE from onAdFailedToLoad(LoadAdError) on failure,
        // VISIBLE again from onAdLoaded().
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {

            }


            @Override
            public void onAdLoaded() {
                mContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Starts SubActivity with the given action string; extras are copied only when non-null.
     */
    public void startSubActivity(String action, Bundle extras) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        // overridePendingTransition must come right after startActivity so the slide animation
        // applies to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void startSubActivityForResult(String action, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (extras != null)
            intent.putExtras(extras);
        // The result comes back to this activity's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    public void setDeleteItemVisible(boolean visible) {
        if (deleteItem != null)
            deleteItem.setVisible(visible);
    }

    public void setDoneItemVisible(boolean visible) {
        if (doneItem != null)
            doneItem.setVisible(visible);
    }


    /**
     * Clearing first keeps one AdView in the container, since loadBannerAd itself only appends.
     */
    public void reloadBannerAd(ViewGroup container) {
        if (container != null)
            container.removeAllViews();
        loadBannerAd(container);
    }
    public void setHomeItemVisible(boolean visible) {
        if (homeItem != null)
            homeItem.setVisible(visible);
    }

    /**
     * Same pattern as reloadBannerAd, though loadNativeAd also clears the container when an ad
     * arrives.
     */
    public void reloadNativeAd(ViewGroup container) {
        if (container != null)
            container.removeAllViews();
        loadNativeAd(container);
    }

    public void setResetItemVisible(boolean visible) {
        if (resetItem != null)
            resetItem.setVisible(visible);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Application();
        // The interstitial is requested at creation so it may have loaded by the first
        // trackActivityStart call.
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // findItem returns null for any id missing from menu_main, and the visibility setters skip
        // those items.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        doneItem = menu.findItem(R.id.action_done);
        homeItem = menu.findItem(R.id.action_home);
        resetItem = menu.findItem(R.id.action_reset);
        deleteItem = menu.findItem(R.id.action_delete);
        return true;
    }

    /**
     * The interstitial listener is cleared and the held native ad destroyed before super.onDestroy
     * runs.
     */
    @Override
    public void onDestroy() {
        // The listener captures this activity, so clearing it stops callbacks from reaching a
        // destroyed activity.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * These lifecycle overrides only call super and keep no ad state of their own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The interstitial is requested when the counter reaches 1, and the counter then starts
     * again from 0.
     */
    public void trackActivityStart() {
        // Trace: if the counter is 0 on entry, it becomes 1, is reset to 0 and the ad is shown, so
        // every call shows. If the counter is 1 or more on entry, it only grows and the branch is
        // never taken.
        Application.counter++;
        // Logged at error level under the tag comman_count, so the count appears even when lower
        // log levels are filtered out.
        Log.e("comman_count", "BaseActivity : " + Application.counter);
        if (1 == Application.counter) {
            Application.counter = 0;
            Log.e("comman_count", "BaseActivity : show" + Application.counter);
            showInterstitialAd();
        }
    }
}
