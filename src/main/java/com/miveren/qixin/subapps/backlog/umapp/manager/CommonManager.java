package com.miveren.qixin.subapps.backlog.umapp.manager;

import com.miveren.qixin.R;

import java.util.HashMap;
import java.util.Map;

/** The icons of the East OA/ERP platforms' to-do rows, by the item's flow type. */
public final class CommonManager {

    /** Flow type -> drawable id; a flow type not named here shows the backlog's default icon. */
    public static final Map<String, Integer> map = new HashMap<String, Integer>() {
        {
            put("办公", R.drawable.miveren_oa);
            put("财务", R.drawable.miveren_caiwu);
            put("项目", R.drawable.miveren_pm);
            put("报销", R.drawable.miveren_jzbx);
        }

        @Override
        public Integer get(Object flowType) {
            Integer resId = super.get(flowType);
            return resId != null ? resId : R.drawable.backlog_default;
        }
    };

    private CommonManager() {
    }
}
