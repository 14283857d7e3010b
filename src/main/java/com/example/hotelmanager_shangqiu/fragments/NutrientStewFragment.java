/*
 * Supplies the stew category's dish names and prices as two arrays matched by index.
 */
package com.example.hotelmanager_shangqiu.fragments;

/**
 * 营养炖品 in BusinessFoodActivity's menu.
 */
public class NutrientStewFragment extends FoodCategoryFragment {

    @Override
    protected String[] foods() {
        return new String[]{"玉米排骨汤", "银耳莲子羹", "鸡汤炖蘑菇"};
    }

    @Override
    protected String[] prices() {
        // In the same order as foods(): 银耳莲子羹 is "6".
        return new String[]{"10", "6", "15"};
    }
}
