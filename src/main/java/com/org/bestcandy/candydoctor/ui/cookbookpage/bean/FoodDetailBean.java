/*
 * Response bean for one food's detail: the base response fields plus a FoodDetail holding the
 * food's category, name, unit, image, star rating and nutrient values. CookBookHR requests it from
 * /user/getDietById and passes it to getFoodDetailsSuccess. The outer bean can replace the whole
 * detail object, but the detail itself is read-only from outside.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

/**
 *  返回结果类
 */
public class FoodDetailBean extends BaseResponseBean implements Serializable {

    /**
     * Null until setDiet or a direct assignment gives it a value, so getDiet() may return null and
     * callers reading its fields must check first.
     */
    public FoodDetail diet;

    public FoodDetail getDiet() {
        return diet;
    }

    /**
     * Replaces the detail object as a whole; no method sets a single field of FoodDetail.
     */
    public void setDiet(FoodDetail diet) {
        this.diet = diet;
    }

    /**
     * Non-static inner class, so each FoodDetail instance holds a reference to an enclosing
     * FoodDetailBean and must be created through one. Serializing a FoodDetail also writes that
     * outer bean, which is Serializable too.
     */
    public class FoodDetail implements Serializable{

        /** 主键*/
        private String id;
        /** 菜单类别ID*/
        private String categoryId;
        /** 每个单位代码值*/
        private String code;
        /** 名称*/
        private String name;
        /** 内容单位*/
        private String g;

        /** 热量 Kcal*/
        private String energy;
        /**水分*/
        private String moisture;
        /**蛋白质*/
        private String protein;
        /** 脂肪*/
        private String fat;
        /** 膳食纤维*/
        private String dietaryFiber;
        /** 碳水化合物*/
        private String carbohydrates;
        /** 维生素-A*/
        private String  vitaminA;
        /** 维生素-B1*/
        private String vitaminB1;
        /** 维生素-B2*/
        private String vitaminB2;
        /** 烟酸*/
        private String niacin;
        /** 维生素-E*/
        private String vitaminE;
        /** 钠（mg）*/
        private String sodium;
        /** 钙（mg）*/
        private String calcium;
        /** 铁，mg*/
        private String iron;
        /** 维生素-C*/
        private String vitaminC;
        /** 胆固醇*/
        private String cholesterol;

        /**
         * Kept as a String like the other nutrient values; nothing in this class parses, converts
         * or range-checks it.
         */
        private String glycemicIndex;
        private String glycemicLevels;
        /** 营养师推荐*/
        private String nutritionistsRecommend;
        /** 图片链接地址*/
        private String image;
        /** 计数（克、个、根）*/
        private String unit;
        /** 数值*/
        private String unitValue;
        /** 星级*/
        private int star;


        /**
         * The class offers getters only, so no method here assigns any of its fields; an unset
         * String field reads back as null.
         */
        public String getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getG() {
            return g;
        }

        public String getEnergy() {
            return energy;
        }

        public String getMoisture() {
            return moisture;
        }

        public String getProtein() {
            return protein;
        }

        public String getFat() {
            return fat;
        }

        public String getDietaryFiber() {
            return dietaryFiber;
        }

        public String getCarbohydrates() {
            return carbohydrates;
        }

        public String getVitaminA() {
            return vitaminA;
        }

        public String getVitaminB1() {
            return vitaminB1;
        }

        public String getVitaminB2() {
            return vitaminB2;
        }

        public String getNiacin() {
            return niacin;
        }

        public String getVitaminE() {
            return vitaminE;
        }

        public String getSodium() {
            return sodium;
        }

        public String getCalcium() {
            return calcium;
        }

        public String getIron() {
            return iron;
        }

        public String getVitaminC() {
            return vitaminC;
        }

        public String getCholesterol() {
            return cholesterol;
        }

        public String getGlycemicIndex() {
            return glycemicIndex;
        }

        public String getGlycemicLevels() {
            return glycemicLevels;
        }

        public String getNutritionistsRecommend() {
            return nutritionistsRecommend;
        }

        public String getImage() {
            return image;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnitValue() {
            return unitValue;
        }

        /**
         * Star is an int, so an unset rating reads as 0 rather than null, unlike every other field
         * of this class.
         */
        public int getStar() {
            return star;
        }
    }
}
