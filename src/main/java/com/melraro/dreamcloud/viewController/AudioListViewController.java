/*
 * Shows a pull-to-refresh list of audio entries and lets the user pick one as the current audio.
 * onCreate creates an AudioListViewModel through ViewModelMgr, seeds it with the current audio
 * from MainViewModel and listens to its property changes. onStart queries only when no list is
 * loaded yet. The adapter reads the list from the view model on every call, so a list change only
 * needs notifyDataSetChanged. A tap on a cover writes a differing audio into MainViewModel and
 * saves it through UserConfigMgr, then closes with a custom exit animation.
 */
package com.melraro.dreamcloud.viewController;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melraro.base.ViewController;
import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.databinding.ActivityAudioListBinding;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.UmengUpload;
import com.melraro.dreamcloud.viewModel.AudioListViewModel;
import com.melraro.dreamcloud.viewModel.MainViewModel;

public class AudioListViewController extends ViewController {

    private static String TAG = "AudioListViewController";

    /**
     * Owned by this screen: created in onCreate and removed from ViewModelMgr in onDestroy.
     */
    private AudioListViewModel audiosVM;
    /**
     * Fetched with getViewModel rather than created, and not removed on destroy; the chosen audio
     * is written into it.
     */
    private MainViewModel mainVM;
    private ActivityAudioListBinding binding;

    /**
     * Inner list of the pull-to-refresh widget; the adapter is set on this one, not on the
     * wrapper.
     */
    private ListView internalListView;
    private BaseAdapter adapter;
    private Unbinder unbinder;
    private UserConfigMgr userConfigMgr;
    private UmengUpload umengUpload;

    @BindView(R.id.textView_currentAudioName)
    TextView tvCurrentAudioName;

    @BindView(R.id.listView_audioList)
    PullToRefreshListView lvAudioList;

    @BindView(R.id.ll_tip)
    LinearLayout tipLayout;

    @BindView(R.id.load_progress)
    ImageView load_progress;

    @BindView(R.id.tip)
    TextView tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which hands audiosVM to the binding and the adapter.
        this.audiosVM = ViewModelMgr.createViewModel(AudioListViewModel.class, this.getContext());
        this.mainVM = ViewModelMgr.getViewModel(MainViewModel.class);
        // Seeds the current audio so a tap on the audio already in use can skip saving it again.
        this.audiosVM.setCurrentAudio(this.mainVM.getCurrentAudio());
        // Registered here and removed in onDestroy; until then the view model holds a reference to
        // this controller through the callback.
        this.audiosVM.addOnPropertyChangedCallback(this.onPropertyChangedCallback);
        userConfigMgr = new UserConfigMgr();
        umengUpload = new UmengUpload(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached to container at inflation; the binding then receives audiosVM for its layout
        // expressions.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.activity_audio_list, container, true);
        this.binding.setAudiosVM(this.audiosVM);
        View view = this.binding.getRoot();
        // Fills the @BindView fields and click handlers; lvAudioList is null before this call.
        this.unbinder = ButterKnife.bind(this, view);

        this.internalListView = this.lvAudioList.getRefreshableView();
        this.adapter = new ListViewAdapter(this.getContext());
        this.internalListView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null means never loaded, so later starts reuse the list the view model already holds; an
        // empty list is not null and does not trigger a new query.
        if (this.audiosVM.getAudioList() == null) {
            this.audiosVM.query();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewModelMgr.removeViewModel(AudioListViewModel.class);
        // Removed before audiosVM is nulled on the next line, since the callback reads both
        // audiosVM and adapter, which are cleared here.
        this.audiosVM.removeOnPropertyChangedCallback(this.onPropertyChangedCallback);
        this.audiosVM = null;
        this.mainVM = null;
        this.lvAudioList = null;
        this.adapter = null;
        // Clears the bound views and click listeners; a second unbind throws
        // IllegalStateException.
        this.unbinder.unbind();
    }

    /**
     * Called for every property change of audiosVM; only the list and the view state are acted on,
     * any other id is ignored.
     */
    Observable.OnPropertyChangedCallback onPropertyChangedCallback  = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (propertyId == BR.audioList) {
                adapter.notifyDataSetChanged();
            } else if (propertyId == BR.viewState) {
                // Only the error state is reported; other view states pass silently.
                if(audiosVM.getViewState() == AudioListViewModel.ViewStateError) {
                    umengUpload.uploadGetMusicListFail("");
                }
            }
        }
    };

    @OnClick(R.id.imageButton_close)
    void onCloseBtnClick() {
        this.finish();
    }

    @OnClick(R.id.ll_tip)
    void onViewClick() {
        // Tapping the tip area runs the query again, whatever the current list holds.
        this.audiosVM.query();
    }

    @Override
    public boolean onBackPressed() {
        // Goes through the overridden finish so the exit animation is applied.
        this.finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Assumes the context is an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity)this.getContext();
        // An enter animation of 0 means none for the screen underneath; only the closing animation
        // plays.
        activity.overridePendingTransition(0, R.anim.audio_list_activity_close);
    }

    /**
     * Item and id are just the position; the audio itself is always looked up in audiosVM.
     */
    public class ListViewAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        class ViewHolder {
            public SimpleDraweeView dvAudioCover;
            public TextView tvAudioName;
        }

        public ListViewAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            int cnt = 0;
            // Yields 0 before the first query result and after onDestroy has nulled audiosVM, so
            // getView is then not asked for rows.
            if(audiosVM != null && audiosVM.getAudioList() != null) {
                cnt = audiosVM.getAudioList().size();
            }
            return cnt;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row is inflated and given its click listener only once; recycled rows keep the
            // listener, which is why it reads the position from the tag instead of capturing i.
            if (view == null) {
                view = this.mInflater.inflate(R.layout.audio_list_item, viewGroup, false);

                holder = new ViewHolder();
                holder.dvAudioCover = view.findViewById(R.id.imageView_audioCover);
                holder.tvAudioName = view.findViewById(R.id.textView_audioName);
                view.setTag(holder);

                holder.dvAudioCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cover's tag holds the item position
                        int idx = (int)v.getTag();
                        Audio audio = audiosVM.getAudioList().get(idx);
                        Audio audioInUse = audiosVM.getCurrentAudio();
                        boolean shouldChange = true;
                        if (audioInUse != null) {
                            // Compares object ids, not references: if the tapped audio has the
                            // same id as the current one, shouldChange is false and only finish
                            // runs. With no current audio it stays true.
                            shouldChange = audio.getObjId().compareTo(audioInUse.getObjId()) != 0;
                        }
                        if (shouldChange) {
                            // Updates the shared selection first, then stores it through
                            // UserConfigMgr so it is kept beyond this screen.
                            mainVM.setCurrentAudio(audio);
                            userConfigMgr.saveAlarmAudio(getContext(), audio);
                        }
                        finish();
                    }
                });
            } else {
                holder = (ViewHolder)view.getTag();
            }

            // Safe only because getCount returned a positive size from the same list.
            Audio audio = audiosVM.getAudioList().get(i);

            // Passing the old controller lets Fresco reuse it for the recycled view; tap-to-retry
            // reloads a failed cover when tapped.
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(audio.getPicCoverUrl()))
                    .setTapToRetryEnabled(true)
                    .setOldController(holder.dvAudioCover.getController())
                    .build();
            holder.dvAudioCover.setController(draweeController);
            // Refreshed on every bind: a row recycled from position 2 to position 7 now makes the
            // click handler pick item 7.
            holder.dvAudioCover.setTag(i);

            holder.tvAudioName.setText(audio.getName());

            return view;
        }
    }
}
