/*
 * Binds the certificate detail screen's views to the activity's fields and clears them again, in
 * the ButterKnife style. The constructor looks up each view by id in the given root view and
 * writes it into the matching field of target. unbind() sets those same fields to null and then
 * drops target. A second unbind() call therefore finds target null and throws.
 */
package com.zentenia.ist.activity.cer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.fennetro.core.widget.auto.AutoGridView;
import com.fennetro.core.widget.auto.AutoListView;
import com.zentenia.ist.R;

public class CersDetailActivity_ViewBinding<T extends CersDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind() and marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public CersDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted field name is only used in that error message.
        target.cerNameTv = Utils.findRequiredViewAsType(source, R.id.cerNameTv, "field 'cerNameTv'", TextView.class);
        target.cerStartDateTv = Utils.findRequiredViewAsType(source, R.id.cerStartDateTv, "field 'cerStartDateTv'", TextView.class);
        target.cerEndDateTv = Utils.findRequiredViewAsType(source, R.id.cerEndDateTv, "field 'cerEndDateTv'", TextView.class);
        target.realnameTv = Utils.findRequiredViewAsType(source, R.id.realnameTv, "field 'realnameTv'", TextView.class);
        target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
        target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.orgNameTv, "field 'orgNameTv'", TextView.class);
        target.thirdPartyCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.thirdPartyCompanyNameTv, "field 'thirdPartyCompanyNameTv'", TextView.class);
        target.deptNameTv = Utils.findRequiredViewAsType(source, R.id.deptNameTv, "field 'deptNameTv'", TextView.class);
        target.dutyNameTv = Utils.findRequiredViewAsType(source, R.id.dutyNameTv, "field 'dutyNameTv'", TextView.class);
        // The grid and list are bound as their Auto subclasses, matching the field types declared
        // in CersDetailActivity.
        target.photosGv = Utils.findRequiredViewAsType(source, R.id.photosGv, "field 'photosGv'", AutoGridView.class);
        target.signIv = Utils.findRequiredViewAsType(source, R.id.signIv, "field 'signIv'", NetworkImageView.class);
        target.authsLv = Utils.findRequiredViewAsType(source, R.id.authsLv, "field 'authsLv'", AutoListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind: the first call nulls target, so any later call ends
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each bound field is reset, so the activity stops referencing the views of its layout.
        target.cerNameTv = null;
        target.cerStartDateTv = null;
        target.cerEndDateTv = null;
        target.realnameTv = null;
        target.mobileTv = null;
        target.companyNameTv = null;
        target.orgNameTv = null;
        target.thirdPartyCompanyNameTv = null;
        target.deptNameTv = null;
        target.dutyNameTv = null;
        target.photosGv = null;
        target.signIv = null;
        target.authsLv = null;

        // target is cleared last, after every field, which is what arms the check above.
        this.target = null;
    }
}
