/*
 * Runs the settings screen: it closes with a slide-out transition, opens a share board, deletes
 * downloaded audio after a confirm dialog, and opens the privacy page in WebActivity. onCreate
 * builds the ShareAction once, and the feedback button only opens its board. The board's click
 * callback builds a new ShareAction whose content depends on the tapped platform and reports back
 * through mShareListener. Deleting audio empties the app's music directory on a background thread
 * and sets DownloadViewModel's status to not downloaded. getContext() is cast to Activity
 * throughout, so the host context must be an Activity.
 */
package com.melraro.dreamcloud.viewController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.activity.WebActivity;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.util.ToastUtil;
import com.melraro.dreamcloud.viewModel.DownloadViewModel;
import com.melraro.dreamcloud.widget.DialogView;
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

import java.io.File;
import java.lang.ref.WeakReference;

public class SettingViewController extends ViewController {

    /**
     * Passed as the callback of each share built in the board callback; cleared in onDestroy.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;


    @BindView(R.id.del_audio)
    TextView del_audio;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.dreamcloud)
    TextView dreamCloud;
    @BindView(R.id.melraro)
    TextView melraro;

    private Unbinder unbinder;
    private File imgFile;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds mShareListener and mShareAction, which onFeedBackClick and the board callback
        // rely on.
        initShareAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.imageButton_close)
    void OnBackClick(){
        finish();
    }

    @OnClick(R.id.feedback)
    void onFeedBackClick(){
        // The board is shown without item backgrounds, cancel button or page indicator; what gets
        // shared is decided later, when a platform is tapped.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(false);
        config.setIndicatorVisibility(false);
        mShareAction.open(config);
    }

    @OnClick(R.id.del_audio)
    void onDelAudioClick(){

        final DialogView dialogView = new DialogView(getContext(), R.style.MyDialog);
        dialogView.show();
        dialogView.setDeleteDialog(new DialogView.OnConfirmListener() {
            @Override
            public void onConfirmClick() {
                delLocalAudio();
                dialogView.dismiss();
                ToastUtil.makeText(getContext(), R.string.had_del_all_audio, Toast.LENGTH_LONG);
                // Marks audio as not downloaded in the DownloadViewModel obtained from
                // ViewModelMgr.
                DownloadViewModel downloadViewModel = ViewModelMgr.getViewModel(DownloadViewModel.class);
                downloadViewModel.setAudioDownloadStatus(DownloadViewModel.AudioDownloadStatusNotDownloaded);
            }

            @Override
            public void onCancelClick() {
                dialogView.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
        unbinder.unbind();
        mShareAction = null;
        mShareListener = null;
        // Releases the share API held for this context once the screen is gone.
        UMShareAPI.get(getContext()).release();
    }

    /**
     * The close button, back and destroy all go through here, so each plays the
     * shop_activity_close exit transition with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        ((Activity)getContext()).overridePendingTransition(0, R.anim.shop_activity_close);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public boolean onBackPressed() {
        finish();
        return super.onBackPressed();
    }

    /**
     * Starts a new thread that calls delete on each entry directly inside the external music
     * directory and returns at once, so the caller does not wait for the deletion.
     */
    private void delLocalAudio(){
        new Thread(){
            @Override
            public void run() {
                File audioFiles = new File(FileUtil.getExternalAppMusicDir(getContext()));
                // listFiles gives null if the directory is missing or unreadable; the check skips
                // that case and an empty directory.
                File[] files = audioFiles.listFiles();
                if(files != null && files.length > 0){
                    for (File file : files){
                        file.delete();
                    }
                }
            }
        }.start();
    }

    /**
     * The class is static and holds only a WeakReference, so the listener handed to share calls
     * does not keep the screen's context reachable.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<Context> context;

        private CustomShareListener(Context context) {
            this.context = new WeakReference<Context>(context);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context.get(),"分享成功",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context.get(),"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    private void initShareAction(){

        mShareListener = new CustomShareListener(getContext());

        // Only these three platforms appear on the board; the callback below runs for whichever
        // one is tapped.
        mShareAction = new ShareAction((Activity)getContext()).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA )
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMImage image = new UMImage(getContext(), R.mipmap.ic_launcher);
                        ShareAction action = new ShareAction((Activity)getContext());
                        // The tapped platform is told apart by its mShowWord key. The sina key
                        // gets an image plus text, the weixin key gets a UMMin card, and any key
                        // matching neither gets a UMWeb card.
                        if(snsPlatform.mShowWord.equals("umeng_socialize_sina")){
                            action.withMedia(new UMImage(getContext(), R.mipmap.share_weibo));
                            action.withText("发现一个小而美的APP【云梦】，自然的声音元素+专业的入眠引导，睡着从未如此简单。@ExampleStudio 下载链接 http://www.sleepapp.example");
                        }else if(snsPlatform.mShowWord.equals("umeng_socialize_text_weixin_key")){
                            UMMin min = new UMMin("http://sleepapp.example/app/share.php");
                            min.setThumb(image);
                            min.setTitle("发现一个小而美的APP，睡着从未如此简单~~~");
                            min.setPath("pages/index/index");
                            min.setUserName("gh_xxxxxxxxxxxx");
                            action.withMedia(min);
                        }else{
                            UMWeb web = new UMWeb("http://sleepapp.example/app/share.php");
                            web.setTitle("发现一个小而美的APP【云梦】，睡着从未如此简单~~~");
                            web.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
                            action.withMedia(web);
                        }
                        // share_media comes from the board click, so the share goes to the tapped
                        // platform whichever content branch was taken.
                        action
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    @OnClick(R.id.privacy)
    public void onViewClicked() {
        // Opens with the shop_activity_open enter transition and no exit animation, the reverse of
        // finish().
        Intent intent = new Intent(getContext(), WebActivity.class);
        getContext().startActivity(intent);
        ((Activity)getContext()).overridePendingTransition(R.anim.shop_activity_open, 0);
    }
}
