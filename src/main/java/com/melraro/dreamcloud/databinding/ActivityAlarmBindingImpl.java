/*
 * Keeps the alarm screen's greeting text, time text and background image in step with an
 * AlarmViewModel. setAlarmVM registers the model in observable slot 0 and sets a dirty bit, and
 * onFieldChange turns each property notification into its own bit. executeBindings later takes and
 * clears the bits under the object lock and updates only the views whose masks match. mDirtyFlags
 * is the state these paths share, and invalidateAll sets bit 0x10, which every mask includes, to
 * force a full pass.
 */
package com.melraro.dreamcloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.viewModel.AlarmViewModel;
import com.melraro.dreamcloud.widget.TimerView;
import com.melraro.dreamcloud.widget.xImageView.XImageViewUtil;

public class ActivityAlarmBindingImpl extends ActivityAlarmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id get array slots 4 to 8; slots 0 to 3 hold the views whose
        // binding tags the constructor clears, nine slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_backgroundMask, 4);
        sViewsWithIds.put(R.id.rl_timer, 5);
        sViewsWithIds.put(R.id.timerView, 6);
        sViewsWithIds.put(R.id.count, 7);
        sViewsWithIds.put(R.id.tick, 8);
    }

    public ActivityAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and fills the nine-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (SimpleDraweeView) bindings[1]
            , (FrameLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[8]
            , (TextView) bindings[2]
            , (TimerView) bindings[6]
            );
        // Clears the binding tags mapBindings used to find these views, so no stale tag stays on
        // them.
        this.greeting.setTag(null);
        this.imageViewAudioBackground.setTag(null);
        this.rlAlarm.setTag(null);
        this.time.setTag(null);
        // Stores this binding on the root so a later bind on the same root returns it instead of
        // creating another.
        setRootTag(root);
        // Schedules the first pass so the views show view-model values, or null, before any setter
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit: masks 0x13, 0x15 and 0x19 all contain it, so the next
                // executeBindings rewrites every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is this layout's id for alarmVM, the same one notifyPropertyChanged(5) reports; any
        // other id returns false so the caller can tell it was ignored.
        if (5 == variableId) {
            setAlarmVM((AlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAlarmVM(@Nullable AlarmViewModel AlarmVM) {
        // Moves observation to the new model: the previous one stops reporting to onFieldChange,
        // and a null model is simply not observed.
        updateRegistration(0, AlarmVM);
        this.mAlarmVM = AlarmVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that alarmVM changed, then schedules a rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAlarmVM((AlarmViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the model to one dirty bit; returning true makes ViewDataBinding
     * schedule a rebind, while false leaves the change ignored.
     */
    private boolean onChangeAlarmVM(AlarmViewModel AlarmVM, int fieldId) {
        switch (fieldId) {
            // the whole view model changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Id 9 sets bit 0x2, which only mask 0x13 reads, so only the background image URL is
            // recomputed.
            case 9: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Id 16 sets 0x4, matched only by 0x15, so only the time text is refreshed.
            case 16: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Id 12 sets 0x8, matched only by 0x19, so only the greeting text is refreshed.
            case 12: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so a change that arrives mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String alarmVMTimeText = null;
        Audio alarmVMCurrentAudio = null;
        AlarmViewModel alarmVM = mAlarmVM;
        String alarmVMHelloText = null;
        String alarmVMCurrentAudioPicBkgUrl = null;

        // 0x1f covers bits 0 to 4. Each nested mask pairs one property bit with bit 0 (a new
        // model) and bit 4 (a full refresh): 0x15 for timeText, 0x13 for currentAudio and 0x19 for
        // helloText.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {
                if (alarmVM != null) {
                    // read alarmVM.timeText
                    alarmVMTimeText = alarmVM.getTimeText();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (alarmVM != null) {
                    // read alarmVM.currentAudio
                    alarmVMCurrentAudio = alarmVM.getCurrentAudio();
                }
                // A null model, or a model with no current audio, leaves the URL null, and that
                // null is still passed to the image view below.
                if (alarmVMCurrentAudio != null) {
                    // read alarmVM.currentAudio.picBkgUrl
                    alarmVMCurrentAudioPicBkgUrl = alarmVMCurrentAudio.getPicBkgUrl();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (alarmVM != null) {
                    // read alarmVM.helloText
                    alarmVMHelloText = alarmVM.getHelloText();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.greeting, alarmVMHelloText);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Example: a timeText change alone gives flags 0x4, and 0x4 & 0x13 is 0, so this image
            // update is skipped.
            XImageViewUtil.setUri(this.imageViewAudioBackground, alarmVMCurrentAudioPicBkgUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.time, alarmVMTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alarmVM
        flag 1 (0x2L): alarmVM.currentAudio
        flag 2 (0x4L): alarmVM.timeText
        flag 3 (0x8L): alarmVM.helloText
        flag 4 (0x10L): null
    flag mapping end*/
}
