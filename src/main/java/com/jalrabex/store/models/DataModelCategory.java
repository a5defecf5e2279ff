/*
 * Gson fills these private fields by matching JSON keys to field names, so renaming a field leaves
 * it null instead of failing. Every value is a String, ids and tag_count included. A missing list
 * also stays null, while ExpandableCategoryAdapter calls size() on data and on each subcat list,
 * so the server must send both.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * The get_category_list_new answer: categories, each with its subcategories.
 */
public class DataModelCategory {
    private String status;
    private String login;
    private List<Category> data;

    public String getStatus() {
        return status;
    }

    public String getLogin() {
        return login;
    }

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        private String cat_id;
        private String cat_name;
        private List<Subcat> subcat;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public List<Subcat> getSubcat() {
            return subcat;
        }
    }

    public static class Subcat {
        private String subcat_id;
        private String subcat_name;
        private String tag_count;

        public String getSubcat_id() {
            return subcat_id;
        }

        public String getSubcat_name() {
            return subcat_name;
        }

        public String getTag_count() {
            return tag_count;
        }
    }
}
