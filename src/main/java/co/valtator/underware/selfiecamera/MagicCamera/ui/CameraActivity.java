/*
 * Runs a selfie camera screen with photo capture, video recording, live filters, beauty levels and
 * a capture countdown. onCreate puts the MagicCameraView into CameraHelper's static fields,
 * creates a new shared CameraController, and binds the buttons to one click listener, the six
 * beauty views to their own listeners and the timer seek bar to a progress listener. The filter,
 * beauty and timer panels slide by translationY: showing one makes the shutter unclickable and
 * hiding one makes it clickable again. The shutter first checks storage permission, then either
 * takes a photo after an optional countdown or toggles recording, depending on captureMode. A
 * photo saved with preview opens the editor through SubActivity and sets the static resumeState to
 * 2, so the next onResume backs out of this screen.
 */
package co.valtator.underware.selfiecamera.MagicCamera.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.activity.AdActivity;
import app.filter.adapter.FilterAdapter;
import app.filter.thumb.FilterThumbs;
import app.util.BitmapLoader;
import app.collage.ui.EditFragment;


import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.MagicCamera.widget.BubbleSeekBar;
import co.valtator.underware.selfiecamera.R;

import com.seu.magicfilter.widget.MagicCameraView;

import lib.camera.core.CameraController;
import camera.filter.FilterType;
import lib.camera.core.helper.CameraHelper;
import lib.camera.core.task.PhotoSaver;

import java.util.ArrayList;

/**
 * All fields are public so the anonymous listeners and inner listener classes below can read and
 * change them directly.
 */
public class CameraActivity extends AdActivity {
    /**
     * Holds the same object as CameraController.instance, which onCreate assigns. Filter, beauty,
     * capture, recording and camera-switch calls all go through it.
     */
    public CameraController cameraController;

    public RecyclerView filterList;
    public FilterAdapter filterAdapter;
    public LinearLayout filterLayout, beautyLayout, timerLayout;
    public ImageView shutterButton, modeButton;
    public TextView countdownText,delayText;
    /**
     * Spins the shutter icon while recording. toggleRecording starts and ends it.
     */
    public ObjectAnimator shutterRotation;
    /**
     * When true, a photo is saved with no callback, the shutter is re-enabled at once and the
     * editor is not opened. It starts false.
     */
    public boolean noPreviewMode = false;
    /**
     * Countdown length in whole seconds, copied from the timer seek bar (0 to 10). A value of 0
     * makes takePhoto save immediately.
     */
    public int timerSeconds = 0;
    /**
     * Flipped only at the end of toggleRecording, after the controller call has returned.
     */
    public boolean recording = false;
    /**
     * 1 means photo and 2 means video. Both the shutter click and the permission result branch on
     * it.
     */
    public int captureMode = 1;
    public Typeface countdownFont;
    /**
     * One listener shared by every button registered in onCreate. It dispatches on the clicked
     * view's id.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_camera_mode:
                    // The mode icon always shows the other mode. Switching to video (2) shows the
                    // camera icon, and switching back to photo (1) shows the video icon.
                    if (captureMode == 1) {
                        captureMode = 2;
                        modeButton.setImageResource(R.mipmap.icon_camera);
                    } else {
                        captureMode = 1;
                        modeButton.setImageResource(R.mipmap.icon_video);
                    }
                    break;
                case R.id.btn_continue:
                    // Opens MainActivity without finishing this screen, so back returns here.
                    startActivity(new Intent(CameraActivity.this, MainActivity.class));
                    break;
                case R.id.btn_camera_beauty:
                    showPanel(beautyLayout);
                    break;
                case R.id.btn_timer:
                    showPanel(timerLayout);
                    break;
                case R.id.btn_camera_closetimer:
                    hidePanel(timerLayout);
                    break;
                case R.id.btn_camera_closebeauty:
                    hidePanel(beautyLayout);
                    break;
                case R.id.btn_camera_filter:
                    Log.e("CALL","Camera Activity");
                    showPanel(filterLayout);
                    break;
                case R.id.btn_camera_closefilter:
                    hidePanel(filterLayout);
                    break;
                case R.id.btn_camera_shutter:
                    // Exceptions thrown by the permission check or the capture are caught so a
                    // click never crashes the screen.
                    try {
                        // The shutter's view id doubles as the request code so
                        // onRequestPermissionsResult can recognise this request. Returning here
                        // skips the capture, which is resumed from that callback only if the
                        // permission is granted.
                        if (ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(CameraActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, view.getId());
                            return;
                        }
                        if (captureMode == 1) {
                            takePhoto();
                        } else {
                            toggleRecording();
                        }
                    }
                    catch (Exception e)
                    {
                        // a failed capture unlocks the shutter that takePhoto locked
                        e.printStackTrace();
                        findViewById(R.id.btn_camera_shutter).setClickable(true);
                    }
                    break;
                case R.id.btn_camera_switch:
                    // Switching between front and back cameras is left entirely to the controller.
                    cameraController.switchCamera();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assigned to filterAdapter.listener in onCreate. It passes the chosen FilterType straight to
     * the controller without keeping it here.
     */
    public FilterAdapter.OnFilterSelectedListener filterSelectListener = new FilterAdapter.OnFilterSelectedListener() {
        @Override
        public void onFilterSelected(FilterType filterType) {
            cameraController.setFilter(filterType);
        }
    };
    /**
     * The six beauty level buttons, indexed 0 to 5. The selected one gets the circle2 background
     * and the rest get circle1. onCreate starts with view 5 highlighted but does not call
     * setBeautyLevel.
     */
    public TextView beautyView5, beautyView4, beautyView3, beautyView2, beautyView1, beautyView0;


