/*
 * Holds the dictionary lists for the checkout page: delivery time choices, invoice content
 * categories and invoice types. Each list element is an id/name bean, and InvoiceType adds a
 * friendlyPrompt text. The three bean classes are non-static inner classes, so each instance is
 * tied to an enclosing ShoppingDictResponse.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 购物结算页面数据字典消息返回类 包括购物时间 发票相关的信息
 *
 */
public class ShoppingDictResponse {

    /**
     * The three lists are independent, and any list left unset stays null. The setters store the
     * caller's list itself rather than a copy.
     */
    private ArrayList<ShoppingTime> shoppingTimeArr;
    private ArrayList<InvoiceCategory> invoiceCategoryArr;
    private ArrayList<InvoiceType> invoiceTypeArr;

    public ArrayList<ShoppingTime> getShoppingTimeArr() {
        return shoppingTimeArr;
    }

    public void setShoppingTimeArr(ArrayList<ShoppingTime> shoppingTimeArr) {
        this.shoppingTimeArr = shoppingTimeArr;
    }

    public ArrayList<InvoiceCategory> getInvoiceCategoryArr() {
        return invoiceCategoryArr;
    }

    public void setInvoiceCategoryArr(ArrayList<InvoiceCategory> invoiceCategoryArr) {
        this.invoiceCategoryArr = invoiceCategoryArr;
    }

    public ArrayList<InvoiceType> getInvoiceTypeArr() {
        return invoiceTypeArr;
    }

    public void setInvoiceTypeArr(ArrayList<InvoiceType> invoiceTypeArr) {
        this.invoiceTypeArr = invoiceTypeArr;
    }

    /**
     * 发票内容Bean
     */
    public class InvoiceCategory {
        /**
         * Id and name are both Strings. Match ids with equals, since == compares references and
         * can fail for equal text.
         */
        private String invoiceCategoryId;
        private String invoiceCategoryName;

        public String getInvoiceCategoryId() {
            return invoiceCategoryId;
        }

        public void setInvoiceCategoryId(String invoiceCategoryId) {
            this.invoiceCategoryId = invoiceCategoryId;
        }

        public String getInvoiceCategoryName() {
            return invoiceCategoryName;
        }

        public void setInvoiceCategoryName(String invoiceCategoryName) {
            this.invoiceCategoryName = invoiceCategoryName;
        }
    }

    /**
     * 发票类型Bean
     */
    public class InvoiceType {
        /**
         * friendlyPrompt is an extra text carried for each invoice type. It has no default and
         * reads null when never set.
         */
        private String invoiceTypeId;
        private String invoiceTypeName;
        private String friendlyPrompt;

        public String getInvoiceTypeId() {
            return invoiceTypeId;
        }

        public void setInvoiceTypeId(String invoiceTypeId) {
            this.invoiceTypeId = invoiceTypeId;
        }

        public String getInvoiceTypeName() {
            return invoiceTypeName;
        }

        public void setInvoiceTypeName(String invoiceTypeName) {
            this.invoiceTypeName = invoiceTypeName;
        }

        public String getFriendlyPrompt() {
            return friendlyPrompt;
        }

        public void setFriendlyPrompt(String friendlyPrompt) {
            this.friendlyPrompt = friendlyPrompt;
        }

    }

    /**
     * 购物时间Bean
     */
    public class ShoppingTime {
        /**
         * One delivery time option as an id plus a display name. Like the other beans it has no
         * constructor taking values, so its fields are filled through the setters.
         */
        private String shoppingTimeId;
        private String shoppingTimeName;

        public String getShoppingTimeId() {
            return shoppingTimeId;
        }

        public void setShoppingTimeId(String shoppingTimeId) {
            this.shoppingTimeId = shoppingTimeId;
        }

        public String getShoppingTimeName() {
            return shoppingTimeName;
        }

        public void setShoppingTimeName(String shoppingTimeName) {
            this.shoppingTimeName = shoppingTimeName;
        }
    }
}
