package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.MealProduct;

import java.io.Serializable;

/**
 * 酒店出发日期价格结果类
 *
 */
public class HotelOutDatePriceResult extends ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private OutDatePriceData data;

    /**
     * @return the data
     */
    public OutDatePriceData getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(OutDatePriceData data) {
        this.data = data;
    }

    /**
     * Non-static inner class. Each instance needs an enclosing HotelOutDatePriceResult, and
     * serializing one also writes that enclosing result, so both must be Serializable.
     */
    public class OutDatePriceData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Price entries per departure date; null until set.
         */
        private MealProduct[] outDatePrice;

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * @return the outDatePrice
         */
        public MealProduct[] getOutDatePrice() {
            return outDatePrice;
        }

        /**
         * @param outDatePrice the outDatePrice to set
         */
        public void setOutDatePrice(MealProduct[] outDatePrice) {
            this.outDatePrice = outDatePrice;
        }
    }
}
