/*
 * Builds the home screen and keeps a rewarded video ad object alive across the fragment lifecycle.
 * onCreateView inflates and binds the layout, creates the rewarded ad, requests its first load,
 * tries to load a native ad, and wires the watch-ad and store buttons. onViewCreated then wires
 * the privacy link and the five navigation buttons, and starts the camera animation. The
 * rewardedAd field set in onCreateView is shared by onResume, onPause and onDestroy, which each
 * pass the activity to it, so onCreateView must run before any of them.
 */
package app.collage.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import butterknife.ButterKnife;
import co.valtator.underware.selfiecamera.R;

import app.util.DisplayHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import e.e.b.a.g.a.kn2;
import e.e.b.a.g.a.zh;

/**
 * Home screen. Each button passes a fixed action string to MainActivity.launchAction. The RewardedVideoAdListener
 * callbacks onRewardedVideoAdClosed() and onRewardedVideoAdFailedToLoad(int) both call
 * loadRewardedAd(), so a new load is requested after either
 * one.
 */
public class HomeFragment extends AdFragment implements RewardedVideoAdListener {

    /**
     * These button fields are assigned by findViewById in onViewCreated, so they stay null until
     * that method has run.
     */
    public ImageView cameraButton;
    public ImageView editButton;
    public ImageView collageButton;
    public ImageView scrapbookButton;
    public ImageView folderButton;

    /**
     * Created anew on each onCreateView and cast to zh wherever it is used, so any lifecycle call
     * made before onCreateView hits a null field.
     */
    public RewardedVideoAd rewardedAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, contentView);
        ImageView imageViewAd = (ImageView) contentView.findViewById(R.id.ad_icon);

        FragmentActivity activity = getActivity();
        // Each new view creation replaces the previous ad object held in rewardedAd.
        rewardedAd = kn2.c().a(activity);
        ((zh) rewardedAd).a(this);
        loadRewardedAd();

        // Any exception from the native ad load is caught and dropped, so the rest of the screen
        // is still built and returned.
        try {
           loadNativeAd((FrameLayout) contentView.findViewById(R.id.adContainer));
        } catch (Exception e) {
        }
        // When the boolean call on rewardedAd returns false, the user sees a short toast and
        // nothing else happens.
        contentView.findViewById(R.id.watch_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((zh) rewardedAd).a()) {
                    ((zh) rewardedAd).b();
                } else {
                    Toast.makeText(getActivity(), "video not loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens a fixed store listing URL through a VIEW intent started from this fragment.
        contentView.findViewById(R.id.ad_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp"));
                startActivity(intent);
            }
        });
        return contentView;

    }

    @Override
    public void onResume() {
        ((zh) rewardedAd).c(getActivity());

        // Fragment checks mCalled after onResume and throws SuperNotCalledException when it is
        // false, so setting it here satisfies that check without calling super.onResume().
        mCalled = true;
    }

    @Override
    public void onDestroy() {
        // nativeAd stays null when no native ad was ever delivered, so the destroy call needs this
        // guard.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        ((zh) rewardedAd).a(getActivity());

        // super.onDestroy() runs last, so the ad teardown above still has the activity available.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ((zh) rewardedAd).b(getActivity());

        // The ad object receives the activity before the fragment's own pause handling.
        super.onPause();
    }

    @Override
    public void L() {
    }

    @Override
    public void M() {
    }

    /**
     * As an inner class it reaches the enclosing fragment's getResources() and getActivity(), so
     * it must only fire while the fragment is attached.
     */
    public class PrivacyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse(getResources().getString(R.string.privacy));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a matching handler, startActivity would throw ActivityNotFoundException, so
            // in that case the tap does nothing.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void R() {
    }

    @Override
    public void S() {
    }

    @Override
    public void T() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DisplayHelper helper = DisplayHelper.getInstance();
        DisplayMetrics metrics = helper.getDisplayMetrics(getActivity());
        // Takes the shorter screen side regardless of orientation; a 1080 by 1920 display gives
        // 1080.
        int windowW = Math.min(metrics.widthPixels, metrics.heightPixels);
        // createFromAsset throws a RuntimeException if the asset path, which is case-sensitive,
        // does not match a bundled file.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Courgette-Regular.TTF");

        view.findViewById(R.id.privacy).setOnClickListener(new PrivacyClickListener());

        // The result of getActivity() is cast to MainActivity in every click handler, so any other host
        // throws ClassCastException on tap. The action strings must match what launchAction
        // expects, including "ACTION_SCRAP_BOOK".
        editButton = (ImageView) view.findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).launchAction("EDIT");
            }
        });
        collageButton = (ImageView) view.findViewById(R.id.collage);
        collageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).launchAction("COLLAGE");
            }
        });
        scrapbookButton = (ImageView) view.findViewById(R.id.scrapbook);
        scrapbookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).launchAction("ACTION_SCRAP_BOOK");
            }
        });
        cameraButton = (ImageView) view.findViewById(R.id.camera);
        // The camera animation starts right away, so the icon moves as soon as the view is
        // created.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_camera);
        cameraButton.startAnimation(anim);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).launchAction("CAMERA");
            }
        });

        folderButton = (ImageView) view.findViewById(R.id.folder);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).launchAction("FOLDER");
            }
        });

        // Scales from 1.0 to 1.2 on both axes around the view's center, since both pivots are 0.5
        // relative to itself; a 100 px icon grows to 120 px.
        final ScaleAnimation anim1 = new ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // The inverse of anim1, shrinking from 1.2 back to 1.0 around the same center.
        final ScaleAnimation anim2 = new ScaleAnimation(
                1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        anim1.setDuration(1000);
        anim2.setDuration(1000);
        // Started before the listeners are attached, which is harmless because an animation only
        // reports its end after it has finished running.
        anim1.start();
        // the two scale animations restart each other in turn
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim2.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim1.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedAd();
    }

    /**
     * Nothing is done with the reward item, so watching the video grants nothing on this screen.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loadRewardedAd();
    }

    /**
     * Uses the unit id in R.string.admob_reworded and builds a new AdRequest on each call.
     * It is called at creation, from onRewardedVideoAdClosed() and from
     * onRewardedVideoAdFailedToLoad(int).
     */
    public final void loadRewardedAd() {
        ((zh) rewardedAd).a(getResources().getString(R.string.admob_reworded),
                new AdRequest.Builder().build());
    }
}
