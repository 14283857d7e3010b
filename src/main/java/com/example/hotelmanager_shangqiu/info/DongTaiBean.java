/*
 * Holds six lists of name and code pairs, each list typed by its own inner class; there are no
 * methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class DongTaiBean {

    /**
     * Every list stays null until assigned, since none is initialized here.
     */
    public List<Listservice> listservice;
    public List<Listcheck> listCheck;
    public List<Listwork> listwork;
    public List<ListToDo> listToDo;
    public List<listCheckService> listCheckService;
    public List<ListSchool> listSchool;

    /**
     * All six inner classes share the same shape of a name string and an int code, but they are
     * distinct types, so an item of one list cannot go into another; each is non-static and needs
     * an enclosing DongTaiBean.
     */
    public class Listservice {

        public String name;
        public int code;

    }
    public class Listcheck {

        public String name;
        public int code;

    }

    public class Listwork {

        public String name;
        public int code;

    }
    public class ListToDo {

        public String name;
        public int code;

    }

    public class listCheckService {

        public String name;
        public int code;

    }

    public class ListSchool {

        public String name;
        public int code;

    }

}
