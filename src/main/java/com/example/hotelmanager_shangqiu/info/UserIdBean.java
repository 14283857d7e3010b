package com.example.hotelmanager_shangqiu.info;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a package-private list of UserI id entries, created empty so it is never null on a new
 * instance.
 */
public class UserIdBean {
    List<UserI> list = new ArrayList<>();
    public class UserI{
        public String id;
    }
}
