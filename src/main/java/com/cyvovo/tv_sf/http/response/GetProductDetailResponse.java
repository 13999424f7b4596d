/*
 * Holds the product-detail payload as a tree of nested value objects. The top level has photo and
 * recommendation lists, flags kept as text, and two alternative main-info blocks: one with
 * camel-case fields, and one with mostly upper-case fields plus a per-item list that carries sale
 * start and end dates. Every nested class is a non-static inner class, so an instance can only be
 * created from an instance of its enclosing class, down to four levels. All members are setters;
 * no getters are declared, so stored values are not readable through these classes' methods.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/** Product detail: photos, recommendations and the main info for the product type. */
public class GetProductDetailResponse {

    /**
     * One Photos element per photo; null until setPhotos runs, and the setter keeps the caller's
     * list object rather than copying it.
     */
    private ArrayList<Photos> photos;
    /**
     * Each Recommendation groups a title with its own product list, so this is a list of lists.
     */
    private ArrayList<Recommendation> recommendation;
    /**
     * type, inSeries, isSales and isVisible are kept as raw strings; no flag here is converted to
     * a boolean or checked against a set of allowed values.
     */
    private String type;
    private String inSeries;
    private String isSales;
    private String isVisible;
    /**
     * mainInfo12 and mainInfo78 are independent fields. Nothing in this class chooses one from
     * type, so either, both or neither may be set, and each stays null until its setter runs.
     */
    private MainInfoType12 mainInfo12;
    private MainInfoType78 mainInfo78;

    /**
     * Assigns the reference, so later edits to the passed list are visible here, and passing null
     * clears the field.
     */
    public void setPhotos(ArrayList<Photos> photos) {
        this.photos = photos;
    }

    public void setRecommendation(ArrayList<Recommendation> recommendation) {
        this.recommendation = recommendation;
    }

    /**
     * Only stores the value; it does not touch mainInfo12 or mainInfo78.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setInSeries(String inSeries) {
        this.inSeries = inSeries;
    }

    public void setIsSales(String isSales) {
        this.isSales = isSales;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * The value can only be built once an instance of this class exists, e.g. detail.new
     * MainInfoType12(), because MainInfoType12 is an inner class.
     */
    public void setMainInfo12(MainInfoType12 mainInfo12) {
        this.mainInfo12 = mainInfo12;
    }

    /**
     * Accepts a MainInfoType78 created from any GetProductDetailResponse, not necessarily this
     * one, since the parameter type does not bind the enclosing instance.
     */
    public void setMainInfo78(MainInfoType78 mainInfo78) {
        this.mainInfo78 = mainInfo78;
    }

    /**
     * Inner class for one photo entry; each instance keeps a hidden reference to the
     * GetProductDetailResponse it was created from.
     */
    public class Photos {

        private String mediaId;
        /**
         * sort is text, so ordering by it as a string puts "10" before "9"; nothing here sorts the
         * list.
         */
        private String sort;
        private String source;
        private String title;
        /**
         * This type belongs to the photo and is separate from the top-level type field.
         */
        private String type;

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inner class pairing a section title with its products; a new instance needs an existing
     * GetProductDetailResponse, as in detail.new Recommendation().
     */
    public class Recommendation {

        private String title;
        /**
         * Null until setProductList runs; an empty list and null are stored as given and are not
         * told apart here.
         */
        private ArrayList<ProductList> productList;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProductList(ArrayList<ProductList> productList) {
            this.productList = productList;
        }

        /**
         * One instance describes a single product entry. It is nested two levels deep, so it is
         * created as rec.new ProductList() from a Recommendation rec.
         */
        public class ProductList {

            private String pid;
            /**
             * salePrice and price are both stored as given; no discount is computed and no order
             * between them is checked.
             */
            private String salePrice;
            /**
             * trademarkImage and proImage are two separate image strings, each with its own
             * setter.
             */
            private String trademarkImage;
            private String proImage;
            private String productName;
            private String price;

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public void setTrademarkImage(String trademarkImage) {
                this.trademarkImage = trademarkImage;
            }

