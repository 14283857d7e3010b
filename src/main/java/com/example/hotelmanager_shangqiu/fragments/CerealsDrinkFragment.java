/*
 * Gives FoodCategoryFragment the 五谷特饮 menu: three drinks, each priced by the prices() entry at the
 * same index.
 */
package com.example.hotelmanager_shangqiu.fragments;

/**
 * 五谷特饮 in BusinessFoodActivity's menu.
 */
public class CerealsDrinkFragment extends FoodCategoryFragment {

    @Override
    protected String[] foods() {
        return new String[]{"五谷豆浆", "黑米粥", "红豆薏米饮"};
    }

    @Override
    protected String[] prices() {
        return new String[]{"3", "3", "4"};
    }
}
