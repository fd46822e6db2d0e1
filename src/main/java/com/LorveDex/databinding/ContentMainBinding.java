/*
 * Binds the content_main address form to a PojoUserAddressModel: eight model getters fill the text
 * views and the image, and clicks on the add button go back to the model. Replacing the model, or
 * a property change it reports, sets bits in mDirtyFlags. Each text or image binding has a mask
 * combining its own property bit with bit 1 (model replaced or all properties changed) and bit 512
 * (invalidateAll). executeBindings snapshots and clears the flags under the lock, reads only the
 * getters whose masks match, then writes only those views, so one property change touches one
 * view. The two spinners are looked up by id and left unbound.
 */
package com.LorveDex.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.LorveDex.R;
import com.LorveDex.customUtil.ButtonBold;
import com.LorveDex.customUtil.EdittextNormal;
import com.LorveDex.customUtil.TextViewNormal;
import com.LorveDex.models.PojoUserAddressModel;

public class ContentMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ButtonBold btnAddAddress;
    @NonNull
    public final TextViewNormal et;
    @NonNull
    public final EdittextNormal etAddress;
    @NonNull
    public final EdittextNormal etFirstName;
    @NonNull
    public final EdittextNormal etHouseNumber;
    @NonNull
    public final EdittextNormal etLastName;
    @NonNull
    public final EdittextNormal etPhoneNumber;
    @NonNull
    public final EdittextNormal etZipCode;
    @NonNull
    public final ImageView imgObservable;
    @NonNull
    public final Spinner spinSelectCity;
    @NonNull
    public final Spinner spinSelectState;
    /**
     * Created once in the constructor and attached only when bit 512 is set; it forwards clicks to
     * _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private PojoUserAddressModel mAddressInfo;
    /**
     * Bits 1 to 256 track the model and its eight properties, and bit 512 a full invalidation; the
     * -1 start value is replaced by 512 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts; the spinners have no binding expressions, so they are mapped by id
        // into slots 10 and 11.
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.spin_selectState, 10);
        sViewsWithIds.put(R.id.spin_selectCity, 11);
    }

    public ContentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, index 0, which is the address model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnAddAddress = (ButtonBold) bindings[9];
        this.btnAddAddress.setTag((Object) null);
        this.et = (TextViewNormal) bindings[6];
        this.et.setTag((Object) null);
        this.etAddress = (EdittextNormal) bindings[5];
        this.etAddress.setTag((Object) null);
        this.etFirstName = (EdittextNormal) bindings[1];
        this.etFirstName.setTag((Object) null);
        this.etHouseNumber = (EdittextNormal) bindings[4];
        this.etHouseNumber.setTag((Object) null);
        this.etLastName = (EdittextNormal) bindings[2];
        this.etLastName.setTag((Object) null);
        this.etPhoneNumber = (EdittextNormal) bindings[3];
        this.etPhoneNumber.setTag((Object) null);
        this.etZipCode = (EdittextNormal) bindings[7];
        this.etZipCode.setTag((Object) null);
        this.imgObservable = (ImageView) bindings[8];
        this.imgObservable.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.spinSelectCity = (Spinner) bindings[11];
        this.spinSelectState = (Spinner) bindings[10];
        this.setRootTag(root);
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 512 is part of every mask tested in executeBindings, so the next pass rewrites every
            // view and attaches the click listener.
            this.mDirtyFlags = 512L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setAddressInfo((PojoUserAddressModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setAddressInfo(@Nullable PojoUserAddressModel addressInfo) {
        // Observes the new model as local field 0, so its notifications reach onChangeAddressInfo.
        this.updateRegistration(0, addressInfo);
        this.mAddressInfo = addressInfo;
        synchronized (this) {
            // Bit 1 is part of every property mask, so a new model refreshes all eight bound
            // values.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public PojoUserAddressModel getAddressInfo() {
        return this.mAddressInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeAddressInfo((PojoUserAddressModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAddressInfo(PojoUserAddressModel addressInfo, int fieldId) {
        // Each property id sets its own bit. For example, id 2 sets bit 2, which only mask 515
        // (512+2+1) tests, so only the first name field is read again and rewritten. Id 0 means
        // all properties changed and sets bit 1, the same as a new model. Unknown ids return false
        // and are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else if (fieldId == 7) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == 9) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 8) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else if (fieldId == 4) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else if (fieldId == 5) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during the pass
        // sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PojoUserAddressModel addressInfo = this.mAddressInfo;
        // These values stay null when the model is null, so the views are then given null text and
        // a null image value.
        String firstName = null;
        String country = null;
        String zipCode = null;
        String houseNumber = null;
        String lastName = null;
        String productImage = null;
        String phoneNumber = null;
        String address = null;
        // 1023 covers every bit from 1 to 512; if none is set there is nothing to read.
        if ((dirtyFlags & 1023L) != 0L) {
            if ((dirtyFlags & 515L) != 0L && addressInfo != null) {
                firstName = addressInfo.getFirstName();
            }

            if ((dirtyFlags & 577L) != 0L && addressInfo != null) {
                country = addressInfo.getCountry();
            }

            if ((dirtyFlags & 641L) != 0L && addressInfo != null) {
                zipCode = addressInfo.getZipCode();
            }

            if ((dirtyFlags & 529L) != 0L && addressInfo != null) {
                houseNumber = addressInfo.getHouseNumber();
            }

            if ((dirtyFlags & 517L) != 0L && addressInfo != null) {
                lastName = addressInfo.getLastName();
            }

            // 769 is 512 + 256 + 1: invalidation, the image property bit, or a new model.
            if ((dirtyFlags & 769L) != 0L && addressInfo != null) {
                productImage = addressInfo.getProductImage();
            }

            if ((dirtyFlags & 521L) != 0L && addressInfo != null) {
                phoneNumber = addressInfo.getPhoneNumber();
            }

            if ((dirtyFlags & 545L) != 0L && addressInfo != null) {
                address = addressInfo.getAddress();
            }
        }

        if ((dirtyFlags & 512L) != 0L) {
            // The listener never depends on the model, so it is attached only on a full
            // invalidation, which the constructor always triggers.
            this.btnAddAddress.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 577L) != 0L) {
            // The et view shows the country value.
            TextViewBindingAdapter.setText(this.et, country);
        }

        if ((dirtyFlags & 545L) != 0L) {
            TextViewBindingAdapter.setText(this.etAddress, address);
        }

        if ((dirtyFlags & 515L) != 0L) {
            TextViewBindingAdapter.setText(this.etFirstName, firstName);
        }

        if ((dirtyFlags & 529L) != 0L) {
            TextViewBindingAdapter.setText(this.etHouseNumber, houseNumber);
        }

        if ((dirtyFlags & 517L) != 0L) {
            TextViewBindingAdapter.setText(this.etLastName, lastName);
        }

        if ((dirtyFlags & 521L) != 0L) {
            TextViewBindingAdapter.setText(this.etPhoneNumber, phoneNumber);
        }

        if ((dirtyFlags & 641L) != 0L) {
            TextViewBindingAdapter.setText(this.etZipCode, zipCode);
        }

        if ((dirtyFlags & 769L) != 0L) {
            // The image is loaded through the model class's static loadImage helper with the
            // current image value, which may be null.
            PojoUserAddressModel.loadImage(this.imgObservable, productImage);
        }

    }

    /**
     * sourceId is not checked because mCallback1 is the only callback; the model is read at click
     * time, so a click before any model is set does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View view) {
        PojoUserAddressModel addressInfo = this.mAddressInfo;
        boolean hasAddressInfo;
        if (addressInfo != null) {
            hasAddressInfo = true;
        } else {
            hasAddressInfo = false;
        }

        if (hasAddressInfo) {
            // The model receives both the clicked view and itself.
            addressInfo.onAddClicked(view, addressInfo);
        }

    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, which builds this binding from the content_main layout
        // id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ContentMainBinding) DataBindingUtil.inflate(inflater, R.layout.content_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.content_main, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout gives content_main's root; any other view causes
        // a RuntimeException.
        if (!"layout/content_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ContentMainBinding(bindingComponent, view);
        }
    }
}
