/*
 * Shows a preview of the saved collage image, whose path arrives in the fragment's arguments, and
 * offers share buttons. createArguments stores the path under the frameLayout key, and onCreate
 * reads it back from that key. onCreateView inflates frag_done, wires the navigation and share
 * buttons, starts a native ad load into adContainer and assigns previewImage. onViewCreated later
 * fills previewImage using Glide. Each app-specific button shares only when that app's package is
 * installed and otherwise shows a message.
 */
package app.collage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import app.util.DisplayHelper;

import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.R;

public class ShareFragment extends AdFragment {
    public ImageView previewImage;
    public ImageView backButton;
    public ImageView homeButton;
    public TextView titleText;
    /**
     * Path of the saved image, read from the arguments in onCreate and used by every share button.
     */
    public String imagePath;
    public DisplayHelper shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, normally from createArguments; a missing frameLayout key
        // leaves imagePath null.
        imagePath = mArguments.getString("frameLayout");
        shareHelper = DisplayHelper.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Loading happens here rather than in onCreateView, because previewImage is assigned there
        // before this runs. request.placeholderId is set to the white_alpha color resource.
        GenericRequestBuilder request = Glide.with(activity).load(imagePath);
        request.placeholderId = R.color.white_alpha;
        // Glide loads the file asynchronously and shows the placeholder colour until the image
        // arrives.
        request.into(previewImage);
    }

    /**
     * Builds the bundle this fragment needs; the key must match the one onCreate reads.
     */
    public static Bundle createArguments(String imagePath) {
        Bundle arguments = new Bundle();
        arguments.putString("frameLayout", imagePath);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.frag_done, container, false);
        // ButterKnife binding runs first, and the views used below are then looked up directly by
        // id.
        ButterKnife.bind(this, convertView);
        titleText=convertView.findViewById(R.id.activity_title);
        titleText.setText("Share Image");
        {
            // The done_effect view is reused as a home button that starts MainActivity without
            // extra flags.
            this.homeButton = convertView.findViewById( R.id.done_effect);
            homeButton.setImageResource(R.drawable.home_select);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareFragment.this.startActivity(new Intent(ShareFragment.this.getActivity(), MainActivity.class));
                }
            });

        }
        {
            this.backButton = convertView.findViewById( R.id.btn_home_back);
            backButton.setImageResource(R.drawable.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back is left to the activity's own back handling.
                    ShareFragment.this.getActivity().onBackPressed();
                }
            });

        }
        // Any exception from finding the container or loading the native ad is caught and dropped,
        // so the rest of the screen still gets built.
        FrameLayout adContainer = null;
        try {
            adContainer =  convertView.findViewById(R.id.adContainer);
            loadNativeAd(adContainer);
        } catch (Exception e) {

        }

        // onViewCreated and the not-installed messages below both depend on this view being
        // assigned.
        previewImage = convertView.findViewById(R.id.imageView);

        convertView.findViewById(R.id.shareInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                // Every app button follows this pattern: check that the package is installed and
                // share the image to it; otherwise show a string-resource message anchored on
                // previewImage.
                if (shareHelper.isAppInstalled(context, "com.instagram.android")) {
                    shareHelper.shareImage(context, imagePath, "com.instagram.android");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.instagram_not_installed));
                }
            }
        });

        // This button and the ones after it repeat that pattern, each with its own package and
        // message resource.
        convertView.findViewById(R.id.sharewhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (shareHelper.isAppInstalled(context, "com.whatsapp")) {
                    shareHelper.shareImage(context, imagePath, "com.whatsapp");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.whatsapp_not_installed));
                }
            }
        });
        convertView.findViewById(R.id.shareFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (shareHelper.isAppInstalled(context, "com.facebook.katana")) {
                    shareHelper.shareImage(context, imagePath, "com.facebook.katana");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.facebook_not_installed));
                }
            }
        });
        convertView.findViewById(R.id.shareTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (shareHelper.isAppInstalled(context, "com.twitter.android")) {
                    shareHelper.shareImage(context, imagePath, "com.twitter.android");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.twitter_not_installed));
                }
            }
        });
        convertView.findViewById(R.id.shareMail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (shareHelper.isAppInstalled(context, "com.google.android.gm")) {
                    shareHelper.shareImage(context, imagePath, "com.google.android.gm");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.gmail_not_installed));
                }
            }
        });
        convertView.findViewById(R.id.sharemessanger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (shareHelper.isAppInstalled(context, "com.facebook.orca")) {
                    shareHelper.shareImage(context, imagePath, "com.facebook.orca");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.messanger_not_installed));
                }
            }
        });
        convertView.findViewById(R.id.shareallo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (shareHelper.isAppInstalled(context, "com.google.android.apps.fireball")) {
                    shareHelper.shareImage(context, imagePath, "com.google.android.apps.fireball");
                } else {
                    shareHelper.showMessage(previewImage, context.getString(R.string.allo_not_installed));
                }
            }
        });
        convertView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the package and skips the install check that the other buttons
                // make.
                shareHelper.shareImage(getActivity(), imagePath, null);
            }
        });
        // Done returns to MainActivity instead of stepping back through the screens.
        convertView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities
                // above an existing MainActivity. The home button at 558 starts MainActivity
                // without this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Releases the native ad, then hands off to AdFragment.onDestroy, which detaches the
     * interstitial listener.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
