/*
 * Two-level category tree: the holder keeps a list of CategoryI, and each CategoryI has an id, a
 * name and its own list of CategoryII, which carry only an id and a name. Getters return the
 * stored list itself, so a caller's edits to it change the model.
 */
package com.application.classroom0523.android53classroom.model;

import java.io.Serializable;
import java.util.List;

public class ClassCategory {
    private List<CategoryI> list;

    public List<CategoryI> getList() {
        return list;
    }

    public void setList(List<CategoryI> list) {
        this.list = list;
    }

    /**
     * Being Serializable needs every CategoryII in se_list, and the list object itself, to be
     * serializable too; the outer class need not be, because this nested class is static.
     */
    public static class CategoryI implements Serializable{
        private String category_id;
        private String name;
        private List<CategoryII> se_list;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CategoryII> getSe_list() {
            return se_list;
        }

        public void setSe_list(List<CategoryII> se_list) {
            this.se_list = se_list;
        }

        public static class CategoryII implements Serializable{
            private String se_category_id;
            private String se_name;

            public String getSe_category_id() {
                return se_category_id;
            }

            public void setSe_category_id(String se_category_id) {
                this.se_category_id = se_category_id;
            }

            public String getSe_name() {
                return se_name;
            }

            public void setSe_name(String se_name) {
                this.se_name = se_name;
            }
        }
    }
}
