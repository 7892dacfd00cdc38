/*
 * Wraps one OrderDetailBean in a field named list, which holds a single object rather than a
 * collection. The bean keeps an order's texts, money amounts, types and times as strings, each
 * with a getter and setter and no checks, so values stay exactly as set.
 */
package com.application.classroom0523.android53classroom.model;

public class OrderDetail {

    /**
     * Null until setList is called, so calling getList().getMoney() on a fresh OrderDetail throws
     * NullPointerException.
     */
    private OrderDetailBean list;

    public OrderDetailBean getList() {
        return list;
    }

    public void setList(OrderDetailBean list) {
        this.list = list;
    }

    /**
     * Static, so a bean can be built and filled without an OrderDetail around it.
     */
    public static class OrderDetailBean {

        private String bill_time;
        private String remark;

        public String getBill_time() {
            return bill_time;
        }

        public void setBill_time(String bill_time) {
            this.bill_time = bill_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * bill_type's accessors come before its field, which Java allows; the field is declared
         * below with the others.
         */
        public String getBill_type() {
            return bill_type;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        private String kj_content;
        private String bill_type;
        private String course_id;
        /**
         * init_money and money are separate strings, so a difference between them has to be found
         * by parsing both, for example "100" and "80" give 20.
         */
        private String init_money;
        private String money;
        private String charge_type;
        /**
         * order_time and bill_time are plain strings with no format enforced, so parsing must cope
         * with whatever text was stored.
         */
        private String order_time;
        private String course_name;
        private String kj_name;
        private String name;

        public String getKj_content() {
            return kj_content;
        }

        public void setKj_content(String kj_content) {
            this.kj_content = kj_content;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getInit_money() {
            return init_money;
        }

        public void setInit_money(String init_money) {
            this.init_money = init_money;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCharge_type() {
            return charge_type;
        }

        public void setCharge_type(String charge_type) {
            this.charge_type = charge_type;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getKj_name() {
            return kj_name;
        }

        public void setKj_name(String kj_name) {
            this.kj_name = kj_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