    /**
     * Each of the six beauty listener classes follows the same pattern for its own index:
     * highlight its view, reset the other five, then set the controller's beauty level to that
     * index. This one selects level 0.
     */
    public class Beauty0ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            beautyView0.setBackgroundResource(R.mipmap.circle2);
            beautyView1.setBackgroundResource(R.mipmap.circle1);
            beautyView2.setBackgroundResource(R.mipmap.circle1);
            beautyView3.setBackgroundResource(R.mipmap.circle1);
            beautyView4.setBackgroundResource(R.mipmap.circle1);
            beautyView5.setBackgroundResource(R.mipmap.circle1);
            cameraController.setBeautyLevel(0);
        }
    }

    /**
     * Same pattern as Beauty0ClickListener, selecting level 1.
     */
    public class Beauty1ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            beautyView0.setBackgroundResource(R.mipmap.circle1);
            beautyView1.setBackgroundResource(R.mipmap.circle2);
            beautyView2.setBackgroundResource(R.mipmap.circle1);
            beautyView3.setBackgroundResource(R.mipmap.circle1);
            beautyView4.setBackgroundResource(R.mipmap.circle1);
            beautyView5.setBackgroundResource(R.mipmap.circle1);
            cameraController.setBeautyLevel(1);
        }
    }

    /**
     * Same pattern, selecting level 2.
     */
    public class Beauty2ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            beautyView0.setBackgroundResource(R.mipmap.circle1);
            beautyView1.setBackgroundResource(R.mipmap.circle1);
            beautyView2.setBackgroundResource(R.mipmap.circle2);
            beautyView3.setBackgroundResource(R.mipmap.circle1);
            beautyView4.setBackgroundResource(R.mipmap.circle1);
            beautyView5.setBackgroundResource(R.mipmap.circle1);
            cameraController.setBeautyLevel(2);
        }
    }

    /**
     * Same pattern, selecting level 3.
     */
    public class Beauty3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            beautyView0.setBackgroundResource(R.mipmap.circle1);
            beautyView1.setBackgroundResource(R.mipmap.circle1);
            beautyView2.setBackgroundResource(R.mipmap.circle1);
            beautyView3.setBackgroundResource(R.mipmap.circle2);
            beautyView4.setBackgroundResource(R.mipmap.circle1);
            beautyView5.setBackgroundResource(R.mipmap.circle1);
            cameraController.setBeautyLevel(3);
        }
    }

    /**
     * Same pattern, selecting level 4.
     */
    public class Beauty4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            beautyView0.setBackgroundResource(R.mipmap.circle1);
            beautyView1.setBackgroundResource(R.mipmap.circle1);
            beautyView2.setBackgroundResource(R.mipmap.circle1);
            beautyView3.setBackgroundResource(R.mipmap.circle1);
            beautyView4.setBackgroundResource(R.mipmap.circle2);
            beautyView5.setBackgroundResource(R.mipmap.circle1);
            cameraController.setBeautyLevel(4);
        }
    }

    /**
     * Same pattern, selecting level 5, which is the level highlighted when the screen opens.
     */
    public class Beauty5ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            beautyView0.setBackgroundResource(R.mipmap.circle1);
            beautyView1.setBackgroundResource(R.mipmap.circle1);
            beautyView2.setBackgroundResource(R.mipmap.circle1);
            beautyView3.setBackgroundResource(R.mipmap.circle1);
            beautyView4.setBackgroundResource(R.mipmap.circle1);
            beautyView5.setBackgroundResource(R.mipmap.circle2);
            cameraController.setBeautyLevel(5);
        }
    }

    /**
     * Maps seek bar progress straight to seconds, whether or not the change came from the user.
     * onCreate caps progress at 10.
     */
    public class TimerSeekListener implements BubbleSeekBar.OnBubbleSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            timerSeconds = progress;
            // Progress 3, for example, shows the label "3s" and gives takePhoto a three-second
            // countdown.
            delayText.setText(new StringBuilder("").append(timerSeconds).append("s").toString());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public void onBackPressed() {
        // Closes one open panel per press in the order beauty, filter, timer. Only with all three
        // hidden does the press go on to mOnBackPressedDispatcher.onBackPressed().
        if (beautyLayout.getVisibility() == View.VISIBLE) {
            hidePanel(beautyLayout);
        } else if (filterLayout.getVisibility() == View.VISIBLE) {
            hidePanel(filterLayout);
        } else if (timerLayout.getVisibility() == View.VISIBLE) {
            hidePanel(timerLayout);
        } else {
            mOnBackPressedDispatcher.onBackPressed();
        }
        // The slide transition is applied on every back press, including presses that only close a
        // panel.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * The target fragment's class name travels as the Intent action. Extras are attached only when
     * not null.
     */
    @Override
    public void startSubActivity(String className, Bundle extras) {
        Intent resultIntent = new Intent(this, SubActivity.class);
        resultIntent.setAction(className);
        if (extras != null) {
            resultIntent.putExtras(extras);
        }
        startActivity(resultIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        MagicCameraView cameraView = findViewById(R.id.glsurfaceview_camera);
        // These static CameraHelper fields are set from this screen's camera view before the
        // controller is created.
        CameraHelper.context = cameraView.getContext();
        CameraHelper.view = cameraView;
        // Each creation of this activity replaces the static instance with a new controller.
        CameraController.instance = new CameraController();
        cameraController = CameraController.instance;
        filterLayout = findViewById(R.id.layout_filter);
        beautyLayout = findViewById(R.id.layout_beauty);
        timerLayout = findViewById(R.id.layout_timer);
        filterList = findViewById(R.id.filter_listView);
        shutterButton = findViewById(R.id.btn_camera_shutter);
        modeButton = findViewById(R.id.btn_camera_mode);
        countdownText = findViewById(R.id.timertext);
        countdownFont = Typeface.createFromAsset(getAssets(), "fonts/Courgette-Regular.TTF");
        countdownText.setTypeface(countdownFont);
        delayText = findViewById(R.id.textincrease);
        ImageView continue_btn = findViewById(R.id.btn_continue);
        beautyView1 = findViewById(R.id.beauty1);
        beautyView2 = findViewById(R.id.beauty2);
        beautyView3 = findViewById(R.id.beauty3);
        beautyView4 = findViewById(R.id.beauty4);
        beautyView5 = findViewById(R.id.beauty5);
        beautyView0 = findViewById(R.id.beauty0);
        findViewById(R.id.btn_camera_filter).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_closefilter).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_closebeauty).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_closetimer).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_shutter).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_switch).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_mode).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_camera_beauty).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_continue).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_timer).setOnClickListener(buttonClickListener);
        LinearLayout beautyText = findViewById(R.id.fragment_beauty_skin_seekbar);
        BubbleSeekBar timer = findViewById(R.id.fragment_timer_skin_seekbar);
        beautyView0.setBackgroundResource(R.mipmap.circle1);
        beautyView1.setBackgroundResource(R.mipmap.circle1);
        beautyView2.setBackgroundResource(R.mipmap.circle1);
        beautyView3.setBackgroundResource(R.mipmap.circle1);
        beautyView4.setBackgroundResource(R.mipmap.circle1);
        // Initial highlight is on beauty level 5, matching the Beauty5ClickListener look.
        beautyView5.setBackgroundResource(R.mipmap.circle2);
        beautyView0.setOnClickListener(new Beauty0ClickListener());
        beautyView1.setOnClickListener(new Beauty1ClickListener());
        beautyView2.setOnClickListener(new Beauty2ClickListener());
        beautyView3.setOnClickListener(new Beauty3ClickListener());
        beautyView4.setOnClickListener(new Beauty4ClickListener());
        beautyView5.setOnClickListener(new Beauty5ClickListener());
        // Progress is set before the range and before the listener is attached, so this value
        // never reaches TimerSeekListener and delayText is not updated until the first change.
        timer.setProgress(0);
        // Together with progress 0 this gives a range of 0 to 10 seconds.
        timer.setMax(10);
        timer.setOnBubbleSeekBarChangeListener(new TimerSeekListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);
        // Thumbnails come from the static FilterThumbs.filters list. The adapter reports picks
        // through its listener field, set just below.
        filterAdapter = new FilterAdapter(this, FilterThumbs.filters);
        filterList.setAdapter(filterAdapter);
        filterAdapter.listener = filterSelectListener;
        // Rotates the shutter a full turn every 500 ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, so it spins until toggleRecording calls end().
        shutterRotation = ObjectAnimator.ofFloat(shutterButton, "rotation", 0f, 360f);
        shutterRotation.setDuration(500);
        shutterRotation.setRepeatCount(-1);
        Point outSize = new Point();
        // Screen size in pixels, used only for the preview width.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        GLSurfaceView primaryImageView = (MagicCameraView) findViewById(R.id.glsurfaceview_camera);
        RelativeLayout.LayoutParams primaryImageLayoutParams = (RelativeLayout.LayoutParams) primaryImageView.getLayoutParams();
        primaryImageLayoutParams.width = outSize.x;
        // Gives a 3:4 portrait preview with integer arithmetic. A 1080-pixel-wide screen gets 4 *
        // 1080 / 3 = 1440 pixels of height.
        primaryImageLayoutParams.height = 4 * primaryImageLayoutParams.width / 3;
        primaryImageView.setLayoutParams(primaryImageLayoutParams);
        // With the mode button hidden, nothing on screen can move captureMode away from 1, so the
        // shutter takes photos.
        modeButton.setVisibility(View.GONE);
        setTransparentStatusBar(this);
    }
    /**
     * Shrinks a view's layout height from its measured height toward 0, then hides it with GONE on
     * the final frame.
     */
    public static void collapse(final View v) {
        final int h = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams param = v.getLayoutParams();
                    param.height = h - ((int) (h * interpolatedTime));
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is one millisecond per density-independent pixel. A 300-pixel view at density 2
        // collapses in 150 ms.
        a.setDuration((int) (h / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
    public final void hidePanel(final LinearLayout panel) {
        // Slides the panel down by its own height from its resting position. If the panel has not
        // been laid out, getHeight is 0 and it does not move before being hidden.
        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panel, "translationY", 0f, panel.getHeight());
        panelAnim.setDuration(200);
        panelAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ending or cancelling both hide the panel and make the shutter clickable again,
                // so a cancelled animation does not leave the shutter blocked.
                panel.setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_camera_shutter).setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                panel.setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_camera_shutter).setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        panelAnim.start();
    }


    public final void showPanel(final LinearLayout panel) {
        // Starts the panel one full height below its resting place and slides it up into view.
        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panel, "translationY", panel.getHeight(), 0f);
        panelAnim.setDuration(200);
        panelAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The shutter is blocked as soon as a panel starts showing. It stays blocked until
                // hidePanel's animation ends or is cancelled.
                findViewById(R.id.btn_camera_shutter).setClickable(false);
                panel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        panelAnim.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for the shutter's request resumes the capture in the current mode. Any
        // other result, including an empty array, goes to the superclass.
        if (requestCode == R.id.btn_camera_shutter && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (captureMode == 1) {
                takePhoto();
            } else {
                toggleRecording();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The shutter is made unclickable first. It becomes clickable again only after a noPreviewMode
     * save call or inside the save callback, so repeat taps cannot start overlapping captures.
     */
    public final void takePhoto() {
        findViewById(R.id.btn_camera_shutter).setClickable(false);
        // With a countdown, the number is flashed for 400 ms each second. The save happens only
        // after the timer finishes and two more delays pass.
        if (timerSeconds != 0) {
            countdownText.setVisibility(View.VISIBLE);
            // The full count is shown once before the timer starts, so a 3-second delay first
            // flashes "3".
            countdownText.setText("" + timerSeconds);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    countdownText.setVisibility(View.GONE);
                }
            }, 400);
            // Runs timerSeconds * 1000 ms with a tick every second. With the 0 to 10 range this is
            // at most 10,000 ms.
            CountDownTimer timer = new CountDownTimer(timerSeconds * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    countdownText.setVisibility(View.VISIBLE);
                    // Integer division rounds the remaining time down, so 2,950 ms left shows "2".
                    countdownText.setText("" + (millisUntilFinished / 1000));
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            countdownText.setVisibility(View.GONE);
                        }
                    }, 400);
                }

                // After the last tick, waits 500 ms, shows "0" for 300 ms, then saves. The photo
                // is taken about timerSeconds plus 0.8 seconds after the tap.
                public void onFinish() {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            countdownText.setVisibility(View.VISIBLE);
                            countdownText.setText("0");
                            (new Handler()).postDelayed(new Runnable() {
                                public void run() {
                                    countdownText.setVisibility(View.GONE);
                                    if (noPreviewMode) {
                                        cameraController.savePhoto(BitmapLoader.getInstance().getPath(), null);
                                        findViewById(R.id.btn_camera_shutter).setClickable(true);
                                    } else {
                                        cameraController.savePhoto(BitmapLoader.getInstance().getPath(), new PhotoSaver.ImageSelectionCallback() {
                                            @Override
                                            public void onImageSelected(String path) {
                                                findViewById(R.id.btn_camera_shutter).setClickable(true);
                                                ArrayList<String> paths = new ArrayList<>();
                                                paths.add(path);

                                                Bundle extras = new Bundle();
                                                extras.putStringArrayList("selected_images", paths);
                                                extras.putBoolean("Camera", true);
                                                // Set before the editor is launched, so that
                                                // returning to this screen makes onResume back out
                                                // of it.
                                                resumeState = 2;
                                                startSubActivity(EditFragment.class.getName(), extras);
                                            }
                                        });
                                    }
                                }
                            }, 300);
                        }
                    }, 500);
                }
            }.start();
        } else {
            // With no countdown, the save starts at once, with the same noPreviewMode and callback
            // branches as the delayed path.
            if (noPreviewMode) {
                cameraController.savePhoto(BitmapLoader.getInstance().getPath(), null);
                findViewById(R.id.btn_camera_shutter).setClickable(true);
            } else {
                cameraController.savePhoto(BitmapLoader.getInstance().getPath(), new PhotoSaver.ImageSelectionCallback() {
                    @Override
                    public void onImageSelected(String path) {
                        findViewById(R.id.btn_camera_shutter).setClickable(true);
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(path);

                        Bundle extras = new Bundle();
                        extras.putStringArrayList("selected_images", paths);
                        extras.putBoolean("Camera", true);
                        resumeState = 2;
                        startSubActivity(EditFragment.class.getName(), extras);
                    }
                });
            }
        }
    }

    /**
     * Switches recording on and off. The spinner and the controller call come first and the flag
     * flips last, so an exception from the controller leaves recording unchanged and reaches the
     * shutter's catch block.
     */
    public final void toggleRecording() {
        if (recording) {
            // end() jumps the spin to its final rotation of 360 degrees, which looks the same as
            // the icon's starting position.
            shutterRotation.end();
            cameraController.stopRecording();
        } else {
            shutterRotation.start();
            cameraController.startRecording();
        }
        recording = !recording;
    }
    /**
     * Static, so the flag is shared by every instance of this activity. A value of 2 marks a
     * return from the editor started by takePhoto.
     */
    public static int resumeState=0;
    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared before onBackPressed runs, so it acts only once. That call closes an
        // open panel if one is visible, and otherwise passes the press to the back dispatcher.
        if(resumeState ==2)
        {
            resumeState =0;
            onBackPressed();

        }
    }
}
