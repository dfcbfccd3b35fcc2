/*
 * Carries the organisation found by a code, with its job list and third-party company list. Both
 * list getters swap a missing list for an empty one that is kept, while getOrgInfo may return
 * null.
 */
package com.zentenia.ist.net.response;

import com.zentenia.ist.model.OrgCompanyModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.OrgModel;

import java.util.ArrayList;

public class GetOrgInfoByCodeResponse {
    private OrgModel orgInfo;//公司信息
    private ArrayList<OrgJobModel> orgJobList;//公司部门列表
    private ArrayList<OrgCompanyModel> thirdPartyCompanyList;//外包公司

    public ArrayList<OrgCompanyModel> getThirdPartyCompanyList() {
        if (thirdPartyCompanyList == null) thirdPartyCompanyList = new ArrayList<>();
        return thirdPartyCompanyList;
    }

    public OrgModel getOrgInfo() {
        return orgInfo;
    }

    public ArrayList<OrgJobModel> getOrgJobList() {
        if (orgJobList == null) orgJobList = new ArrayList<>();
        return orgJobList;
    }
}
