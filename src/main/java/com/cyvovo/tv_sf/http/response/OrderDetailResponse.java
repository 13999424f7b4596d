/*
 * Holds one order's detail for display: the raw order and log maps, a typed status history, the
 * delivery address and contact numbers, the chosen shipping, payment and invoice names, and the
 * ordered products split into three ProductGift lists. Every scalar is kept as a String, prices
 * and quantities included, so any arithmetic needs parsing first, for example through
 * DataUtils.editPriceStr. The setters keep the passed map and list references, so a caller that
 * later changes one of them changes this response too. OrderStatus and ProductGift are inner,
 * non-static classes, so each instance needs an enclosing OrderDetailResponse and is created as
 * outer.new OrderStatus().
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Order detail: delivery and payment info, status log and ordered items. */
public class OrderDetailResponse {

    /**
     * Untyped order record of the same Map<String, Object> type that JsonUtil.parseJSON2Map
     * returns; readers must cast each value they take out.
     */
    private Map<String, Object> orderMap;
    private List<Map<String, Object>> orderLogList;
    /**
     * Typed status entries, set separately from orderLogList; nothing here keeps the two in step
     * or in the same order.
     */
    private ArrayList<OrderStatus> orderStatusArr;
    private String receiver;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;
    private String telphone;
    private String mobile;
    private String zipCode;
    private String shippingName;
    private String shippingTimeName;
    private String paymentName;
    private String invoiceTypeName;
    private String orderDesc;
    private Map<String, Object> orderItemsMap;
    /**
     * The three lists share one item type, so the list an item is placed in is the only thing that
     * tells its group apart; any of them may be null as well as empty.
     */
    private ArrayList<ProductGift> signleArr;
    private ArrayList<ProductGift> suiteArr;
    private ArrayList<ProductGift> giftArr;

    public void setOrderMap(Map<String, Object> orderMap) {
        this.orderMap = orderMap;
    }

    public void setOrderLogList(List<Map<String, Object>> orderLogList) {
        this.orderLogList = orderLogList;
    }

    public void setOrderStatusArr(ArrayList<OrderStatus> orderStatusArr) {
        this.orderStatusArr = orderStatusArr;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public void setShippingTimeName(String shippingTimeName) {
        this.shippingTimeName = shippingTimeName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderItemsMap(Map<String, Object> orderItemsMap) {
        this.orderItemsMap = orderItemsMap;
    }

    public void setSignleArr(ArrayList<ProductGift> signleArr) {
        this.signleArr = signleArr;
    }

    public void setSuiteArr(ArrayList<ProductGift> suiteArr) {
        this.suiteArr = suiteArr;
    }

    public void setGiftArr(ArrayList<ProductGift> giftArr) {
        this.giftArr = giftArr;
    }

    public class OrderStatus {

        private String dealTime;
        private String message;
        private String opitioner;

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOpitioner(String opitioner) {
            this.opitioner = opitioner;
        }
    }

    public class ProductGift {

        private String orderId;
        private String productId;
        private String productName;
        /**
         * Price, points, reduce and quantity are text, so parse them before adding: "2" + "3"
         * concatenates to "23".
         */
        private String productPrice;
        private String points;
        private String reduce;
        private String quantity;
        private String imageSrc;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }
    }
}