            public void setProImage(String proImage) {
                this.proImage = proImage;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    /**
     * Inner class for the main-info block with camel-case field names. It has one setter per field
     * and no other logic, so every value arrives as text exactly as passed in.
     */
    public class MainInfoType12 {

        /**
         * customizable and customizeQuantity are separate strings; nothing checks that a quantity
         * is given only when customizable is set.
         */
        private String customizable;
        private String fragrance;
        private String detail;
        /**
         * The wineManor-prefixed fields form an address group separate from country, province,
         * city, district and address, and the two groups are never compared or merged here.
         */
        private String wineManorAddress;
        private String waterNum;
        private String masterRecommend;
        /**
         * productArrival, arrivalName and arrivalId are each set independently.
         */
        private String productArrival;
        private String acerbity;
        /**
         * seoDescription, seoTitle and seoKeyword are plain strings, each set independently.
         */
        private String seoDescription;
        private String vipFlag;
        private String type;
        private String city;
        private String seoTitle;
        private String level;
        /**
         * stock, like saleCount, maxBuyNum and minBuyNum, is text; callers that compare quantities
         * must parse it and handle a null or non-numeric value themselves.
         */
        private String stock;
        private String nickName;
        private String customizeQuantity;
        private String province;
        private String year;
        private String wineManorEnglishName;
        private String encode;
        /**
         * status is stored verbatim; this class attaches no meaning to its values.
         */
        private String status;
        /**
         * maxBuyNum and minBuyNum are not checked against each other, so min may exceed max if the
         * value passed in says so.
         */
        private String maxBuyNum;
        private String texture;
        private String arrivalName;
        private String luster;
        private String country;
        private String englishName;
        private String collocation;
        /**
         * price and salePrice are independent strings; nothing derives one from the other.
         */
        private String price;
        private String bestUseTime;
        private String wineManorDescribute;
        private String qualityAssurance;
        private String buyLevel;
        private String alcohol;
        private String wineManorAreacode;
        private String salePrice;
        /**
         * maxPoint and buyLevel, like vipFlag, are text kept exactly as passed.
         */
        private String maxPoint;
        private String wineManorDistric;
        private String minBuyNum;
        private String weight;
        private String wineManorCountry;
        private String trademarkImage;
        private String sweetness;
        private String recommend;
        private String wineManorCity;
        private String packing;
        private String grade;
        private String saleCount;
        private String district;
        private String bizId;
        private String trandExplan;
        private String sellPointTitle;
        /**
         * imageSrc, proImage and trademarkImage are three separate image fields; setting one
         * leaves the others unchanged.
         */
        private String imageSrc;
        private String arrivalId;
        /**
         * This isSales is separate from the top-level isSales; the two setters write to different
         * objects.
         */
        private String isSales;
        private String proImage;
        private String grapeType;
        private String bestTemperature;
        private String appreciationSpace;
        /**
         * pid here is not linked to the pid of any ProductList in the recommendation lists.
         */
        private String pid;
        /**
         * vedioUrl is a single string; no URL format is checked.
         */
        private String vedioUrl;
        private String variety;
        private String address;
        /**
         * seoKeyword holds whatever text is passed; nothing splits it into separate keywords.
         */
        private String seoKeyword;
        private String specification;
        private String brand;
        private String wineManorProvince;
        private String productName;
        private String productionPlace;
        /**
         * Null until setProductHonor runs; the list object passed in is kept as is.
         */
        private ArrayList<ProductHonor> productHonor;

        public void setCustomizable(String customizable) {
            this.customizable = customizable;
        }

        public void setFragrance(String fragrance) {
            this.fragrance = fragrance;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setWineManorAddress(String wineManorAddress) {
            this.wineManorAddress = wineManorAddress;
        }

        public void setWaterNum(String waterNum) {
            this.waterNum = waterNum;
        }

        public void setMasterRecommend(String masterRecommend) {
            this.masterRecommend = masterRecommend;
        }

        public void setProductArrival(String productArrival) {
            this.productArrival = productArrival;
        }

        public void setAcerbity(String acerbity) {
            this.acerbity = acerbity;
        }

        public void setSeoDescription(String seoDescription) {
            this.seoDescription = seoDescription;
        }

        public void setVipFlag(String vipFlag) {
            this.vipFlag = vipFlag;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setSeoTitle(String seoTitle) {
            this.seoTitle = seoTitle;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCustomizeQuantity(String customizeQuantity) {
            this.customizeQuantity = customizeQuantity;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setWineManorEnglishName(String wineManorEnglishName) {
            this.wineManorEnglishName = wineManorEnglishName;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMaxBuyNum(String maxBuyNum) {
            this.maxBuyNum = maxBuyNum;
        }

        public void setTexture(String texture) {
            this.texture = texture;
        }

        public void setArrivalName(String arrivalName) {
            this.arrivalName = arrivalName;
        }

        public void setLuster(String luster) {
            this.luster = luster;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public void setCollocation(String collocation) {
            this.collocation = collocation;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setBestUseTime(String bestUseTime) {
            this.bestUseTime = bestUseTime;
        }

        public void setWineManorDescribute(String wineManorDescribute) {
            this.wineManorDescribute = wineManorDescribute;
        }

        public void setQualityAssurance(String qualityAssurance) {
            this.qualityAssurance = qualityAssurance;
        }

        public void setBuyLevel(String buyLevel) {
            this.buyLevel = buyLevel;
        }

        public void setAlcohol(String alcohol) {
            this.alcohol = alcohol;
        }

        public void setWineManorAreacode(String wineManorAreacode) {
            this.wineManorAreacode = wineManorAreacode;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public void setMaxPoint(String maxPoint) {
            this.maxPoint = maxPoint;
        }

        public void setWineManorDistric(String wineManorDistric) {
            this.wineManorDistric = wineManorDistric;
        }

        public void setMinBuyNum(String minBuyNum) {
            this.minBuyNum = minBuyNum;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWineManorCountry(String wineManorCountry) {
            this.wineManorCountry = wineManorCountry;
        }

        public void setTrademarkImage(String trademarkImage) {
            this.trademarkImage = trademarkImage;
        }

        public void setSweetness(String sweetness) {
            this.sweetness = sweetness;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setWineManorCity(String wineManorCity) {
            this.wineManorCity = wineManorCity;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setTrandExplan(String trandExplan) {
            this.trandExplan = trandExplan;
        }

        public void setSellPointTitle(String sellPointTitle) {
            this.sellPointTitle = sellPointTitle;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public void setArrivalId(String arrivalId) {
            this.arrivalId = arrivalId;
        }

        public void setIsSales(String isSales) {
            this.isSales = isSales;
        }

        public void setProImage(String proImage) {
            this.proImage = proImage;
        }

        public void setGrapeType(String grapeType) {
            this.grapeType = grapeType;
        }

        public void setBestTemperature(String bestTemperature) {
            this.bestTemperature = bestTemperature;
        }

        public void setAppreciationSpace(String appreciationSpace) {
            this.appreciationSpace = appreciationSpace;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setVedioUrl(String vedioUrl) {
            this.vedioUrl = vedioUrl;
        }

        public void setVariety(String variety) {
            this.variety = variety;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setSeoKeyword(String seoKeyword) {
            this.seoKeyword = seoKeyword;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setWineManorProvince(String wineManorProvince) {
            this.wineManorProvince = wineManorProvince;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductionPlace(String productionPlace) {
            this.productionPlace = productionPlace;
        }

        public void setProductHonor(ArrayList<ProductHonor> productHonor) {
            this.productHonor = productHonor;
        }

        /**
         * Inner class nested inside MainInfoType12, so one is created from a main-info instance,
         * as in main.new ProductHonor(), and that main-info instance in turn needs a
         * GetProductDetailResponse.
         */
        public class ProductHonor {

            private String hid;
            /**
             * score is text; nothing here checks its range or that it is numeric.
             */
            private String score;
            private String honorImage;
            private String honorName;

            public void setHid(String hid) {
                this.hid = hid;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setHonorImage(String honorImage) {
                this.honorImage = honorImage;
            }

            public void setHonorName(String honorName) {
                this.honorName = honorName;
            }
        }
    }

    /**
     * Inner class for the alternative main-info block. Many values appear twice, once under an
     * upper-case name and once in camel case, and the two copies are independent fields.
     */
    public class MainInfoType78 {

        /**
         * SEO_TITLE, SEO_DESCRIPTION and SEO_KEYWORD have no camel-case twins in this class.
         */
        private String SEO_TITLE;
        private String price;
        private String imageSrc;
        /**
         * PRODUCT_NAME and productName are separate fields; setPRODUCT_NAME does not fill
         * productName, so a reader must check both.
         */
        private String PRODUCT_NAME;
        private String PRODUCT_STATUS;
        /**
         * MAX_BUY_NUM and maxBuyNum, like MIN_BUY_NUM and minBuyNum, are stored separately and may
         * hold different values.
         */
        private String MAX_BUY_NUM;
        private String MIN_BUY_NUM;
        /**
         * Java names are case-sensitive, so PID and pid are two fields: after setPID("5") alone,
         * pid is still null.
         */
        private String PID;
        private String maxBuyNum;
        private String pid;
        /**
         * SALE_PRICE and salePrice are likewise independent; neither setter writes the other.
         */
        private String SALE_PRICE;
        private String SEO_DESCRIPTION;
        /**
         * BUY_LEVEL has no camel-case twin here, unlike the buy-number fields.
         */
        private String BUY_LEVEL;
        private String SELL_POINT_TITLE;
        private String SEO_KEYWORD;
        /**
         * DETAIL here and DETAIL in each Info element are separate; filling one does not fill the
         * other.
         */
        private String DETAIL;
        /**
         * IMAGE_SRC and imageSrc are two separate image fields.
         */
        private String IMAGE_SRC;
        private String salePrice;
        private String productName;
        private String minBuyNum;
        /**
         * Null until setINFO runs; each Info element carries its own price, stock and sale window.
         */
        private ArrayList<Info> INFO;

        public void setSEO_TITLE(String SEO_TITLE) {
            this.SEO_TITLE = SEO_TITLE;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public void setPRODUCT_NAME(String PRODUCT_NAME) {
            this.PRODUCT_NAME = PRODUCT_NAME;
        }

        public void setPRODUCT_STATUS(String PRODUCT_STATUS) {
            this.PRODUCT_STATUS = PRODUCT_STATUS;
        }

        public void setMAX_BUY_NUM(String MAX_BUY_NUM) {
            this.MAX_BUY_NUM = MAX_BUY_NUM;
        }

        public void setMIN_BUY_NUM(String MIN_BUY_NUM) {
            this.MIN_BUY_NUM = MIN_BUY_NUM;
        }

        /**
         * Writes only PID; the camel-case pid is left unchanged.
         */
        public void setPID(String PID) {
            this.PID = PID;
        }

        public void setMaxBuyNum(String maxBuyNum) {
            this.maxBuyNum = maxBuyNum;
        }

        /**
         * Writes only pid; PID keeps whatever setPID last stored.
         */
        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSALE_PRICE(String SALE_PRICE) {
            this.SALE_PRICE = SALE_PRICE;
        }

        public void setSEO_DESCRIPTION(String SEO_DESCRIPTION) {
            this.SEO_DESCRIPTION = SEO_DESCRIPTION;
        }

        public void setBUY_LEVEL(String BUY_LEVEL) {
            this.BUY_LEVEL = BUY_LEVEL;
        }

        public void setSELL_POINT_TITLE(String SELL_POINT_TITLE) {
            this.SELL_POINT_TITLE = SELL_POINT_TITLE;
        }

        public void setSEO_KEYWORD(String SEO_KEYWORD) {
            this.SEO_KEYWORD = SEO_KEYWORD;
        }

        public void setDETAIL(String DETAIL) {
            this.DETAIL = DETAIL;
        }

        public void setIMAGE_SRC(String IMAGE_SRC) {
            this.IMAGE_SRC = IMAGE_SRC;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setMinBuyNum(String minBuyNum) {
            this.minBuyNum = minBuyNum;
        }

        /**
         * Keeps the caller's list object, not a copy.
         */
        public void setINFO(ArrayList<Info> INFO) {
            this.INFO = INFO;
        }

        /**
         * Inner class of MainInfoType78, three levels below the top: creating one takes m78.new
         * Info() on an existing MainInfoType78 m78.
         */
        public class Info {

            private String BEST_USE_TIME;
            /**
             * VEDIO_URL and the image fields IMAGE_SRC, PRO_IMAGE and TRADEMARK_IMAGE are media
             * strings stored without any format check.
             */
            private String VEDIO_URL;
            private String COLLOCATION;
            private String DESCRIBUTE;
            private String YEAR;
            /**
             * STOCK and PRE_STOCK are separate text values; nothing here adds or compares them.
             */
            private String STOCK;
            private String TEXTURE;
            private String TEXTURE_TYPE;
            private String BIZ_ID;
            private String PRODUCTION_PLACE;
            private String PRE_STOCK;
            private String ACIDITY;
            /**
             * This TYPE is separate from the top-level type and from MainInfoType12.type.
             */
            private String TYPE;
            private String ENGLISH_NAME;
            private String GRAPE_TYPE;
            private String BEST_TEMPERATURE;
            private String LUSTER;
            /**
             * RE_PID and PID are independent strings; no relation between them is checked.
             */
            private String RE_PID;
            private String ACERBITY;
            private String ALCOHOL;
            private String CITY;
            private String PRO_IMAGE;
            /**
             * PRICE and SALE_PRICE are stored as given, with no numeric check and no check on
             * their order.
             */
            private String PRICE;
            private String PID;
            private String PRODUCT_NAME;
            /**
             * STATUS and IS_PRESALE are raw strings; no flag is converted to a boolean here.
             */
            private String STATUS;
            private String SALE_PRICE;
            private String IS_PRESALE;
            private String APPRECIATION_SPACE;
            private String DETAIL;
            private String IMAGE_SRC;
            /**
             * NUM is text like the other quantities, so any count must be parsed by the caller.
             */
            private String NUM;
            private String TRADEMARK_IMAGE;
            private String DISTRICT;
            private String PACKING;
            private String COUNTRY;
            /**
             * The place fields COUNTRY, PROVINCE, CITY, DISTRICT and ADDRESS are independent
             * strings; nothing checks that they agree.
             */
            private String ADDRESS;
            private String LEVEL;
            private String QUALITY_ASSURANCE;
            private String FRAGRANCE;
            private String NICK_NAME;
            private String SWEETNESS;
            private String MASTER_RECOMMEND;
            private String RECOMMEND;
            private String PROVINCE;
            private String SPECIFICATION;
            private String VARIETY;
            /**
             * Both dates are SaleDate objects that stay null until their setters run; no check
             * keeps SALE_START before SALE_END.
             */
            private SaleDate SALE_START;
            private SaleDate SALE_END;

            public void setBEST_USE_TIME(String BEST_USE_TIME) {
                this.BEST_USE_TIME = BEST_USE_TIME;
            }

            public void setVEDIO_URL(String VEDIO_URL) {
                this.VEDIO_URL = VEDIO_URL;
            }

            public void setCOLLOCATION(String COLLOCATION) {
                this.COLLOCATION = COLLOCATION;
            }

            /**
             * Stores DESCRIBUTE as given; it is not tied to DETAIL.
             */
            public void setDESCRIBUTE(String DESCRIBUTE) {
                this.DESCRIBUTE = DESCRIBUTE;
            }

            public void setYEAR(String YEAR) {
                this.YEAR = YEAR;
            }

            public void setSTOCK(String STOCK) {
                this.STOCK = STOCK;
            }

            public void setTEXTURE(String TEXTURE) {
                this.TEXTURE = TEXTURE;
            }

            public void setTEXTURE_TYPE(String TEXTURE_TYPE) {
                this.TEXTURE_TYPE = TEXTURE_TYPE;
            }

            public void setBIZ_ID(String BIZ_ID) {
                this.BIZ_ID = BIZ_ID;
            }

            public void setPRODUCTION_PLACE(String PRODUCTION_PLACE) {
                this.PRODUCTION_PLACE = PRODUCTION_PLACE;
            }

            public void setPRE_STOCK(String PRE_STOCK) {
                this.PRE_STOCK = PRE_STOCK;
            }

            public void setACIDITY(String ACIDITY) {
                this.ACIDITY = ACIDITY;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public void setENGLISH_NAME(String ENGLISH_NAME) {
                this.ENGLISH_NAME = ENGLISH_NAME;
            }

            public void setGRAPE_TYPE(String GRAPE_TYPE) {
                this.GRAPE_TYPE = GRAPE_TYPE;
            }

            public void setBEST_TEMPERATURE(String BEST_TEMPERATURE) {
                this.BEST_TEMPERATURE = BEST_TEMPERATURE;
            }

            public void setLUSTER(String LUSTER) {
                this.LUSTER = LUSTER;
            }

            public void setRE_PID(String RE_PID) {
                this.RE_PID = RE_PID;
            }

            public void setACERBITY(String ACERBITY) {
                this.ACERBITY = ACERBITY;
            }

            public void setALCOHOL(String ALCOHOL) {
                this.ALCOHOL = ALCOHOL;
            }

            public void setCITY(String CITY) {
                this.CITY = CITY;
            }

            public void setPRO_IMAGE(String PRO_IMAGE) {
                this.PRO_IMAGE = PRO_IMAGE;
            }

            public void setPRICE(String PRICE) {
                this.PRICE = PRICE;
            }

            public void setPID(String PID) {
                this.PID = PID;
            }

            public void setPRODUCT_NAME(String PRODUCT_NAME) {
                this.PRODUCT_NAME = PRODUCT_NAME;
            }

            public void setSTATUS(String STATUS) {
                this.STATUS = STATUS;
            }

            public void setSALE_PRICE(String SALE_PRICE) {
                this.SALE_PRICE = SALE_PRICE;
            }

            public void setIS_PRESALE(String IS_PRESALE) {
                this.IS_PRESALE = IS_PRESALE;
            }

            public void setAPPRECIATION_SPACE(String APPRECIATION_SPACE) {
                this.APPRECIATION_SPACE = APPRECIATION_SPACE;
            }

            public void setDETAIL(String DETAIL) {
                this.DETAIL = DETAIL;
            }

            public void setIMAGE_SRC(String IMAGE_SRC) {
                this.IMAGE_SRC = IMAGE_SRC;
            }

            public void setNUM(String NUM) {
                this.NUM = NUM;
            }

            public void setTRADEMARK_IMAGE(String TRADEMARK_IMAGE) {
                this.TRADEMARK_IMAGE = TRADEMARK_IMAGE;
            }

            public void setDISTRICT(String DISTRICT) {
                this.DISTRICT = DISTRICT;
            }

            public void setPACKING(String PACKING) {
                this.PACKING = PACKING;
            }

            public void setCOUNTRY(String COUNTRY) {
                this.COUNTRY = COUNTRY;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public void setLEVEL(String LEVEL) {
                this.LEVEL = LEVEL;
            }

            public void setQUALITY_ASSURANCE(String QUALITY_ASSURANCE) {
                this.QUALITY_ASSURANCE = QUALITY_ASSURANCE;
            }

            public void setFRAGRANCE(String FRAGRANCE) {
                this.FRAGRANCE = FRAGRANCE;
            }

            public void setNICK_NAME(String NICK_NAME) {
                this.NICK_NAME = NICK_NAME;
            }

            public void setSWEETNESS(String SWEETNESS) {
                this.SWEETNESS = SWEETNESS;
            }

            public void setMASTER_RECOMMEND(String MASTER_RECOMMEND) {
                this.MASTER_RECOMMEND = MASTER_RECOMMEND;
            }

            public void setRECOMMEND(String RECOMMEND) {
                this.RECOMMEND = RECOMMEND;
            }

            public void setPROVINCE(String PROVINCE) {
                this.PROVINCE = PROVINCE;
            }

            public void setSPECIFICATION(String SPECIFICATION) {
                this.SPECIFICATION = SPECIFICATION;
            }

            public void setVARIETY(String VARIETY) {
                this.VARIETY = VARIETY;
            }

            /**
             * Stores the given reference; a SaleDate can only exist with an enclosing Info, which
             * need not be this one.
             */
            public void setSALE_START(SaleDate SALE_START) {
                this.SALE_START = SALE_START;
            }

            public void setSALE_END(SaleDate SALE_END) {
                this.SALE_END = SALE_END;
            }

            /**
             * Innermost inner class, four levels deep: a SaleDate needs an Info, which needs a
             * MainInfoType78, which needs a GetProductDetailResponse.
             */
            public class SaleDate {

                /**
                 * All date parts are text and are set one by one, so nothing keeps time, the
                 * calendar fields and timezoneOffset consistent with each other.
                 */
                private String nanos;
                private String time;
                private String minutes;
                private String seconds;
                private String hours;
                /**
                 * month, day and date are three separate fields; this class does not say which
                 * numbering they use or derive one from another.
                 */
                private String month;
                private String year;
                private String timezoneOffset;
                private String day;
                private String date;

                /**
                 * nanos is text; no range is enforced on it or on any other date part.
                 */
                public void setNanos(String nanos) {
                    this.nanos = nanos;
                }

                /**
                 * Setting time does not update year, month, day, hours, minutes or seconds, and
                 * the reverse holds too.
                 */
                public void setTime(String time) {
                    this.time = time;
                }

                public void setMinutes(String minutes) {
                    this.minutes = minutes;
                }

                public void setSeconds(String seconds) {
                    this.seconds = seconds;
                }

                public void setHours(String hours) {
                    this.hours = hours;
                }

                public void setMonth(String month) {
                    this.month = month;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                /**
                 * timezoneOffset is stored as given; no adjustment of time or hours follows from
                 * it.
                 */
                public void setTimezoneOffset(String timezoneOffset) {
                    this.timezoneOffset = timezoneOffset;
                }

                public void setDay(String day) {
                    this.day = day;
                }

                public void setDate(String date) {
                    this.date = date;
                }
            }
        }
    }
}
