/*
 * Binds the activity_main layout: it finds the root and inner LinearLayouts, the back image and
 * the included content_main binding, and forwards one PojoUserAddressModel variable to that
 * included binding. Setting the model, or a change the model reports, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later clears those bits and, if the model changed or
 * everything was invalidated, hands the model to content before running content's own pending
 * bindings. Invalidation, pending-binding checks and the lifecycle owner are all passed on to the
 * included binding, so the two layouts update together.
 */
package com.LorveDex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.LorveDex.R;
import com.LorveDex.models.PojoUserAddressModel;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ContentMainBinding content;
    @NonNull
    public final ImageView imgHaderBack;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private PojoUserAddressModel mAddressInfo;
    /**
     * Bit 1 marks a change reported by the included binding, bit 2 a new or changed model, and bit
     * 4 a full invalidation; the all-ones start value is replaced by 4 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four bound slots: the include sits inside slot 1 and its binding lands in slot 2, which
        // is why the constructor reads content from bindings[2].
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        String[] layoutNames = new String[]{"content_main"};
        int[] indexes = new int[]{2};
        int[] layoutIds = new int[]{R.layout.content_main};
        includes.setIncludes(1, layoutNames, indexes, layoutIds);
        sIncludes = includes;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The back image has no binding expression, so it is found by its id and placed in slot 3.
        viewsWithIds.put(R.id.img_haderBack, 3);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is the included binding and 1 is the model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.content = (ContentMainBinding) bindings[2];
        // Registering content as a contained binding ties its rebinding to this binding.
        this.setContainedBinding(this.content);
        this.imgHaderBack = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.setRootTag(root);
        // Sets bit 4 so the first executeBindings pushes the model, even a null one, into content.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        // Content must be invalidated too, because it rewrites its own views only when its own
        // flags are set.
        this.content.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it.
        if (this.content.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the address model, is accepted; any other id returns false so the
        // caller knows nothing was applied.
        if (1 == variableId) {
            this.setAddressInfo((PojoUserAddressModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setAddressInfo(@Nullable PojoUserAddressModel addressInfo) {
        // Moves observation to the new model under local field 1, so its property changes arrive
        // in onFieldChange case 1.
        this.updateRegistration(1, addressInfo);
        this.mAddressInfo = addressInfo;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public PojoUserAddressModel getAddressInfo() {
        return this.mAddressInfo;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeContent((ContentMainBinding) object, fieldId);
            case 1:
                return this.onChangeAddressInfo((PojoUserAddressModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeContent(ContentMainBinding content, int fieldId) {
        // Field id 0 is the catch-all change; it sets bit 1, which executeBindings does not test,
        // so such a change only leads to content's bindings being run.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeAddressInfo(PojoUserAddressModel addressInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PojoUserAddressModel addressInfo = this.mAddressInfo;
        // Mask 6 covers bit 2 (model) and bit 4 (invalidateAll); with flags equal to 1 alone the
        // hand-off is skipped.
        if ((dirtyFlags & 6L) != 0L) {
            this.content.setAddressInfo(addressInfo);
        }

        // Runs content's pending bindings in the same pass, so both layouts show the same model
        // state.
        executeBindingsOn(this.content);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_main, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout sets on activity_main's root; any other view
        // throws rather than being bound as the wrong layout.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMainBinding(bindingComponent, view);
        }
    }
}
