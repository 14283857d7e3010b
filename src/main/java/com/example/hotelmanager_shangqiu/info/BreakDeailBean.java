/*
 * Holds one violation record: student, bed, class, violation, evidence and handler image fields,
 * handling details, audit people and dates, plus purpose, power, brand and model, all as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class BreakDeailBean {

    /**
     * updatePerson : 51117631234976182
     * studentimgUrl : 31061
     * portrait_url : #
     * id : 51139606740057422
     * studentCode : 052303005500
     * type : 2
     * handler : 400
     * studentId : 3100
     * bedinformation : 小平房北户
     * className : 18中专护理班1
     * bedinfo : HT-3-13-1468
     * state :
     * addPerson : 51117631234976182
     * forenimgUrl : 31070
     * tag :
     * peccancyName :
     * checkDate :
     * remarks :
     * handleroption :
     * isImport : 0
     * peccancyId : 38
     */

    public String updatePerson;
    /**
     * In the sample studentimgUrl and forenimgUrl hold numeric text rather than file names, and
     * portrait_url holds #.
     */
    public String studentimgUrl;
    public String studentName;
    public String portrait_url;
    public String id;
    public String studentCode;
    public String type;
    public String modifyDate;
    public String handler;
    public String studentId;
    public String bedinformation;
    public String className;
    public String createDate;
    public String studentMobile;
    public String bedinfo;
    public String handerSrc;
    public String forensicsSrc;
    public String peccancyId;
    public String addPerson;
    public String forenimgUrl;
    public String handerimgUrl;
    /**
     * tag, peccancyName, checkDate, remarks and handleroption are all empty strings in the sample.
     */
    public String tag;
    public String peccancyName;
    public String checkDate;
    public String remarks;
    public String handleroption;
    /**
     * Text, not a boolean; the sample holds 0.
     */
    public String isImport;
    public String checkPerson;

    public String purpose; //用途
    public String power;   //功率
    public String brand;   //品牌
    public String model;   //型号

}
