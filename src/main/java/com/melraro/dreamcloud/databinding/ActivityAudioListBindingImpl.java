/*
 * Keeps the audio list screen's current-audio name and tip text, and the visibility of the list,
 * tip row and progress image, in step with an AudioListViewModel. setAudiosVM registers the model
 * in observable slot 0, and onFieldChange maps each property notification to a bit in mDirtyFlags.
 * executeBindings takes and clears those bits under the object lock and touches only the views
 * whose masks match. invalidateAll sets bit 0x10, present in every mask, to force a full pass.
 */
package com.melraro.dreamcloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.viewModel.AudioListViewModel;

public class ActivityAudioListBindingImpl extends ActivityAudioListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the top bar and the close button are found by id, in slots 6 and 7; slots 0 to 5
        // hold the views whose binding tags the constructor clears, eight slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_topBar, 6);
        sViewsWithIds.put(R.id.imageButton_close, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityAudioListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAudioListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[7]
            , (PullToRefreshListView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        this.listViewAudioList.setTag(null);
        this.llTip.setTag(null);
        this.loadProgress.setTag(null);
        // Slot 0 is the root RelativeLayout; it is kept privately because the base class has no
        // field for it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewCurrentAudioName.setTag(null);
        this.tip.setTag(null);
        // Records this binding on the root so a later bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of masks 0x13, 0x15 and 0x19, so the next pass rewrites every
                // bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Constructing the binding leaves bit 0x10 set, so this stays true until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is this layout's id for audiosVM, the same one notifyPropertyChanged(8) reports; any
        // other id returns false.
        if (8 == variableId) {
            setAudiosVM((AudioListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAudiosVM(@Nullable AudioListViewModel AudiosVM) {
        // Moves observation from the old model to the new one; a null model is simply not
        // observed.
        updateRegistration(0, AudiosVM);
        this.mAudiosVM = AudiosVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAudiosVM((AudioListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns one property id into one dirty bit; true makes ViewDataBinding schedule a rebind, and
     * false ignores the change.
     */
    private boolean onChangeAudiosVM(AudioListViewModel AudiosVM, int fieldId) {
        switch (fieldId) {
            // the whole view model changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Id 9 sets 0x2, which only mask 0x13 reads, so only the current audio name is
            // refreshed.
            case 9: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Id 17 sets 0x4, which only mask 0x15 reads, so only the three visibilities are
            // recomputed.
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Id 18 sets 0x8, which only mask 0x19 reads, so only the tip text is refreshed.
            case 18: {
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a notification during this pass sets
            // new bits and schedules another pass.
            mDirtyFlags = 0;
        }
        String viewStateText = null;
        String audiosVMCurrentAudioName = null;
        AudioListViewModel audiosVM = mAudiosVM;
        Audio audiosVMCurrentAudio = null;
        // Stays 0 when the model is null, so a missing model shows the progress image and tip row
        // and hides the list.
        int audiosVMViewState = 0;
        boolean audiosVMViewStateInt0 = false;
        boolean audiosVMViewStateInt1 = false;
        int listViewVisibility = 0;
        int llTipVisibility = 0;
        int loadProgressVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Each mask is bit 0 (a new model) plus bit 4 (a full refresh) plus one property bit:
            // 0x19 for viewStateText, 0x13 for currentAudio and 0x15 for viewState.
            if ((dirtyFlags & 0x19L) != 0) {
                if (audiosVM != null) {
                    // read audiosVM.viewStateText
                    viewStateText = audiosVM.getViewStateText();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (audiosVM != null) {
                    // read audiosVM.currentAudio
                    audiosVMCurrentAudio = audiosVM.getCurrentAudio();
                }
                // With no model or no current audio the name stays null, and setText still applies
                // it below, which blanks the view.
                if (audiosVMCurrentAudio != null) {
                    // read audiosVM.currentAudio.name
                    audiosVMCurrentAudioName = audiosVMCurrentAudio.getName();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (audiosVM != null) {
                    // read audiosVM.viewState
                    audiosVMViewState = audiosVM.getViewState();
                }
                // The values 0 and 8 are View.VISIBLE and View.GONE. viewState 0 shows the
                // progress image and tip row and hides the list; 1 hides the progress image and
                // tip row and shows the list; any other value, say 2, hides the progress image and
                // list and shows the tip row.
                audiosVMViewStateInt0 = audiosVMViewState == 0;
                audiosVMViewStateInt1 = audiosVMViewState == 1;
                if(audiosVMViewStateInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                if(audiosVMViewStateInt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                // viewState == 0 ? VISIBLE : GONE
                loadProgressVisibility = audiosVMViewStateInt0 ? 0 : 8;
                // viewState == 1 ? GONE : VISIBLE
                llTipVisibility = audiosVMViewStateInt1 ? 8 : 0;
                // viewState == 1 ? VISIBLE : GONE
                listViewVisibility = audiosVMViewStateInt1 ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.listViewAudioList.setVisibility(listViewVisibility);
            this.llTip.setVisibility(llTipVisibility);
            this.loadProgress.setVisibility(loadProgressVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Example: a viewStateText change alone gives flags 0x8, and 0x8 & 0x13 is 0, so the
            // name is left untouched.
            TextViewBindingAdapter.setText(this.textViewCurrentAudioName, audiosVMCurrentAudioName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tip, viewStateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audiosVM
        flag 1 (0x2L): audiosVM.currentAudio
        flag 2 (0x4L): audiosVM.viewState
        flag 3 (0x8L): audiosVM.viewStateText
        flag 4 (0x10L): null
        flag 5 (0x20L): audiosVM.viewState == 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): audiosVM.viewState == 0 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): audiosVM.viewState == 1 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): audiosVM.viewState == 1 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): audiosVM.viewState == 1 ? View.GONE : View.VISIBLE
        flag 10 (0x400L): audiosVM.viewState == 1 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
