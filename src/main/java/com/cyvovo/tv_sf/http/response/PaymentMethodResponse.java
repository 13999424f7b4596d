/*
 * Holds the payment options in three nested levels. The top object has a name, a description and a
 * list of PayMethodDetail groups; each group has its own list of OnLineMsg entries, and each entry
 * carries a name, image, logo, sort flag and group label. Both nested classes are non-static, so
 * an OnLineMsg needs a PayMethodDetail instance, which in turn needs a PaymentMethodResponse.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 支付方式
 *
 */
public class PaymentMethodResponse {
    /**
     * setList stores the caller's list itself, not a copy, so later edits to that list show up
     * here.
     */
    private ArrayList<PayMethodDetail> list;
    private String pmDesc;
    private String pmName;
    public ArrayList<PayMethodDetail> getList() {
        return list;
    }
    public void setList(ArrayList<PayMethodDetail> list) {
        this.list = list;
    }
    public String getPmDesc() {
        return pmDesc;
    }
    public void setPmDesc(String pmDesc) {
        this.pmDesc = pmDesc;
    }
    public String getPmName() {
        return pmName;
    }
    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public class PayMethodDetail {
        private ArrayList<OnLineMsg> list;
        /**
         * pm_name/pm_description and PM_NAME/PM_DESCRIPTION are separate fields with separate
         * accessors. Setting one spelling leaves the other unchanged, so readers must use the one
         * that was filled.
         */
        private String pm_description;
        private String pm_name;
        /**
         * Held as text, so comparing with String.compareTo puts "10" before "9". Parse to int
         * before sorting if values can exceed one digit.
         */
        private String PM_SORT;//0(显示在前面),1(显示在后面)
        private String PM_DESCRIPTION;
        private String PM_NAME;
        private String SHOW_GROUP;//分组名
        public String getPm_name() {
            return pm_name;
        }
        public void setPm_name(String pm_name) {
            this.pm_name = pm_name;
        }
        public String getPm_description() {
            return pm_description;
        }
        public void setPm_description(String pm_description) {
            this.pm_description = pm_description;
        }
        public ArrayList<OnLineMsg> getList() {
            return list;
        }
        public void setList(ArrayList<OnLineMsg> list) {
            this.list = list;
        }
        public String getPM_SORT() {
            return PM_SORT;
        }
        public void setPM_SORT(String pM_SORT) {
            PM_SORT = pM_SORT;
        }
        public String getPM_DESCRIPTION() {
            return PM_DESCRIPTION;
        }
        public void setPM_DESCRIPTION(String pM_DESCRIPTION) {
            PM_DESCRIPTION = pM_DESCRIPTION;
        }
        public String getPM_NAME() {
            return PM_NAME;
        }
        public void setPM_NAME(String pM_NAME) {
            PM_NAME = pM_NAME;
        }
        public String getSHOW_GROUP() {
            return SHOW_GROUP;
        }
        public void setSHOW_GROUP(String sHOW_GROUP) {
            SHOW_GROUP = sHOW_GROUP;
        }

        /**
         * Repeats the group-level upper-case fields and adds PM_IMG and PM_LOGO. All are Strings
         * with no defaults, so each getter returns null until its setter runs.
         */
        public class OnLineMsg {
            private String PM_NAME;
            private String PM_IMG;
            private String PM_SORT;//0(显示在前面),1(显示在后面)
            private String PM_DESCRIPTION;
            private String PM_LOGO;
            private String SHOW_GROUP;//分组名
			public String getPM_IMG() {
				return PM_IMG;
			}
			public void setPM_IMG(String pM_IMG) {
				PM_IMG = pM_IMG;
			}
			public String getPM_DESCRIPTION() {
				return PM_DESCRIPTION;
			}
			public void setPM_DESCRIPTION(String pM_DESCRIPTION) {
				PM_DESCRIPTION = pM_DESCRIPTION;
			}
			public String getPM_LOGO() {
				return PM_LOGO;
			}
			public void setPM_LOGO(String pM_LOGO) {
				PM_LOGO = pM_LOGO;
			}
			public String getPM_SORT() {
				return PM_SORT;
			}
			public void setPM_SORT(String pM_SORT) {
				PM_SORT = pM_SORT;
			}
			public String getSHOW_GROUP() {
				return SHOW_GROUP;
			}
			public void setSHOW_GROUP(String sHOW_GROUP) {
				SHOW_GROUP = sHOW_GROUP;
			}
			public String getPM_NAME() {
				return PM_NAME;
			}
			public void setPM_NAME(String pM_NAME) {
				PM_NAME = pM_NAME;
			}
        }
    }
}
