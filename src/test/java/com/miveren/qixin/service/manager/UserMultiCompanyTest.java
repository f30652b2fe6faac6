package com.miveren.qixin.service.manager;

import static org.junit.Assert.assertEquals;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** wangwu belongs to two companies: read from the login, the main one chosen and kept. */
@RunWith(RobolectricTestRunner.class)
public class UserMultiCompanyTest {

    private static Object choose(String companyId) throws Exception {
        UserMultiCompanyManager manager = RuixinInstance.getInstance().getUserMultiCompanyManager();
        AtomicReference<Object> outcome = new AtomicReference<>();
        for (UserMultiCompany company : manager.getCompanies()) {
            if (company.getCompanyId().equals(companyId)) {
                manager.setCompanyToMajor(company, new IResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        outcome.set(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        outcome.set(message);
                    }
                });
            }
        }
        QixinApp.await(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void companiesFromTheLoginAndTheMainOneChosen() throws Exception {
        // the company protocol (a flavour's setting): the login reply's root_list names the companies
        AppConfig.SUBAPP_USE_COMPANY_PROTOCOL = true;
        try {
            QixinApp.start();
            assertEquals("ok", QixinApp.login("wangwu", "Pass9012"));
            UserMultiCompanyManager manager = RuixinInstance.getInstance().getUserMultiCompanyManager();
            List<String> ids = new ArrayList<>();
            manager.getCompanies().forEach(company -> ids.add(company.getCompanyId() + " " + company.getCompanyName()));
            assertEquals("[c1 示范公司, c2 示范二公司]", ids.toString());
            assertEquals("c1", manager.getMajorCompany().getCompanyId());

            assertEquals(true, choose("c2"));
            assertEquals("c2", manager.getMajorCompany().getCompanyId());
            assertEquals("示范二公司", RuixinInstance.getInstance().getRuixinAccount().selfAccount().getCompanyName());
            assertEquals("c2", RuixinInstance.getInstance().getMultiCompanyDepartmentManager().getmMajorCompanyId());
            // the server keeps it: the primary department is wangwu's in c2, and the next login names c2 main
            assertEquals("o3", RuixinInstance.getInstance().getContactManager().fetchAndUpdateDefaultOrgs().get(0).getOrg_id());
            assertEquals("ok", QixinApp.login("wangwu", "Pass9012"));
            assertEquals("c2", manager.getMajorCompany().getCompanyId());
        } finally {
            choose("c1"); // as seeded, for other tests
            AppConfig.SUBAPP_USE_COMPANY_PROTOCOL = false;
        }
    }
}
