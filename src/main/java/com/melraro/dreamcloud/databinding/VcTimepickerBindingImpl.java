/*
 * Data-binding class for a time-picker layout. It collects seven views with ids into slots 1–7 of
 * an 8-slot bindings array and passes them to the superclass. Dirty state lives in a bit mask:
 * invalidateAll sets 0x2, a change to observed field 0 of the MainViewModel sets 0x1, and
 * executeBindings only clears the mask. No view value is ever written from the view model.
 * setVariable accepts only variable id 13.
 */
package com.melraro.dreamcloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.viewModel.MainViewModel;

public class VcTimepickerBindingImpl extends VcTimepickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to indexes in the array that mapBindings fills. Slot 0 is not listed here,
     * so the size 8 passed below must also cover it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.blurring_view, 1);
        sViewsWithIds.put(R.id.rlTop, 2);
        sViewsWithIds.put(R.id.tvSleepTime, 3);
        sViewsWithIds.put(R.id.switchAlarm, 4);
        sViewsWithIds.put(R.id.rl_root, 5);
        sViewsWithIds.put(R.id.timepicker_hour, 6);
        sViewsWithIds.put(R.id.timepicker_minute, 7);
    }

    public VcTimepickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VcTimepickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields this binding tracks, which matches the
        // single localFieldId 0 handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[4]
            , (com.melraro.dreamcloud.widget.WheelView) bindings[6]
            , (com.melraro.dreamcloud.widget.WheelView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // The tag is cleared first, then setRootTag records this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits, including a pending 0x1 from a
                // view-model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (13 == variableId) {
            setMainVM((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainVM(MainViewModel MainVM) {
        // Only stores the reference: it neither sets a dirty bit nor requests a rebind.
        this.mMainVM = MainVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainVM((MainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainVM(MainViewModel MainVM, int fieldId) {
        // Only field id 0 of the view model marks the binding dirty. Other field changes return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every dirty bit without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
