/*
 * Supplies the snack category's dish names and prices as two arrays matched by index.
 */
package com.example.hotelmanager_shangqiu.fragments;

/**
 * 特色小吃 in BusinessFoodActivity's menu.
 */
public class SpecialSnacksFragment extends FoodCategoryFragment {

    @Override
    protected String[] foods() {
        return new String[]{"肉夹馍", "凉皮", "煎饼果子", "生煎包"};
    }

    @Override
    protected String[] prices() {
        // In the same order as foods(): 生煎包 is "8".
        return new String[]{"6", "5", "5", "8"};
    }
}
