/*
 * Keeps the main screen's views in step with a MainViewModel and a DownloadViewModel: the alarm
 * time and its visibility, the alarm and download icons, the clock text, the current audio name
 * and the download text. The main model is registered in observable slot 0 and the download model
 * in slot 1, so their change notifications come back through onFieldChange, which turns each
 * property id into a bit in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock, reads only the model values whose masks match, then writes only the views whose masks
 * match. invalidateAll sets bit 0x200, which lies in every mask, so the first pass after
 * construction updates every bound view.
 */
package com.melraro.dreamcloud.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.viewModel.DownloadViewModel;
import com.melraro.dreamcloud.viewModel.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 8 to 21 are looked up by view id. Slots 0 to 7 are not listed here, yet the
     * constructor still reads them from bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_audioBackground, 8);
        sViewsWithIds.put(R.id.relativeLayout_backgroundMask, 9);
        sViewsWithIds.put(R.id.rlContainer, 10);
        sViewsWithIds.put(R.id.btnShare, 11);
        sViewsWithIds.put(R.id.rl_playerContainer, 12);
        sViewsWithIds.put(R.id.btnDownload, 13);
        sViewsWithIds.put(R.id.btnMixer, 14);
        sViewsWithIds.put(R.id.ivMixer, 15);
        sViewsWithIds.put(R.id.btnAlarm, 16);
        sViewsWithIds.put(R.id.rl_bottomBar, 17);
        sViewsWithIds.put(R.id.btnSetting, 18);
        sViewsWithIds.put(R.id.btnPilo, 19);
        sViewsWithIds.put(R.id.fl_mixerContainer, 20);
        sViewsWithIds.put(R.id.frameLayout_timerpicker, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 22 covers slots 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives one observable slot to each model.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.alarmTimeText.setTag(null);
        this.ivAlarm.setTag(null);
        this.ivDownload.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.time.setTag(null);
        this.tvAudioName.setTag(null);
        this.tvDownload.setTag(null);
        setRootTag(root);
        // Called last so that the first pass finds bit 0x200 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 matches every read and write mask in executeBindings, so all views
                // refresh, even with both models null.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids 13 and 11 match the ids that setMainVM and setDownloadVM pass to
     * notifyPropertyChanged. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setMainVM((com.melraro.dreamcloud.viewModel.MainViewModel) variable);
        }
        else if (11 == variableId) {
            setDownloadVM((com.melraro.dreamcloud.viewModel.DownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainVM(@Nullable MainViewModel MainVM) {
        // Moves observable slot 0 to the new model and sets bit 0x1, which every main-model mask
        // in executeBindings contains.
        updateRegistration(0, MainVM);
        this.mMainVM = MainVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setDownloadVM(@Nullable DownloadViewModel DownloadVM) {
        // Moves observable slot 1 to the new model and sets bit 0x2, which every download-model
        // mask contains.
        updateRegistration(1, DownloadVM);
        this.mDownloadVM = DownloadVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainVM((com.melraro.dreamcloud.viewModel.MainViewModel) object, fieldId);
            case 1 :
                return onChangeDownloadVM((com.melraro.dreamcloud.viewModel.DownloadViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps main-model property ids to bits: 0 to 0x1, 16 to 0x4, 2 to 0x8, 3 to 0x10, 4 to 0x20
     * and 9 to 0x40. Traced through the masks, 16 refreshes the clock text, 2 the alarm icon and
     * its visibility, 3 and 4 the alarm time, and 9 the audio name. Any other id returns false and
     * causes no rebind.
     */
    private boolean onChangeMainVM(com.melraro.dreamcloud.viewModel.MainViewModel MainVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps download-model property ids to bits: 0 to 0x2, 6 to 0x80 (the download icon) and 10 to
     * 0x100 (the download text). Any other id returns false.
     */
    private boolean onChangeDownloadVM(com.melraro.dreamcloud.viewModel.DownloadViewModel DownloadVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during this pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melraro.dreamcloud.viewModel.MainViewModel mainVM = mMainVM;
        com.melraro.dreamcloud.viewModel.DownloadViewModel downloadVM = mDownloadVM;
        java.lang.String mainVMAlarmTime = null;
        java.lang.String mainVMTimeText = null;
        android.graphics.drawable.Drawable ivAlarmDrawable = null;
        android.graphics.drawable.Drawable ivDownloadDrawable = null;
        com.melraro.dreamcloud.model.Audio mainVMGetCurrentAudio = null;
        boolean mainVMIsAlarmEnable = false;
        int mainVMAlarmHour = 0;
        int mainVMAlarmMinute = 0;
        int downloadVMAudioDownloadStatus = 0;
        boolean downloadVMIsDownloaded = false;
        java.lang.String mainVMGetCurrentAudioGetName = null;
        java.lang.String downloadVMDownloadText = null;
        int alarmTimeTextVisibility = 0;

        // 0x27d is the union of all main-model bits plus 0x200. For example, a property-3
        // notification sets 0x10, which matches 0x27d and 0x231 but not 0x205, 0x241 or 0x209.
        // Only the hour and minute are re-read, and only mboundView3 is rewritten.
        if ((dirtyFlags & 0x27dL) != 0) {
            if ((dirtyFlags & 0x231L) != 0) {

                if (mainVM != null) {
                    // read mainVM.getAlarmHour()
                    mainVMAlarmHour = mainVM.getAlarmHour();
                    // read mainVM.getAlarmMinute()
                    mainVMAlarmMinute = mainVM.getAlarmMinute();
                }

                // Zero-pads both numbers, so hour 7 and minute 5 give "07:05", and a null model
                // gives "00:00". No locale is passed, so the default locale's digits are used.
                mainVMAlarmTime = java.lang.String.format("%02d:%02d", mainVMAlarmHour, mainVMAlarmMinute);
            }
            if ((dirtyFlags & 0x205L) != 0) {

                if (mainVM != null) {
                    // read mainVM.getTimeText()
                    mainVMTimeText = mainVM.getTimeText();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                if (mainVM != null) {
                    // read mainVM.getCurrentAudio()
                    mainVMGetCurrentAudio = mainVM.getCurrentAudio();
                }

                // A null current audio leaves the name null, and the audio-name text is then set
                // to null.
                if (mainVMGetCurrentAudio != null) {
                    // read mainVM.getCurrentAudio().getName()
                    mainVMGetCurrentAudioGetName = mainVMGetCurrentAudio.getName();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {

                // A null model reads as alarm disabled, which selects the off icon and hides the
                // alarm time row.
                if (mainVM != null) {
                    // read mainVM.isAlarmEnable()
                    mainVMIsAlarmEnable = mainVM.isAlarmEnable();
                }
                if((dirtyFlags & 0x209L) != 0) {
                    if(mainVMIsAlarmEnable) {
                            dirtyFlags |= 0x2000L | 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L | 0x4000L;
                    }
                }
                ivAlarmDrawable = mainVMIsAlarmEnable ? getDrawableFromResource(ivAlarm, R.drawable.btn_alarm_on)
                        : getDrawableFromResource(ivAlarm, R.drawable.btn_alarm_off);
                alarmTimeTextVisibility = mainVMIsAlarmEnable ? View.VISIBLE : View.GONE;
            }
        }
        // 0x382 is the union of the download-model bits 0x2, 0x80 and 0x100 plus 0x200.
        if ((dirtyFlags & 0x382L) != 0) {
            if ((dirtyFlags & 0x302L) != 0) {

                if (downloadVM != null) {
                    // read downloadVM.getDownloadText()
                    downloadVMDownloadText = downloadVM.getDownloadText();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                // A null download model leaves the status at 0, so the not-downloaded icon is
                // chosen.
                if (downloadVM != null) {
                    // read downloadVM.getAudioDownloadStatus()
                    downloadVMAudioDownloadStatus = downloadVM.getAudioDownloadStatus();
                }

                // status 3 marks an audio that is already downloaded
                downloadVMIsDownloaded = downloadVMAudioDownloadStatus == 3;
                if((dirtyFlags & 0x282L) != 0) {
                    if(downloadVMIsDownloaded) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                ivDownloadDrawable = getDrawableFromResource(ivDownload,
                        downloadVMIsDownloaded ? R.drawable.btn_downloaded : R.drawable.btn_downloaded_not);
            }
        }
        // The writes use the same masks as the reads. Otherwise, values skipped this pass would
        // still hold their defaults, null, 0 or false, and would overwrite views whose inputs
        // never changed.
        if ((dirtyFlags & 0x209L) != 0) {

            this.alarmTimeText.setVisibility(alarmTimeTextVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAlarm, ivAlarmDrawable);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivDownload, ivDownloadDrawable);
        }
        if ((dirtyFlags & 0x231L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mainVMAlarmTime);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, mainVMTimeText);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAudioName, mainVMGetCurrentAudioGetName);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownload, downloadVMDownloadText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
