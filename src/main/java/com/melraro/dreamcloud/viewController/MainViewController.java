/*
 * Drives the app's main screen. It binds a MainViewModel and DownloadViewModel to the inflated
 * layout, hosts a player child controller, and lazily adds mixer and alarm time-picker child
 * controllers in overlay containers. Play requests from the player pass through a network check
 * before the view model is told to play. The view model's property callbacks then run the fade
 * animations and reload the background image. Each background load also yields a scaled, darkened,
 * blurred copy that is kept in bgViewBitmap and handed to both overlays, while sharing, a
 * first-run privacy dialog, storage permission and Umeng events sit alongside this flow.
 */
package com.melraro.dreamcloud.viewController;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.enrique.stackblur.StackBlurManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.melraro.base.ViewController;
import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.activity.AudioListActivity;
import com.melraro.dreamcloud.activity.PiloActivity;
import com.melraro.dreamcloud.activity.SettingActivity;
import com.melraro.dreamcloud.activity.WebActivity;
import com.melraro.dreamcloud.databinding.ActivityMainBinding;
import com.melraro.dreamcloud.define.DJException;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.util.NetUtil;
import com.melraro.dreamcloud.util.ToastUtil;
import com.melraro.dreamcloud.viewModel.DownloadViewModel;
import com.melraro.dreamcloud.viewModel.MainViewModel;
import com.melraro.dreamcloud.widget.DialogView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MainViewController extends ViewController {
    private static final String TAG = "MainViewController";
    /**
     * Length in milliseconds of the fades run when playback starts or stops.
     */
    private static final int PLAY_MASK_DURATION = 2500;
    /**
     * Length in milliseconds of the mixer fades, and of the delay before a newly blurred
     * background is handed out.
     */
    private static final int POP_MASK_DURATION = 500;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1500;

    /**
     * Data-binding object for the main layout; both view models are set on it in onCreateView.
     */
    private ActivityMainBinding binding;
    private MainViewModel mainVM;
    private DownloadViewModel downloadVM;

    // Bind resources
    @BindView(R.id.alarmTimeText) View alarmTimeText;
    @BindView(R.id.rl_bottomBar) ViewGroup bottomBar;
    @BindView(R.id.btnAlarm) View btnAlarm;
    @BindView(R.id.btnDownload) View btnDownload;
    @BindView(R.id.btnShare) View btnShare;
    @BindView(R.id.fl_mixerContainer) ViewGroup mixerContainer;
    /**
     * Dark overlay whose alpha moves between 0 and 0.6 as playback starts and stops.
     */
    @BindView(R.id.relativeLayout_backgroundMask) View viewBgMask;
    @BindView(R.id.frameLayout_timerpicker) ViewGroup timerPickerContainer;
    /**
     * Shows the current audio's background picture; its measured size and position also set the
     * size of the blurred copy.
     */
    @BindView(R.id.imageView_audioBackground) SimpleDraweeView dvAudioBackground;
    @BindView(R.id.time) TextView textTime;

    /**
     * Latest blurred background, shared with the mixer and time-picker overlays; this controller
     * recycles it when it is replaced and on destroy.
     */
    private Bitmap bgViewBitmap;
    private Unbinder unbinder;

    private PlayerViewController playerViewController;
    private MixerViewController mixerViewController;
    private TimePickerViewController alarmTimePickerViewController;

    /**
     * One dialog of this kind is kept at a time: an existing one is dismissed before a new one is
     * shown.
     */
    DialogView dialogView;
    /**
     * Kept in a field so the positive button's listener can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog;

    // 申请读写SD卡权限
    private Subscriber subscriber;

    /**
     * Built on the first share click and reused for later clicks.
     */
    private ShareAction shareAction;
    private UMShareListener shareListener;

    /**
     * Shows a short toast when a share succeeds or fails; start and cancel are ignored. The
     * context is held through a WeakReference, so this listener alone does not keep it reachable.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<Context> context;

        private CustomShareListener(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(this.context.get(),"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(this.context.get(),"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View models are created through ViewModelMgr and removed from it again in onDestroy. The
        // property callback is registered at once, so every later property change drives the
        // animations and the background reload.
        mainVM = ViewModelMgr.createViewModel(MainViewModel.class, getContext());
        mainVM.addOnPropertyChangedCallback(onPropertyChangedCallback);

        downloadVM = ViewModelMgr.createViewModel(DownloadViewModel.class, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot true, so the layout is added to container directly; the view
        // models from onCreate must already exist when they are set here.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_main, container, true);
        binding.setMainVM(mainVM);
        binding.setDownloadVM(downloadVM);
        View view = binding.getRoot();

        // ButterKnife binding must follow inflation; the Unbinder is released at the end of
        // onDestroy.
        unbinder = ButterKnife.bind(this, view);

        playerViewController = new PlayerViewController();
        playerViewController.setOnClickListener(onClickListener);
        // A player controller is created each time the view is built and placed in the player
        // container; its listener routes play requests through the network check.
        getViewControllerManager().add(R.id.rl_playerContainer, playerViewController);

        // Show the privacy dialog until the user has agreed to it
        if (CacheDiskStaticUtils.getString("is_show")==null) {
            showPrivacyDialog();
        }

        return view;
    }

    /**
     * Builds a non-cancelable agreement dialog. Agreeing stores "true" under the same key tested
     * in onCreateView, so the dialog is not shown again; declining exits the app. The button
     * inside the content opens WebActivity without closing the dialog.
     */
    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = View.inflate(getContext(), R.layout.content_view, null);

        TextView contentTv = inflate.findViewById(R.id.content_tv);
        contentTv.setText("您还可能会不时向我们提供其他个人数据，或者授予我们您收集其他个人数据的许可。例如为您提供更多功能或内容时。\n\n我们将在您已同意第三方或将云梦进行该数据共享的地方，或在云梦有合法利益使用这些个人数据以便为您服务的地方使用这些个人数据。");
        Button btn = inflate.findViewById(R.id.privacy_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(WebActivity.class);
            }
        });

        alertDialog = builder.setTitle("用户协议和隐私政策")
                .setView(inflate)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        CacheDiskStaticUtils.put("is_show", "true");
                    }
                }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.exitApp();
                    }
                }).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Data is queried only while no audio is loaded, so coming back to this screen does not
        // query again.
        if (mainVM.getCurrentAudio() == null) {
            mainVM.queryData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // startTimer here and stopTimer in onPause run as a pair, so the timer runs only while the
        // screen is resumed.
        mainVM.startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        mainVM.stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view models are removed from ViewModelMgr first. The callback is detached before
        // destroy, so no property change reaches the animations once mainVM is null.
        ViewModelMgr.removeViewModel(MainViewModel.class);
        ViewModelMgr.removeViewModel(DownloadViewModel.class);

        mainVM.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        mainVM.destroy();
        mainVM = null;
        downloadVM = null;

        // Listeners are cleared while the bound views are still reachable, before unbind at the
        // end.
        playerViewController.setOnClickListener(null);
        mixerContainer.setOnClickListener(null);

        // The blurred bitmap belongs to this controller, so it is freed here unless it is already
        // recycled.
        if (bgViewBitmap != null && !bgViewBitmap.isRecycled()) {
            bgViewBitmap.recycle();
        }

        // Unbinding comes after every use of bound views in this method.
        unbinder.unbind();

        // Releases Umeng share resources held for this context.
        UMShareAPI.get(getContext()).release();
    }

    /**
     * Back closes an open overlay first and saves its state, and the time picker takes priority
     * over the mixer. Otherwise a first press shows a toast and records the time, and a second
     * press within 2000 ms finishes. For example, presses at 10,000 and 11,500 ms exit, while
     * presses at 10,000 and 12,500 ms only show the toast again. Every path returns true, so back
     * is always consumed here.
     */
    @Override
    public boolean onBackPressed () {
        if (timerPickerContainer.getVisibility() == View.VISIBLE) {
            alarmTimePickerViewController.save();
            hideTimePicker();
            return true;
        } else if (mixerContainer.getVisibility() == View.VISIBLE) {
            mixerViewController.save();
            hideMixer();
            return true;
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.makeText(getContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
    }

    /**
     * Opens the audio list with a custom enter animation; getContext is cast to Activity for
     * overridePendingTransition, so these handlers expect an Activity context.
     */
    @OnClick(R.id.rl_bottomBar) void onBottomBarClick() {
        Intent intent = new Intent(getContext(), AudioListActivity.class);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.audio_list_activity_open, 0);
    }

    @OnClick(R.id.btnSetting) void onSettingClick() {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.shop_activity_open, 0);
    }

    @OnClick(R.id.btnPilo) void onPiloClick() {
        // The Umeng event is sent before the activity is opened.
        MobclickAgent.onEvent(getContext(),"click_pilo_button");

        Intent intent = new Intent(getContext(), PiloActivity.class);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.shop_activity_open, 0);
    }

    @OnClick(R.id.btnDownload) void onDownloadBtnClick() {
        // Only two states act: not downloaded starts a download and downloading stops it. Any
        // other status is logged and ignored.
        int status = downloadVM.getAudioDownloadStatus();
        Log.d(TAG, "onDownloadBtnClick, AudioDownloadStatus:" + status);

        switch (status) {
            case DownloadViewModel.AudioDownloadStatusNotDownloaded:
                downloadVM.startDownload();
                break;
            case DownloadViewModel.AudioDownloadStatusDownloading:
                downloadVM.stopDownload();
                break;
            default:
                break;
        }
    }

    /**
     * The mixer controller is created and added once and given the current blurred bitmap, which
     * is still null if no background has been processed yet. Later bitmaps reach it from
     * bgPostprocessor. Reopening only resets its view state.
     */
    @OnClick(R.id.btnMixer) void onMixerBtnClick() {
        if (mixerViewController == null) {
            mixerViewController = new MixerViewController();
            mixerViewController.setBlurringBitmap(bgViewBitmap);
            mixerViewController.setOnClickListener(new MixerViewController.OnClickListener() {
                @Override
                public void onClick() {
                    hideMixer();
                }
            });
            getViewControllerManager().add(R.id.fl_mixerContainer, mixerViewController);
        } else {
            mixerViewController.resetViewState();
        }

        showMixer();
    }

    @OnClick(R.id.btnAlarm) void onAlarmSettingBtnClick() {
        // Created and added once like the mixer, but reopening does not reset its state.
        if (alarmTimePickerViewController == null) {
            alarmTimePickerViewController = new TimePickerViewController();
            alarmTimePickerViewController.setBlurringBitmap(bgViewBitmap);
            alarmTimePickerViewController.setOnClickListener(new TimePickerViewController.OnClickListener() {
                @Override
                public void onClick() {
                    hideTimePicker();
                }
            });
            getViewControllerManager().add(R.id.frameLayout_timerpicker, alarmTimePickerViewController);
        }

        showTimePicker();
    }

    @OnClick(R.id.btnShare) void onShareClick () {
        if (shareAction == null) {
            initShareAction();
        }

        // A new board config is built on each click, with no item backgrounds, cancel button or
        // indicator.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(false);
        config.setIndicatorVisibility(false);

        shareAction.open(config);
    }

    /**
     * Emits one null and completes when playback may go ahead, or errors with a DJException. Local
     * files skip the check. Type -1 errors with code 1 and type 1 proceeds at once. Any other type
     * shows a confirm dialog, where confirming proceeds and cancelling errors with code 0. The
     * body runs only on subscribe, and the dialog case finishes later from the dialog's buttons.
     */
    private rx.Observable checkNetwork () {
        return rx.Observable.create(subscriber -> {
            if (this.isLocalAudio()) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                int type = NetUtil.getAPNType(getContext());
                if (type == -1) {
                    subscriber.onError(new DJException(1));
                    subscriber.onCompleted();
                } else if(type != 1){
                    if(dialogView!=null) dialogView.dismiss();
                    dialogView = new DialogView(getContext(), R.style.WifiDialog);

                    dialogView.show();
                    dialogView.setNetDialog(new DialogView.OnConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            dialogView.dismiss();
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onCancelClick() {
                            dialogView.dismiss();
                            subscriber.onError(new DJException(0));
                            subscriber.onCompleted();
                        }
                    });
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Replaces any open dialog with one that shows the play failure.
     */
    private void showPlayError() {
        if(dialogView!=null) dialogView.dismiss();
        dialogView = new DialogView(getContext(), R.style.WifiDialog);

        dialogView.show();
        dialogView.setPlayFail();
    }

    /**
     * Local means FileUtil finds a file for the current audio; this decides whether the network
     * check is skipped and which play type is reported.
     */
    private boolean isLocalAudio() {
        return FileUtil.localAudioFileExist(getContext(), mainVM.getCurrentAudio());
    }

    private PlayerViewController.OnClickListener onClickListener =
            new PlayerViewController.OnClickListener() {

        @Override
        public boolean onClick(boolean isPlaying) {
            // A pause goes to the view model at once, and the method returns true. A play returns
            // false right away; the view model and player state are set only after checkNetwork
            // emits, and the play event is sent then. The error handler casts to DJException, the
            // only type checkNetwork emits.
            Log.e(TAG, String.format("PlayerViewController onClick, %b", isPlaying));
            if(!isPlaying){
                mainVM.setPlaying(isPlaying);
                return true;
            } else {
                checkNetwork().subscribe(
                    voidValue -> {
                        mainVM.setPlaying(isPlaying);
                        playerViewController.setState(isPlaying);
                        upload2UmengPlayEvent();
                    }, e -> {
                        // Code 0 means the user cancelled playing
                        if (((DJException) e).getCode() != 0) {
                            showPlayError();
                        }
                    }
                );
                return false;
            }
        }
    };

    private Observable.OnPropertyChangedCallback onPropertyChangedCallback =
        new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A playing change runs the start or stop fade. A currentAudio change passes the new
            // audio to the download view model and reloads the background, which also yields a new
            // blurred copy.
            switch (propertyId) {
                case BR.playing:
                    if (mainVM.isPlaying()) {
                        startPlayAudioAnimation();
                    } else {
                        startStopAudioAnimation();
                    }
                    break;

                case BR.currentAudio:
                    downloadVM.setCurrentAudio(mainVM.getCurrentAudio());
                    initBgView();

                    break;
            }
        }
    };

    /**
     * Fades the mask in to 0.6 and fades out the bottom bar, three buttons and the alarm time text
     * together over 2500 ms. Only the mask's listener acts: when it ends, the bar and buttons are
     * set GONE, while the alarm time text stays VISIBLE at alpha 0.
     */
    private void startPlayAudioAnimation() {
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(viewBgMask, "alpha", 0f, 0.6f);
        ObjectAnimator bottomBarAnim = ObjectAnimator.ofFloat(bottomBar, "alpha", 1f, 0f);
        ObjectAnimator dLBtnAnim = ObjectAnimator.ofFloat(btnDownload, "alpha", 1f, 0f);
        ObjectAnimator alarmSettingBtnAnim = ObjectAnimator.ofFloat(btnAlarm, "alpha", 1f, 0f);
        ObjectAnimator shareBtnAnim = ObjectAnimator.ofFloat(btnShare, "alpha", 1f, 0f);
        ObjectAnimator alarmTimeTextAnim = ObjectAnimator.ofFloat(alarmTimeText, "alpha", 1f, 0f);

        maskAnim.setDuration(PLAY_MASK_DURATION);
        bottomBarAnim.setDuration(PLAY_MASK_DURATION);
        dLBtnAnim.setDuration(PLAY_MASK_DURATION);
        alarmSettingBtnAnim.setDuration(PLAY_MASK_DURATION);
        shareBtnAnim.setDuration(PLAY_MASK_DURATION);
        alarmTimeTextAnim.setDuration(PLAY_MASK_DURATION);

        maskAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stopped before the fade ended: the stop animation has shown the controls again.
                if (mainVM == null || !mainVM.isPlaying()) return;
                bottomBar.setVisibility(View.GONE);
                btnDownload.setVisibility(View.GONE);
                btnAlarm.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        maskAnim.start();
        bottomBarAnim.start();
        dLBtnAnim.start();
        alarmSettingBtnAnim.start();
        shareBtnAnim.start();
        alarmTimeTextAnim.start();
    }

    /**
     * Reverses the play fades. The views are made VISIBLE when the mask animation starts, so the
     * fade-in from 0 can be seen even after the play animation set them GONE.
     */
    private void startStopAudioAnimation() {
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(viewBgMask, "alpha", 0.6f, 0f);
        ObjectAnimator bottomBarAnim = ObjectAnimator.ofFloat(bottomBar, "alpha", 0f, 1f);
        ObjectAnimator dLBtnAnim = ObjectAnimator.ofFloat(btnDownload, "alpha", 0f, 1f);
        ObjectAnimator alarmSettingBtnAnim = ObjectAnimator.ofFloat(btnAlarm, "alpha", 0f, 1f);
        ObjectAnimator shareBtnAnim = ObjectAnimator.ofFloat(btnShare, "alpha", 0f, 1f);
        ObjectAnimator alarmTimeTextAnim = ObjectAnimator.ofFloat(alarmTimeText, "alpha", 0f, 1f);

        maskAnim.setDuration(PLAY_MASK_DURATION);
        bottomBarAnim.setDuration(PLAY_MASK_DURATION);
        dLBtnAnim.setDuration(PLAY_MASK_DURATION);
        alarmSettingBtnAnim.setDuration(PLAY_MASK_DURATION);
        shareBtnAnim.setDuration(PLAY_MASK_DURATION);
        alarmTimeTextAnim.setDuration(PLAY_MASK_DURATION);

        maskAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottomBar.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.VISIBLE);
                btnAlarm.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        maskAnim.start();
        bottomBarAnim.start();
        dLBtnAnim.start();
        alarmSettingBtnAnim.start();
        shareBtnAnim.start();
        alarmTimeTextAnim.start();
    }

    /**
     * Fades the mixer container over 500 ms without changing its visibility.
     */
    private void startShowMixerAnimation() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mixerContainer, "alpha", 0f, 1f);
        anim.setDuration(POP_MASK_DURATION);
        anim.start();
    }

    private void startHideMixerAnimation() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mixerContainer, "alpha", 1f, 0f);
        anim.setDuration(POP_MASK_DURATION);
        anim.start();
    }

    /**
     * Fades the mixer in over 400 ms and reports a Umeng event.
     */
    private void showMixer() {
        // Show
        ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(mixerContainer, "alpha", 0, 1f);
        fadeInAnimation.setDuration(400);
        fadeInAnimation.start();
        // hideMixer leaves the container GONE, so it has to be made visible again for the fade-in
        // to show.
        mixerContainer.setVisibility(View.VISIBLE);

        MobclickAgent.onEvent(getContext(),"click_mixer_btn");
    }

    /**
     * Visibility becomes GONE only when the 400 ms fade ends, so the fade stays visible; until
     * then the container is still VISIBLE and can take touches.
     */
    private void hideMixer() {
        // Hide
        ObjectAnimator fadeOutAnimation = ObjectAnimator.ofFloat(mixerContainer, "alpha", 1f, 0f);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mixerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOutAnimation.start();
    }

    /**
     * Same show pattern as the mixer, with its own Umeng event reported before the fade.
     */
    private void showTimePicker() {
        MobclickAgent.onEvent(getContext(),"click_timepicker_btn");

        // Show
        ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(timerPickerContainer, "alpha", 0, 1f);
        fadeInAnimation.setDuration(400);
        fadeInAnimation.start();
        timerPickerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same as hideMixer, for the time picker container.
     */
    private void hideTimePicker() {
        // Hide
        ObjectAnimator fadeOutAnimation = ObjectAnimator.ofFloat(timerPickerContainer, "alpha", 1f, 0f);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                timerPickerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOutAnimation.start();
    }

    /**
     * Emits once write access to storage is available. On API 23 and above the subscriber is
     * stored in the field so onRequestPermissionsResult can finish it later. Below that level
     * runtime permissions do not exist, so it emits at once.
     */
    private rx.Observable checkPermission() {
        return rx.Observable.create(subscriber -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.subscriber = subscriber;
                requestPermission();
            } else {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    /**
     * When permission is already granted, the stored subscriber is completed at once; otherwise
     * the answer arrives in onRequestPermissionsResult under REQUEST_WRITE_STORAGE.
     */
    private void requestPermission() {
        int hasWriteSDPermission = getContext().checkSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

        if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
            ((Activity) getContext()).requestPermissions(
                    permissions,
                    REQUEST_WRITE_STORAGE);
        } else {
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String [] permissions,
            int [] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // Only the first result is checked, since a single permission is requested. The
                // subscriber is cleared after completing, so a later result cannot emit to it
                // again.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (subscriber != null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        subscriber = null;
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends a play_music event with the audio id, title, local or online play type and alarm
     * state. Local plays also send the three mixer volumes, each divided by 10.
     */
    private void upload2UmengPlayEvent() {
        String playType = FileUtil.localAudioFileExist(getContext(), mainVM.getCurrentAudio())
                ? "local"
                : "online";
        String alarmSetting = mainVM.isAlarmEnable() ? "enabled" : "disabled";

        HashMap<String, String> event = new HashMap<>();
        event.put("musicID", mainVM.getCurrentAudio().getObjId());
        event.put("musicTitle", mainVM.getCurrentAudio().getName());
        event.put("playType", playType);
        event.put("alarmEnabled", alarmSetting);
        MobclickAgent.onEvent(getContext(),"play_music", event);

        if (this.isLocalAudio()) {
            HashMap<String, String> mixerEvent = new HashMap<>();
            mixerEvent.put("musicTitle", mainVM.getCurrentAudio().getName());
            mixerEvent.put("volume_music", String.valueOf(mainVM.getVolumeMusic() / 10));
            mixerEvent.put("volume_voice", String.valueOf(mainVM.getVolumeVoice() / 10));
            mixerEvent.put("volume_bkg", String.valueOf(mainVM.getVolumeBg() / 10));
            MobclickAgent.onEvent(getContext(), "mixer_volume", mixerEvent);
        }
    }

    /**
     * Loads the current audio's background URL into the drawee. setOldController lets Fresco reuse
     * the drawee's current controller, and bgPostprocessor runs on each decoded image.
     */
    private void initBgView () {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(mainVM.getCurrentAudio().getPicBkgUrl())
        ).setPostprocessor(bgPostprocessor).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(dvAudioBackground.getController())
                .build();
        dvAudioBackground.setController(controller);
    }

    /**
     * The decoded bitmap is left unchanged, so the drawee shows the original picture; process only
     * reads it to build the blurred copy. The copy is handed out on the main thread after a 500 ms
     * timer. The overlays get the new bitmap before the old one is recycled, so they already point
     * at the new one when the old one is freed.
     */
    private Postprocessor bgPostprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            Bitmap blurringBitmap = createBlurringBitmap(bitmap);

            rx.Observable.timer(POP_MASK_DURATION, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (mixerViewController != null) {
                            mixerViewController.setBlurringBitmap(blurringBitmap);
                        }
                        if (alarmTimePickerViewController != null) {
                            alarmTimePickerViewController.setBlurringBitmap(blurringBitmap);
                        }
                        if (bgViewBitmap != null && !bgViewBitmap.isRecycled()) {
                            bgViewBitmap.recycle();
                        }
                        bgViewBitmap = blurringBitmap;
                    });
        }

        @Override
        public String getName() {
            return "bgPostprocessor";
        }
    };

    /**
     * Draws src into a bitmap one eighth of the drawee's size, darkens it and blurs it. With r =
     * 8, a 1080×1920 drawee gives a 135×240 bitmap. The canvas is shifted by the drawee's left and
     * top divided by 8 and scaled by 1/8, so drawing src into the drawee's full-size rect fills
     * the small bitmap.
     */
    private Bitmap createBlurringBitmap (Bitmap src) {
        float r = 8;
        Bitmap bitmap = Bitmap.createBitmap(
                (int) (dvAudioBackground.getMeasuredWidth() / r),
                (int) (dvAudioBackground.getMeasuredHeight() / r),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-dvAudioBackground.getLeft() / r, -dvAudioBackground.getTop() / r);
        canvas.scale(1 / r, 1 / r);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled drawing.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                new Rect(0, 0, dvAudioBackground.getWidth(), dvAudioBackground.getHeight()),
                paint);

        // Alpha 153 of 255 lays a 60% black layer over the scaled picture, the same 0.6 as the
        // playback mask.
        canvas.drawColor(Color.argb(153, 0, 0, 0));

        // The blur runs on the reduced bitmap with radius 10, and its result is what callers
        // receive.
        StackBlurManager stackBlurManager = new StackBlurManager(bitmap);
        return stackBlurManager.process(10);
    }

    /**
     * Builds a share board with three platforms. Each board click builds a fresh ShareAction. The
     * sina key gets an image and text, and the WeChat key gets a mini-program card built from the
     * current audio. Any other platform gets a web card with the launcher icon. Every branch
     * reports through shareListener.
     */
    private void initShareAction () {
        shareListener = new CustomShareListener(getContext());
        shareAction = new ShareAction((Activity) getContext())
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA
                ).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMImage image = new UMImage(getContext(), R.mipmap.ic_launcher);
                        ShareAction action = new ShareAction((Activity) getContext());
                        if (snsPlatform.mShowWord.equals("umeng_socialize_sina")) {
                            image = new UMImage(getContext(), R.mipmap.share_weibo);
                            action.withMedia(image);
                            action.withText("发现一个小而美的APP【云梦】，自然的声音元素+专业的入睡引导，睡着从未如此简单。@示例公司 下载链接 http://www.app.example");
                        } else if (snsPlatform.mShowWord.equals("umeng_socialize_text_weixin_key")) {
                            // Path and title both read the current audio, so mainVM must have one
                            // when this branch runs.
                            String path = "pages/index/index?audioId="+mainVM.getCurrentAudio().getObjId();
                            String title = "【云梦】"+mainVM.getCurrentAudio().getName();
                            UMMin min = new UMMin("http://app.example/app/share.php");
                            min.setThumb(image);
                            min.setTitle(title);
                            min.setPath(path);
                            min.setUserName("YOUR_MINI_PROGRAM_ID");
                            action.withMedia(min);
                        } else{
                            UMWeb web = new UMWeb("http://app.example/app/share.php");
                            web.setTitle("发现一个小而美的APP【云梦】，睡着从未如此简单~~~");
                            web.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
                            action.withMedia(web);

                        }
                        action.setPlatform(share_media).setCallback(shareListener).share();
                    }
                });
    }

}
