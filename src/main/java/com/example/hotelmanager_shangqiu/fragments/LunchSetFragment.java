/*
 * Supplies the lunch category's dish names and prices as two arrays matched by index.
 */
package com.example.hotelmanager_shangqiu.fragments;

/**
 * 午饭套餐 in BusinessFoodActivity's menu.
 */
public class LunchSetFragment extends FoodCategoryFragment {

    @Override
    protected String[] foods() {
        return new String[]{"红烧排骨饭", "宫保鸡丁饭", "鱼香肉丝饭", "番茄牛腩饭"};
    }

    @Override
    protected String[] prices() {
        // In the same order as foods(): 红烧排骨饭 is "15".
        return new String[]{"15", "12", "12", "16"};
    }
}
