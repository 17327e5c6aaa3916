/*
 * Binds a loading screen's views to a LoadingViewModel. When the model's splash image URL is
 * non-null, the image view gets that URL and is shown while the container is hidden; otherwise the
 * container is shown and the image is hidden. Setting the model, or a change notification from it,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object's lock and writes the views. The constructor maps the inflated view tree
 * into a bindings array and ends with invalidateAll, so the first pass updates every bound view.
 */
package com.melraro.dreamcloud.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melraro.dreamcloud.R;

public class ActivityLoadingBindingImpl extends ActivityLoadingBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array: slots 3 to 9 are found by id. Slots 0 to 2 are
     * not listed here, yet the constructor still reads them from bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.melraro, 4);
        sViewsWithIds.put(R.id.mask, 5);
        sViewsWithIds.put(R.id.ll_text, 6);
        sViewsWithIds.put(R.id.left, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.right, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;

    /**
     * The array size of 10 covers slots 0 to 9, the highest slot used by the id map and the
     * constructor.
     */
    public ActivityLoadingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, which setLoadingVM fills at index 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.container.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        // invalidateAll must come last so that the first executeBindings sees a dirty bit even if
        // no model is ever set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in. Because 0x4 lies inside the 0x7 mask in
     * executeBindings, a pass runs and, with a null model, shows the container and hides the
     * image.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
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
     * Only variable id 1 is accepted, and that id is the one setLoadingVM notifies. Any other id
     * returns false and leaves state untouched; a value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setLoadingVM((com.melraro.dreamcloud.viewModel.LoadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingVM(@Nullable com.melraro.dreamcloud.viewModel.LoadingViewModel LoadingVM) {
        // Re-registers observable slot 0 on the new model, possibly null, so that its later
        // changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, LoadingVM);
        this.mLoadingVM = LoadingVM;
        synchronized(this) {
            // Bit 0x1 means the model reference itself changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingVM((com.melraro.dreamcloud.viewModel.LoadingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 marks the whole object as changed (bit 0x1) and id 15 marks one property (bit
     * 0x2). Any other id returns false, so no rebind is requested for it.
     */
    private boolean onChangeLoadingVM(com.melraro.dreamcloud.viewModel.LoadingViewModel LoadingVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melraro.dreamcloud.viewModel.LoadingViewModel loadingVM = mLoadingVM;
        java.lang.String loadingVMSplashImageUrl = null;
        boolean loadingVMSplashImageUrlNotNull = false;
        boolean loadingVMSplashImageUrlNull = false;
        int containerVisibility = 0;
        int splashImageVisibility = 0;

        // All three bits feed the same single URL, so any one of them re-reads it. For example, a
        // property-15 notification sets 0x2, and 0x2 & 0x7 is non-zero, so the URL is fetched
        // again.
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model leaves the URL null, which shows the container and hides the image.
            if (loadingVM != null) {
                // read loadingVM.splashImageUrl
                loadingVMSplashImageUrl = loadingVM.getSplashImageUrl();
            }

            loadingVMSplashImageUrlNotNull = loadingVMSplashImageUrl != null;
            loadingVMSplashImageUrlNull = loadingVMSplashImageUrl == null;
            if((dirtyFlags & 0x7L) != 0) {
                if(loadingVMSplashImageUrlNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(loadingVMSplashImageUrlNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // the splash image is shown instead of the default container when a url is set
            containerVisibility = loadingVMSplashImageUrlNotNull ? View.GONE : View.VISIBLE;
            splashImageVisibility = loadingVMSplashImageUrlNull ? View.GONE : View.VISIBLE;
        }
        // The writes use the same mask as the reads, so views are only touched after their inputs
        // have been recomputed. setUri may receive null.
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(containerVisibility);
            com.melraro.dreamcloud.widget.xImageView.XImageViewUtil.setUri(this.mboundView1, loadingVMSplashImageUrl);
            this.mboundView1.setVisibility(splashImageVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
