/*
 * Gives FoodCategoryFragment the 酒水饮料 menu: four drinks, each priced by the prices() entry at the
 * same index.
 */
package com.example.hotelmanager_shangqiu.fragments;

/**
 * 酒水饮料 in BusinessFoodActivity's menu.
 */
public class BeverageFragment extends FoodCategoryFragment {

    @Override
    protected String[] foods() {
        return new String[]{"可乐", "橙汁", "矿泉水", "酸梅汤"};
    }

    @Override
    protected String[] prices() {
        return new String[]{"3", "4", "2", "3"};
    }
}
