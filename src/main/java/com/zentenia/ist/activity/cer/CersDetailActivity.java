/*
 * Displays one certificate that arrives in the intent, filling every view once in initView with no
 * network call of its own. The model's text fields go into TextViews, the signature image goes
 * into a NetworkImageView, the snapshot list feeds a photo grid, and the credentials list feeds a
 * list view. Tapping a photo collects the URLs of all snapshots and opens a preview that starts at
 * the tapped position.
 */
package com.zentenia.ist.activity.cer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennetro.core.util.Tool;
import com.fennetro.core.widget.NetworkImageView;
import com.fennetro.core.widget.auto.AutoGridView;
import com.fennetro.core.widget.auto.AutoListView;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.CersAuthsAdapter;
import com.zentenia.ist.adapter.CersPhotosAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.model.SnapModel;
import com.zentenia.ist.model.UserCerModel;

import java.util.ArrayList;

public class CersDetailActivity extends XActivity {

    @BindView(R.id.cerNameTv)
    TextView cerNameTv;
    @BindView(R.id.cerStartDateTv)
    TextView cerStartDateTv;
    @BindView(R.id.cerEndDateTv)
    TextView cerEndDateTv;
    @BindView(R.id.realnameTv)
    TextView realnameTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.orgNameTv)
    TextView orgNameTv;
    @BindView(R.id.thirdPartyCompanyNameTv)
    TextView thirdPartyCompanyNameTv;
    @BindView(R.id.deptNameTv)
    TextView deptNameTv;
    @BindView(R.id.dutyNameTv)
    TextView dutyNameTv;
    @BindView(R.id.photosGv)
    AutoGridView photosGv;
    @BindView(R.id.signIv)
    NetworkImageView signIv;
    @BindView(R.id.authsLv)
    AutoListView authsLv;

    @Override
    public int create() {
        return R.layout.cers_detail_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("证书详情");
        // The list screen puts a UserCerModel under the intent extra; the cast assumes that type,
        // and the setText calls below need it to be non-null.
        final UserCerModel userCerModel = (UserCerModel) getParcelable();
        cerNameTv.setText(userCerModel.getCertName());
        // The start-date view is filled from the model's create date.
        cerStartDateTv.setText(userCerModel.getCreateDate());
        cerEndDateTv.setText(userCerModel.getEndDate());
        realnameTv.setText(userCerModel.getRealname());
        mobileTv.setText(userCerModel.getMobile());
        companyNameTv.setText(userCerModel.getCompanyName());
        orgNameTv.setText(userCerModel.getOrgName());
        thirdPartyCompanyNameTv.setText(userCerModel.getThirdPartyCompanyName());
        deptNameTv.setText(userCerModel.getDptName());
        dutyNameTv.setText(userCerModel.getDutyName());
        // display() takes the signature image reference from the model.
        signIv.display(userCerModel.getSignImg());

        // The grid and the click handler below read the same getSnapList() list.
        photosGv.setAdapter(new CersPhotosAdapter(self(), userCerModel.getSnapList()));
        photosGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // URLs are rebuilt on each tap in snap-list order, and the grid position is passed
                // on unchanged as the preview's start index: tapping the third cell passes 2
                // together with every URL.
                ArrayList<String> urls = new ArrayList<String>();
                for (SnapModel snapModel : userCerModel.getSnapList()) {
                    urls.add(snapModel.getSnap());
                }
                Tool.preview(self(), urls, position);
            }
        });

        // The credentials list is shown through its own adapter and has no click handling.
        authsLv.setAdapter(new CersAuthsAdapter(self(), userCerModel.getCredentialsList()));
    }

}
