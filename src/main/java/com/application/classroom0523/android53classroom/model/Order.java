package com.application.classroom0523.android53classroom.model;

import java.util.List;

/**
 * The data object of getOrderList: one page of bill entries in list. Filled by Gson.
 */
public class Order {

    private List<OrderInfo> list;

    public List<OrderInfo> getList() {
        return list;
    }

    public void setList(List<OrderInfo> list) {
        this.list = list;
    }

    /**
     * One bill entry. bill_type "0" is income, anything else an expense; money is text.
     * order_id is what the bill detail request (getOrderInfo) asks for.
     */
    public static class OrderInfo {

        private String order_id;
        private String title;
        private String sub_title;
        private String bill_type;
        private String money;
        private String bill_time;
        /**
         * "1" for a bill row, "0" for the loading footer row at the list end. Gson keeps the "1"
         * because the reply has no such key.
         */
        private String isFlag = "1";

        public OrderInfo() {
        }

        public OrderInfo(String isFlag) {
            this.isFlag = isFlag;
        }

        public String getIsFlag() {
            return isFlag;
        }

        public void setIsFlag(String isFlag) {
            this.isFlag = isFlag;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getBill_type() {
            return bill_type;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBill_time() {
            return bill_time;
        }

        public void setBill_time(String bill_time) {
            this.bill_time = bill_time;
        }
    }
}
