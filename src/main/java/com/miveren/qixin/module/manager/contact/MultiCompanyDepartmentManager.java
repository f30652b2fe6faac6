package com.miveren.qixin.module.manager.contact;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.manager.DefaultDepartmentsDBManager;

import java.util.ArrayList;
import java.util.List;

/** Which company is the user's main one; its departments are the default ones. */
public class MultiCompanyDepartmentManager extends RuixinBaseModuleManager {

    private String mMajorCompanyId;

    public void setmMajorCompanyId(String majorCompanyId) {
        this.mMajorCompanyId = majorCompanyId;
    }

    public String getmMajorCompanyId() {
        return mMajorCompanyId;
    }

    /** The main company became this one. */
    public void updateDefaultDepartmentMajor(String companyId) {
        mMajorCompanyId = companyId;
    }

    /** The stored default departments of the main company. */
    public List<DefaultDepartmentEntity> getMajorDepartments() {
        List<DefaultDepartmentEntity> result = new ArrayList<>();
        List<DefaultDepartmentEntity> all = DefaultDepartmentsDBManager.getInstance(mContext).getDefaultDepts(userId());
        for (DefaultDepartmentEntity d : all == null ? result : all) {
            if (mMajorCompanyId == null || mMajorCompanyId.equals(d.getCompanyId())) {
                result.add(d);
            }
        }
        return result;
    }
}
